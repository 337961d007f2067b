/*
 * Drives the dashboard as a logged-in user against the stub server, seeding recharge orders,
 * releases and Bluetooth state, then reading figures, menu tile codes, dialogs, toasts and started
 * intents. Each test seeds the server store or the shadows before loginAs, since the dashboard
 * reads them as it loads. Changes made after loading are followed by a refresh, a retap or a new
 * login before anything is read again. pass and settle run the main looper until requests finish,
 * while waitFor also sleeps in real time for work on other threads, such as downloads and image
 * saves. The nested GalleryShadow replaces one MediaStore call, only in the test that enables it
 * through @Config.
 */
package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.ui.BaseWebActivity;
import com.almero.manage.module.basic.vo.MenuVo;
import com.almero.manage.module.goods.VipMemberActivity;
import com.almero.manage.module.setting.SettingActivity;
import me.winds.widget.usage.wheel.WheelView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import net.posprinter.service.PosprinterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

/** Jobs J08-J17: the dashboard, its shop and period filters, renewal, service QR, tutorial, share, updates, printer. */
public class DashboardJobsTest extends JobSupport {

    // ---- J08 ----

    @Test
    public void dashboardShowsStaffTodaysFiguresRenewalNoticeAndRegisteredMenu() {
        // Two orders today total 200 + 300 = 500, which is the expected figure. The third order is
        // dated 40 days back, so it must stay out of today's numbers.
        recharge(101, 200, 0);
        recharge(102, 300, 0);
        recharge(101, 1000, -40);
        Activity main = loginAs("13800000001");
        pass(2000);
        assertEquals("王丽", text(main, R.id.tv_name));
        assertEquals("店长", text(main, R.id.tv_type));
        assertEquals("500.00", text(main, R.id.tv_collect_count));
        assertEquals("500.00", text(main, R.id.tv_total_count));
        assertEquals("今日数据", text(main, R.id.tv_today_count));
        // the registered version near its expiry: the renewal notice instead of the notices
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_continue).getVisibility());
        assertTrue(text(main, R.id.tv_continue).contains("到期"));
        assertEquals(View.GONE, main.findViewById(R.id.mMarqueeView).getVisibility());
        // Tile codes are the MenuVo postion values in adapter order. This is the menu of the shop
        // before upgrade, with -1 as its last tile.
        assertEquals(Arrays.asList(1, 9, 7, 2, 8, 10, -1), menuCodes(main));

        // The 80 order is added after the dashboard has loaded, so the figure changes only once
        // the forced refresh refetches. The expected total is 500 + 80 = 580.
        recharge(102, 80, 0);
        ((NestedRefreshLayout) main.findViewById(R.id.mNestedRefreshLayout)).froceRefreshToState(true);
        pass(2000);
        assertEquals("580.00", text(main, R.id.tv_collect_count));
    }

    @Test
    public void upgradedShopShowsRoleMenuTaskBadgeAndNotices() {
        // Upgrading merchant 10001, the masterid that recharge writes, changes the expected menu
        // to twelve codes, hides the renewal notice and shows the notice marquee.
        server.store().upgrade("10001");
        Activity main = loginAs("13800000001");
        pass(2000);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, -1, -2), menuCodes(main));
        // Index 4 of the upgraded list is code 5. Its row at the same adapter position is the one
        // whose badge must show the unread count.
        MenuVo tasks = tiles(main).get(4);
        assertEquals("待办任务", tasks.name);
        assertTrue(tasks.unReadCount >= 2);
        TextView badge = row(main.findViewById(R.id.mRecyclerView), 4).findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(tasks.unReadCount), badge.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_continue).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_notice).getVisibility());
        List<String> shown = texts(main.findViewById(R.id.mMarqueeView));
        assertTrue(shown.toString(), shown.contains("店务通知") && shown.contains("活动"));

        // J13: the video tutorial opens in the in-app web page
        tap(main.findViewById(R.id.mRecyclerView), 11, 0);
        // The tap just made was at position 11, which is the last tile, code -2. next() starts the
        // screen it asked for.
        Activity web = next();
        assertEquals(BaseWebActivity.class, web.getClass());
        assertTrue(texts(web.getWindow().getDecorView()).contains("视频教程"));
        assertEquals("http://tutorial.example/help", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void technicianAndRetailClerkSeeTheirRolesMenus() {
        server.store().upgrade("10001");
        server.store().upgrade("10002");
        // The technician login is read right after loginAs, which already settles while starting
        // the dashboard. The retail login that follows gets an extra pass first.
        assertEquals(Arrays.asList(5, 6, 7, -1, -2), menuCodes(loginAs("13800000002")));
        // The stored employee is cleared first, so this start walks the login screen again from
        // launch.
        Activity retail = relogin("13700000000");
        pass(2000);
        // retail role: no appointments tile, no totals, "revenue" wording
        assertEquals(Arrays.asList(1, 7, 9, -1, -2), menuCodes(retail));
        assertEquals(View.GONE, retail.findViewById(R.id.ll_total).getVisibility());
        assertEquals("营收金额(元)：", text(retail, R.id.tv_earnings_title));
        assertTrue(texts(retail.findViewById(R.id.mMarqueeView)).contains("店务通知"));
    }

    // ---- J09, J10 ----

    @Test
    public void branchShopPickerShowsThatShopsFigures() {
        recharge(101, 200, 0);
        recharge(102, 300, 0);
        Activity main = loginAs("13800000001");
        tap(main, R.id.tv_all_shop);
        // dialogWith returns the newest showing dialog that holds the list id. This is the shop
        // picker that the tap opened.
        Dialog dialog = dialogWith(R.id.recyclerView);
        assertEquals("选择门店", text(dialog, R.id.tv_title));
        RecyclerView shops = dialog.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("全部门店", "悦颜·南京西路店", "悦颜·徐家汇店"), names(shops));
        // Row 0 is the all-shops entry, so position 2 is the second branch. Its only order today
        // is the 300 one, which is the expected figure.
        tap(shops, 2, 0);
        pass(2000);
        assertFalse(dialog.isShowing());
        assertEquals("悦颜·徐家汇店", text(main, R.id.tv_all_shop));
        assertEquals("300.00", text(main, R.id.tv_collect_count));
    }

    @Test
    public void periodPickerShowsPresetAndCustomRangeFigures() {
        // The orders are 200 today in shop 101, 300 and 50 yesterday in shops 102 and 101, and
        // 1000 from 400 days ago in shop 101.
        recharge(101, 200, 0);
        recharge(102, 300, -1);
        recharge(101, 50, -1);
        recharge(101, 1000, -400);
        Activity main = loginAs("13800000001");
        DialogFragment picker = openPeriodPicker(main);
        RecyclerView rows = picker.getDialog().findViewById(R.id.recyclerView);
        assertEquals("今日", names(rows).get(1));
        // Row 1 is today, and row 2 is read back as the yesterday figure: 300 + 50 = 350.
        tap(rows, 2, 0);
        pass(2000);
        assertEquals("昨日数据", text(main, R.id.tv_today_count));
        assertEquals("350.00", text(main, R.id.tv_collect_count));
        // the period stays when a shop is picked afterwards
        tap(main, R.id.tv_all_shop);
        // Row 1 is the first branch. With yesterday still selected, only its 50 order counts.
        tap(dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView), 1, 0);
        pass(2000);
        assertEquals("50.00", text(main, R.id.tv_collect_count));

        picker = openPeriodPicker(main);
        rows = picker.getDialog().findViewById(R.id.recyclerView);
        // The last row is the custom range. Confirming it with no dates only raises the toast
        // checked below and leaves the figures alone.
        View custom = row(rows, rows.getAdapter().getItemCount() - 1);
        custom.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择开始和结束日期", toast());
        tap(custom, R.id.tv_start);
        Dialog wheel = dialogWith(R.id.wv_year);
        WheelView years = wheel.findViewById(R.id.wv_year);
        // The year wheel is moved to item 98. The 1250.00 total asserted below, which is 200 + 300
        // + 50 + 1000, shows that this start reaches back past the 400-day-old order.
        years.setSeletion(98);
        wheel.findViewById(R.id.tv_confirm).performClick();
        // The last row is looked up again rather than reusing custom, so the tap reaches whatever
        // view holds that position now.
        tap(row(rows, rows.getAdapter().getItemCount() - 1), R.id.tv_end);
        tap(dialogWith(R.id.wv_year), R.id.tv_confirm);
        row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.btn_confirm).performClick();
        pass(2000);
        assertEquals("自定义数据", text(main, R.id.tv_today_count));
        assertEquals("1250.00", text(main, R.id.tv_collect_count));
    }

    // ---- J11, J12 ----

    @Test
    @Config(shadows = GalleryShadow.class)
    public void renewalNoticeOpensVipScreenWhoseContactQrSaves() {
        Activity main = loginAs("13800000001");
        // The renewal notice stays visible before upgrade, so tapping it opens the VIP screen,
        // whose expiry is expected 20 days from today.
        Activity vip = open(main.findViewById(R.id.tv_continue));
        assertEquals(VipMemberActivity.class, vip.getClass());
        assertEquals("悦颜美容 (138****0001登录)", text(vip, R.id.tv_business));
        assertEquals("有效期至：" + LocalDate.now().plusDays(20), text(vip, R.id.tv_limit));
        vip.findViewById(R.id.btn_open).performClick();
        Dialog contact = dialogWith(R.id.btn_save);
        assertTrue(text(contact, R.id.tv_content).contains("悦颜美容"));
        // Saving is counted as files in the image folder, so exactly one new file must appear.
        int before = savedImages();
        contact.findViewById(R.id.btn_save).performClick();
        // The save reports from another thread. awaitToast clears earlier toasts and waits for the
        // next one.
        awaitToast();
        assertEquals("图片已保存", toast());
        assertEquals(before + 1, savedImages());
    }

    @Test
    public void wechatServiceShowsTheShopsQrAndSavesIt() {
        Activity main = loginAs("13800000001");
        // Position 6 is the last tile of the menu before upgrade, code -1. It opens the dialog
        // with the shop's QR code.
        tap(main.findViewById(R.id.mRecyclerView), 6, 0);
        Dialog contact = dialogWith(R.id.iv_qrcode);
        assertTrue(text(contact, R.id.tv_content).startsWith("哈喽~王丽，"));
        int before = savedImages();
        contact.findViewById(R.id.btn_save).performClick();
        awaitToast();
        assertEquals("图片已保存", toast());
        assertEquals(before + 1, savedImages());

        // a QR the server no longer has cannot be saved
        server.store().table("merchants").get(0).getJSONObject("contact").put("wachetimgurl", "/files/gone.png");
        tap(main.findViewById(R.id.mRecyclerView), 6, 0);
        dialogWith(R.id.iv_qrcode).findViewById(R.id.btn_save).performClick();
        awaitToast();
        assertEquals("图片保存失败", toast());
    }

    // ---- J14 ----

    @Test
    public void shareHandsTheInviteLinkToTheShareSheetAndReportsItsOutcome() {
        Activity main = loginAs("13800000001");
        // ShareAction.last is cleared so that the non-null check proves this click set it, and not
        // an earlier test.
        ShareAction.last = null;
        main.findViewById(R.id.iv_share).performClick();
        ShareAction share = ShareAction.last;
        assertNotNull(share);
        UMWeb web = (UMWeb) share.getMedia();
        assertEquals("https://share.example/ml?sharemasterid=10001", web.getUrl());
        assertTrue(web.getTitle().contains("管店APP"));
        assertEquals(R.mipmap.ic_launcher, web.getThumb().getResId());
        // The share sheet offers exactly two targets, in this order.
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN), Arrays.asList(share.getDisplayList()));
        // Each callback of the share sheet is invoked by hand, and each outcome must leave its own
        // toast.
        share.getCallback().onResult(SHARE_MEDIA.WEIXIN);
        assertEquals("分享成功", toast());
        share.getCallback().onError(SHARE_MEDIA.WEIXIN, new RuntimeException());
        assertEquals("分享失败", toast());
        share.getCallback().onCancel(SHARE_MEDIA.WEIXIN_CIRCLE);
        assertEquals("分享已取消", toast());
    }

    // ---- J15, J16 ----

    @Test
    public void newReleaseOnLoadDownloadsTheServedInstallerWithProgress() throws Exception {
        // With force 0 the prompt keeps its cancel button enabled. The served file is the
        // installer that is opened as a zip below.
        release("1.1.0", 0);
        // storage allowed at the start-up prompt
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loginAs("13800000001");
        Dialog prompt = dialogWith(R.id.tv_confirm);
        assertEquals("发现新版本(1.1.0)来啦", text(prompt, R.id.tv_title));
        // The stored remark "修复打印;新增报表" comes out with each part ending in ";" and parts split by
        // a newline.
        assertEquals("修复打印;\n新增报表;", text(prompt, R.id.tv_content));
        assertTrue(prompt.findViewById(R.id.tv_cancel).isEnabled());
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertFalse(prompt.isShowing());
        // The array lets the lambda keep the intent it found. getNextStartedActivity pops intents,
        // so any started earlier that are not ACTION_VIEW are dropped while polling.
        Intent[] asked = new Intent[1];
        waitFor(() -> (asked[0] = shadowOf(app()).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(asked[0].getAction()));
        Intent install = asked[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        ProgressDialog progress = null;
        // The last ProgressDialog among the shown dialogs is the download's. It must end at 100
        // and be dismissed once the install intent is sent.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
        assertNotNull(progress);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(AppConfig.DEFAULT_DOWNLOAD_APP, "app-1.1.0.apk"), apk);
        // Opening the file as a zip with classes.dex and a version.properties naming 1.1.0 proves
        // the served bytes were written whole to the expected path.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("classes.dex"));
            assertTrue(new String(zip.getInputStream(zip.getEntry("assets/version.properties")).readAllBytes()).contains("versionName=1.1.0"));
        }
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndBackLeavesTheApp() {
        // With force 1, cancel is disabled and drawn in a colour different from confirm.
        release("2.0.0", 1);
        Activity main = loginAs("13800000001");
        Dialog prompt = dialogWith(R.id.tv_confirm);
        assertFalse(prompt.findViewById(R.id.tv_cancel).isEnabled());
        assertTrue(((TextView) prompt.findViewById(R.id.tv_cancel)).getCurrentTextColor()
                != ((TextView) prompt.findViewById(R.id.tv_confirm)).getCurrentTextColor());
        // Back on a forced prompt closes it and finishes the dashboard too, so the app cannot be
        // used without updating.
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(prompt.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsVersionCheckSaysNewestOrOffersTheRelease() {
        Activity main = loginAs("13800000001");
        Activity settings = open(main.findViewById(R.id.iv_set));
        assertEquals(SettingActivity.class, settings.getClass());
        tap(settings, R.id.ll_version);
        // No release is stored yet, so the version check only toasts.
        assertEquals("当前已是最新版本！", toast());

        release("1.0.1", 0);
        tap(settings, R.id.ll_version);
        Dialog prompt = dialogWith(R.id.tv_confirm);
        assertEquals("发现新版本(1.0.1)来啦", text(prompt, R.id.tv_title));
        // Cancel dismisses a prompt that is not forced, and the check can be run again.
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertFalse(prompt.isShowing());
        // storage refused at start-up: it asks for it instead of downloading
        tap(settings, R.id.ll_version);
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        assertEquals("请允许权限进行下载安装", toast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // Without the storage permission no download starts, so no installer file may exist.
        assertFalse(new File(AppConfig.DEFAULT_DOWNLOAD_APP, "app-1.0.1.apk").exists());
    }

    // ---- J17 ----

    @Test
    public void printerConnectsToTheChosenPairedDevice() {
        // The helper leaves Bluetooth disabled with one paired device, so connecting first has to
        // switch the adapter on.
        bluetooth("58mm Printer", "00:11:22:33:44:55");
        Activity main = loginAs("13800000001");
        PosprinterService.PrinterBinder binder = bindPrinter();
        // an install-time permission on a device
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN);
        main.findViewById(R.id.btn_connect).performClick();
        // The 2500 of main-thread time lets the app enable the adapter and show its device list.
        pass(2500);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        android.support.v7.app.AlertDialog list = (android.support.v7.app.AlertDialog) choose;
        // Each list entry reads as the device name and MAC joined by "#".
        assertEquals("58mm Printer#00:11:22:33:44:55", list.getListView().getAdapter().getItem(0));
        shadowOf(list.getListView()).performItemClick(0);
        settle();
        assertEquals("打印机连接成功", toast());
        assertTrue(MainActivity.IS_CONNECT);
        // The binder registered by bindPrinter receives the chosen device's MAC.
        assertEquals("00:11:22:33:44:55", binder.getAddress());
    }

    @Test
    public void printerReportsFailureAndMissingPairedDevices() {
        ShadowBluetoothAdapter bt = bluetooth("58mm Printer", "00:11:22:33:44:55");
        // The adapter is enabled from the start, so tapping connect goes straight to the device
        // list.
        bt.setEnabled(true);
        Activity main = loginAs("13800000001");
        bindPrinter();
        tap(main, R.id.btn_connect);
        android.support.v7.app.AlertDialog list = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Bluetooth goes off before the device is chosen
        bt.setEnabled(false);
        shadowOf(list.getListView()).performItemClick(0);
        settle();
        assertEquals("打印机连接失败,请检查蓝牙或重启APP", toast());
        assertFalse(MainActivity.IS_CONNECT);

        Activity other = relogin("13800000001");
        bt.setEnabled(true);
        // With no paired devices the app toasts and sends the user to the system Bluetooth
        // settings.
        bt.setBondedDevices(new HashSet<>());
        tap(other, R.id.btn_connect);
        assertEquals("未搜索到可用设备，请先去绑定设备！", toast());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
    }

    // ---- helpers ----

    /**
     * Robolectric's legacy graphics can't decode a file through ImageDecoder, which the gallery's
     * insertImage(path) uses; this one decodes it with BitmapFactory and hands the bitmap on.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryShadow {
        /**
         * A failed decode, as for a missing file, becomes the FileNotFoundException. A decoded
         * image goes to the Bitmap overload, which this shadow does not intercept because its
         * signature differs.
         */
        @Implementation
        public static String insertImage(ContentResolver cr, String imagePath, String name, String description) throws FileNotFoundException {
            Bitmap image = BitmapFactory.decodeFile(imagePath);
            if (image == null) throw new FileNotFoundException(imagePath);
            return MediaStore.Images.Media.insertImage(cr, image, name, description);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in anew, as after a logout. */
    private Activity relogin(String phone) {
        // Clearing the stored employee makes the next loginAs start out as logged out.
        WrapperApplication.setEmployeeVo(null);
        return loginAs(phone);
    }

    /** A paid recharge of a shop of 悦颜美容, days from today. */
    private void recharge(int dept, double money, int days) {
        // The order number joins dept, money and days. For example, 101, 200.0 and 0 give
        // "CZ101200.00". ordertime is now shifted by days, so negative days date the order in the
        // past. All orders are paid cash orders with state 2.
        server.store().table("rechargeorders").add(new JSONObject()
                .fluentPut("orderno", "CZ" + dept + money + days).fluentPut("masterid", "10001").fluentPut("deptcode", dept)
                .fluentPut("rechargemoney", money).fluentPut("paytype", "cash").fluentPut("orderstate", 2)
                .fluentPut("ordertime", LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    /** Publishes an Android release on the server. */
    private void release(String version, int force) {
        // Both id and version are the version string. updateurl points at the matching installer
        // under /files on the stub server, and forceupdate 1 makes the prompt forced, as the tests
        // above expect.
        server.store().table("versions").add(new JSONObject().fluentPut("id", version).fluentPut("type", "android")
                .fluentPut("currentverion", version).fluentPut("remark", "修复打印;新增报表").fluentPut("forceupdate", force)
                .fluentPut("updateurl", "/files/app-" + version + ".apk"));
    }

    /**
     * The adapter starts disabled with exactly one paired device, and its shadow is returned so a
     * caller can enable it or change the paired set.
     */
    private ShadowBluetoothAdapter bluetooth(String name, String mac) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        ShadowBluetoothAdapter bt = shadowOf(BluetoothAdapter.getDefaultAdapter());
        bt.setEnabled(false);
        Set<BluetoothDevice> paired = new HashSet<>();
        paired.add(device);
        bt.setBondedDevices(paired);
        return bt;
    }

    /**
     * The picker is a framework DialogFragment found by its tag in getFragmentManager, not in the
     * support manager. A missing picker fails the test at once.
     */
    private DialogFragment openPeriodPicker(Activity main) {
        tap(main, R.id.tv_today_count);
        DialogFragment picker = (DialogFragment) main.getFragmentManager().findFragmentByTag("DateSelectFragment");
        assertNotNull(picker);
        return picker;
    }

    /**
     * textViews walks every text view, hidden ones too. Marquee checks therefore see items that
     * are not scrolled into view.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView t : textViews(view)) out.add(t.getText().toString());
        return out;
    }

    /**
     * row lays the list out on a tall screen, so every adapter position has a holder whose tv_name
     * can be read.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), R.id.tv_name));
        return out;
    }

    /**
     * The search runs from the newest shown dialog back and skips closed ones, so a dialog opened
     * again wins over its older copy. The return after fail is never reached, since fail throws.
     */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        fail("no dialog shows view " + id);
        return null;
    }

    /**
     * A folder that does not exist yet gives null from list() and counts as zero.
     */
    private static int savedImages() {
        String[] files = new File(AppConfig.DEFAULT_IMAGE_PATH).list();
        return files == null ? 0 : files.length;
    }

    /** Waits for a background task to report with a toast. */
    private void awaitToast() {
        // Resetting first keeps a toast from before the wait from ending it.
        org.robolectric.shadows.ShadowToast.reset();
        waitFor(() -> toast() != null);
    }

    /** Lets the main thread run while a worker thread (a download, a picture) gets on, until done. */
    private void waitFor(BooleanSupplier done) {
        // Each round gives the main thread 20 ms and settles, then sleeps 20 ms of real time for
        // the worker. The test fails after 300 rounds, at least 6 s of sleep in all.
        for (int i = 0; i < 300; i++) {
            pass(20);
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of silently ending the wait.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
