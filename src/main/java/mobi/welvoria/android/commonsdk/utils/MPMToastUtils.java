package mobi.welvoria.android.commonsdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 消息提示
 * @Description: 消息提示
 */
public class MPMToastUtils {

    /**
     * One toast is shared by every call. It is built on the first call with that call's
     * application context, so it holds no screen, and that call's duration. Later calls only swap
     * its text and show it again, so a new message replaces the one on screen, and the first
     * duration stays for all later calls.
     */
    private static Toast instance;

    public static void showShort(Context context, CharSequence message) {
        if (MPMStringUtils.isNotEmpty(message)) {
            if (null == instance) {
                instance = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            } else {
                instance.setText(message);
            }
            instance.show();
        }
    }

    public static void showShort(Context context, int message) {
        if (null == instance) {
            instance = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            instance.setText(message);
        }
        instance.show();
    }

    public static void showLong(Context context, CharSequence message) {
        if (MPMStringUtils.isNotEmpty(message)) {
            if (null == instance) {
                instance = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            } else {
                instance.setText(message);
            }
            instance.show();
        }
    }

    public static void showLong(Context context, int message) {
        if (null == instance) {
            instance= Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        } else {
            instance.setText(message);
        }
        instance.show();
    }


    public static void show(Context context, CharSequence message, int duration) {
        if (null == instance) {
            instance= Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            instance.setText(message);
        }
        instance.show();
    }

    public static void show(Context context, int message, int duration) {
        if (null == instance) {
            instance= Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            instance.setText(message);
        }
        instance.show();
    }

    /**
     * Cancels the shared toast but keeps it, so the next call reuses it.
     */
    public static void hideToast() {
        if (null != instance) {
            instance.cancel();
        }
    }
}
