/* Stand-in for xUtils' ViewUtils (not served by any registry): no class of the project carries its annotations. */
package com.lidroid.xutils;

import android.app.Activity;

public class ViewUtils {
    public static void inject(Activity activity) {
    }
}
