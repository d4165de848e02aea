/*
 * Adapts Volley's HttpStack to OkHttp. performRequest clones the shared client with the request's
 * timeout and copies the URL, merged headers, method and body into an OkHttp request. It runs that
 * request through executeUninterruptibly, which returns a fully buffered response, and rebuilds
 * the result as an org.apache.http BasicHttpResponse for Volley. Apart from the client passed in,
 * no state is kept between calls.
 */
package mobi.welvoria.android.commonsdk.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Volley 的传输层：每个 Volley 请求都经 OkHttp 发送，应答以 org.apache.http 的形式交回 BasicNetwork
 */
public class MPMOkHttpStack implements HttpStack {

    private final OkHttpClient client;

    public MPMOkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // Cloning keeps one request's timeouts off the shared client. A Volley timeout of 2500 ms,
        // for example, bounds both the connect and each read at 2500 ms for this call only.
        OkHttpClient callClient = client.clone();
        callClient.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        callClient.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<String, String>();
        headers.putAll(request.getHeaders());
        // additionalHeaders go in last, so they replace a request header of the same name. Merging
        // into one map means each name is added only once.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        builder.method(methodOf(request), bodyOf(request));

        Response response = executeUninterruptibly(callClient.newCall(builder.build()));

        // The status line always says HTTP/1.1, whatever protocol OkHttp used; only the code and
        // message come from the response.
        BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
        ResponseBody body = response.body();
        BasicHttpEntity entity = new BasicHttpEntity();
        // The body is already in memory, so Volley reads it without network I/O.
        entity.setContent(body.byteStream());
        entity.setContentLength(body.contentLength());
        // header returns null when the header is absent, and the entity then has no encoding.
        entity.setContentEncoding(response.header("Content-Encoding"));
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        httpResponse.setEntity(entity);
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            // Headers are copied by index, so repeated names such as several Set-Cookie lines all
            // survive.
            httpResponse.addHeader(responseHeaders.name(i), responseHeaders.value(i));
        }
        return httpResponse;
    }

    /**
     * MPMHttpService calls RequestQueue.start() after each add, which interrupts the dispatcher that may
     * already be running the request, and OkHttp's I/O gives up on an interrupted thread. So the call runs,
     * and its body is read, on OkHttp's own threads, while the dispatcher waits through the interrupt as it
     * would on a blocking socket, then keeps it so that the old dispatcher still ends.
     */
    private static Response executeUninterruptibly(Call call) throws IOException {
        // A capacity of 1 is enough because OkHttp calls exactly one of the two callbacks per
        // call.
        final BlockingQueue<Object> outcome = new ArrayBlockingQueue<Object>(1);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(com.squareup.okhttp.Request request, IOException e) {
                outcome.add(e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    ResponseBody body = response.body();
                    // bytes() also closes the original body, and the rebuilt response keeps the
                    // original content type and headers.
                    outcome.add(response.newBuilder().body(ResponseBody.create(body.contentType(), body.bytes())).build());
                } catch (IOException e) {
                    outcome.add(e);
                }
            }
        });
        boolean interrupted = false;
        Object result = null;
        while (result == null) {
            try {
                // An interrupt only sets the flag; the loop keeps waiting until OkHttp delivers a
                // result.
                result = outcome.take();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            // The interrupt status is restored only after the wait, so callers further up still
            // see it.
            Thread.currentThread().interrupt();
        }
        if (result instanceof IOException) {
            throw (IOException) result;
        }
        return (Response) result;
    }

    private static String methodOf(Request<?> request) {
        // Only GET, POST, PUT and DELETE are mapped; any other Volley method constant throws
        // IllegalStateException.
        switch (request.getMethod()) {
            case Request.Method.GET:
                return "GET";
            case Request.Method.POST:
                return "POST";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            default:
                throw new IllegalStateException("Unknown method type: " + request.getMethod());
        }
    }

    /**
     * POST、PUT 与 DELETE 带上 Volley 由 getParams 组成的表单；POST 与 PUT 没有表单时发送空的请求体
     */
    private static RequestBody bodyOf(Request<?> request) throws AuthFailureError {
        // GET sends no body even if getBody would return one.
        if (request.getMethod() == Request.Method.GET) {
            return null;
        }
        byte[] body = request.getBody();
        if (body == null) {
            // OkHttp rejects POST and PUT without a body, so an empty one with no content type is
            // sent instead. DELETE may go without a body.
            return request.getMethod() == Request.Method.DELETE ? null : RequestBody.create(null, new byte[0]);
        }
        // The content type comes from Volley, normally form-urlencoded with the params encoding,
        // matching the bytes from getBody.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }
}
