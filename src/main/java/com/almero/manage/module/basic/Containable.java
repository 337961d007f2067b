/*
 * Declares membership tracking for elements of type T: toggle, test and clear, raise or lower a
 * contained number, count and list.
 */
package com.almero.manage.module.basic;

import java.util.List;

/**
 * <p>抽象接口，排重选中接口，表示对集合中元素是否存在的一种统计</p>
 */

public interface Containable<T> {
    void toggleContained(T t);

    void clearContained();

    boolean isContain(T t);

    boolean addContainedNum(T t);

    void reduceContainedNum(T t);

    int getContainedCount();

    List<T> getContained();
}
