/*
 * Lists an employee's shift entries, one per roster day, each showing the shift name followed by "
 * >" and the weekday with its date. getAddArrange works out which dates still need to be added so
 * that the roster covers seven consecutive days. It returns those dates as a JSON array of
 * TempArrangeBean objects.
 */
package com.almero.manage.module.setting.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.ArrangeListVo;
import com.almero.manage.module.setting.vo.TempArrangeBean;
import com.almero.manage.utils.TimeManger;

import java.util.ArrayList;
import java.util.List;

public class ArrangeWorkAdapter extends BaseQuickAdapter<ArrangeListVo.DataBean.EmpWorkTimeRangeBean, BaseRecyclerHolder> {
    public ArrangeWorkAdapter() {
        super(R.layout.item_arrange_work);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, ArrangeListVo.DataBean.EmpWorkTimeRangeBean item) {
        baseViewHolder.setText(R.id.tv_class, String.format("%1$s%2$s", item.name, " >"));
        if (!TextUtils.isEmpty(item.rosterdate)) {
            String date = CommonTools.getFormatTime("yyyy-MM-dd", "yyy/MM/dd", item.rosterdate);
            // Appends " 00:00:00" because TimeManger.getWeekOfStr is given a date-time pattern
            // while rosterdate holds only a date.
            baseViewHolder.setText(R.id.tv_time, String.format("%1$s%2$s%3$s%4$s", TimeManger.getWeekOfStr("yyy-MM-dd HH:mm:ss", item.rosterdate + " 00:00:00"), "(", date, ")"));
        }
    }

    /**
     * Suppose there are 3 rows and the last rosterdate is D. Then size = 7 - 3 + 1 = 5, giving D
     * through D+4. Removing D, which is already listed, leaves 4 new days, for 7 in total. With 7
     * rows only D is produced, it is removed, and "" is returned. With no rows, 7 dates starting
     * at lastDate itself are returned.
     */
    public String getAddArrange(String lastDate) {
        List<TempArrangeBean> results;
        if (mData != null && mData.size() > 0) {
            results = getAddArrangeList(7 - mData.size() + 1, mData.get(mData.size() - 1).rosterdate);
            if (results.size() > 0)
                results.remove(0);
        } else {
            results = getAddArrangeList(7, lastDate);
        }
        if (results.size() > 0)
            return JSON.toJSONString(results);
        else
            return "";
    }

    private List<TempArrangeBean> getAddArrangeList(int size, String datetime) {
        List<TempArrangeBean> list = new ArrayList<>();
        // Each day is anchored at 06:00 so that adding whole 24-hour steps still lands on the
        // intended calendar day if a day is an hour longer or shorter.
        long time = CommonTools.getLongTime("yyyy-MM-dd HH:mm:ss", String.format("%1$s %2$s", datetime, "06:00:00"));
        for (int i = 0; i < size; i++) {
            // i * 24 * 60 * 60 * 1000 is int arithmetic. It stays within range for the at most 7
            // steps that getAddArrange asks for.
            String result = CommonTools.getFormatTime(time + i * 24 * 60 * 60 * 1000, "yyyy-MM-dd");
            list.add(new TempArrangeBean(result));
        }
        return list;
    }
}
