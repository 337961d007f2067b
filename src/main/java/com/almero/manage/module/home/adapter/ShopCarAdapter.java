/*
 * Shows the shopping-cart rows held by ShopCarUtil_v2 and lets the user step each row's quantity
 * up or down. Every change first updates the ShopCarBean, then writes it to ShopCarUtil_v2 (or
 * removes it there), then reloads this adapter from ShopCarUtil_v2's list, so that singleton owns
 * the cart and the adapter only mirrors it. Rows bound to consume entries or stored-card entries
 * decrease differently: once the quantity reaches the bound total, the last bound entry is shrunk
 * along with it. After each removal or decrease, the empty listener fires if the reloaded list is
 * empty.
 */
package com.almero.manage.module.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.ShopCarBean;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.ShopCarUtil_v2;

import java.util.TreeMap;

import me.winds.widget.usage.ToastView;

public class ShopCarAdapter extends BaseQuickAdapter<ShopCarBean, BaseRecyclerHolder> {

    /**
     * Optional callback, null until setCarDataEmptyListener is called; every use checks it for
     * null first.
     */
    CarDataEmptyListener carDataEmptyListener;

    public ShopCarAdapter() {
        // The initial rows are the list that ShopCarUtil_v2 returns at construction time; later
        // changes reach the adapter only through setNewData calls.
        super(R.layout.item_shop_car, ShopCarUtil_v2.getInstance().getShopCarList());
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, ShopCarBean data) {
        holder.setImageManager(mContext, R.id.iv_image, OperateUtil.getInstance().getFirstImage(data.image), R.drawable.order18, R.drawable.order18);
        holder.setText(R.id.tv_goods, data.carName);
        // Joins the label, the stock count and the unit into one string through positional format
        // arguments.
        holder.setText(R.id.tv_count, String.format("%1$s%2$s%3$s", "剩余", data.stocknum, "件"));
        // With this library's setGone, the stock label is VISIBLE only when itemtype is "product"
        // and GONE otherwise.
        holder.setGone(R.id.tv_count, TextUtils.equals("product", data.itemtype));
        // %2$.2f needs carPrice to be a floating-point value, so 12.5 is shown as the currency
        // sign followed by 12.50.
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", data.carPrice));
        holder.setText(R.id.tv_number, String.valueOf(data.number));
        // Only the click listeners are registered here; the caller's child-click handler must map
        // iv_reduce and iv_add to reduceItem and addItem.
        holder.addOnClickListener(R.id.iv_reduce);
        holder.addOnClickListener(R.id.iv_add);
    }

    /**
     * The row is removed by picode inside ShopCarUtil_v2 and the list is reloaded, so any other
     * row sharing that picode goes too.
     */
    public void removeData(ShopCarBean bean) {
        ShopCarUtil_v2.getInstance().removeCarItem(bean.picode);
        setNewData(ShopCarUtil_v2.getInstance().getShopCarList());
        if (getData().isEmpty() && carDataEmptyListener != null) carDataEmptyListener.onCarDataEmpty();
    }

    public void addItem(ShopCarBean bean) {
        // Only "product" items are capped by stock; with number 5 and stocknum 5 a toast is shown
        // and nothing changes.
        if (TextUtils.equals("product", bean.itemtype) && bean.number >= bean.stocknum) {
            showToast(mContext.getString(R.string.f_limit_count));
            return;
        }
        bean.number++;
        ShopCarUtil_v2.getInstance().updateCartChanged(bean);
        setNewData(ShopCarUtil_v2.getInstance().getShopCarList());
    }

    /**
     * A bound row whose number equals its bound total shrinks the highest-keyed TreeMap entry:
     * number 3 with consumelist {1:2, 5:1} removes key 5 and becomes 2, while {1:2} at number 2
     * becomes {1:1} at number 1.
     */
    public void reduceItem(ShopCarBean bean) {
        if (isBind(bean.consumelist)) {
            int bindNumber = getBindNumber(bean.consumelist);
            // Units above the bound total are free units, so they are removed first the same way
            // as for unbound rows.
            if (bean.number > bindNumber) {
                bean.number -= 1;
                if (bean.number <= 0) {
                    ShopCarUtil_v2.getInstance().removeCarItem(bean.picode);
                } else {
                    ShopCarUtil_v2.getInstance().updateCartChanged(bean);
                }
            } else {
                if (bean.consumelist.size() > 1) {
                    Integer lastCode = bean.consumelist.lastKey();
                    ShopCarBean.ConsumelistBean consumelistBean = getIndexValue(lastCode, bean.consumelist);
                    if (consumelistBean != null && consumelistBean.consumenum > 1) {
                        consumelistBean.consumenum--;
                    } else {
                        bean.consumelist.remove(lastCode);
                    }
                    bean.number--;
                } else {
                    Integer lastCode = bean.consumelist.lastKey();
                    ShopCarBean.ConsumelistBean consumelistBean = getIndexValue(lastCode, bean.consumelist);
                    if (consumelistBean != null && consumelistBean.consumenum > 1) {
                        consumelistBean.consumenum--;
                        bean.number--;
                    } else {
                        // With a single bound entry of count 1 (or missing), the whole row leaves
                        // the cart instead of dropping to zero.
                        ShopCarUtil_v2.getInstance().removeCarItem(bean.picode);
                    }
                }
            }
        } else if (isBindStore(bean.storedCardOrderUseSituations)) {
            int bindNumber = getBindStoreNumber(bean.storedCardOrderUseSituations);
            if (bean.number > bindNumber) {
                bean.number -= 1;
                if (bean.number <= 0) {
                    ShopCarUtil_v2.getInstance().removeCarItem(bean.picode);
                } else {
                    ShopCarUtil_v2.getInstance().updateCartChanged(bean);
                }
            } else {
                Integer lastCode = bean.storedCardOrderUseSituations.lastKey();
                ShopCarBean.StoredBean storedBean = bean.storedCardOrderUseSituations.get(lastCode);
                if (storedBean != null && storedBean.num > 1) {
                    storedBean.num--;
                    bean.number--;
                } else {
                    ShopCarUtil_v2.getInstance().removeCarItem(bean.picode);
                }
            }
        } else {
            bean.number -= 1;
            if (bean.number <= 0) {
                ShopCarUtil_v2.getInstance().removeCarItem(bean.picode);
            } else {
                ShopCarUtil_v2.getInstance().updateCartChanged(bean);
            }
        }
        // The reload runs after every branch so the adapter shows the bean changes and removals
        // held in ShopCarUtil_v2.
        setNewData(ShopCarUtil_v2.getInstance().getShopCarList());
        if (getData().isEmpty() && carDataEmptyListener != null) carDataEmptyListener.onCarDataEmpty();
    }

    public void setCarDataEmptyListener(CarDataEmptyListener carDataEmptyListener) {
        this.carDataEmptyListener = carDataEmptyListener;
    }

    private void showToast(String msg) {
        ToastView.showToast(mContext, msg);
    }

    private boolean isBind(TreeMap<Integer, ShopCarBean.ConsumelistBean> consumelist) {
        return consumelist != null && consumelist.size() > 0;
    }

    private boolean isBindStore(TreeMap<Integer, ShopCarBean.StoredBean> consumelist) {
        return consumelist != null && consumelist.size() > 0;
    }

    /**
     * Sums consumenum over all bound entries, e.g. {1:2, 5:1} gives 3; a null map gives 0.
     */
    private int getBindNumber(TreeMap<Integer, ShopCarBean.ConsumelistBean> consumelist) {
        int count = 0;
        if (consumelist != null) {
            for (ShopCarBean.ConsumelistBean consumelistBean : consumelist.values()) {
                count += consumelistBean.consumenum;
            }
        }
        return count;
    }

    /**
     * Sums num over all stored-card entries; a null map gives 0.
     */
    private int getBindStoreNumber(TreeMap<Integer, ShopCarBean.StoredBean> consumelist) {
        int count = 0;
        if (consumelist != null) {
            for (ShopCarBean.StoredBean storedBean : consumelist.values()) {
                count += storedBean.num;
            }
        }
        return count;
    }

    /**
     * Looks the key up directly and returns null when the map is null or the key is absent.
     */
    private ShopCarBean.ConsumelistBean getIndexValue(Integer pos, TreeMap<Integer, ShopCarBean.ConsumelistBean> consumelist) {
        if (consumelist != null) {
            return consumelist.get(pos);
        }
        return null;
    }

    /**
     * Implemented by the host to react when the cart becomes empty after a removal or decrease.
     */
    public interface CarDataEmptyListener {
        void onCarDataEmpty();
    }
}
