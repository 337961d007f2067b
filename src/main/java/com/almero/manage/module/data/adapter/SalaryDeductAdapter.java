/*
 * Binds commission rows into item_salary_deduct with the order type, business time, order number
 * and a signed amount.
 */
package com.almero.manage.module.data.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.SalaryDeductVo;

public class SalaryDeductAdapter extends BaseQuickAdapter<SalaryDeductVo.RowsBean, BaseRecyclerHolder> {

    public SalaryDeductAdapter() {
        super(R.layout.item_salary_deduct);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SalaryDeductVo.RowsBean item) {
        helper.setText(R.id.tv_type, item.ordertyp);
        helper.setText(R.id.tv_time, item.businesstime);
        helper.setText(R.id.tv_no, String.format("%1$s%2$s", "单号：", item.orderno));
        // Positive amounts get an explicit plus sign, so 15 shows as +15.00. Negatives already
        // carry their minus (-3 shows as -3.00), and zero shows as 0.00 with no sign.
        if (item.commissmoney > 0)
            helper.setText(R.id.tv_price, String.format("+%1$.2f", item.commissmoney));
        else
            helper.setText(R.id.tv_price, String.format("%1$.2f", item.commissmoney));
    }
}
