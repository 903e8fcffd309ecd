/*
 * Builds on ModelTestSupport's server and helpers (cmd, Recorder, waitFor) to check what models
 * read back from disk. A second feed model with the same type, size and name first answers from
 * the cache the first one wrote, then reports the server's failure. A second detail model reads
 * its cache file once the server is stopped and the network is gone. The player's recommendation
 * service reads a cached RecommendInfo offline, but fails when the same key holds another kind of
 * object.
 */
package com.tencent.videopioneer.ona.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.tencent.qqlive.mediaplayer.recommend.RecommendCallBack;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendRequestParas;
import com.tencent.qqlive.mediaplayer.recommend.RecommendService;
import com.tencent.videopioneer.ona.base.AppInitManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailModule;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;
import com.tencent.videopioneer.ona.utils.FsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** What the feed and the detail page keep on disk is read back on the next start. */
@RunWith(RobolectricTestRunner.class)
public class CacheReadBackTest extends ModelTestSupport {

    /**
     * id and vid are both set, so ids() and the detail check can read either one.
     */
    static RmdVideoItem item(String id) {
        RmdVideoItem i = new RmdVideoItem();
        i.id = id;
        i.vid = id;
        return i;
    }

    static List<String> ids(List<RmdVideoItem> items) {
        List<String> out = new ArrayList<String>();
        for (RmdVideoItem i : items) {
            out.add(i.id);
        }
        return out;
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes connectivity checks see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void feedFirstPageIsShownFromDiskOnTheNextStart() throws Exception {
        int cmd = cmd("TimeLineRmdList");
        TimeLineRmdListResponse page = new TimeLineRmdListResponse();
        page.pageContext = "pc";
        page.itemList = new ArrayList<RmdVideoItem>(Arrays.asList(item("v1"), item("v2")));
        server.setResponse(cmd, page);

        // Both models use the same type, page size and name, so the second reads the cache the
        // first wrote.
        TimeLineRmdListModel feed = new TimeLineRmdListModel(TimeLineRmdListModel.TYPE_HOT, 6, "cachetest");
        Recorder rec = new Recorder(feed);
        feed.loadData();
        assertEquals(0, rec.await(1).errCode);
        assertEquals(Arrays.asList("v1", "v2"), ids(feed.getDataList()));

        // next start, and the server has failed
        server.setHeadError(cmd, 5);
        TimeLineRmdListModel again = new TimeLineRmdListModel(TimeLineRmdListModel.TYPE_HOT, 6, "cachetest");
        Recorder rec2 = new Recorder(again);
        again.loadData();
        // The first callback is the disk copy, marked as the first page with errCode 0; the second
        // carries the server failure, 3000005.
        Call fromDisk = rec2.await(1);
        assertEquals(0, fromDisk.errCode);
        assertTrue(fromDisk.firstPage);
        assertEquals(Arrays.asList("v1", "v2"), ids(again.getDataList()));
        assertEquals(3000005, rec2.await(2).errCode);
    }

    @Test
    public void detailIsReadFromDiskWhenOffline() throws Exception {
        int cmd = cmd("MediaDetail");
        MediaDetailResponse detail = new MediaDetailResponse();
        detail.videoItem = item("v9");
        detail.vdModule = new ArrayList();
        MediaDetailModule module = new MediaDetailModule();
        module.name = "m1";
        detail.vdModule.add(module);
        server.setResponse(cmd, detail);

        MediaDetailModel model = new MediaDetailModel();
        Recorder rec = new Recorder(model);
        model.loadDetail("cid=c1&vid=v9");
        rec.awaitCode(0);
        assertEquals("v9", model.getVideoItem().vid);
        // the cache is written in the background after the listeners are told
        waitFor(() -> new File(model.cacheKey).length() > 0);

        // The server is stopped and connectivity is dropped, so the second model can only answer
        // from the cache file.
        server.stop();
        goOffline();
        MediaDetailModel again = new MediaDetailModel();
        Recorder rec2 = new Recorder(again);
        again.loadDetail("cid=c1&vid=v9");
        rec2.awaitCode(0);
        assertEquals("m1", ((MediaDetailModule) again.getResponse().vdModule.get(0)).name);
    }

    /** Asks offline for the recommendations after v1; returns what the callback got. */
    static RecommendInfo[] recommendOffline() {
        // Slot 0 receives a success and slot 1 a failure, and the other stays null. The array is
        // returned as soon as the call returns, so the callers' checks depend on the callback
        // having run by then.
        final RecommendInfo[] got = new RecommendInfo[2];
        RecommendService.getInstance().getRecommendInfo(
                new RecommendRequestParas.RecommendRequestParasBuilder("v1").size(25).build(),
                new RecommendCallBack() {
                    @Override
                    public void onSuccess(RecommendInfo info) {
                        got[0] = info;
                    }

                    @Override
                    public void onFailure(RecommendInfo info) {
                        got[1] = info;
                    }
                });
        return got;
    }

    @Test
    public void playerRecommendFallbackReadsBackOnlyARecommendList() throws Exception {
        AppInitManager.initSdk(); // as the app's first screen does
        goOffline();
        RecommendInfo kept = new RecommendInfo();
        RecommendInfo.CoverItem cover = new RecommendInfo.CoverItem();
        cover.setVid("v2");
        kept.addCoverItem(cover);
        // Written under the key that the offline fallback reads.
        FsCache.getInstance().put("default_recommend_cache", kept);
        RecommendInfo[] got = recommendOffline();
        assertEquals("v2", got[0].getCoverItemsList().get(0).getVid());

        // the file under that name holds something else: it is no cache of a list
        FsCache.getInstance().put("default_recommend_cache", new Date());
        got = recommendOffline();
        // With a Date under the key, no success is reported and the failure carries code -10011.
        assertEquals(null, got[0]);
        assertEquals(-10011, got[1].getCgiCode());
    }
}
