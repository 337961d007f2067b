/*
 * Robolectric tests that run account journeys against a stub HTTP server, using helpers inherited
 * from JobSupport such as launch, next, tap, type, pass, dialog, toast and loginAs. Each test
 * drives activities through their views and waits with pass. It then checks the next started
 * activity, the login state WrapperApplication holds, and the records in the server store. The
 * server can be replaced mid-test, and MvpBasePresenter.host must then be pointed at the new port,
 * because requests go to that host.
 */
package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.AlertActivity;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.goods.VipMemberActivity;
import com.almero.manage.module.me.ui.LoginActivity;
import com.almero.manage.module.me.ui.RegisterActivity;
import com.almero.manage.module.setting.SettingActivity;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.easyder.wrapper.core.network.HttpClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

/** Jobs J01-J07: start, log in, register, build info, log out, an expired session. */
public class AccountJobsTest extends JobSupport {

    // ---- J01 launch ----

    @Test
    public void launchAsksPermissionsThenOpensLoginOrDashboard() {
        // The splash must ask for both storage and location permission; containsAll still allows
        // it to request more.
        Activity splash = launch();
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)));
        // The splash is still up at 500 ms and finished by 1500 ms, so its delay lies between the
        // two.
        pass(500);
        assertFalse(splash.isFinishing());
        pass(1000);
        assertTrue(splash.isFinishing());
        // With no saved login, the splash leads to the login screen.
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());

        login(login, "13800000001", "123456");
        assertEquals(MainActivity.class, next().getClass());
        // a second start (the application set up anew from what it saved) goes straight to the dashboard
        RuntimeEnvironment.getApplication().onCreate();
        // isLogin must still be true after the rebuild, which shows the login was saved and not
        // only held in memory.
        assertTrue(WrapperApplication.isLogin());
        launch();
        pass(1500);
        assertEquals(MainActivity.class, next().getClass());
    }

    // ---- J02 log in ----

    @Test
    public void logInAsSeededEmployeeOpensDashboard() {
        // The values checked below come from the server's seeded employee for this phone.
        Activity main = loginAs("13800000001");
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(WrapperApplication.isLogin());
        assertEquals("王丽", WrapperApplication.getEmployeeVo().employee.empname);
        assertEquals("10001", WrapperApplication.getEmployeeVo().employee.masterid);
        assertEquals(1, WrapperApplication.getEmployeeVo().isregister);
    }

    @Test
    public void loginChecksFieldsAndShowsServerRefusals() {
        Activity login = openLogin();
        // Field checks come first: an empty account and then an empty password each give their own
        // toast.
        type(login, R.id.et_account, "");
        type(login, R.id.et_pass, "123456");
        tap(login, R.id.tv_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pass, "");
        tap(login, R.id.tv_login);
        assertEquals("请输入密码", toast());

        // Each server refusal (wrong password, unregistered phone, unknown account) reaches the
        // user as a toast.
        login(login, "13800000001", "654321");
        assertEquals("密码错误", toast());
        login(login, "13511112222", "123456");
        assertEquals("该手机号未注册", toast());
        // an account that is no phone number logs in directly, without a shop
        login(login, "wangli", "123456");
        assertEquals("账号不存在", toast());
        // After all the failures no session exists and the login screen stays open.
        assertFalse(WrapperApplication.isLogin());
        assertFalse(login.isFinishing());
    }

    // ---- J03 a phone of several shops ----

    @Test
    public void phoneOfSeveralShopsPicksItsShopBeforeLogin() {
        // A phone tied to two shops gets a shop list dialog instead of a login, so isLogin stays
        // false until a row is tapped.
        Activity login = openLogin();
        login(login, "13900000000", "123456");
        assertFalse(WrapperApplication.isLogin());
        RecyclerView shops = dialog().findViewById(R.id.recyclerView);
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("优选生活馆", text(row(shops, 1), R.id.tv_name));
        tap(row(shops, 1));
        assertEquals(MainActivity.class, next().getClass());
        // The session belongs to the tapped shop, as its masterid and role show.
        assertEquals("10002", WrapperApplication.getEmployeeVo().employee.masterid);
        assertEquals("retail", WrapperApplication.getEmployeeVo().employee.shops.shopsrole);
        assertTrue(login.isFinishing());
    }

    // ---- J04 register ----

    @Test
    public void registerNewShopLogsInAsRegisteredVersion() {
        // open returns the activity started by tapping the register link on the login screen.
        Activity reg = open(openLogin().findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class, reg.getClass());
        type(reg, R.id.et_phone, "13512345678");
        tap(reg, R.id.tv_code);
        // The code is read from the server store, so the test can enter it without receiving it.
        String code = server.store().code("13512345678");
        assertNotNull(code);
        // The send-code button stays disabled for 60 seconds: it is still off after 30 s and on
        // again after 60 s.
        assertFalse(reg.findViewById(R.id.tv_code).isEnabled());
        pass(30000);
        assertFalse(reg.findViewById(R.id.tv_code).isEnabled());
        pass(30000);
        assertTrue(reg.findViewById(R.id.tv_code).isEnabled());

        tap(reg, R.id.tv_industry);
        RecyclerView kinds = dialog().findViewById(R.id.mRecyclerView);
        // Row 2 of the industry list is picked, and its name must appear in the field.
        row(kinds, 2).performClick();
        assertEquals("美发", text(reg, R.id.tv_industry));
        type(reg, R.id.et_name, "丽人坊");
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_password, "abc123");
        ((ClipboardManager) reg.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("invite", "10001"));
        // The clipboard was set to a shop id just before this tap, and the stored shop's
        // sharemasterid must equal it.
        tap(reg, R.id.btn_register);

        // The new merchant record is found by its name; get() fails the test if registration
        // stored none.
        JSONObject shop = server.store().table("merchants").stream()
                .filter(m -> "丽人坊".equals(m.getString("shopsname"))).findFirst().get();
        assertEquals("美发", shop.getString("industry"));
        assertEquals("10001", shop.getString("sharemasterid"));
        // Registration does not log in by itself; the session starts only after the success
        // dialog's go button is tapped.
        assertFalse(WrapperApplication.isLogin());
        Dialog success = dialog();
        tap(success, R.id.tv_go);
        assertFalse(success.isShowing());
        assertEquals(MainActivity.class, next().getClass());
        assertTrue(WrapperApplication.isRegister());
        // The session is the new shop's, matched by the masterid the server assigned.
        assertEquals(shop.getString("masterid"), WrapperApplication.getEmployeeVo().employee.masterid);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registerChecksFieldsAndServerRefusals() {
        Activity reg = open(openLogin().findViewById(R.id.tv_register));
        // Checks run in field order: the phone before a code is sent, then the shop name and the
        // login phone on submit.
        tap(reg, R.id.tv_code);
        assertEquals("请输入手机号", toast());
        tap(reg, R.id.btn_register);
        assertEquals("请输入商家名称", toast());
        type(reg, R.id.et_name, "丽人坊");
        tap(reg, R.id.btn_register);
        assertEquals("请输入登录手机号", toast());

        // an industry of one's own
        tap(reg, R.id.tv_industry);
        Dialog kinds = dialog();
        // ll_add shows a name field in the industry dialog. Adding with it empty gives a toast,
        // and adding with a name fills the industry field.
        kinds.findViewById(R.id.ll_add).performClick();
        assertEquals(View.VISIBLE, kinds.findViewById(R.id.et_name).getVisibility());
        kinds.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入行业的名称", toast());
        type(kinds, R.id.et_name, "花艺");
        kinds.findViewById(R.id.btn_add).performClick();
        assertEquals("花艺", text(reg, R.id.tv_industry));

        // A seven-digit number fails the local format check and leaves the code button enabled, so
        // no countdown starts.
        type(reg, R.id.et_phone, "1351234");
        tap(reg, R.id.tv_code);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(reg.findViewById(R.id.tv_code).isEnabled());
        type(reg, R.id.et_phone, "13800000001");
        tap(reg, R.id.tv_code);
        type(reg, R.id.et_password, "abc123");
        // The code chosen always differs from the stored one, so the wrong-code refusal is
        // certain.
        type(reg, R.id.et_code, "000000".equals(server.store().code("13800000001")) ? "111111" : "000000");
        tap(reg, R.id.btn_register);
        assertEquals("验证码错误", toast());
        type(reg, R.id.et_code, server.store().code("13800000001"));
        tap(reg, R.id.btn_register);
        // With a correct code, an existing phone is refused and the merchants table keeps only its
        // two seeded rows.
        assertEquals("该手机号已注册", toast());
        assertEquals(2, server.store().table("merchants").size());
        assertFalse(WrapperApplication.isLogin());
        // a clipboard that holds no shop id is not sent as the referral
        type(reg, R.id.et_phone, "13512345678");
        tap(reg, R.id.tv_code);
        type(reg, R.id.et_code, server.store().code("13512345678"));
        ((ClipboardManager) reg.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("note", "my card pin 4321"));
        tap(reg, R.id.btn_register);
        // get(2) is the third merchant, the one just registered, since two were seeded.
        assertNull(server.store().table("merchants").get(2).getString("sharemasterid"));
    }

    // ---- J05 build info ----

    @Test
    public void sixQuickTapsOnLogoShowBuildInfo() {
        Activity login = openLogin();
        // Taps 300 ms apart are too slow to count as quick, so six of them open nothing.
        for (int i = 0; i < 6; i++) {
            pass(300);
            tap(login, R.id.iv_logo);
        }
        assertNull(ShadowDialog.getLatestDialog());
        // After a 1500 ms pause, five quick taps are not enough and the sixth opens the dialog.
        pass(1500);
        for (int i = 0; i < 5; i++) tap(login, R.id.iv_logo);
        assertNull(ShadowDialog.getLatestDialog());
        tap(login, R.id.iv_logo);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // the message is the code's own (blanked) format string
        assertEquals("", text(info, android.R.id.message));
        // button2 is the dialog's negative button, which carries the close label.
        TextView close = info.findViewById(android.R.id.button2);
        assertEquals("关闭", close.getText().toString());
        tap(close);
        assertFalse(info.isShowing());
    }

    // ---- J06 log out ----

    @Test
    public void logOutFromSettingsDropsTheSession() throws Exception {
        Activity main = loginAs("13800000001");
        // The sid is kept so the test can check afterwards that the server no longer accepts it.
        String sid = WrapperApplication.getEmployeeVo().sid;
        Activity settings = open(main.findViewById(R.id.iv_set));
        assertEquals(SettingActivity.class, settings.getClass());
        tap(settings, R.id.tv_out);
        confirmLogout("确定要退出登录吗？");
        // Settings returns RESULT_OK to its caller and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        assertFalse(WrapperApplication.isLogin());
        // A direct request with the old sid must get state -1, which shows logout also ended the
        // session on the server.
        assertEquals(-1, JSONObject.parseObject(HttpClient.send(true, MvpBasePresenter.host + "meiyi-web/api/setupview.ed",
                Collections.singletonMap("sid", sid))).getIntValue("state"));
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        // The login screen comes back with the account already filled in.
        assertEquals("13800000001", text(login, R.id.et_account));
    }

    @Test
    public void switchAccountFromVipScreenLogsOut() {
        Activity main = loginAs("13800000001");
        // tv_continue is visible on the dashboard for this seeded account and leads to the VIP
        // screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_continue).getVisibility());
        Activity vip = open(main.findViewById(R.id.tv_continue));
        assertEquals(VipMemberActivity.class, vip.getClass());
        assertTrue(text(vip, R.id.tv_business).startsWith("悦颜美容"));
        // The title bar's right action on the VIP screen starts the same logout confirmation as
        // settings.
        tap(vip, R.id.tv_title_right);
        confirmLogout("确定要退出登录吗？");
        assertTrue(vip.isFinishing());
        assertFalse(WrapperApplication.isLogin());
        assertEquals(LoginActivity.class, next().getClass());
    }

    // ---- J07 a session the server no longer knows ----

    @Test
    public void unknownSidOpensAlertWhoseOnlyWayOnIsLogin() {
        loginAs("13800000001");
        // the server restarts: the saved sid is unknown to it
        server.stop();
        server = StubServer.start(0);
        // The host must follow the new port, or requests would still go to the stopped server.
        MvpBasePresenter.host = "http://localhost:" + server.port() + "/";
        launch();
        pass(1500);
        // With the saved session, launch still reaches the dashboard first, and the alert is
        // started on top of it once the server refuses the sid.
        assertEquals(MainActivity.class, next().getClass());
        Activity alert = next();
        assertEquals(AlertActivity.class, alert.getClass());
        // Back does nothing on the alert; it stays open until login is tapped.
        alert.onBackPressed();
        assertFalse(alert.isFinishing());
        tap(alert, R.id.tv_login);
        assertTrue(alert.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
    }

    // ---- helpers ----

    private void confirmLogout(String question) {
        // The confirmation text must match before that dialog's confirm button is tapped.
        assertEquals(question, text(dialog(), R.id.et_context));
        tap(dialog(), R.id.tv_confirm);
    }
}
