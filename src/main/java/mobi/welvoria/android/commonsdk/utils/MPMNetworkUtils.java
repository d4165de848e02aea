/*
 * Holds a snapshot of network connection details as plain strings, filled through setters and read
 * back through matching getters, with no checks, logic or conversion between them.
 */
package mobi.welvoria.android.commonsdk.utils;

/**
 * 网络状态工具类
 * @Description: 网络状态工具类
 */
public class MPMNetworkUtils {

    //返回一个连接状态的描述信息
    private String DetailedState;
    //网络状态的额外信息
    private String extraInfo;
    //返回失败的原因
    private String reason;
    //返回网络连接类型
    private String type;
    //获得网络类型名称
    private String typeName;
    //判断当前网络是否可用
    private String available;
    //判断当前网络是否连接
    private String connected;
    //判断是否正在使用或可以使用的接口。
    private String connectedOrConnecting;
    // 判断是否故障转移
    private String failOver;
    //判断当前网络是否漫游
    private String roaming;

    /**
     * Each getter returns null until its setter has been called, since no field is given a
     * starting value.
     */
    public String getDetailedState() {
        return DetailedState;
    }

    /**
     * Setters store the value as given, with no check, so a null or empty string is kept as-is.
     */
    public void setDetailedState(String DetailedState) {
        this.DetailedState = DetailedState;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Yes/no states such as available, connected and roaming are kept as text, so callers must
     * agree on the wording and compare strings rather than booleans.
     */
    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getConnected() {
        return connected;
    }

    public void setConnected(String connected) {
        this.connected = connected;
    }

    public String getConnectedOrConnecting() {
        return connectedOrConnecting;
    }

    public void setConnectedOrConnecting(String connectedOrConnecting) {
        this.connectedOrConnecting = connectedOrConnecting;
    }

    public String getFailOver() {
        return failOver;
    }

    public void setFailOver(String failOver) {
        this.failOver = failOver;
    }

    public String getRoaming() {
        return roaming;
    }

    /**
     * Nothing ties one field to another, so setting connected or roaming leaves every other field
     * unchanged.
     */
    public void setRoaming(String roaming) {
        this.roaming = roaming;
    }
}
