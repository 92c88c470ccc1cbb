/*
 * Plain holder for one downloaded course's ids, save path, image path, name and period, filled
 * through setters.
 */
package evtenia.net.mobile.qimooclive.utils.download.entity;

/**
 * 课程下载记录
 */
public class DownloadItem {
    /**
     * The ids are boxed Long, so an unset id stays null rather than 0.
     */
    private Long courseId;
    private Long downloadId;
    private String savePath;
    private String imagepath;
    private String courseName;
    private String period;

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
