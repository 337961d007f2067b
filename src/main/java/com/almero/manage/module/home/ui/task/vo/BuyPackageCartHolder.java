/*
 * Wraps a cart list whose entries are package rows and derives cart figures from them: item count,
 * total price and discount. Every getter casts each element to PackageVo.RowsBean, and a null or
 * empty list gives 0.
 */
package com.almero.manage.module.home.ui.task.vo;

import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.PackageVo;

import java.util.List;

public class BuyPackageCartHolder implements CartHolder {
    List<CartIml> list;

    public BuyPackageCartHolder(List<CartIml> list) {
        this.list = list;
    }

    @Override
    public List<CartIml> getList() {
        return list;
    }

    @Override
    public int getGoodsNum() {
        int num = 0;
        // Counts items inside packages, not packages: a package with num 2 holding items of
        // quantity 1 and 3 adds 2 + 6 = 8.
        if (list != null && list.size() > 0) for (int i = 0; i < list.size(); i++) {
            PackageVo.RowsBean cartBean = (PackageVo.RowsBean) list.get(i);
            if (cartBean.packageGroupItems != null && cartBean.packageGroupItems.size() > 0)
                for (int j = 0; j < cartBean.packageGroupItems.size(); j++) {
                    num += cartBean.packageGroupItems.get(j).quantity * cartBean.num;
                }
        }
        return num;
    }

    @Override
    public double getTotalAmount() {
        int num = 0;
        if (list != null && list.size() > 0) for (int i = 0; i < list.size(); i++) {
            PackageVo.RowsBean cartBean = (PackageVo.RowsBean) list.get(i);
            // Example: price 50 and num 2 add 100.
            num += cartBean.price * cartBean.num;
        }
        return num;
    }

    @Override
    public double getPrivilegeAmount() {
        int num = 0;
        if (list != null && list.size() > 0) for (int i = 0; i < list.size(); i++) {
            PackageVo.RowsBean cartBean = (PackageVo.RowsBean) list.get(i);
            // Saving per package is totalmoney minus price, times num: totalmoney 80, price 50,
            // num 2 adds 60.
            num += (cartBean.totalmoney - cartBean.price) * cartBean.num;
        }
        return num;
    }

    @Override
    public int getSign() {
        return 1005;
    }
}
