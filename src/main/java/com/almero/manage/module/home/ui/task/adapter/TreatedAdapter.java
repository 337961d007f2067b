/*
 * Binds each task bean to an item_treated row for handled tasks: customer header, times,
 * description, optional order number, follow-up info, result text and a strip of thumbnails. Rows
 * are recycled, so convert sets the state of every view it touches on every bind rather than
 * relying on layout defaults. setSelectTask marks which of three type indicators matches the
 * bean's type, and updateSelect changes that type in the data and redraws. addGoodImage builds
 * tappable thumbnails that open ImageThroughActivity through intentThrough.
 */
package com.almero.manage.module.home.ui.task.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.ui.task.vo.UntreatedVo;
import com.almero.manage.module.home.ui.visit.ImageThroughActivity;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.Arrays;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * 任务管理适配
 */
public class TreatedAdapter extends BaseQuickAdapter<UntreatedVo.TaskListBean, BaseRecyclerHolder> {

    /**
     * Codes compared with TaskListBean.type in convert; a type of 4 or any other value outside 1
     * to 3 leaves all three indicators unselected.
     */
    public final int TYPE_TASK_CONVENTION = 1;
    public final int TYPE_TASK_SMS = 2;
    public final int TYPE_TASK_PHONE = 3;

    public TreatedAdapter() {
        super(R.layout.item_treated);

    }

    @Override
    protected void convert(BaseRecyclerHolder helper, UntreatedVo.TaskListBean item) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is 76 percent-width units when a name or avatar exists and 0 otherwise,
        // the same condition under which lay_header is shown below.
        params.setMargins(AutoUtils.getPercentWidthSize(TextUtils.isEmpty(item.customername) && TextUtils.isEmpty(item.icourl) ? 0 : 76), 0, 0, 0);
        helper.getView(R.id.lay_margin).setLayoutParams(params);
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_header), item.icourl, R.drawable.default_head);
        helper.setText(R.id.tv_name, item.customername);
        helper.setText(R.id.tv_task_time, item.tasktime);
        helper.setText(R.id.tv_task_content, item.taskdesc);
        helper.setText(R.id.tv_deal_time, item.finishtime);
        // Label and order number are joined with no separator; the whole view is hidden below when
        // orderno is empty.
        helper.setText(R.id.tv_task_order, String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_task_item_lab6_), item.orderno));
        helper.setText(R.id.tv_task_type, item.processmode);
        // An empty nextreviewtime yields an empty string instead of a label with nothing after it.
        helper.setText(R.id.tv_visit_time, TextUtils.isEmpty(item.nextreviewtime) ? "" : String.format("%1$s%2$s", mContext.getResources().getString(R.string.f_visit_add_lab4), item.nextreviewtime));
        helper.setText(R.id.tv_content, item.result);
        setSelectTask(TYPE_TASK_CONVENTION, item.type, (ImageView) helper.getView(R.id.iv_convention), (TextView) helper.getView(R.id.tv_convention));
        setSelectTask(TYPE_TASK_SMS, item.type, (ImageView) helper.getView(R.id.iv_sms), (TextView) helper.getView(R.id.tv_sms));
        setSelectTask(TYPE_TASK_PHONE, item.type, (ImageView) helper.getView(R.id.iv_phone), (TextView) helper.getView(R.id.tv_phone));
        // setGone shows the view when the condition is true and makes it GONE otherwise, so the
        // header, SMS and phone blocks and their divider lines appear only when the bean has a
        // name or an avatar URL.
        helper.setGone(R.id.lay_header, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.lay_sms, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.lay_phone, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.view_sms_line, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.view_phone_line, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.tv_task_order, !TextUtils.isEmpty(item.orderno));
        helper.setGone(R.id.lay_visit, !TextUtils.isEmpty(item.processmode));
        // Hiding the strip matters because addGoodImage returns early on empty input without
        // clearing it, so a recycled row could otherwise still hold thumbnails from a previous
        // bean.
        helper.setGone(R.id.lay_add_image, !TextUtils.isEmpty(item.images));
        addGoodImage(helper, (LinearLayout) helper.getView(R.id.lay_add_image), item.images);
        // Taps on these child views are reported to the adapter's item-child click listener, which
        // decides what each block does.
        helper.addOnClickListener(R.id.lay_convention);
        helper.addOnClickListener(R.id.lay_sms);
        helper.addOnClickListener(R.id.lay_phone);
        helper.addOnClickListener(R.id.tv_task_order);
        helper.addOnClickListener(R.id.lay_header);
    }

    /**
     * Gives a radio-like look: the indicator whose select code equals the bean's type is selected
     * with red text, and any other is deselected with the minor text colour. Both branches assign
     * state, so a recycled view never keeps an old highlight.
     */
    public void setSelectTask(int select, int code, ImageView imageView, TextView textView) {
        if (select == code) {
            imageView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        } else {
            imageView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.textMinor));
        }
    }

    /**
     * Writes the new type into the backing bean so the choice survives rebinding, then redraws
     * every row rather than only this one; position must be a valid index into getData().
     */
    public void updateSelect(int position, int type) {
        getData().get(position).type = type;
        notifyDataSetChanged();
    }

    private void addGoodImage(final BaseRecyclerHolder holder, LinearLayout linearLayout, String image) {
        if (TextUtils.isEmpty(image)) return;
        // Clearing first keeps a recycled row from accumulating thumbnails across binds.
        if (linearLayout.getChildCount() > 0) linearLayout.removeAllViews();
        // String.split drops trailing empty entries, so "a.jpg;b.jpg;" yields two thumbnails at
        // indices 0 and 1.
        final String[] ivGroup = image.split(";");
        ImageView imageView;
        LinearLayout.LayoutParams params;
        for (int i = 0; i < ivGroup.length; i++) {
            imageView = new ImageView(mContext);
            // Raw sizes, set before AutoUtils.auto is applied to the view below.
            params = new LinearLayout.LayoutParams(98, 98);
            params.rightMargin = 22;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Final copy of the loop index for the anonymous listener; tapping the second
            // thumbnail opens the viewer with the whole list at position 1.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentThrough(Arrays.asList(ivGroup), position);
                }
            });
            // Loads through the holder with a rounded-corner transform of 5 percent-width units
            // and order18 passed as the default drawable.
            holder.setImageManager(mContext, imageView, holder.getDefaultCardImage(ivGroup[i]), new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
            AutoUtils.auto(imageView);
            linearLayout.addView(imageView);
        }
    }

    /**
     * Starts the activity built by ImageThroughActivity.getIntent from the adapter's context,
     * passing every image path and the tapped index.
     */
    public void intentThrough(List<String> item, int position) {
        mContext.startActivity(ImageThroughActivity.getIntent(mContext, item, position));
    }
}
