package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.assertOnScreen;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.loginWith;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXStandIn;
import com.tencent.update.frame.AppGlobalSetting;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Browser;
import com.tencent.videopioneer.host.Finger;
import com.tencent.videopioneer.ona.protocol.jce.ShareRequest;
import com.tencent.videopioneer.ona.model.VideoShareInfoModel;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.WeixinShare;
import com.tencent.videopioneer.ona.share.sinalogin.SinaOuthActivity;
import com.tencent.videopioneer.ona.shareui.ShareActivity;
import com.tencent.videopioneer.ona.shareui.ShareIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * The feed's detail pane shares its video (data/share: the hot feed of data/screens2 and the
 * video's share texts): the toolbar's share opens the share panel, whose WeChat friend icon sends
 * the video's title and link to WeChat, whose Weibo icon asks for the Weibo login first, and
 * whose cancel closes the panel without sending.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailShareTest {
    private final BackendServer backend = new BackendServer();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        WtloginHelper.reset();
        WelcomeStartTest.resetLogin();
        WXStandIn.reset();
        // the share singletons keep the previous test's application, as a new process would not
        for (Class<?> c : new Class<?>[] {WeixinShare.class, ShareManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // the Weibo switch that an earlier start's update check saved (the panel's icons are made with the page)
        AppGlobalSetting.getInstance(RuntimeEnvironment.getApplication()).setSina(true);
        backend.start(0, new File("src/test/resources/data/share"));
        backend.pointApp();
        home = Robolectric.buildActivity(HomeActivity.class, loginWith(R.id.qq_login)).setup().visible().get();
        waitFor(() -> home.findViewById(R.id.hot_item_title) != null);
        home.findViewById(R.id.hot_item_title).performClick();
        waitFor(() -> home.findViewById(R.id.detail_toolbar).isShown());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void weChatFriendGetsTheVideosTitleAndLink() throws Exception {
        GridView grid = openPanel();
        tap(grid, 105);
        waitFor(() -> !WXStandIn.sentRequests().isEmpty());
        List<BaseReq> sent = WXStandIn.sentRequests();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Cat plays the piano", req.message.title);
        assertEquals("http://videoshare.example/v1001", ((WXVideoObject) req.message.mediaObject).videoUrl);
    }

    @Test
    public void weiboSharesThroughTheBackendWithTheTokenOfTheWeiboLogin() throws Exception {
        tap(openPanel(), 101);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(SinaOuthActivity.class.getName(), login.getComponent().getClassName());
        SinaOuthActivity page = Robolectric.buildActivity(SinaOuthActivity.class, login).setup().visible().get();
        WebView web = page.findViewById(R.id.sina_webview);
        // the backend's login address leads to Weibo's page, whose Allow the user taps
        Browser.load(web, shadowOf(web).getLastLoadedUrl());
        Matcher allow = Pattern.compile("href=\"([^\"]*)\"").matcher(Browser.load(web, shadowOf(web).getLastLoadedUrl()));
        assertTrue(allow.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, allow.group(1)));
        Browser.load(web, shadowOf(web).getLastLoadedUrl());
        waitFor(page::isFinishing);

        Intent edit = shadowOf(home).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, edit).setup().visible().get();
        share.findViewById(R.id.titlebar_action).performClick();
        int cmd = BackendServer.cmdId("Share");
        waitFor(() -> !backend.getReceived(cmd).isEmpty());
        ShareRequest sent = (ShareRequest) backend.getReceived(cmd).get(0);
        assertEquals("Cat plays the piano", sent.title);
        assertTrue(sent.sinaAccessToken.startsWith("sina_token_"));
    }

    @Test
    public void cancelClosesThePanelAndAnotherShareShowsItAgain() throws Exception {
        GridView grid = openPanel();
        View cancel = home.findViewById(R.id.share_cancel);
        assertEquals(cancel, Finger.tap(home.getWindow().getDecorView(), cancel, false));
        assertFalse(grid.isShown());
        assertFalse(cancel.isShown());
        assertTrue(WXStandIn.sentRequests().isEmpty());
        // the pane beneath takes the next tap at once: its share opens the panel again
        openPanel();
    }

    /** A finger's tap on the toolbar's share, taken by it; waits for the panel's icons with the video's share texts. */
    private GridView openPanel() throws Exception {
        int asked = backend.getReceived(BackendServer.cmdId("VideoShareInfo")).size();
        View share = home.findViewById(R.id.detail_toolbar).findViewById(R.id.share);
        assertEquals(share, Finger.tap(home.getWindow().getDecorView(), share, false));
        GridView grid = (GridView) home.getShareFragment().getView().findViewById(R.id.share_grid); // the player has one too
        waitFor(() -> grid.isShown() && backend.getReceived(BackendServer.cmdId("VideoShareInfo")).size() > asked);
        waitFor(() -> { // the video's share texts have come back
            VideoShareInfoModel texts = ReflectionHelpers.getField(home.getShareFragment(), "shareInfoModel");
            return grid.getChildCount() > 0 && texts != null && texts.getShareInfo() != null;
        });
        assertOnScreen(grid);
        assertOnScreen(home.findViewById(R.id.share_cancel));
        return grid;
    }

    static void tap(GridView grid, int channel) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ShareIcon) grid.getAdapter().getItem(i)).getId() == channel) {
                View icon = grid.getChildAt(i - grid.getFirstVisiblePosition());
                assertOnScreen(icon);
                assertTrue(Finger.inside(Finger.tap(grid.getRootView(), icon, false), grid)); // a finger's tap, not the panel's cover
                return;
            }
        }
        throw new AssertionError("no icon " + channel + " on the panel");
    }
}
