/*
 * Exercises the personal center screen after a real login through the base class. It covers the
 * profile fetched from the API, the orientation preference, logout with its confirmation dialog,
 * and the back button.
 */
package evtenia.net.mobile.qimooclive.activity.center;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.utils.StorageUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CenterTest extends AppTestBase {

    private CenterActivity open() {
        login("teacher", "123456");
        // Built directly, without an intent; the main screen returned by login is not used.
        return Robolectric.buildActivity(CenterActivity.class).setup().get();
    }

    @Test
    public void profileShowsTheNameAndTheMaskedPhone() {
        CenterActivity center = open();
        // The profile arrives asynchronously, so wait for the phone text before asserting.
        waitFor(() -> ((TextView) center.findViewById(R.id.mine_phone_num)).getText().length() > 0);
        // The phone number keeps its first three and last four digits, with the middle four
        // masked.
        assertEquals("138****5678", ((TextView) center.findViewById(R.id.mine_phone_num)).getText().toString());
        assertEquals("张老师", ((TextView) center.findViewById(R.id.mine_name)).getText().toString());
    }

    @Test
    public void orientationChoiceIsSavedAndShownAgain() {
        CenterActivity center = open();
        // Landscape is saved as true. A fresh instance shows it checked and portrait unchecked,
        // and the two boxes exclude each other.
        click(center, R.id.ck_landscape);
        assertTrue(StorageUtil.getScreenPreferences(app));
        CenterActivity again = Robolectric.buildActivity(CenterActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.ck_landscape)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.ck_porttait)).isChecked());
        click(again, R.id.ck_porttait);
        assertFalse(StorageUtil.getScreenPreferences(app));
        assertFalse(((CheckBox) again.findViewById(R.id.ck_landscape)).isChecked());
    }

    @Test
    public void logoutAsksThenClearsTheSavedLoginAndOpensTheLoginScreen() {
        CenterActivity center = open();
        click(center, R.id.log_out);
        // Wait until the dialog is showing and its content view holds the R.string.islogout text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.logout_content)) != null
                && app.getString(R.string.islogout).equals(((TextView) ShadowDialog.getLatestDialog()
                        .findViewById(R.id.logout_content)).getText().toString()));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).performClick();
        waitFor(() -> started(center) != null);
        assertEquals(QimoocLoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences data = app.getSharedPreferences("data", 0);
        // After logout, automaticLogin is 1 and both saved strings are "" rather than removed,
        // since a removed key would return the null default.
        assertEquals(1, data.getInt("automaticLogin", 0));
        assertEquals("", data.getString("rememberPwd", null));
        assertEquals("", data.getString("weixinUnicon", null));
        // The center screen finishes itself after starting login.
        assertTrue(center.isFinishing());
    }

    @Test
    public void backCloses() {
        CenterActivity center = open();
        click(center, R.id.goBack);
        assertTrue(center.isFinishing());
    }
}
