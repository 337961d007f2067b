/*
 * Holds five image strings, one each for the card, backstage, logo, product and program images.
 */
package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

public class DefaultPictureVo extends BaseVo {
    public String cardimage;
    public String backstageimage;
    public String logoimage;
    public String productimage;
    public String programimage;
}
