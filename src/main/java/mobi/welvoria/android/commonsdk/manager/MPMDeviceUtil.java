/*
 * A lazily created singleton that keeps the application context passed to init, so it never holds
 * on to the Activity or other context handed in.
 */
package mobi.welvoria.android.commonsdk.manager;

import android.content.Context;

/**
 * 设备工具
 */
public class MPMDeviceUtil {

    private static MPMDeviceUtil instance;

    private Context context;

    private MPMDeviceUtil() {

    }

    public static synchronized MPMDeviceUtil getInstance() {
        if (null == instance) {
            instance = new MPMDeviceUtil();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context 全局上下文
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
