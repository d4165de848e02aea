/*
 * Routes events between objects through two separate EventBus instances: the library's
 * process-wide default bus and a private mainBus created with each MPMNotification. Objects
 * register on a bus; events posted there reach that bus's subscribers, and sticky posts also keep
 * the event for subscribers that register later. Events posted on one bus never reach subscribers
 * of the other. The no-argument register and unRegister act on the Context stored by init, so init
 * must run before them.
 */
package mobi.welvoria.android.commonsdk.manager;

import android.content.Context;

import de.greenrobot.event.EventBus;

/**
 * 消息通知控制器
 */

public class MPMNotification {

    public static final String TAG = MPMNotification.class.getName();

    private static MPMNotification instance;
    /**
     * Static, so it is shared by every instance and the most recent init call wins.
     */
    private static Context context;
    private EventBus bus = null;
    /**
     * Each instance builds its own bus here. Because the constructor is public, extra instances
     * are possible; each gets a separate mainBus but shares the default bus.
     */
    private EventBus mainBus = new EventBus();

    public MPMNotification() {
        bus = EventBus.getDefault();
    }

    /**
     * 获取单例
     *
     * @return MPMNotification
     */
    public static synchronized MPMNotification getInstance() {
        if (instance == null) {
            instance = new MPMNotification();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param applicationContext 全局上下文
     */
    public void init(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * 注册当前环境
     */
    public void register() {
        bus.register(context);
    }

    /**
     * 注销当前环境
     */
    public void unRegister() {
        bus.unregister(context);
    }

    /**
     * 注册对象
     *
     * @param object 对象
     */
    public void register(Object object) {
        bus.register(object);
    }

    /**
     * 注销对象
     *
     * @param object 对象
     */
    public void unRegister(Object object) {
        bus.unregister(object);
    }

    /**
     * 发送消息
     *
     * @param object 对象
     */
    public void post(Object object) {
        bus.post(object);
    }

    /**
     * 发送粘性消息
     *
     * @param object 对象
     */
    public void postSticky(Object object) {
        bus.postSticky(object);
    }

    /**
     * 获取 mainBus
     *
     * @return bus
     */
    public EventBus getMainBus() {
        return mainBus;
    }

    /**
     * 在 mainBus 上注册对象
     *
     * @param object 对象
     */
    public void registerMainBus(Object object) {
        mainBus.register(object);
    }

    /**
     * 在 mainBus 上注销对象
     *
     * @param object 对象
     */
    public void unRegisterMainBus(Object object) {
        mainBus.unregister(object);
    }

    /**
     * 通过 mainBus 发送消息
     *
     * @param object 对象
     */
    public void postMainBus(Object object) {
        mainBus.post(object);
    }

    /**
     * 通过 mainBus 发送粘性消息
     *
     * @param object 对象
     */
    public void postStickyMainBus(Object object) {
        mainBus.postSticky(object);
    }

}
