/*
 * Renders each service log entry as a card showing customer name and phone, avatar, employee,
 * order number, log text, time and a row of thumbnails built from a semicolon-separated images
 * string. The type given to the constructor decides whether lay_visible appears: it shows only
 * when type is 1. Tapping a thumbnail passes the full image list and its index to
 * ImageThroughActivity. The lay_visible and lay_click views are registered as child clicks for the
 * hosting screen.
 */
package com.almero.manage.module.home.ui.visit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.ui.visit.ImageThroughActivity;
import com.almero.manage.module.home.vo.VisitJournalVo;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.Arrays;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

public class VisitServiceAdapter extends BaseQuickAdapter<VisitJournalVo.RowsBean, BaseRecyclerHolder> {


    private int type;

    public VisitServiceAdapter(int type) {
        super(R.layout.item_visit_journal);
        this.type = type;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, VisitJournalVo.RowsBean item) {
        // Shows lay_visible only for type 1; other types hide it on every bound row.
        helper.setGone(R.id.lay_visible, type == 1);
        helper.setText(R.id.tv_user_info, String.format("%1$s %2$s", item.customername, item.tel));
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_header), item.icourl, R.drawable.default_head);
        helper.setText(R.id.tv_name, String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_visit_lab), item.emp));
        helper.setText(R.id.tv_order, String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_visit_lab1), item.orderno));
        helper.setText(R.id.tv_content, item.logcontext);
        helper.setText(R.id.tv_time, item.datetime);
        // The order row shows only when the entry has an order number.
        helper.setGone(R.id.lay_click, !TextUtils.isEmpty(item.orderno));
        helper.setGone(R.id.lay_add_image, !TextUtils.isEmpty(item.images));
        addGoodImage(helper, (LinearLayout) helper.getView(R.id.lay_add_image), item.images);
        helper.addOnClickListener(R.id.lay_visible);
        helper.addOnClickListener(R.id.lay_click);
    }

    private void addGoodImage(BaseRecyclerHolder baseViewHolder, LinearLayout layout, String images) {
        // When images is empty the layout is already hidden by the setGone call above, so the
        // stale thumbnails are never seen.
        if (TextUtils.isEmpty(images)) return;
        // Clears thumbnails left over from a previous binding of this recycled holder before
        // adding new ones.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // Example: "x.png;y.png;z.png" gives three thumbnails with indices 0 to 2.
        final String[] ivGroup = images.split(";");
        for (int i = 0; i < ivGroup.length; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(98, 98);
            lp.rightMargin = 22;
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Copies the loop index so the click listener captures a fixed value for this
            // thumbnail.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentThrough(Arrays.asList(ivGroup), position);
                }
            });
            // Each entry goes through the holder's getDefaultCardImage before it is loaded with
            // rounded corners.
            baseViewHolder.setImageManager(mContext, imageView, baseViewHolder.getDefaultCardImage(ivGroup[i]),
                    new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            AutoUtils.auto(imageView);
            layout.addView(imageView);
        }
    }

    /**
     * 跳转查看
     */
    public void intentThrough(List<String> ivGroup, int position) {
        // Opens the image viewer at the tapped index within the full list.
        mContext.startActivity(ImageThroughActivity.getIntent(mContext, ivGroup, position));
    }

}
