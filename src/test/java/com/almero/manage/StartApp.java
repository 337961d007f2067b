/*
 * Starts the app under Robolectric as a program rather than a test. startServer points the
 * presenters at a real API host, and start() launches the first activity and follows the
 * activities the app opens by itself. It then prints the final screen's class and visible texts
 * and saves that screen as a PNG.
 */
package com.almero.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easyder.wrapper.base.presenter.MvpBasePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: scripts/start.sh runs this to start the program. It starts the launcher activity
 * against the server that api.host names, lets the app's own flow go on, writes the screen it
 * reaches to target/screen.png and prints the texts on it.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends JobSupport {

    /**
     * Reads the host from the api.host system property, falling back to ApiConfig.HOST, and stores
     * it in the static MvpBasePresenter.host for the presenters to use; no local server is
     * started, so stopServer has nothing to stop.
     */
    @Override
    public void startServer() {
        MvpBasePresenter.host = System.getProperty("api.host", ApiConfig.HOST);
    }

    @Override
    public void stopServer() {
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        // Follows at most ten hops, so an app that keeps opening new screens still ends.
        for (int i = 0; i < 10; i++) {
            pass(2000);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents with no component are drained and skipped, since only an explicit activity
            // can be started here.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent == null) {
                break;
            }
            activity = start(intent);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        try {
            // The size comes from the qualifiers above: 360x640 dp at xhdpi is 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("picture: " + out.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no picture on this machine: " + e);
        }
    }

    /**
     * Depth-first walk that prints each TextView's text, or its hint in brackets when the text is
     * empty; a view that is not VISIBLE is skipped together with all of its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
