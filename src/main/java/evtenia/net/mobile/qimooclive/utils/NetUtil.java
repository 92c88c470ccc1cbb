/*
 * Classifies the active network into one of three MlsApplication constants.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import evtenia.net.mobile.qimooclive.application.MlsApplication;

public class NetUtil {

	public static int getNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// No manager, no active network, or a network that is not connected all count as NONE.
		if (info == null || !info.isConnected()) {
			return MlsApplication.NONE;
		}
		// Wi-Fi maps to WIFI; every other connected type, not only mobile, maps to NET3GOR2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? MlsApplication.WIFI : MlsApplication.NET3GOR2;
	}
}
