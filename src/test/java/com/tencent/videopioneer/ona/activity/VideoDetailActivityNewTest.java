/*
 * Robolectric tests that open VideoDetailActivityNew against a local BackendServer, which answers
 * from the screens2 data folder. Each test first changes that server's stored responses, delays or
 * errors, then opens the page with open(), acts on its views and checks the requests the server
 * received or what the page shows. The helpers work together: showRow and position find rows by
 * their VideoDetailViewType in the list adapter, find and text walk the view tree, and waitFor
 * keeps idling the main looper until a condition holds. setUp starts the server before any test
 * body changes its answers, and tearDown stops whichever server is current and clears the login.
 */
package com.tencent.videopioneer.ona.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.ads.server.AdServiceStandIn;
import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.player.CheckNetworkAndPlayVideo;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.emoticon.EmoticonResources;
import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.host.Network;
import com.tencent.videopioneer.host.Surfaces;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.videodetail.controller.VideoDetailDataManager;
import com.tencent.videopioneer.ona.videodetail.view.newversion.CommentRepRepView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewTool;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;
import com.tencent.videopioneer.util.PrefsUtils;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.player.VideoPlayerView;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentResponse;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentRequest;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentResponse;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.protocol.DM.DMPostCommentRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LatestLikeListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import oicq.wlogin_sdk.request.WtloginHelper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The detail page as an actionUrl opens it (ActionManager's VideoDetailActivity action), with the
 * backend stand-in answering from data/screens2: its episode list, the player, likes and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityNewTest {
    /**
     * Replaced with a fresh server for each test in setUp. Some tests stop it and start another on
     * a different data folder, so tearDown always stops the one now in this field.
     */
    private BackendServer backend;
    /**
     * Set by every call to open(). A test that opens the page twice keeps only the second page's
     * controller, so later lifecycle calls and newIntent reach that page.
     */
    private ActivityController<VideoDetailActivityNew> controller;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendServer();
        backend.start(0, new File("src/test/resources/data/screens2"));
        backend.pointApp();
        // showNum is a static field, so a value left by an earlier test in the same process would
        // carry over; each test starts it at zero.
        CheckNetworkAndPlayVideo.showNum = 0;
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
        // Some tests log in with the QQ button; resetting here keeps that login from reaching the
        // next test.
        WelcomeStartTest.resetLogin();
    }

    @Test
    public void actionUrlOpensTheDetailWithItsEpisodesAndAsksToPlayOnMobileData() throws Exception {
        VideoDetailActivityNew detail = open();
        assertEquals("Cat plays the piano", detail.mVideoTitle);
        // text() puts a newline after each visible TextView in tree order, so the episode row's
        // labels read "选集" and then "1", "2", "3" on separate lines.
        String text = text(showRow(detail, VideoDetailViewType.VIDEO_DETAIL_ECPIPSITION));
        assertTrue(text, text.contains("选集\n") && text.contains("1\n2\n3\n"));
        // the page starts the player once the video's data is there; on mobile data it asks first
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(text(ask.getWindow().getDecorView()).contains(app.getString(R.string.network_dialog_title)));
    }

    @Test
    public void aPageClosedWhileItAsksAboutMobileDataAsksAgainWhenOpenedAnew() throws Exception {
        open();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Tears down the first page through the controller that open() kept, before the next
        // open() replaces it.
        controller.pause().stop().destroy();
        // as the system does, the window that the destroyed page leaves is closed
        first.getWindow().getWindowManager().removeViewImmediate(first.getWindow().getDecorView());
        open();
        Dialog again = ShadowDialog.getLatestDialog();
        // The identity check matters because getLatestDialog would still return the first dialog
        // if the new page showed none.
        assertTrue(again != first && again.isShowing());
    }

    @Test
    public void likeIsSentAndCounted() throws Exception {
        // the comments come after the like: the list then binds its rows again, and the count stays
        backend.setDelay(BackendServer.cmdId("GetComment"), 1000);
        VideoDetailActivityNew detail = open();
        TextView like = (TextView) find(detail.findViewById(R.id.fragment_detail_listview), R.id.save_view);
        // The count of 5 comes from the screens2 detail answer, which the like must raise to 6.
        assertEquals("5", like.getText().toString());
        like.performClick();
        waitFor(() -> !backend.getReceived(BackendServer.cmdId("Recomm")).isEmpty());
        RecommRequest sent = (RecommRequest) backend.getReceived(BackendServer.cmdId("Recomm")).get(0);
        assertEquals("like-v1001", sent.dataKey);
        assertEquals(2, sent.option);
        // Waiting for the delayed comment answer makes the list rebind its rows before the count
        // is read, so the check shows the count survives that rebind.
        waitFor(() -> !comments(detail).isEmpty());
        assertEquals("6", like.getText().toString());
        assertTrue(like.isSelected());
    }

    @Test
    public void aTapOnAReasonInTheListOfAllLikeReasonsSendsOneLikeOfThatReason() throws Exception {
        // The same reason is put both into the detail answer's lasterLikeList and into the
        // LatestLikeList answer. The row and the full list then show one reason with one key.
        LatestLikeListResponse likes = new LatestLikeListResponse();
        likes.strVid = "v1001";
        likes.dwTotalNum = 1;
        likes.cIsOver = 1;
        RecLikeDetail reason = new RecLikeDetail();
        reason.ddwMsgId = 9001;
        reason.strNick = "Mei";
        reason.strContent = "Great rhythm";
        reason.strLikeKey = "rk-9001";
        reason.dwLikeNum = 3;
        likes.vecRecDetail = new ArrayList<RecLikeDetail>(Arrays.asList(reason));
        ((VideoDetailResponse) backend.getResponse(BackendServer.cmdId("VideoDetail"))).lasterLikeList = likes;
        backend.setResponse(BackendServer.cmdId("LatestLikeList"), likes);
        VideoDetailActivityNew detail = open();
        View window = detail.getWindow().getDecorView();
        // the row of like reasons, in the middle of the page below the toolbar that floats over its
        // top, opens the list of all of them over the page
        ListView page = Views.list(detail.findViewById(R.id.detail_listview));
        waitFor(() -> position(page, VideoDetailViewType.VIDEO_DETAIL_RECOMMEND) >= 0);
        int position = position(page, VideoDetailViewType.VIDEO_DETAIL_RECOMMEND);
        // Places the reasons row halfway down the list, below the floating toolbar that covers the
        // list's top.
        page.setSelectionFromTop(position, page.getHeight() / 2);
        // ListView children are only the rows on screen, so the child index is the adapter
        // position minus the first visible position; for example, position 7 with row 5 first
        // gives child 2.
        waitFor(() -> page.getChildAt(position - page.getFirstVisiblePosition()) != null);
        View row = page.getChildAt(position - page.getFirstVisiblePosition());
        // Finger.tap is checked against the row, so the assertion fails if the arrow sits outside
        // the reasons row.
        assertTrue(Finger.inside(Finger.tap(window, find(row, R.id.right_arrow), false), row));
        View all = detail.findViewById(R.id.fragment_lick);
        waitFor(() -> all.isShown() && text(all).contains("Great rhythm"));
        ListView list = Views.list(all);
        // Taps the TextView whose text is exactly the reason's content, inside the full list and
        // not the row under it.
        Finger.tap(window, Views.find(list, v -> v instanceof TextView && "Great rhythm".equals(((TextView) v).getText().toString())), false);
        int like = BackendServer.cmdId("RecommLike");
        int recomm = BackendServer.cmdId("Recomm");
        // Either request ends the wait, so a wrong Recomm request fails the assertions below
        // instead of timing out.
        waitFor(() -> !backend.getReceived(like).isEmpty() || !backend.getReceived(recomm).isEmpty());
        // About half a second of idling and sleeping lets any second request arrive before the
        // requests are counted.
        for (int i = 0; i < 10; i++) { // a second request would follow at once
            idle();
            Thread.sleep(50);
        }
        // one like of Mei's reason, under its key, and no custom reason of the user's own
        assertEquals(1, backend.getReceived(like).size());
        // The request must carry the reason's own like key from the stored response.
        assertEquals("rk-9001", ((RecommLikeRequest) backend.getReceived(like).get(0)).strRecommKey);
        assertTrue(backend.getReceived(recomm).isEmpty());
    }

    @Test
    public void aNewLikeReasonTappedInTheRowIsSentOnceThoughThePageIsOpenedAgain() throws Exception {
        LatestLikeListResponse likes = new LatestLikeListResponse();
        likes.strVid = "v1001";
        likes.dwTotalNum = 1;
        RecLikeDetail reason = new RecLikeDetail();
        reason.strContent = "Cute paws"; // no like key and no message id: a reason of the user's own
        likes.vecRecDetail = new ArrayList<RecLikeDetail>(Arrays.asList(reason));
        ((VideoDetailResponse) backend.getResponse(BackendServer.cmdId("VideoDetail"))).lasterLikeList = likes;
        int recomm = BackendServer.cmdId("Recomm");
        // Opens a new page twice from the same detail answer. Across both pages the server must
        // get a single Recomm request, so the second page must not send the reason again.
        for (int open = 1; open <= 2; open++) {
            AdapterView<?> reasons = (AdapterView<?>) find(showRow(open(), VideoDetailViewType.VIDEO_DETAIL_RECOMMEND), R.id.recommend_list);
            waitFor(() -> reasons.getChildAt(0) != null);
            // Clicks the first reason as child, position and id 0.
            reasons.performItemClick(reasons.getChildAt(0), 0, 0);
            for (int i = 0; i < 10; i++) { // a request would follow at once
                idle();
                Thread.sleep(50);
            }
        }
        assertEquals(1, backend.getReceived(recomm).size());
    }

    @Test
    public void commentWithEmoticonIsPostedAndListedAfterReload() throws Exception {
        VideoDetailActivityNew detail = open();
        Dialog input = openCommentBox(detail);
        EditText box = (EditText) input.findViewById(R.id.emoticon_edit);
        box.setText("Nice ");
        // Puts the cursor at the end so the emoticon picked next goes after "Nice ".
        box.setSelection(box.length());
        input.findViewById(R.id.emoticon_button).performClick();
        AdapterView<?> grid = (AdapterView<?>) input.findViewById(R.id.emoticon_grid);
        // Builds a fresh view for the first emoticon to pass as the clicked view; the grid's own
        // children are not used.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        input.findViewById(R.id.emoticon_send).performClick();
        // The expected text is the typed words followed by the name of the emoticon at index 0.
        String message = "Nice " + EmoticonResources.getNameByIndex(0);
        waitFor(() -> !backend.getReceived(BackendServer.cmdId("SendComment")).isEmpty());
        SendCommentRequest sent = (SendCommentRequest) backend.getReceived(BackendServer.cmdId("SendComment")).get(0);
        assertEquals(message, sent.strContent);
        assertEquals("v1001", sent.strVid);
        assertEquals(0, sent.cPostType);
        // Closing this page lets the next open() start a new page that loads comments again.
        detail.finish();
        // the server keeps the posted comment under the poster's name
        Comment kept = new Comment();
        kept.strCommentId = "c-2";
        kept.strRootId = "c-2";
        kept.strParentId = "0"; // an original comment, as sent (cPostType 0)
        kept.strContent = sent.strContent;
        kept.stUserInfo = new UserInfo();
        kept.stUserInfo.strNick = "Me";
        ((GetCommentResponse) backend.getResponse(BackendServer.cmdId("GetComment"))).vecComments.add(0, kept);

        VideoDetailActivityNew again = open();
        waitFor(() -> comments(again).size() == 2);
        assertEquals(Arrays.asList(message, "Lovely cat"), comments(again));
    }

    @Test
    public void aPostedCommentTakesTheServersIdOnTheUiThread() throws Exception {
        int cmd = BackendServer.cmdId("SendComment");
        // The send answer carries the id c-9, which the listed comment must take once the answer
        // is handled.
        SendCommentResponse answer = new SendCommentResponse();
        answer.strCommentId = "c-9";
        backend.setResponse(cmd, answer);
        VideoDetailActivityNew detail = open();
        waitFor(() -> comments(detail).size() == 1);
        Dialog input = openCommentBox(detail);
        ((TextView) input.findViewById(R.id.emoticon_edit)).setText("Purrfect");
        input.findViewById(R.id.emoticon_send).performClick();
        ListView list = Views.list(detail.findViewById(R.id.detail_listview));
        // The first comment row holds the posted comment at once, before the server has answered.
        CommentWrapper posted = (CommentWrapper) ((VideoDetailViewTool.ItemHolder) list.getItemAtPosition(
                position(list, VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM))).data;
        assertEquals("Purrfect", posted.getRootComment().strContent);
        // the server's answer comes while the UI thread stands: the listed comment waits for it
        for (int i = 0; i < 40 && backend.getReceived(cmd).isEmpty(); i++) {
            Thread.sleep(50);
        }
        // One more second without idling gives the answer time to come back. If the id had changed
        // by now, it would have been set off the UI thread.
        Thread.sleep(1000);
        assertFalse("c-9".equals(posted.getRootComment().strCommentId));
        // waitFor idles the looper, which lets the queued answer set the id.
        waitFor(() -> "c-9".equals(posted.getRootComment().strCommentId));
    }

    @Test
    public void anUpOfACommentThatTheNetworkLosesCanBeGivenAgain() throws Exception {
        VideoDetailActivityNew detail = open();
        waitFor(() -> comments(detail).size() == 1);
        ListView list = Views.list(detail.findViewById(R.id.detail_listview));
        CommentWrapper comment = (CommentWrapper) ((VideoDetailViewTool.ItemHolder) list.getItemAtPosition(
                position(list, VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM))).data;
        int cmd = BackendServer.cmdId("SendComment");
        // Every SendComment now gets a header error of -1, so each up is lost.
        backend.setHeadError(cmd, -1);
        for (int sent = 1; sent <= 2; sent++) {
            // the comment's row opens its 顶/回复 bar, whose 顶 sends the up; the lost up leaves it unmarked
            showRow(detail, VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM).findViewById(R.id.rep_top_view).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_up).performClick();
            // A copy of the loop counter, since the lambda needs an effectively final value.
            int count = sent;
            // Each round needs one more request and the comment left unmarked. The second round
            // therefore shows that a lost up can be sent again.
            waitFor(() -> backend.getReceived(cmd).size() == count && !comment.isUpHight());
        }
        // The repeated up is still sent as a SendComment with cPostType 2.
        assertEquals(2, ((SendCommentRequest) backend.getReceived(cmd).get(1)).cPostType);
    }

    @Test
    public void aReplyWithoutUpsCanBeGivenItsFirstUp() throws Exception {
        Comment reply = new Comment();
        reply.strCommentId = "c-2";
        // With root and parent c-1, the reply hangs under the data's first comment and gets no row
        // of its own. This is why comments() still counts one.
        reply.strRootId = "c-1";
        reply.strParentId = "c-1";
        reply.strContent = "Agreed";
        reply.stUserInfo = new UserInfo();
        reply.stUserInfo.strNick = "Leo";
        ((GetCommentResponse) backend.getResponse(BackendServer.cmdId("GetComment"))).vecComments.add(reply);
        VideoDetailActivityNew detail = open();
        waitFor(() -> comments(detail).size() == 1);
        // The reply is shown inside its root comment's row as a CommentRepRepView.
        View replyRow = Views.find(showRow(detail, VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM), v -> v instanceof CommentRepRepView);
        View up = find(replyRow, R.id.img_up_layout);
        assertNotNull(up);
        up.performClick();
        int cmd = BackendServer.cmdId("SendComment");
        waitFor(() -> !backend.getReceived(cmd).isEmpty());
        // The up must name the reply's id, not its root's.
        assertEquals("c-2", ((SendCommentRequest) backend.getReceived(cmd).get(0)).strCommentId);
    }

    @Test
    public void blankCommentIsRefused() throws Exception {
        VideoDetailActivityNew detail = open();
        Dialog input = openCommentBox(detail);
        ((TextView) input.findViewById(R.id.emoticon_edit)).setText("   ");
        input.findViewById(R.id.emoticon_send).performClick();
        idle();
        // The toast tells the user the text is empty. The box keeps its three spaces and no
        // request is sent.
        assertEquals(app.getString(R.string.suggest_text_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("   ", ((TextView) input.findViewById(R.id.emoticon_edit)).getText().toString());
        assertTrue(backend.getReceived(BackendServer.cmdId("SendComment")).isEmpty());
    }

    @Test
    public void afterTheListScrollsPastItsToolbarAFingersTapOnWriteCommentOpensTheBox() throws Exception {
        // two comments more than the folder's one make the page longer than the screen
        for (String id : new String[] {"c-2", "c-3"}) {
            Comment more = new Comment();
            more.strCommentId = id;
            more.strRootId = id;
            more.strParentId = "0";
            more.strContent = "Cat again " + id;
            more.stUserInfo = new UserInfo();
            more.stUserInfo.strNick = "Leo";
            ((GetCommentResponse) backend.getResponse(BackendServer.cmdId("GetComment"))).vecComments.add(more);
        }
        VideoDetailActivityNew detail = open();
        // One comment from the data plus the two added above.
        waitFor(() -> comments(detail).size() == 3);
        // the rows above the watching row, the toolbar's among them, scroll off the top: the floating toolbar shows
        showRow(detail, VideoDetailViewType.VIDEO_DETAIL_WATCHING);
        waitFor(() -> detail.findViewById(R.id.top_tool).isShown());
        ListView list = Views.list(detail.findViewById(R.id.detail_listview));
        // Same conversion from adapter position to visible child as elsewhere.
        View row = list.getChildAt(position(list, VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT) - list.getFirstVisiblePosition());
        Finger.tap(detail.getWindow().getDecorView(), find(row, R.id.edit_text_view), false);
        Dialog input = ShadowDialog.getLatestDialog(); // the page's ask to play on mobile data is before it
        assertTrue(input.isShowing());
        assertNotNull(input.findViewById(R.id.emoticon_edit));
    }

    @Test
    public void theNextPageOfCommentsIsListedUnderTheFirst() throws Exception {
        VideoDetailActivityNew detail = open();
        waitFor(() -> comments(detail).size() == 1);
        // The second page's answer replaces the stored GetComment answer, so the footer's request
        // gets only the new comment.
        GetCommentResponse next = new GetCommentResponse();
        next.dwTotal = 2;
        next.vecComments = new ArrayList<Comment>();
        Comment more = new Comment();
        more.strCommentId = "c-2";
        more.strRootId = "c-2";
        more.strParentId = "0";
        more.strContent = "Cat again";
        more.stUserInfo = new UserInfo();
        more.stUserInfo.strNick = "Leo";
        next.vecComments.add(more);
        backend.setResponse(BackendServer.cmdId("GetComment"), next);
        // the user pulls the list up at its end: the footer asks for the page after the first
        ((PullToRefreshBase2) detail.findViewById(R.id.detail_listview)).refreshFooterData();
        waitFor(() -> comments(detail).size() == 2);
        // The first page's comment stays first and the next page's comment follows it.
        assertEquals(Arrays.asList("Lovely cat", "Cat again"), comments(detail));
    }

    @Test
    public void backClosesThePageAndDropsItsSavedState() throws Exception {
        VideoDetailActivityNew detail = open();
        // The key is read before back, while the page still holds it.
        String key = ReflectionHelpers.getField(detail, "mStaticMapKey");
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Running pause, stop and destroy is needed here, since onBackPressed only marks the page
        // finishing and onStop is where the state is kept.
        controller.pause().stop().destroy();
        // onStop kept the page's state under its key; the closed page leaves none behind
        assertNull(VideoDetailDataManager.getInstance().getVideoDetailStaticData(key));
    }

    @Test
    public void tappedEpisodeIsOpenedInThePage() throws Exception {
        VideoDetailActivityNew detail = open();
        AdapterView<?> episodes = (AdapterView<?>) find(
                showRow(detail, VideoDetailViewType.VIDEO_DETAIL_ECPIPSITION), R.id.video_list_view);
        waitFor(() -> episodes.getAdapter().getCount() == 3 && episodes.getChildAt(1) != null);
        // Clicks the second episode (child, position and id 1), which the data gives the vid
        // v2002.
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("actionUrl"), next.getStringExtra("actionUrl").contains("?idtype=1&id=v2002&"));
        // Counts the detail requests first, so the wait below needs a request made after the new
        // intent.
        int asked = backend.getReceived(BackendServer.cmdId("VideoDetail")).size();
        // Hands the started intent to the page that is already open rather than building a new
        // one.
        controller.newIntent(next);
        waitFor(() -> backend.getReceived(BackendServer.cmdId("VideoDetail")).size() > asked);
        List<?> sent = backend.getReceived(BackendServer.cmdId("VideoDetail"));
        // Checks the newest request, since the page's first load is also in the list.
        assertTrue(((VideoDetailRequest) sent.get(sent.size() - 1)).dataKey.startsWith("idtype=1&id=v2002"));
    }

    @Test
    public void bulletCommentIsSentAndListedInTheChatRoom() throws Exception {
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        // Resets any earlier login, then logs in with the QQ button, so the page opens for a
        // logged-in user.
        WelcomeStartTest.loginWith(R.id.qq_login);
        VideoDetailActivityNew detail = open();
        // the "watching now" row opens the chat room once the watcher list is there
        waitFor(() -> showRow(detail, VideoDetailViewType.VIDEO_DETAIL_WATCHING).hasOnClickListeners());
        showRow(detail, VideoDetailViewType.VIDEO_DETAIL_WATCHING).performClick();
        idle();
        View room = detail.findViewById(R.id.fragment_chat_room);
        assertEquals(View.VISIBLE, room.getVisibility());
        room.findViewById(R.id.bottomView).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.emoticon_edit)).setText("Go cat");
        input.findViewById(R.id.emoticon_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the room sends it half a second later
        waitFor(() -> !backend.getReceived(BackendServer.cmdId("DMPostComment")).isEmpty());
        DMPostCommentRequest sent = (DMPostCommentRequest) backend.getReceived(BackendServer.cmdId("DMPostComment")).get(0);
        assertEquals("Go cat", sent.sContent);
        // The key is built from the vid v1001 and checked here as sent.
        assertEquals("cmt-v1001", sent.DMContentKey);
        ListView bullets = (ListView) room.findViewById(R.id.video_detail_listview);
        waitFor(() -> text(bullets).contains("Go cat"));
    }

    @Test
    public void aLikedBulletIdThatEndsAnotherLikedIdIsStoredToo() {
        // Items are stored ending in '#'. "2" is not found while only "12" is stored, even though
        // "12" ends in "2", and adding it gives "12#2#".
        PrefsUtils.addItem("bullet-likes", "12");
        assertFalse(PrefsUtils.containsItem("bullet-likes", "2"));
        PrefsUtils.addItem("bullet-likes", "2");
        assertEquals("12#2#", PrefsUtils.loadString("bullet-likes", ""));
    }

    @Test
    public void theWatchingRowCountsItsWatchers() throws Exception {
        // The stored answer lists two watchers, and the row must show 3.
        backend.setResponseJson(BackendServer.cmdId("OnlineWatcher"), "{\"errCode\": 0, \"watcherCount\": 2, \"watchingList\": ["
                + "{\"@class\": \"vidpioneer.PersonalInfo\", \"actorId\": 2001, \"faceImageUrl\": \"http://img.example/mia.png\"},"
                + "{\"@class\": \"vidpioneer.PersonalInfo\", \"actorId\": 2002, \"faceImageUrl\": \"http://img.example/bo.png\"}]}");
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        WelcomeStartTest.loginWith(R.id.qq_login);
        VideoDetailActivityNew detail = open();
        waitFor(() -> showRow(detail, VideoDetailViewType.VIDEO_DETAIL_WATCHING).hasOnClickListeners());
        // the two from the backend and the user
        assertEquals("3", ((TextView) showRow(detail, VideoDetailViewType.VIDEO_DETAIL_WATCHING)
                .findViewById(R.id.right_view)).getText().toString());
    }

    @Test
    public void onWifiThePreRollPlaysThenTheVideoThoughTheSurfaceComesLate() throws Exception {
        AdServiceStandIn ads = adService();
        try {
            ads.pointApp(app);
            AdServiceStandIn.Ad ad = new AdServiceStandIn.Ad(4242, "adv1", 15000, null);
            ads.setAds("v1", 60, ad);
            // This test needs the player data folder, so the setUp server is stopped and another
            // takes its place.
            backend.stop();
            backend = new BackendServer();
            backend.start(0, new File("src/test/resources/data/player"));
            backend.pointApp();
            DataSource adSource = DataSource.toDataSource(ads.videoUrl(ad));
            // Media sources are matched by DataSource equality: the ad's URL plays 15 seconds and
            // every other source plays 60 seconds.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                    source.equals(adSource) ? 15000 : 60000, 0));
            setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
            Intent intent = new Intent(app, VideoDetailActivityNew.class).putExtra("actionUrl",
                    "txvp://detail.example/VideoDetailActivity?vid=v1");
            View page = Robolectric.buildActivity(VideoDetailActivityNew.class, intent).setup().get()
                    .getWindow().getDecorView();
            // the pre-roll's player is opened before the texture view has its surface
            waitFor(() -> SimplePlayer.getInstance().getMediaPlayer() != null && ReflectionHelpers.getField(
                    SimplePlayer.getInstance().getMediaPlayer(), "mVideoPreAdBase") != null && ReflectionHelpers.getField(
                    ReflectionHelpers.getField(SimplePlayer.getInstance().getMediaPlayer(), "mVideoPreAdBase"),
                    "mMediaPlayer") != null);
            // One second of looper time before the surface is handed over, so the surface comes
            // after the ad player is open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> surfaces.give(page) && SimplePlayer.getInstance().getMediaPlayer().isADRunning());
            // no "play failed" step 204 to the ad service; after the ad the video plays
            for (int second = 0; second < 18; second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(50);
            }
            assertFalse(ads.getRequests().toString(), ads.getRequests().toString().contains("step=204"));
            assertFalse(SimplePlayer.getInstance().getMediaPlayer().isADRunning());
            assertTrue(SimplePlayer.getInstance().getMediaPlayer().isPlaying());
            // 60000 ms shown as minutes and seconds.
            assertEquals("01:00", ((TextView) page.findViewById(R.id.player_total_textview)).getText().toString());
        } finally {
            setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        }
    }

    @Test
    public void fullScreenOfTheFeedsPlayerOpensTheLandscapePlayerAndBackReturnsToTheFeed() throws Exception {
        // The feed needs the detail data folder, so the screens2 server from setUp is replaced.
        backend.stop();
        backend = new BackendServer();
        backend.start(0, new File("src/test/resources/data/detail"));
        backend.pointApp();
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        // Every source plays for one minute, so the feed's video has a length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        AdServiceStandIn ads = adService(); // it has no pre-roll for the feed's video
        try {
            ads.pointApp(app);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, WelcomeStartTest.loginWith(R.id.qq_login))
                    .setup().visible().get();
            waitFor(() -> find(home.getWindow().getDecorView(), R.id.video_icon) != null);
            find(home.getWindow().getDecorView(), R.id.video_icon).performClick();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the player's timed steps
                return surfaces.give(home.getWindow().getDecorView()) && SimplePlayer.getInstance().isBuffering(); // playing
            });
            // a tap on the video shows the controls with the full-screen button
            home.findViewById(R.id.player_listen_gesture).performClick();
            assertTrue(home.findViewById(R.id.player_full_button).isShown());
            home.findViewById(R.id.player_full_button).performClick();
            idle();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(SimplePlayerLandActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("v1001", next.getStringExtra("simple_player_vid"));
            // The page is set up without visible(); back only needs its activity to finish.
            SimplePlayerLandActivity land = Robolectric.buildActivity(SimplePlayerLandActivity.class, next).setup().get();
            land.onBackPressed();
            idle();
            // the landscape page closes and the video plays on in the feed's player
            assertTrue(land.isFinishing());
            assertTrue(SimplePlayer.getInstance().isPlaying());
            // The shared player must hang under a view of the feed page again, checked by
            // identity.
            assertTrue(SimplePlayer.getInstance().getParentView().getContext() == home);
        } finally {
            // Puts the network back to mobile, releases the shared player and clears
            // toLandActivity, so later tests start without them.
            setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
            SimplePlayer.getInstance().release();
            VideoPlayerView.toLandActivity = false;
        }
    }

    /**
     * Static, so one server serves every test in the run; ShownViewsTest reaches it through
     * adService() too.
     */
    private static AdServiceStandIn adService;

    /** One ad service for the run: the app keeps the address that it read first. */
    static AdServiceStandIn adService() throws Exception {
        // Created and started on the first call only; later calls return the same running server.
        if (adService == null) {
            adService = new AdServiceStandIn();
            adService.start();
        }
        return adService;
    }

    /**
     * Idles after the change so work the app posts about the new network runs before the test goes
     * on.
     */
    private void setNetwork(int type, String name) {
        Network.set(type, name);
        idle();
    }

    /**
     * One per test instance; surfaces.give is polled until it has given the page's texture view
     * its surface.
     */
    private final Surfaces surfaces = new Surfaces();

    private Dialog openCommentBox(VideoDetailActivityNew detail) throws Exception {
        View edit = find(showRow(detail, VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT), R.id.edit_text_view);
        // Climbs from the edit view to its nearest clickable ancestor, which handles the tap.
        while (!edit.isClickable()) {
            edit = (View) edit.getParent();
        }
        edit.performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        assertNotNull(input);
        assertTrue(input.isShowing());
        return input;
    }

    private VideoDetailActivityNew open() throws Exception {
        // A plain item with only its id, vid and cIdType set is enough to build the page's
        // actionUrl through the page's own helper.
        RmdVideoItem item = new RmdVideoItem();
        item.id = "v1001";
        item.vid = "v1001";
        item.cIdType = 1;
        String url = VideoDetailActivityNew.getVideoDetailActionUrl(VideoInfo.fromRmdVideoItem(item)).url;
        Intent intent = new Intent(app, VideoDetailActivityNew.class).putExtra("actionUrl", url);
        controller = Robolectric.buildActivity(VideoDetailActivityNew.class, intent).setup();
        VideoDetailActivityNew detail = controller.get();
        // the rows stand before the video's detail answer fills them
        waitFor(() -> detail.mVideoTitle != null && find(detail.findViewById(R.id.fragment_detail_listview),
                R.id.save_view) != null && ((TextView) find(detail.findViewById(R.id.fragment_detail_listview),
                        R.id.save_view)).length() > 0);
        return detail;
    }

    /** The comments that the detail list holds, in order. */
    private static List<String> comments(VideoDetailActivityNew detail) {
        // Collects the root comment text of every adapter item whose data is a CommentWrapper.
        // Replies inside a root's row add nothing.
        List<String> out = new ArrayList<String>();
        ListView list = Views.list(detail.findViewById(R.id.detail_listview));
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof VideoDetailViewTool.ItemHolder
                    && ((VideoDetailViewTool.ItemHolder) item).data instanceof CommentWrapper) {
                out.add(((CommentWrapper) ((VideoDetailViewTool.ItemHolder) item).data).getRootComment().strContent);
            }
        }
        return out;
    }

    /** Scrolls the detail list to its row of TYPE, as the user does, and returns that row. */
    private static View showRow(VideoDetailActivityNew detail, VideoDetailViewType type) throws Exception {
        ListView list = Views.list(detail.findViewById(R.id.detail_listview));
        // Waits until the adapter has a row of that type, since rows come with the server's
        // answers.
        waitFor(() -> position(list, type) >= 0);
        int position = position(list, type);
        // setSelection scrolls the row to the top of the list, and the wait below lets layout make
        // its child.
        list.setSelection(position);
        waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Returns the first adapter position whose holder has TYPE, or -1 when none does yet.
     */
    private static int position(ListView list, VideoDetailViewType type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof VideoDetailViewTool.ItemHolder && ((VideoDetailViewTool.ItemHolder) item).viewType == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search for the first VISIBLE view with the id. A matching view that is hidden is
     * skipped, but its children are still searched.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * A view that is not VISIBLE is skipped with all its children, so hidden texts never enter the
     * result.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Runs the main looper tasks that are due now; it does not move the looper's clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 seconds. Each round idles the looper before the check so
     * posted work runs first; if the condition never holds, it throws an AssertionError.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
