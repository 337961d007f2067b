/*
 * Builds lists of placeholder strings "item+0", "item+1" and so on. The no-argument form makes ten
 * items; the int form makes i items, and zero or a negative count gives an empty list.
 */
package com.almero.manage.module.basic.vo;

import java.util.ArrayList;
import java.util.List;

public class CheShi {


    public static List<String> aaa() {
        List<String> bean = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            bean.add("item+" + i);
        }
        return bean;
    }
    public static List<String> aaa(int i) {
        List<String> bean = new ArrayList<>();
        for (int y = 0; y < i; y++) {
            bean.add("item+" + y);
        }
        return bean;
    }
}
