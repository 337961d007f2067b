/*
 * Holds the contact strings tel, wechat and wachetimgurl returned by the server.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class ContactConfigVo extends BaseVo {
    public String tel;
    public String wachetimgurl;
    public String wechat;
}
