package evtenia.net.mobile.qimooclive.base;

import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.center.CenterActivity;
import evtenia.net.mobile.qimooclive.activity.login.QimoocSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionDialogTest extends AppTestBase {

    @Test
    public void unauthorisedReplyShowsTheSessionDialogThatRestartsAtTheSplash() {
        login("teacher", "123456");
        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        center.checkStatusCode(200);
        center.checkStatusCode(401);
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.logout_content);
            return text != null && text.getText().toString().equals(app.getString(R.string.session_overtime));
        });
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).performClick();
        assertEquals(QimoocSplashActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertTrue(center.isFinishing());
    }
}
