/*
 * Lists a member's tickets and keeps each selection in the checked flag on the ticket bean.
 * Toggling, clearing and cart changes flip that flag and then rebind every row. getContained
 * groups all tickets by itemcode into totalMap, groups the checked ones the same way, and returns
 * one TicketCartImlHolder per selected item code. setCartChanged's add path reads totalMap, so
 * getContained must have run on the current data first.
 */
package com.almero.manage.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.TicketCartImlHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseTicketAdapter extends BaseQuickAdapter<MemberVo.CustomeritemBean, BaseRecyclerHolder> {
    List<CartIml> teamList = new ArrayList<>();
    /**
     * All rows grouped by itemcode; it is rebuilt only by getContained and read by getContainList
     * and setCartChanged.
     */
    Map<Integer, List<MemberVo.CustomeritemBean>> totalMap = new HashMap<>();

    public UseTicketAdapter() {
        super(R.layout.item_use_ticket);
    }

    @Override
    protected void convert(BaseRecyclerHolder helper, MemberVo.CustomeritemBean item) {
        helper.setText(R.id.tv_name, item.itemname);
        helper.setText(R.id.tv_use_limit, String.format("%1$s%2$s", mContext.getString(R.string.f_limit_to), item.expiredate));
        // The check icon is driven only by the bean's checked flag.
        helper.setImageResource(R.id.iv_check, isContain(item) ? R.drawable.order11 : R.drawable.order11b);//选中状态
        if (item.source.equals("give")) {
            helper.setImageResource(R.id.iv_image, R.drawable.order12);
        } else {
            helper.setImageResource(R.id.iv_image, R.drawable.order12b);
        }
    }

    public boolean isContain(MemberVo.CustomeritemBean item) {
        return item.checked;
    }

    /**
     * 选中、取消选中
     *
     * @param item
     */
    public void toggleContained(MemberVo.CustomeritemBean item) {
        if (isContain(item)) {
            item.checked = false;
        } else {
            item.checked = true;
        }
        // Rebinds every row so the icon matches the new flag.
        notifyDataSetChanged();
    }

    /**
     * 清除已选中
     */
    public void clearContained() {
        // With no data there is nothing to clear and no refresh.
        if (mData != null && mData.size() > 0) {
            for (MemberVo.CustomeritemBean item : mData) {
                item.checked = false;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 获取已经选中的数据
     *
     * @return
     */
    public List<CartIml> getContained() {
        totalMap.clear();
        //分类全部数据
        Map<Integer, List<MemberVo.CustomeritemBean>> map = getTeamData(mData);
        totalMap.clear();
        totalMap.putAll(map);
        //分类选中的数据
        map = getContainData();
        // When nothing is checked, getContainData yields null and this returns an empty list.
        return getContainList(map);
    }


    public void setCartChanged(TicketCartImlHolder cartImlHolder) {
        if (cartImlHolder.isAdd) {
            // Checks the first unchecked ticket of that item code, but only if the group has at
            // least num tickets; with 3 tickets and num 2 one more becomes checked.
            List<MemberVo.CustomeritemBean> items = totalMap.get(cartImlHolder.getItemCode());
            if (items != null && items.size() > 0 && items.size() >= cartImlHolder.num) {
                for (int i = 0; i < items.size(); i++) {
                    if (!items.get(i).checked) {
                        items.get(i).checked = true;
                        break;
                    }
                }
            }
        } else {
            // Unchecks the last checked ticket of that code when the cart count drops below the
            // checked count; 3 checked and num 2 unchecks the third.
            List<MemberVo.CustomeritemBean> items = getIndexContainData(cartImlHolder.getItemCode());
            if (cartImlHolder != null && items != null && items.size() > 0 && cartImlHolder.num < items.size()) {
                items.get(items.size() - 1).checked = false;
            }
        }
        notifyDataSetChanged();
    }

    private List<CartIml> getContainList(Map<Integer, List<MemberVo.CustomeritemBean>> map) {
        List<CartIml> cartIms = new ArrayList<>();
        if (map != null) {
            for (Integer key : map.keySet()) {
                TicketCartImlHolder holder = new TicketCartImlHolder();
                // num is the checked count and lastNum the total for the code, for example 2 and
                // 3; totalMap must already hold every key found in map.
                holder.num = map.get(key).size();
                holder.lastNum = totalMap.get(key).size();
                holder.list = map.get(key);
                cartIms.add(holder);
            }
        }
        return cartIms;

    }

    /**
     * 获取选中的数据按照项目计算
     *
     * @return
     */
    private Map<Integer, List<MemberVo.CustomeritemBean>> getContainData() {
        // Returns null instead of an empty map when no row is checked, so callers test for null.
        if (mData != null && mData.size() > 0) {
            List<MemberVo.CustomeritemBean> items = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                MemberVo.CustomeritemBean item = mData.get(i);
                if (isContain(item)) {
                    items.add(item);
                }
            }
            if (items.size() <= 0) {
                return null;
            } else {
                return getTeamData(items);
            }
        }

        return null;
    }

    private List<MemberVo.CustomeritemBean> getIndexContainData(Integer itemCode) {
        Map<Integer, List<MemberVo.CustomeritemBean>> map = getContainData();
        if (map != null && itemCode != null) {
            return map.get(itemCode);
        }
        return null;
    }

    /**
     * 按照项目对数据分类
     *
     * @return
     */
    private Map<Integer, List<MemberVo.CustomeritemBean>> getTeamData(List<MemberVo.CustomeritemBean> items) {
        // Each list keeps list order, but HashMap key order is unspecified, so holders built from
        // it are not ordered by position.
        Map<Integer, List<MemberVo.CustomeritemBean>> map = new HashMap<>();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                int itemCode = items.get(i).itemcode;
                if (!map.containsKey(itemCode)) {
                    map.put(itemCode, new ArrayList<MemberVo.CustomeritemBean>());
                }
                map.get(itemCode).add(items.get(i));
            }
        }
        return map;
    }
}
