package com.tencent.videopioneer.download.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.apiinner.DownloadConfig;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.download.view.AlbumItem;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FORMAT_LIST;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The download tests' bed: fresh download singletons, the record manager as WelcomeActivity starts
 * it, the backend stand-in's video info (the player's CGI) and a CDN here that sends the first half
 * of the video, then holds the rest until the test lets it go (RELEASE).
 */
public abstract class DownloadTestBed {
    protected static final int SIZE = 256 * 1024;
    protected static final String VID = "v0011abc";

    protected final byte[] video = new byte[SIZE];
    protected final CountDownLatch release = new CountDownLatch(1);
    protected final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    protected BackendServer backend;
    protected HttpServer cdn;
    protected Application app;
    protected DownloadRecordManager manager;

    @Before
    public void startDownloads() throws Exception {
        for (String[] f : new String[][] {{DownloadRecordManager.class.getName(), "instance"},
                {DownloadEngineHolder.class.getName(), "instance"}, {StoragePathManager.class.getName(), "instance"},
                {FactoryManager.class.getName(), "downloadManager"}, {FacadeFactory.class.getName(), "mAutoFacade"},
                {"com.tencent.nonp2pproxy.DownloadFacade", "sInstance"}, {DownloadConfig.class.getName(), "isInit"},
                {DownloadConfig.class.getName(), "handlerThread"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
        app = RuntimeEnvironment.getApplication();
        // the app's context, as the application's onCreate sets it
        ApplicationWrapper.context = app;
        new Random(7).nextBytes(video);
        cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/video/", ex -> serveVideo(ex));
        cdn.setExecutor(Executors.newCachedThreadPool());
        cdn.start();
        backend = new BackendServer();
        backend.start(0, null);
        String xml = "<root><s>o</s><fl><fi><id>2</id><name>msd</name><br>300</br><sl>1</sl></fi></fl>"
                + "<vl><vi><vid>" + VID + "</vid><td>60</td><fs>" + SIZE + "</fs><fn>" + VID + ".mp4</fn>"
                + "<ul><ui><url>http://127.0.0.1:" + cdn.getAddress().getPort() + "/video/</url></ui></ul>"
                + "</vi></vl><dltype>1</dltype></root>";
        backend.setHttp("/getvinfo", xml.getBytes(StandardCharsets.UTF_8), "text/xml");
        System.setProperty(ConfigUrl.HOST_PROPERTY, "http://127.0.0.1:" + backend.getPort());

        // a phone with room for downloads, on wifi
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // what the player SDK's init hands the download config
        DownloadConfig.init(app, "");
        // as WelcomeActivity starts it
        manager = DownloadRecordManager.getInstance();
        NetworkMonitor2.getInstance().register(manager);
        idle();
    }

    @After
    public void stopDownloads() {
        release.countDown();
        NetworkMonitor2.getInstance().unregister(manager);
        cdn.stop(0);
        backend.stop();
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

    /** Puts the phone on a connected network of TYPE, or on none for -1. */
    protected void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The connectivity broadcast that the system sends when the network comes or goes. */
    protected void networkChanged(int type) {
        setNetwork(type);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** An album item of the video, as the album's download view hands it, to download in the definition DEFN. */
    protected static ArrayList items(String defn) {
        RmdVideoItem video = new RmdVideoItem();
        video.vid = VID;
        video.title = "A short video";
        video.download = 1;
        DownloadInfo info = new DownloadInfo();
        info.vid = VID;
        info.size = SIZE;
        info.fmtAttr = new FORMAT_LIST();
        info.fmtAttr.name = defn;
        AlbumItem item = new AlbumItem();
        item.video = video;
        item.downloadInfo = info;
        ArrayList list = new ArrayList();
        list.add(item);
        return list;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for CONDITION while the main looper runs, its clock going on with the time waited. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected File downloadedFile(DownloadRecord r) {
        return new File(StoragePathManager.getInstance().getFilesDir() + r.recordId, r.recordId + ".mp4");
    }
}
