package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.basic.MainActivity;
import com.almero.manage.module.basic.vo.MenuVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import net.posprinter.service.PosprinterService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.StubServer;

/** What the job tests share: a replacement server with a fresh seed, and driving the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {
    protected StubServer server;

    /** Each test is a new start of the app: the process-wide state begins empty, as in a new process. */
    @Before
    public void startServer() {
        Helper.saveMemberInfo(null);
        MainActivity.IS_CONNECT = false;
        MainActivity.myBinder = null;
        freshProcessState();
        server = StubServer.start(0);
        MvpBasePresenter.host = "http://localhost:" + server.port() + "/";
    }

    /**
     * ButterKnife takes one click until the main thread runs again, and a test that ended on a
     * click leaves that flag shut; screens of earlier tests are never destroyed, so a fresh event
     * bus keeps them from hearing this test's events.
     */
    private static void freshProcessState() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the last replies arrive before the server goes, so that none reaches the next test. */
    @After
    public void stopServer() {
        try {
            settle();
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main thread until no request is in flight and nothing is left to do now. A reply is
     * posted before the count drops, so an idle that starts with none in flight delivers them all;
     * it may start new ones, so it counts only if none are in flight after it either.
     */
    protected void settle() {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            boolean replied = MvpBasePresenter.activeRequests == 0;
            shadowOf(Looper.getMainLooper()).idle();
            if (replied && MvpBasePresenter.activeRequests == 0 || System.currentTimeMillis() > end) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the given time pass on the main thread, then settles. */
    protected void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts the launcher activity as the home screen does. */
    protected Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app's next screen that it asked for (system screens, such as the permission prompt, pass). */
    protected Activity next() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("no activity was started; last toast: " + toast(), intent);
        } while (intent.getComponent() == null);
        return start(intent);
    }

    /** Starts the app and logs in on its login screen with a seeded phone (password 123456); returns the dashboard. */
    protected Activity loginAs(String phone) {
        login(openLogin(), phone, "123456");
        return next();
    }

    /** Starts the app and waits past the start screen; returns the login screen. */
    protected Activity openLogin() {
        launch();
        pass(1500);
        return next();
    }

    /** Fills the login screen and taps 登录. */
    protected void login(Activity login, String account, String password) {
        type(login, R.id.et_account, account);
        type(login, R.id.et_pass, password);
        tap(login, R.id.tv_login);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog on top (the latest one still showing). */
    protected static Dialog dialog() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        throw new AssertionError("no dialog showing");
    }

    /** A tap on a shown view that listens for it; ButterKnife takes the next tap only after the main thread has run again. */
    protected void tap(View view) {
        assertEquals("not shown: " + view, View.VISIBLE, view.getVisibility());
        assertTrue("no one listens: " + view, view.performClick());
        settle();
    }

    /** Taps the view of this id on a screen, in a view or in a dialog. */
    protected void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    protected void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    protected void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    /** Taps a list's row at an adapter position (id 0), or the view of this id in it. */
    protected void tap(View list, int position, int id) {
        View v = row(list, position);
        tap(id == 0 ? v : v.findViewById(id));
    }

    /** Taps what shows this text (or the nearest tappable view holding it), as a user would. */
    protected void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    protected void tap(View root, String text) {
        if (root instanceof RecyclerView) row(root, 0);
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        tap(view);
    }

    /** Taps a view and starts the screen the app asked for. */
    protected Activity open(View view) {
        tap(view);
        return next();
    }

    /** Answers the system picker the screen opened with a picture file of these bytes. */
    protected void pickPicture(Activity screen, byte[] picture) throws IOException {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), picture);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    protected void back(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** Lays a list (or the screen's list, mRecyclerView, under this view) out on a tall screen and gives the row view at an adapter position. */
    protected static View row(View list, int position) {
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : list.findViewById(R.id.mRecyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The items of a list (or of the screen's list, mRecyclerView, under this view). */
    protected static List<?> data(View list) {
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : list.findViewById(R.id.mRecyclerView);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        if (adapter instanceof SwipeAdapterWrapper) adapter = ((SwipeAdapterWrapper) adapter).getOriginAdapter();
        return ((BaseQuickAdapter<?, ?>) adapter).getData();
    }

    /** The items of the screen's list (mRecyclerView). */
    protected static List<?> data(Activity screen) {
        return data(screen.getWindow().getDecorView());
    }

    /** The view of the page at this index of the screen's pager. */
    protected static View page(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        if (pager == null) pager = screen.findViewById(R.id.mScrollableViewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The view of the screen's page (fragment) of this kind. */
    protected static View page(Activity screen, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The tiles of the dashboard's menu. */
    @SuppressWarnings("unchecked")
    protected static List<MenuVo> tiles(Activity main) {
        return (List<MenuVo>) data(main);
    }

    /** The codes of the dashboard's menu tiles, in order. */
    protected static List<Integer> menuCodes(Activity main) {
        List<Integer> codes = new ArrayList<>();
        for (MenuVo m : tiles(main)) codes.add(m.postion);
        return codes;
    }

    /** Taps the dashboard's menu tile with this code and starts the screen it asks for. */
    protected Activity menu(Activity main, int code) {
        int i = menuCodes(main).indexOf(code);
        assertTrue("no menu " + code, i >= 0);
        return open(row(main.findViewById(R.id.mRecyclerView), i));
    }

    /** What the text view of this id under root (a row, a screen, a dialog) reads. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Types into the edit field of this id under root (a row, a screen, a dialog). */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    protected static void type(Dialog dialog, int id, String text) {
        type(dialog.getWindow().getDecorView(), id, text);
    }

    /** The first visible text view under root (root too) that reads exactly this, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Every text view under root (root too), shown or not, in layout order. */
    protected static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView) out.add((TextView) root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) out.addAll(textViews(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The first row of a server table whose field key reads value, or null. */
    protected JSONObject record(String table, String key, Object value) {
        for (JSONObject o : server.store().table(table)) if (String.valueOf(value).equals(o.getString(key))) return o;
        return null;
    }

    /** The stored customer with this phone, or null. */
    protected JSONObject customer(String tel) {
        return record("customers", "tel", tel);
    }

    /** Calls the server as the logged-in employee, as the cashier, recharge and open-card screens do; gives the reply's rows. */
    protected JSONObject api(String name, Object... kv) throws Exception {
        StringBuilder body = new StringBuilder("sid=" + WrapperApplication.getEmployeeVo().sid);
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/meiyi-web/api/" + name + ".ed").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        JSONObject out = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(out.getString("msg"), 1, out.getIntValue("state"));
        return out.getJSONObject("rows");
    }

    /** Registers the printer SDK's service, so that the app's bindService reaches it. */
    protected static PosprinterService.PrinterBinder bindPrinter() {
        Application app = RuntimeEnvironment.getApplication();
        PosprinterService.PrinterBinder binder = (PosprinterService.PrinterBinder) Robolectric.setupService(PosprinterService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PosprinterService.class),
                new ComponentName(app, PosprinterService.class), binder);
        return binder;
    }

    /** On the dashboard: a paired Bluetooth printer is connected with 连接打印机 (J17); gives the printer's binder. */
    protected PosprinterService.PrinterBinder connectPrinter(Activity main) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("58mm Printer");
        ShadowBluetoothAdapter bt = shadowOf(BluetoothAdapter.getDefaultAdapter());
        bt.setEnabled(true);
        bt.setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        PosprinterService.PrinterBinder binder = bindPrinter();
        tap(main, R.id.btn_connect);
        shadowOf(((AlertDialog) dialog()).getListView()).performItemClick(0);
        settle();
        assertEquals("打印机连接成功", toast());
        assertTrue(MainActivity.IS_CONNECT);
        return binder;
    }

    /** What the printer was sent, read as its GBK text. */
    protected static String printed(PosprinterService.PrinterBinder printer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] chunk : printer.getWritten()) out.write(chunk, 0, chunk.length);
        return new String(out.toByteArray(), Charset.forName("GBK"));
    }
}
