package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.me.ui.LoginActivity;

import org.junit.Test;

/** Jobs J01-J07: start, log in, register, build info, log out, an expired session. */
public class AccountJobsTest extends JobSupport {

    @Test
    public void launchWithNobodyLoggedInReachesLogin() {
        Activity splash = launch();
        pass(1500);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void logInAsSeededEmployeeOpensDashboard() {
        Activity main = loginAs("13800000001");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(WrapperApplication.isLogin());
    }
}
