/*
 * Binds member rows for a list: each TribeMembersBean.DataBean.ListBean item supplies an icon,
 * turned into a full image URL by StringUtils.getImgUrl and loaded by ImageLoader, and a nickname
 * shown in item_right_view.
 */
package evtenia.net.mobile.qimooclive.activity.livecamera.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.base.adapter.ListBaseAdapter;
import evtenia.net.mobile.qimooclive.base.adapter.SuperViewHolder;
import evtenia.net.mobile.qimooclive.model.TribeMembersBean;
import evtenia.net.mobile.qimooclive.utils.ImageLoader;
import evtenia.net.mobile.qimooclive.utils.StringUtils;

public class RightViewListAdapter extends ListBaseAdapter<TribeMembersBean.DataBean.ListBean> {

    private Context mContext;

    public RightViewListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_right_view;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TribeMembersBean.DataBean.ListBean item = mDataList.get(position);
        ImageView iconImg = holder.getView(R.id.icon_img);
        TextView my_text=holder.getView(R.id.my_text);
        // The raw icon value goes through getImgUrl first; the loader gets only the result, along
        // with the context kept from the constructor.
        String url= StringUtils.getImgUrl(item.getIcon_url());
        ImageLoader.displayByUrl(mContext,url,iconImg);
        my_text.setText(StringUtils.isStrEmpty(item.getNick()));
    }

}
