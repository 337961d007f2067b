package com.almero.manage;

import com.almero.manage.module.home.vo.MemberVo;

/**
 * Holds the member chosen for the current cashier order, shared by the cashier screens and
 * their tabs.
 */
public final class Helper {
    private static MemberVo memberInfo;

    private Helper() {
    }

    /**
     * Null while no member is chosen (a walk-in order).
     */
    public static MemberVo getMemberInfo() {
        return memberInfo;
    }

    /**
     * Null clears the member.
     */
    public static void saveMemberInfo(MemberVo memberVo) {
        memberInfo = memberVo;
    }
}
