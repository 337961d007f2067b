/*
 * Shows menu entries, each with a name, an icon resource and an unread-count badge. The badge is
 * visible only when unReadCount is above 0. Only the entry whose postion is 5 gets its count as
 * badge text; every other entry shows "0".
 */
package com.almero.manage.module.basic.adapter;

import android.view.Gravity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.vo.MenuVo;
import com.almero.manage.widget.LitterRedPoint;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<MenuVo, BaseRecyclerHolder> {
    public MenuAdapter(List<MenuVo> datas) {
        super(R.layout.item_menu, datas);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MenuVo item) {
        helper.setText(R.id.tv_menu_name, item.name);
        helper.setImageResource(R.id.iv_menu, item.imgae);
        // The text and the visibility are decided separately, so an entry other than 5 that has
        // unread items shows a visible "0".
        helper.setText(R.id.tv_count, item.postion == 5 ? getRed(item.unReadCount) : "0");
        helper.setGone(R.id.tv_count, item.unReadCount > 0);
    }

    /**
     * 150 gives "99+", 7 gives "7", and 0 or a negative count gives an empty string.
     */
    private String getRed(int unReadCount) {
        String count = "";
        if (unReadCount > 99)
            count = "99+";
        else if (unReadCount > 0)
            count = String.valueOf(unReadCount);
        return count;
    }

    /**
     * Wraps the icon resource in a LitterRedPoint drawable anchored bottom-left, sets its padding,
     * radius and dot visibility, then puts it on the given ImageView.
     */
    private void changeIvStatus(ImageView iv, boolean showPoint, int imgRes) {
        LitterRedPoint redPoint = new LitterRedPoint(mContext, mContext.getResources().getDrawable(imgRes));
        redPoint.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        redPoint.setPadding(2);
        redPoint.setRadius(6);
        redPoint.setShowRedPoint(showPoint);
        iv.setImageDrawable(redPoint);
    }
}
