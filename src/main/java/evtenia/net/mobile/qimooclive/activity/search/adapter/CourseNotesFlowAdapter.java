/*
 * Backs a list-style widget with HistoryBean entries and shows each entry's name in an item_search
 * row. The adapter owns one list: addData appends, setData and clearAndAddData replace, and
 * clearData empties it. Each of these ends with notifyDataSetChanged so attached views redraw.
 * getList hands out the live list itself, so edits made through it are not announced until one of
 * these methods runs.
 */
package evtenia.net.mobile.qimooclive.activity.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.model.HistoryBean;
import evtenia.net.mobile.qimooclive.utils.StringUtils;

public class CourseNotesFlowAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The field is never reassigned, only emptied and refilled, so a reference taken from getList
     * keeps showing the current data.
     */
    private List<HistoryBean> mDataList = new ArrayList<>();

    public CourseNotesFlowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows the slot and not the entry once data is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against parent with attachToRoot false applies the row's layout params but
        // leaves attaching the view to the host widget.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false);
        TextView mTextView = v.findViewById(R.id.home_flow_txt);
        mTextView.setText(StringUtils.isStrEmpty(mDataList.get(position).getName()));
        return v;
    }

    /**
     * 添加更多数据，adapter的数据会增加到尾部
     */
    public void addData(List<HistoryBean> datas) {
        mDataList.addAll(datas);
        super.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    public void setData(List<HistoryBean> datas) {
        // 清除数据
        mDataList.clear();
        // Clear runs before addAll on the same list, so passing the result of getList back in
        // leaves the adapter empty: clear empties it, then nothing is left to add.
        mDataList.addAll(datas);
        super.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<HistoryBean> getList() {
        return mDataList;
    }

    public void clearAndAddData(List<HistoryBean> datas) {
        mDataList.clear();
        // addData both appends and notifies, so this replace needs no notify call of its own.
        addData(datas);
    }

    public void clearData() {
        mDataList.clear();
        super.notifyDataSetChanged();
    }
}
