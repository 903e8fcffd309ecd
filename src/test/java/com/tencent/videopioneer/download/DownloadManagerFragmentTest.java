/*
 * Opens the download list through ActivityLauncher and checks it against real downloads run by
 * DownloadTestBed's record manager, whose CDN handler holds each transfer at the midpoint until
 * the release latch is counted down. Tests add a record and poll its state and the file on disk
 * with the bed's waitFor, which also advances the main looper. They then act on list rows as a
 * user would: pause and resume, check and delete, play offline. row, label and tapRow all wait for
 * the row to be laid out before reading it. The last test starts from the download choice page and
 * checks that tapped episodes become records in tap order.
 */
package com.tencent.videopioneer.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.download.core.DownloadEngineHolder;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.download.core.DownloadTestBed;
import com.tencent.videopioneer.download.core.StoragePathManager;
import com.tencent.videopioneer.host.Surfaces;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.ona.activity.ActivityLauncher;
import com.tencent.videopioneer.search.CommonTopBarActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The download list as the app opens it (CommonTopBarActivity type 3) over real downloads: the
 * record manager, the download component, the backend stand-in's video info and a CDN here that
 * sends the first half of the video, then holds the rest until the test lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerFragmentTest extends DownloadTestBed {
    private final Surfaces surfaces = new Surfaces();

    @After
    public void tearDown() {
        // Also counted down in the bed's @After, which JUnit runs after this one, so a CDN handler
        // still held at the midpoint returns before the servers stop; a countDown on a latch
        // already at zero does nothing.
        release.countDown();
        // the network monitor outlives the test: it hears Wi-Fi again
        networkChanged(ConnectivityManager.TYPE_WIFI);
        SimplePlayer.getInstance().release();
    }

    /** The list as the storage dialog's 管理缓冲 opens it. */
    private CommonTopBarActivity openList() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Robolectric only records this start; the intent is taken back and used to create and
        // show the page, so the page gets exactly the extras the launcher puts in.
        ActivityLauncher.startCommonTopBarActivity(from, "", 3);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonTopBarActivity page = Robolectric.buildActivity(CommonTopBarActivity.class, intent).setup().visible().get();
        // Runs the work posted to the main looper so the list's first fill has happened before the
        // test reads it.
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
        // Position and id are both n, so the list's item-click listener sees what a real tap gives
        // it; idle then runs whatever the click posts.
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
        manager.addRecords(items("mp4"));
        final DownloadRecord r = manager.findRecordByVid(VID);
        CommonTopBarActivity page = openList();
        // The CDN holds after the first half, so the record reaches state 2 with 131072 of 262144
        // bytes, and the row's bar reads 131072 * 100 / 262144 = 50.
        waitFor(() -> r.state == 2 && r.downloadedSize == SIZE / 2);
        waitFor(() -> "正在缓冲".equals(label(page)));
        assertEquals(50, ((com.tencent.videopioneer.views.NumberProgressBar) row(page, 0)
                .findViewById(R.id.number_progressbar)).getProgress());

        tapRow(page, 0);
        waitFor(() -> r.state == 3 && "已暂停".equals(label(page)));

        // The second tap resumes, and releasing the latch lets any CDN request that starts in the
        // first half run to the end.
        tapRow(page, 0);
        release.countDown();
        waitFor(() -> r.state == 4 && downloadedFile(r).isFile());
        // CDN threads add to ranges concurrently, so the lock makes size and get one step; a last
        // Range of bytes=131072- shows the download resumed at the midpoint, not from zero.
        synchronized (ranges) {
            assertEquals("bytes=" + SIZE / 2 + "-", ranges.get(ranges.size() - 1));
        }
        assertArrayEquals(video, Files.readAllBytes(downloadedFile(r).toPath()));
    }

    @Test
    public void checkedRowIsDeletedWithItsFile() throws Exception {
        // Released before the record is added, so the CDN sends the whole file without holding.
        release.countDown();
        manager.addRecords(items("mp4"));
        final DownloadRecord r = manager.findRecordByVid(VID);
        waitFor(() -> r.state == 4 && downloadedFile(r).isFile());
        CommonTopBarActivity page = openList();
        // The top bar's right text puts the list in edit mode, where the delete bar shows and a
        // row tap toggles its check instead of playing.
        page.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        assertTrue(page.findViewById(R.id.download_delete).isShown());
        View row = tapRow(page, 0);
        assertTrue(r.checked);
        // getCreatedFromResId tells which drawable resource the check image was set from.
        ImageView check = (ImageView) row(page, 0).findViewById(R.id.download_choice_item_check);
        assertEquals(R.drawable.ic_checkbox_full, shadowOf(check.getDrawable()).getCreatedFromResId());
        assertEquals(4, r.state); // a tap in edit mode plays nothing
        assertNull(shadowOf(page).getNextStartedActivity());

        page.findViewById(R.id.download_delete).performClick();
        // the delete task removes the file, then its folder
        waitFor(() -> !downloadedFile(r).getParentFile().exists() && list(page).getAdapter().getCount() == 0);
        assertNull(manager.findRecordByVid(VID));
        assertFalse(downloadedFile(r).getParentFile().exists());
    }

    @Test
    public void finishedRowPlaysItsFileWithTheNetworkOff() throws Exception {
        release.countDown();
        manager.addRecords(items("mp4"));
        final DownloadRecord r = manager.findRecordByVid(VID);
        waitFor(() -> r.state == 4 && downloadedFile(r).isFile());
        // the component no longer holds the task once the file is in the files folder
        waitFor(() -> !DownloadEngineHolder.getInstance().getEngine().hasTask(r.recordId));
        // No active network plus the broadcast: playing the finished file must not need the
        // network; the broadcast's receivers run when openList idles the looper.
        setNetwork(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Every data source reports a 60000 ms duration and no preparation delay, so the shadow
        // media player can prepare the local file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        CommonTopBarActivity page = openList();
        tapRow(page, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SimplePlayerLandActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("player_land", false));
        SimplePlayerLandActivity land = Robolectric.buildActivity(SimplePlayerLandActivity.class, next)
                .setup().visible().get();
        waitFor(() -> surfaces.give(land.getWindow().getDecorView()) && SimplePlayer.getInstance().isPlaying());
        assertTrue(SimplePlayer.getInstance().getCurrentVideo().getOffline());
        // mLastUrl, read by reflection from the player's MediaPlayer, must be the downloaded
        // file's path rather than a network URL.
        assertEquals(downloadedFile(r).getAbsolutePath(),
                ReflectionHelpers.getField(SimplePlayer.getInstance().getMediaPlayer(), "mLastUrl"));
    }

    @Test
    public void episodesTappedOnTheChoicePageAreTheOnesDownloaded() throws Exception {
        // Two episodes, each with download set and one DownloadInfo of SIZE bytes; the choice page
        // lists them in this order.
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
        ListView rows = Views.list(choice.findViewById(R.id.pull_refresh_listview));
        // The adapter count includes header and footer views, so two episodes give headers + 2 +
        // footers; the second episode's row must also be laid out before it is clicked.
        waitFor(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 2 + rows.getFooterViewsCount()
                && rows.getChildAt(rows.getHeaderViewsCount() + 1) != null);
        // the first episode's row, then the second's
        for (int i = 0; i < 2; i++) {
            // Adding the header count maps episode i to its position in the list.
            int position = rows.getHeaderViewsCount() + i;
            rows.performItemClick(rows.getChildAt(position), position, position);
            idle();
        }
        ArrayList<String> vids = new ArrayList<String>();
        for (Object r : manager.getRecords()) {
            vids.add(((DownloadRecord) r).vid);
        }
        // The records must come back in tap order.
        assertEquals(java.util.Arrays.asList("v2001", "v2002"), vids);
    }
}
