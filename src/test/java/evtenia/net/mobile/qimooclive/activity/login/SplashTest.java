package evtenia.net.mobile.qimooclive.activity.login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import evtenia.net.mobile.qimooclive.AppTestBase;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    @Test
    public void withoutStoredUserTheLoginScreenFollowsAfterTwoSeconds() {
        ActivityController<QimoocSplashActivity> controller = Robolectric.buildActivity(QimoocSplashActivity.class).setup();
        QimoocSplashActivity splash = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(startedIs(splash, QimoocLoginActivity.class));
    }
}
