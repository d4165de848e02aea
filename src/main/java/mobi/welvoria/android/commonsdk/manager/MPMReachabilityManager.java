/*
 * Turns each connectivity-change broadcast into an MPMNetworkUtils snapshot and posts it through
 * MPMNotification. init registers the single receiver on the application context. From then on
 * every broadcast reads the active network and converts it with toNetworkUtils, whose fields are
 * all strings.
 */
package mobi.welvoria.android.commonsdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import mobi.welvoria.android.commonsdk.utils.MPMNetworkUtils;

/**
 * 网络状态监听：每次网络变化都把当前网络状态作为 MPMNetworkUtils 发到 MPMNotification
 */
public class MPMReachabilityManager {

    private static MPMReachabilityManager instance;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, and toNetworkUtils
            // handles that case.
            MPMNotification.getInstance().post(toNetworkUtils(manager.getActiveNetworkInfo()));
        }
    };

    private MPMReachabilityManager() {

    }

    public static synchronized MPMReachabilityManager getInstance() {
        if (null == instance) {
            instance = new MPMReachabilityManager();
        }
        return instance;
    }

    /**
     * 初始化：在全局上下文上注册网络变化广播
     *
     * @param context 全局上下文
     */
    public void init(Context context) {
        // Registering on the application context keeps the receiver alive for the whole process
        // rather than for one Activity.
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Copies NetworkInfo into string fields with String.valueOf, so true becomes "true" and
     * getType's int becomes its decimal text. With null info only the three connectivity flags are
     * set, all to "false", and the other fields keep their defaults.
     */
    private static MPMNetworkUtils toNetworkUtils(NetworkInfo info) {
        MPMNetworkUtils network = new MPMNetworkUtils();
        if (info == null) {
            network.setAvailable("false");
            network.setConnected("false");
            network.setConnectedOrConnecting("false");
            return network;
        }
        network.setDetailedState(String.valueOf(info.getDetailedState()));
        network.setExtraInfo(info.getExtraInfo());
        network.setReason(info.getReason());
        network.setType(String.valueOf(info.getType()));
        network.setTypeName(info.getTypeName());
        network.setAvailable(String.valueOf(info.isAvailable()));
        network.setConnected(String.valueOf(info.isConnected()));
        network.setConnectedOrConnecting(String.valueOf(info.isConnectedOrConnecting()));
        network.setFailOver(String.valueOf(info.isFailover()));
        network.setRoaming(String.valueOf(info.isRoaming()));
        return network;
    }
}
