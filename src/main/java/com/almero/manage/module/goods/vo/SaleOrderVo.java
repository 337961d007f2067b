package com.almero.manage.module.goods.vo;

import com.almero.manage.module.member.vo.SaleOrderListVo;

/**
 * Sale orders of the store. The rows have the same shape as a member's order list.
 */
public class SaleOrderVo extends SaleOrderListVo {
}
