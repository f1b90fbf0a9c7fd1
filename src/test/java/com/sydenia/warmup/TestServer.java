package com.sydenia.warmup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydenia.warmup.net.ApiClient;
import com.sydenia.warmup.net.VolleyRequests;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import apiserver.ApiServer;

/**
 * The server stand-in for tests: a fresh one for each test, always on the same loopback port,
 * since the app fixes its API address once (ApiBase.baseUrl).
 */
public final class TestServer {

    private static ApiServer server;
    private static int port;

    private TestServer() {
    }

    /**
     * The app keeps its request queues in statics. Each test starts without them, as a new process
     * does, so an earlier test's late answers (a token the new server doesn't know, a toast for a
     * screen that is gone) and its dropped deliveries (which hold back later requests for the same
     * URL) can't reach it. Robolectric runs this before it sets up each test's application, as the
     * service file in META-INF/services names it, since answers waiting on the main looper are run
     * then.
     */
    public static final class DropRequestQueues implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            for (Class<?> owner : new Class<?>[] {ApiClient.class, VolleyRequests.class}) {
                try {
                    java.lang.reflect.Field field = owner.getDeclaredField("requestQueue");
                    field.setAccessible(true);
                    RequestQueue queue = (RequestQueue) field.get(null);
                    if (queue != null) {
                        queue.cancelAll(request -> true);
                        queue.stop();
                        field.set(null, null);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Call before the application starts (in a @Before or a test rule). */
    public static synchronized ApiServer restart() {
        if (server != null) {
            server.stop();
        }
        server = new ApiServer();
        try {
            port = server.start(port);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("warmup.api.host", "127.0.0.1:" + port);
        System.setProperty("warmup.upload.host", "127.0.0.1:" + port);
        return server;
    }

    /** Adds n rows to a table of the server stand-in ('#' in the row becomes the row's number). */
    public static void seed(ApiServer server, String table, String row, int n) throws Exception {
        Method add = ApiServer.class.getDeclaredMethod("add", String.class, JsonObject.class);
        add.setAccessible(true);
        synchronized (server) {
            for (int i = 0; i < n; i++) {
                add.invoke(server, table, JsonParser.parseString(row.replace("#", String.valueOf(i))).getAsJsonObject());
            }
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
