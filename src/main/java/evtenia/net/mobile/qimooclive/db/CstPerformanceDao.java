/*
 * Keeps per-user offline learning progress for course chapters in the SQLite table
 * cst_performance, with one row per chapterId, userid and courseId, and reads it back as
 * UserChapter objects. The insert method adds up time and an offline counter and signs the row
 * with XorAndBase64.getSignature, while insertTimes stores the time, signature and key as the
 * caller gives them. Readers select rows by course, by chapter or by the current day's
 * lastUpdateTimes window from StringUtils.getToday; the delete methods clear rows by course, by
 * rows outside today, or by user. Queries filter on the current user's id from the application,
 * and failures inside the try blocks are printed and swallowed, so callers get defaults such as an
 * empty list, false or 0.
 */
package evtenia.net.mobile.qimooclive.db;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.model.UserChapter;
import evtenia.net.mobile.qimooclive.utils.StringUtils;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

public class CstPerformanceDao {

	/**
	 * All database access goes through this helper; the Context constructor takes the shared
	 * instance from DBOpenHelper.getInstance.
	 */
	private DBOpenHelper helper;
	/**
	 * Supplies getCurrentUser().getUserId(), which every query binds as the userid filter; if
	 * getCurrentUser returns null, the NullPointerException is raised inside the method's try
	 * block.
	 */
	final MlsApplication application;


	/**
	 * The application context must be an MlsApplication, or the cast throws ClassCastException.
	 */
	public CstPerformanceDao(Context context) {
		helper = DBOpenHelper.getInstance(context);
		application = (MlsApplication) context.getApplicationContext();

	}

	/**
	 * Takes the helper and application directly instead of deriving them from a Context.
	 */
	public CstPerformanceDao(DBOpenHelper helper, MlsApplication application) {
		this.helper = helper;
		this.application = application;
	}

	/**
	 * 记录离线Performance数据
	 * 
	 * @param userChapter
	 */
	public void insert(UserChapter userChapter) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// An aggregate query always returns exactly one row, so moveToFirst succeeds even when
			// nothing matches; offltimes and time hold the matching row's values when there is one
			// and are null when the count is 0.
			Cursor cursor = db
					.rawQuery(
							"SELECT  count(*), offltimes, time FROM cst_performance  WHERE  chapterId=?  and  userid=? and  courseId=?",
							new String[] {
									String.valueOf(userChapter.getChapterId()),
									String.valueOf(application.getCurrentUser()
											.getUserId()),
									String.valueOf(userChapter.getCourseId()) });
			// UUID 去掉连字符作为 key
			String s = UUID.randomUUID().toString();
			// A random UUID string has hyphens at indexes 8, 13, 18 and 23; these substrings skip
			// them, turning the 36-character form into 32 hex characters.
			String key = s.substring(0, 8)
					+ s.substring(9, 13)
					+ s.substring(14, 18)
					+ s.substring(19, 23)
					+ s.substring(24);
			// A missing or empty classroomId becomes "0" before the signed text is built, so the
			// signed text and the stored column agree.
			if (userChapter.getClassroomId() == null
					|| userChapter.getClassroomId().equals("")) {
				userChapter.setClassroomId("0");
			}

			if (cursor.moveToFirst()) {

				// With no row yet, the signed text joins courseId, chapterId, offltimes 1, the new
				// time, -1, classroomId, grade and key; for courseId 5, chapterId 7, time 30 and
				// classroomId "0" it begins "57130-10". The timestamp column is stored as -1 here
				// rather than the caller's timestamp.
				if (cursor.getInt(0) == 0) {
					StringBuffer sb = new StringBuffer();
					sb.append(String.valueOf(userChapter.getCourseId()))
							.append(String.valueOf(userChapter.getChapterId()))
							.append(1).append(userChapter.getTime()).append(-1)
							.append(userChapter.getClassroomId())
							.append(userChapter.getGrade()).append(key);
					// Any literal "null" that comes from appending a null field is removed before
					// the bytes are passed, and the same bytes are given as both arguments.
					String allDataEnc = XorAndBase64.getSignature(sb
							.toString().replace("null", "").getBytes(), sb
							.toString().replace("null", "").getBytes());
					// 第一次使用 未插入
					db.execSQL(
							"INSERT INTO cst_performance(userid ,courseId, classroomId ,chapterId,offltimes,time,timestamp ,suspendData ,grade ,status, location, allDataEnc, key,firstUpdateTimes,lastUpdateTimes) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,datetime('now','localtime'),datetime('now','localtime'))",
							new Object[] {
									String.valueOf(application.getCurrentUser()
											.getUserId()),
									userChapter.getCourseId(),
									userChapter.getClassroomId(),
									userChapter.getChapterId(), 1,
									userChapter.getTime(), -1,
									userChapter.getSuspendData(),
									userChapter.getGrade(),
									userChapter.getStatus(),
									userChapter.getLocation(), allDataEnc, key });
				} else { // 第二次使用 更新
					// On an existing row, offltimes goes up by one and the stored time adds the
					// new time: offltimes 2 and time 40 plus a new time of 30 give offltimes 3 and
					// time 70. The signed text uses these updated totals and the caller's
					// timestamp.
					int offltimes = cursor.getInt(cursor
							.getColumnIndex("offltimes"));
					int timeBefore = cursor.getInt(cursor
							.getColumnIndex("time"));
					int timeAfter = timeBefore + userChapter.getTime();
					int offltimesinner = offltimes + 1;
					StringBuffer sb = new StringBuffer();
					sb.append(String.valueOf(userChapter.getCourseId()))
							.append(String.valueOf(userChapter.getChapterId()))
							.append(offltimesinner).append(timeAfter)
							.append(userChapter.getTimestamp())
							.append(userChapter.getClassroomId())
							.append(userChapter.getGrade()).append(key);
					String allDataEnc = XorAndBase64.getSignature(sb
							.toString().replace("null", "").getBytes(), sb
							.toString().replace("null", "").getBytes());
					// Each update replaces the key and signature with fresh ones; firstUpdateTimes
					// keeps its first value while lastUpdateTimes moves to now.
					db.execSQL(
							"update cst_performance set classroomId=?, offltimes=?, time=?, timestamp=? ,suspendData=? ,grade=? ,status=?, location=?, allDataEnc=?, key=? ,lastUpdateTimes=datetime('now','localtime') where chapterId=? and userid=? and courseId=? ",
							new Object[] { userChapter.getClassroomId(),
									offltimesinner, timeAfter,
									userChapter.getTimestamp(),
									userChapter.getSuspendData(),
									userChapter.getGrade(),
									userChapter.getStatus(),
									userChapter.getLocation(), allDataEnc,
									key, userChapter.getChapterId(),
									application.getCurrentUser().getUserId(),
									userChapter.getCourseId() });
				}
			}
			cursor.close();
		} catch (Exception e) {
			// Any failure, including a SQL error, is only printed, so callers get no sign that
			// nothing was written.
			e.printStackTrace();

		}

	}

	/**
	 * 插入记录 第一次插入时offltimes置为1 已存在时更新记录
	 * 
	 * @param userChapter
	 */
	public void insertTimes(UserChapter userChapter) {
		/**＊＊＊记录时长 时长不能为零 否则不插入＊＊＊＊*/
		if (userChapter.getTime()==0) {
			
			// A time of 0 returns before the database is opened, so no row is created or touched.
			return;
			
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			Cursor cursor = db
					.rawQuery(
							"SELECT  count(*) FROM cst_performance  WHERE  chapterId=?  and  userid=? and  courseId=?",
							new String[] {
									String.valueOf(userChapter.getChapterId()),
									String.valueOf(application.getCurrentUser()
											.getUserId()),
									String.valueOf(userChapter.getCourseId()) });

			// count(*) always returns one row, so reading column 0 after moveToFirst is valid even
			// when no row matches.
			cursor.moveToFirst();
			// 未插入过 记录插入offltimes=1
			if (cursor.getInt(0) == 0) {
				// Unlike insert, allDataEnc, key and timestamp come from the caller unchanged and
				// offltimes starts at 1. On an existing row the else branch overwrites time
				// instead of adding to it and leaves offltimes as it was.
				db.execSQL(
						"INSERT INTO cst_performance(userid ,courseId, classroomId ,chapterId,offltimes,time,timestamp ,suspendData ,grade ,status, location, allDataEnc, key ,firstUpdateTimes,lastUpdateTimes) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,datetime('now','localtime'),datetime('now','localtime'))",
						new Object[] {
								String.valueOf(application.getCurrentUser()
										.getUserId()),
								userChapter.getCourseId(),
								userChapter.getClassroomId(),
								userChapter.getChapterId(), 1,
								userChapter.getTime(),
								userChapter.getTimestamp(),
								userChapter.getSuspendData(),
								userChapter.getGrade(), userChapter.getStatus(),
								userChapter.getLocation(),
								userChapter.getAllDataEnc(), userChapter.getKey() });

			} else {
				// 已插入过
				db.execSQL(
						"update cst_performance set time=?,timestamp=? ,suspendData=? ,grade=? ,status=?, location=?, allDataEnc=?, key=?,lastUpdateTimes=datetime('now','localtime')  where chapterId=? and userid=? and courseId=? ",
						new Object[] {

						userChapter.getTime(), userChapter.getTimestamp(),
								userChapter.getSuspendData(),
								userChapter.getGrade(), userChapter.getStatus(),
								userChapter.getLocation(),
								userChapter.getAllDataEnc(), userChapter.getKey(),
								userChapter.getChapterId(),
								application.getCurrentUser().getUserId(),
								userChapter.getCourseId() });
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 查询lastUpdateTimes在今天范围内的所有数据
	 * 
	 * @return
	 */
	public List<UserChapter> queryAllOfflineData() {

		// StringUtils.getToday supplies the start and end bounds for today, and both are inclusive
		// in the query below; rows outside these bounds are the ones deleteOverdueDate removes.
		String[] newTime = StringUtils.getToday();
		String dayStart = newTime[0];
		String dayEnd = newTime[1];

		SQLiteDatabase db = helper.getWritableDatabase();

		List<UserChapter> chapterList = new ArrayList<UserChapter>();

		try {
			// The selected column order matches the getter indexes below, from 0 for courseId to
			// 12 for lastUpdateTimes, so adding a column means shifting these indexes together.
			Cursor cursor = db
					.rawQuery(
							"SELECT courseId,chapterId,offltimes,time,timestamp,classroomId,suspendData ,grade ,status, location, allDataEnc, key,lastUpdateTimes from cst_performance where (lastUpdateTimes>=? and lastUpdateTimes<=?) and userid=? ",
							new String[] {
									dayStart,
									dayEnd,
									String.valueOf(application.getCurrentUser()
											.getUserId()) });
			while (cursor.moveToNext()) {

				UserChapter info = new UserChapter();
				info.setCourseId(cursor.getLong(0));
				info.setChapterId(cursor.getLong(1));
				info.setOffltimes(cursor.getInt(2));
				info.setTime(cursor.getInt(3));
				// timestamp is read as an int, so the -1 written by insert comes back as -1.
				info.setTimestamp(cursor.getInt(4));
				info.setClassroomId(cursor.getString(5));
				info.setSuspendData(cursor.getString(6));
				info.setGrade(cursor.getFloat(7));
				info.setStatus(cursor.getString(8));
				info.setLocation(cursor.getString(9));
				info.setAllDataEnc(cursor.getString(10));
				info.setKey(cursor.getString(11));
				info.setLastUpdateTimes(cursor.getString(12));
				chapterList.add(info);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
		// Returns an empty list when nothing matches or the query fails.
		return chapterList;
	}

	/**
	 * 删除courseId
	 * 
	 * @param courseId
	 */
	public void deletedWithCourseId(long courseId) {

		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Removes every chapter row of the course for the current user only; other users' rows
			// for the same course stay.
			db.execSQL(
					"delete from cst_performance  where courseId=? and  userid=?",
					new String[] {
							String.valueOf(courseId),
							String.valueOf(application.getCurrentUser().getUserId()) });

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除过期数据
	 */
	public void deleteOverdueDate() {
		String[] newTime = StringUtils.getToday();
		String dayStart = newTime[0];
		String dayEnd = newTime[1];

		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// The filter is the exact complement of the today window in queryAllOfflineData for
			// this user; a row whose lastUpdateTimes is NULL matches neither comparison and is
			// kept.
			db.execSQL(
					"delete from cst_performance  where (lastUpdateTimes<? or lastUpdateTimes>?) and  userid=?",
					new String[] {
							dayStart,
							dayEnd,
							String.valueOf(application.getCurrentUser().getUserId()) });
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清空离线数据
	 */
	public void clearOffline() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The transaction starts before either try block, and the finally block always ends it.
		db.beginTransaction();
		// 0 stands for no current user: any exception from getCurrentUser().getUserId() leaves
		// userid at 0.
		long userid = 0;
		try {
			userid = application.getCurrentUser().getUserId();
		} catch (Exception e) {
			userid = 0;
		}

		try {
			// With no user id, every row of every user is deleted; otherwise this user's rows and
			// the rows stored with userid 0 are removed.
			if (userid == 0) {
				db.execSQL("delete from cst_performance");
			} else {
				db.execSQL(
						"delete from cst_performance  where userid=? or userid=0",
						new String[] { String.valueOf(userid).trim() });
			}

			// Without this mark, endTransaction in finally rolls the delete back, so a failed
			// delete leaves the table unchanged.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("CstPerformanceDao", e.getMessage());
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 查询该课程所有离线记录的数据
	 * 
	 * @param courseId
	 * @return
	 */
	public List<UserChapter> queryAllWithCourseId(long courseId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// 注意offltimes!=0的判断 离线条件
		List<UserChapter> chapterList = new ArrayList<UserChapter>();

		try {
			// Rows whose offltimes, time or timestamp is 0 or NULL are excluded; rows created by
			// insert keep timestamp -1, so they are included.
			Cursor cursor = db
					.rawQuery(
							"SELECT courseId,chapterId,offltimes,time,timestamp,classroomId,suspendData ,grade ,status, location, allDataEnc, key from cst_performance where offltimes<>0 and time<>0 and timestamp<>0 and courseId=? and userid=? ",
							new String[] { String.valueOf(courseId),
									String.valueOf(application.getCurrentUser()
											.getUserId()) });
			// The index mapping is the same as in queryAllOfflineData without lastUpdateTimes,
			// which stays unset.
			while (cursor.moveToNext()) {

				UserChapter info = new UserChapter();
				info.setCourseId(cursor.getLong(0));
				info.setChapterId(cursor.getLong(1));
				info.setOffltimes(cursor.getInt(2));
				info.setTime(cursor.getInt(3));
				info.setTimestamp(cursor.getInt(4));
				info.setClassroomId(cursor.getString(5));
				info.setSuspendData(cursor.getString(6));
				info.setGrade(cursor.getFloat(7));
				info.setStatus(cursor.getString(8));
				info.setLocation(cursor.getString(9));
				info.setAllDataEnc(cursor.getString(10));
				info.setKey(cursor.getString(11));
				chapterList.add(info);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return chapterList;
	}

	/**
	 * 离线Performance 所有的课程ID和教室ID 去除重复的记录
	 * 
	 * @return
	 */

	public List<UserChapter> queryAllCourse() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<UserChapter> courseList = new ArrayList<UserChapter>();
		try {
			// distinct applies to the courseId and classroomId pair, so a course studied in two
			// classrooms gives two entries; only those two fields are filled in each result.
			Cursor cursor = db
					.rawQuery(
							"SELECT distinct courseId ,classroomId from cst_performance where offltimes<>0 and time<>0 and timestamp<>0 and userid=? ",
							new String[] { String.valueOf(application.getCurrentUser()
									.getUserId()) });
			while (cursor.moveToNext()) {
				UserChapter info = new UserChapter();
				info.setCourseId(cursor.getLong(0));
				info.setClassroomId(cursor.getString(1));
				courseList.add(info);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return courseList;
	}

	/**
	 * 是否还有一条离线记录
	 * 
	 * @return
	 */
	public boolean isHasOne() {
		boolean ifhas = false;
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// Counts every row of the current user and of userid 0 with no date or offltimes
			// filter, so rows from earlier days also make this true.
			Cursor cursor = db
					.rawQuery("SELECT count(*) FROM cst_performance where  userid=? or userid=0",
							new String[] { String.valueOf(application.getCurrentUser()
									.getUserId()) });
			cursor.moveToFirst();
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + cursor.getInt(0));
			// The result only tells whether the count is nonzero; a failed query leaves false.
			if (cursor.getInt(0) == 0) {
				ifhas = false;

			} else {
				ifhas = true;
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ifhas;
	}
	public boolean isHasTodayOne() {
		String[] newTime = StringUtils.getToday();
		boolean ifhas = false;
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// Same count as isHasOne but limited to today's lastUpdateTimes window; the
			// parentheses keep the userid OR from widening the date condition.
			Cursor cursor = db
					.rawQuery("SELECT count(*) FROM cst_performance where (lastUpdateTimes>=? and lastUpdateTimes<=?) and (userid=? or userid=0)",
							new String[] { newTime[0],newTime[1],String.valueOf(application.getCurrentUser()
									.getUserId())});
			cursor.moveToFirst();
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + cursor.getInt(0));
			if (cursor.getInt(0) == 0) {
				ifhas = false;

			} else {
				ifhas = true;
			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ifhas;
	}

	
	
	/**
	 * 本地Performance 存在多少离线纪录
	 * 
	 * @return
	 */
	public int getTodayDateCount() {
		String[] newTime = StringUtils.getToday();
		int countdata = 0;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Uses the same filter as isHasTodayOne but returns the count itself, or 0 when the
			// query fails.
			Cursor cursor = db
					.rawQuery("SELECT count(*) FROM cst_performance where (lastUpdateTimes>=? and lastUpdateTimes<=?) and (userid=? or userid=0)", new String[]{newTime[0],newTime[1],String.valueOf(application.getCurrentUser()
							.getUserId())});
			cursor.moveToFirst();

			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + cursor.getInt(0));
			countdata = cursor.getInt(0);
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return countdata;
	}

	/**
	 * 查询当前的时长
	 * 
	 * @param courseId
	 * @return
	 */
	public int queryTimesWithCourseId(long courseId) {
		int flag = 0;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// A course can have one row per chapter, but only the first returned row's time is
			// read, and with no ORDER BY which chapter comes first is not fixed.
			cursor = db.rawQuery(
					"SELECT time FROM cst_performance where courseId=? and userid=? ",
					new String[] { String.valueOf(courseId),
							String.valueOf(application.getCurrentUser().getUserId()) });
			// With no matching row, moveToFirst returns false and getInt throws
			// CursorIndexOutOfBoundsException; the empty catch swallows it, so the method returns
			// 0.
			cursor.moveToFirst();

			if (cursor.getInt(0) == 0) {
				flag = 0;
			} else {
				flag = cursor.getInt(0);
			}
		} catch (CursorIndexOutOfBoundsException e) {

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on every path, including both exception paths.
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;
	}

	/**
	 * 获取该课程章节的离线数据
	 * 
	 * @param courseId
	 * @param chapterId
	 * @return
	 */
	public UserChapter getOfflineHtmlTimes(long courseId, long chapterId) {

		SQLiteDatabase db = helper.getWritableDatabase();
		// A new object is returned even when nothing matches, so callers get an empty UserChapter
		// rather than null.
		UserChapter userChapter = new UserChapter();
		try {
			Cursor cursor = db
					.rawQuery("SELECT suspendData ,grade ,status, location, allDataEnc, key from cst_performance where courseId=? and chapterId=? and userid=? ",
							new String[] {
									String.valueOf(courseId),
									String.valueOf(chapterId),
									String.valueOf(application.getCurrentUser()
											.getUserId()) });
			// Each row overwrites the previous values, so if several rows match, the last one
			// wins; courseId, chapterId, time and offltimes are never set here.
			while (cursor.moveToNext()) {
				userChapter.setSuspendData(cursor.getString(0));
				userChapter.setGrade(cursor.getFloat(1));
				userChapter.setStatus(cursor.getString(2));
				userChapter.setLocation(cursor.getString(3));
				userChapter.setAllDataEnc(cursor.getString(4));
				userChapter.setKey(cursor.getString(5));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userChapter;
	}
	
	

}
