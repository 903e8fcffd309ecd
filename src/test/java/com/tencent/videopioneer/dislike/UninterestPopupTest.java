/*
 * Drives the feed card's dislike flow under Robolectric against a local BackendServer, which
 * records each request the app sends so the tests can read back the Recomm request a dislike
 * produces. Each test builds a CommonActivity and binds a RmdVideoItem to a HotItemSmallView, or
 * shows an UninterestPopup directly. It then clicks through the popup, reached as the
 * application's latest PopupWindow, and waits for the listener call or the request count. A new
 * server is made for every test, so received-request indexes start at zero each time; loops that
 * send several dislikes index them by a running count.
 */
package com.tencent.videopioneer.dislike;

import static com.tencent.videopioneer.host.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.onaview.HotItemSmallView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DislikeReason;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * "Not interested" with a reason on a feed card: the dislike is sent and the card asks to go; a card
 * without reasons offers the two default ones.
 */
@RunWith(RobolectricTestRunner.class)
public class UninterestPopupTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Made anew before every test and stopped after it, so getReceived never returns another
        // test's requests.
        backend = new BackendServer();
        backend.start(0, null);
        backend.pointApp();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void reasonChosenSendsTheDislikeAndRemovesTheCard() throws Exception {
        Activity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();
        RmdVideoItem item = new RmdVideoItem();
        item.id = "v1001";
        item.vid = "v1001";
        item.title = "Cat plays the piano";
        item.operateData = new OperateData();
        item.operateData.dislikeKey = "dislike-v1001";
        item.dislikeReason = new ArrayList(Arrays.asList(new DislikeReason("r1", "Not my taste", 1),
                new DislikeReason("r2", "Seen it", 1)));
        HotItemSmallView card = new HotItemSmallView(activity);
        activity.setContentView(card);
        card.setData(item, 0, true);
        // One-slot arrays let the listener lambda, which can only capture effectively final
        // locals, hand back the action and data it was called with; a null slot means the listener
        // has not fired yet.
        final Action[] removed = new Action[1];
        final Object[] removedVid = new Object[1];
        card.setOnActionListener((action, view, data) -> {
            removed[0] = action;
            removedVid[0] = data;
        });

        // The shadow application keeps the most recently created PopupWindow, which is how the
        // test reaches the popup this click opens without a handle from the card.
        card.findViewById(R.id.like_close_parent).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        AdapterView<?> reasons = (AdapterView<?>) content.findViewById(R.id.uninterest_content);
        // Rows exist only once the list lays them out, so the wait keeps performItemClick from
        // getting a null view; position 1 picks the second reason, r2.
        waitFor(() -> reasons.getChildAt(1) != null);
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        content.findViewById(R.id.title_icon).performClick();

        waitFor(() -> removed[0] != null);
        // The first Recomm request carries the item's operateData.dislikeKey as dataKey, and its
        // first message has the id of the reason picked at row 1.
        RecommRequest sent = (RecommRequest) backend.getReceived(BackendServer.cmdId("Recomm")).get(0);
        assertEquals("dislike-v1001", sent.dataKey);
        assertEquals(2, sent.option);
        assertEquals("r2", sent.vecMsgList.get(0).id);
        assertEquals(24, removed[0].preReadType);
        assertEquals("v1001", removedVid[0]);
    }

    @Test
    public void aCardWithoutReasonsOffersTheTwoDefaultReasons() throws Exception {
        // The backend lives for the whole test, so sent counts dislikes across both passes:
        // expected becomes 1 then 2, and get(expected - 1) picks this pass's request.
        int sent = 0;
        // A null list and an empty list must both fall back to the same two default reasons; each
        // pass builds its own activity and card.
        for (ArrayList given : Arrays.asList(null, new ArrayList())) {
            Activity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();
            RmdVideoItem item = new RmdVideoItem();
            item.id = "v1002";
            item.vid = "v1002";
            item.operateData = new OperateData();
            item.operateData.dislikeKey = "dislike-v1002";
            item.dislikeReason = given;
            HotItemSmallView card = new HotItemSmallView(activity);
            activity.setContentView(card);
            card.setData(item, 0, true);
            card.setOnActionListener((action, view, data) -> { });

            card.findViewById(R.id.like_close_parent).performClick();
            View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            AdapterView<?> reasons = (AdapterView<?>) content.findViewById(R.id.uninterest_content);
            assertEquals(2, reasons.getAdapter().getCount());
            assertEquals("视频质量差", ((DislikeReason) reasons.getAdapter().getItem(0)).reasonDesc);
            waitFor(() -> reasons.getChildAt(1) != null);
            reasons.performItemClick(reasons.getChildAt(1), 1, 1);
            assertEquals("已选1个理由", ((TextView) content.findViewById(R.id.title_tv)).getText().toString());
            content.findViewById(R.id.title_icon).performClick();

            // Copied into a fresh local because the lambda below can only capture an effectively
            // final variable, and sent changes.
            int expected = ++sent;
            waitFor(() -> backend.getReceived(BackendServer.cmdId("Recomm")).size() == expected);
            RecommRequest request = (RecommRequest) backend.getReceived(BackendServer.cmdId("Recomm")).get(expected - 1);
            // In both passes the first message carries the chosen default reason's id, not the
            // vid.
            assertEquals("1002", request.vecMsgList.get(0).id);
        }
    }

    @Test
    public void reasonsUpdatedWhileThePopupShowsAreTheOnesShown() throws Exception {
        Activity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        // Built without a card: the popup takes the reason list and the dislike key directly and
        // is shown against a bare anchor view.
        UninterestPopup popup = new UninterestPopup(activity, new ArrayList(Arrays.asList(
                new DislikeReason("r1", "Not my taste", 1), new DislikeReason("r2", "Seen it", 1))), "dislike-v1003");
        popup.show(anchor);
        AdapterView<?> reasons = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.uninterest_content);
        waitFor(() -> reasons.getChildAt(1) != null);

        // Replacing the reasons while the popup shows must redraw the open list; three children
        // and the new second reason at row 1 prove the old two rows are gone.
        popup.updateReasons(new ArrayList(Arrays.asList(new DislikeReason("r3", "Too long", 1),
                new DislikeReason("r4", "Bad sound", 1), new DislikeReason("r5", "Clickbait", 1))));
        waitFor(() -> reasons.getChildCount() == 3);
        assertEquals("Bad sound", ((TextView) reasons.getChildAt(1).findViewById(R.id.uninterest_reason)).getText().toString());
    }

    @Test
    public void notInterestedOnACardBoundToAnotherVideoDislikesThatVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(CommonActivity.class).setup().get();
        HotItemSmallView card = new HotItemSmallView(activity);
        activity.setContentView(card);
        card.setOnActionListener((action, view, data) -> { });
        int sent = 0;
        // setData must replace the video that the click dislikes; each pass's request is checked
        // against its own vid.
        for (String vid : Arrays.asList("v1004", "v1005")) { // the list's row taken again for the next video
            RmdVideoItem item = new RmdVideoItem();
            item.vid = vid;
            item.operateData = new OperateData();
            item.operateData.dislikeKey = "dislike-" + vid;
            card.setData(item, 0, true);
            // This click sends the dislike with no popup step; item.id is left unset, so the
            // message id matched is the vid.
            card.findViewById(R.id.uninterested_tv).performClick();

            int expected = ++sent;
            waitFor(() -> backend.getReceived(BackendServer.cmdId("Recomm")).size() == expected);
            RecommRequest request = (RecommRequest) backend.getReceived(BackendServer.cmdId("Recomm")).get(expected - 1);
            assertEquals("dislike-" + vid, request.dataKey);
            assertEquals(vid, request.vecMsgList.get(0).id);
        }
    }

}
