/*
 * Lists messages, each with its title, the modification time as received, and content rendered
 * from HTML.
 */
package com.almero.manage.module.setting.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.setting.vo.MessageCenterVo;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterVo.RowsBean, BaseRecyclerHolder> {
    public MessageCenterAdapter() {
        super(R.layout.item_message_center);
    }

    @Override
    protected void convert(BaseRecyclerHolder baseViewHolder, MessageCenterVo.RowsBean item) {
        baseViewHolder.setText(R.id.tv_title, item.title);
        baseViewHolder.setText(R.id.tv_time, item.gmtmodified);
        // Html.fromHtml turns the content markup into styled text, so tags are not shown
        // literally.
        baseViewHolder.setText(R.id.tv_context, Html.fromHtml(item.content));
    }
}
