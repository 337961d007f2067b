/*
 * Lists members a staff user has recruited. Each row shows the avatar loaded from the member's
 * image URL through ImageManager, the name, the phone and the recruitment date after a resource
 * prefix. The sale amount and commission are each turned into text by DoubleUtil.decimalToString
 * before they are set.
 */
package com.almero.manage.module.basic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.core.manager.ImageManager;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.ExtemsionListVo;
import com.almero.manage.utils.DoubleUtil;

public class MemberRecordAdapter extends BaseQuickAdapter<ExtemsionListVo.ListBean, BaseRecyclerHolder> {
    public MemberRecordAdapter() {
        super(R.layout.item_member_records);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ExtemsionListVo.ListBean item) {
        // The view is cast to ImageView because ImageManager.load takes an ImageView.
        ImageManager.load(mContext, (ImageView) helper.getView(R.id.iv_member_header), item.icourl);
        helper.setText(R.id.tv_member_name, item.scustomername);
        helper.setText(R.id.tv_member_mobile, item.tel);
        helper.setText(R.id.tv_mr_time, String.format("%s%s", mContext.getString(R.string.f_development_time), item.createdate));
        helper.setText(R.id.tv_mr_order_amount, DoubleUtil.decimalToString(item.salemoney));
        helper.setText(R.id.tv_mr_order_earnings, DoubleUtil.decimalToString(item.commission));
        helper.setText(R.id.tv_mr_order_profit, DoubleUtil.decimalToString(item.commission));
    }
}
