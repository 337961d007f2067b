/*
 * Holds one int state read from the response; the sample shows 0.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class CardOrderV2Vo extends BaseVo {

    /**
     * state : 0
     */

    public int state;
}
