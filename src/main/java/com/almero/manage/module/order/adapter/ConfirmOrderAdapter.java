/*
 * Binds the rows of an order being confirmed and carries the staff, commission and payment choices
 * made for each row. selectType drives multi-selection: 0 hides the check icon and shows the
 * per-row staff button, 1 is checked and 2 is unchecked. Staff chosen for one row arrive through
 * getTechnicianData at the index stored by setSelectPostion, or through setAllProject for every
 * checked row. getOrderData turns the rows into submit beans. updateShopCar and sendAchieemp copy
 * the choices back into a cart whose list must line up with the rows index by index.
 */
package com.almero.manage.module.order.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.ShopCarVo;
import com.almero.manage.module.order.vo.ConfirmOrderVo;
import com.almero.manage.module.order.vo.SelectTechnicianVo;
import com.almero.manage.module.order.vo.SubmitOrderVo;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAdapter extends BaseQuickAdapter<ConfirmOrderVo.DetailedlistBean, BaseRecyclerHolder> {

    //koubei口碑,meituan美团,other其他
    public static String PAY_KOU = "koubei";
    /**
     * These are not final; convertPayType compares paytype against PAY_MEI and PAY_OTHER only.
     */
    public static String PAY_MEI = "meituan";
    public static String PAY_OTHER = "other";

    /**
     * An index into mData, not an adapter position; the header count is added only when notifying.
     */
    private int postion;
    /**
     * sendAchieemp fills this with each row's sales-staff name in row order, and convert reads it.
     */
    private List<String> salEmpnameList = new ArrayList<>();

    public void setSelectPostion(int postion) {
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }

    public ConfirmOrderAdapter() {
        super(R.layout.item_cofirm_order);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ConfirmOrderVo.DetailedlistBean bean) {
        ImageView ivSelect = helper.getView(R.id.iv_select);

        helper.setText(R.id.tv_name, bean.piname);

        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);

        // With no edited price, the original amount shows to two decimals and the original-price
        // line is hidden. With an edited price, the edited value is shown as it is and the
        // original follows it in brackets.
        if (bean.editactualmoney == null) {
            tvPrice.setText(String.format("%1$s%2$.2f", "￥", bean.originalactualmoney));
            tvOriginalPrice.setVisibility(View.GONE);
        } else {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(String.format("%1$s%2$s", "￥", bean.editactualmoney));

            tvOriginalPrice.setText(String.format("%1$s%2$s%3$.2f%4$s", "(", mContext.getResources().getString(R.string.f_order_lab22), bean.originalactualmoney, ")"));
        }

        // setGone shows the view when the condition is true, so the discount price appears only
        // for rows with stored-card usage.
        helper.setGone(R.id.tv_discount_price, isDiscountPrice(bean));
        helper.setText(R.id.tv_discount_price, String.format("%1$s%2$.2f%3$s", "(折扣价:￥", bean.storedcardusemoney, ")"));

        helper.setText(R.id.tv_num, Html.fromHtml(getBillInfo(bean.consumelist, bean.number)));

        // An empty name shows only the label; otherwise the label is followed by the name in a
        // coloured bracket, rendered through Html.
        helper.setText(R.id.tv_technician, TextUtils.isEmpty(bean.empname) ? mContext.getString(R.string.f_order_item_name) : Html.fromHtml(getTechnicianName(bean.empname)));
        // The single & evaluates both sides. An empty sales-staff name is filled from
        // salEmpnameList at this row's own position, without the header offset. The
        // list is filled by sendAchieemp.
        if (salEmpnameList.size() != 0 & TextUtils.isEmpty(bean.salEmpname)) {
            bean.salEmpname = salEmpnameList.get(helper.getLayoutPosition() - getHeaderLayoutCount());
        }
        helper.setText(R.id.tv_sales_staff, TextUtils.isEmpty(bean.salEmpname) ? mContext.getString(R.string.f_order_item_sales_staff_name) : Html.fromHtml(getSalesStaffName(bean.salEmpname)));
        // The sales-staff line is shown only when a name is known after the fill above.
        helper.setGone(R.id.tv_sales_staff, !TextUtils.isEmpty(bean.salEmpname));
        // selectType 0 hides the icon, 1 shows order11 and 2 shows order11b. Only rows at 0 show
        // the per-row staff button.
        ivSelect.setVisibility(bean.selectType > 0 ? View.VISIBLE : View.GONE);
        ivSelect.setImageResource(bean.selectType == 1 ? R.drawable.order11 : R.drawable.order11b);
        helper.setGone(R.id.tv_technician_select, bean.selectType == 0);
        helper.addOnClickListener(R.id.tv_technician_select);
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.tv_edit_price);
        helper.addOnClickListener(R.id.tv_pay_type);
        helper.addOnClickListener(R.id.tv_discount_price);

        convertPayType(helper, bean);
    }


    /**
     * An empty paytype shows the default pay label, and meituan and other get their own labels.
     * Any other value, including koubei, shows the koubei label.
     */
    private void convertPayType(BaseRecyclerHolder helper, ConfirmOrderVo.DetailedlistBean bean) {
        if (TextUtils.isEmpty(bean.paytype)) helper.setText(R.id.tv_pay_type, "支付");
        else if (bean.paytype.equals(PAY_MEI)) helper.setText(R.id.tv_pay_type, "美团");
        else if (bean.paytype.equals(PAY_OTHER)) helper.setText(R.id.tv_pay_type, "其他");
        else helper.setText(R.id.tv_pay_type, "口碑");
    }

    private String getTechnicianName(String technicianName) {
        return String.format("%1$s<font color='#E32762'> (%2$s)</font>", mContext.getString(R.string.f_order_item_name), technicianName);
    }

    private String getSalesStaffName(String staffName) {
        return String.format("%1$s<font color='#E32762'> (%2$s)</font>", mContext.getString(R.string.f_order_item_sales_staff_name), staffName);
    }

    /**
     * With entries, the text is a label, allNum and a unit, then a coloured bracket that lists
     * each entry's name, count and unit, separated by "，" with the trailing one removed. With no
     * entries, it is a plain label, allNum and another label.
     */
    private String getBillInfo(List<ConfirmOrderVo.DetailedlistBean.ConsumelistBean> car, int allNum) {
        if (car != null && car.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < car.size(); i++) {
                stringBuilder.append(car.get(i).vipcodeorvipitemname).append(mContext.getString(R.string.f_order_lab12)).append(String.valueOf(car.get(i).consumenum)).append(mContext.getString(R.string.f_order_lab13)).append("，");
            }
            return String.format("%1$s%2$s%3$s<font color='#E32762'> (%4$s)</font>", mContext.getString(R.string.f_order_lab14), allNum, mContext.getString(R.string.f_order_lab13), stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        } else {
            return String.format("%1$s%2$s%3$s", mContext.getString(R.string.f_order_lab11), allNum, mContext.getString(R.string.f_order_labs11));
        }

    }

    /**
     * Sets every row to the same selectType, for example 1 to check all or 2 to uncheck all while
     * keeping the icons.
     */
    public void setAllSelect(int select) {
        for (ConfirmOrderVo.DetailedlistBean bean : mData) {
            bean.selectType = select;
        }
        notifyDataSetChanged();
    }

    /**
     * A row at 0 or 2 becomes 1, and a row at 1 becomes 2. The header count is added because
     * RecyclerView positions include headers.
     */
    public void setItemSelect(int postion) {
        mData.get(postion).selectType = mData.get(postion).selectType == 1 ? 2 : 1;
        notifyItemChanged(postion + getHeaderLayoutCount());
    }

    /**
     * Counts only rows at 1; rows at 2 or 0 are not counted.
     */
    public int getSelectItemNum() {
        int num = 0;
        for (ConfirmOrderVo.DetailedlistBean bean : mData) {
            if (bean.selectType == 1) {
                num++;
            }
        }
        return num;
    }

    /**
     * Writes to the row at the stored postion, so setSelectPostion must be called first. Employee
     * numbers and shares are joined with "," in list order. For technicians with empno 5 and 8,
     * achieemp becomes "5,8" and achierate lists their two shares in the same order. An empty list
     * leaves both strings empty.
     */
    public void getTechnicianData(List<SelectTechnicianVo.DataBean> technician, List<SelectTechnicianVo.DataBean> staff, String empname, String salEmpname) {
        mData.get(postion).empname = empname;
        mData.get(postion).salEmpname = salEmpname;

        StringBuilder sbTechnicianID = null;
        StringBuilder sbTechnicianPrcent = null;

        StringBuilder sbStaffID = null;
        StringBuilder sbStaffPrcent = null;
        for (SelectTechnicianVo.DataBean bean : technician) {
            if (sbTechnicianID == null) {
                sbTechnicianID = new StringBuilder();
                sbTechnicianPrcent = new StringBuilder();
                sbTechnicianID.append(bean.empno);
                sbTechnicianPrcent.append(bean.extract);
            } else {
                sbTechnicianID.append(",").append(bean.empno);
                sbTechnicianPrcent.append(",").append(bean.extract);
            }
        }
        for (SelectTechnicianVo.DataBean bean : staff) {
            if (sbStaffID == null) {
                sbStaffID = new StringBuilder();
                sbStaffPrcent = new StringBuilder();
                sbStaffID.append(bean.empno);
                sbStaffPrcent.append(bean.extract);
            } else {
                sbStaffID.append(",").append(bean.empno);
                sbStaffPrcent.append(",").append(bean.extract);
            }
        }
        mData.get(postion).achieemp = sbTechnicianID == null ? "" : sbTechnicianID.toString();
        mData.get(postion).achierate = sbTechnicianPrcent == null ? "" : sbTechnicianPrcent.toString();
        mData.get(postion).saleemp = sbStaffID == null ? "" : sbStaffID.toString();
        mData.get(postion).salerate = sbStaffPrcent == null ? "" : sbStaffPrcent.toString();
        notifyItemChanged(postion + getHeaderLayoutCount());
    }

    /**
     * Applies one set of staff and shares to every row whose selectType is 1. TextUtils.isEmpty
     * treats a builder left null as empty, so an empty list stores "".
     */
    public void setAllProject(List<SelectTechnicianVo.DataBean> technician, List<SelectTechnicianVo.DataBean> staff, String technicianName, String sales_staffName) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).selectType == 1) {

                mData.get(i).empname = technicianName;
                mData.get(i).salEmpname = sales_staffName;

                StringBuilder sbTechnicianID = null;
                StringBuilder sbTechnicianPrcent = null;

                StringBuilder sbStaffID = null;
                StringBuilder sbStaffPrcent = null;
                for (SelectTechnicianVo.DataBean bean : technician) {
                    if (sbTechnicianID == null) {
                        sbTechnicianID = new StringBuilder();
                        sbTechnicianPrcent = new StringBuilder();

                        sbTechnicianID.append(bean.empno);
                        sbTechnicianPrcent.append(bean.extract);
                    } else {
                        sbTechnicianID.append(",").append(bean.empno);
                        sbTechnicianPrcent.append(",").append(bean.extract);
                    }
                }
                for (SelectTechnicianVo.DataBean bean : staff) {
                    if (sbStaffID == null) {
                        sbStaffID = new StringBuilder();
                        sbStaffPrcent = new StringBuilder();

                        sbStaffID.append(bean.empno);
                        sbStaffPrcent.append(bean.extract);
                    } else {
                        sbStaffID.append(",").append(bean.empno);
                        sbStaffPrcent.append(",").append(bean.extract);
                    }
                }
                mData.get(i).achieemp = TextUtils.isEmpty(sbTechnicianID) ? "" : sbTechnicianID.toString();
                mData.get(i).achierate = TextUtils.isEmpty(sbTechnicianPrcent) ? "" : sbTechnicianPrcent.toString();
                mData.get(i).saleemp = TextUtils.isEmpty(sbStaffID) ? "" : sbStaffID.toString();
                mData.get(i).salerate = TextUtils.isEmpty(sbStaffPrcent) ? "" : sbStaffPrcent.toString();

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds new submit beans from every row, not only checked ones. consumelist is set only when
     * the row has entries, and stored-card use is copied into a new bean when present.
     */
    public List<SubmitOrderVo.DetailedlistBean> getOrderData() {
        List<SubmitOrderVo.DetailedlistBean> data = new ArrayList<>();
        for (ConfirmOrderVo.DetailedlistBean bean : mData) {
            SubmitOrderVo.DetailedlistBean mBean = new SubmitOrderVo.DetailedlistBean();
            mBean.achieemp = bean.achieemp;
            mBean.achierate = bean.achierate;
            mBean.saleemp = bean.saleemp;
            mBean.paytype = bean.paytype;
            mBean.salerate = bean.salerate;
            mBean.editactualmoney = bean.editactualmoney;
            mBean.itemtype = bean.itemtype;
            mBean.number = bean.number;
            mBean.storedcardusemoney = bean.storedcardusemoney;
            mBean.storedcardusemoneychange = bean.storedcardusemoneychange;
            mBean.picode = bean.picode;
            if (bean.consumelist != null && bean.consumelist.size() > 0) {
                List<SubmitOrderVo.DetailedlistBean.ConsumelistBean> consumelist = new ArrayList<>();
                for (ConfirmOrderVo.DetailedlistBean.ConsumelistBean item : bean.consumelist) {
                    SubmitOrderVo.DetailedlistBean.ConsumelistBean mItem = new SubmitOrderVo.DetailedlistBean.ConsumelistBean();
                    mItem.consumetype = item.consumetype;
                    mItem.vipcodeorvipitemid = item.vipcodeorvipitemid;
                    mItem.consumenum = item.consumenum;
                    consumelist.add(mItem);
                }
                mBean.consumelist = consumelist;
            }

            if (bean.storedCardOrderUseSituations != null) {
                ConfirmOrderVo.DetailedlistBean.StoredCardOrderUseSituationsBean cardBean = bean.storedCardOrderUseSituations;
                mBean.storedCardOrderUseSituations = new SubmitOrderVo.DetailedlistBean.StoredCardBean(cardBean.type, cardBean.vipcode, cardBean.num, cardBean.cardname);
            }
            data.add(mBean);
        }
        return data;

    }

    /**
     * Returns the cart unchanged if its list is missing or its size differs from the rows, because
     * the copy pairs entries by index. Edited prices are cleared both on the cart and on each
     * entry.
     */
    public ShopCarVo updateShopCar(ShopCarVo data) {
        if (data.detailedlist == null || data.detailedlist.size() != mData.size()) {
            return data;
        }
        data.editactualmoney = null;
        for (int i = 0; i < mData.size(); i++) {
            data.detailedlist.get(i).achieemp = mData.get(i).achieemp;
            data.detailedlist.get(i).achierate = mData.get(i).achierate;
            data.detailedlist.get(i).empname = mData.get(i).empname;
            data.detailedlist.get(i).paytype = mData.get(i).paytype;
            data.detailedlist.get(i).saleemp = mData.get(i).saleemp;
            data.detailedlist.get(i).salerate = mData.get(i).salerate;
            data.detailedlist.get(i).salEmpname = mData.get(i).salEmpname;
            data.detailedlist.get(i).editactualmoney = null;
        }
        return data;
    }


    /**
     * The name list is cleared before the size check, so a mismatched cart leaves it empty and
     * convert stops filling names. Unlike updateShopCar, this keeps edited prices in place.
     */
    public ShopCarVo sendAchieemp(ShopCarVo data) {
        salEmpnameList.clear();
        if (data.detailedlist == null || data.detailedlist.size() != mData.size()) {
            return data;
        }
        for (int i = 0; i < mData.size(); i++) {
            data.detailedlist.get(i).achieemp = mData.get(i).achieemp;
            data.detailedlist.get(i).achierate = mData.get(i).achierate;
            data.detailedlist.get(i).empname = mData.get(i).empname;
            data.detailedlist.get(i).paytype = mData.get(i).paytype;
            data.detailedlist.get(i).saleemp = mData.get(i).saleemp;
            data.detailedlist.get(i).salerate = mData.get(i).salerate;
            data.detailedlist.get(i).salEmpname = mData.get(i).salEmpname;
            salEmpnameList.add(mData.get(i).salEmpname);
        }
        return data;
    }


    private boolean isDiscountPrice(ConfirmOrderVo.DetailedlistBean bean) {
        return bean.storedCardOrderUseSituations != null;
    }
}
