package com.tencent.videopioneer.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.httpproxy.FacadeFactory;
import com.tencent.httpproxy.apiinner.DownloadConfig;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.download.core.DownloadEngineHolder;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.download.core.StoragePathManager;
import com.tencent.videopioneer.download.view.AlbumItem;
import com.tencent.videopioneer.ona.activity.ActivityLauncher;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FORMAT_LIST;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.search.CommonTopBarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The download list as the app opens it (CommonTopBarActivity type 3) over real downloads: the
 * record manager, the download component, the backend stand-in's video info and a CDN here that
 * sends the first half of the video, then holds the rest until the test lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerFragmentTest {
    private static final int SIZE = 256 * 1024;
    private static final String VID = "v0011abc";

    private final byte[] video = new byte[SIZE];
    private final CountDownLatch release = new CountDownLatch(1);
    private final ArrayList<String> ranges = new ArrayList<String>();
    private BackendServer backend;
    private HttpServer cdn;
    private Application app;
    private DownloadRecordManager manager;

    @Before
    public void setUp() throws Exception {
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
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        setNetwork(ConnectivityManager.TYPE_WIFI);
        DownloadConfig.init(app, "");
        manager = DownloadRecordManager.getInstance();
        NetworkMonitor2.getInstance().register(manager);
        idle();
    }

    @After
    public void tearDown() {
        release.countDown();
        // the network monitor outlives the test: it hears Wi-Fi again
        setNetwork(ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        NetworkMonitor2.getInstance().unregister(manager);
        SimplePlayer.getInstance().release();
        cdn.stop(0);
        backend.stop();
    }

    private void serveVideo(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        synchronized (ranges) {
            ranges.add(String.valueOf(range));
        }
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

    private void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type,
                0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** What the album's download view hands the manager for the video chosen. */
    private static ArrayList items() {
        RmdVideoItem item = new RmdVideoItem();
        item.vid = VID;
        item.title = "A short video";
        item.download = 1;
        DownloadInfo info = new DownloadInfo();
        info.vid = VID;
        info.size = SIZE;
        info.fmtAttr = new FORMAT_LIST();
        info.fmtAttr.name = "mp4";
        AlbumItem album = new AlbumItem();
        album.video = item;
        album.downloadInfo = info;
        ArrayList list = new ArrayList();
        list.add(album);
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for CONDITION while the main looper runs, its clock going on with the time waited. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private File downloadedFile(DownloadRecord r) {
        return new File(StoragePathManager.getInstance().getFilesDir2() + r.recordId, r.recordId + ".mp4");
    }

    /** The list as the storage dialog's 管理缓冲 opens it. */
    private CommonTopBarActivity openList() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityLauncher.startCommonTopBarActivity(from, "", 3);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonTopBarActivity page = Robolectric.buildActivity(CommonTopBarActivity.class, intent).setup().visible().get();
        idle();
        return page;
    }

    private static ListView list(CommonTopBarActivity page) {
        return (ListView) page.findViewById(R.id.download_manager_list);
    }

    /** Taps row N of the list as the user does. */
    private static View tapRow(CommonTopBarActivity page, int n) throws Exception {
        ListView list = list(page);
        waitFor(() -> list.getChildAt(n) != null);
        View row = list.getChildAt(n);
        list.performItemClick(row, n, n);
        idle();
        return row;
    }

    private static View row(CommonTopBarActivity page, int n) throws Exception {
        ListView list = list(page);
        waitFor(() -> list.getChildAt(n) != null);
        return list.getChildAt(n);
    }

    private static String label(CommonTopBarActivity page) throws Exception {
        return ((TextView) row(page, 0).findViewById(R.id.download_choice_item_pause)).getText().toString();
    }

    @Test
    public void rowShowsProgressAndItsTapPausesThenResumesTheDownload() throws Exception {
        manager.addRecords(items());
        final DownloadRecord r = manager.findRecordByVid(VID);
        CommonTopBarActivity page = openList();
        waitFor(() -> r.state == 2 && r.downloadedSize == SIZE / 2);
        waitFor(() -> "正在缓冲".equals(label(page)));
        assertEquals(50, ((com.tencent.videopioneer.views.NumberProgressBar) row(page, 0)
                .findViewById(R.id.number_progressbar)).getProgress());

        tapRow(page, 0);
        waitFor(() -> r.state == 3 && "已暂停".equals(label(page)));

        tapRow(page, 0);
        release.countDown();
        waitFor(() -> r.state == 4 && downloadedFile(r).isFile());
        synchronized (ranges) {
            assertEquals("bytes=" + SIZE / 2 + "-", ranges.get(ranges.size() - 1));
        }
        assertArrayEquals(video, Files.readAllBytes(downloadedFile(r).toPath()));
    }

    @Test
    public void checkedRowIsDeletedWithItsFile() throws Exception {
        release.countDown();
        manager.addRecords(items());
        final DownloadRecord r = manager.findRecordByVid(VID);
        waitFor(() -> r.state == 4 && downloadedFile(r).isFile());
        CommonTopBarActivity page = openList();
        page.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        assertTrue(page.findViewById(R.id.download_delete).isShown());
        View row = tapRow(page, 0);
        assertTrue(r.checked);
        ImageView check = (ImageView) row(page, 0).findViewById(R.id.download_choice_item_check);
        assertEquals(R.drawable.ic_checkbox_full, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(4, r.state); // a tap in edit mode plays nothing
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.download_delete).performClick();
        waitFor(() -> !downloadedFile(r).exists() && list(page).getAdapter().getCount() == 0);
        assertNull(manager.findRecordByVid(VID));
        assertFalse(downloadedFile(r).getParentFile().exists());
    }

    @Test
    public void finishedRowPlaysItsFileWithTheNetworkOff() throws Exception {
        release.countDown();
        manager.addRecords(items());
        final DownloadRecord r = manager.findRecordByVid(VID);
        waitFor(() -> r.state == 4 && downloadedFile(r).isFile());
        // the component no longer holds the task once the file is in the files folder
        waitFor(() -> !DownloadEngineHolder.getInstance().getEngine().hasTask(r.recordId));
        setNetwork(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        CommonTopBarActivity page = openList();
        tapRow(page, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SimplePlayerLandActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("player_land", false));
        SimplePlayerLandActivity land = Robolectric.buildActivity(SimplePlayerLandActivity.class, next)
                .setup().visible().get();
        waitFor(() -> surfaces(land.getWindow().getDecorView()) && SimplePlayer.getInstance().isPlaying());
        assertTrue(SimplePlayer.getInstance().getCurrentVideo().getOffline());
        assertEquals(downloadedFile(r).getAbsolutePath(),
                ReflectionHelpers.getField(SimplePlayer.getInstance().getMediaPlayer(), "mLastUrl"));
    }

    @Test
    public void episodesTappedOnTheChoicePageAreTheOnesDownloaded() throws Exception {
        backend.setResponseJson(BackendServer.cmdId("AlbumDownload"), "{\"isOver\": 1, \"vecVideoList\": ["
                + "{\"@class\": \"vidpioneer.RmdVideoItem\", \"vid\": \"v2001\", \"title\": \"Noodles\", \"download\": 1},"
                + "{\"@class\": \"vidpioneer.RmdVideoItem\", \"vid\": \"v2002\", \"title\": \"Dumplings\", \"download\": 1}],"
                + " \"info\": [{\"@class\": \"vidpioneer.DownloadInfo\", \"vid\": \"v2001\", \"size\": " + SIZE + "},"
                + "{\"@class\": \"vidpioneer.DownloadInfo\", \"vid\": \"v2002\", \"size\": " + SIZE + "}]}");
        backend.pointApp();
        android.app.Activity album = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityLauncher.startDownloadChoiceActivity(album, "col1");
        DownloadChoiceActivity choice = Robolectric.buildActivity(DownloadChoiceActivity.class,
                shadowOf(album).getNextStartedActivity()).setup().visible().get();
        ListView rows = list(choice.findViewById(R.id.pull_refresh_listview));
        waitFor(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 2 + rows.getFooterViewsCount()
                && rows.getChildAt(rows.getHeaderViewsCount() + 1) != null);
        // the first episode's row, then the second's
        for (int i = 0; i < 2; i++) {
            int position = rows.getHeaderViewsCount() + i;
            rows.performItemClick(rows.getChildAt(position), position, position);
            idle();
        }
        ArrayList<String> vids = new ArrayList<String>();
        for (Object r : manager.getRecords()) {
            vids.add(((DownloadRecord) r).vid);
        }
        assertEquals(java.util.Arrays.asList("v2001", "v2002"), vids);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private final java.util.Set<TextureView> surfaced = new java.util.HashSet<TextureView>();

    /** Gives each texture view shown its surface once; always true. */
    private boolean surfaces(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
                && surfaced.add((TextureView) view)) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0),
                    view.getWidth(), view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i));
        }
        return true;
    }
}
