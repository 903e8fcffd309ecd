/*
 * Runs offline downloads end to end through DownloadRecordManager from DownloadTestBed: the engine
 * asks the local getvinfo endpoint for the URL and fetches the file from the bed's CDN, which
 * holds each transfer at the midpoint until release is counted down. Each test adds the one-video
 * item from items and polls record state and the file on disk with the bed's waitFor. It then
 * checks the bytes, the Range of the last CDN request, or what the component and engine still
 * hold. Cases covered: definition mapping and reload after a restart, no external storage, pause
 * and resume, network loss, and a video info error.
 */
package com.tencent.videopioneer.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Environment;

import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.videopioneer.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Offline downloads as the download list runs them: DownloadRecordManager, its engine, the download
 * manager and the non-P2P component, which asks the player's video info CGI (the backend stand-in)
 * for the URL and fetches the file from a CDN server here. The CDN sends the first half of the
 * video, then holds the rest until the test lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordManagerTest extends DownloadTestBed {
    /** The bytes that the download component holds of the record. */
    private static long componentSize(DownloadRecord r) {
        IDownloadRecord record = FactoryManager.getDownloadManager().getDownloadRecord(r.recordId);
        // -1 marks a record the component does not hold, so it cannot be mistaken for zero bytes.
        return record != null ? record.getCurrFileSize() : -1;
    }

    @Test
    public void downloadInChosenDefinitionCompletesAndIsReadBackAfterRestart() throws Exception {
        // Released first so the whole file arrives in one transfer.
        release.countDown();
        manager.addRecords(items("sd"));
        final DownloadRecord r = manager.findRecordByVid(VID);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.state == 4 && downloadedFile(r).isFile();
            }
        });
        // the non-P2P component asks for "sd" as "msd"
        assertEquals(VID + ".msd", r.recordId);
        // The assertion message is the request itself, so a failure shows the query that was sent.
        assertTrue(backend.getHttpRequests().get(0), backend.getHttpRequests().get(0).contains("defn=msd"));
        assertEquals(SIZE, r.totalSize);
        assertArrayEquals(video, Files.readAllBytes(downloadedFile(r).toPath()));

        // Clearing the private static instance makes getInstance build a new manager; loadData
        // must then rebuild the finished record from what the first manager saved.
        Field instance = DownloadRecordManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        final DownloadRecordManager restarted = DownloadRecordManager.getInstance();
        restarted.loadData();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return restarted.findRecordByVid(VID) != null;
            }
        });
        DownloadRecord back = restarted.findRecordByVid(VID);
        assertEquals(4, back.state);
        assertEquals(SIZE, back.downloadedSize);
        assertEquals(r.recordId, back.recordId);
    }

    @Test
    public void phoneWithoutAnSdCardStartsTheDownload() throws Exception {
        // External storage is reported removed; the download must still start, which
        // hasDownloadingRecord confirms.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        manager.addRecords(items("mp4"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return manager.hasDownloadingRecord();
            }
        });
    }

    @Test
    public void pausedDownloadResumesWhereItStoppedAndDeleteTakesItsFile() throws Exception {
        manager.addRecords(items("mp4"));
        final DownloadRecord r = manager.findRecordByVid(VID);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The component's own file size is checked, not the record's, so the pause comes
                // only after the component holds the first half.
                return r.state == 2 && componentSize(r) == SIZE / 2;
            }
        });
        // notifyRecordChanged with 0 on a downloading record pauses it, as the wait for state 3
        // shows.
        manager.notifyRecordChanged(r, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.state == 3;
            }
        });
        // the network going mobile and back to wifi leaves the download paused by hand as it is
        FactoryManager.getDownloadManager().pauseDownloadOn3G();
        FactoryManager.getDownloadManager().resumeDownloadOn3G();
        // The component still reports state 2 after the 3G pause and resume, so that cycle did not
        // restart a record paused by hand.
        assertEquals(2, FactoryManager.getDownloadManager().getDownloadRecord(r.recordId).getCurrState());
        // No countDown is needed: the resumed request starts at 131072, which is not below SIZE /
        // 2, so the CDN sends it without waiting.
        manager.doPauseToDownloading(0, r);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.state == 4 && downloadedFile(r).isFile();
            }
        });
        assertEquals("bytes=" + SIZE / 2 + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(video, Files.readAllBytes(downloadedFile(r).toPath()));

        // deleteSelected acts on records marked checked.
        r.checked = true;
        manager.deleteSelected();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !downloadedFile(r).exists();
            }
        });
        assertNull(manager.findRecordByVid(VID));
    }

    @Test
    public void networkLossHoldsTheDownloadAndItsReturnFinishesIt() throws Exception {
        manager.addRecords(items("mp4"));
        final DownloadRecord r = manager.findRecordByVid(VID);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.state == 2 && componentSize(r) == SIZE / 2;
            }
        });
        // With no network, the component's record goes to state 2 and the manager's record to
        // state 1, which hasDownloadingRecord no longer counts.
        networkChanged(-1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FactoryManager.getDownloadManager().getDownloadRecord(r.recordId).getCurrState() == 2;
            }
        });
        assertEquals(1, r.state);
        assertFalse(manager.hasDownloadingRecord());

        // Released before Wi-Fi returns, so no request that starts in the first half stays held.
        release.countDown();
        networkChanged(ConnectivityManager.TYPE_WIFI);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.state == 4 && downloadedFile(r).isFile();
            }
        });
        assertArrayEquals(video, Files.readAllBytes(downloadedFile(r).toPath()));
    }

    @Test
    public void videoInfoErrorTakesTheTaskAwayAndLeavesTheRecordWaiting() throws Exception {
        backend.setHttp("/getvinfo", "<root><s>f</s><em>62</em><msg>no such video</msg></root>"
                .getBytes(StandardCharsets.UTF_8), "text/xml");
        manager.addRecords(items("mp4"));
        final DownloadRecord r = manager.findRecordByVid(VID);
        // Saved first because the failure clears r.recordId to an empty string; the engine is then
        // checked under the old id.
        final String id = r.recordId;
        assertTrue(id, id.startsWith(VID));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "".equals(r.recordId);
            }
        });
        assertEquals(0, r.state);
        assertFalse(DownloadEngineHolder.getInstance().getEngine().hasTask(id));
    }
}
