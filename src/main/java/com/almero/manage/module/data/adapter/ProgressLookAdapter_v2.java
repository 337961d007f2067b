/*
 * Lists department rows in item_progress_look, each showing the department name and one metric
 * chosen by the adapter's type. setType stores the index and calls notifyDataSetChanged, so every
 * visible row rebinds with the new metric. Money metrics show a currency sign and two decimals.
 * The new-user and visit-count metrics print as they are.
 */
package com.almero.manage.module.data.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.ProgressLookVo;

public class ProgressLookAdapter_v2 extends BaseQuickAdapter<ProgressLookVo.RowsBean, BaseRecyclerHolder> {


    /**
     * Holds the metric index, 0 to 6. It starts at 0, the turnover metric, until setType is
     * called.
     */
    private int type;

    public ProgressLookAdapter_v2() {
        super(R.layout.item_progress_look);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ProgressLookVo.RowsBean item) {
        helper.setText(R.id.tv_name, item.deptname);
        // For example, type 1 with a totalconsume of 1200 shows ¥1200.00. Any type outside 0 to 6
        // falls back to income, as type 0 does.
        switch (type) {
            case 0:// 营业额
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.income));
                break;
            case 1:// 业绩
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.totalconsume));
                break;
            case 2:// 项目业绩
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.operation));
                break;
            case 3:// 产品业绩
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.product));
                break;
            case 4://新增用户
                helper.setText(R.id.tv_price, String.format("%1$s", item.yearnum));
                break;
            case 5:// 客单价
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.customerprice));
                break;
            case 6://人次
                helper.setText(R.id.tv_price, String.format("%1$s", item.peoplenum));
                break;
            default:
                helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.income));
                break;
        }

    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
