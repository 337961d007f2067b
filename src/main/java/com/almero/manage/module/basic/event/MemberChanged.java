package com.almero.manage.module.basic.event;

/**
 * EventBus event after the member selected for billing changed.
 */
public class MemberChanged {
}
