/*
 * Binds task beans to item_untreated rows for pending tasks, showing the customer header, time and
 * description plus four type indicators. convert sets each view it touches on every bind so
 * recycled rows carry nothing over. setSelectTask highlights the indicator whose code equals the
 * bean's type, and updateSelect rewrites that type and redraws the list.
 */
package com.almero.manage.module.home.ui.task.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.ui.task.vo.UntreatedVo;

/**
 * 任务管理适配
 */
public class UntreatedAdapter extends BaseQuickAdapter<UntreatedVo.TaskListBean, BaseRecyclerHolder> {

    /**
     * Matched against TaskListBean.type; unlike the treated list, code 4 has its own to-do
     * indicator, so each value from 1 to 4 highlights exactly one.
     */
    public final int TYPE_TASK_CONVENTION = 1;
    public final int TYPE_TASK_SMS = 2;
    public final int TYPE_TASK_PHONE = 3;
    public final int TYPE_TASK_TO_DO = 4;

    public UntreatedAdapter() {
        super(R.layout.item_untreated);

    }

    @Override
    protected void convert(BaseRecyclerHolder helper, UntreatedVo.TaskListBean item) {
        ImageView imageView = helper.getView(R.id.iv_header);
        helper.setImageManager(mContext, imageView, item.icourl, R.drawable.default_head);
        helper.setText(R.id.tv_name, item.customername);
        helper.setText(R.id.tv_time, item.tasktime);
        helper.setText(R.id.tv_content, item.taskdesc);
        setSelectTask(TYPE_TASK_CONVENTION, item.type, (ImageView) helper.getView(R.id.iv_convention), (TextView) helper.getView(R.id.tv_convention));
        setSelectTask(TYPE_TASK_SMS, item.type, (ImageView) helper.getView(R.id.iv_sms), (TextView) helper.getView(R.id.tv_sms));
        setSelectTask(TYPE_TASK_PHONE, item.type, (ImageView) helper.getView(R.id.iv_phone), (TextView) helper.getView(R.id.tv_phone));
        setSelectTask(TYPE_TASK_TO_DO, item.type, (ImageView) helper.getView(R.id.iv_to_do), (TextView) helper.getView(R.id.tv_to_do));
        // These blocks and dividers are shown only when the bean has a customer name or avatar
        // URL; the convention and to-do blocks are not toggled here.
        helper.setGone(R.id.lay_header, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.lay_sms, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.lay_phone, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.view_sms_line, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        helper.setGone(R.id.view_phone_line, !TextUtils.isEmpty(item.customername) || !TextUtils.isEmpty(item.icourl));
        // Taps go to the adapter's item-child click listener; lay_to_do is registered here but not
        // in the treated adapter.
        helper.addOnClickListener(R.id.lay_convention);
        helper.addOnClickListener(R.id.lay_sms);
        helper.addOnClickListener(R.id.lay_phone);
        helper.addOnClickListener(R.id.lay_to_do);
        helper.addOnClickListener(R.id.lay_header);
    }

    /**
     * Both branches assign state so a recycled view never keeps an earlier highlight: a matching
     * code gets selected with red text, any other gets deselected with the minor text colour.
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
     * Changes the type on the bean itself and redraws all rows; position must index into
     * getData().
     */
    public void updateSelect(int position, int type) {
        getData().get(position).type = type;
        notifyDataSetChanged();
    }
}
