/*
 * Creates and upgrades the app's SQLite file through one shared helper. getInstance builds the
 * helper once and refreshes the static application reference on every call; onUpgrade reads that
 * reference through updateColumn. onCreate and onUpgrade are driven by SQLiteOpenHelper when a
 * database is first opened. initDB holds the full current schema. onUpgrade adds the later columns
 * to older files, then back-fills the new signature columns of cst_performance.
 */
package evtenia.net.mobile.qimooclive.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.model.UserChapter;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

public class DBOpenHelper extends SQLiteOpenHelper{
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade for files created with a lower
	 * one.
	 */
	private final static int VERSION = 14;
	private static DBOpenHelper mInstance ;
	/**
	 * Static because updateColumn runs from onUpgrade, which has no context of its own. It is set
	 * by getInstance before any database can be opened.
	 */
	private static MlsApplication application ;
	private DBOpenHelper(Context context) {
		super(context, "download.db", null, VERSION);
	}
	public static synchronized DBOpenHelper getInstance(Context context) {
		if (mInstance  == null) {
			// Only the first call constructs the helper, with that call's context; later contexts
			// only refresh application.
			mInstance = new DBOpenHelper(context);
		}
		application = (MlsApplication) context.getApplicationContext();
		return mInstance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		initDB(db);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		Log.i("", "\ufffd\ufffd\ufffd\u077f\ufffd\ufffd\ufffd\ufffd\ufffd");
		// Each column may already exist, so failures are ignored
		try{
			// The steps run on every upgrade whatever oldVersion is. For columns that already
			// exist, SQLite rejects the ALTER and the catch skips it.
			db.execSQL("ALTER TABLE learn_enroll ADD states VARCHAR(10)");
		}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE user ADD mobilephone VARCHAR(20)");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE user_icr_rco ADD lastupdatetime  INTEGER ");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE rco ADD duration VARCHAR(20)");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE implement_class_relation ADD isFavorites INTEGER");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE implement_class_relation ADD createTime VARCHAR(20)");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE cst_performance ADD COLUMN allDataEnc VARCHAR(4000)");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE cst_performance ADD COLUMN key VARCHAR(4000)");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE cst_performance ADD firstUpdateTimes VARCHAR(100)");
			}catch(Exception e){}
			try{
			db.execSQL("ALTER TABLE cst_performance ADD lastUpdateTimes VARCHAR(100)");
			}catch(Exception e){}
			// Must follow the two ALTERs above, because it writes the allDataEnc and key columns
			// they add.
			updateColumn(db);
		try{
						db.execSQL("ALTER TABLE learn_enroll ADD downloadId INTEGER ");
		}catch(Exception e){}

	}
	// Fills the new allDataEnc/key columns of existing performance rows with a fresh key and signature
	private void updateColumn(SQLiteDatabase db) {

		try{
			db.beginTransaction();
			// Reads the current user's rows plus rows stored with userid 0. Any exception here,
			// including one from reading the current user, ends in the catch below, so the upgrade
			// still completes.
			Cursor cursor= db.rawQuery("SELECT courseId,chapterId,offltimes,time,timestamp,classroomId,suspendData ,grade ,status, location, userid from cst_performance where   userid=? or userid=0 ", new String[]{String.valueOf(application.getCurrentUser().getUserId())});
			ArrayList<UserChapter> userChapterList = new ArrayList<UserChapter>();
			while(cursor.moveToNext()){
				UserChapter chapter=new UserChapter();
				long courseId = cursor.getLong(0);
				long chapterId=cursor.getLong(1);
				int offltimes=cursor.getInt(2);
				int time=cursor.getInt(3);
				int timestamp=cursor.getInt(4);
				String classroomId=cursor.getString(5);
				String suspendData=cursor.getString(6);
				float grade=cursor.getFloat(7);
				String status=cursor.getString(8);
				String location=cursor.getString(9);
				// Every row gets its own random key, so rewriting a row always yields a different
				// signature.
				String k = UUID.randomUUID().toString() ;
				// Strips the four hyphens from the 36-character UUID text. For
				// "12345678-abcd-ef01-2345-6789abcdef01" the substrings are 0–8, 9–13, 14–18,
				// 19–23 and 24 onward, giving 32 hex characters.
				String key = k.substring(0, 8) + k.substring(9, 13) + k.substring(14, 18) + k.substring(19, 23) + k.substring(24);
				// The fields are joined with no separator, in this fixed order with the key last.
				StringBuffer sb = new StringBuffer() ;
				sb.append(courseId) ;
				sb.append(chapterId);
				sb.append(offltimes);
				sb.append(time);
				sb.append(timestamp) ;
				sb.append(classroomId);
				sb.append(suspendData);
				sb.append(grade);
				sb.append(status);
				sb.append(location);
				sb.append(key);
				// A null column is appended as the text "null", and the replace removes it, so a
				// null and an empty value give the same input. The same bytes are passed as both
				// arguments of getSignature.
				String allDataEnc=XorAndBase64.getSignature(sb.toString().replace("null", "").getBytes(),
						sb.toString().replace("null", "").getBytes());

				chapter.setCourseId(courseId);
				chapter.setChapterId(chapterId);
				chapter.setAllDataEnc(allDataEnc);
				chapter.setKey(key);
				// The stored userid is kept rather than the current user's id, so rows read with
				// userid 0 are updated under 0.
				chapter.setUserId(cursor.getLong(10));
				userChapterList.add(chapter);
			}
			cursor.close();
			// Rows are collected first and updated after the cursor is closed, so no row changes
			// while the query is being read.
			if(userChapterList.size()>0&&userChapterList!=null){
				for (int i = 0; i < userChapterList.size(); i++) {
					UserChapter userchapter=userChapterList.get(i);
					// Each row is located by its primary key columns, with the user id it was read with.
					db.execSQL("update cst_performance set allDataEnc=?, key=? where chapterId=? and userid=? and courseId=? ", new Object[]{userchapter.getAllDataEnc(),userchapter.getKey(),userchapter.getChapterId(),userchapter.getUserId(),userchapter.getCourseId()});
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Marked successful even after a failure, which is only printed: a failed nested
			// transaction would roll back the whole upgrade, and it would run again on every open.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
	/**
	 * Each CREATE already includes every column that onUpgrade adds, so a new file needs no
	 * upgrade pass. IF NOT EXISTS means a repeat call only creates tables that are absent.
	 */
	public void initDB(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS user( userid INTEGER,siteid  INTEGER, username VARCHAR(30),password VARCHAR(100),name VARCHAR(100),department VARCHAR(100),lastlogintime  VARCHAR(100),siteName VARCHAR(100),mobilephone VARCHAR(20),PRIMARY KEY(userid))");
		db.execSQL("CREATE TABLE IF NOT EXISTS  implement_class_relation( courseId INTEGER,imagepath VARCHAR(1024), savePath VARCHAR(1024),title  VARCHAR(1000), decribe VARCHAR(5000),cobject VARCHAR(5000), ctarget   VARCHAR(5000), cNum  VARCHAR(30),tbcId INTEGER, classroomid VARCHAR(30), period VARCHAR(10), level VARCHAR(10),  sortName  VARCHAR(200),stime  VARCHAR(20),etime   VARCHAR(20), hits VARCHAR(20),isElectives INTEGER,size INTEGER,rcoId INTEGER,zipUrl  VARCHAR(100),isFavorites INTEGER,createTime VARCHAR(20),PRIMARY KEY(courseId))");
		db.execSQL("CREATE TABLE IF NOT EXISTS learn_enroll( courseId INTEGER, userid INTEGER,zipSavePath VARCHAR(300),finishSum INTEGER, finishUnzip VARCHAR(1) default 'N',downloadState INTEGER  ,finishDate  VARCHAR(20), createDate INTEGER , ltimes  VARCHAR(10), states VARCHAR(10),downloadId INTEGER,PRIMARY KEY(courseId,userid))");
		db.execSQL("CREATE TABLE IF NOT EXISTS rco( chapterId INTEGER, num INTEGER,size INTEGER, type  VARCHAR(20),trackingType VARCHAR(1), title  VARCHAR(1000),  url VARCHAR(1000),savePath VARCHAR(1000), parentId INTEGER,level INTEGER ,state VARCHAR(20),duration VARCHAR(20),PRIMARY KEY(chapterId))");
		db.execSQL("CREATE TABLE IF NOT EXISTS icr_rco( courseId  INTEGER,chapterId  INTEGER,PRIMARY KEY(chapterId,courseId))");
		// The primary key (chapterId, courseId, userid) is the set of columns updateColumn uses to
		// find each row.
		db.execSQL("CREATE TABLE IF NOT EXISTS cst_performance(userid INTEGER ,courseId  INTEGER,chapterId  INTEGER, classroomid VARCHAR(30),tbcId  INTEGER,offltimes  INTEGER ,suspendData VARCHAR(4000),grade float, time INTEGER ,status  VARCHAR(1),timestamp INTEGER , location VARCHAR(4000), allDataEnc VARCHAR(4000), key VARCHAR(4000),firstUpdateTimes VARCHAR(100),lastUpdateTimes VARCHAR(100),PRIMARY KEY(chapterId,courseId,userid))");
		db.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo( userid INTEGER,start_pos INTEGER, end_pos INTEGER ,path VARCHAR(1024), thid INTEGER, done INTEGER,size INTEGER,state INTEGER,savePath VARCHAR(300),courseId INTEGER,PRIMARY KEY(path, thid,userid))");
		db.execSQL("CREATE TABLE IF NOT EXISTS   user_icr_rco ( userid INTEGER  ,courseId  INTEGER , chapterId INTEGER  ,  state VARCHAR(10)  , grade VARCHAR(10)  , suspendData VARCHAR(4000), playTime  INTEGER  , location   VARCHAR(4000) , lastupdatetime  INTEGER  ,PRIMARY KEY(userid,courseId,chapterId))");
		db.execSQL("CREATE TABLE IF NOT EXISTS course_cache_table(userId INTEGER,courseId INTEGER,imagepath VARCHAR(1024),title  VARCHAR(1000),browseTimes INTEGER,createTime VARCHAR(20), isFavorites INTEGER,type VARCHAR(10),model INTEGER,sortId INTEGER,timestamp VARCHAR(100), PRIMARY KEY(courseId,userId,type,model))");
		db.execSQL("CREATE TABLE IF NOT EXISTS infor_cache_table(userId INTEGER,inforId INTEGER,imagepath VARCHAR(1024),title  VARCHAR(1000),browseTimes INTEGER,createTime VARCHAR(20),ctime INTEGER, isFavorites INTEGER,type VARCHAR(10),model INTEGER,sortId INTEGER,timestamp VARCHAR(100), PRIMARY KEY(inforId,userId,type,model))");
		db.execSQL("CREATE TABLE IF NOT EXISTS special_cache_table(userId INTEGER,specId INTEGER,imagepath VARCHAR(1024),title  VARCHAR(1000),browseTimes INTEGER,createTime VARCHAR(20),type VARCHAR(10),sortId INTEGER,timestamp VARCHAR(100), PRIMARY KEY(specId,userId))");
		db.execSQL("CREATE TABLE IF NOT EXISTS click_cache_table(userId INTEGER,objectId INTEGER,category VARCHAR(10),type VARCHAR(10),hits INTEGER, PRIMARY KEY(objectId,userId))");
	}


}
