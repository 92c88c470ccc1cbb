/*
 * Tests the search screen after logging in. A query fills the result list, whose first row is a
 * header with the result count. Result rows follow the same state rules as on the main screen, and
 * empty input is refused. History tags are kept newest first without duplicates, a tag searches
 * again, and the history can be cleared. The header helper reads row 0 of the list and gives an
 * empty string while that row is not bound. The tags helper reads the FlowTagLayout children in
 * display order. An emptied cookie store leads to the logout dialog.
 */
package evtenia.net.mobile.qimooclive.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import evtenia.net.mobile.qimooclive.AppTestBase;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.livecamera.LiveCameraActivity;
import evtenia.net.mobile.qimooclive.activity.login.QimoocLoginActivity;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.view.FlowTagLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    private SearchActivity open() {
        login("teacher", "123456");
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private void search(SearchActivity search, String text) {
        type(search, R.id.seach_tv, text);
        click(search, R.id.seach_btn);
    }

    private String header(SearchActivity search) {
        LRecyclerView list = (LRecyclerView) search.findViewById(R.id.myLRecyclerView);
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // An unbound row 0 gives an empty string, so waitFor conditions can poll before the
        // results arrive.
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.header_tv)).getText().toString();
    }

    private List<String> tags(SearchActivity search) {
        FlowTagLayout flow = (FlowTagLayout) search.findViewById(R.id.search_flow_item);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            tags.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return tags;
    }

    @Test
    public void searchShowsTheResultsWithTheirCountAndOpensACourse() {
        SearchActivity search = open();
        search(search, "Java");
        // A visible list is not enough; the header must also show the count.
        waitFor(() -> search.findViewById(R.id.myLRecyclerView).getVisibility() == View.VISIBLE && header(search).contains("2"));
        assertEquals("相关搜索结果（2）", header(search));
        LRecyclerView list = (LRecyclerView) search.findViewById(R.id.myLRecyclerView);
        // Position 0 is the header, so the two results sit at 1 and 2. Position 2 gives a
        // not-yet-started toast, and position 1 opens the live camera for content 101.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> "未到推流时间，请耐心等待".equals(lastToast()));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent live = shadowOf(search).getNextStartedActivity();
        assertEquals(LiveCameraActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(101, live.getIntExtra("content_id", 0));
    }

    @Test
    public void noMatchShowsTheNoDataLabel() {
        SearchActivity search = open();
        // A query with no match must show the seach_data view and a count of zero.
        search(search, "化学");
        waitFor(() -> search.findViewById(R.id.seach_data).getVisibility() == View.VISIBLE);
        assertEquals("相关搜索结果（0）", header(search));
    }

    @Test
    public void emptyTextIsRefused() {
        SearchActivity search = open();
        // Clicks with the text field untouched, so the empty input must give a toast and no
        // search.
        search.findViewById(R.id.seach_btn).performClick();
        waitFor(() -> "输入搜索内容".equals(lastToast()));
    }

    @Test
    public void historyKeepsNewestFirstWithoutDuplicatesAndATagSearchesAgain() {
        SearchActivity search = open();
        search(search, "Java");
        search(search, "直播");
        // The trailing space is trimmed, so this repeats the first term. That moves the existing
        // entry to the front instead of adding a third one.
        search(search, "Java ");
        assertEquals(java.util.Arrays.asList("Java", "直播"), tags(search));

        FlowTagLayout flow = (FlowTagLayout) search.findViewById(R.id.search_flow_item);
        // Clicking the second tag copies its text into the field, moves it to the front and
        // searches again, which gives twelve results.
        flow.getChildAt(1).performClick();
        assertEquals("直播", ((TextView) search.findViewById(R.id.seach_tv)).getText().toString());
        assertEquals(java.util.Arrays.asList("直播", "Java"), tags(search));
        waitFor(() -> header(search).equals("相关搜索结果（12）"));

        // The tags stay empty in a newly created screen too, so clearing removes the history from
        // storage, not only from the view.
        click(search, R.id.clean_history);
        assertTrue(tags(search).isEmpty());
        assertTrue(tags(Robolectric.buildActivity(SearchActivity.class).setup().get()).isEmpty());
    }

    @Test
    public void clearIconReturnsToTheHistoryAndCancelCloses() {
        SearchActivity search = open();
        search(search, "Java");
        waitFor(() -> search.findViewById(R.id.myLRecyclerView).getVisibility() == View.VISIBLE);
        // The clear icon hides the results and shows the history again.
        click(search, R.id.clear_text);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_flow_item).getVisibility());
        waitFor(() -> true);
        FlowTagLayout flow = (FlowTagLayout) search.findViewById(R.id.search_flow_item);
        // The first tag's left edge must lie beyond the layout's left padding, so its margin
        // survives the flow being shown again.
        assertTrue("the tag keeps its margin", flow.getChildAt(0).getLeft() > flow.getPaddingLeft());
        assertEquals(View.GONE, search.findViewById(R.id.myLRecyclerView).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.cancel_btn).getVisibility());
        click(search, R.id.cancel_btn);
        assertTrue(search.isFinishing());
    }

    @Test
    public void expiredSessionAsksToLogOut() {
        SearchActivity search = open();
        // With no cookie store, the search request must bring up the logout dialog, and confirming
        // it opens the login screen.
        Net.cookieStore = null;
        search(search, "Java");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.yes)).performClick();
        waitFor(() -> started(search) != null);
        assertEquals(QimoocLoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
