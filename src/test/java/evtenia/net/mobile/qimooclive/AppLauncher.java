package evtenia.net.mobile.qimooclive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.activity.login.QimoocSplashActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, from its launcher, with the API stand-in as its proxy
 * (the host's part comes from AppTestBase), and writes a screenshot of each screen it reaches to
 * target/screens. Run: mvn -q test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        QimoocSplashActivity splash = Robolectric.buildActivity(QimoocSplashActivity.class).setup().get();
        screenshot(splash, "1-splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(startedIs(splash, QimoocLoginActivity.class));
        Activity login = Robolectric.buildActivity(QimoocLoginActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        screenshot(login, "2-login");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
