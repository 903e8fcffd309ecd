/*
 * Drives the paging of list models against a local BackendServer. Each test sets a canned reply
 * per command id, calls a model's refresh or next-page method, then waits on a Recorder for the
 * Nth onLoadFinish. It then checks the model's list and the requests the server received. page()
 * and comments() build and read reminder pages. The other tests cover a stale nearby reply
 * arriving after a newer refresh, a feed reply with no list, and the context the feed sends for
 * its next page.
 */
package com.tencent.videopioneer.ona.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListRequest;
import com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListResponse;
import com.tencent.videopioneer.ona.protocol.feed.RemindMsg;
import com.tencent.videopioneer.ona.protocol.feed.TimelineFeedListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyOnlineResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The paging rules of the list models (AbstractListModel, on the reminder list) and of the feed's pages. */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest extends ModelTestSupport {

    /**
     * Builds a reminder reply with the given page context and over flag, and one RemindMsg per
     * comment string, each with a PersonalInfo so the message has a person; with no strings the
     * list is empty rather than null.
     */
    static GetRemindMsgListResponse page(String context, boolean over, String... comments) {
        GetRemindMsgListResponse r = new GetRemindMsgListResponse();
        r.pageContext = context;
        r.isOver = over;
        r.msgList = new ArrayList();
        for (String c : comments) {
            RemindMsg m = new RemindMsg();
            m.comment = c;
            m.person = new PersonalInfo();
            m.person.actorName = "p";
            r.msgList.add(m);
        }
        return r;
    }

    /**
     * Turns a model's message list back into comment strings so it can be compared with
     * Arrays.asList; an element that is not a RemindMsg throws ClassCastException.
     */
    static List<String> comments(List list) {
        List<String> out = new ArrayList<String>();
        for (Object o : list) {
            out.add(((RemindMsg) o).comment);
        }
        return out;
    }

    @Test
    public void readsTheNextPageAheadAndHandsPagesOverUntilTheLast() throws Exception {
        final int cmd = cmd("GetRemindMsgList");
        // Holding each reply back for 300 ms leaves time to swap the canned reply to page two
        // before the model's read-ahead request reaches the server.
        server.setDelay(cmd, 300);
        server.setResponse(cmd, page("p1", false, "a", "b"));
        final RemindMsgListModel model = new RemindMsgListModel();
        Recorder rec = new Recorder(model);

        model.refreshData();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.getReceived(cmd).size() == 1;
            }
        });
        // Set only after the server has seen the first request, so page one answers the refresh
        // and page two answers the read-ahead.
        server.setResponse(cmd, page("p2", true, "c"));
        // The first page was not over, so the UI is told it is the first page and that more
        // follow.
        Call first = rec.await(1);
        assertEquals(0, first.errCode);
        assertTrue(first.firstPage);
        assertTrue(first.hasNextPage);
        assertEquals(Arrays.asList("a", "b"), comments(model.getMsgList()));

        // the next page is read ahead with the first page's context, and kept back
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // mNextPageData holds pages read ahead but not yet shown; one entry means page two
                // arrived.
                return model.mNextPageData.size() == 1;
            }
        });
        // The second request carries "p1", the context the first reply returned.
        assertEquals("p1", ((GetRemindMsgListRequest) server.getReceived(cmd).get(1)).pageContext);
        // Still one call: a page read ahead is not announced to the UI.
        assertEquals(1, rec.calls.size());

        // Asking for the next page hands over the kept page without a new request; it is appended,
        // and isOver true on it clears hasNextPage.
        model.getNextPageData();
        Call second = rec.await(2);
        assertFalse(second.firstPage);
        assertFalse(second.hasNextPage);
        assertEquals(Arrays.asList("a", "b", "c"), comments(model.getMsgList()));

        // past the last page nothing is sent and the UI hears at once
        model.getNextPageData();
        // A third call comes with hasNextPage false while the server's count stays at two, so no
        // request went out.
        assertFalse(rec.await(3).hasNextPage);
        assertEquals(2, server.getReceived(cmd).size());
    }

    /**
     * A second refresh must replace ["a", "b"] with ["x"], not append; then a failed reply must
     * pass its code on and leave ["x"] in place.
     */
    @Test
    public void refreshReplacesTheListAndAServerErrorIsPassedOn() throws Exception {
        int cmd = cmd("GetRemindMsgList");
        RemindMsgListModel model = new RemindMsgListModel();
        Recorder rec = new Recorder(model);
        server.setResponse(cmd, page("p1", true, "a", "b"));
        model.refreshData();
        assertEquals(0, rec.await(1).errCode);

        server.setResponse(cmd, page("q1", true, "x"));
        model.refreshData();
        assertEquals(0, rec.await(2).errCode);
        assertEquals(Arrays.asList("x"), comments(model.getMsgList()));

        // An error reply with empty context and a null msgList, so the model must not read the
        // list when errCode is set.
        GetRemindMsgListResponse failed = page("", true);
        failed.errCode = 1001;
        failed.msgList = null;
        server.setResponse(cmd, failed);
        model.refreshData();
        Call error = rec.await(3);
        assertEquals(1001, error.errCode);
        assertTrue(error.firstPage);
        assertEquals(Arrays.asList("x"), comments(model.getMsgList()));
    }

    /**
     * A nearby reply with hasNextPage set to 1 and one item whose video id is VID.
     */
    static NearbyOnlineResponse nearby(String vid) {
        NearbyOnlineResponse r = new NearbyOnlineResponse();
        r.hasNextPage = 1;
        r.nearbyList = new ArrayList();
        NearbyItem item = new NearbyItem();
        item.video = CacheReadBackTest.item(vid);
        r.nearbyList.add(item);
        return r;
    }

    @Test
    public void theNewestNearbyRefreshIsShownWhenAnOlderReplyComesInFirst() throws Exception {
        server.setResponse(cmd("NearbyOnline"), nearby("new"));
        NearbyOnlineModel model = new NearbyOnlineModel();
        Recorder rec = new Recorder(model);
        // Both refreshes and the injected old reply run while this thread holds the model's
        // monitor, so any model code synchronized on the model waits until the block ends.
        synchronized (model) {
            model.refreshData(true);
            // The private request id of the first refresh, read before the second refresh starts a
            // new one.
            int older = ReflectionHelpers.getField(model, "nRefreshNetWorkRequest");
            model.refreshData(true);
            // the older reply was already on its way when the newer refresh cancelled it
            model.onProtocolRequestFinish(older, 0, null, nearby("old"));
        }
        // The first call the UI hears succeeds and shows "new", so the reply under the older id
        // did not replace the newer data.
        assertEquals(0, rec.await(1).errCode);
        assertEquals("new", ((NearbyItem) model.getDataList().get(0)).video.vid);
    }

    @Test
    public void aFeedPageWithoutItsListIsAFailure() throws Exception {
        // A reply whose list was never set must be reported as a failure, with errCode -862, not
        // as an empty page.
        server.setResponse(cmd("TimelineFeedList"), new TimelineFeedListResponse());
        FeedListModel model = new FeedListModel();
        Recorder rec = new Recorder(model);
        model.refreshData();
        assertEquals(-862, rec.await(1).errCode);
    }

    @Test
    public void theFeedsNextPageStartsFromTheFirstVideoOfThePageBefore() throws Exception {
        final int cmd = cmd("TimeLineRmdList");
        TimeLineRmdListResponse page = new TimeLineRmdListResponse();
        page.itemList = new ArrayList<RmdVideoItem>(Arrays.asList(CacheReadBackTest.item("v1"), CacheReadBackTest.item("v2")));
        server.setResponse(cmd, page);
        // A feed loader for the feed tab, asking for firstPageSize items per page.
        TimeLineRmdLoader feed = new TimeLineRmdLoader(TimeLineRmdLoader.TAB_FEED, TimeLineRmdLoader.firstPageSize, "pagingtest");
        Recorder rec = new Recorder(feed);
        feed.refreshData();
        assertEquals(0, rec.await(1).errCode);

        // Asks for page two after page one ["v1", "v2"] arrived; the wait is on the server, since
        // only the request is checked.
        feed.getNextPageData();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.getReceived(cmd).size() == 2;
            }
        });
        // The next page's context is the vid of the first video of the page before, "v1", not of
        // the last.
        assertEquals("v1", ((TimeLineRmdListRequest) server.getReceived(cmd).get(1)).pageContext);
    }
}
