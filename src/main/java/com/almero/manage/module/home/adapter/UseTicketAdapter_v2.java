/*
 * Lists a member's project tickets, with the selected state held in the shared cart ShopCarUtil_v2
 * rather than on the beans. convert marks a ticket as checked when its id is present in the
 * consumption map of the cart item for its itemcode. setCheckItem toggles that presence by adding
 * or removing the id, pushes the result back to the cart and rebinds the list.
 */
package com.almero.manage.module.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.module.member.vo.ProjectTicketVo;
import com.almero.manage.utils.ShopCarUtil_v2;

import java.util.TreeMap;

public class UseTicketAdapter_v2 extends BaseQuickAdapter<ProjectTicketVo.ItemListBean, BaseRecyclerHolder> {


    public UseTicketAdapter_v2() {
        super(R.layout.item_use_ticket);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ProjectTicketVo.ItemListBean item) {
        helper.setText(R.id.tv_name, item.itemname);
        helper.setText(R.id.tv_use_limit, String.format("%1$s%2$s", mContext.getString(R.string.f_limit_to), item.expiredate));
        // TextUtils.equals accepts null, so a ticket with no source gets the second icon.
        if (TextUtils.equals(item.source, "purchase") || TextUtils.equals(item.source, "online")) {
            helper.setImageResource(R.id.iv_image, R.drawable.order12b);
        } else {
            helper.setImageResource(R.id.iv_image, R.drawable.order12);
        }
        ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(item.itemcode);
        helper.getView(R.id.iv_check).setSelected(ShopCarUtil_v2.getInstance().isExitTicket(shopCarBean, item.id));
    }

    public void setCheckItem(ProjectTicketVo.ItemListBean item) {
        ShopCarBean shopCarBean = ShopCarUtil_v2.getInstance().getCarItem(item.itemcode);
        if (ShopCarUtil_v2.getInstance().isExitTicket(shopCarBean, item.id)) {
            // With other tickets still on the item, only this id is removed and number drops by
            // one; removing the last one deletes the whole cart item.
            if (shopCarBean.consumelist.size() > 1) {
                shopCarBean.consumelist.remove(Integer.valueOf(item.id));
                shopCarBean.number = shopCarBean.number - 1;
                ShopCarUtil_v2.getInstance().updateCartChanged(shopCarBean);
            } else {
                ShopCarUtil_v2.getInstance().removeCarItem(item.itemcode);
            }
        } else {
            if (shopCarBean == null) {
                // A new cart item starts at number 0; the increment below makes it 1 for this
                // first ticket.
                shopCarBean = new ShopCarBean("item", item.itemcode, 0, item.itemname);
                shopCarBean.consumelist = new TreeMap<>();
                shopCarBean.consumelist.put(item.id, new ShopCarBean.ConsumelistBean("item", item.id, 1));
            } else {
                if (shopCarBean.consumelist == null) {
                    shopCarBean.consumelist = new TreeMap<>();
                }
            }
            // The same id is used as the key, so this put replaces any entry made just above
            // rather than adding a second.
            shopCarBean.consumelist.put(item.id, new ShopCarBean.ConsumelistBean("item", item.id, 1));
            shopCarBean.number = shopCarBean.number + 1;
            ShopCarUtil_v2.getInstance().updateCartChanged(shopCarBean);
        }
        notifyDataSetChanged();
    }
}
