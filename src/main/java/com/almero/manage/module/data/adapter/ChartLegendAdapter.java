/*
 * Renders chart legend rows: each ChartVo gives a label and a colour swatch drawn on a
 * CircleTextView.
 */
package com.almero.manage.module.data.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.data.vo.ChartVo;
import com.almero.manage.widget.CircleTextView;

public class ChartLegendAdapter extends BaseQuickAdapter<ChartVo, BaseRecyclerHolder> {

    public ChartLegendAdapter() {
        super(R.layout.view_chart_line);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, ChartVo item) {
        helper.setText(R.id.mTextView, item.name);
        CircleTextView circleTextView = helper.getView(R.id.mCircleTextView);
        // item.color must be a colour resource id, not an ARGB value, because it is resolved
        // through ContextCompat.getColor before being applied.
        circleTextView.setBackgroundColor(ContextCompat.getColor(mContext, item.color));
    }
}
