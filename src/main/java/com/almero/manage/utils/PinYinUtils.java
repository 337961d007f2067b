package com.almero.manage.utils;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin initials for the member index. A Chinese character is placed by comparing it, in the
 * Chinese collation order, with the first common character of each initial; letters are
 * upper-cased and anything else becomes "#".
 */
public final class PinYinUtils {
    private static final String BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * Last common character; rarer ones sort after it and get no initial.
     */
    private static final String LAST = "座";
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    private PinYinUtils() {
    }

    /**
     * One upper-case initial per character, e.g. "张三" gives "ZS".
     */
    public static String getPinYin(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            sb.append(getInitial(c));
        }
        return sb.toString();
    }

    private static char getInitial(char c) {
        if (c < 128) {
            return Character.isLetter(c) ? Character.toUpperCase(c) : '#';
        }
        String s = String.valueOf(c);
        if (c < 0x4E00 || c > 0x9FA5 || COLLATOR.compare(s, LAST) > 0) {
            return '#';
        }
        for (int i = BOUNDS.length() - 1; i >= 0; i--) {
            if (COLLATOR.compare(s, String.valueOf(BOUNDS.charAt(i))) >= 0) {
                return LETTERS.charAt(i);
            }
        }
        return '#';
    }
}
