/*
 * Holds one boolean, validateStatus, which is true in the sample.
 */
package com.almero.manage.module.order.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class ChangePasswordConfigVo extends BaseVo{


    /**
     * validateStatus : true
     */

    public boolean validateStatus;
}
