package com.tencent.videopioneer.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.IDownloadFacade;
import com.tencent.httpproxy.apiinner.DownloadConfig;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.videopioneer.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The download engine as DownloadRecordManager drives it: through the player SDK's download
 * manager and the AutoFacade to the non-P2P component, which asks the player's video info CGI (on
 * the backend stand-in) for the video's URL and fetches the file from a CDN server here. The CDN
 * sends the first half of the video, then holds the rest until the test lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineImplTest {
    private static final int SIZE = 256 * 1024;
    private static final String VID = "v0011abc";

    private final byte[] video = new byte[SIZE];
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private BackendServer backend;
    private HttpServer cdn;
    private File storage;
    private DownloadEngine engine;

    /** Hears the component as RecordDownloadListener does; an added task is started at once. */
    private final DownloadListenerAdapter listener = new DownloadListenerAdapter() {
        @Override
        public void onDownloadAdded(String id) {
            engine.startTask(id);
        }

        @Override
        public void onDownloadFinish(String id) {
            events.add("finish " + id);
        }

        @Override
        public void onDownloadStoped(String id) {
            events.add("stopped " + id);
        }

        @Override
        public void onDownloadError(String id) {
            events.add("error " + id);
        }
    };

    @Before
    public void setUp() throws Exception {
        resetDownloadComponents();
        Application app = RuntimeEnvironment.getApplication();
        new Random(7).nextBytes(video);
        cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/video/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serveVideo(ex);
            }
        });
        cdn.setExecutor(Executors.newCachedThreadPool());
        cdn.start();
        backend = new BackendServer();
        backend.start(0, null);
        answerVideoInfo("<root><s>o</s><fl><fi><id>2</id><name>msd</name><br>300</br><sl>1</sl></fi></fl>"
                + "<vl><vi><vid>" + VID + "</vid><td>60</td><fs>" + SIZE + "</fs><fn>" + VID + ".mp4</fn>"
                + "<ul><ui><url>http://127.0.0.1:" + cdn.getAddress().getPort() + "/video/</url></ui></ul>"
                + "</vi></vl><dltype>1</dltype></root>");
        System.setProperty(ConfigUrl.HOST_PROPERTY, "http://127.0.0.1:" + backend.getPort());
        // what the player SDK's init hands the download config
        DownloadConfig.init(app, "");
        storage = new File(app.getFilesDir(), "cache_sdk");
        engine = new DownloadEngineImpl(storage.getAbsolutePath(), listener);
    }

    @After
    public void tearDown() {
        release.countDown();
        cdn.stop(0);
        backend.stop();
    }

    /** A new process: the download components are made again when first used. */
    private static void resetDownloadComponents() throws Exception {
        for (String[] f : new String[][] {{FactoryManager.class.getName(), "downloadManager"},
                {FacadeFactory.class.getName(), "mAutoFacade"}, {"com.tencent.nonp2pproxy.DownloadFacade", "sInstance"},
                {DownloadConfig.class.getName(), "isInit"}, {DownloadConfig.class.getName(), "handlerThread"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
    }

    private void answerVideoInfo(String xml) {
        backend.setHttp("/getvinfo", xml.getBytes(StandardCharsets.UTF_8), "text/xml");
    }

    /** GET /video/VID.mp4 with or without a Range; a part that starts in the first half waits. */
    private void serveVideo(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ranges.add(String.valueOf(range));
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
        }
        ex.sendResponseHeaders(range == null ? 200 : 206, SIZE - from);
        OutputStream out = ex.getResponseBody();
        try {
            if (from < SIZE / 2) {
                out.write(video, from, SIZE / 2 - from);
                out.flush();
                from = SIZE / 2;
                release.await(20, TimeUnit.SECONDS);
            }
            out.write(video, from, SIZE - from);
            out.close();
        } catch (InterruptedException e) {
            throw new IOException(e);
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private String addTask(String definition) {
        DownloadRecord record = new DownloadRecord();
        record.vid = VID;
        record.formatName = definition;
        return engine.addTask(record);
    }

    private void expect(String event) throws InterruptedException {
        assertEquals(event, events.poll(20, TimeUnit.SECONDS));
    }

    private File file(String id) {
        return new File(new File(storage, id), id + ".mp4");
    }

    private void waitForBytes(String id, long size) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (engine.getDownloadedSize(id) != size && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(size, engine.getDownloadedSize(id));
    }

    @Test
    public void downloadInChosenDefinitionEndsCompleteWithTheServedFile() throws Exception {
        release.countDown();
        String id = addTask("sd");
        // the non-P2P component asks for "sd" as "msd"
        assertEquals(VID + ".msd", id);
        expect("finish " + id);
        assertTrue(backend.getHttpRequests().get(0), backend.getHttpRequests().get(0).contains("defn=msd"));
        assertEquals(SIZE, engine.getTotalSize(id));
        assertEquals(SIZE, engine.getDownloadedSize(id));
        assertArrayEquals(video, Files.readAllBytes(file(id).toPath()));
    }

    @Test
    public void stoppedDownloadGoesOnFromItsBytes() throws Exception {
        String id = addTask("mp4");
        waitForBytes(id, SIZE / 2);
        engine.stopTask(id);
        expect("stopped " + id);
        release.countDown();
        engine.startTask(id);
        expect("finish " + id);
        assertEquals("bytes=" + SIZE / 2 + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(video, Files.readAllBytes(file(id).toPath()));
    }

    @Test
    public void recordsAreReadBackAfterRestartAndRemoveTakesTheFile() throws Exception {
        release.countDown();
        String id = addTask("mp4");
        expect("finish " + id);

        resetDownloadComponents();
        engine = new DownloadEngineImpl(storage.getAbsolutePath(), listener);
        assertTrue(engine.hasTask(id));
        assertEquals(SIZE, engine.getDownloadedSize(id));
        assertEquals(SIZE, engine.getTotalSize(id));

        assertTrue(file(id).isFile());
        engine.removeTask(id);
        assertFalse(engine.hasTask(id));
        assertFalse(file(id).exists());
    }

    @Test
    public void finishedDownloadPlaysFromItsFile() throws Exception {
        release.countDown();
        String id = addTask("mp4");
        expect("finish " + id);
        // what PlayManager asks the facade for a play of the video in that format
        IDownloadFacade facade = FacadeFactory.getAutoFacade();
        int playId = facade.startPlayEx_V5(0, "", VID, "mp4", false, false, "", 0, null);
        assertTrue(facade.isLocalVideo(playId));
        assertEquals(1, facade.getVideoInfo(playId).getDownloadType());
        assertEquals(file(id).getAbsolutePath(), facade.buildPlayURLMP4(playId, false));
    }

    @Test
    public void videoInfoErrorEndsInDownloadError() throws Exception {
        answerVideoInfo("<root><s>f</s><em>62</em><msg>no such video</msg></root>");
        String id = addTask("mp4");
        expect("error " + id);
        assertFalse(file(id).exists());
    }
}
