package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class SelectShopVo extends BaseVo {

    /*masterid	Integer	否	无	商户id
    shopName	String(60)	是	无	门店名称
    shopType	int	是	无	门店类型（1门店2水沐馨3产后复合基地）*/

    public String shopName;//门店名称
    public int shopType;//门店类型（1门店2水沐馨3产后复合基地）
}
