/*
 * Stores the Context passed to init in a static field behind one lazily created instance; each
 * later init call replaces the stored Context.
 */
package mobi.welvoria.android.commonsdk.manager;

import android.content.Context;

public class MPMShareManager {

    private static MPMShareManager instance;

    private static Context context;

    /**
     * 单例
     *
     * @return
     */
    public static synchronized MPMShareManager getInstance() {
        if (instance == null) {
            instance = new MPMShareManager();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        MPMShareManager.context = context;
    }

}
