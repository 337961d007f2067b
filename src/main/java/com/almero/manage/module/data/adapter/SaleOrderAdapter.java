/*
 * Binds sale order rows into item_open_card_history, the same layout used for card-opening
 * history. It maps the order's source code to a display label and shows the employees, item name,
 * time, customer and paid amount.
 */
package com.almero.manage.module.data.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.SaleOrderListVo;

public class SaleOrderAdapter extends BaseQuickAdapter<SaleOrderListVo.DataBean,BaseRecyclerHolder> {

    public SaleOrderAdapter() {
        super(R.layout.item_open_card_history);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SaleOrderListVo.DataBean item) {
        String source;
        //background(后台),pc(PC), android(安卓APP), ios(苹果APP),pad(安卓PAD),ipad(苹果PAD),miniApps(小程序)
        switch (item.ordersource == null ? "" : item.ordersource) {
            case "android":
                source = "安卓APP";
                break;
            case "ios":
                source = "苹果APP";
                break;
            case "pad":
                source = "安卓PAD";
                break;
            case "ipad":
                source = "苹果PAD";
                break;
            case "miniApps":
                source = "小程序";
                break;
            case "pc":
            case "background":
                source = "PC收银";
                break;
            default:
                source = "暂无来源信息";
                break;
        }
        helper.setText(R.id.tv_type, String.format("%1$s%2$s", "员工：", item.achieempnames));
        helper.setText(R.id.tv_name, item.piname);
        helper.setText(R.id.tv_source, String.format("%1$s%2$s", "来源：", source));
        helper.setText(R.id.tv_time, item.ordertime);

        // Without a customer name the row shows a fixed guest-order label; otherwise it shows the
        // name followed by the phone in parentheses.
        if (!TextUtils.isEmpty(item.customername))
            helper.setText(R.id.tv_nick, String.format("%1$s%2$s%3$s%4$s", item.customername, "(", item.tel, ")"));
        else
            helper.setText(R.id.tv_nick, "游客下单");
        // The paid amount prints with the currency sign and two decimals, so 18 becomes ¥18.00.
        helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.actualmoney));
    }

}
