/*
 * Binds card-opening order rows into item_open_card_history. Each row combines the employee, the
 * card name and type, the order source, the time, the customer and the paid amount into labelled
 * text. OperateUtil turns the card-type and source codes into display text.
 */
package com.almero.manage.module.data.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.OpenCardHistoryVo;
import com.almero.manage.utils.OperateUtil;

public class OpenCardHistoryAdapter extends BaseQuickAdapter<OpenCardHistoryVo.RowsBean, BaseRecyclerHolder> {
    public OpenCardHistoryAdapter() {
        super(R.layout.item_open_card_history);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, OpenCardHistoryVo.RowsBean item) {
        helper.setText(R.id.tv_type, String.format("%1$s%2$s", "员工：", item.empname));
        // Builds name(type): the card name followed by its resolved type text in parentheses.
        helper.setText(R.id.tv_name, String.format("%1$s%2$s%3$s%4$s", item.cardname, "(", OperateUtil.getInstance().getCardType(item.cardtype), ")"));
        helper.setText(R.id.tv_source, String.format("%1$s%2$s", "来源：", OperateUtil.getInstance().getSource(item.ordersource)));
        helper.setText(R.id.tv_time, item.ordertime);

        // An order with an empty or null customer name shows a fixed guest-order label instead of
        // name(tel).
        if (!TextUtils.isEmpty(item.customername))
            helper.setText(R.id.tv_nick, String.format("%1$s%2$s%3$s%4$s", item.customername, "(", item.tel, ")"));
        else
            helper.setText(R.id.tv_nick, "游客下单");
        // actualmoney prints after the currency sign with two decimals, so 99.5 becomes ¥99.50.
        helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.actualmoney));
    }


}
