/*
 * Robolectric tests of MPMHttpService against a local MockWebServer. They cover JSON and string
 * requests for every method, headers and cookies, HTTP and parse failures, debug logging,
 * multipart upload, download and query-string building. Every callback appends to calls, and
 * awaitCalls pumps the paused main looper until the expected number has arrived. Each test then
 * checks both the order of callbacks and what the server received.
 */
package mobi.welvoria.android.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mobi.welvoria.android.commonsdk.manager.MPMHttpJsonRequest;
import mobi.welvoria.android.commonsdk.manager.MPMHttpService;
import mobi.welvoria.android.commonsdk.manager.MPMHttpStringRequest;
import mobi.welvoria.android.commonsdk.manager.MPMSDKManager;
import mobi.welvoria.android.commonsdk.utils.MPMOkHttpClientUtils;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Each enqueue queues one reply in order, and takeRequest returns recorded requests in the
     * order they arrived.
     */
    private final MockWebServer server = new MockWebServer();
    private final MPMHttpService http = MPMHttpService.getInstance();
    /** What the callbacks were called with, in order. */
    private final List<Object> calls = new ArrayList<>();

    /** A class of the app's that a reply is parsed into. */
    public static class User {
        String name;
        int age;
    }

    /**
     * Each callback records its argument, so a success followed by "finished" shows that
     * onFinished runs after onSuccess or onFailed.
     */
    private final MPMHttpJsonRequest<User> userRequest = new MPMHttpJsonRequest<User>() {
        public void onSuccess(User response) { calls.add(response); }
        public void onFailed(Exception e) { calls.add(e); }
        public void onFinished() { calls.add("finished"); }
    };

    private final MPMHttpStringRequest stringRequest = new MPMHttpStringRequest() {
        public void onSuccess(String response) { calls.add(response); }
        public void onFailed(Exception e) { calls.add(e); }
        public void onFinished() { calls.add("finished"); }
    };

    private final MPMOkHttpClientUtils.ResultCallback resultCallback = new MPMOkHttpClientUtils.ResultCallback() {
        public void onError(Exception e) { calls.add(e); }
        public void onResponse(String response) { calls.add(response); }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        // Before every test the SDK is initialized with a temporary crash-log folder.
        MPMSDKManager.getInstance().init(RuntimeEnvironment.getApplication(), temp.newFolder("crash").getPath());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the callbacks have come. */
    private void awaitCalls(int count) throws InterruptedException {
        // Waits up to 400 rounds of 25 ms, about 10 s. Idling the main looper runs the callbacks
        // that network threads posted to it.
        for (int i = 0; i < 400 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Exactly count calls must have arrived, so an extra callback also fails the test.
        assertEquals(count, calls.size());
    }

    private static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        // Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    @Test
    public void jsonGetAndPost() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"Ann\",\"age\":30}"));
        http.handleHttpRequest(MPMHttpService.Method.GET, server.url("/user").toString(), params("id", "7", "lang", "en"), User.class, userRequest);
        awaitCalls(2);
        User user = (User) calls.get(0);
        assertEquals("Ann", user.name);
        assertEquals(30, user.age);
        assertEquals("finished", calls.get(1));
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        // GET params travel in the query string.
        assertEquals("7", server.url(get.getPath()).queryParameter("id"));
        assertEquals("en", server.url(get.getPath()).queryParameter("lang"));
        // A non-debuggable app logs nothing under LOG_TAG.
        assertEquals("[]", ShadowLog.getLogsForTag(MPMHttpService.LOG_TAG).toString());

        // A debuggable app logs its requests and replies.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        http.init(RuntimeEnvironment.getApplication());
        calls.clear();
        server.enqueue(new MockResponse().setBody("{\"name\":\"Bob\",\"age\":4}"));
        http.handleHttpRequest(MPMHttpService.Method.POST, server.url("/user").toString(), params("name", "Bob"), User.class, userRequest);
        awaitCalls(2);
        assertEquals("Bob", ((User) calls.get(0)).name);
        assertTrue(ShadowLog.getLogsForTag(MPMHttpService.LOG_TAG).toString().contains("Bob"));
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertTrue(post.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // Prefixing "/?" lets HttpUrl parse the form body as a query string.
        assertEquals("Bob", server.url("/?" + post.getBody().readUtf8()).queryParameter("name"));
    }

    @Test
    public void jsonHeaderCookiesAndFailures() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"Ann\"}"));
        // This overload takes params, headers and a cookie string; the cookie arrives as the
        // Cookie header.
        http.handleHttpRequest(MPMHttpService.Method.GET, server.url("/me").toString(), null, params("X-Token", "t1"), "session=abc", User.class, userRequest);
        awaitCalls(2);
        RecordedRequest request = server.takeRequest();
        assertEquals("t1", request.getHeader("X-Token"));
        assertEquals("session=abc", request.getHeader("Cookie"));

        calls.clear();
        // A 500 reply reaches onFailed, still followed by onFinished.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        http.handleHttpRequest(MPMHttpService.Method.GET, server.url("/user").toString(), null, User.class, userRequest);
        awaitCalls(2);
        assertTrue(calls.get(0) instanceof Exception);
        assertEquals("finished", calls.get(1));
        // Two requests in total so far show that the failed request was not retried.
        assertEquals(2, server.getRequestCount());

        calls.clear();
        server.enqueue(new MockResponse().setBody("not json"));
        http.handleHttpRequest(MPMHttpService.Method.POST, server.url("/user").toString(), params("name", "Bob"), User.class, userRequest);
        awaitCalls(2);
        // An unparsable body fails with Gson's JsonSyntaxException, passed through unchanged.
        assertTrue(calls.get(0) instanceof JsonSyntaxException);
        assertEquals("finished", calls.get(1));
    }

    @Test
    public void stringPutAndDelete() throws Exception {
        server.enqueue(new MockResponse().setBody("put done"));
        http.handleHttpRequestResultString(MPMHttpService.Method.PUT, server.url("/item/1").toString(), params("v", "2"), stringRequest);
        awaitCalls(2);
        assertEquals(Arrays.asList("put done", "finished"), calls);
        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        // PUT params are sent as a form body, not in the URL.
        assertEquals("2", server.url("/?" + put.getBody().readUtf8()).queryParameter("v"));

        calls.clear();
        server.enqueue(new MockResponse().setBody("deleted"));
        http.handleHttpRequestResultString(MPMHttpService.Method.DELETE, server.url("/item/1").toString(), params("why", "old"), stringRequest);
        awaitCalls(2);
        assertEquals(Arrays.asList("deleted", "finished"), calls);
        RecordedRequest delete = server.takeRequest();
        assertEquals("DELETE", delete.getMethod());
        // DELETE also carries its params as a form body.
        assertEquals("old", server.url("/?" + delete.getBody().readUtf8()).queryParameter("why"));
    }

    @Test
    public void uploadFiles() throws Exception {
        File a = temp.newFile("a.txt");
        File b = temp.newFile("b.png");
        Files.write(a.toPath(), "alpha".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "beta".getBytes(StandardCharsets.UTF_8));

        // One path in the list does not exist, and params are null.
        http.uploadFile(Arrays.asList(a.getPath(), temp.getRoot() + "/missing.txt"), server.url("/up").toString(), null, resultCallback);
        awaitCalls(1);
        // The missing file fails the upload before anything is sent: a FileNotFoundException and
        // no request on the server.
        assertTrue(calls.get(0) instanceof FileNotFoundException);
        assertEquals(0, server.getRequestCount());
        calls.clear();

        server.enqueue(new MockResponse().setBody("stored"));
        http.uploadFile(Arrays.asList(a.getPath(), b.getPath()), server.url("/up").toString(), params("owner", "ann"), resultCallback);
        awaitCalls(1);
        assertEquals("stored", calls.get(0));
        // The timeout keeps a lost request from blocking the test forever.
        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = upload.getBody().readUtf8();
        assertTrue(body.contains("name=\"owner\""));
        assertTrue(body.contains("ann"));
        assertTrue(body.contains("filename=\"a.txt\""));
        assertTrue(body.contains("alpha"));
        assertTrue(body.contains("filename=\"b.png\""));
        assertTrue(body.contains("beta"));
        // Both files and the form field went in one multipart request.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void downloadFile() throws Exception {
        String dir = new File(temp.getRoot(), "downloads").getPath();
        server.enqueue(new MockResponse().setBody("file bytes"));
        // The arguments are destination folder, file name, then URL; the folder does not exist yet
        // and is created.
        http.downloadFile(dir, "got.bin", server.url("/f").toString(), resultCallback);
        awaitCalls(1);
        File saved = new File(dir, "got.bin");
        // Success reports the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), calls.get(0));
        assertEquals("file bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        calls.clear();
        server.enqueue(new MockResponse().setResponseCode(404));
        http.downloadFile(dir, "none.bin", server.url("/none").toString(), resultCallback);
        awaitCalls(1);
        assertTrue(calls.get(0) instanceof Exception);
        // A 404 gives an error and leaves no file behind.
        assertFalse(new File(dir, "none.bin").exists());
    }

    @Test
    public void makeUrl4Get() {
        String url = MPMHttpService.makeUrl4Get("http://host/path", params("a", "1", "b", "2"));
        // HashMap order is unspecified, so either parameter order is accepted.
        assertTrue(url.equals("http://host/path?a=1&b=2") || url.equals("http://host/path?b=2&a=1"));
        // An existing query is kept and new parameters are appended after &.
        assertEquals("http://host/path?x=1&a=1", MPMHttpService.makeUrl4Get("http://host/path?x=1", params("a", "1")));
        // Null params leave the URL unchanged.
        assertEquals("http://host/path", MPMHttpService.makeUrl4Get("http://host/path", null));
    }
}
