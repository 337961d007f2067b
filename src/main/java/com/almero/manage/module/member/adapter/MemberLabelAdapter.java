/*
 * Lists member tags by tagname only, with the item_member_label row layout; it keeps no state and
 * handles no clicks of its own.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.MemberTagVo;

public class MemberLabelAdapter extends BaseQuickAdapter<MemberTagVo.DataBean, BaseRecyclerHolder> {
    public MemberLabelAdapter() {
        super(R.layout.item_member_label);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MemberTagVo.DataBean item) {
        helper.setText(R.id.tv_label, item.tagname);
    }
}
