/*
 * Binds a list of placeholder strings whose layout depends only on the type given at construction.
 * A type of 2 shows the card image and card-type label and hides the goods-image block, and any
 * other type does the reverse. The string item itself is never read.
 */
package com.almero.manage.module.basic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;

public class ExtensionConnectionadapter extends BaseQuickAdapter<String, BaseRecyclerHolder> {
    private int mType;

    public ExtensionConnectionadapter(int type) {
        super(R.layout.item_extension_connection);
        mType = type;
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, String item) {
        if (mType == 2) {
            helper.setGone(R.id.iv_card, true);
            helper.setGone(R.id.rl_goods_img, false);
            helper.setGone(R.id.tv_card_type, true);
        } else {
            helper.setGone(R.id.iv_card, false);
            helper.setGone(R.id.rl_goods_img, true);
            helper.setGone(R.id.tv_card_type, false);
        }
    }
}
