/*
 * Keeps small settings in private SharedPreferences: a landscape flag, a seek bar value, and a
 * viewing history saved as a JSON array of HistoryBean through fastjson. Each add reads the stored
 * list, drops entries whose name matches the new one, appends it and rewrites the whole array, so
 * the list is kept oldest first.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evtenia.net.mobile.qimooclive.model.HistoryBean;

public class StorageUtil {
	public static void setScreenPreferences(Context c,boolean b){		
		SharedPreferences sp = c.getSharedPreferences("SCREEN_L",Context.MODE_PRIVATE);
		sp.edit().putBoolean("screen_l", b).commit();
	}
	
	public static boolean getScreenPreferences(Context c){	
		SharedPreferences sp = c.getSharedPreferences("SCREEN_L",Context.MODE_PRIVATE);
		boolean b = sp.getBoolean("screen_l", false);
		return b;
	}
	
	public static void setSeekBarPreferences(Context c,int num){		
		SharedPreferences sp = c.getSharedPreferences("SeekBar",Context.MODE_PRIVATE);
		sp.edit().putInt("SeekBar", num).commit();
	}
	
	public static int getSeekBarPreferences(Context c){	
		SharedPreferences sp = c.getSharedPreferences("SeekBar",Context.MODE_PRIVATE);
		int num = sp.getInt("SeekBar",0);
		return num;
	}
	
	/**
	 * Removing the entry with the same name before appending moves a re-added item to the end,
	 * which is the newest position.
	 */
	public static void setHistoryPreferences(Context c,HistoryBean h){		
		List<HistoryBean> ls;
		if(getHistoryPreferences(c, false)!=null){
			ls = getHistoryPreferences(c, false);
		}else{
			ls = new ArrayList<HistoryBean>();
		}
		for (int i=0;i<ls.size();i++) {
			if (ls.get(i).getName().equals(h.getName())) {
				ls.remove(i);
			}
		}
		ls.add(h);
		String str = JSON.toJSONString(ls);
		Log.v("String", "" + str);
		SharedPreferences sp = c.getSharedPreferences("history",Context.MODE_PRIVATE);
		sp.edit().putString("history", str).commit();
	}
	
	/**
	 * A parse failure is caught and leaves the result null, so callers must handle null; passing b
	 * true reverses the list so the most recent entry comes first.
	 */
	public static List<HistoryBean> getHistoryPreferences(Context c,boolean b){	
		SharedPreferences sp = c.getSharedPreferences("history",Context.MODE_PRIVATE);
		String str = sp.getString("history","");
		List<HistoryBean> list = null;
		try{
			list = JSON.parseArray(str, HistoryBean.class);
			if(b){
				Collections.reverse(list);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Writes an empty string instead of removing the key.
	 */
	public static void cleanHistoryPreferences(Context c){		
		SharedPreferences sp = c.getSharedPreferences("history",Context.MODE_PRIVATE);
		sp.edit().putString("history", "").commit();
	}
}
