/*
 * Gives each model test a fresh BackendServer that is started, and pointed at by pointApp, before
 * the test and stopped after it. waitFor polls a condition while running whatever is queued on the
 * main looper, and fails after about ten seconds. A Recorder registers itself on a model and keeps
 * one Call per onLoadFinish, so a test can wait for the Nth call or the first one with a given
 * code.
 */
package com.tencent.videopioneer.ona.model;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.model.base.BaseModel;

import org.junit.After;
import org.junit.Before;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backend stand-in on 127.0.0.1 for each test, and a listener that records what a model hands
 * to its UI.
 */
abstract class ModelTestSupport {

    BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        server.start(0, null);
        server.pointApp();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * The command id under which the server stores canned replies and received requests for NAME.
     */
    static int cmd(String name) {
        return BackendServer.cmdId(name);
    }

    /** Runs the main looper until COND holds (10 s at most). */
    static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            // Model callbacks posted to the main looper only run when it is idled, so each poll
            // drains it.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
        // One last drain, so callbacks queued by the time the condition held run before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One onLoadFinish as the UI saw it; the data argument is not kept.
     */
    static final class Call {
        final int errCode;
        final boolean firstPage;
        final boolean hasNextPage;

        Call(int errCode, boolean firstPage, boolean hasNextPage) {
            this.errCode = errCode;
            this.firstPage = firstPage;
            this.hasNextPage = hasNextPage;
        }
    }

    static final class Recorder implements BaseModel.IModelListener {
        /**
         * onLoadFinish may run on another thread than the test that reads the list, so it is
         * copy-on-write.
         */
        final List<Call> calls = new CopyOnWriteArrayList<Call>();

        Recorder(BaseModel model) {
            // Registering in the constructor means the Recorder must be made before the model is
            // started, or early calls are missed.
            model.register(this);
        }

        @Override
        public void onLoadFinish(BaseModel model, int errCode, boolean firstPage, boolean hasNextPage, Object data) {
            calls.add(new Call(errCode, firstPage, hasNextPage));
        }

        /** The Nth call (from 1), once it came. */
        Call await(final int n) throws Exception {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return calls.size() >= n;
                }
            });
            return calls.get(n - 1);
        }

        /** The first call with ERRCODE, once it came. */
        Call awaitCode(final int errCode) throws Exception {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return find(errCode) != null;
                }
            });
            return find(errCode);
        }

        /**
         * A linear scan in arrival order; returns null when no call has that code yet.
         */
        private Call find(int errCode) {
            for (Call c : calls) {
                if (c.errCode == errCode) {
                    return c;
                }
            }
            return null;
        }
    }
}
