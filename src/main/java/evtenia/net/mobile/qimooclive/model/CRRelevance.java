/*
 * Holds one course id and one chapter id as longs, settable only through its setters.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 课程与章节的关联
 */
public class CRRelevance {
    private long courseId;
    private long chapterId;

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }
}
