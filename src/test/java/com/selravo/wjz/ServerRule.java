package com.selravo.wjz;

import android.os.Looper;

import com.selravo.wjz.api.imp.ApiClient;
import com.selravo.wjz.server.StandInServer;
import com.selravo.wjz.utils.PreferenceStore;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Runs the server stand-in (stubs/server) in-process for each test, on a free port, with the
 * app's preferences api_base_url and weixin_api_base_url pointed at it; stops it after the test.
 * Use it as {@code @Rule public ServerRule server = new ServerRule();} in a Robolectric test: the
 * rule runs inside the test's sandbox, after the application exists.
 */
public class ServerRule extends ExternalResource {

    private static final long WAIT_MS = 20000;

    private final StandInServer server = new StandInServer();

    @Override
    protected void before() throws Throwable {
        server.start(0);
        PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        preferences.putString(ApiClient.PREF_API_BASE_URL, server.getBaseUrl());
        preferences.putString(ApiClient.PREF_WEIXIN_API_BASE_URL, server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** The stand-in, to read its state, add users or make an endpoint fail (failNext). */
    public StandInServer server() {
        return server;
    }

    /** Stops the stand-in before the test ends, so that calls fail on the network. */
    public void stop() {
        server.stop();
    }

    /**
     * Runs the main looper until every ApiClient call, and every call its answer started, has had
     * its callback run. Delayed posts (postDelayed) are not run: advance the clock for those.
     */
    public static void awaitAnswers() throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            if (ApiClient.pendingCount() == 0) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (ApiClient.pendingCount() == 0) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("ApiClient calls still waiting after " + WAIT_MS + " ms: " + ApiClient.pendingCount());
            }
            Thread.sleep(5);
        }
    }
}
