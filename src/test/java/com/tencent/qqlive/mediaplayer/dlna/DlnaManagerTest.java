/*
 * Checks that the DLNA manager lists a renderer added to MediaController and casts a video to it.
 * setUp serves a video info answer for v1 whose CDN URL points back at the local BackendServer and
 * sets the ConfigUrl host property to that server. It also registers a Device as a renderer and
 * initialises the video config with the application. tearDown stops the server and clears the
 * renderers and the property. The test searches, waits for the device list, casts v1 in sd and
 * waits until the device's AVTransport URI is set.
 */
package com.tencent.qqlive.mediaplayer.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.qqlive.mediaplayer.api.TVK_DlnaDevice;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.videopioneer.backend.BackendServer;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.std.av.controller.MediaController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The renderers a run gives are listed by the DLNA manager, and a cast sends the video's URL,
 * which the video info CGI answers, to the chosen renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaManagerTest {
    private final BackendServer backend = new BackendServer();
    /**
     * The second argument is what the listed device must show as mainName; the renderer is only
     * registered in setUp and cleared in tearDown.
     */
    private final Device tv = new Device("uuid:tv-1", "Living Room TV", "http://127.0.0.2:49152/desc.xml",
            "TV", "1", "Maker");

    @Before
    public void setUp() throws Exception {
        backend.start(0, null);
        // The answer's url comes from media(), so the URI sent to the renderer starts with the
        // local /media/ path, then the file name v1.sd.mp4 and a query carrying vkey=KEY from
        // fvkey.
        backend.setHttp(ConfigUrl.PATH_VINFO, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><s>o</s>"
                + "<fl><fi><id>2</id><name>sd</name><cname>SD</cname><sl>1</sl></fi></fl>"
                + "<vl><vi><vid>v1</vid><td>60.0</td><fs>1000</fs><fn>v1.sd.mp4</fn><fvkey>KEY</fvkey>"
                + "<ul><ui><url>" + media() + "</url></ui></ul></vi></vl></root>")
                .getBytes(StandardCharsets.UTF_8), "text/xml");
        // The port is only known once the server has started, so the property is set after start.
        System.setProperty(ConfigUrl.HOST_PROPERTY, "http://127.0.0.1:" + backend.getPort());
        MediaController.addRenderer(tv);
        TencentVideo.init(RuntimeEnvironment.getApplication(), "");
    }

    /** The CDN of the answer: the local server, so that the cast's check of the URL stays local. */
    private String media() {
        return "http://127.0.0.1:" + backend.getPort() + "/media/";
    }

    @After
    public void tearDown() {
        backend.stop();
        MediaController.clearRenderers();
        System.clearProperty(ConfigUrl.HOST_PROPERTY);
    }

    /**
     * Checks for up to 15 s, idling the main looper and sleeping 20 ms between checks, since
     * search and cast results can arrive on other threads.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void listsGivenRendererAndCastsVideoUrlToIt() throws Exception {
        TVK_IDlnaMgr dlna = TVK_SDKMgr.getProxyFactory().getDlnaInstance();
        dlna.search(true);
        await(() -> !dlna.getAvaiableDevice().isEmpty());
        List<TVK_DlnaDevice> devices = dlna.getAvaiableDevice();
        assertEquals(1, devices.size());
        assertEquals("Living Room TV", devices.get(0).mainName);

        dlna.cast(devices.get(0), new TVK_UserInfo(),
                new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAYER_TYPE_ONLINE_VOD, "v1", "c1"), "sd", 0, 0);
        // cast returns before the renderer has its URI, so the test polls the device until it is
        // set.
        await(() -> tv.getAVTransportURI() != null);
        assertTrue(tv.getAVTransportURI().startsWith(media() + "v1.sd.mp4?"));
        assertTrue(tv.getAVTransportURI().contains("vkey=KEY"));
    }
}
