/*
 * Keeps one row per course and user in the SQLite table learn_enroll to record downloads: save
 * path, download id, finish flag (finishSum), unzip state (finishUnzip), download state, learning
 * status and ltimes. Every query filters on the current user's id from the application, so a
 * current user must be set before any call. A row is created by one of the insert methods with
 * finishSum 0, linked to a download with updatedownloadId, and marked done when update(String,
 * long) or updateStateWithDowloadId sets finishSum to 1. The listing methods join
 * implement_class_relation for the title, image and period. Most writes and lists lock the shared
 * static _writeLock, while several lookups and delete lock the instance instead, so the two locks
 * do not exclude each other.
 */
package evtenia.net.mobile.qimooclive.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.model.CRRelevance;
import evtenia.net.mobile.qimooclive.model.Course;
import evtenia.net.mobile.qimooclive.utils.LogTracker;
import evtenia.net.mobile.qimooclive.utils.download.entity.DownloadItem;

public class LearnEnrollDao {
	private DBOpenHelper helper;
	/**
	 * Static, so every instance of this DAO serializes on the same monitor; the empty array is
	 * used only as a lock object.
	 */
	private static final byte[] _writeLock = {};
    /**
     * Supplies getCurrentUser().getUserId() for the userid filter in every statement.
     */
    final MlsApplication application;
	/**
	 * Casts the application context, so it throws ClassCastException unless the app's application
	 * class is MlsApplication.
	 */
	public LearnEnrollDao(final Context context) {
		helper = DBOpenHelper.getInstance(context);
		application = (MlsApplication)context.getApplicationContext();
	}

	/**
	 * Takes the helper and application directly, without needing a Context.
	 */
	public LearnEnrollDao(DBOpenHelper helper, MlsApplication application) {
		this.helper = helper;
		this.application = application;
	}

	/**
	 * 用于下载课程的时候，课程表中还没有此课程信息，需要手动插入
	 * 
	 * @param courseId
	 * @param savePath
	 */
	public void insert(long courseId, String savePath) {
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			try{
				// finishDate is bound as NULL and columns not listed keep the table defaults; any
				// failure, such as a constraint error, is printed and swallowed, so the caller is
				// never told.
				db.execSQL("INSERT INTO learn_enroll(courseId,finishDate,zipSavePath,userid ) VALUES(?,?,?,?)", new Object[] { courseId, null,savePath,application.getCurrentUser().getUserId()});
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * 用于下载课程的时候，课程表中还没有此课程信息，需要手动插入；已有则更新
	 * 
	 * @param courseId
	 */
	public void insert(SQLiteDatabase db, long courseId, String ltimes,
			String savePath, String learningState) {
		// Upsert on a database the caller passes in, so it can run inside the caller's
		// transaction; holding _writeLock keeps the count-then-write pair from interleaving with
		// other holders of the lock.
		synchronized(_writeLock){
			try {
				Cursor c = db.rawQuery(
						"SELECT count(*)  FROM learn_enroll WHERE courseId=? and userid=?", new String[] {
								String.valueOf(courseId),String.valueOf(application.getCurrentUser().getUserId()) });
				c.moveToFirst();
				int count = c.getInt(0);
				c.close();
				// A new row starts with finishSum 0, downloadState 5 and downloadId 0. An existing
				// row gets finishDate NULL, finishSum 0 and downloadState 5 again but keeps its
				// downloadId, because the update leaves that column out.
				if (count == 0) {
					db.execSQL(
							"INSERT INTO learn_enroll(courseId,userid ,finishDate,zipSavePath,createDate,finishSum ,ltimes,downloadState,states,downloadId) VALUES(?,?,?,?,?,?,?,?,?,?)",
							new Object[] { courseId,
									application.getCurrentUser().getUserId(), null, savePath,
									System.currentTimeMillis(), 0, ltimes,
									5,
									learningState,
									0 });
				} else {
					db.execSQL(
							"update learn_enroll set  finishDate=?,zipSavePath=?,createDate=?,finishSum=?,ltimes=?,downloadState=?,states=? WHERE courseId=? and userid=?",
							new Object[] { null, savePath,
									System.currentTimeMillis(), 0, ltimes,
									5,
									learningState, courseId,application.getCurrentUser().getUserId() });
				}
			} catch (Exception e) {
				// Errors are written to stdout and swallowed, so a failed upsert looks like
				// success.
				e.printStackTrace();
				System.out.println("111---error--->" + e.toString());
			}
		}

	}

	/**
	 * 判断该课程是否已经下载
	 * 
	 * @return
	 */
	
	public synchronized boolean isDownloaded(long courseId) {
		// Returns true only when the first matching row has finishSum exactly 1. With no row,
		// finishUnzip stays 0, so the result is false; a row with finishSum 0 also gives false.
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean flag = false;
		int finishUnzip = 0;
		try{
			Cursor c = db
				.rawQuery(
						"SELECT  c.finishSum  FROM learn_enroll c WHERE  c.courseId=? and userid=? ",
						new String[] { String.valueOf(courseId),String.valueOf(application.getCurrentUser().getUserId()) });

		// Checked before moveToFirst so an empty cursor is never read.
		if (c.getCount() != 0) {
			c.moveToFirst();
			finishUnzip = c.getInt(0);
		}
		if (1 == finishUnzip) {
			flag = true;
		}
		c.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 获取正在下载的中的详情数据
	 */
	public List<DownloadItem> searchDownloadingInfo() {
		// Because this is an inner join, downloads whose course has no implement_class_relation
		// row are left out. A NULL finishSum also fails the <>1 test in SQL, so such rows are not
		// listed.
		List<DownloadItem> infoList = new ArrayList<DownloadItem>();
		try{
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor c = db
					.rawQuery(
							"SELECT  d.courseId,d.downloadId,d.zipSavePath ,c.imagepath ,c.title ,c.period ,d.finishSum FROM implement_class_relation c ,learn_enroll d WHERE d.finishSum<>1 and d.courseId=c.courseId and d.userid=? order by d.finishDate desc",
							new String[] {String.valueOf(application.getCurrentUser().getUserId())});
			while (c.moveToNext()) {
				DownloadItem info = new DownloadItem();
				// Long.valueOf on a NULL column throws NumberFormatException; the outer catch then
				// returns only the items collected so far.
				info.setCourseId(Long.valueOf(c.getString(0)));
				info.setDownloadId(Long.valueOf(c.getString(1)));
				info.setSavePath(c.getString(2));
				info.setImagepath(c.getString(3));
				info.setCourseName(c.getString(4));
				info.setPeriod(c.getString(5));
				// finishSum is only logged and is not copied into the item.
				LogTracker.traceD(c.getString(6));
				infoList.add(info);
			}
			 c.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return infoList;
	}

	// 将此课程置为下载成功
	public void update(String now, long courseId) {
		// Marks the download finished by setting finishSum to 1 and finishDate to the given
		// string. This write has no try/catch, so SQL errors reach the caller.
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"update learn_enroll set finishDate=? ,finishSum=1  where courseId=? and userid=? ",
					new Object[] { now, courseId,String.valueOf(application.getCurrentUser().getUserId()) });// 本次下载结束时间
		}

	}

	/**
	 * 更新下载状态
	 * 
	 * @param state
	 * @param courseId
	 */
	public void update(int state, long courseId) {
		// Changes only downloadState; finishSum is not touched.
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"update learn_enroll set downloadState=? where courseId=? and userid=?",
					new Object[] { state, courseId ,String.valueOf(application.getCurrentUser().getUserId())});
		}

	}

	public CRRelevance findByIds(long courseId) {
		// Returns a CRRelevance holding only the course id, or null when the user has no row.
		// There is no lock and no catch here.
		SQLiteDatabase db = helper.getWritableDatabase();
		CRRelevance cRRelevance = null;
		Cursor c = db
				.rawQuery(
						"SELECT c.courseId FROM learn_enroll c WHERE  c.courseId=? and userid=? ",
						new String[] { String.valueOf(courseId),String.valueOf(application.getCurrentUser().getUserId()) });
		if (c.moveToNext()) {
			cRRelevance = new CRRelevance();
			cRRelevance.setCourseId(c.getLong(0));
		}

		c.close();
		return cRRelevance;
	}

	/**
	 * 返回已下载完成课程的保存路径
	 * 
	 * @return
	 */
	
	public synchronized String isHasOne(long courseId) {
		// Returns a path only for finished rows (finishSum=1); it returns null when none exists or
		// when the stored path is NULL.
		SQLiteDatabase db = helper.getWritableDatabase();
		String flag = null;
		Cursor c = db
				.rawQuery(
						"SELECT  c.zipSavePath  FROM learn_enroll c WHERE  c.courseId=? and c.userid=?  and finishSum=1",
						new String[] { String.valueOf(courseId),String.valueOf(application.getCurrentUser().getUserId()) });

		if (c.getCount() != 0) {
			c.moveToFirst();
			flag = c.getString(0);
		}
		c.close();
		return flag;
	}

	/**
	 * 是否下载
	 * 
	 * @param courseId
	 * @return
	 */
	public synchronized boolean isHasDownLoad(long courseId) {
		// Same query as isHasOne(long). Example: a finished row with path "/x.zip" gives true; an
		// unfinished row or a NULL path gives false.
		SQLiteDatabase db = helper.getWritableDatabase();
		String flag = null;
		Cursor c = db
				.rawQuery(
						"SELECT  c.zipSavePath  FROM learn_enroll c WHERE  c.courseId=?  and c.userid=? and finishSum=1",
						new String[] { String.valueOf(courseId),String.valueOf(application.getCurrentUser().getUserId())  });

		if (c.getCount() != 0) {
			c.moveToFirst();
			flag = c.getString(0);
		}
		if (flag == null) {
			c.close();
			return false;
		}
		c.close();
		return true;
	}

	/**
	 * 检查以前有没有下载过，返回保存路径
	 * 
	 * @return
	 */

	public synchronized String isHasOne(SQLiteDatabase db, long courseId) {
		// Unlike isHasOne(long), this ignores finishSum, so it returns the path of any existing
		// row, finished or not, and it uses the caller's database.
		String flag = null;
		Cursor c = db
				.rawQuery(
						"SELECT  c.zipSavePath  FROM learn_enroll c WHERE  c.courseId=?  and c.userid=?",
						new String[] { String.valueOf(courseId),String.valueOf(application.getCurrentUser().getUserId())});

		if (c.getCount() != 0) {
			c.moveToFirst();
			flag = c.getString(0);
		}
		c.close();
		return flag;
	}

	/**
	 * 删除信息
	 * @param courseId
	 */
	public synchronized void delete(long courseId) {
		// Deletes every row for this course and user. If the delete throws,
		// setTransactionSuccessful is skipped and endTransaction rolls back; a closed database
		// makes the method do nothing.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db!=null&&db.isOpen()) {
			db.beginTransaction();
			try {
				db.execSQL(
						"DELETE FROM learn_enroll   WHERE   courseId=?  and  userid=?", new String[] {
								String.valueOf(courseId),String.valueOf(application.getCurrentUser().getUserId()) });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
			db.endTransaction();
		}
	}

	public List<String> searchChapterlist(long courseId) {
		// Adds one entry per matching row, NULL chapterId values included.
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> chapterIds = new ArrayList<String>();
		Cursor c = db
				.rawQuery(
						"SELECT  c.chapterId  FROM learn_enroll c WHERE  c.courseId=? and c.userid=? ",
						new String[] { String.valueOf(courseId) ,String.valueOf(application.getCurrentUser().getUserId())});
		while (c.moveToNext()) {
			chapterIds
					.add(c.getString(0));
		}
		c.close();
		return chapterIds;
	}

	/**
	 * finishUnzip takes three values here: this method writes 1, updateisUnziping writes 2 and
	 * updateNotUnzip writes 0. isUnzip reads the value back.
	 */
	public void updateFinishUnzip(long courseId) {
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"update learn_enroll set finishUnzip=1 where courseId=? and userid=?",
					new Object[] { courseId ,String.valueOf(application.getCurrentUser().getUserId()) });
		}

	}

	public void updateisUnziping(long courseId) {
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"update learn_enroll set finishUnzip=2 where courseId=? and userid=?",
					new Object[] { courseId ,String.valueOf(application.getCurrentUser().getUserId()) });
		}

	}

	// 状态还原为未解压
	public void updateNotUnzip(long courseId) {
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"update learn_enroll set finishUnzip=0 where courseId=? and userid=?",
					new Object[] { courseId ,String.valueOf(application.getCurrentUser().getUserId()) });
		}

	}

	public int isUnzip(long courseId) {
		// Returns 0 both for a missing row and on error, so callers cannot tell those apart from a
		// stored 0.
		SQLiteDatabase db = helper.getWritableDatabase();
		int finishUnzip = 0;
		try {
		Cursor c = db
				.rawQuery(
						"SELECT  c.finishUnzip  FROM learn_enroll c WHERE  c.courseId=? and c.userid=?  ",
						new String[] { String.valueOf(courseId) ,String.valueOf(application.getCurrentUser().getUserId())});

		if (c.getCount() != 0) {
			c.moveToFirst();
			finishUnzip = c.getInt(0);
		}
		c.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return finishUnzip;
	}

	public void updateLTimes(String ltimes, long courseId) {
		// Unlike update(int, long), failures here are printed and swallowed.
		try {
			synchronized (_writeLock) {
				SQLiteDatabase db = helper.getWritableDatabase();
				db.execSQL(
						"update learn_enroll set ltimes=? where courseId=? and userid=? ",
						new Object[] { ltimes, courseId,String.valueOf(application.getCurrentUser().getUserId()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the download id and path on the course row, so updateStateWithDowloadId and the
	 * getDownloadedCourse* lookups can later find the row by download id.
	 */
	public void updatedownloadId(String downloadId, String zipSavePath,
			long courseId) {
		try {
			synchronized (_writeLock) {
				SQLiteDatabase db = helper.getWritableDatabase();
				db.execSQL(
						"update learn_enroll set downloadId = ? ,zipSavePath = ?  where courseId=? and userid=? ",
						new Object[] { downloadId, zipSavePath, courseId,String.valueOf(application.getCurrentUser().getUserId()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Matches rows by downloadId instead of courseId, so every row of this user that carries that
	 * id is marked finished.
	 */
	public void updateStateWithDowloadId(String now, long downloadId) {
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"update learn_enroll set finishDate=? ,finishSum=1  where downloadId=? and userid=? ",
					new Object[] { now, downloadId ,String.valueOf(application.getCurrentUser().getUserId() )});// 本次下载结束时间
		}

	}

	/**
	 * The loop keeps the title of the last row returned; the method returns "" when no row matches
	 * or on error.
	 */
	public String getDownloadedCourseName(String downloadId) {
		String courseName = ""; 
		try {
			synchronized (_writeLock) {
				SQLiteDatabase db = helper.getWritableDatabase();
				Cursor c = db
						.rawQuery(
								"SELECT  c.title FROM learn_enroll  r ,"
										+ "implement_class_relation c WHERE downloadId=? and c.courseId = r.courseId and userid=?",
								new String[] { downloadId,String.valueOf(application.getCurrentUser().getUserId()) });
				while (c.moveToNext()) {
					courseName = c.getString(0);
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return courseName;
	}

	/**
	 * Returns 0 when no row matches or on error; like the name lookup, the last matching row wins.
	 */
	public long getDownloadedCourseId(String downloadId) {
		long courseId = 0L;
		try {
			synchronized (_writeLock) {
				SQLiteDatabase db = helper.getWritableDatabase();
				Cursor c = db
						.rawQuery(
								"SELECT  c.courseId FROM learn_enroll  r ,"
										+ "implement_class_relation c WHERE downloadId=? and c.courseId = r.courseId and userid=?",
								new String[] { downloadId,String.valueOf(application.getCurrentUser().getUserId()) });
				while (c.moveToNext()) {
					courseId = Long.valueOf(c.getString(0));
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return courseId;
	}

	/***
	 * 更新课程的状态
	 * 
	 * @param state
	 * @param courseId
	 */
	public void updateStatus(String state, long courseId) {
		// Writes the same states column that insert(SQLiteDatabase, ...) sets from learningState.
		synchronized(_writeLock){
			SQLiteDatabase db = helper.getWritableDatabase();
			db.execSQL(
					"update learn_enroll set states=? where courseId=? and userid=?",
					new Object[] { state, courseId ,String.valueOf(application.getCurrentUser().getUserId()) });
		}

	}

	/***
	 * 查询课程的状态
	 * 
	 * @param courseId
	 * @return
	 */
	
	public synchronized String searchStatus(long courseId) {
		// Returns null when the user has no row; a stored NULL also stays null.
		SQLiteDatabase db = helper.getWritableDatabase();
		String flag = null;
		Cursor c = db
				.rawQuery(
						"SELECT  c.states  FROM learn_enroll c WHERE  c.courseId=? and c.userid=?",
						new String[] { String.valueOf(courseId) ,String.valueOf(application.getCurrentUser().getUserId())});

		if (c.getCount() != 0) {
			c.moveToFirst();
			flag = c.getString(0);
			// Only an empty string is replaced by this fixed constant; any other stored value is
			// returned as it is.
			if ("".equals(flag)) {
				flag = "\u03b4\u0467";
			}
		}
		c.close();
		return flag;
	}

	/**
	 * 获取已经下载完成的课程数据
	 */
	public List<DownloadItem> searchDownloadedInfo() {
		// Same join and mapping as searchDownloadingInfo, limited to finished rows (finishSum=1),
		// newest finishDate first.
		List<DownloadItem> infoList = new ArrayList<DownloadItem>();
		try{
			synchronized(_writeLock){
				SQLiteDatabase db = helper.getWritableDatabase();
				Cursor c = db
						.rawQuery(
								"SELECT  d.courseId,d.downloadId,d.zipSavePath ,c.imagepath ,c.title ,c.period ,d.finishSum FROM implement_class_relation c ,learn_enroll d WHERE d.finishSum=1 and d.courseId=c.courseId and d.userid=? order by d.finishDate desc",
								new String[] { String.valueOf(application.getCurrentUser().getUserId())});
				while (c.moveToNext()) {
					DownloadItem info = new DownloadItem();
					info.setCourseId(Long.valueOf(c.getString(0)));
					info.setDownloadId(Long.valueOf(c.getString(1)));
					info.setSavePath(c.getString(2));
					info.setImagepath(c.getString(3));
					info.setCourseName(c.getString(4));
					info.setPeriod(c.getString(5));
					LogTracker.traceD(c.getString(6));
					infoList.add(info);
				}
				c.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return infoList;
	}

	
	public List<Course> queryDownloadedCouseList() {
		// Builds full Course objects from the joined course row, taking ltimes from learn_enroll.
		// It runs without _writeLock.
		SQLiteDatabase db = helper.getWritableDatabase();
		List<Course> courseList = new ArrayList<Course>();
		try{
		Cursor c = db
				.rawQuery(
						"SELECT  c.courseId,c.imagepath,c.savePath,c.title,c.decribe,c.cobject,c.ctarget,c.cNum,c.classroomid,c.period,c.level,c.sortName,c.stime,c.etime,c.hits,c.isElectives,r.ltimes,c.rcoid from "
								+ " learn_enroll  r ,implement_class_relation c where c.courseId = r.courseId and r.finishSum=1 and r.userid=?  order by r.finishDate desc ",
								new String[] { String.valueOf(application.getCurrentUser().getUserId())});
		while (c.moveToNext()) {
			Course info = new Course();
			info.setId(c.getLong(0));
			info.setImage(c.getString(1));
			info.setImageSavePath(c.getString(2));
			info.setTitle(c.getString(3));
			info.setDecribe(c.getString(4));
			info.setCobject(c.getString(5));
			info.setCtarget(c.getString(6));
			info.setcNum(c.getString(7));
			info.setClassroomid(c.getString(8));
			info.setPeriod(c.getString(9));
			info.setLevel(c.getString(10));
			info.setSortName(c.getString(11));
			info.setStime(c.getString(12));
			info.setEtime(c.getString(13));
			info.setHits(c.getString(14));
			info.setIsElectives(c.getInt(15));
			info.setLtimes(c.getString(16));
			// The rcoid column is read as a long and stored as the parent chapter id.
			info.setParentChapterId(c.getLong(17));
			courseList.add(info);
		}
		 c.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return courseList;
	}

	
	/**
	 * Returns only download ids of unfinished rows; a NULL downloadId makes Long.valueOf throw,
	 * which ends the list early.
	 */
	public List<Long> queryDownloadingIds() {
		List<Long> downloadIds = new ArrayList<Long>();
		try{
			synchronized(_writeLock){
				SQLiteDatabase db = helper.getWritableDatabase();
				Cursor c = db
						.rawQuery(
								"SELECT  downloadId FROM learn_enroll WHERE finishSum<>1 and userid=? ",
								new String[] { String.valueOf(application.getCurrentUser().getUserId())});
				while (c.moveToNext()) {
					Long downloadId = Long.valueOf(c.getString(0));
					downloadIds.add(downloadId);
				}
				 c.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return downloadIds;
	}

}
