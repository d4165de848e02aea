/*
 * Sends HTTP requests through one shared Volley queue and reports each outcome to a caller's
 * callback on the main thread, and passes file uploads and downloads on to MPMOkHttpClientUtils
 * delegates. A caller takes the single instance from getInstance and calls init with a context. It
 * then calls a request method with a method constant, a url, a parameter map and, in some
 * overloads, a header map and a cookie string. For GET the parameters are folded into the url by
 * makeUrl4Get, while POST, PUT and DELETE hand them to Volley through getParams as a form body.
 * One family of methods parses the reply with Gson into a given class and the other passes the raw
 * string on; both post their callbacks through a main-looper handler, and the state every call
 * shares is the lazily built queue, the stored context and the static flag that gates most
 * logging.
 */
package mobi.welvoria.android.commonsdk.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.welvoria.android.commonsdk.utils.MPMOkHttpClientUtils;
import mobi.welvoria.android.commonsdk.utils.MPMOkHttpStack;

/**
 * Used as a process-wide singleton. The six request methods are synchronized on that one instance,
 * so building and enqueuing a request never interleaves with another such call. The replies arrive
 * later, outside that lock, on the main thread.
 */
public class MPMHttpService {

    /**
     * Holds the full class name and serves both as the Log tag and as the prefix of every message
     * text, so each logged line carries the name twice.
     */
    public  static final  String LOG_TAG=MPMHttpService.class.getName();
    /**
     * Created on the first getInstance call and never reset by this class, so the queue, context
     * and handler it holds stay in use for every later call.
     */
    private static MPMHttpService instance;

    /**
     * Written only by init. It is read when the queue is first built, when each request is tagged,
     * and when uploads and downloads are handed off.
     */
    private Context context;
    /**
     * Null until getVolleyRequestQueue first runs. After that the same queue serves every request,
     * because the getter builds only while the field is null.
     */
    private RequestQueue mRequestQueue;
    /**
     * Bound to the main looper when the singleton is constructed, so every Runnable posted through
     * it runs on the UI thread in post order. Every callback this class sends to callers goes
     * through it, except the result of an upload or download that the delegates report themselves.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static. init sets it true only for a debuggable app, and then urls, params, headers and
     * every response body go to the verbose log. The print helpers below are gated by it too.
     */
    private static boolean isBeta = false;


    /**
     * The lock on the class makes the null check and the construction a single step, so two
     * threads calling at the same moment still share one instance.
     */
    public static synchronized MPMHttpService getInstance() {
        if (instance == null) {
            instance = new MPMHttpService();
        }
        return instance;
    }

    /**
     * Must run before any request, upload or download. The queue is built from this context, every
     * request is tagged with it, and uploads and downloads are given it. Calling init again
     * changes the context only for later requests. A queue that is already built keeps the
     * application context it was created with. Logging follows the app's debuggable flag.
     */
    public void init(Context context) {
        this.context = context;
        // Masking flags with FLAG_DEBUGGABLE keeps only that bit, so other bits set in flags do
        // not change the result. isBeta is static, so the last init call decides logging for every
        // request made after it.
        isBeta = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Public, so other code can add its own requests to this same queue or cancel this class's
     * requests by their context tag.
     */
    public RequestQueue getVolleyRequestQueue() {

        // Lazy: the first call builds the queue, and later calls skip this block and return the
        // stored one.
        if (mRequestQueue == null) {

            // MPMOkHttpStack wrapped around a new OkHttpClient becomes the queue's network layer.
            // Volley.newRequestQueue also sets up its disk cache and starts the queue before
            // returning it.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new MPMOkHttpStack(new OkHttpClient()));
        }


        return mRequestQueue;
    }


    /**
     * 实际访问后台接口的方法，处理 Get  和   Post 请求
     *
     * @param type    访问接口方式
     * @param url     请求地址
     * @param params  访问参数
     * @param clazz   返回结果类型
     * @param request 返回结果的实现
     */
    public synchronized <T> void handleHttpRequest(final int type, String url, final HashMap<String, String> params, final Class<T> clazz, final MPMHttpJsonRequest<T> request) {
        // The field is assigned from the getter, which builds the queue on the first call and
        // otherwise hands back the same object.
        mRequestQueue = getVolleyRequestQueue();
        StringRequest stringRequest = null;

        // type is matched against Volley's Request.Method constants. The Method interface at the
        // end of this class holds the same numbers, so either one can be passed.
        switch (type) {
            //Method.GET 方式
            case Request.Method.GET:
                // A "?" is added before makeUrl4Get runs when the url has none, so the url it
                // receives already holds one and its own check adds no second one. makeUrl4Get
                // puts the "&" before each param. With null params a url that had no query is sent
                // with this trailing "?" still on it.
                url = url + (url.contains("?") ? "" : "?");
                url = makeUrl4Get(url, params);
                if (isBeta){
                    Log.v(LOG_TAG, LOG_TAG + "=======>request=" + url);
                }

                // GET does not override getParams, so Volley builds no body for this request and
                // the parameters reach the server only through the url.
                stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======response>" + s);
                                }

                                // The raw body is captured as s and the work is posted to the
                                // main-looper handler, so the Gson parse and all caller callbacks
                                // run as a later message on the UI thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With a null clazz the body is not parsed and only
                                        // onFinished is called. A body Gson cannot parse into
                                        // clazz goes to onFailed, as in every branch. In this
                                        // branch any other exception from onSuccess is caught and
                                        // printed, so onFinished still runs.
                                        if (clazz != null) {
                                            try {
                                                // A new Gson is made for each reply, and fromJson
                                                // maps the whole body onto clazz. An empty body
                                                // parses to null, which is passed to onSuccess
                                                // rather than to onFailed.
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Called after onSuccess or onFailed, or on its own when
                                        // clazz is null, so for the caller it marks the end of
                                        // this request.
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        // The error path is posted through the same handler as the success path,
                        // so both kinds of reply reach the caller on the main thread in the order
                        // they were posted.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                // Logged for every VolleyError, whatever its kind, and outside the
                                // isBeta check. It therefore appears in non-debuggable builds too,
                                // unlike the url and body logs.
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                // The caller gets the VolleyError itself. Its networkResponse
                                // holds the status code and body when the server answered with an
                                // error status, and is null when no response arrived at all.
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                });

                break;
            // POST leaves the url exactly as passed, and the parameters travel in the body
            // instead.
            case Request.Method.POST:


                // The anonymous subclass overrides getParams, which Volley reads when it builds
                // the body. No url rewriting happens on this path, so any query already in url
                // stays as it is.
                stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            // Only JsonSyntaxException is caught in this branch.
                                            // If onSuccess throws anything else, run() leaves
                                            // before onFinished is reached.
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;

            // PUT mirrors POST: it has the same listeners and the same getParams override, and
            // only the Volley method differs.
            case Request.Method.PUT:
                stringRequest = new StringRequest(Request.Method.PUT, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            // DELETE also takes its parameters from getParams and not from the url, so a server
            // that reads DELETE arguments from the query string sees none of them.
            case Request.Method.DELETE:


                stringRequest = new StringRequest(Request.Method.DELETE, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            default:
                break;
        }


        // The context becomes the request's tag, so all requests made under one context can be
        // cancelled together through the queue's cancelAll with that same object.
        stringRequest.setTag(context);
        // The first attempt times out after 20000 ms. On a retry Volley adds the current timeout
        // times the backoff multiplier, so with its default multiplier of 1 the retry waits 40000
        // ms. The number of retries is Volley's default.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tag and policy are set before add, because the queue may dispatch the request as soon as
        // it is added.
        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }

    /**
     * 实际访问后台接口的方法，处理 Get  和   Post 请求
     * <p>
     * 带  heads
     *
     * @param type    访问接口方式
     * @param url     请求地址
     * @param params  访问参数
     * @param clazz   返回结果类型
     * @param request 返回结果的实现
     */
    public synchronized <T> void handleHttpRequest(int type, String url, final HashMap<String, String> params, final HashMap<String, String> header, final Class<T> clazz, final MPMHttpJsonRequest<T> request) {
        // Follows the same flow as the overload above, with one more map, header, that getHeaders
        // returns in every branch.
        mRequestQueue = getVolleyRequestQueue();
        StringRequest stringRequest = null;

        switch (type) {
            //Method.GET 方式
            case Request.Method.GET:
                url = url + (url.contains("?") ? "" : "?");
                url = makeUrl4Get(url, params);
                if (isBeta){
                    Log.v(LOG_TAG, LOG_TAG + "=======>request=" + url);
                }

                // For GET only getHeaders is overridden, so the headers are sent and the
                // parameters still go through the url built above.
                stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });


                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                }) {
                    // Returns the caller's own map and not a copy, so the entries in that map when
                    // Volley reads the headers are the ones sent.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            // The map is logged in HashMap's toString form, for example
                            // "{Accept=application/json}", before it is returned.
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        return header;
                    }
                };


                break;
            case Request.Method.POST:


                // Both overrides are present here: getHeaders supplies the caller's headers and
                // getParams the form body.
                stringRequest = new StringRequest(Request.Method.POST, url,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        return header;
                    }


                    // The body is encoded as in the POST of the first overload. Only the headers,
                    // from the override above, are new.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;

            // PUT with headers has the same two overrides as POST, so both the headers and the
            // form body are sent.
            case Request.Method.PUT:


                stringRequest = new StringRequest(Request.Method.PUT, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        return header;
                    }


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            case Request.Method.DELETE:


                // DELETE with headers also carries its parameters through getParams and leaves the
                // url untouched.
                stringRequest = new StringRequest(Request.Method.DELETE, url,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        return header;
                    }


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            default:
                break;
        }


        // Tagging, the retry policy and queueing are the same as in the first overload.
        stringRequest.setTag(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }


    /**
     * 实际访问后台接口的方法，处理 Get  和   Post 请求
     * <p>
     * 带  heads
     *
     * @param type    访问接口方式
     * @param url     请求地址
     * @param params  访问参数
     * @param clazz   返回结果类型
     * @param request 返回结果的实现
     */
    public synchronized <T> void handleHttpRequest(int type, String url, final HashMap<String, String> params, final HashMap<String, String> header, final String cookies, final Class<T> clazz, final MPMHttpJsonRequest<T> request) {
        // Same as the header overload plus cookies: when Volley reads the headers, a non-empty
        // cookie string is put into header under "Cookie".
        mRequestQueue = getVolleyRequestQueue();
        StringRequest stringRequest = null;

        switch (type) {
            //Method.GET 方式
            case Request.Method.GET:
                url = url + (url.contains("?") ? "" : "?");
                url = makeUrl4Get(url, params);
                if (isBeta){
                    Log.v(LOG_TAG, LOG_TAG + "=======>request=" + url);
                }

                // GET again carries its parameters only in the url, and the cookie is added in
                // getHeaders below.
                stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                }) {
                    // Each call puts the same cookie again, so calling this more than once for one
                    // request leaves the map unchanged after the first call.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        // This log runs before the put, so on the first call the logged map lacks
                        // the Cookie entry. A later call on the same request shows it.
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }
                        // Only a non-empty string is added, so null or "" leaves header as the
                        // caller passed it. The put replaces any Cookie value already in the map.
                        // Because it changes the caller's map itself, the entry is still there
                        // after the request.
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }
                        return header;
                    }
                };


                break;
            case Request.Method.POST:


                // POST with cookies: the headers, including the cookie, come from getHeaders and
                // the form body from getParams.
                stringRequest = new StringRequest(Request.Method.POST, url,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }
                        // Same cookie rule as the GET branch. A caller that reuses one header map
                        // across requests keeps the last cookie in it, even for a later call that
                        // passes no cookies.
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }
                        return header;
                    }


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;

            case Request.Method.PUT:


                // PUT with cookies has the same header and body overrides as the POST above.
                stringRequest = new StringRequest(Request.Method.PUT, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }
                        // When cookies is non-empty it wins over any Cookie entry the caller
                        // placed in header, because put overwrites that key.
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }
                        return header;
                    }


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            case Request.Method.DELETE:


                // DELETE with cookies follows the same pattern, and its parameters again go only
                // in the body.
                stringRequest = new StringRequest(Request.Method.DELETE, url,

                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (clazz != null) {
                                            try {
                                                request.onSuccess(new Gson().fromJson(s, clazz));
                                            } catch (JsonSyntaxException e) {
                                                request.onFailed(e);
                                            }
                                        }
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });

                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }
                        return header;
                    }


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            default:
                break;
        }


        // The tag, the 20000 ms policy and queueing match the other overloads.
        stringRequest.setTag(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }


    /**
     * 实际访问后台接口的方法，处理 Get  和   Post 请求，返回结果是String类型
     *
     * @param type    访问接口方式
     * @param url     请求地址
     * @param params  访问参数
     * @param request 返回结果的实现
     */
    public synchronized <T> void handleHttpRequestResultString(int type, String url, final HashMap<String, String> params, final MPMHttpStringRequest request) {
        // Dispatch and parameter handling match handleHttpRequest, but no class is given and
        // nothing is parsed. onSuccess receives the body text as Volley decoded it.
        mRequestQueue = getVolleyRequestQueue();
        StringRequest stringRequest = null;

        switch (type) {
            //Method.GET 方式
            case Request.Method.GET:
                url = url + (url.contains("?") ? "" : "?");
                url = makeUrl4Get(url, params);
                if (isBeta){
                    Log.v(LOG_TAG, LOG_TAG + "=======>request=" + url);
                }

                // GET with no header override, so only the url carries the parameters.
                stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======response>" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With no parse step, every reply Volley passes on as a
                                        // success reaches onSuccess, including an empty body.
                                        // Statuses Volley treats as errors arrive in the error
                                        // listener instead.
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                // Same error hand-off as the parsed variants: the VolleyError goes
                                // to onFailed, and onFinished follows.
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                });

                break;
            case Request.Method.POST:


                // POST takes its form body from getParams and uses the url as passed.
                stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;

            case Request.Method.PUT:
                // PUT has the same shape as POST in this method: plain string result and a form
                // body.
                stringRequest = new StringRequest(Request.Method.PUT, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            case Request.Method.DELETE:


                // DELETE sends its parameters through getParams and not through the url.
                stringRequest = new StringRequest(Request.Method.DELETE, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            default:
                break;
        }


        // Tagged with the stored context like the parsed variants, so cancelAll with that context
        // also cancels these string requests.
        stringRequest.setTag(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }

    /**
     * 实际访问后台接口的方法，处理 Get  和   Post 请求 ,带 headers，返回结果是String类型
     *
     * @param type    访问接口方式
     * @param url     请求地址
     * @param params  访问参数
     * @param request 返回结果的实现
     */
    public synchronized <T> void handleHttpRequestResultString(int type, String url, final HashMap<String, String> params, final HashMap<String, String> header, final MPMHttpStringRequest request) {
        // The string-result variant with headers. header is returned from getHeaders in every
        // branch, and parameters are handled as in the variant without headers.
        mRequestQueue = getVolleyRequestQueue();
        StringRequest stringRequest = null;

        switch (type) {
            //Method.GET 方式
            case Request.Method.GET:
                url = url + (url.contains("?") ? "" : "?");
                url = makeUrl4Get(url, params);
                if (isBeta){
                    Log.v(LOG_TAG, LOG_TAG + "=======>request=" + url);
                }

                // GET takes its headers from the override below and puts its parameters in the
                // url.
                stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });


                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    // The caller's map is handed back as it is. No cookie and no default headers
                    // are added here.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        return header;
                    }
                };

                break;
            case Request.Method.POST:


                // POST has both overrides, getHeaders for the caller's headers and getParams for
                // the form body.
                stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        return header;
                    }


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;

            case Request.Method.PUT:
                // PUT sends the headers and the form body in the same way as POST.
                stringRequest = new StringRequest(Request.Method.PUT, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }
                        return header;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            case Request.Method.DELETE:


                // DELETE also sends headers and a form body, and the url is used as passed.
                stringRequest = new StringRequest(Request.Method.DELETE, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        return header;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            default:
                break;
        }


        // Queueing matches the other request methods: tag, 20000 ms policy, add, start.
        stringRequest.setTag(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }


    /**
     * 实际访问后台接口的方法，处理 Get  和   Post 请求 ,带 headers 和 cookies，返回结果是String类型
     *
     * @param type    访问接口方式
     * @param url     请求地址
     * @param params  访问参数
     * @param request 返回结果的实现
     */
    public synchronized <T> void handleHttpRequestResultString(int type, String url, final HashMap<String, String> params, final HashMap<String, String> header, final String cookies, final MPMHttpStringRequest request) {
        // The string-result variant with headers and cookies, the counterpart of the parsed cookie
        // overload.
        mRequestQueue = getVolleyRequestQueue();
        StringRequest stringRequest = null;

        switch (type) {
            //Method.GET 方式
            case Request.Method.GET:
                url = url + (url.contains("?") ? "" : "?");
                url = makeUrl4Get(url, params);
                if (isBeta){
                    Log.v(LOG_TAG, LOG_TAG + "=======>request=" + url);
                }

                // GET puts the parameters in the url, and the override below supplies the headers
                // together with the cookie.
                stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    // Logs, then adds the cookie, then returns the same map, so what is sent can
                    // differ from what was logged on this call.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        // The check uses length, so a string made only of spaces still counts and
                        // is sent as the Cookie value.
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }


                        return header;
                    }
                };

                break;
            case Request.Method.POST:


                // POST with the headers, the cookie and the form body.
                stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {
                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }

                        // The put changes the caller's map, so the cookie stays in it after this
                        // call returns.
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }
                        return header;
                    }


                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;

            case Request.Method.PUT:
                // PUT has the same overrides as POST, with the cookie merged into the headers and
                // the parameters in the body.
                stringRequest = new StringRequest(Request.Method.PUT, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }
                        return header;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            case Request.Method.DELETE:


                // DELETE has the same overrides as POST, so the cookie goes into the headers and
                // the parameters go into the body.
                stringRequest = new StringRequest(Request.Method.DELETE, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String s) {

                                if (isBeta){
                                    Log.v(LOG_TAG, LOG_TAG + "=======>response=" + s);
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        request.onSuccess(s);
                                        request.onFinished();
                                    }
                                });

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError volleyError) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                volleyError.printStackTrace();
                                Log.v(LOG_TAG, LOG_TAG + "=======>网络连接超时");
                                request.onFailed(volleyError);
                                request.onFinished();
                            }
                        });
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>headers=" + header);
                        }
                        if (cookies != null && cookies.length() > 0) {
                            header.put("Cookie", cookies);
                        }
                        return header;
                    }

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        if (isBeta){
                            Log.v(LOG_TAG, LOG_TAG + "=======>requestParams=" + params);
                        }

                        return params;
                    }
                };


                break;
            default:
                break;
        }


        // Tag, policy and queue, as in every request method above.
        stringRequest.setTag(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(stringRequest);
        mRequestQueue.start();
    }


    /**
     * 上传文件
     */
    public void uploadFile(List<String> fileStrs, String url, HashMap<String, String> params, MPMOkHttpClientUtils.ResultCallback callback) {

        // The two arrays are filled in step, so entry i of the names belongs to file i when they
        // reach the delegate. An empty list gives two empty arrays.
        File[] uploadFiles = new File[fileStrs.size()];
        String[] uploadFileStrs = new String[fileStrs.size()];
        // Each path is checked in list order, and the first missing one ends the call.
        for (int i = 0; i < fileStrs.size(); i++) {
            // new File only wraps the path; nothing is opened or read here.
            File uploadFile = new File(fileStrs.get(i));
            // The name runs from the last "/" up to the last ".", keeping the slash and dropping
            // the extension. For example, "/sdcard/a/photo.jpg" gives "/photo". A path with no "."
            // after its last "/" keeps all of its last part: "/sdcard/a/photo" gives "/photo" too.
            int end = fileStrs.get(i).lastIndexOf(".") > fileStrs.get(i).lastIndexOf("/") ? fileStrs.get(i).lastIndexOf(".") : fileStrs.get(i).length();
            String uploadFileStr = fileStrs.get(i).substring(fileStrs.get(i).lastIndexOf("/"), end);
            // One missing file stops the whole call. Nothing is uploaded, even files already
            // checked, and callback.onError gets a FileNotFoundException on the main thread.
            if (!uploadFile.exists()) {
                Log.v(LOG_TAG, LOG_TAG + fileStrs.get(i) + "文件不存在，请修改文件路径");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new FileNotFoundException(uploadFile.getPath()));
                    }
                });
                return;
            }

            // A file is stored only after its check passes, and a missing file returns at once, so
            // the delegate never receives a partly filled array.
            uploadFiles[i] = uploadFile;
            uploadFileStrs[i] = uploadFileStr;
        }

        // Null params become an empty array, so the delegate gets an array even when the caller
        // passed no parameters.
        MPMOkHttpClientUtils.Param[] paramsArr = map2Params(params);

        // Names, files and params go to the upload delegate together with the callback and the
        // stored context. Unlike the request methods, this method does not post the callback
        // through its handler on this path.
        MPMOkHttpClientUtils.getUploadDelegate().postAsyn(url, uploadFileStrs, uploadFiles, paramsArr, callback, context);

    }


    /**
     * 下载文件
     */
    public void downloadFile(String path, String fileName, String url, MPMOkHttpClientUtils.ResultCallback callback) {


        // The arguments are reordered to url, path, fileName for the delegate, and the callback
        // and stored context go with them. The target location is not checked here.
        MPMOkHttpClientUtils.getDownloadDelegate().downloadAsyn(url, path, fileName, callback, context);

    }

    /**
     * 将map集合变为拼装get请求
     */
    public static String makeUrl4Get(String p_url, HashMap<String, String> params) {
        // Static, so it reads no instance state. The request methods and the print helpers all use
        // it.
        StringBuilder url = new StringBuilder(p_url);
        if (params != null) {
            // indexOf looks for a '?' anywhere in the builder, so a base that already has a query
            // keeps it, and the new pairs follow its last value.
            if (url.indexOf("?") < 0) {
                url.append('?');
            }

            // Names are appended as they are and values URL-encoded. They come in HashMap
            // iteration order, which is not the order they were put in. A null value is written
            // as the text "null" by String.valueOf.
            for (String name : params.keySet()) {
                url.append('&');
                url.append(name);
                url.append('=');
                url.append(Uri.encode(String.valueOf(params.get(name))));
            }

            return url.toString().replace("?&", "?");
        }
        // With null params the text comes back exactly as given.
        return url.toString();

    }

    /**
     * 将Map集合转换为Param集合
     */
    private MPMOkHttpClientUtils.Param[] map2Params(Map<String, String> params) {
        // Null becomes a zero-length array rather than null.
        if (params == null) return new MPMOkHttpClientUtils.Param[0];
        int size = params.size();
        // Sized from the map, and each entry fills the next slot, so the array has no gaps and
        // follows the map's entry iteration order.
        MPMOkHttpClientUtils.Param[] res = new MPMOkHttpClientUtils.Param[size];
        Set<Map.Entry<String, String>> entries = params.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            // Key and value are passed on as they are, without any encoding.
            res[i++] = new MPMOkHttpClientUtils.Param(entry.getKey(), entry.getValue());
        }
        return res;
    }

    /**
     * Holds the same numbers as Volley's Request.Method constants. These constants can therefore
     * be passed as type, even though the switches test the Volley names.
     */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;

    }

    /**
     * Get 请求使用，打印拼装此条请求链接的完成 url
     */
    public static void printCompleteUrlGet(String baseAddress, HashMap params) {
        // Uses makeUrl4Get alone, without the separator step the GET requests add first. With null
        // params the printed url is therefore the bare base, while the url sent ends in "?" when
        // the base had no query.
        String url = makeUrl4Get(baseAddress, params);
        // When isBeta is false nothing is logged, though the url has already been built.
        if (isBeta){
            Log.v(LOG_TAG, LOG_TAG + "=======>url= " + url);
        }

    }

    public static void printCompleteUrlGet(String baseAddress) {
        // The base address is returned unchanged and logged.
        String url = makeUrl4Get(baseAddress, null);
        if (isBeta){
            Log.v(LOG_TAG, LOG_TAG + "=======>url= " + url);
        }

    }

    /**
     * Post 请求使用
     */
    public static void printCompleteUrlPost(String baseAddress, HashMap params) {
        // The map's toString gives "{k=v, k2=v2}" in iteration order with nothing encoded, which
        // differs from the encoded form body Volley sends.
        String param = params.toString();

        // The base address and the parameters are logged on separate lines, and only when isBeta
        // is set.
        if (isBeta){
            Log.v(LOG_TAG, LOG_TAG + "=======>url= " + baseAddress);
            Log.v(LOG_TAG, LOG_TAG + "=======>param= " + param);
        }

    }
}
