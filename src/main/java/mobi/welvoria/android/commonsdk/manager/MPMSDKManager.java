/*
 * Serves as one entry point that starts several components together and returns their shared
 * instances. Calling init passes the context to MPMCrash, which also gets the crash log path, and
 * then to MPMDeviceUtil, MPMHttpService and MPMReachabilityManager, in that order. The getters
 * only return each component's getInstance result and initialise nothing. A component reached
 * through a getter before init has therefore not yet received the context from here. The
 * encryption and file managers have no init step, and this class does not initialise the
 * notification, share or style managers.
 */
package mobi.welvoria.android.commonsdk.manager;

import android.content.Context;

import mobi.welvoria.android.commonsdk.exception.MPMCrash;

/**
 * SDK管理器 管理各个子管理器
 */
public class MPMSDKManager {

    public static final String TAG = MPMSDKManager.class.getName();

    private static MPMSDKManager instance;

    /**
     * 私有化构造方法
     */
    private MPMSDKManager() {

    }

    /**
     * 单例实例化
     *
     * @return MPMSDKManager 本类的实例化
     */
    public static synchronized MPMSDKManager getInstance() {
        if (null == instance) {
            instance = new MPMSDKManager();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context  全局上下文
     * @param filePath 崩溃日志路径
     */
    public void init(Context context, String filePath) {
        // 初始化异常崩溃监听
        MPMCrash.getInstance().init(context, filePath);
        // 初始化设备工具
        MPMDeviceUtil.getInstance().init(context);
        // 初始化HTTP服务
        MPMHttpService.getInstance().init(context);
        // 初始化网络状态监听
        MPMReachabilityManager.getInstance().init(context);
    }

    // 异常处理
    public MPMCrash getMPMCrash() {
        return MPMCrash.getInstance();
    }

    // 加密工具
    public MPMEncryptionAndDecryption getMPMCipherManager() {
        return MPMEncryptionAndDecryption.getInstance();
    }

    // 设备工具
    public MPMDeviceUtil getMPMDeviceUtil() {
        return MPMDeviceUtil.getInstance();
    }

    // 文件管理
    public MPMFileManager getMPMFileManager() {
        return MPMFileManager.getInstance();
    }

    //HTTP服务
    public MPMHttpService getMPMHttpService() {
        return MPMHttpService.getInstance();
    }

    // 监听网络信号
    public MPMReachabilityManager getMPMReachability() {
        return MPMReachabilityManager.getInstance();
    }
}
