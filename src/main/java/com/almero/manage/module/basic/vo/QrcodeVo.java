package com.almero.manage.module.basic.vo;

import com.easyder.wrapper.core.model.BaseVo;

/**
 * QR code and owner fields, all kept as plain strings.
 */
public class QrcodeVo extends BaseVo {
    public String shopsname;
    public String customername;
    public String avater;
    public String qrcode;
    public String recommencode;
}
