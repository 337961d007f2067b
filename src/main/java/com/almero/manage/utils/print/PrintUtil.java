/*
 * Lays out receipt text in fixed-width columns measured in GBK bytes, so a Chinese character fills
 * two positions and an ASCII character fills one. printFour and printTwo measure each column with
 * getBytesLength and pad it with getEmpty. paperCut supplies the raw cut command.
 */
package com.almero.manage.utils.print;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * @desc : 打印工具
 */
public class PrintUtil {


    /**
     * 打印4个数据，列宽分别为24、10、7、7个字节
     */
    public static String printFour(String column1, String column2, String column3, String column4) {

        int column1Lenght = getBytesLength(column1);
        int column2Lenght = getBytesLength(column2);
        int column3Lenght = getBytesLength(column3);
        int column4Lenght = getBytesLength(column4);

        StringBuilder sbPrint = new StringBuilder();

        sbPrint.append(column1);
        // Example: "苹果" is 4 GBK bytes, so 20 spaces follow and the next column starts at byte 24.
        // A column longer than 24 bytes gets no padding and is not cut, so later columns shift
        // right.
        sbPrint.append(getEmpty(24 - column1Lenght));

        sbPrint.append(column2);
        sbPrint.append(getEmpty(10 - column2Lenght));

        sbPrint.append(column3);
        sbPrint.append(getEmpty(7 - column3Lenght));

        sbPrint.append(column4);
        // The trailing padding keeps the line at 48 bytes when every column fits.
        sbPrint.append(getEmpty(7 - column4Lenght));
        return sbPrint.toString();
    }

    /**
     * 打印两个数据，每列宽24个字节
     */
    public static String printTwo(String column1, String column2) {

        int column1Lenght = getBytesLength(column1);
        int column2Lenght = getBytesLength(column2);

        StringBuilder sbPrint = new StringBuilder();

        sbPrint.append(column1);
        sbPrint.append(getEmpty(24 - column1Lenght));

        sbPrint.append(column2);
        sbPrint.append(getEmpty(24 - column2Lenght));
        return sbPrint.toString();
    }

    /**
     * 生成指定数量的空格
     */
    public static String getEmpty(int size) {
        StringBuilder emptyBuffer = new StringBuilder();
        // A zero or negative size skips the loop and yields an empty string.
        for (int i = 0; i < size; i++) {
            emptyBuffer.append(" ");
        }
        return emptyBuffer.toString();
    }

    /**
     * 切纸
     * 全切纸 29 86 0
     * 半切纸 29 86 1
     */
    public static byte[] paperCut(boolean bool) {

        if (bool) {
            return new byte[]{0x1d, 0x56, 0x00};
        } else {
            return new byte[]{0x1d, 0x56, 0x01};
        }
    }

    @SuppressLint("NewApi")
    public static int getBytesLength(String msg) {
        // Null and empty input both count as 0 bytes without calling getBytes.
        if (TextUtils.isEmpty(msg)) {
            return 0;
        }

        return msg.getBytes(Charset.forName("GBK")).length;
    }
}
