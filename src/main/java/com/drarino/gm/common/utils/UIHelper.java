package com.drarino.gm.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.drarino.gm.app.AppContext;

/** Static UI helpers: application-wide toasts and the screen size. */
public class UIHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UIHelper() {
    }

    /**
     * Shows a short toast through the application context. Null or empty messages are ignored,
     * and calls from a background thread are posted to the main thread.
     */
    public static void ToastMessage(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context context = AppContext.getInstance();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows the string resource msgResId as a short toast.
     */
    public static void ToastMessage(int msgResId) {
        Context context = AppContext.getInstance();
        if (context == null) {
            return;
        }
        ToastMessage(context.getString(msgResId));
    }

    /**
     * Returns {width, height} of the display in pixels.
     */
    public static int[] getScreenDisplay() {
        Context context = AppContext.getInstance();
        DisplayMetrics metrics = context != null
                ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
