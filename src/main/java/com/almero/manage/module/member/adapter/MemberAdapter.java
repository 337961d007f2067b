/*
 * Lists members in pinyin order, with a section letter shown above the first member of each
 * letter. convert draws the avatar, name, grade and phone, and masks the phone unless
 * MainActivity.shoprole is shopadmin or shopowner. handlePinYin compares each row with the one
 * before it in mData, so the sections depend on operateData keeping mData sorted.
 */
package com.almero.manage.module.member.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.CommonTools;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.me.vo.EmployeeVo;
import com.almero.manage.module.member.vo.MemberManageVo;

import java.util.Collections;
import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberManageVo.DataBean, BaseRecyclerHolder> {
    int mType=0;

    public MemberAdapter(){
        super(R.layout.item_member);
    }

    public MemberAdapter(int type) {
        this();
        mType=type;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MemberManageVo.DataBean item) {
        helper.setImageManager(mContext, (ImageView) helper.getView(R.id.iv_header),item.icourl,R.drawable.default_head);
        helper.setText(R.id.tv_name,item.customername);

        // In type 3 the grade text is left as the layout has it.
        if(mType!=3) helper.setText(R.id.tv_member_type, item.gradename);
        if (TextUtils.equals(MainActivity.shoprole,"shopadmin")||
                TextUtils.equals(MainActivity.shoprole,"shopowner")
                ){
            helper.setText(R.id.tv_phone,item.tel);
        }else{
            helper.setText(R.id.tv_phone, isHideTel()?CommonTools.getEncryptTel(item.tel):item.tel);
        }
        handlePinYin(helper, item);
    }

    private void handlePinYin(BaseRecyclerHolder helper, MemberManageVo.DataBean item) {
        // getPinyin must not be empty, since its first character is the section key. With rows li,
        // liu and wang, the letter shows on li and wang and is hidden on liu.
        String pinyinFirstLetter = item.getPinyin().substring(0, 1);
        helper.setText(R.id.tv_section, pinyinFirstLetter);
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.tv_section, true);
        } else {
            String lastPinyinFirstLetter = mData.get(helper.getAdapterPosition() - 1).getPinyin().substring(0, 1);
            if (lastPinyinFirstLetter.equals(pinyinFirstLetter )){
                helper.setGone(R.id.tv_section, false);
            }else {
                helper.setGone(R.id.tv_section, true);
            }
        }
    }

    /**
     * A refresh sorts the new page and replaces the data. A load-more appends the page and
     * re-sorts the whole list. String compareTo is case-sensitive, so uppercase initials sort
     * before lowercase ones.
     */
    public void operateData(List<MemberManageVo.DataBean> result, boolean isRefresh) {
        if (isRefresh) {
            Collections.sort(result,(org, des) -> org.getPinyin().compareTo(des.getPinyin()));
            setNewData(result);
        } else {
            mData.addAll(result);
            Collections.sort(mData,(org, des) -> org.getPinyin().compareTo(des.getPinyin()));
            setNewData(mData);
        }
    }

    /**
     * When no employee info is loaded, the phone is hidden.
     */
    private boolean isHideTel(){
        EmployeeVo employeeVo = WrapperApplication.getEmployeeVo();
        if (employeeVo != null ){
            return employeeVo.isHideTel == 1;
        }
        return true;

    }
}
