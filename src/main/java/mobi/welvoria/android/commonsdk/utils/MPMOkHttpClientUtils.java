/*
 * Multipart upload and file download over one shared OkHttpClient, reached through the singleton's
 * two inner delegates. Each delegate builds a Request, enqueues it, and turns OkHttp's background
 * callbacks into a ResultCallback call. deliverError or deliverResponse posts that call to the
 * main looper, so results always arrive on the main thread, and a null callback fails there.
 */
package mobi.welvoria.android.commonsdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * 上传与下载：一个共用的 OkHttpClient，结果都在主线程回调
 */
public class MPMOkHttpClientUtils {

    private static MPMOkHttpClientUtils instance;

    /**
     * One client serves every call, so uploads and downloads share its connection pool and
     * dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UploadDelegate uploadDelegate = new UploadDelegate();
    private final DownloadDelegate downloadDelegate = new DownloadDelegate();

    /**
     * The instance is private; callers reach it only through getUploadDelegate and
     * getDownloadDelegate.
     */
    private static synchronized MPMOkHttpClientUtils getInstance() {
        if (instance == null) {
            instance = new MPMOkHttpClientUtils();
        }
        return instance;
    }

    public static UploadDelegate getUploadDelegate() {
        return getInstance().uploadDelegate;
    }

    public static DownloadDelegate getDownloadDelegate() {
        return getInstance().downloadDelegate;
    }

    /**
     * 表单字段
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 上传、下载的结果回调，都在主线程调用
     */
    public interface ResultCallback {

        void onError(Exception e);

        void onResponse(String response);
    }

    /**
     * 上传
     */
    public class UploadDelegate {

        /**
         * 一个 multipart/form-data 的 POST：每个 Param 是一个字段，files[i] 是名为 fileKeys[i] 的文件
         */
        public void postAsyn(String url, String[] fileKeys, File[] files, Param[] params, final ResultCallback callback, Object tag) {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            // params and files must be non-null, and fileKeys must be at least as long as files,
            // or building fails before any request is sent.
            for (Param param : params) {
                builder.addFormDataPart(param.key, param.value);
            }
            for (int i = 0; i < files.length; i++) {
                builder.addFormDataPart(fileKeys[i], files[i].getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
            }
            // The tag lets a caller cancel this call later through the client's tag-based cancel.
            Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    deliverError(callback, e);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // string() reads and closes the whole body before the status check, so an
                        // error can carry the body text: HTTP 500 with body oops gives "HTTP 500:
                        // oops".
                        String body = response.body().string();
                        if (response.isSuccessful()) {
                            deliverResponse(callback, body);
                        } else {
                            deliverError(callback, new IOException("HTTP " + response.code() + ": " + body));
                        }
                    } catch (IOException e) {
                        deliverError(callback, e);
                    }
                }
            });
        }
    }

    /**
     * 下载
     */
    public class DownloadDelegate {

        /**
         * GET url，应答体保存为 destDir/fileName，onResponse 得到该文件的绝对路径
         */
        public void downloadAsyn(String url, String destDir, String fileName, final ResultCallback callback, Object tag) {
            final File file = new File(destDir, fileName);
            Request request = new Request.Builder().url(url).tag(tag).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    deliverError(callback, e);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        deliverError(callback, new IOException("HTTP " + response.code()));
                        // Closing the unread body releases the connection.
                        response.body().close();
                    } else if (MPMFileUtils.writeFile(file.getAbsolutePath(), response.body().byteStream(), false)) {
                        deliverResponse(callback, file.getAbsolutePath());
                    } else {
                        // A failed write can leave a partial file, so it is removed before the
                        // error is reported.
                        MPMFileUtils.deleteFile(file.getAbsolutePath());
                        deliverError(callback, new IOException("Failed to save " + file.getAbsolutePath()));
                    }
                }
            });
        }
    }

    /**
     * Callbacks run on the main looper in the order they were posted, after the OkHttp thread has
     * moved on.
     */
    private void deliverError(final ResultCallback callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    private void deliverResponse(final ResultCallback callback, final String response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}
