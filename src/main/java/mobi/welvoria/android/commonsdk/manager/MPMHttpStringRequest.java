package mobi.welvoria.android.commonsdk.manager;

/**
 * 网络请求回调接口
 */
public interface MPMHttpStringRequest {

    // 请求成功
    public void onSuccess(String response);

    // 请求失败
    public void onFailed(Exception e);

    // 请求结束后调用
    public void onFinished();

}
