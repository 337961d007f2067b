/*
 * Printable objects return byte chunks; the format constant names GBK.
 */
package com.almero.manage.utils.print;

import java.util.List;

/**
 * @desc : 打印接口
 */
public interface IPrintf {
    String format = "GBK";
    List<byte[]> toPrintfData();
}
