/*
 * Lets a commission rate be typed in for each CommissionVo row and writes each edit straight into
 * that row's item. As with any recycled EditText, each bind removes the watcher stored in the
 * view's tag before it sets the text and adds a new watcher. getIsUpdateExtrac checks the rates
 * against a total of 100, and getTechnician joins them into one string.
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
import com.almero.manage.module.order.vo.CommissionVo;
import com.almero.manage.widget.SimpleTextWatcher;

/**
 * Each row uses the item_extrac layout: a name and a rate field.
 */
public class SalesStaffExtractAdapter extends BaseQuickAdapter<CommissionVo, BaseRecyclerHolder> {

    public SalesStaffExtractAdapter() {
        super(R.layout.item_extrac);
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final CommissionVo item) {
        final EditText etPrcent = holder.getView(R.id.et_percent);
        // Without this removal, the previous item's watcher would stay attached and would write
        // this row's text into that other item.
        Object oldWatcher = etPrcent.getTag(R.id.et_percent);
        if (oldWatcher instanceof TextWatcher) {
            etPrcent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.setText(R.id.tv_name, item.name);
        // The text is set while no watcher is attached, so only the user's edits change the rate.
        etPrcent.setText(String.valueOf(item.rate));
        holder.getView(R.id.lay_foce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPrcent.setFocusable(true);
                etPrcent.setFocusableInTouchMode(true);
                //获取焦点 光标出现
                etPrcent.requestFocus();
                //将光标移至文字末尾
                etPrcent.setSelection(etPrcent.getText().toString().length());
            }
        });
        TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached for the duration of the update and attached again
                // afterwards, so nothing done here can call it again.
                etPrcent.removeTextChangedListener(this);
                // Empty text is stored as 0, and so is text that is not a number yet, such as ".".
                try {
                    item.rate = TextUtils.isEmpty(s.toString()) ? 0 : Double.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    item.rate = 0;
                }
                etPrcent.addTextChangedListener(this);
            }
        };
        etPrcent.addTextChangedListener(watcher);
        // Saves the watcher in the view's tag so the next bind can find it and detach it.
        etPrcent.setTag(R.id.et_percent, watcher);

    }

    /**
     * Returns true when the rates add up to 100 or less. For example, 60 and 40 give true; 60 and
     * 50 give 110, so false.
     */
    public boolean getIsUpdateExtrac() {
        double all = 0;
        for (int i = 0; i < mData.size(); i++) {
            all += mData.get(i).rate;
        }
        return !(all > 100);
    }

    /**
     * Joins only the rates, with no names, using full-width commas. For example, 50.0 and 30.0
     * give "50.0，30.0", and an empty list gives "".
     */
    public String getTechnician() {
        StringBuilder commStr = null;
        for (CommissionVo vo: mData) {
            if (commStr == null) {
                commStr = new StringBuilder();
                commStr.append(vo.rate);

            } else {
                commStr.append("，");
                commStr.append(vo.rate);
            }
        }
        return TextUtils.isEmpty(commStr) ? "" : commStr.toString();
    }
}
