/*
 * Stores login accounts in the user table, with insert deciding between adding and updating by
 * username and siteId. insert and update pass the password through XorAndBase64.stringEncrpty
 * before writing it. checkUser and getUserMessage read accounts back newest login first, returning
 * the password column exactly as stored. deleteUserPwd and updateUserPwd write the password column
 * directly, without calling stringEncrpty. Both constructors fetch the XorAndBase64 instance from
 * the application, which insert and update rely on.
 */
package evtenia.net.mobile.qimooclive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

/**
 * 用户数据库操作类
 */
public class UserDao {
	
	
	private DBOpenHelper helper;
	private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// 加密和解密
	private XorAndBase64 xorAndBase64Instance = null;
	
	/**
	 * Needed to look up the XorAndBase64 instance.
	 */
	final MlsApplication application;

	public UserDao(Context context) {
		helper = DBOpenHelper.getInstance(context);
		// The application context must be an MlsApplication, or this cast throws
		// ClassCastException.
		application = ((MlsApplication) context.getApplicationContext());
		if (null == xorAndBase64Instance) {
			xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(application);
		}
	}

	
	public UserDao(DBOpenHelper helper,MlsApplication application) {
		this.helper = helper;
		this.application = application;
		xorAndBase64Instance = XorAndBase64.getXorAndBase64Instance(application);
	}

	/**
	 * 插入用户
	 * 
	 * @param user
	 */
	public void insert(User user) {
		// Existence is checked by username and siteId, but the update branch matches rows by
		// userid, and username is not rewritten there. Any exception, including one from
		// encryption, is printed and swallowed.
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			Cursor c = db.rawQuery("SELECT    count(*)  from user WHERE  username=? and siteId=?",
							new String[] { user.getUsername(),String.valueOf(user.getSiteId()) });
			c.moveToFirst();
			int count = c.getInt(0);
			c.close();
			if (count != 0) {
				db.execSQL("update user set userid=? , siteid=?, siteName=?  ,password=? , name=?  ,department=?  ,lastlogintime=?  ,mobilephone=? where userid=?",
								new Object[] { user.getUserId(),user.getSiteId(),
										user.getSiteName(), xorAndBase64Instance.stringEncrpty(user.getPassword()), user.getName(),
										user.getDepartment(),user.getLastLoginTime(),user.getMobilePhone(), user.getUserId() });
			} else {
				db.execSQL("INSERT INTO user(userid ,siteid ,username , password  , name ,department ,lastlogintime ,siteName,mobilephone) VALUES(?,?,?,?,?,?,?,?,?)",
								new Object[] {user.getUserId(),user.getSiteId(),user.getUsername(),xorAndBase64Instance.stringEncrpty(user.getPassword()),user.getName(),
										user.getDepartment(),user.getLastLoginTime(),user.getSiteName(),user.getMobilePhone()});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新用户信息
	 * 
	 * @param user
	 */
	public void update(User user) {
		// Matches rows by username and siteName rather than siteId, and leaves siteName and
		// mobilephone unchanged. Exceptions propagate to the caller.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("update user set userid=?,siteid=?,password=?,name=?,department=?,lastlogintime=?  where username=? and siteName=?",
						new Object[] { user.getUserId(), user.getSiteId(),xorAndBase64Instance.stringEncrpty(user.getPassword()),
								user.getName(),user.getDepartment() ,user.getLastLoginTime() ,user.getUsername(),user.getSiteName()
								});
	}

	/**
	 * Matches either username or mobile phone within siteName; with several matches, the row with
	 * the greatest lastlogintime is used. The returned User carries the passed-in userName and
	 * mobilePhone, not the stored ones, and siteName is not set. Returns null when nothing
	 * matches.
	 */
	public User checkUser(String userName, String mobilePhone,String siteName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		User user = null;
		if(db != null){
		Cursor c = db.rawQuery("SELECT userid, siteid, name ,password,department ,lastlogintime  FROM user WHERE (username=? or mobilephone=?) and siteName=? ORDER BY lastlogintime DESC",
				new String[]{userName,mobilePhone,siteName});
			if(null != c ){
				if (c.moveToFirst()) {
					user = new User();
					user.setUserId(c.getInt(0));
					user.setSiteId(c.getInt(1));
					user.setUsername(userName);
					user.setMobilePhone(mobilePhone);
					user.setName(c.getString(2));
					user.setPassword(c.getString(3));
					user.setDepartment(c.getString(4));
					user.setLastLoginTime(c.getString(5));
				}
				c.close();
			}
		
		}
		return user;
	}
	/**
	 * 判断用户是否存在
	 * @return true存在账号,false不存在账号
	 */
	public boolean isHasUser() {
		// Any row at all counts; an error yields false, and the cursor is closed in finally either
		// way.
		boolean isSuc = false;
		Cursor c = null;
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			c = db.rawQuery("SELECT    count(*)  from user", null);
			c.moveToFirst();
			int count = c.getInt(0);
			if(count != 0) {
				isSuc = true ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(c != null){
				c.close();
			}
		}
		return isSuc;
	}

	public List<User> getUserMessage() {
		List<User> list = new ArrayList<User>();
		SQLiteDatabase db = helper.getWritableDatabase();
		if (null != db) {
			// The single comma-joined string acts as the column list; values are then read by
			// column name, so their order in the string does not matter.
			Cursor cursor = db.query("user", new String[] { "userid,username,password,siteid,siteName,name,mobilephone,department,lastlogintime" }, null, null, null, null, "lastlogintime desc", null);
			while (cursor.moveToNext()) {
				User user = new User();
				user.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
				user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
				user.setSiteId(cursor.getLong(cursor.getColumnIndex("siteid")));
				user.setSiteName(cursor.getString(cursor.getColumnIndex("siteName")));
				user.setName(cursor.getString(cursor.getColumnIndex("name")));
				user.setPassword(cursor.getString(cursor.getColumnIndex("password")));
				user.setMobilePhone(cursor.getString(cursor.getColumnIndex("mobilephone")));
				user.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
				user.setLastLoginTime(cursor.getString(cursor.getColumnIndex("lastlogintime")));
				list.add(user);
			}
			cursor.close();
		}
		return list;
	}
    /**
     * 删除用户密码
     * @param userId
     */
	public void deleteUserPwd(String userId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues valus = new ContentValues();
		// Blanks the password but keeps the row, so isHasUser still returns true.
		valus.put("password", "");
		db.update("user",valus,"userid = ?",new String[]{userId});
	}


	public void updateUserPwd(String userId, String newPassWord) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues valus = new ContentValues();
		// newPassWord is stored as given, without stringEncrpty. userId is matched as a string.
		valus.put("password", newPassWord);
		db.update("user",valus,"userid = ?",new String[]{userId});
	}
	
}
