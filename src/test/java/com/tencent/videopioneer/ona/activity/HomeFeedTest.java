/*
 * Tests of the logged-in home page, each starting from a backend made by
 * LoginBackend.startWithLogin whose feed answer holds v1, v2 and v3, and a home activity waited on
 * until those three titles show. Tests swap the backend's answer for a command before the action
 * that sends it, then wait on what the page shows: pulled and paged feed items, a like card, the
 * tab pages, the dynamic tab's error and cards, the floating player and its small window, and the
 * interest-tag pages opened by jump URLs. Some tests build a view alone and drive its measure,
 * layout and animation by hand.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.host.LoginBackend;
import com.tencent.videopioneer.host.Network;
import com.tencent.videopioneer.host.Surfaces;
import com.tencent.videopioneer.host.Waits;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.assertOnScreen;
import static com.tencent.videopioneer.ona.activity.ShownViewsTest.find;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.feed;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.feedTitles;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.idle;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.loginWith;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.adapter.HotAdapter;
import com.tencent.videopioneer.ona.adapter.ItemWrapper;
import com.tencent.videopioneer.ona.fragment.ChannelFragment;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.fragment.FragmentLongVideo;
import com.tencent.videopioneer.ona.fragment.HotFragment;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.onaview.LikeRmdDiscoverView;
import com.tencent.videopioneer.ona.model.base.BasePreGetNextPageModel;
import com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserTagListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LikeRmdDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;
import com.tencent.videopioneer.ona.view.ShortVideoItemView;
import com.tencent.videopioneer.views.CircularBorderImageView;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshListView2;
import com.tencent.videopioneer.views.TLAutoPlayListView2;
import com.tencent.videopioneer.views.player.DynamicPagePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oicq.wlogin_sdk.request.WtloginHelper;

/** The home page of a logged-in user: its feed, its tabs and its floating video. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private BackendServer backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The feed answer is set before the home page is built, because the page asks for the feed
        // as it starts.
        backend = LoginBackend.startWithLogin();
        backend.setResponse(BackendServer.cmdId("TimeLineRmdList"), feed("v1", "v2", "v3"));
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        home = Robolectric.buildActivity(HomeActivity.class, loginWith(R.id.qq_login)).setup().visible().get();
        // At least three titles are needed; tests below take the first card as v1.
        waitFor(() -> feedTitles(home).size() >= 3);
    }

    @After
    public void tearDown() {
        backend.stop();
        // a load still on its way fails when it lands, in the next test: home's window, closed, lays nothing out then
        home.getWindowManager().removeViewImmediate(home.getWindow().getDecorView());
    }

    @Test
    public void pullingTheFeedDownAddsTheNewVideos() throws Exception {
        // The next feed answer holds only v4 and v5, so their titles can only come from a request
        // sent by the pull.
        backend.setResponse(BackendServer.cmdId("TimeLineRmdList"), feed("v4", "v5"));
        View list = home.findViewById(R.id.channel_listview);
        // One gesture in event time: a down at y=20, then ten moves from y=40 to y=400 in steps of
        // 40, each stamped y ms after the down, then an up at y=400 after 500 ms, a 380 px drag
        // downward from near the list's top.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        // containsAll checks that the new titles came, not where they sit in the list.
        waitFor(() -> feedTitles(home).containsAll(Arrays.asList("v4 title", "v5 title")));
    }

    @Test
    public void scrollingToTheEndLoadsMoreVideos() throws Exception {
        // The only answer now is v6, which must end up as the list's last title.
        backend.setResponse(BackendServer.cmdId("TimeLineRmdList"), feed("v6"));
        View pull = home.findViewById(R.id.channel_listview);
        // the list's end loads more only while neither the list nor its model has a load on the way
        // (the start's second feed request may still be)
        BasePreGetNextPageModel model = ReflectionHelpers.getField(
                ReflectionHelpers.getField(home.getCurrentFragment(), "adapter"), "dataModel");
        // The wait needs the list not refreshing and the model's next-page request field at -1,
        // the state in which the end of the list starts a load.
        waitFor(() -> !((TLAutoPlayListView2) pull).isRefreshing() && model.nNextPageNetWorkRequest == -1);
        // A 100 px upward drag from y=250 to y=150 over 100 ms, then a jump to the last row brings
        // the list's end into view.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 150, 0));
        ListView list = (ListView) ((TLAutoPlayListView2) pull).getRefreshableView();
        list.setSelection(list.getCount() - 1);
        waitFor(() -> feedTitles(home).contains("v6 title"));
        List<String> titles = feedTitles(home);
        assertEquals("v6 title", titles.get(titles.size() - 1));
    }

    @Test
    public void aLikeCardThatCarriesNoVideosShowsItsTitleInTheFeed() throws Exception {
        // A like card with a reason and no videos, encoded with JceOutputStream and stored in the
        // answer's discover map under key 2, next to the videos v4 and v5.
        LikeRmdDiscover card = new LikeRmdDiscover();
        card.reason = "More like v1";
        JceOutputStream out = new JceOutputStream();
        card.writeTo(out);
        TimeLineRmdListResponse withCard = feed("v4", "v5");
        withCard.discover = new HashMap<Integer, byte[]>();
        withCard.discover.put(2, out.toByteArray());
        backend.setResponse(BackendServer.cmdId("TimeLineRmdList"), withCard);
        HotAdapter adapter = ReflectionHelpers.getField(home.getCurrentFragment(), "adapter");
        // refreshData asks the backend again and so brings the answer with the card.
        adapter.refreshData();
        waitFor(() -> feedTitles(home).contains("v5 title"));
        ListView list = (ListView) ((TLAutoPlayListView2) home.findViewById(R.id.channel_listview)).getRefreshableView();
        // A row is the item's adapter index plus the list's header count, e.g. 1 header and the
        // card at index 2 give row 3; with several cards the last one is selected.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((ItemWrapper) adapter.getItem(i)).data instanceof LikeRmdDiscover) {
                list.setSelection(list.getHeaderViewsCount() + i);
            }
        }
        // shownTexts reads only visible views, so finding the reason means the card's view is
        // shown.
        waitFor(() -> shownTexts(home).contains("More like v1"));
    }

    @Test
    public void aLikeCardSlidesOutByItsHeightAndBackIn() {
        LikeRmdDiscover card = new LikeRmdDiscover();
        card.reason = "More like v1";
        LikeRmdDiscoverView view = new LikeRmdDiscoverView(home);
        view.setData(card);
        // An exact width of 320 with an unspecified height lets the card take its own height,
        // which must be above zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 320, view.getMeasuredHeight());
        int height = view.getHeight();
        assertTrue(height > 0);
        // closeView sets an animation on the view; run to its end it leaves a top padding of minus
        // the height, e.g. a height of 80 gives -80.
        view.closeView();
        runToItsEnd(view.getAnimation());
        assertEquals(-height, view.getPaddingTop());
        // Measured and laid out again after the padding change, before beginAnim slides the card
        // back.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 320, view.getMeasuredHeight());
        view.beginAnim();
        Animation in = view.getAnimation();
        // The first frame must still have the padding at minus the height and the last frame at 0.
        in.getTransformation(0, new Transformation());
        assertEquals(-height, view.getPaddingTop());
        in.getTransformation(in.getDuration(), new Transformation());
        assertEquals(0, view.getPaddingTop());
    }

    @Test
    public void aRoundHeadMeasuredAgainWithoutAnExactSizeKeepsItsSize() {
        // The first pass is exactly 100 by 100; the second pass, at most 320 wide and any height,
        // must keep 100 by 100.
        CircularBorderImageView head = new CircularBorderImageView(home);
        head.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        head.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, head.getMeasuredWidth());
        assertEquals(100, head.getMeasuredHeight());
    }

    /**
     * When an animation takes its start time from the first frame it is asked for, asking at 0 and
     * then at getDuration() lands on its start and its end.
     */
    private static void runToItsEnd(Animation animation) {
        animation.getTransformation(0, new Transformation());
        animation.getTransformation(animation.getDuration(), new Transformation());
    }

    @Test
    public void theTabsOpenTheirPages() throws Exception {
        // The home page opens on the hot feed page.
        assertTrue(home.getCurrentFragment() instanceof HotFragment);
        // the feed's answer carries a discover card, which the channel tab's list does not show
        TagDiscover card = new TagDiscover();
        card.tagList = new ArrayList<TagDiscoverItem>(Arrays.asList(tagItem("t1", "Cats")));
        JceOutputStream out = new JceOutputStream();
        card.writeTo(out);
        TimeLineRmdListResponse withCard = feed("v1", "v2", "v3");
        withCard.discover = new HashMap<Integer, byte[]>();
        // The discover card goes in under key 8 of the answer's discover map.
        withCard.discover.put(8, out.toByteArray());
        backend.setResponse(BackendServer.cmdId("TimeLineRmdList"), withCard);
        home.findViewById(R.id.radio_channel).performClick();
        // idle lets the tab's page switch finish before the current fragment is read.
        idle();
        assertTrue(home.getCurrentFragment() instanceof FragmentLongVideo);
        assertTrue(home.findViewById(R.id.radio_channel).isSelected());
        // The wait is on v3; selecting the first row then brings v1 into view as well.
        waitFor(() -> shownTexts(home).contains("v3 title"));
        ListView longList = (ListView) ((TLAutoPlayListView2) home.findViewById(R.id.long_video_listview)).getRefreshableView();
        longList.setSelection(0);
        idle();
        assertTrue(shownTexts(home).contains("v1 title"));
        home.findViewById(R.id.radio_dynamic).performClick();
        idle();
        assertTrue(home.getCurrentFragment() instanceof ChannelFragment);
        home.findViewById(R.id.radio_short).performClick();
        idle();
        // Back on the short tab, the hot page must be both current and visible.
        assertTrue(home.getCurrentFragment() instanceof HotFragment);
        assertTrue(home.getCurrentFragment().isVisible());
    }

    @Test
    public void aFingersFirstTapOnTheDynamicTabOpensIt() {
        View tab = home.findViewById(R.id.radio_dynamic);
        // Finger.tap returns the view that took the tap; it must be the tab itself, and that one
        // tap must switch the page.
        assertEquals(tab, Finger.tap(home.getWindow().getDecorView(), tab, false));
        assertTrue(home.getCurrentFragment() instanceof ChannelFragment);
    }

    @Test
    public void aTapOnTheDynamicTabsOfflineErrorLoadsItsFeedOnceTheNetworkIsBack() throws Exception {
        // The dynamic tab's answer is read from a JSON resource as UTF-8.
        backend.setResponseJson(BackendServer.cmdId("TimelineFeedList"), new String(Files.readAllBytes(
                Paths.get("src/test/resources/data/detail/jce/TimelineFeedList.json")), StandardCharsets.UTF_8));
        ConnectivityManager cm = (ConnectivityManager) home.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network plus the connectivity broadcast makes the app see the phone
        // offline before the tab opens.
        shadowOf(cm).setActiveNetworkInfo(null); // no network
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        home.findViewById(R.id.radio_dynamic).performClick();
        idle();
        CommonTipsView tips = (CommonTipsView) home.getCurrentFragment().getView().findViewById(R.id.tip_view);
        waitFor(tips::isErrorView);
        // The error text must read exactly as shown, code -800 included.
        assertEquals("数据获取失败(-800)", tips.getErrorTipText());
        // Wi-Fi is back before the tap on the tips view, which loads the feed again.
        Network.set(ConnectivityManager.TYPE_WIFI, "WIFI");
        tips.performClick();
        ListView list = (ListView) ((PullToRefreshListView2) home.getCurrentFragment().getView()
                .findViewById(R.id.channel_feed_list)).getRefreshableView();
        waitFor(() -> list.getCount() > list.getHeaderViewsCount() + 2); // the feed's two cards and the footer
        assertEquals(View.GONE, tips.getVisibility());
        // Row 0 brings the first card into view so its content text can be checked on screen.
        list.setSelection(0);
        waitFor(() -> find(list, ShortVideoItemView.class) != null);
        assertOnScreen(find(list, ShortVideoItemView.class).findViewById(R.id.tv_content));
    }

    @Test
    public void aTapOnADynamicCardsCoverPlaysItsVideoInTheCard() throws Exception {
        // The full-screen phone setting is undone in the finally block, also when an assertion
        // fails.
        ShownViewsTest.fullScreenPhone();
        backend.setResponseJson(BackendServer.cmdId("TimelineFeedList"), new String(Files.readAllBytes(
                Paths.get("src/test/resources/data/detail/jce/TimelineFeedList.json")), StandardCharsets.UTF_8));
        // /getvinfo is answered over HTTP with the detail data's XML, the request the tapped
        // card's play sends.
        backend.setHttp("/getvinfo", Files.readAllBytes(Paths.get("src/test/resources/data/detail/http/vinfo.xml")), "text/xml");
        try {
            home.findViewById(R.id.radio_dynamic).performClick();
            View decor = home.getWindow().getDecorView();
            ListView list = (ListView) ((PullToRefreshListView2) home.getCurrentFragment().getView()
                    .findViewById(R.id.channel_feed_list)).getRefreshableView();
            waitFor(() -> list.getCount() > list.getHeaderViewsCount() + 3); // the feed's three cards and the footer
            list.setSelection(0);
            waitFor(() -> find(decor, DynamicPagePlayerView.class) != null && find(decor, DynamicPagePlayerView.class).isShown());
            View card = find(decor, DynamicPagePlayerView.class);
            // The tap must land on the card's own video icon, not on a view over it.
            assertEquals(card.findViewById(R.id.video_icon), Finger.tap(decor, card.findViewById(R.id.video_icon), false));
            // The & after v1001 keeps a longer id such as v10010 from matching.
            waitFor(() -> backend.getHttpRequests().toString().contains("/getvinfo?vid=v1001&"));
            Surfaces surfaces = new Surfaces();
            // Playing is not enough: the player's parent view must lie inside the tapped card.
            Waits.waitForRunningClock(() -> surfaces.give(decor) && SimplePlayer.getInstance().getMediaPlayer().isPlaying());
            assertTrue(Finger.inside(SimplePlayer.getInstance().getParentView(), card));
        } finally {
            ShownViewsTest.endFullScreen(null);
        }
    }

    @Test
    public void playingAFeedVideoShowsTheFloatingPlayerInTheList() throws Exception {
        // /getvinfo is answered so that the feed card's play can get its video.
        backend.setHttp("/getvinfo", Files.readAllBytes(Paths.get("src/test/resources/data/detail/http/vinfo.xml")), "text/xml");
        ShownViewsTest.fullScreenPhone();
        idle(); // the app hears that the phone is on Wi-Fi
        ListView list = (ListView) ((TLAutoPlayListView2) home.findViewById(R.id.channel_listview)).getRefreshableView();
        // The first card's child index is the header count minus the first visible row, e.g. 1
        // header with the list at its top gives child 1.
        View card = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        card.findViewById(R.id.video_icon).performClick();
        idle();
        // The static playerState must read 1 after the click, and the float layout's current video
        // must be v1, the first card's.
        assertEquals(1, FloatVideoFragment.playerState);
        assertEquals("v1", ((FloatVideoFragment) home.findViewById(R.id.float_layout)).getCurrentVideoItem().vid);
        View player = home.findViewById(R.id.float_player_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        // once the video plays, the float player's cover and loading are gone
        Surfaces surfaces = new Surfaces();
        Waits.waitForRunningClock(() -> surfaces.give(home.getWindow().getDecorView()) && SimplePlayer.getInstance().isBuffering());
        assertFalse(player.findViewById(R.id.video_icon).isShown());
        assertFalse(player.findViewById(R.id.prgress_layout).isShown());
        ShownViewsTest.endFullScreen(null);
    }

    @Test
    public void aFeedVideoScrolledOutOfTheListPlaysOnInASmallWindowAboveTheTabBar() throws Exception {
        ListView list = (ListView) ((TLAutoPlayListView2) home.findViewById(R.id.channel_listview)).getRefreshableView();
        // Plays the first card in place, then lets its queued work run.
        list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.video_icon).performClick();
        idle();
        list.setSelection(list.getCount() - 1); // the user's scroll: the playing card leaves the screen
        View small = home.findViewById(R.id.float_player_view);
        // Waits for the small window and for its move there to stop, so the positions read next
        // are final.
        waitFor(() -> FloatVideoFragment.isInSmallWindow() && !((FloatVideoFragment) home.findViewById(R.id.float_layout)).isAnimating());
        int[] window = new int[2];
        int[] tabs = new int[2];
        small.getLocationInWindow(window);
        home.findViewById(R.id.main_radio).getLocationInWindow(tabs);
        // Both positions are in window coordinates: the small window's bottom, top y plus height,
        // must not pass the tab bar's top, e.g. top 900 and height 200 give 1100, so the tab bar
        // must start at 1100 or lower.
        assertTrue(window[1] + small.getHeight() + " over the tab bar at " + tabs[1], window[1] + small.getHeight() <= tabs[1]);
    }

    @Test
    public void interestTagsPageShowsTheUsersTagsAndFollowingAHotTagSendsIt() throws Exception {
        // Two answers: the user's own tag t1, Cats, and a hot tag t2, Cooking, which is the one
        // followed.
        GetUserTagListResponse mine = new GetUserTagListResponse();
        mine.userTags = new ArrayList<TagDiscoverItem>(Arrays.asList(tagItem("t1", "Cats")));
        backend.setResponse(BackendServer.cmdId("GetUserTagList"), mine);
        InterestFoundResponse found = new InterestFoundResponse();
        found.HotTagsList = new ArrayList(Arrays.asList(tagItem("t2", "Cooking")));
        backend.setResponse(BackendServer.cmdId("InterestFound"), found);

        // The jump URL starts the tags page by an intent, read from home's shadow and built by the
        // test.
        JumpUrlUtils.startActionFromUrl(home, "txvp://jump.example/interestTag");
        Intent open = shadowOf(home).getNextStartedActivity();
        InterestTagsActivity tags = Robolectric.buildActivity(InterestTagsActivity.class, open).setup().visible().get();
        waitFor(() -> shownTexts(tags).contains("Cats"));
        // The add indicator, then page 1 of the pager without animation, reaches the hot tags.
        tags.findViewById(R.id.select_interest_tags_add_indicator).performClick();
        ((ViewPager) tags.findViewById(R.id.select_interest_tags_view_pager)).setCurrentItem(1, false);
        waitFor(() -> shownTexts(tags).contains("Cooking"));
        // The follow button is found by its text 关注; the result must be true.
        assertTrue(PersonalPagesTest.click(tags, "关注"));
        waitFor(() -> !backend.getReceived(BackendServer.cmdId("WriteUsrInter")).isEmpty());
        WriteUsrInterRequest sent = (WriteUsrInterRequest) backend.getReceived(BackendServer.cmdId("WriteUsrInter")).get(0);
        // The request must carry action type 1 and exactly the followed tag's id t2; afterwards
        // the page must show 已关注.
        assertEquals(1, sent.cActionType);
        assertEquals(Arrays.asList("t2"), sent.vecInterInfo);
        assertTrue(shownTexts(tags).contains("已关注"));
    }

    @Test
    public void showAllOpensTheTagGridAgainAfterATapOutsideClosedIt() throws Exception {
        // The explore page is opened by a jump URL and built from the intent it started.
        JumpUrlUtils.startActionFromUrl(home, "txvp://jump.example/interestFind");
        InterestExploreActivity explore = Robolectric.buildActivity(InterestExploreActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        View decor = explore.getWindow().getDecorView();
        View showAll = explore.findViewById(R.id.show_all);
        // The popup is read from the activity's field so its showing state can be checked
        // directly.
        PopupWindow grid = ReflectionHelpers.getField(explore, "popupWindow");
        assertEquals(showAll, Finger.tap(decor, showAll, false));
        assertTrue(grid.isShowing());
        // the grid's window takes the touch outside it (here above it, on the button) and closes
        long t = SystemClock.uptimeMillis();
        // y = -10 is 10 px above the popup window's top, so the down lands outside its content.
        grid.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, -10, 0));
        assertFalse(grid.isShowing());
        // The button, no longer covered by the popup, must open it again on a second finger's tap.
        Finger.tap(decor, showAll, false);
        assertTrue(grid.isShowing());
    }

    /**
     * Both id fields get the same value; the follow request's ids are checked against it.
     */
    private static TagDiscoverItem tagItem(String id, String name) {
        TagDiscoverItem item = new TagDiscoverItem();
        item.strTagId = id;
        item.id = id;
        item.strTagName = name;
        return item;
    }

    private static List<String> shownTexts(android.app.Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first: a view that isn't VISIBLE is skipped with all its children, even a child that
     * is itself VISIBLE; each TextView's text is added, a null text as "null".
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
