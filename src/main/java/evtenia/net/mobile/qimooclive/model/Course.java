/*
 * Holds one course's data as a mutable, serializable record: catalog text, schedule strings,
 * counters, image sources, download settings, chapters, and several flags for display state. Each
 * field has a getter and setter that pass the value straight through, apart from two setters that
 * turn their argument into a string. No method reads another field or checks its input, so any
 * rule about which combinations are valid lives in the callers. Chapters can be held both as a
 * list and as a single chapter, and the two are stored independently.
 */
package evtenia.net.mobile.qimooclive.model;

import java.util.List;

/**
 * Gets Serializable through Entity, so every non-transient field, including the chapters list and
 * the single chapter, is written out when a Course is serialized.
 */
public class Course extends Entity {
	/**
	 * A fixed version id keeps earlier serialized Course data readable after compatible edits to
	 * the class; changing it makes old streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -415064050485452818L;
	private Long id;
	private String createTime;
	private String image;
	private String filePath;
	private String state;
	private String title;
	private String period;
	private String level;
	private String status;
	private String stime;
	private String etime;
	private String trainTeacher;
	private boolean isFavorites;
	private boolean isPraise;
	/**
	 * Text, not boolean, despite the is prefix. getIsEvaluate/setIsEvaluate and
	 * isEvaluate/setEvaluate all read or write this one field.
	 */
	private String isEvaluate;
	private String hits;
	private Long parentChapterId;
	private String ctarget;
	private String cobject;
	private String decribe;
	private String type;
	private String other;
	private int isElectives;
	/**
	 * Stored as text, but setBrowseTimes accepts an int and converts it, while getBrowseTimes
	 * returns the string.
	 */
	private String browseTimes;
	private String ltimes;
	private String selected;
	private String progress;
	private String cNum;
	private int defaultImage;
	private String imageSavePath;
	/**
	 * Held by reference: setChapters keeps the caller's list and getChapters returns that same
	 * list, so changes made through either side show on the other.
	 */
	private List<Chapter> chapters;
	private float score;
	private String sortName;
	private int sortId;
	private int srcType;
	private String dateString;
	private String largeImage;
	private String smallImage;
	private String downloadUrl;
	private String encodeHeader;
	private String encodeValue;
	private boolean zone;
	private String url;
	private int model;

	public boolean isZone() {
		return zone;
	}

	public void setZone(boolean zone) {
		this.zone = zone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public int getSrcType() {
		return srcType;
	}

	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getCourseIndex() {
		return courseIndex;
	}

	public void setCourseIndex(int courseIndex) {
		this.courseIndex = courseIndex;
	}

	/**
	 * Declared below its accessors; defaults to 0 until set.
	 */
	private int courseIndex;

	public String getBrowseTimes() {
		return browseTimes;
	}

	/**
	 * Converts through string concatenation, so 42 becomes "42" and -1 becomes "-1". There is no
	 * int getter, so callers must parse getBrowseTimes to do arithmetic.
	 */
	public void setBrowseTimes(int browseTimes) {
		this.browseTimes = browseTimes + "";
	}

	public String getTrainTeacher() {
		return trainTeacher;
	}

	public void setTrainTeacher(String trainTeacher) {
		this.trainTeacher = trainTeacher;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getcNum() {
		return cNum;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public void setcNum(String cNum) {
		this.cNum = cNum;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Null until setClassroomid is called.
	 */
	private String classroomid;

	public String getClassroomid() {
		return classroomid;
	}

	public void setClassroomid(String classroomid) {
		this.classroomid = classroomid;
	}

	public boolean isFavorites() {
		return isFavorites;
	}

	public void setFavorites(boolean isFavorites) {
		this.isFavorites = isFavorites;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public void setIsEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getCobject() {
		return cobject;
	}

	public void setCobject(String cobject) {
		this.cobject = cobject;
	}

	public Long getParentChapterId() {
		return parentChapterId;
	}

	public void setParentChapterId(Long parentChapterId) {
		this.parentChapterId = parentChapterId;
	}

	public String getCtarget() {
		return ctarget;
	}

	public void setCtarget(String ctarget) {
		this.ctarget = ctarget;
	}

	/**
	 * A single chapter kept apart from the chapters list; setting one never updates the other.
	 */
	private Chapter chapter;

	public Chapter getChapter() {
		return chapter;
	}

	public void setChapter(Chapter chapter) {
		this.chapter = chapter;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * A second reader of isEvaluate that returns the same string as getIsEvaluate.
	 */
	public String isEvaluate() {
		return isEvaluate;
	}

	/**
	 * Writes the same field as setIsEvaluate.
	 */
	public void setEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getEtime() {
		return etime;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public String getLtimes() {
		return ltimes;
	}

	public void setLtimes(String ltimes) {
		// Appending an empty string leaves a non-null argument unchanged. A null argument,
		// however, is stored as the text "null", because concatenation renders null that way.
		this.ltimes = ltimes + "";
	}

	public int getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	public String getImageSavePath() {
		return imageSavePath;
	}

	public void setImageSavePath(String imageSavePath) {
		this.imageSavePath = imageSavePath;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDecribe() {
		return decribe;
	}

	public void setDecribe(String decribe) {
		this.decribe = decribe;
	}

	public List<Chapter> getChapters() {
		return chapters;
	}

	public void setChapters(List<Chapter> chapters) {
		this.chapters = chapters;
	}

	public int getIsElectives() {
		return isElectives;
	}

	public void setIsElectives(int isElectives) {
		this.isElectives = isElectives;
	}

	/**
	 * Kept as an int rather than a boolean; defaults to 0.
	 */
	private int isloaded;

	public int getIsloaded() {
		return isloaded;
	}

	public void setIsloaded(int isloaded) {
		this.isloaded = isloaded;
	}

	/**
	 * These three display flags start false explicitly, and isNew defaults to false implicitly, so
	 * a freshly constructed Course reads false from all four.
	 */
	private boolean isShowItem = false;

	private boolean isItemChange = false;

	private boolean isRight = false;

	private boolean isNew;

	public boolean isShowItem() {
		return isShowItem;
	}

	public void setShowItem(boolean isShowItem) {
		this.isShowItem = isShowItem;
	}

	public boolean isItemChange() {
		return isItemChange;
	}

	public void setItemChange(boolean isItemChange) {
		this.isItemChange = isItemChange;
	}

	public boolean isRight() {
		return isRight;
	}

	public void setRight(boolean isRight) {
		this.isRight = isRight;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	/**
	 * Unlike the other flags, this one starts true, so a new Course reports isOpen() as true until
	 * setOpen(false) is called.
	 */
	private boolean isOpen = true;

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getEncodeHeader() {
		return encodeHeader;
	}

	public void setEncodeHeader(String encodeHeader) {
		this.encodeHeader = encodeHeader;
	}

	public String getEncodeValue() {
		return encodeValue;
	}

	public void setEncodeValue(String encodeValue) {
		this.encodeValue = encodeValue;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * A count kept separately from score; neither value is derived from the other here.
	 */
	private int totalEvaluation;

	public int getTotalEvaluation() {
		return totalEvaluation;
	}

	public void setTotalEvaluation(int totalEvaluation) {
		this.totalEvaluation = totalEvaluation;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getModel() {
		return model;
	}

	public void setModel(int model) {
		this.model = model;
	}
}
