/*
 * Shows members with avatar, name and phone. The phone always goes through
 * CommonTools.getEncryptTel, with no check of the shop role or the employee's hide setting.
 */
package com.almero.manage.module.member.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.member.vo.MemberManageVo;

public class MemberListAdapter extends BaseQuickAdapter<MemberManageVo.DataBean, BaseRecyclerHolder> {

    public MemberListAdapter(){
        super(R.layout.item_member_list);
    }


    @Override
    protected void convert(BaseRecyclerHolder helper, MemberManageVo.DataBean item) {
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_header),item.icourl,R.drawable.default_head);
        helper.setText(R.id.tv_name,item.customername);
        helper.setText(R.id.tv_phone, CommonTools.getEncryptTel(item.tel));
    }
}
