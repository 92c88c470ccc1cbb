/*
 * Plain record for one course chapter, filled through setters and read through getters. It carries
 * a remote url beside a local savePath, and a parentId beside a level. No checks tie these fields
 * together. num, size and duration can be set but have no getters here.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 课程章节（rco表）
 */
public class Chapter {
    private long id;
    private int num;
    private int size;
    private String type;
    private String title;
    private String url;
    private String savePath;
    private long parentId;
    private int level;
    /**
     * State is free text. This class does not restrict it to any set of values.
     */
    private String state;
    /**
     * Duration is stored as a string and never parsed here.
     */
    private String duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
