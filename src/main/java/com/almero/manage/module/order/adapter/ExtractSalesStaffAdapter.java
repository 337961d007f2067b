/*
 * Drives the list where each chosen staff member's share of an order is typed in. Each row shows a
 * name and an editable number, and edits are written back into the matching entry of mData.
 * Because rows are recycled, each bind first detaches the watcher that the previous bind stored in
 * the EditText's tag, then sets the text, then attaches a new watcher. getAllExtrac and
 * getTechnician read the edited values back once input is finished.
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

public class ExtractSalesStaffAdapter extends BaseQuickAdapter<SelectTechnicianVo.DataBean, BaseRecyclerHolder> {

    public ExtractSalesStaffAdapter() {
        super(R.layout.item_extrac);
    }


    /**
     * Finds the item by equals() in mData, so the index matches the item that was bound, not the
     * row's current adapter position.
     */
    private int getPosition(SelectTechnicianVo.DataBean it) {
        return mData.indexOf(it);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final SelectTechnicianVo.DataBean item) {
        final EditText etPrcent = holder.getView(R.id.et_percent);
        // A recycled EditText still carries the watcher from the item it showed before; leaving it
        // attached would write this row's text into that other item.
        Object oldWatcher = etPrcent.getTag(R.id.et_percent);
        if (oldWatcher instanceof TextWatcher) {
            etPrcent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.setText(R.id.tv_name, item.empname);
        // The text is set before the new watcher is added, so showing the stored value does not
        // trigger a write back into the data.
        etPrcent.setText(String.valueOf(item.extract));
        // Tapping anywhere on the row's container moves focus into the number field and puts the
        // cursor after the last character.
        holder.getView(R.id.lay_foce).setOnClickListener(new View.OnClickListener() {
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
            public void afterTextChanged(Editable s) {
                // The watcher is detached while it runs and attached again at the end, so any text
                // change made during the update cannot call it again.
                etPrcent.removeTextChangedListener(this);

                // Empty text is stored as 0; other text is stored only when it parses as a double.
                // The item must still be in mData, or the lookup returns -1.
                try {
                    mData.get(getPosition(item)).extract = TextUtils.isEmpty(s.toString()) ? 0 : Double.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    // Partial input such as "." keeps the stored value.
                }

                etPrcent.addTextChangedListener(this);
            }
        };
        etPrcent.addTextChangedListener(watcher);
        // The watcher is kept in the tag so the next bind of this view can find it and remove it.
        etPrcent.setTag(R.id.et_percent, watcher);

    }

    /**
     * Sums the shares of all items; for example 40 and 60 give 100.0, and an empty list gives 0.
     */
    public double getAllExtrac() {
        double all = 0;
        for (int i = 0; i < mData.size(); i++) {
            all += mData.get(i).extract;
        }
        return all;
    }

    /**
     * Joins every item as name, then share, then a percent sign, separated by a full-width comma;
     * for example two items X at 50.0 and Y at 50.0 give "X50.0%，Y50.0%".
     */
    public String getTechnician() {
        StringBuilder commStr = null;
        for (SelectTechnicianVo.DataBean vo : mData) {
            if (commStr == null) {
                commStr = new StringBuilder();
                commStr.append(vo.empname);
                commStr.append(vo.extract);
                commStr.append("%");
            } else {
                commStr.append("，");
                commStr.append(vo.empname);
                commStr.append(vo.extract);
                commStr.append("%");
            }
        }
        // When mData is empty the builder stays null, and TextUtils.isEmpty treats null as empty,
        // so an empty string is returned.
        return TextUtils.isEmpty(commStr) ? "" : commStr.toString();
    }
}
