package com.almero.manage.module.basic.event;

/**
 * EventBus event after a screen found the printer not connected. MainActivity, which holds the
 * printer connection, reconnects it.
 */
public class PrinterDisconnected {
}
