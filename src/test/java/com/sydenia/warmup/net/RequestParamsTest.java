/*
 * Starts a real JDK HttpServer on a loopback port that echoes each request back inside a
 * status-200 envelope, then sends requests through ApiClient's request builder. send() builds the
 * request with one of two builder styles and runs the Robolectric main looper until the callback
 * fires. It then returns the echoed string. Each test compares the method, raw query, body and
 * XCLIENT header with a fixed expectation.
 */
package com.sydenia.warmup.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A request's parameters reach the server: in the query for GET, as a form body for POST. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    private HttpServer server;
    private String base;

    /**
     * Gives the test access to ApiClient's newRequest through a package-level method.
     */
    static class Client extends ApiClient {
        Client(Context context) {
            super(context);
        }

        <T> RequestBuilder<T> request(int method, String url, ResponseCallback<T> callback) {
            return newRequest(method, url, callback);
        }
    }

    @Before
    public void startResponder() throws Exception {
        // Port 0 lets the system pick a free port, which is read back once the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, the query and the body back as the envelope's result.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[1024];
            // Reads the whole body; a GET sends none, so its part of the echo is empty.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The four parts are separated by bars; a missing query appears as the text null.
            String echo = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery()
                    + "|" + body.toString("UTF-8") + "|" + exchange.getRequestHeaders().getFirst("XCLIENT");
            // The echo becomes the result of a status 200 envelope, so the client treats the
            // answer as a success.
            byte[] out = ("{\"status\":200,\"result\":\"" + echo + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopResponder() {
        server.stop(0);
    }

    private String send(int method, boolean put) throws Exception {
        // A one-slot array, because the callback lambda can only write to an effectively final
        // variable.
        final ApiResponse<?>[] got = new ApiResponse<?>[1];
        RequestBuilder<JsonElement> request = new Client(RuntimeEnvironment.getApplication())
                .request(method, base + "/users/login", response -> got[0] = response);
        request.addHeader("XCLIENT", "mobile");
        if (put) {
            // The flag picks between the two builder styles, so each test covers one of them. With
            // a null parser, the data stays the raw JsonElement that send() reads as a string.
            request.put("account", "138 0000").put("page", 2).withParser(null);
        } else {
            request.addParam("account", "138 0000").addParam("page", 2).setParser(null);
        }
        // Responses are delivered through the main looper, which Robolectric runs only when it is
        // idled here.
        long deadline = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no response", got[0]);
        assertTrue(got[0].getErrorMessage(), !got[0].hasError());
        return ((JsonElement) got[0].getData()).getAsString();
    }

    @Test
    public void getSendsParamsInTheQuery() throws Exception {
        // The space is encoded as +, and the empty GET body leaves two bars next to each other.
        assertEquals("GET|account=138+0000&page=2||mobile", send(Request.Method.GET, false));
    }

    @Test
    public void postSendsParamsAsAFormBody() throws Exception {
        // POST has no query, and its form body ends with a trailing ampersand.
        assertEquals("POST|null|account=138+0000&page=2&|mobile", send(Request.Method.POST, true));
    }
}
