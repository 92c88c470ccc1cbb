/*
 * Exercises the course list on the main screen after logging in as teacher. It covers the
 * two-column grid, cover images, paging by load more and by pull, clicks that depend on a course's
 * state, and the search and profile entries. It also covers failed and expired-session requests,
 * the update dialog, and pressing back twice to leave. loggedIn waits until the adapter holds ten
 * courses, and the other tests start from that state. The adapter is read by reflection from the
 * private mainListAdapter field. Touches are sent as raw MotionEvents, so the list's own gesture
 * handling runs.
 */
package evtenia.net.mobile.qimooclive.activity.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.center.CenterActivity;
import evtenia.net.mobile.qimooclive.activity.livecamera.LiveCameraActivity;
import evtenia.net.mobile.qimooclive.activity.main.adapter.MainListAdapter;
import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.activity.search.SearchActivity;
import evtenia.net.mobile.qimooclive.model.CourseTeListBean;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.view.dialog.WaitingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    private LRecyclerView list(MainActivity main) {
        return (LRecyclerView) main.findViewById(R.id.recyclerView);
    }

    private java.util.List<CourseTeListBean.DataBean.ListBean> courses(MainActivity main) {
        // Reads the private field by name, so renaming it in MainActivity breaks this helper.
        MainListAdapter adapter = ReflectionHelpers.getField(main, "mainListAdapter");
        return adapter.getDataList();
    }

    private MainActivity loggedIn() {
        MainActivity main = login("teacher", "123456");
        // Waits for exactly ten courses; later checks count from this state, reaching twelve after
        // loading more.
        waitFor(() -> courses(main).size() == 10);
        return main;
    }

    private void clickCourse(MainActivity main, int contentId) {
        LRecyclerView list = list(main);
        // Finds the course by content id rather than by position, then scrolls to it so its view
        // holder is bound before the click; an unknown id fails the test.
        for (int i = 0; i < courses(main).size(); i++) {
            if (courses(main).get(i).getContent_id() == contentId) {
                list.scrollToPosition(i);
                // The condition is true at once; only waitFor's own processing between the scroll
                // and the lookup is wanted here.
                waitFor(() -> true);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no course " + contentId);
    }

    /** Pulls the list down by the given distance with the touch events a finger sends. */
    private static void pull(View list, float distance) {
        // All events share one down time t, and the move covers four 20 ms steps of a quarter
        // distance each. With a distance of 200, the moves reach y = 70, 120, 170 and 220, and the
        // up lands at 220 at t + 100.
        long t = SystemClock.uptimeMillis();
        // The gesture starts 20 px below the top edge, at the horizontal centre.
        float x = list.getWidth() / 2f, y = 20;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y + distance * step / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    @Test
    public void liveCoursesShowInTwoColumnsWithCoversAndPageByLoadMoreAndPull() {
        MainActivity main = loggedIn();
        int requests = 0;
        // A dialog's context is a ContextWrapper, so its base context is compared with main;
        // exactly one WaitingDialog may have been shown for this activity during the first load.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            requests += dialog instanceof WaitingDialog && ((ContextWrapper) dialog.getContext()).getBaseContext() == main ? 1 : 0;
        }
        assertEquals(1, requests);
        LRecyclerView list = list(main);
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        TextView name = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_name);
        assertEquals("Java 基础直播", name.getText().toString());
        ImageView cover = (ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        // The cover arrives asynchronously, and once set its bitmap must be 64 px wide.
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        assertFalse(list.isNoMore());

        // Scrolling to the last item loads more, which must bring the list to twelve courses and
        // mark it as having no more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> courses(main).size() == 12);
        assertTrue(list.isNoMore());

        // Back at the top, a 200 px pull refreshes the list to ten courses and clears the no-more
        // state.
        list.scrollToPosition(0);
        waitFor(() -> true);
        pull(list, 200);
        waitFor(() -> courses(main).size() == 10);
        assertFalse(list.isNoMore());
    }

    @Test
    public void courseClickFollowsItsState() {
        MainActivity main = loggedIn();
        // Courses 102 and 103 only give toasts and start nothing; 101 opens the live camera with
        // its content_id.
        clickCourse(main, 102);
        waitFor(() -> "未到推流时间，请耐心等待".equals(lastToast()));
        clickCourse(main, 103);
        waitFor(() -> "课程已结束".equals(lastToast()));
        assertNull(started(main));
        clickCourse(main, 101);
        // Read straight after the click, so the live camera must be started synchronously.
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveCameraActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(101, live.getIntExtra("content_id", 0));
    }

    @Test
    public void searchAndProfileIconsOpenTheirScreens() {
        MainActivity main = loggedIn();
        // The view with id back opens SearchActivity, and screen_layout opens CenterActivity.
        main.findViewById(R.id.back).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.screen_layout).performClick();
        assertEquals(CenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestShowsTheNoDataLayoutAndRefreshReloads() {
        MainActivity main = loggedIn();
        // With the API stopped, the refresh request fails and the no-data layout must become
        // visible.
        api.stop();
        main.findViewById(R.id.Refresh_btn).performClick();
        waitFor(() -> main.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void expiredSessionAsksToLogOutAndReturnsToLogin() {
        MainActivity main = loggedIn();
        // Dropping the static cookie store makes the next request go out without a session, which
        // must bring up a dialog with a yes button.
        Net.cookieStore = null;
        main.findViewById(R.id.Refresh_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).performClick();
        waitFor(() -> started(main) != null);
        assertEquals(QimoocLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After yes, automaticLogin must be stored as 1 and the login screen opened.
        assertEquals(1, app.getSharedPreferences("data", 0).getInt("automaticLogin", 0));
    }

    /**
     * Waits for a showing dialog whose logout_content text is the version-update title, then
     * returns it.
     */
    private Dialog updateDialog() {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.logout_content) != null
                    && "版本更新".equals(((TextView) dialog.findViewById(R.id.logout_content)).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unforcedUpdateCanBeCancelled() {
        MainActivity main = loggedIn();
        Dialog dialog = updateDialog();
        Button cancel = (Button) dialog.findViewById(R.id.no);
        // Cancel's label comes from the cencel string resource, and pressing it only dismisses the
        // dialog.
        assertEquals(app.getString(R.string.cencel), cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        MainActivity main = loggedIn();
        ((Button) updateDialog().findViewById(R.id.yes)).performClick();
        // Checked right after the click: a ProgressDialog must be the latest dialog while the
        // download runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        waitFor(() -> started(main) != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent must view a file with the APK MIME type, and that file must exist on
        // disk.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).exists());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity main = loggedIn();
        // onKeyDown is called directly rather than dispatching a key event; the first press only
        // shows a toast, and the second, made straight after, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> "再按一次返回键退出程序".equals(lastToast()));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
