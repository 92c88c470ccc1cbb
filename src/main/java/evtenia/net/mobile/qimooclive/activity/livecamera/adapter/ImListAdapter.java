/*
 * Binds chat message rows for a list: each LiveImBean item fills the item_im layout's message text
 * and a name label, and the name is shown as the nickname followed by a colon.
 */
package evtenia.net.mobile.qimooclive.activity.livecamera.adapter;

import android.content.Context;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.base.adapter.ListBaseAdapter;
import evtenia.net.mobile.qimooclive.base.adapter.SuperViewHolder;
import evtenia.net.mobile.qimooclive.model.LiveImBean;
import evtenia.net.mobile.qimooclive.utils.StringUtils;

public class ImListAdapter extends ListBaseAdapter<LiveImBean> {

    private Context mContext;

    public ImListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_im;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        LiveImBean item = mDataList.get(position);
        TextView mTextView=holder.getView(R.id.my_text);
        TextView my_name=holder.getView(R.id.my_name);
        mTextView.setText(StringUtils.isStrEmpty(item.getMsg()));

        // The name view is written in both branches, so each bind replaces its earlier text; with
        // no usable nickname it is blanked rather than showing a lone colon.
        if (!"".equals(StringUtils.isStrEmpty(item.getNick_name()))){
            my_name.setText(StringUtils.isStrEmpty(item.getNick_name()+":"));
        }else{
            my_name.setText("");
        }
    }

}
