/*
 * Holds the current cart in memory as a map from item code (picode) to ShopCarBean, reached
 * through a lazily created instance. updateCartChanged adds, updates or drops entries. The other
 * methods read the map or count a bean's bound consume and stored-card records.
 */
package com.almero.manage.utils;

import com.almero.manage.module.home.vo.ShopCarBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopCarUtil_v2 {
    /**
     * Iteration order of the HashMap is unspecified, so lists built from it have no fixed order.
     */
    private Map<String, ShopCarBean> shopCarMap;
    private static ShopCarUtil_v2 shopCarUtil;

    private ShopCarUtil_v2() {
        shopCarMap = new HashMap<>();
    }

    public static ShopCarUtil_v2 getInstance() {
        if (shopCarUtil == null) {
            shopCarUtil = new ShopCarUtil_v2();
        }
        return shopCarUtil;
    }

    /**
     * Empties the cart in place; the map object is kept, so references obtained from getShopCarMap
     * stay valid.
     */
    public void init() {
        shopCarMap.clear();
    }

    public boolean isHaveData() {
        return getShopCarMap().size() > 0;
    }

    public Map<String, ShopCarBean> getShopCarMap() {
        return shopCarMap;
    }

    public List<ShopCarBean> getShopCarList() {
        // Copies the values into a new list, so changing the list does not change the map; the
        // beans themselves are still shared.
        List<ShopCarBean> shopCarVos = new ArrayList<>(shopCarMap.values());
        return shopCarVos;
    }

    public void updateCartChanged(ShopCarBean shopCarBean) {
        // For a known code, only the number is copied onto the stored bean and the argument's
        // other fields are ignored; a number of zero or less removes the entry instead. An unknown
        // code stores the argument itself, whatever its number.
        if (isContainItem(shopCarBean.picode)) {
            if (shopCarBean.number > 0) {
                shopCarMap.get(shopCarBean.picode).number = shopCarBean.number;
            } else {
                removeCarItem(shopCarBean.picode);
            }
        } else {
            shopCarMap.put(shopCarBean.picode, shopCarBean);
        }
    }

    public void removeCarItem(String picode) {
        if (shopCarMap.containsKey(picode)) {
            shopCarMap.remove(picode);
        }
    }

    public boolean isContainItem(String picode) {
        return shopCarMap.containsKey(picode);
    }

    public ShopCarBean getCarItem(String picode) {
        if (isContainItem(picode)) {
            return shopCarMap.get(picode);
        }
        return null;
    }


    /**
     * Sums consumenum over all bound records; a null map counts as 0.
     */
    public int getBindNumber(TreeMap<Integer, ShopCarBean.ConsumelistBean> map) {
        int number = 0;
        if (map != null) {
            for (ShopCarBean.ConsumelistBean bean : map.values()) {
                number += bean.consumenum;
            }
        }
        return number;
    }

    public int getUnbindNumber(int bindNumber, TreeMap<Integer, ShopCarBean.ConsumelistBean> map) {
        // Example: bindNumber 5 with bound records of 2 and 1 leaves 2 unbound.
        return bindNumber - getBindNumber(map);
    }

    public boolean isExitTicket(ShopCarBean shopCarBean, int id) {
        if (shopCarBean == null) return false;
        if (shopCarBean.consumelist != null && shopCarBean.consumelist.size() > 0) {
            // The id is matched against the keys of the consume map, not against the contents of
            // the records.
            return shopCarBean.consumelist.containsKey(id);
        }
        return false;
    }

    public boolean isBindChild(TreeMap<Integer, ShopCarBean.ConsumelistBean> treeMap) {
        return treeMap != null && treeMap.size() > 0;
    }

    public boolean isBindStore(TreeMap<Integer, ShopCarBean.StoredBean> treeMap) {
        return treeMap != null && treeMap.size() > 0;
    }

    public List<ShopCarBean> isStoreCard() {
        List<ShopCarBean> list = new ArrayList<>();
        // Collects every bean whose stored-card map has at least one entry.
        for (String id : shopCarMap.keySet()){
            ShopCarBean shopCarBean = shopCarMap.get(id);
            if (isBindStore(shopCarBean.storedCardOrderUseSituations))
                list.add(shopCarBean);
        }
        return list;
    }

}
