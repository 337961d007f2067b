/*
 * Shows a list of strings with a single checked entry, tracked by its index in position, where -1
 * means none; setSelectItem changes it and redraws, and getSelectItem reads it back.
 */
package com.almero.manage.module.member.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;

public class ChannelAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder>{
    private int position = -1;

    public ChannelAdapter() {
        super(R.layout.item_channel);
    }

    /**
     * 设置选择位置
     * @param position
     */
    public void setSelectItem(int position){
        this.position= position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {
        helper.setText(R.id.tv_name,item);
        // Each row finds its own index with indexOf, so with duplicate strings only the first copy
        // can match the selected index.
        helper.setVisible(R.id.iv_checked,position==mData.indexOf(item));
        helper.setImageResource(R.id.iv_checked,position==mData.indexOf(item)?R.drawable.order11:R.drawable.order11b);
    }
    public int getPosition(){
        return position;
    }

    public String getSelectItem(){
        return mData.get(position);
    }

    public int getItemPostion(String itemdata){
        if (mData.size()>0){
            return mData.indexOf(itemdata);
        }
        return -1;
    }
}
