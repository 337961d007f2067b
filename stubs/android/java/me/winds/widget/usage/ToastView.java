// Stand-in for me.winds.widget ToastView (not served by any registry): own code written from the app's calls.
package me.winds.widget.usage;

import android.content.Context;
import android.widget.Toast;

public class ToastView {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
