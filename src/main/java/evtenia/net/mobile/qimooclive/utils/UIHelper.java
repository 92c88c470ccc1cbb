/*
 * Starts an activity from another, optionally carrying a Bundle of extras.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UIHelper {

	public static void jumpToActivity(Activity activity, Class<?> cls) {
		// An Activity context needs no new-task flag to start another activity.
		activity.startActivity(new Intent(activity, cls));
	}

	public static void jumpWithParam(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
