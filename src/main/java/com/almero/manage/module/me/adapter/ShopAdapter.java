/*
 * Binds each ShopVo.RowsBean to an item_shop_listly row that shows only its shopsname.
 * LoginFragment uses it in its shop picker, where a tapped row supplies the masterid for login.
 */
package com.almero.manage.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.me.vo.ShopVo;

import java.util.List;

public class ShopAdapter extends BaseQuickAdapter<ShopVo.RowsBean, BaseRecyclerHolder> {


    public ShopAdapter(List<ShopVo.RowsBean> list) {
        super(R.layout.item_shop_listly,list);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ShopVo.RowsBean item) {
        // The name view is passed true and the choice area false, so the row shows just the shop
        // name.
        helper.setGone(R.id.tv_name,true);
        helper.setGone(R.id.ll_choose,false);
        helper.setText(R.id.tv_name,item.shopsname);
    }
}
