/*
 * Reads and writes chapter rows in the rco table. insert and insertChapters use a database handle
 * supplied by the caller, while every other method opens the writable database from the held
 * helper. Most write methods run in their own transaction, which commits only if the SQL did not
 * throw. Read methods build Chapter or Course objects from rco, either alone or joined with course
 * and link tables. Most methods print and swallow exceptions, so callers get an empty list, an
 * empty string, false or null instead.
 */
package evtenia.net.mobile.qimooclive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evtenia.net.mobile.qimooclive.model.Chapter;
import evtenia.net.mobile.qimooclive.model.Course;
import evtenia.net.mobile.qimooclive.utils.LogTracker;

/**
 * 章节表操作数据库类
 *
 */
public class RcoDao {


	/**
	 * Source of the writable database for every method except insert and insertChapters, which
	 * take a db argument.
	 */
	private DBOpenHelper helper;

	public RcoDao(Context context) {
		// Shares the helper returned by DBOpenHelper.getInstance for this context.
		helper = DBOpenHelper.getInstance(context);
	}

	public RcoDao(DBOpenHelper helper) {
		this.helper = helper;
	}
	/**
	 * Upsert keyed on chapterId: a count query picks INSERT or UPDATE. Only chapterId, type,
	 * title, url and savePath are written, so parentId, level and state are left untouched. Any
	 * transaction is the caller's, and exceptions propagate to the caller. synchronized only
	 * serialises calls on this DAO instance.
	 */
	public synchronized void insert(SQLiteDatabase db, Chapter chapter) {
		Cursor c = db.rawQuery("SELECT count(*)  from rco  WHERE chapterId=?",new String[]{String.valueOf(chapter.getId())});
		c.moveToFirst();
		// A count of 0 means no row exists yet for this chapter.
		if (c.getInt(0) == 0) {
			db.execSQL("INSERT INTO rco( chapterId,type,title,url,savePath) VALUES(?,?,?,?,?)", 
					new Object[]{chapter.getId(),chapter.getType(),chapter.getTitle(),chapter.getUrl(),chapter.getSavePath()});
		}else {
			// An existing row keeps all columns other than these four.
			db.execSQL("update rco set savePath=?,type=?,title=?,url=?  where chapterId=?", 
			new Object[]{chapter.getSavePath(),chapter.getType(),chapter.getTitle(),chapter.getUrl(),chapter.getId()});
		}
		c.close();

	}

	
	
	/**
	 * Insert-only batch: chapters already present are left as they are, unlike insert, which
	 * overwrites them. New rows also get parentId, level and state. An exception ends the whole
	 * loop and is printed, so chapters after the failing one are skipped. Whether earlier inserts
	 * persist depends on the caller's transaction.
	 */
	public synchronized void insertChapters(SQLiteDatabase db, List<Chapter> chapters) {
		 try {
			 for (Chapter chapter : chapters) {
					LogTracker.traceI("\ufffd\ufffd\ufffd\ufffdchapter");
					Cursor c = db.rawQuery("SELECT count(*)  from rco  WHERE chapterId=?",new String[]{String.valueOf(chapter.getId())});
					if (c != null) {
						if (c.moveToFirst()) {
							if (c.getInt(0) == 0) {
								db.execSQL("INSERT INTO rco( chapterId,type,title,url,savePath,parentId,level,state) VALUES(?,?,?,?,?,?,?,?)", 
										new Object[]{chapter.getId(),chapter.getType(),chapter.getTitle(),chapter.getUrl(),chapter.getSavePath(),chapter.getParentId(),chapter.getLevel(),chapter.getState()});
							}
						}
						c.close();
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		

	}

	public void delete(long chapterId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("DELETE FROM rco WHERE chapterId=? ",
					new Object[] { chapterId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// endTransaction commits only if setTransactionSuccessful was reached; otherwise the
		// DELETE is rolled back.
		db.endTransaction();
	}
	/**
	 * Deletes every listed chapterId inside one transaction, binding each id as a string. If the
	 * database is null or closed, it returns without doing anything.
	 */
	public synchronized void deleteChapterIds(List<String> chapterIds) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if(db == null || !db.isOpen())
			return;
		try {
			// Any exception before setTransactionSuccessful leaves the transaction unmarked, so
			// endTransaction rolls back every delete in it.
			db.beginTransaction();
			for (String chapterId : chapterIds) {
				db.execSQL("DELETE FROM rco WHERE chapterId=? ",
						new Object[] { chapterId });
			}
			try {
				for (String chapterId : chapterIds) {
					db.execSQL("DELETE FROM rco WHERE chapterId=? ",
							new Object[] { chapterId });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.endTransaction();
	}

	public void updateSavePath(long chapterId, String savePath) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("UPDATE rco SET savePath=? WHERE chapterId=?",
					new Object[] { savePath, chapterId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.endTransaction();
	}
	public void updateSize(int size, long chapterId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.execSQL("UPDATE rco SET size=? WHERE chapterId=?",
					new Object[] { size, chapterId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.endTransaction();
	}

	/**
	 * Sets one of two completion flags to 1: thid 0 sets thid1State, and any other value sets
	 * thid2State. queryByPath and queryAllDone only return rows where both flags are 1, so both
	 * calls are needed before a chapter appears there.
	 */
	public void updateState(long chapterId, int thid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		try {
			if(thid == 0){
				values.put("thid1State",1);
			}else{
				values.put("thid2State",1);
			}
			db.update("rco", values, "chapterId=?", new String[]{
					String.valueOf(chapterId)});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * Returns the chapters linked to courseId through icr_rco. Top-level rows (parentId 0) come
	 * first, then all the others, each group in cursor order. For example, rows A(parent 0),
	 * B(parent 5), C(parent 0) give A, C, B. On no match or an error the list is empty, or partly
	 * filled if the failure came mid-read.
	 */
	public ArrayList<Chapter> queryOffline(long courseId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<Chapter> chapterList = new ArrayList<Chapter>();
		List<Chapter> tempList = new ArrayList<Chapter>();
		
		try {
			Cursor c = db.rawQuery("SELECT  a.title,a.url,a.savePath,a.chapterId,a.parentId,a.level,a.state ,a.type,a.duration from rco a ,icr_rco c WHERE c.courseId=? and a.chapterId= c.chapterId  "
					,
					new String[] { String.valueOf(courseId) });
			while (c.moveToNext()) {
				Chapter info = new Chapter();
				info.setTitle(c.getString(0));
				info.setUrl(c.getString(1));
				info.setSavePath(c.getString(2));
				info.setId(c.getLong(3));
				info.setParentId(c.getLong(4));
				info.setLevel(c.getInt(5));
				info.setState(c.getString(6));
				info.setType(c.getString(7));
				info.setDuration(c.getString(8));
				// Column 4 is parentId, read again to decide the group.
				if (c.getLong(4) ==0) {
					chapterList.add(info);
				}else {
					tempList.add(info);
				}
			}
			if (tempList.size() > 0) {
				for (Chapter chapter : tempList) {
					chapterList.add(chapter);
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapterList;
	}

	/**
	 * Returns "" when no row matches or the query fails. A row whose savePath is NULL yields null.
	 */
	public String querySavePath(long chapterId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String savePath = "";
		try {
			Cursor c = db.rawQuery(
					"SELECT   savePath   from rco  WHERE  chapterId=?",
					new String[] { String.valueOf(chapterId) });
			if(c.getCount()!=0){
			c.moveToFirst();
			savePath = c.getString(0);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return savePath;
		}

	/**
	 * Returns null when no joined row exists. With several rows, each iteration builds a new
	 * Course, so the last row wins. Of the course columns, only b.title is copied.
	 */
	public Course query(int chapterId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Course course = null;
		try {
			Cursor c = db.rawQuery("SELECT a.chapterId,a.num, a.size ,a.type ,a.title ,a.url,a.savePath,b.title,b.chapterNum,b.type,b.skills,b.post  from rco a,implement_class_relation b,CRRelevance c WHERE b.courseId=c.courseId and a.chapterId= c.chapterId and a.chapterId=?",
					new String[]{String.valueOf(chapterId)});
			while (c.moveToNext()) {
				Chapter info = new Chapter();
				course = new Course();
				info.setId(c.getInt(0));
				info.setNum(c.getInt(1));
				info.setSize(c.getInt(2));
				info.setType(c.getString(3));
				info.setTitle(c.getString(4));
				info.setUrl(c.getString(5));
				info.setSavePath(c.getString(6));
				course.setChapter(info);
				course.setTitle(c.getString(7));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return course;
	}

	/**
	 * Never returns null: when no chapter with this url has both flags set to 1, it returns an
	 * empty Course. Matching rows are appended to one shared chapter list, and the title comes
	 * from the last row.
	 */
	public Course queryByPath(String url) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Course course = new Course();
		try {
			Cursor c = db.rawQuery("SELECT a.chapterId,a.num,a.size ,a.type ,a.title ,a.url,a.savePath,b.title,b.chapterNum,b.type,b.skills,b.imagepath,b.post,b.courseId,b.duration   from rco a,course b ,CRRelevance c WHERE b.courseId=c.courseId and a.chapterId= c.chapterId and  a.thid1State=1 and a.thid2State=1 and a.url=?" 
					
					,
					new String[]{url});
			List<Chapter> chapterlist = new ArrayList<Chapter>();
			while (c.moveToNext()) {
				new Chapter();
				 Chapter info = new Chapter();
				 info.setId(c.getInt(0));
				 info.setNum(c.getInt(1));
				 info.setSize(c.getInt(2));
				 info.setType(c.getString(3));
				 info.setTitle(c.getString(4));
				 info.setUrl(c.getString(5));
				 info.setSavePath(c.getString(6));
				 chapterlist.add(info);
				 course.setTitle(c.getString(7));
				 course.setChapters(chapterlist);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return course;
	}
	/**
	 * True if any rco row has this chapterId; false when none does or the query fails.
	 */
	public boolean isExist(long chapterId) {
		boolean flag = false;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT chapterId,courseId  from rco WHERE  chapterId=?",
					new String[] { String.valueOf(chapterId) });
			if (c.getCount() > 0) {
				flag = true;
			}	
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Collects finished chapters: both flags are 1 and the url is not a path in downloadinfo. Each
	 * row first becomes a one-chapter Course. These are then merged by course id: the first Course
	 * seen for an id is kept, and later rows add their chapter to it. For example, rows (course 7,
	 * ch 1), (7, 2), (9, 3) give course 7 with [1, 2] and course 9 with [3]. Courses come back in
	 * HashMap iteration order.
	 */
	public List<Course> queryAllDone() {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<Course> list = new ArrayList<Course>();
		List<Course> relist = new ArrayList<Course>();
		try {
			Cursor c = db.rawQuery("SELECT a.chapterId,a.num,a.size ,a.type ,a.title ,a.url,a.savePath,b.title,b.chapterNum,b.type,b.skills,b.imagepath,b.post,b.courseId,b.duration from rco a,implement_class_relation b,CRRelevance c WHERE b.courseId=c.courseId and a.chapterId= c.chapterId and a.thid1State=1 and a.thid2State=1  and a.url not in(select path from downloadinfo) " 
					,
					new String[]{});
			while (c.moveToNext()) {
				Course course = new Course();
				new Chapter();
				List<Chapter> chapterlist = new ArrayList<Chapter>();
				 Chapter info = new Chapter();
				 info.setId(c.getInt(0));
				 info.setNum(c.getInt(1));
				 info.setSize(c.getInt(2));
				 info.setType(c.getString(3));
				 info.setTitle(c.getString(4));
				 info.setUrl(c.getString(5));
				 info.setSavePath(c.getString(6));
				 chapterlist.add(info);
				 course.setTitle(c.getString(7));
				 course.setId(c.getLong(13));
				 course.setChapters(chapterlist);
				 list.add(course);
			}
			c.close();
			// The map is keyed by boxed course id, so equal ids merge regardless of object
			// identity.
			Map<Long, Course> tempMap = new HashMap<Long, Course>();
			for (Course course : list) {
				if (tempMap.containsKey(course.getId())) {
					Course temp = tempMap.get(course.getId());
					temp.getChapters().add(course.getChapters().get(0));
				}else {
					tempMap.put(course.getId(), course);
				}
			}
			Iterator<Map.Entry<Long, Course>> iter = tempMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Long, Course> entry = iter.next();
				relist.add(entry.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return relist;
	}

	/**
	 * Deletes all rows with this path only when their done values sum to exactly len. For example,
	 * done values 1, 1, 0 with len 3 sum to 2, so nothing is deleted. Runs without a transaction,
	 * and exceptions propagate.
	 */
	public void deleteAll(String path, int len) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT SUM(done) FROM rco WHERE path=?",
				new String[] { path });
		if (c.moveToNext()) {
			int result = c.getInt(0);
			if (result == len) {
				db.execSQL("DELETE FROM rco WHERE path=? ",
						new Object[] { path });
			}
		}
		c.close();
	}

	/**
	 * Returns each distinct path once; the order is not set by the query, and exceptions
	 * propagate.
	 */
	public List<String> queryUndone() {

		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("SELECT DISTINCT path FROM rco", null);
		List<String> pathList = new ArrayList<String>();
		while (c.moveToNext()) {
			pathList.add(c.getString(0));
		}
		c.close();
		return pathList;
	}
}
