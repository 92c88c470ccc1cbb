/*
 * Runs WeChat sign-in from start to finish. The login button starts WXEntryActivity, which is then
 * built from that intent so it handles the SDK's answer. The activity it leads to is then
 * followed, either to the main screen or to the bind screen. WXAPIFactory.signedInAccount is a
 * static that chooses which WeChat account the answer is for; null is used for the cancelled case,
 * and the field is reset after each test. The entry field holds the last WXEntryActivity that was
 * built, so a test can check that it finished.
 */
package evtenia.net.mobile.qimooclive.activity.login;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.login.register.WXRegisterActivity;
import evtenia.net.mobile.qimooclive.activity.main.MainActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeChatLoginTest extends AppTestBase {
    private WXEntryActivity entry;

    /**
     * Resets the static account so that one test's sign-in cannot carry over into the next.
     */
    @After
    public void signOutOfWeChat() {
        WXAPIFactory.signedInAccount = null;
    }

    /** Presses the WeChat button and runs WeChat's answer through the app's WeChat entry. */
    private QimoocLoginActivity pressWeChat(String account) {
        // Set before the click and before the entry activity is built, so that activity's setup
        // sees this account.
        WXAPIFactory.signedInAccount = account;
        QimoocLoginActivity login = Robolectric.buildActivity(QimoocLoginActivity.class).setup().get();
        click(login, R.id.WXloginSubmitBtn);
        // The login screen must launch the WeChat entry directly; its intent is reused to build
        // that activity.
        Intent toWeChatEntry = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toWeChatEntry.getComponent().getClassName());
        entry = Robolectric.buildActivity(WXEntryActivity.class, toWeChatEntry).setup().get();
        return login;
    }

    /**
     * Waits until from has started something, checks that it is target, and builds target from
     * that exact intent so extras such as the union id arrive.
     */
    private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> target) {
        waitFor(() -> started(from) != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    @Test
    public void boundWeChatAccountOpensTheMainScreen() {
        QimoocLoginActivity login = pressWeChat("wx_teacher");
        follow(login, MainActivity.class);
        assertEquals("teacher", MlsApplication.user.getUsername());
    }

    @Test
    public void cancelledAuthorisationOnlyClosesTheWeChatEntry() {
        QimoocLoginActivity login = pressWeChat(null);
        assertTrue(entry.isFinishing());
        // Lets one second pass after the entry has finished; no activity may start during that
        // time.
        long tokenWouldHaveReturned = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > tokenWouldHaveReturned);
        assertNull(started(login));
    }

    @Test
    public void unboundWeChatAccountIsBoundWithAPassword() {
        QimoocLoginActivity login = pressWeChat("wx_newcomer");
        WXRegisterActivity register = follow(login, WXRegisterActivity.class);
        // The bind screen must receive the unbound account's union id as an extra.
        assertEquals("union-newcomer", register.getIntent().getStringExtra(WXRegisterActivity.WXUNIONID));

        // Submitting with nothing typed, then with only a username, must give the two
        // missing-field toasts in that order.
        click(register, R.id.submit);
        waitFor(() -> "未填写用户名".equals(lastToast()));
        type(register, R.id.username_txt, "teacher");
        click(register, R.id.submit);
        waitFor(() -> "未填写密码".equals(lastToast()));

        type(register, R.id.pass_txt, "wrong");
        click(register, R.id.submit);
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        // A wrong password leaves the bind screen open, with no activity started.
        assertNull(started(register));

        type(register, R.id.pass_txt, "123456");
        click(register, R.id.submit);
        follow(register, MainActivity.class);
        assertEquals("teacher", MlsApplication.user.getUsername());
        // A successful bind opens the main screen and finishes the bind screen.
        assertTrue(register.isFinishing());
    }

    @Test
    public void backClosesTheBindScreen() {
        // Built without an intent, so back must work without any union id extra.
        WXRegisterActivity register = Robolectric.buildActivity(WXRegisterActivity.class).setup().get();
        click(register, R.id.mycourse_detail_back_tv1);
        assertTrue(register.isFinishing());
    }
}
