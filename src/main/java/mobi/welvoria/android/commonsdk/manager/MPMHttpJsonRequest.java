package mobi.welvoria.android.commonsdk.manager;

/**
 * 网络请求回调接口
 */
public interface MPMHttpJsonRequest<T> {

    // 请求成功
    public void onSuccess(T response);

    // 请求失败
    public void onFailed(Exception e);

    // 请求结束后调用
    public void onFinished();

}
