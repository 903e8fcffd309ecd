/*
 * Drives the app's start screens under Robolectric against a local backend, following each path
 * from the welcome activity to the home feed. setUp rebuilds the backend with a canned three-item
 * feed, points the WeChat web API property at a fresh server, and resets the QQ and WeChat login
 * helpers and the login singletons before each test. Activities never start one another here. Each
 * test reads the intent an activity asked to start from its shadow and builds the next activity
 * from that intent by hand. Background work is awaited with waitFor, which advances the main
 * looper's clock until a condition holds.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.host.LoginBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.mm.sdk.openapi.WXWebStandIn;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.RefreshAuthTokenService;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.adapter.HotAdapter;
import com.tencent.videopioneer.ona.adapter.ItemWrapper;
import com.tencent.videopioneer.ona.base.AppBootstrap;
import com.tencent.videopioneer.ona.protocol.jce.CurLoginToken;
import com.tencent.videopioneer.ona.protocol.jce.IconTagText;
import com.tencent.videopioneer.ona.protocol.jce.STWxRefreshTokenRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagResponse;
import com.tencent.videopioneer.views.TLAutoPlayListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import oicq.wlogin_sdk.request.WtloginHelper;

/** The app's start (guide, login, splash) and the ways from it to the home feed. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {
    /**
     * Started anew by setUp for each test and stopped in tearDown; tests give it canned responses
     * per command id and read back the requests it received.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = LoginBackend.startWithLogin();
        // Every home feed in these tests is answered with three items titled "v1 title" to "v3
        // title" (see feed), which the feed assertions compare against the first three rows.
        backend.setResponse(BackendServer.cmdId("TimeLineRmdList"), feed("v1", "v2", "v3"));
        // The WeChat web API base comes from this system property, so it is set before any login
        // runs; the refresh test later reads that server's request log.
        System.setProperty("videopioneer.wx.api", WXWebStandIn.start());
        WXStandIn.reset();
        WtloginHelper.reset();
        resetLogin();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLoginPageLeadsThroughTagChoiceToHome() throws Exception {
        // the chosen tag becomes the user's tag that the interest-tags screen reads (as links.txt)
        int chosen = BackendServer.cmdId("UserTasteTag"), userTags = BackendServer.cmdId("GetUserTagList");
        backend.link(chosen, "userTags.0", userTags, "userTags");
        backend.link(chosen, "userTags.0.tag.text", userTags, "userTags.0.strTagName");
        // The tag-choice step receives two tags, so two chips are expected on its screen below.
        UserTasteTagResponse tags = new UserTasteTagResponse();
        tags.oldUser = false;
        tags.userTags = new ArrayList(Arrays.asList(tag("t1", "Cats"), tag("t2", "Cooking")));
        backend.setResponse(BackendServer.cmdId("UserTasteTag"), tags);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        // With no earlier launch, the welcome activity finishes during create and asks for the
        // guide instead.
        assertTrue(welcome.isFinishing());
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ((ViewPager) guide.findViewById(R.id.welcome_page)).setCurrentItem(3, false);
        idle();
        guide.findViewById(R.id.qqView).performClick();
        // The click starts an entry activity; building it hands the sign-in answer back, after
        // which the guide itself starts the tag-choice screen.
        openEntry(shadowOf(guide).getNextStartedActivity());
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // only capture effectively final locals.
        final Intent[] select = new Intent[1];
        waitFor(() -> (select[0] = shadowOf(guide).getNextStartedActivity()) != null);
        assertEquals(SelectTagActivity.class.getName(), select[0].getComponent().getClassName());

        SelectTagActivity selectTag = Robolectric.buildActivity(SelectTagActivity.class, select[0]).setup().get();
        ViewGroup chips = (ViewGroup) selectTag.findViewById(R.id.tags_container);
        assertEquals(2, chips.getChildCount());
        // Picks the second chip ("Cooking", id t2), then submits with the bottom bar.
        chips.getChildAt(1).findViewById(R.id.tag).performClick();
        selectTag.findViewById(R.id.bottom_layout).performClick();
        waitFor(selectTag::isFinishing);
        List sent = backend.getReceived(BackendServer.cmdId("UserTasteTag"));
        // The last request received for this command is the submit made by the click above.
        UserTasteTagRequest submit = (UserTasteTagRequest) sent.get(sent.size() - 1);
        assertEquals(2, submit.option);
        assertEquals("t2", ((AttributeTag) submit.userTags.get(0)).id);

        // Results are not passed between these hand-built activities, so the tag screen's OK
        // result is delivered to the guide here; the guide then starts home and clears the
        // first-launch flag.
        shadowOf(guide).receiveResult(select[0], Activity.RESULT_OK, new Intent());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppBootstrap.isFirstLaunch(app));

        InterestTagsActivity interests = Robolectric.buildActivity(InterestTagsActivity.class).setup().visible().get();
        // Through the links set up at the start, the GetUserTagList answer carries the submitted
        // tag, so "Cooking" appears among the text views of the tag group.
        waitFor(() -> texts(interests.findViewById(R.id.my_interest_tag_group), new ArrayList<String>())
                .contains("Cooking"));
    }

    @Test
    public void loggedOutStartOpensTheLoginScreen() {
        // Clearing the flag skips the guide; with no login, the welcome activity then finishes and
        // starts the login screen.
        AppBootstrap.clearFirstLaunch(app);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
        assertTrue(welcome.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqLoginOnTheLoginScreenEndsOnTheHomeFeed() throws Exception {
        Intent home = loginWith(R.id.qq_login);
        assertEquals(2, LoginManager.getInstance().getMajorLoginType());
        // subList(0, 3) lets the list hold more video rows than the three answered; only the first
        // three must match, in order.
        assertEquals(Arrays.asList("v1 title", "v2 title", "v3 title"), feedTitles(startHome(home)).subList(0, 3));
    }

    @Test
    public void weChatLoginOnTheLoginScreenEndsOnTheHomeFeed() throws Exception {
        Intent home = loginWith(R.id.wx_login);
        assertEquals(1, LoginManager.getInstance().getMajorLoginType());
        assertEquals(Arrays.asList("v1 title", "v2 title", "v3 title"), feedTitles(startHome(home)).subList(0, 3));
        // the login's loading dialog is gone before the login page closes
        Dialog loading = ShadowDialog.getLatestDialog();
        // getLatestDialog is null if no dialog was ever shown, which also passes.
        assertTrue(loading == null || !loading.isShowing());
    }

    @Test
    public void weChatLoginIsRefreshedByTheRefreshServiceThenByTheHomePageFromTheSavedToken() throws Exception {
        // Earlier requests to the WeChat web server are counted, so only those made by this test
        // are compared below.
        int asked = WXWebStandIn.getRequests().size();
        Intent home = loginWith(R.id.wx_login);
        String loginToken = WXLoginManager.getInstance().getLoginInfo().getAccessToken();
        startHome(home);
        // the home page starts RefreshAuthTokenService, which refreshes at once, and 5 s after it was
        // created refreshes again itself (HomeLoginRefreshTask), from the tokens the first refresh saved
        Intent service = shadowOf(app).getNextStartedService();
        // getNextStartedService pops one intent per call; other services started by home are
        // skipped until the refresh service's intent comes up.
        while (!RefreshAuthTokenService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // A started service is only recorded, not run, so the test creates it and delivers one
        // start command itself.
        Robolectric.buildService(RefreshAuthTokenService.class, service).create().startCommand(0, 1);
        int up = BackendServer.cmdId("STWxRefreshToken");
        // waitFor moves the clock 100 ms a round, so the delayed second refresh fires within about
        // 50 rounds of looper time.
        waitFor(() -> backend.getReceived(up).size() == 2);

        String first = wxToken((STWxRefreshTokenRequest) backend.getReceived(up).get(0));
        String second = wxToken((STWxRefreshTokenRequest) backend.getReceived(up).get(1));
        // Each backend refresh carries the token from the WeChat refresh just before it, so the
        // login token, the first and the second all differ, and the second stays saved and still
        // valid.
        assertNotEquals(loginToken, first);
        assertNotEquals(first, second);
        assertEquals(second, WXLoginManager.getInstance().getLoginInfo().getAccessToken());
        assertTrue(WXWebStandIn.isAccessTokenValid(second));
        // One code exchange at login, then one web refresh for each of the two backend refreshes,
        // in that order.
        assertEquals(Arrays.asList("/sns/oauth2/access_token", "/sns/oauth2/refresh_token", "/sns/oauth2/refresh_token"),
                WXWebStandIn.getRequests().subList(asked, WXWebStandIn.getRequests().size()));
        assertEquals(1, LoginManager.getInstance().getMajorLoginType());
    }

    /** The WeChat access token that a refresh request carries to the backend. */
    private static String wxToken(STWxRefreshTokenRequest request) {
        // Returns the first entry with key type 100, decoding its bytes with the platform default
        // charset; gives null if no entry has that type.
        for (CurLoginToken token : request.vecLoginToken) {
            if (token.TokenKeyType == 100) {
                return new String(token.TokenValue);
            }
        }
        return null;
    }

    @Test
    public void loggedInStartShowsTheSplashThenTheHomeFeed() throws Exception {
        loginWith(R.id.qq_login);
        AppBootstrap.clearFirstLaunch(app);
        // setup runs through resume, so the splash's hand-off is scheduled on the main looper but
        // has not run yet.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(welcome.isFinishing());
        assertNotNull(welcome.findViewById(R.id.cover_img));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        // Moving the paused clock 2100 ms lets the splash's timer fire; before that, nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals(Arrays.asList("v1 title", "v2 title", "v3 title"), feedTitles(startHome(home)).subList(0, 3));
    }

    @Test
    public void actionUrlGivenToTheStartIsCarriedToHomeWhichOpensItsTarget() throws Exception {
        loginWith(R.id.qq_login);
        AppBootstrap.clearFirstLaunch(app);
        // The URL goes in as an extra on the start intent and must reach home unchanged through
        // the splash.
        Intent start = new Intent(app, WelcomeActivity.class).putExtra("actionUrl", "txvp://jump.example/setting");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals("txvp://jump.example/setting", home.getStringExtra("actionUrl"));
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Building home with that intent makes it open the URL's target during setup, so its first
        // started activity is the settings page.
        Intent target = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), target.getComponent().getClassName());
    }

    /** Logs in on the login screen with the button BUTTON; gives the intent of the home page it opens. */
    static Intent loginWith(int button) throws Exception {
        // Works for the QQ or WeChat button alike; other tests also call it just to be logged in
        // before checking the start screens.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        Intent entry = shadowOf(login).getNextStartedActivity();
        openEntry(entry);
        final Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        return home[0];
    }

    /** The sign-in stand-in's answer comes back through the app's entry activity (QQ's or WeChat's). */
    private static void openEntry(Intent entry) throws Exception {
        // Builds whatever activity class the intent's component names, and runs only create on it.
        Robolectric.buildActivity(Class.forName(entry.getComponent().getClassName()).asSubclass(Activity.class),
                entry).create();
    }

    private HomeActivity startHome(Intent intent) throws Exception {
        // setup plus visible gives the list attached views, then the method waits for at least
        // three video rows to appear.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
        waitFor(() -> feedTitles(home).size() >= 3);
        return home;
    }

    static List<String> feedTitles(Activity home) {
        // The pull-to-refresh view wraps a ListView whose adapter is wrapped again for header
        // views, so HotAdapter is unwrapped to read its items; rows whose data is not an
        // RmdVideoItem are skipped, leaving only video titles in adapter order.
        TLAutoPlayListView2 list = (TLAutoPlayListView2) home.findViewById(R.id.channel_listview);
        HotAdapter adapter = (HotAdapter) ((HeaderViewListAdapter) ((ListView) list.getRefreshableView())
                .getAdapter()).getWrappedAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object data = ((ItemWrapper) adapter.getItem(i)).data;
            if (data instanceof RmdVideoItem) {
                titles.add(((RmdVideoItem) data).title);
            }
        }
        return titles;
    }

    /**
     * For example, feed("v1", "v2") gives items v1 and v2 titled "v1 title" and "v2 title", with
     * pageContext "page-v1". At least one vid is needed, since vids[0] names the page.
     */
    static TimeLineRmdListResponse feed(String... vids) {
        TimeLineRmdListResponse response = new TimeLineRmdListResponse();
        response.itemList = new ArrayList<RmdVideoItem>();
        for (String vid : vids) {
            RmdVideoItem item = new RmdVideoItem();
            item.id = vid;
            item.vid = vid;
            item.title = vid + " title";
            item.pageContext = "ctx-" + vid;
            response.itemList.add(item);
        }
        response.pageContext = "page-" + vids[0];
        return response;
    }

    private static AttributeTag tag(String id, String text) {
        AttributeTag tag = new AttributeTag();
        tag.id = id;
        tag.tag = new IconTagText();
        tag.tag.text = text;
        return tag;
    }

    /** The texts of the text views under VIEW, added to INTO. */
    private static List<String> texts(View view, List<String> into) {
        // Recurses depth-first, so texts are added in child order; views that are neither a group
        // nor a TextView add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        } else if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        return into;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on 100 ms a round (animations end), until DONE holds. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds: at 100 ms of looper time each, that is 20 s of app time, with a 50 ms
        // real pause per round for background threads. The condition is checked only after an
        // idle, so even one that is already true costs a round.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Drops the login singletons, as a new process would, so they read the (fresh) stored state. */
    static void resetLogin() throws Exception {
        LoginBackend.restartLogin();
    }
}
