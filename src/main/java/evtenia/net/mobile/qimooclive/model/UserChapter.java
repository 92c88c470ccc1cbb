/*
 * Plain data holder for one user's progress on one chapter, identified by userId, courseId and
 * chapterId plus a string classroomId. Progress is spread across int time counters, a float grade,
 * status and location strings, and stored data strings. Nothing in this class validates or links
 * these fields. offltimes and lastUpdateTimes can be set but have no getters here.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 用户章节学习记录（cst_performance表）
 */
public class UserChapter {
    private long userId;
    private long courseId;
    private long chapterId;
    /**
     * Unlike the other ids, this one is a String, so it is compared as text.
     */
    private String classroomId;
    private int offltimes;
    private int time;
    /**
     * A 32-bit int holds at most 2,147,483,647. Epoch seconds fit, but epoch milliseconds would
     * overflow.
     */
    private int timestamp;
    private String suspendData;
    /**
     * A float grade, so fractional scores are kept but exact decimal values may round.
     */
    private float grade;
    private String status;
    private String location;
    private String allDataEnc;
    private String key;
    private String lastUpdateTimes;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public void setOffltimes(int offltimes) {
        this.offltimes = offltimes;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getSuspendData() {
        return suspendData;
    }

    public void setSuspendData(String suspendData) {
        this.suspendData = suspendData;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAllDataEnc() {
        return allDataEnc;
    }

    public void setAllDataEnc(String allDataEnc) {
        this.allDataEnc = allDataEnc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastUpdateTimes(String lastUpdateTimes) {
        this.lastUpdateTimes = lastUpdateTimes;
    }
}
