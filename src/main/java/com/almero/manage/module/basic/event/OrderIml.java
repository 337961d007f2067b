package com.almero.manage.module.basic.event;

/**
 * Marks an item that can go into the cart.
 */
public interface OrderIml {
}
