/*
 * Lists per-person progress rows in the item_progress_look layout, each showing a name and its
 * value.
 */
package com.almero.manage.module.data.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.PersonProgressVo;

public class PersonProgressAdapter extends BaseQuickAdapter<PersonProgressVo.RowsBean, BaseRecyclerHolder> {


    public PersonProgressAdapter() {
        super(R.layout.item_progress_look);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, PersonProgressVo.RowsBean item) {
        helper.setText(R.id.tv_name, item.name);
        // Values show with two decimals and no currency sign, so 3 becomes 3.00.
        helper.setText(R.id.tv_price, String.format("%1$.2f", item.value));
    }
}
