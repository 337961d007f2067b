/*
 * Lists progress rows in item_progress_look, showing either a count or a price depending on the
 * row's name. setType stores a type and redraws every row.
 */
package com.almero.manage.module.data.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.PersonProgressVo;

public class ProgressLookAdapter extends BaseQuickAdapter<PersonProgressVo.RowsBean, BaseRecyclerHolder> {


    private int type;

    public ProgressLookAdapter() {
        super(R.layout.item_progress_look);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, PersonProgressVo.RowsBean item) {
        helper.setText(R.id.tv_name, item.name);
        // The row named for total cards sold is a count, so its value is cut to an int: 12.9 shows
        // as 12. Every other row gets ￥ and two decimals. A null name throws NullPointerException
        // here.
        if (item.name.equals("卖卡总数"))
            helper.setText(R.id.tv_price, String.format("%1$s", (int) item.value));
        else
            helper.setText(R.id.tv_price, String.format("%1$s%2$.2f","￥", item.value));
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }
}
