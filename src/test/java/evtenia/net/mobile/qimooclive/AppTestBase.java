/*
 * Base for Robolectric tests. Before each test it resets app-wide statics, starts a local API
 * server and points the app's proxy preferences at it; after each test it stops the server.
 * Helpers drive the UI as a user would, by typing, clicking and logging in, and waitFor pumps the
 * main looper while background replies arrive.
 */
package evtenia.net.mobile.qimooclive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistandin.ApiServer;
import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.activity.main.MainActivity;
import evtenia.net.mobile.qimooclive.activity.login.QimoocSplashActivity;
import evtenia.net.mobile.qimooclive.activity.login.register.WXRegisterActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.db.DBOpenHelper;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for every test: the device id and granted permissions, a fresh API stand-in on a
 * free port with the app's proxy setting (the "data" preferences) pointing at it, and the app's
 * static state cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer api;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so that the app's runtime checks for these permissions pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        // A fixed device id, so code that reads it sees the same value in every run.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");
        // Statics outlive a single test in the JVM, so these fields and the ones below are reset
        // to keep state from leaking between tests.
        for (Class<?> c : new Class<?>[]{QimoocSplashActivity.class, QimoocLoginActivity.class, WXRegisterActivity.class}) {
            ReflectionHelpers.setStaticField(c, "sharedata", null);
        }
        ReflectionHelpers.setStaticField(XorAndBase64.class, "mContext", null);
        ReflectionHelpers.setStaticField(XorAndBase64.class, "mXorAndBase64", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        ReflectionHelpers.setStaticField(DBOpenHelper.class, "mInstance", null);
        MlsApplication.user = null;
        Net.cookieStore = null;
        AppConst.isLogOff = false;
        // Port 0 lets the server take whatever port is free; getPort then reads back the actual
        // port for the preferences.
        api = new ApiServer(0, "stubs/api-data.txt").start();
        // The proxy must be set before any activity is built; commit writes it synchronously.
        app.getSharedPreferences("data", 0).edit().putString("proxyIP", "localhost")
                .putString("proxyPORT", String.valueOf(api.getPort())).putBoolean("proxyAPPLY", true).commit();
    }

    @After
    public void stopHost() {
        // Stops the server so it does not outlive the test.
        api.stop();
    }

    /** Logs in through the login screen, as a user does, and returns the main screen it opens. */
    protected MainActivity login(String name, String password) {
        // setup() takes the activity through create, start and resume, so its views exist.
        QimoocLoginActivity login = Robolectric.buildActivity(QimoocLoginActivity.class).setup().get();
        type(login, R.id.loginNameEdit, name);
        type(login, R.id.loginpwdEdit, password);
        click(login, R.id.loginSubmitBtn);
        // Login replies come back on another thread, so wait until an activity has been started.
        waitFor(() -> started(login) != null);
        assertTrue(startedIs(login, MainActivity.class));
        // getNextStartedActivity consumes the intent that the checks above only peeked at.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until the condition holds: replies come back on background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of real time; each round sleeps 20 ms, so there are at most
        // about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the looper's clock and runs the tasks due in the next 20 ms, while
            // the sleep gives worker threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the last reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started and not yet taken, or null. */
    protected static Intent started(Activity activity) {
        // peek leaves the intent in place, so a later getNextStartedActivity still returns it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    protected static boolean startedIs(Activity activity, Class<?> target) {
        Intent intent = started(activity);
        // Returns false when nothing was started or the intent has no component.
        return intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(target.getName());
    }

    protected static String lastToast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the listener synchronously on the calling thread.
        view.performClick();
    }
}
