/*
 * Keeps the icr_rco table, which pairs a course id with its chapter ids, through the shared
 * DBOpenHelper. It can add pairs, list a course's chapters, delete a course's pairs and look for
 * another course.
 */
package evtenia.net.mobile.qimooclive.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.model.Chapter;

public class IcrRcoDao {
	private DBOpenHelper helper;
	final MlsApplication application;

	public IcrRcoDao(Context context) {
		this.helper = DBOpenHelper.getInstance(context);
		this.application = (MlsApplication) context.getApplicationContext();
	}

	/**
	 * Lets a caller supply the helper and application directly instead of deriving both from a
	 * context.
	 */
	public IcrRcoDao(DBOpenHelper helper,MlsApplication application) {
		this.helper = helper;
		this.application = application;
	}

	/**
	 * Uses the caller's database handle but opens its own transaction. Any exception skips
	 * setTransactionSuccessful, so all inserts from this call are rolled back. Within one list, a
	 * repeated chapter is inserted only once, because the count query sees the earlier insert.
	 */
	public synchronized void insert(SQLiteDatabase db,long courseId,List<Chapter> chapterList) {
		db.beginTransaction();
		try {
			for (Chapter chapter : chapterList) {
				Cursor c = db
						.rawQuery(
								"SELECT count(*)  FROM icr_rco WHERE courseId=? and chapterId=? ",
								new String[] { String.valueOf(courseId),String.valueOf(chapter.getId())});
				if (c != null) {
					if (c.moveToFirst()) {
						int count = c.getInt(0);
						if (count == 0) {
							db.execSQL(
									"INSERT INTO icr_rco(courseId,chapterId) VALUES(?,?)",
									new Object[] { courseId,chapter.getId() });
						}
					}
					c.close();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the chapter ids as strings. The list is empty when the course has no rows or the
	 * query fails.
	 */
	public List<String> searchChapterlist(long courseId) {
		List<String> chapterIds = new ArrayList<String>();
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null) {
			try {
				Cursor c = db
						.rawQuery(
								"SELECT  c.chapterId  FROM icr_rco c WHERE  c.courseId=? ",
								new String[] {String.valueOf(courseId)});
				if (c != null) {
					while (c.moveToNext()) {
						chapterIds.add(c.getString(0));
					}
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return chapterIds;
	}

	public synchronized void deleteWithCourseId(long courseId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db != null && db.isOpen()) {
			try {
				// If the delete throws, the transaction is never marked successful, so
				// endTransaction rolls it back.
				db.beginTransaction();
				db.execSQL("DELETE FROM icr_rco  WHERE   courseId=? ",
						new String[] { String.valueOf(courseId) });
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}
			db.endTransaction();
		}
	}
/**
 * Returns the courseId of the first row whose course differs from the argument, or null if there
 * is none. With courses 3 and 5 stored, a call with 3 returns "5". With no ORDER BY, which of
 * several other courses is returned is not fixed.
 */
public synchronized String isHasOtherOne(long courseId) {
		
		String flag = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT  c.courseId  FROM icr_rco c WHERE  c.courseId!=?",
						new String[] { String.valueOf( courseId)});
		if (c.getCount() != 0) {
			c.moveToFirst();
			flag = c.getString(0);
			}
		c.close();
		return flag;
	}


}
