package com.tencent.oma.push;

import static com.tencent.videopioneer.host.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.tencent.oma.push.server.PushServerStandIn;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.io.File;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Push from the app's start: the Application's GUID request, then the push service's registration. */
@RunWith(RobolectricTestRunner.class)
public class PushFromStartTest {
    private static final BackendServer backend = new BackendServer();
    private static final PushServerStandIn push = new PushServerStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Before the Application starts: no GUID kept by an earlier start, the stand-ins up, the GUID answered in 1 s. */
    @BeforeClass
    public static void startStandIns() throws Exception {
        storedGuid().delete();
        int guidGet = BackendServer.cmdId("StGuidGet");
        backend.start(0, null);
        backend.pointApp();
        backend.setResponseJson(guidGet, "{\"errCode\":0,\"strGuid\":\"guid-start\"}");
        backend.setDelay(guidGet, 1000);
        System.setProperty("videopioneer.push.host", "127.0.0.1");
        System.setProperty("videopioneer.push.port", String.valueOf(push.start(0)));
    }

    /** The GUID that GUIDManager keeps on the phone (a later start in /data would find it). */
    private static File storedGuid() {
        return new File(Environment.getDataDirectory(), "data/com.tencent.videopioneer/files/guid");
    }

    @AfterClass
    public static void stopStandIns() {
        storedGuid().delete();
        backend.stop();
        push.stop();
        System.clearProperty("videopioneer.push.host");
        System.clearProperty("videopioneer.push.port");
    }

    @Test
    public void startsGuidRequestOutlivesTheStartsConnectivityBroadcastAndPushRegisters() throws Exception {
        assertTrue(app instanceof QQLiveApplication);
        waitFor(() -> !backend.getReceived(BackendServer.cmdId("StGuidGet")).isEmpty());

        // while the GUID is on its way, the phone joins Wi-Fi and says so, as at a start
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // the push service that the GUID's arrival starts runs, as the system runs it
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (PushService.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        Robolectric.buildService(PushService.class, started[0]).create().startCommand(0, 1);
        waitFor(() -> !push.getRegistrations().isEmpty());
        assertEquals(Arrays.asList("guid-start"), push.getRegistrations());
    }
}
