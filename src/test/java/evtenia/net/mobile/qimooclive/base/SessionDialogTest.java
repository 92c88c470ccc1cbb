/*
 * Checks checkStatusCode on the center activity. A 401 checked on a worker thread must return
 * without blocking that thread and show the session_overtime dialog. Pressing yes starts the
 * splash, finishes the activity and ends the dialog's looper thread. The looper is taken by
 * reflection from the dialog's mHandler field before the click, so that its thread can be joined
 * afterwards.
 */
package evtenia.net.mobile.qimooclive.base;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.center.CenterActivity;
import evtenia.net.mobile.qimooclive.activity.login.QimoocSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionDialogTest extends AppTestBase {

    @Test
    public void unauthorisedReplyShowsTheSessionDialogThatRestartsAtTheSplash() throws Exception {
        login("teacher", "123456");
        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // A 200 status is checked first, on the test thread.
        center.checkStatusCode(200);
        // A reply's status is checked on the request's thread, which must go on.
        Thread worker = new Thread(() -> center.checkStatusCode(401));
        worker.start();
        // The join is bounded at five seconds; a worker that is still alive means checkStatusCode
        // blocked its caller.
        worker.join(5000);
        assertFalse(worker.isAlive());
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.logout_content);
            return text != null && text.getText().toString().equals(app.getString(R.string.session_overtime));
        });
        // The dialog runs on its own looper thread, which yes ends.
        Looper dialogLooper = ReflectionHelpers.<Handler>getField(ShadowDialog.getLatestDialog(), "mHandler").getLooper();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).performClick();
        // The splash start must already be queued by the time the click returns.
        assertEquals(QimoocSplashActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
        // Joining with a limit and then checking isAlive shows that yes quit the dialog's looper.
        dialogLooper.getThread().join(5000);
        assertFalse(dialogLooper.getThread().isAlive());
    }
}
