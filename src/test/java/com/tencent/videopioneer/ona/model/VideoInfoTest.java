/*
 * Checks VideoInfo's conversions with RmdVideoItem: fromRmdVideoItem alone, and toRmdVideoItem
 * followed by fromRmdVideoItem. Each test checks the copied fields and the derived videoDetailKey.
 */
package com.tencent.videopioneer.ona.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoItemExtInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail page opens a VideoInfo through its RmdVideoItem form and back. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {

    @Test
    public void emptyIdFallsBackByTypeAndBuildsDetailKey() {
        RmdVideoItem item = new RmdVideoItem();
        item.vid = "v1";
        item.cid = "c1";
        item.cIdType = 2;
        VideoInfo info = VideoInfo.fromRmdVideoItem(item);
        // With cIdType 2 and both vid and cid set, the id is expected from cid, not vid. The key
        // is built as idtype=<type>&id=<id>, giving idtype=2&id=c1.
        assertEquals("c1", info.id);
        assertEquals("idtype=2&id=c1", info.videoDetailKey);
    }

    @Test
    public void likeStateTypeAndReportKeySurviveTheRoundTrip() {
        VideoInfo info = new VideoInfo();
        info.id = "v2";
        info.idType = 1;
        info.recommend = true;
        info.recommendNum = 12345;
        info.reportRcmdKey = "rk";
        RmdVideoItem item = VideoInfo.toRmdVideoItem(info);
        VideoInfo back = VideoInfo.fromRmdVideoItem(item);
        assertEquals(1, back.idType);
        assertTrue(back.recommend);
        assertEquals(12345, back.recommendNum);
        assertEquals("rk", back.reportRcmdKey);
        // The source VideoInfo never sets videoDetailKey, so this key comes out of the two
        // conversions, built from idType 1 and id v2.
        assertEquals("idtype=1&id=v2", back.videoDetailKey);
    }
}
