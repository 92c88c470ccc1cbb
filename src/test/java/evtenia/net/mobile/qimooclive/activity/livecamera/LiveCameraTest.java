/*
 * Runs the live broadcast screen for content 101 after logging in. It checks the push URL and
 * pushing state, the member list and the server-side chat group, an incoming chat message, and the
 * toggles in the more dialog. It then checks that back stops pushing and leaves the group.
 */
package evtenia.net.mobile.qimooclive.activity.livecamera;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LiveCameraTest extends AppTestBase {

    private String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so call
        // this only once the row exists.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void liveScreenPushesJoinsTheChatAndQuitsOnBack() {
        login("teacher", "123456");
        Intent intent = new Intent(app, LiveCameraActivity.class).putExtra("content_id", 101);
        LiveCameraActivity live = Robolectric.buildActivity(LiveCameraActivity.class, intent).setup().get();
        RecyclerView members = (RecyclerView) live.findViewById(R.id.right_list);
        // Members load asynchronously, so wait for all three rows.
        waitFor(() -> members.getAdapter().getItemCount() == 3);
        assertEquals("rtmp://push.example/live/101", live.mLivePusher.getPushUrl());
        assertTrue(live.mLivePusher.isPushing());
        assertEquals("张老师", text(members, 2, R.id.my_text));
        // The server-side group now lists a third id after the two existing members.
        assertEquals(Arrays.asList("stu_2001", "stu_2002", "qm1001"), api.tribeMembers("9101"));

        RecyclerView chat = (RecyclerView) live.findViewById(R.id.im_list);
        // Row 0 of the chat list has an empty name.
        assertEquals("", text(chat, 0, R.id.my_name));
        live.mTribeChannel.deliver("学员小王", "老师好");
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        // Sender names are shown with a trailing colon.
        assertEquals("学员小王:", text(chat, 1, R.id.my_name));
        assertEquals("老师好", text(chat, 1, R.id.my_text));

        click(live, R.id.live_more);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((ToggleButton) dialog.findViewById(R.id.my_flash)).performClick();
        ((ToggleButton) dialog.findViewById(R.id.microphone)).performClick();
        ((ToggleButton) dialog.findViewById(R.id.switch_)).performClick();
        ((ToggleButton) dialog.findViewById(R.id.chat_tv)).performClick();
        // One click each turns the flash on, mutes, switches away from the front camera and hides
        // the chat list.
        assertTrue(live.mLivePusher.isFlashOn());
        assertTrue(live.mLivePusher.isMute());
        assertFalse(live.mLivePusher.isFrontCamera());
        assertEquals(View.GONE, chat.getVisibility());
        dialog.findViewById(R.id.dialog_back).performClick();
        assertFalse(dialog.isShowing());

        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(live.isFinishing());
        assertFalse(live.mLivePusher.isPushing());
        // Leaving the group happens asynchronously, so wait for the server list to drop back to
        // two.
        waitFor(() -> api.tribeMembers("9101").size() == 2);
    }
}
