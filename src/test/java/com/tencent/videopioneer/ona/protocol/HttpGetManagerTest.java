/*
 * Runs HttpGetManager's GET against a local BackendServer that the app is pointed at, so requests
 * to the timesync.example host get the bodies the test registers. Each test starts a server on a
 * free port, registers a body for a path and sends through the singleton. It then waits on a latch
 * that the listener counts down, because sendRequest is followed by an await on onFinish. The
 * class setup first points the app at a just-closed port, so nothing sent before a test reaches a
 * live server.
 */
package com.tencent.videopioneer.ona.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.videopioneer.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A plain GET of HttpGetManager, to a host that the code names, is served by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpGetManagerTest {

    /** Whatever the app sends before a test points it at the stand-in goes nowhere. */
    @BeforeClass
    public static void pointAppAtNothing() throws Exception {
        // Binding to port 0 takes a free port, and closing it at once leaves a port number that
        // nothing in the test listens on.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        BackendServer.pointAppAt(closed.getLocalPort());
    }

    @Test
    public void getIsAnsweredFromTheGivenData() throws Exception {
        BackendServer server = new BackendServer();
        server.start(0, null);
        server.pointApp();
        server.setHttp("/checktime", "{\"t\":7}".getBytes(StandardCharsets.UTF_8), "application/json");
        final CountDownLatch done = new CountDownLatch(1);
        // Index 0 holds the error code and index 1 the body. An array is used because the
        // anonymous listener can only capture effectively final locals, but it may change their
        // contents.
        final Object[] result = new Object[2];
        try {
            HttpGetManager.getInstance().sendRequest("http://timesync.example/checktime?otype=json",
                    new IHttpGetTaskListener() {
                        @Override
                        public void onFinish(int taskId, int errorCode, byte[] data) {
                            result[0] = errorCode;
                            result[1] = data;
                            done.countDown();
                        }
                    });
            // The 20-second bound turns a listener that is never called into a failed assertion
            // instead of a hung test.
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } finally {
            // Stopping in finally frees the server's port even when the await assertion fails.
            server.stop();
        }
        // Error code 0 is what a successful fetch reports, and the body must be exactly the
        // registered JSON bytes.
        assertEquals(0, result[0]);
        assertEquals("{\"t\":7}", new String((byte[]) result[1], StandardCharsets.UTF_8));
    }

    /** A 404 gives its connection back: past the pool's 20 connections, a GET is still answered. */
    @Test
    public void errorAnswersFreeTheirConnections() throws Exception {
        BackendServer server = new BackendServer();
        server.start(0, null);
        server.pointApp();
        server.setHttp("/checktime", "{\"t\":7}".getBytes(StandardCharsets.UTF_8), "application/json");
        // There are 22 requests: 21 to the unregistered path, then 1 to /checktime. Twenty-one
        // errors is one more than the 20 connections the doc comment gives for the pool, so if
        // each error held its connection, the last GET could not be answered.
        final int[] codes = new int[22];
        try {
            for (int i = 0; i < codes.length; i++) {
                // A per-round copy of i, because the listener may capture only effectively final
                // variables.
                final int n = i;
                // A new latch each round makes the requests run strictly one after another.
                final CountDownLatch done = new CountDownLatch(1);
                HttpGetManager.getInstance().sendRequest("http://timesync.example/"
                        + (i < 21 ? "missing" : "checktime"), new IHttpGetTaskListener() {
                    @Override
                    public void onFinish(int taskId, int errorCode, byte[] data) {
                        codes[n] = errorCode;
                        done.countDown();
                    }
                });
                assertTrue("request " + i, done.await(20, TimeUnit.SECONDS));
            }
        } finally {
            server.stop();
        }
        // Request 20, the last one to the unregistered path, must report 404. Request 21 reporting
        // 0 shows a connection was still free for it.
        assertEquals(404, codes[20]);
        assertEquals(0, codes[21]);
    }
}
