/*
 * Shows one shopping-cart row per CartIml, binding each by its cart sign as a project, a goods
 * item, a card-deducted item, a project-ticket group or a package sub-item. setAdapterNewData
 * flattens grouped CartHolder lists into that single row list and expands packages into their
 * sub-items. addNumber, reduceNumber and removeData change counts or rows in place and then
 * redraw. Cards sold bound together (bindsale 1) move as a group keyed by vipcode. After a
 * reduction or removal, refreshDataChanged tells the registered CarDataEmptyListener when no rows
 * remain.
 */
package com.almero.manage.module.home.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.ui.task.vo.BuyPackageCartHolder;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.GoodsVo;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.PackageVo;
import com.almero.manage.module.home.vo.ProjectVo;
import com.almero.manage.module.home.vo.TicketCartHolder;
import com.almero.manage.module.home.vo.TicketCartImlHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：购物车适配器
 */

public class CarAdapter extends BaseQuickAdapter<CartIml, BaseRecyclerHolder> {
    /**
     * Optional callback; when it is null, an emptied cart is only redrawn.
     */
    CarDataEmptyListener carDataEmptyListener;

    public CarAdapter() {
        super(R.layout.item_goods_shop);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, CartIml item) {
        // Each sign must match the item's concrete class, because the cast in its branch fails
        // otherwise. Signs outside 1001 to 1005 get no per-type binding, only the reduce icon and
        // the click listeners below.
        switch (item.getCartSign()){
            //项目
            case 1001:
                convertProject(helper, (ProjectVo.DataBean) item);
                break;
               //商品
            case 1002:
                convertGoods(helper, (GoodsVo.DataBean) item);
                break;
                //卡
            case 1003:
                convertCard(helper, (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) item);
                break;
                //项目券
            case 1004:
                convertTicket(helper, (TicketCartImlHolder) item);
                break;

            case 1005:
                convertPackage(helper, (PackageVo.RowsBean.PackageGroupItemsBean) item);
                break;
        }
        //是否选择了商品数量
        if (item.num <= 1) {
            // A count of 0 or 1 gets the order9d icon and anything higher gets order9c, so the
            // reduce button looks different at the last unit.
            helper.setImageResource(R.id.iv_reduce, R.drawable.order9d);
        } else {
            helper.setImageResource(R.id.iv_reduce, R.drawable.order9c);
        }
        // Both buttons are registered as child clicks, so taps reach the adapter's child-click
        // listener rather than the row click.
        helper.addOnClickListener(R.id.iv_reduce);
        helper.addOnClickListener(R.id.iv_add);
    }
    //绑定数据-项目
    private void convertProject(BaseRecyclerHolder helper, ProjectVo.DataBean item) {
        helper.setText(R.id.tv_goods, item.itemname);
        // The price is shown with two decimals after the yuan sign, so 58.5 becomes ¥58.50.
        helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.itemprice));
        helper.setText(R.id.tv_number, String.valueOf(item.num));
        // Projects carry no stock or deduction text, so that line is hidden.
        helper.setVisible(R.id.tv_count, false);
        helper.setImageResource(R.id.iv_add, R.drawable.order9);
    }
    //绑定数据-商品
    private void convertGoods(BaseRecyclerHolder helper, GoodsVo.DataBean item) {
        helper.setText(R.id.tv_goods, item.productname);
        helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.saleprice));
        helper.setText(R.id.tv_number, String.valueOf(item.num));
        helper.setVisible(R.id.tv_count, true);
        // The stock text reads 剩余N件. The add icon below switches from order9 to order9b once num
        // reaches stocknum; for example, stocknum 3 with num 3 gives order9b.
        helper.setText(R.id.tv_count, String.format("%1$s%2$s%3$s", "剩余", String.valueOf(item.stocknum), "件"));
        helper.setTextColor(R.id.tv_count, ContextCompat.getColor(mContext, R.color.textLesser));
        //判断是否可以添加
        helper.setImageResource(R.id.iv_add, item.num < item.stocknum ? R.drawable.order9 : R.drawable.order9b);
    }
    //绑定数据-卡
    private void convertCard(BaseRecyclerHolder helper, MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean item) {
        helper.setText(R.id.tv_goods, item.itemname);
        // Card-deducted items cost nothing in the cart, so the price is fixed at ¥0 and the count
        // line names the card and the number of uses deducted.
        helper.setText(R.id.tv_price, String.format("%1$s%2$s", "¥", "0"));
        helper.setText(R.id.tv_number, String.valueOf(item.num));
        helper.setVisible(R.id.tv_count, true);
        helper.setText(R.id.tv_count, String.format("%1$s%2$s%3$s%4$s", item.cardname,"抵扣", item.num, "次"));
        helper.setTextColor(R.id.tv_count, ContextCompat.getColor(mContext, R.color.colorRed));
        // Only cards of type "number" cap the count, at countnum; any other type keeps the order9
        // add icon whatever num is. cardtype must be non-null for equals here.
        if (item.cardtype.equals("number")) {
            //判断是否可以添加
            if (item.num < item.countnum) {
                //可以继续添加
                helper.setImageResource(R.id.iv_add, R.drawable.order9);
            } else {
                helper.setImageResource(R.id.iv_add, R.drawable.order9b);
            }
            //自由时间的开卡项目，前端不限制数量
        } else {
            //可以继续添加
            helper.setImageResource(R.id.iv_add, R.drawable.order9);
        }
    }
    //绑定数据-项目券
    private void convertTicket(BaseRecyclerHolder helper, TicketCartImlHolder holder) {
        // The group is shown through its first ticket, so list must hold at least one entry.
        helper.setText(R.id.tv_goods, holder.list.get(0).itemname);
        helper.setText(R.id.tv_price, String.format("%1$s%2$s", "¥", "0"));
        helper.setText(R.id.tv_number, String.valueOf(holder.num));
        helper.setVisible(R.id.tv_count, true);
        helper.setText(R.id.tv_count, String.format("%1$s%2$s%3$s", "项目券抵扣", holder.num, "份"));
        // The add icon stays order9 only while the first ticket has buylimit 0 and num is below
        // getLastNum(); any nonzero buylimit shows order9b.
        helper.setTextColor(R.id.tv_count, ContextCompat.getColor(mContext, R.color.colorRed));
        //判断是否可以添加
        if(holder.list.get(0).buylimit == 0 &&  holder.num < holder.getLastNum()){
            //可以继续添加
            helper.setImageResource(R.id.iv_add, R.drawable.order9);
        }else{
            helper.setImageResource(R.id.iv_add, R.drawable.order9b);
        }
    }
    //绑定数据-产品套餐
    private void convertPackage(BaseRecyclerHolder helper, PackageVo.RowsBean.PackageGroupItemsBean item) {
        // Sub-item counts were set in setAdapterNewData as package count times quantity. The add
        // icon is always order9 with no stock comparison, and the price comes from packageprice.
        helper.setText(R.id.tv_goods, item.itemname);
        helper.setVisible(R.id.tv_count, true);
        helper.setText(R.id.tv_count, String.format("剩余%1$s件", item.stocknum));
        helper.setImageResource(R.id.iv_add, R.drawable.order9);
        helper.setText(R.id.tv_number, String.valueOf(item.num));
        helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.packageprice));
    }

    /*===============跟换数据源===============*/
    public void setAdapterNewData(List<CartHolder> list){
        // list must not be null. Ticket holders add their rows as they are. Package holders are
        // opened two levels deep, so that every PackageGroupItemsBean becomes its own row. All
        // other holders add getList() directly. An empty list clears the adapter without calling
        // the empty listener.
        List<CartIml> items = new ArrayList<>();
        if(list.size() > 0){
            for (CartHolder cartHolder : list) {
                if(cartHolder.getSign() == 1004){
                    //卡类型（项目券）
                    items.addAll(((TicketCartHolder)cartHolder).getList());
                }else if (cartHolder.getSign() == 1005) {
                    //产品套餐
                    List<CartIml> packageList = ((BuyPackageCartHolder) cartHolder).getList();
                    //大套餐里面一大堆小套餐
                    if(packageList != null && packageList.size() > 0){
                        // Each entry in a package holder is cast to PackageVo.RowsBean, so the
                        // holder must hold only those.
                        for (int i = 0; i < packageList.size(); i++) {
                            //一大堆小套餐
                            PackageVo.RowsBean bean = (PackageVo.RowsBean) packageList.get(i);
                            if(bean.packageGroupItems != null && bean.packageGroupItems.size() > 0){
                                //一个小套餐里面一大堆项目
                                for (int childNum = 0; childNum < bean.packageGroupItems.size(); childNum++) {
                                    PackageVo.RowsBean.PackageGroupItemsBean ItemsBean = bean.packageGroupItems.get(childNum);
                                    // The sub-item count is derived: a package count of 2 with
                                    // quantity 3 gives 6. Each rebuild overwrites any earlier num
                                    // on the sub-item.
                                    ItemsBean.num = bean.num * ItemsBean.quantity;
                                    items.add(ItemsBean);
                                }

                            }
                        }
                    }
                } else{
                    items.addAll(cartHolder.getList());
                }
            }
        }
        // Replaces the whole row list, so earlier rows and their counts are dropped from the
        // adapter.
        setNewData(items);
    }
    //添加数量
    public void addNumber(CartIml item) {
        // Null items are ignored.
        if (item == null) return;
        //卡
        if (item.getCartSign() == 1003) {
            // A bound card row is not incremented directly. bindAddCard raises every bound row
            // with the same vipcode, the tapped one included, but each only while it is below its
            // countnum.
            if (((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)item).bindsale == 1) {
                bindAddCard(((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)item).vipcode);
                notifyDataSetChanged();
                return;
            }
        }
        //其他类型增加
        item.num++;
        // All other types, and cards not sold bound, simply gain one. A higher count cannot empty
        // the cart, so no empty check is made.
        notifyDataSetChanged();
    }
    //减少数量
    public void reduceNumber(CartIml item) {
        if (item == null) return;
        //卡
        if (item.getCartSign() == 1003) {
            if (((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)item).bindsale == 1) {
                // Bound cards drop together: every bound row with this vipcode loses one, with no
                // floor at zero.
                bindReduceCard(((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)item).vipcode);
                refreshDataChanged();
                return;
            }
        }
        //项目券
        if (item.getCartSign() == 1004) {
            //不是使用在界面那边添加，直接取消
            ((TicketCartImlHolder)item).isAdd = false;
            // Before counting down, isAdd is cleared and the ticket at index num-1, the last one
            // counted, is unchecked. For example, num 3 with five tickets unchecks index 2 and
            // leaves num at 2. The size guard skips the uncheck when num exceeds the list.
            if(((TicketCartImlHolder)item).num > 0 && ((TicketCartImlHolder)item).list.size() >= ((TicketCartImlHolder)item).num){
                ((TicketCartImlHolder)item).list.get(((TicketCartImlHolder)item).num - 1).checked = false;
            }
        }
        //其他类型减少
        item.num--;
        // Rows that reach zero stay in the list; only removeData takes a row out.
        refreshDataChanged();
    }

    //移除数据
    public void removeData(CartIml item){
        // Nothing happens on an empty list. Otherwise the item is removed by equality and the
        // empty check runs.
        if(mData != null && mData.size() > 0){
            mData.remove(item);
            refreshDataChanged();
        }
    }
    //刷新数据
    public void refreshDataChanged() {
        //判断是否是空数据
        if (mData == null || mData.size() <= 0) {
            // The listener fires on every refresh while the list is empty, not only the first
            // time.
            if (carDataEmptyListener != null) {
                carDataEmptyListener.onCarDataEmpty();
            }
        }
        notifyDataSetChanged();
    }
    //清空数据监听
    public void setCarDataEmptyListener(CarDataEmptyListener carDataEmptyListener) {
        this.carDataEmptyListener = carDataEmptyListener;
    }

    /**
     * Implemented by the host to react when the cart has no rows.
     */
    public interface CarDataEmptyListener {
        void onCarDataEmpty();
    }

    //绑卡加数量
    private void bindAddCard(int vipCode){
        // Raises num by one on each bound card row with this vipcode whose num is below countnum.
        // Rows already at their cap stay put while the others still grow.
        if(mData != null && mData.size() > 0){
            for (CartIml iml : mData) {
                if(iml.getCartSign() == 1003){
                    if(((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).bindsale == 1 && ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).vipcode == vipCode && ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).countnum > ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).num){
                        ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).num = ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).num + 1;
                    }
                }
            }
        }
    }
    //绑定卡减少数量
    private void bindReduceCard(int vipCode) {
        // Lowers every bound card row with this vipcode by one.
        if (mData != null && mData.size() > 0) {
            for (CartIml iml : mData) {
                if (iml.getCartSign() == 1003) {
                    //寻找到绑定次卡才会更改数量
                    if (((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).bindsale == 1 && ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).vipcode == vipCode) {
                        ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).num = ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).num - 1;
                    }
                }
            }
        }
    }
    //绑定卡移除
    public List<CartIml> bindDeleteCard(int vipCode){
        // Collects, without removing, every bound card row that shares vipCode. An empty list
        // comes back when none match or the adapter is empty. The caller can then remove the rows
        // one by one, for example through removeData.
        List<CartIml> carts = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            for (CartIml iml : mData) {
                if (iml.getCartSign() == 1003) {
                    //寻找到绑定次卡
                    if (((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).bindsale == 1 && ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean)iml).vipcode == vipCode) {
                        carts.add(iml);
                    }
                }
            }
        }
        return carts;
    }
}
