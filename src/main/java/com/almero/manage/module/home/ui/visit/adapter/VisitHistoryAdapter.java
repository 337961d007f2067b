/*
 * Renders each visit record as a card showing customer name and phone, avatar, visitor name, order
 * number, result text, time, next visit date, visit mode and a row of image thumbnails. The images
 * field is a semicolon-separated string. addGoodImage builds one thumbnail for each entry, and
 * tapping a thumbnail calls intentThrough with the full list and that index to open
 * ImageThroughActivity. Clicks on lay_visible and lay_click are registered as child clicks, so the
 * hosting screen handles them through the adapter's child click listener.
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
import com.almero.manage.module.home.ui.visit.vo.VisitHistoryVo;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.Arrays;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

public class VisitHistoryAdapter extends BaseQuickAdapter<VisitHistoryVo.ReviewListBean, BaseRecyclerHolder> {

    private int type;

    public VisitHistoryAdapter(int type) {
        super(R.layout.item_visit_history);
        this.type = type;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, VisitHistoryVo.ReviewListBean item) {
        helper.setText(R.id.tv_user_info, String.format("%1$s %2$s", item.customername, item.tel));
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_header), item.icourl, R.drawable.default_head);
        helper.setText(R.id.tv_name, String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_visit_lab), item.reviewempname));
        // The order row shows only when the record has an order number.
        helper.setGone(R.id.lay_click, !TextUtils.isEmpty(item.orderno));
        helper.setText(R.id.tv_order, String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_visit_lab1), item.orderno));
        helper.setText(R.id.tv_content, item.reviewresult);
        helper.setText(R.id.tv_time, item.createdate);
        // The image row is hidden when the record has no images.
        helper.setGone(R.id.lay_add_image, !TextUtils.isEmpty(item.images));
        addGoodImage(helper, (LinearLayout) helper.getView(R.id.lay_add_image), item.images);
        // Without a next visit date the label is set to empty rather than to the prefix alone.
        helper.setText(R.id.tv_visi_time, TextUtils.isEmpty(item.nextreviewdate) ? "" : String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_visit_lab3), item.nextreviewdate));
        helper.setText(R.id.tv_visi_type, item.reviewmode);
        helper.addOnClickListener(R.id.lay_visible);
        helper.addOnClickListener(R.id.lay_click);
    }

    private void addGoodImage(BaseRecyclerHolder baseViewHolder, LinearLayout layout, String images) {
        // Returns without clearing old thumbnails, which is acceptable because the image row was
        // hidden just above in this case.
        if (TextUtils.isEmpty(images)) return;
        // A recycled holder still carries the previous record's thumbnails, so they are cleared
        // before the new set is added.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // Example: "a.jpg;b.jpg" gives two thumbnails, and a trailing semicolon adds none because
        // String.split drops trailing empty strings.
        final String[] ivGroup = images.split(";");
        for (int i = 0; i < ivGroup.length; i++) {
            ImageView imageView = new ImageView(mContext);
            // The 98 by 98 size and the 22 right margin are set in raw units and then passed
            // through AutoUtils.auto below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(98, 98);
            lp.rightMargin = 22;
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Copies the loop index so that the anonymous listener captures a fixed value; tapping
            // the second thumbnail opens the viewer at index 1.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentThrough(Arrays.asList(ivGroup), position);
                }
            });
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
        // Starts the image viewer from this adapter's context, beginning at the tapped position.
        mContext.startActivity(ImageThroughActivity.getIntent(mContext, ivGroup, position));
    }
}
