/*
 * Starts RegIdManager with a manufacturer set through ShadowBuild and the push config's app id,
 * key, bid and device id. It checks that a registration id is stored in preferences and reported
 * once over HTTP. A JDK HttpServer on a free loopback port receives the report, answers code 0 and
 * keeps each request body. Its host and port reach the code through the
 * videopioneer.push.report.host property, which tearDown clears after stopping the manager.
 */
package com.tencent.oma.push.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.oma.push.PushConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class XiaomiRegIdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer backend;

    @After
    public void tearDown() {
        RegIdManager.getInstance().stop(app);
        System.clearProperty("videopioneer.push.report.host");
        backend.stop(0);
    }

    @Test
    public void registrationIdFromXiaomiIsStoredAndReported() throws Exception {
        // the report's receiver: answers code 0 and keeps the bodies
        final List<String> bodies = new ArrayList<String>();
        // Port 0 lets the system pick a free port and backlog 0 means the default backlog;
        // getAddress gives the port back below.
        backend = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        backend.createContext("/Ureport/Reportmiid", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is read and kept before any response header is sent.
            in.transferTo(body);
            bodies.add(body.toString("UTF-8"));
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            // The declared length is the answer's byte count, so the client gets a complete
            // fixed-length body.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        backend.start();
        System.setProperty("videopioneer.push.report.host", "127.0.0.1:" + backend.getAddress().getPort());

        ShadowBuild.setManufacturer("Xiaomi");
        PushConfig.setXiaomiAppId("2882303761517");
        PushConfig.setXiaomiAppKey("5861751755");
        PushConfig.setBid("10025");
        PushConfig.setDeviceId("guid-1");
        RegIdManager.getInstance().start(app);
        // Idling the main looper runs what start posted there; the checks below then expect the id
        // stored and the report received with no further waiting.
        shadowOf(Looper.getMainLooper()).idle();

        // The preferences file and its keys must match what RegIdManager writes.
        SharedPreferences prefs = app.getSharedPreferences(".xiaomi.regid", Context.MODE_MULTI_PROCESS);
        String regId = prefs.getString("xm-regid", "");
        assertTrue(regId.length() > 0);
        assertEquals(1, bodies.size());
        // The body must start with the bid as appid, the device id as guid and the stored id as
        // regid, in that order; appver and what follows are not checked, and the body is the
        // failure message.
        assertTrue(bodies.get(0), bodies.get(0).startsWith("appid=10025&guid=guid-1&regid=" + regId + "&appver="));
        // A positive xm-time must have been written along with the id.
        assertTrue(prefs.getLong("xm-time", 0) > 0);
    }
}
