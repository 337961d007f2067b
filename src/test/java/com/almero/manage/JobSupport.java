package com.almero.manage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.almero.manage.module.basic.MainActivity;
import com.easyder.wrapper.base.presenter.MvpBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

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

    /** Runs the main thread until no request is in flight and nothing is left to do now. */
    protected void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        while (MvpBasePresenter.activeRequests > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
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
            assertNotNull("no activity was started", intent);
        } while (intent.getComponent() == null);
        return start(intent);
    }

    /** Starts the app and logs in on its login screen with a seeded phone (password 123456); returns the dashboard. */
    protected Activity loginAs(String phone) {
        launch();
        pass(1500);
        Activity login = next();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        settle();
        return next();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
