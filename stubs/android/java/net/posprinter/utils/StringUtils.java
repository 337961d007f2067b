// Plain stand-in for the posprinter text encoder (closed vendor SDK, not served): own code.
package net.posprinter.utils;

import java.nio.charset.Charset;

public class StringUtils {

    /** The text in GBK, the printer's Chinese code page. */
    public static byte[] strTobytes(String text) {
        return text == null ? null : text.getBytes(Charset.forName("GBK"));
    }
}
