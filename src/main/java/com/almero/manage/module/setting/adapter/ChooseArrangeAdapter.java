/*
 * Lists shift choices, each showing its name followed by its first time range when timerange holds
 * one. getRange parses timerange as a JSON array of TempTime objects and formats only the first
 * entry.
 */
package com.almero.manage.module.setting.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.ArrangeCountVo;
import com.almero.manage.module.setting.vo.TempTime;

import java.util.List;

public class ChooseArrangeAdapter extends BaseQuickAdapter<ArrangeCountVo.RowsBean, BaseRecyclerHolder> {
    public ChooseArrangeAdapter(List<ArrangeCountVo.RowsBean> data) {
        super(R.layout.item_choose_arrange, data);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, ArrangeCountVo.RowsBean item) {
        // When timerange is null or empty, only the name is shown, with no parentheses.
        if (TextUtils.isEmpty(item.timerange))
            baseViewHolder.setText(R.id.tv_content, item.name);
        else
            baseViewHolder.setText(R.id.tv_content, String.format("%1$s%2$s", item.name, getRange(item.timerange)));
    }

    private String getRange(String timerange) {
        String temp = "";
        List<TempTime> tempTimes = JSONObject.parseArray(timerange, TempTime.class);
        if (tempTimes != null && tempTimes.size() > 0) {
            TempTime tempTime = tempTimes.get(0);
            // For [{"s":"09:00","e":"18:00"}, …] this yields "(09:00-18:00)". Any further entries
            // are ignored. An empty or unparsable-to-null array yields "".
            temp = "(" + tempTime.s + "-" + tempTime.e + ")";
        }
        return temp;
    }
}
