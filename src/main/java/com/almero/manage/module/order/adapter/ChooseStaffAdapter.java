/*
 * Lists staff with a check icon driven by each item's checked flag. setSelect clears every flag
 * and then checks the given item, so at most one is checked through that path. getCheckData,
 * getCheckDataID and getSelectId read the flags back. getCheckDataID returns what the last
 * getCheckData call stored and is null before the first call.
 */
package com.almero.manage.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.SelectTechnicianVo;

import java.util.List;

public class ChooseStaffAdapter extends BaseQuickAdapter<SelectTechnicianVo.DataBean, BaseRecyclerHolder> {

    public ChooseStaffAdapter(List<SelectTechnicianVo.DataBean> data) {
        super(R.layout.item_choose_staff, data);

    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SelectTechnicianVo.DataBean dataBean) {
        helper.setImageManager(mContext, R.id.iv_image, dataBean.logo, R.drawable.default_head, R.drawable.default_head);
        helper.setText(R.id.tv_name, dataBean.empname);
        helper.setText(R.id.tv_phone, dataBean.tel);
        helper.setImageResource(R.id.iv_check, dataBean.checked ? R.drawable.order11 : R.drawable.order11b);
    }


    /**
     * Checked names are joined with "、" and their empno values with ",". For checked A (empno 3)
     * and B (empno 7), this returns "A、B" and stores "3,7". With none checked, both are empty.
     */
    public String getCheckData() {
        StringBuilder stringBuilder = new StringBuilder();
        StringBuffer bufferID = new StringBuffer();
        if (mData != null && mData.size() > 0) {
            for (SelectTechnicianVo.DataBean bean : mData) {
                if (bean.checked) {
                    stringBuilder.append(bean.empname).append("、");
                    bufferID.append(bean.empno).append(",");
                }
            }
        }
        if (stringBuilder.length() >= 1) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        if (bufferID.length() >= 1) {
            bufferID.delete(bufferID.length() - 1, bufferID.length());
        }
        checkDataID = bufferID.toString().trim();

        return stringBuilder.toString().trim();
    }

    private String checkDataID;

    public String getCheckDataID() {
        return checkDataID;
    }

    public void setSelect(SelectTechnicianVo.DataBean data) {
        clearSelect();
        // After clearSelect the flag is false, so this always leaves the item checked, provided it
        // is one of the objects in mData.
        data.checked = !data.checked;
        notifyDataSetChanged();
    }

    public void clearSelect() {
        for (SelectTechnicianVo.DataBean bean : mData) {
            bean.checked = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first checked empno in list order, or -1 when none is checked.
     */
    public int getSelectId() {
        for (SelectTechnicianVo.DataBean bean : mData) {
            if (bean.checked) {
                return bean.empno;
            }
        }
        return -1;
    }
}
