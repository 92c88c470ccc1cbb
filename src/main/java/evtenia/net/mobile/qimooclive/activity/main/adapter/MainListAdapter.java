/*
 * Binds course rows for a list. For each position it takes the ListBean from mDataList and fills
 * an item_main_list row: it styles a status badge from the numeric status, resolves the image URL
 * through StringUtils.getImgUrl and loads it with ImageLoader, then sets the name and date texts.
 * The base ListBaseAdapter owns mDataList and holder creation, so this class supplies only the
 * layout id and the per-row binding.
 */
package evtenia.net.mobile.qimooclive.activity.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.base.adapter.ListBaseAdapter;
import evtenia.net.mobile.qimooclive.base.adapter.SuperViewHolder;
import evtenia.net.mobile.qimooclive.model.CourseTeListBean;
import evtenia.net.mobile.qimooclive.utils.ImageLoader;
import evtenia.net.mobile.qimooclive.utils.StringUtils;

public class MainListAdapter extends ListBaseAdapter<CourseTeListBean.DataBean.ListBean> {
    /**
     * Kept for the colour lookups and image loading in onBindItemHolder, both of which need a
     * Context.
     */
    private Context mContext;

    public MainListAdapter(Context context) {
        super(context);
        this.mContext = context;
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
        //推流日期
        TextView start_date = holder.getView(R.id.start_date);
        //结束日期
        TextView end_date = holder.getView(R.id.end_date);
        //课程状态：0 未开始，1 可推流，2 已结束
        TextView site_name_tv_grid = holder.getView(R.id.site_name_tv_grid);
        // Only statuses 0, 1 and 2 set the badge text, colour and border together. For example,
        // status 1 gives the green "可推流" text on the live border. Any other value matches no case
        // and changes nothing on the badge.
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

        //活动图标
        String url = StringUtils.getImgUrl(item.getImg_url());
        ImageLoader.displayByUrl(mContext, url, img);


        //课程名称
        content_name.setText(StringUtils.isStrEmpty(item.getContent_name()));
        start_date.setText(StringUtils.isStrEmpty(item.getStart_date()));
        end_date.setText(StringUtils.isStrEmpty(item.getEnd_date()));
    }
}
