/*
 * Binds course entries from CourseTeListBean into item_main_list rows for search results, on top
 * of ListBaseAdapter, from which mDataList is inherited. For each row it looks up five child views
 * through the holder. The entry's status picks the badge's text, text color and border background.
 * The image address built by StringUtils.getImgUrl goes to ImageLoader, and the name and the start
 * and end dates pass through StringUtils.isStrEmpty before being set.
 */
package evtenia.net.mobile.qimooclive.activity.search.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.base.adapter.ListBaseAdapter;
import evtenia.net.mobile.qimooclive.base.adapter.SuperViewHolder;
import evtenia.net.mobile.qimooclive.model.CourseTeListBean;
import evtenia.net.mobile.qimooclive.utils.ImageLoader;
import evtenia.net.mobile.qimooclive.utils.StringUtils;

public class SearchListAdapter extends ListBaseAdapter<CourseTeListBean.DataBean.ListBean> {
    /**
     * Kept alongside the copy given to super, for colour lookups and for ImageLoader.
     */
    private Context mContext;

    public SearchListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CourseTeListBean.DataBean.ListBean item = mDataList.get(position);
        ImageView img = holder.getView(R.id.img);
        TextView content_name = holder.getView(R.id.content_name);
        TextView start_date = holder.getView(R.id.start_date);
        TextView end_date = holder.getView(R.id.end_date);
        TextView site_name_tv_grid = holder.getView(R.id.site_name_tv_grid);

        // Only statuses 0 (blue, 未开始), 1 (green, 可推流) and 2 (gray, 已结束) are handled. Any other
        // value leaves the badge's text, color and background as they already were on this row.
        switch (item.getStatus()) {
            case 0:
                site_name_tv_grid.setTextColor(mContext.getResources().getColor(R.color.main_color_blue));
                site_name_tv_grid.setText("未开始");
                site_name_tv_grid.setBackgroundResource(R.drawable.border_couser_search);
                break;

            case 1:
                site_name_tv_grid.setTextColor(mContext.getResources().getColor(R.color.green_41cf4e));
                site_name_tv_grid.setText("可推流");
                site_name_tv_grid.setBackgroundResource(R.drawable.border_couser_liveing);
                break;

            case 2:
                site_name_tv_grid.setTextColor(mContext.getResources().getColor(R.color.gray));
                site_name_tv_grid.setText("已结束");
                site_name_tv_grid.setBackgroundResource(R.drawable.border_couser_nosearch);
                break;
        }

        // img_url is turned into a loadable address before ImageLoader fetches it into img.
        final String url = StringUtils.getImgUrl(item.getImg_url());
        ImageLoader.displayByUrl(mContext, url, img);
        content_name.setText(StringUtils.isStrEmpty(item.getContent_name()));
        start_date.setText(StringUtils.isStrEmpty(item.getStart_date()));
        end_date.setText(StringUtils.isStrEmpty(item.getEnd_date()));
    }
}
