/*
 * Lists payment methods with a single checked row. The checked row is given by position, and the
 * balance amount is shown only on the row whose type is 1000. Callers fill the list through
 * initOpenData or initNormalData, change the check with setSelected, and read the chosen type back
 * with getSelectType.
 */
package com.almero.manage.module.order.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.PayTypeVo;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PayTypeVo, BaseRecyclerHolder> {
    /**
     * The amount shown on the balance row; it stays 0 until setBalance is called.
     */
    private double balance;
    /**
     * Index of the checked row in mData; it starts at 0, so the first entry is checked until
     * setSelected is called.
     */
    private int position;
    /**
     * The context passed to the constructor, which the init methods use to look up the method
     * names.
     */
    private Context mContext;

    public PayAdapter(Context context) {
        super(R.layout.item_pay_type);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, PayTypeVo item) {
        // Uses indexOf, which matches by equals(), to decide whether this item sits at the checked
        // position.
        holder.setVisible(R.id.iv_check, mData.indexOf(item) == position);
        holder.setVisible(R.id.tv_money, item.payType == 1000);
        holder.setImageResource(R.id.iv_image, item.imageID);
        holder.setText(R.id.tv_name, item.payName);
        // Formats the balance to two decimals after the currency sign; for example, 12.5 becomes
        // "￥12.50".
        holder.setText(R.id.tv_money, String.format("%1$s%2$.2f", "￥", balance));
    }

    /**
     * Stores the index as given and redraws every row so that only one check is visible.
     */
    public void setSelected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public void setBalance(double balance) {
        this.balance = balance;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when there are no entries; otherwise it returns the type at the stored index.
     */
    public int getSelectType() {
        if (mData == null || mData.size() <= 0) {
            return -1;
        }
        return mData.get(position).payType;
    }

    /**
     * Builds all six methods, with types 1000 to 1005, passes true as the last constructor
     * argument only for the first entry, and replaces the adapter's data with this list.
     */
    public List<PayTypeVo> initOpenData() {
        List<PayTypeVo> typeVoList = new ArrayList<>();
        typeVoList.add(new PayTypeVo(R.drawable.order16, mContext.getString(R.string.f_collect_money_lab1), 1000, true));
        typeVoList.add(new PayTypeVo(R.drawable.order16b, mContext.getString(R.string.f_collect_money_lab2), 1001, false));
        typeVoList.add(new PayTypeVo(R.drawable.order21, mContext.getString(R.string.f_collect_money_lab8), 1002, false));
        typeVoList.add(new PayTypeVo(R.drawable.order16e, mContext.getString(R.string.f_collect_money_lab5), 1003, false));
        typeVoList.add(new PayTypeVo(R.drawable.order22, mContext.getString(R.string.f_collect_money_lab3), 1004, false));
        typeVoList.add(new PayTypeVo(R.drawable.order23, mContext.getString(R.string.f_collect_money_lab4), 1005, false));
        setNewData(typeVoList);
        return typeVoList;
    }

    /**
     * Builds the balance entry, type 1000, only when showBalance is set, and the five other
     * entries only when showOthers is set. Every entry is given true. The checked index is not
     * reset, so when showBalance is false, index 0 now points at type 1001.
     */
    public List<PayTypeVo> initNormalData(boolean showBalance, boolean showOthers) {
        List<PayTypeVo> typeVoList = new ArrayList<>();
        if (showBalance)
            typeVoList.add(new PayTypeVo(R.drawable.order16, mContext.getString(R.string.f_collect_money_lab1), 1000, true));
        if (showOthers) {
            typeVoList.add(new PayTypeVo(R.drawable.order16b, mContext.getString(R.string.f_collect_money_lab2), 1001, true));
            typeVoList.add(new PayTypeVo(R.drawable.order21, mContext.getString(R.string.f_collect_money_lab8), 1002, true));
            typeVoList.add(new PayTypeVo(R.drawable.order16e, mContext.getString(R.string.f_collect_money_lab5), 1003, true));
            typeVoList.add(new PayTypeVo(R.drawable.order22, mContext.getString(R.string.f_collect_money_lab3), 1004, true));
            typeVoList.add(new PayTypeVo(R.drawable.order23, mContext.getString(R.string.f_collect_money_lab4), 1005, true));
        }
        setNewData(typeVoList);
        return typeVoList;
    }
}
