/*
 * Binds a list of CommissionVo rows to item_extrac rows, showing each name and an editable percent
 * field whose edits are written back into that row's rate. Tapping the row container gives the
 * field focus and puts the cursor after the text. After editing, getIsUpdateExtrac checks that the
 * rates add up to no more than 100, and getTechnician joins them into one string. Row views are
 * recycled, so convert first detaches the watcher it left on the field last time before filling in
 * the new item.
 */
package com.almero.manage.module.order.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.order.vo.CommissionVo;
import com.almero.manage.widget.SimpleTextWatcher;

/**
 * Desc    科室综合分佣
 */

public class TechnicianExtractAdapter extends BaseQuickAdapter<CommissionVo, BaseRecyclerHolder> {

    public TechnicianExtractAdapter() {
        super(R.layout.item_extrac);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, CommissionVo item) {
        EditText etPrcent = holder.getView(R.id.et_percent);
        // The last watcher is kept in the field's tag under the et_percent id. If it were left
        // attached, the setText below would fire it and write the new item's rate into the
        // previous item.
        Object oldWatcher = etPrcent.getTag(R.id.et_percent);
        if (oldWatcher instanceof TextWatcher) {
            etPrcent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.setText(R.id.tv_name, item.name);
        // The text is set before the new watcher is attached, so filling the field does not count
        // as an edit. A rate of 30 shows as "30.0".
        etPrcent.setText(String.valueOf(item.rate));
        ((RelativeLayout) holder.getView(R.id.lay_foce)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPrcent.setFocusable(true);
                etPrcent.setFocusableInTouchMode(true);
                etPrcent.requestFocus();
                etPrcent.setSelection(etPrcent.getText().toString().length());
            }
        });
        TextWatcher watcher = new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {

                etPrcent.removeTextChangedListener(this);
                // Empty text is stored as 0. Text that is not a number yet, such as "." or "-",
                // is also stored as 0.
                try {
                    // Typing "12.5" sets rate to 12.5. The value is stored on every change, so the
                    // list holds the latest text without a separate save step.
                    item.rate = TextUtils.isEmpty(editable.toString()) ? 0 : Double.valueOf(editable.toString());
                } catch (NumberFormatException e) {
                    item.rate = 0;
                }
                etPrcent.addTextChangedListener(this);
            }
        };
        etPrcent.addTextChangedListener(watcher);
        // Stores the watcher so that the next convert on this recycled view can find and remove
        // it.
        etPrcent.setTag(R.id.et_percent, watcher);
    }

    /**
     * Adds up every row's rate and returns false only when the total is above 100. Rates 60 and 50
     * give 110 and false, 60 and 40 give exactly 100 and true, and an empty list gives 0 and true.
     */
    public boolean getIsUpdateExtrac() {
        double points = 0.0;
        boolean percentage = false;

        for (int i = 0; i < getData().size(); i++) {
            points += getData().get(i).rate;
        }
        if (points > 100) {
            percentage = false;
        } else {
            percentage = true;
        }
        return percentage;
    }

    /**
     * Joins the rates with a full-width comma, so 30.0 and 70.0 give "30.0，70.0". With no rows,
     * an empty string is returned.
     */
    public String getTechnician() {
        // null means no rate has been added yet, so the first rate goes in without a leading
        // comma.
        StringBuilder selectPoint = null;
        for (CommissionVo commissionVo : getData()) {
            if (selectPoint == null) {
                selectPoint = new StringBuilder();
                selectPoint.append(commissionVo.rate);
            } else {
                selectPoint.append("，");
                selectPoint.append(commissionVo.rate);
            }
        }
        return selectPoint == null ? "" : selectPoint.toString();
    }

}
