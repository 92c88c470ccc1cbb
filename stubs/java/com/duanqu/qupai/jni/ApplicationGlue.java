/* Stand-in for the short-video SDK's JNI glue (a device SDK no registry serves); its native libraries are the empty ones from stubs/native. */
package com.duanqu.qupai.jni;

import android.content.Context;

public class ApplicationGlue {
    public static void initialize(Context context) {
    }
}
