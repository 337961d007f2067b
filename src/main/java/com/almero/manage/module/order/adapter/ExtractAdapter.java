/*
 * Lists chosen staff, each with an editable commission share. Each bound EditText keeps its
 * watcher in its tag, so a recycled view drops the previous item's watcher before its text is
 * reset. Typed values are written back into the matching item in mData, and getAllExtrac and
 * getTechnician read the shares back as a sum and as display text.
 */
package com.almero.manage.module.order.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.SelectTechnicianVo;
import com.almero.manage.widget.SimpleTextWatcher;

public class ExtractAdapter extends BaseQuickAdapter<SelectTechnicianVo.DataBean, BaseRecyclerHolder> {

    public ExtractAdapter() {
        super(R.layout.item_extrac);
    }

    private int getPosition(SelectTechnicianVo.DataBean bean) {
        return mData.indexOf(bean);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, SelectTechnicianVo.DataBean item) {
        EditText etPrcent = helper.getView(R.id.et_percent);
        helper.setText(R.id.tv_name, item.empname);
        // The old watcher must be removed before setText; otherwise the new text would be written
        // into the item this view showed before.
        Object oldWatcher = etPrcent.getTag(R.id.et_percent);
        if (oldWatcher instanceof TextWatcher) {
            etPrcent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        etPrcent.setText(String.valueOf(item.extract));
        // Tapping the row makes the field editable, focuses it and moves the cursor to the end of
        // its text.
        helper.getView(R.id.lay_foce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPrcent.setFocusable(true);
                etPrcent.setFocusableInTouchMode(true);
                etPrcent.requestFocus();
                etPrcent.setSelection(etPrcent.getText().toString().length());
            }
        });
        TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                etPrcent.removeTextChangedListener(this);
                // Empty text stores 0. Text that cannot be parsed, such as a lone ".", keeps the
                // previous value. The entry is located with indexOf, which matches by equals, so the
                // item must still be in mData.
                try {
                    mData.get(getPosition(item)).extract = TextUtils.isEmpty(edt.toString()) ? 0 : Double.valueOf(edt.toString());
                } catch (NumberFormatException e) {
                    // Partial input such as "." keeps the stored value.
                }
                etPrcent.addTextChangedListener(this);
            }
        };
        etPrcent.addTextChangedListener(watcher);
        // The tag is keyed by the field's own id so that the next bind of this view can find and
        // remove this watcher.
        etPrcent.setTag(R.id.et_percent, watcher);
    }

    /**
     * The sum of all shares; for example, shares of 60 and 40 give 100.
     */
    public double getAllExtrac() {
        double num = 0;
        for (int i = 0; i < mData.size(); i++) {
            num += mData.get(i).extract;
        }
        return num;
    }

    /**
     * Each entry is the name, the share and "%", and entries are joined with ","; an empty list
     * gives "".
     */
    public String getTechnician() {
        StringBuilder stringBuilder = null;
        for (SelectTechnicianVo.DataBean bean : mData) {
            String message = String.format("%1$s%2$s%3$s", bean.empname, bean.extract, "%");
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder(message);
            } else {
                stringBuilder.append(",").append(message);
            }
        }
        if (stringBuilder == null) {
            return "";
        } else {
            return stringBuilder.toString();
        }
    }
}
