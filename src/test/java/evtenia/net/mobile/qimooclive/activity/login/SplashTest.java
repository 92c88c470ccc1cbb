/*
 * Checks where the splash activity leads once its delay ends. Without a stored user it goes to
 * login. Stored credentials, or a stored WeChat union id that the server accepts, sign in again
 * and lead to the main screen. After logout, with an unknown union id, or on a network error it
 * goes back to login. A reply that is not JSON once decrypted brings up a network-error dialog
 * instead. The next helper advances the main looper in 2.1 s steps until either an activity has
 * started or that dialog is showing. unreadableServer points Proxy.PORT at a local HTTP server, so
 * the tests that use it stop it in finally.
 */
package evtenia.net.mobile.qimooclive.activity.login;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.main.MainActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.db.DBOpenHelper;
import evtenia.net.mobile.qimooclive.utils.DES;
import evtenia.net.mobile.qimooclive.utils.PrefUtils;
import evtenia.net.mobile.qimooclive.utils.Proxy;
import evtenia.net.mobile.qimooclive.utils.XorAndBase64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    private QimoocSplashActivity splash() {
        return Robolectric.buildActivity(QimoocSplashActivity.class).setup().get();
    }

    /** Waits for the splash's reply, then lets its two seconds pass. */
    private Class<?> next(QimoocSplashActivity splash) {
        // Each poll advances the paused main looper by 2100 ms, just past the two-second delay, so
        // delayed posts run; the loop ends once an activity start or the broken-network dialog is
        // visible.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            return started(splash) != null || brokenNetworkDialog() != null;
        });
        // Null tells the caller that the dialog, not a navigation, ended the wait.
        if (started(splash) == null) {
            return null;
        }
        try {
            // Turns the started intent's component name into a Class so tests can compare it with
            // assertEquals; getNextStartedActivity also takes that intent off the queue.
            return Class.forName(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the latest dialog only if it is showing and its logout_content text equals the
     * service_connect_error string; any other dialog, or none, gives null.
     */
    private Dialog brokenNetworkDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.logout_content);
        boolean broken = text != null && dialog.isShowing()
                && text.getText().toString().equals(app.getString(R.string.service_connect_error));
        return broken ? dialog : null;
    }

    /**
     * Writes the union id under the weixinUnicon preference, using the app's own base64Encrpty
     * encoding.
     */
    private void storeUnionId(String unionId) {
        PrefUtils.putString(app, "weixinUnicon", XorAndBase64.getXorAndBase64Instance(app).base64Encrpty(unionId));
    }

    @Test
    public void withoutStoredUserTheLoginScreenFollowsAfterTwoSeconds() {
        QimoocSplashActivity splash = splash();
        // At 1.9 s nothing may have started yet; next then moves time past two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(started(splash));
        assertEquals(QimoocLoginActivity.class, next(splash));
    }

    @Test
    public void storedLoginSignsInAgainAndOpensTheMainScreen() {
        login("teacher", "123456");
        // Clearing the static user makes the splash rebuild it from what login stored, which the
        // user id check then confirms.
        MlsApplication.user = null;
        assertEquals(MainActivity.class, next(splash()));
        assertEquals(1001, MlsApplication.user.getUserId());
    }

    @Test
    public void afterLogoutWithoutWeChatTheLoginScreenFollows() {
        login("teacher", "123456");
        // With automaticLogin set to 1 and no stored union id, the splash must go to login and
        // leave the user unset.
        PrefUtils.putInt(app, "automaticLogin", 1);
        MlsApplication.user = null;
        assertEquals(QimoocLoginActivity.class, next(splash()));
        assertNull(MlsApplication.user);
    }

    @Test
    public void storedWeChatUnionIdSignsInWhenBoundAndIsClearedWhenNot() {
        login("teacher", "123456");
        PrefUtils.putInt(app, "automaticLogin", 1);
        storeUnionId("union-teacher");
        MlsApplication.user = null;
        assertEquals(MainActivity.class, next(splash()));
        assertEquals("teacher", MlsApplication.user.getUsername());

        // A union id the server does not recognise must lead to login and overwrite the stored id
        // with an empty string; the null default shows that the key was written, not removed.
        storeUnionId("union-newcomer");
        assertEquals(QimoocLoginActivity.class, next(splash()));
        assertEquals("", app.getSharedPreferences("data", 0).getString("weixinUnicon", null));
    }

    @Test
    public void networkErrorOpensTheLoginScreen() {
        login("teacher", "123456");
        // Stopping the base class's API server makes the splash's request fail outright, unlike
        // the unreadable server below, which still answers.
        api.stop();
        assertEquals(QimoocLoginActivity.class, next(splash()));
    }

    /** A server whose replies decrypt to no JSON, set as the app's proxy. */
    private static HttpServer unreadableServer() throws Exception {
        // Port 0 lets the system pick a free loopback port; it is read back after start and
        // written into Proxy.PORT.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", ex -> {
            byte[] body;
            try {
                // Every request path gets the same DES-encrypted HTML body, so the reply is not
                // JSON once decrypted.
                body = DES.encryptDES("<html>maintenance</html>".getBytes(StandardCharsets.UTF_8), "CHANGEME");
            } catch (Exception e) {
                // The handler may only throw IOException, so an encryption failure is wrapped in
                // one.
                throw new java.io.IOException(e);
            }
            // The exact body length is declared before the body is written, and close ends the
            // exchange.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        broken.start();
        Proxy.PORT = broken.getAddress().getPort();
        return broken;
    }

    @Test
    public void unreadableReplyOffersToLeaveOrToLogInOffline() throws Exception {
        login("teacher", "123456");
        MlsApplication.user = null;
        HttpServer broken = unreadableServer();
        try {
            QimoocSplashActivity splash = splash();
            // next gives null here because the broken-network dialog, not an activity start, ended
            // the wait.
            assertNull(next(splash));
            // The dialog's no button takes the offline path: the stored teacher account becomes
            // the current user and the splash finishes.
            Dialog dialog = brokenNetworkDialog();
            ((Button) dialog.findViewById(R.id.no)).performClick();
            assertEquals("teacher", MlsApplication.user.getUsername());
            assertTrue(splash.isFinishing());
        } finally {
            // Stops the server even when an assertion fails.
            broken.stop(0);
        }
    }

    @Test
    public void offlineLoginIsRefusedAfterAWeek() throws Exception {
        login("teacher", "123456");
        MlsApplication.user = null;
        // Sets every stored user's lastlogintime to eight days ago, written as a string of epoch
        // milliseconds: 8 × 24 × 3600 × 1000 = 691,200,000 ms before now.
        DBOpenHelper.getInstance(app).getWritableDatabase().execSQL("update user set lastlogintime=?", new Object[]{String.valueOf(System.currentTimeMillis() - 8L * 24 * 3600 * 1000)});
        HttpServer broken = unreadableServer();
        try {
            QimoocSplashActivity splash = splash();
            assertNull(next(splash));
            ((Button) brokenNetworkDialog().findViewById(R.id.no)).performClick();
            // The offline login must be refused with the offline_Overtime_Week toast, and the
            // splash must stay open.
            waitFor(() -> app.getString(R.string.offline_Overtime_Week).equals(lastToast()));
            assertFalse(splash.isFinishing());
        } finally {
            broken.stop(0);
        }
    }
}
