/*
 * Lists membership grades with a single selection, kept both as mSeletedPostion and as the
 * isSeleted flag on the chosen bean; convert shows the check icon from that flag.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.GradeAllListVo;

public class GradeAdapter extends BaseQuickAdapter<GradeAllListVo.GradeListBean, BaseRecyclerHolder> {

    private int mSeletedPostion = -1;

    public GradeAdapter() {
        super(R.layout.item_grade);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, GradeAllListVo.GradeListBean item) {
        helper.setText(R.id.tv_grade, item.gradename);
        helper.setGone(R.id.iv_selected_grade, item.isSeleted);
    }

    /**
     * Clears the previous bean's flag before flagging the new one, so selecting 2 and then 4
     * leaves only item 4 flagged by this method.
     */
    public void setSeleted(int postion) {
        if (mSeletedPostion == -1) {
            mSeletedPostion = postion;
        } else {
            getItem(mSeletedPostion).isSeleted = false;
            mSeletedPostion = postion;
        }
        getItem(mSeletedPostion).isSeleted = true;
        notifyDataSetChanged();
    }

    public GradeAllListVo.GradeListBean getGrade() {
        return getItem(mSeletedPostion);
    }
}
