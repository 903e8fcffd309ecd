/*
 * Drives the user's own page, another person's page and the remind-friends screen under
 * Robolectric against a local backend server that answers each command id with the JSON set for
 * it. setUp starts the backend, clears the click-time guard in AppUtils, logs in through the login
 * page and sets the video list answer that every test's page asks for. Each test builds a host
 * activity that starts the screen, takes that start with open(), polls the running clock until the
 * expected texts show, then checks view visibility and the last request the backend received. The
 * static helpers walk the view tree to read texts and to tap the view showing a given text.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.host.LoginBackend.startWithLogin;

import static com.tencent.videopioneer.host.Waits.waitForRunningClock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.host.LoginBackend;
import com.tencent.videopioneer.component.login.ui.QQEntryActivity;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.model.VideoShareInfoModel;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoShareInfoRequest;
import com.tencent.videopioneer.views.PullToRefreshListView2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import oicq.wlogin_sdk.request.WtloginHelper;

/** The user's own page, another person's page and reminding a friend of a video, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {
    /**
     * A format template: %s takes the actor's name and %d the actor's id, and its two tags are
     * what the pages show joined as "Cats  Cooking".
     */
    static final String PERSON = "{\"person\": {\"actorName\": \"%s\", \"actorId\": %d,"
            + " \"tagTotalCount\": 2, \"tagDiscoverList\": [{\"strTagId\": \"11\", \"strTagName\": \"Cats\"},"
            + " {\"strTagId\": \"12\", \"strTagName\": \"Cooking\"}]}}";
    /**
     * One group holding two items; the own-page test expects this group's time shown as a date
     * text, and the other-person test checks that text is absent.
     */
    static final String VIDEOS = "{\"hasNextPage\": false, \"videoGroups\": [{\"time\": 1700000000, \"videoItems\": ["
            + "{\"@class\": \"vidpioneer.RmdVideoItem\", \"id\": \"v1\", \"vid\": \"v1\", \"cIdType\": 1,"
            + " \"richReasonList\": [], \"title\": \"Cat jumps\"},"
            + "{\"@class\": \"vidpioneer.RmdVideoItem\", \"id\": \"v2\", \"vid\": \"v2\", \"cIdType\": 1,"
            + " \"richReasonList\": [], \"title\": \"Noodle soup\"}]}]}";

    /**
     * Started fresh in each setUp and stopped in each tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The server must already run when login() below goes through the login page.
        backend = startWithLogin();
        // the tap of the test before, in this JVM, is no double tap of this test's first one
        Field lastClick = AppUtils.class.getDeclaredField("lastClickTime");
        // The field is static, so it is set on a null instance; 0 puts the last tap far back.
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // The test that opens the user's own page reads the user id and nickname from the
        // LoginManager this login fills.
        login();
        // Set once here since every test's screens load the video list; each test adds the other
        // commands it needs.
        backend.setResponseJson(BackendServer.cmdId("GetOptionVideoList"), VIDEOS);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void ownPageShowsTheNameTagsAndVideosByDate() throws Exception {
        // Gives the name "Me" and the id 123456 that the last assertion expects as the video
        // list's personId.
        backend.setResponseJson(BackendServer.cmdId("GetPersonInfo"), String.format(PERSON, "Me", 123456));
        Activity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        // The host starts the profile screen from these arguments: user id, nickname, an empty
        // string and "HomeActivity"; open() then takes that start.
        JumpUrlUtils.startAction("profile", host, new String[] {LoginManager.getInstance().getUserId(),
                LoginManager.getInstance().getUserNickname(), "", "HomeActivity"});
        final Activity page = open(host, PersonalPageActivity.class);
        // the person's info and the video list are two answers, in either order
        waitForRunningClock(() -> texts(page).containsAll(List.of("Me", "Cats  Cooking", "2023年11月14日", "Cat jumps",
                "Noodle soup")));
        // The setting view is shown only on the user's own page; the other-person test expects it
        // GONE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.setting).getVisibility());
        assertEquals(123456L, lastVideoListRequest().personId);
    }

    @Test
    public void anotherPersonsPageOpensFromAReminderAndShowsTheirVideos() throws Exception {
        backend.setResponseJson(BackendServer.cmdId("GetPersonInfo"), String.format(PERSON, "Bob", 30003));
        // A single reminder of type 3 about Bob, whose comment text is what the message list is
        // waited on for.
        backend.setResponseJson(BackendServer.cmdId("GetRemindMsgList"), "{\"isOver\": true, \"msgList\": ["
                + "{\"@class\": \"feed.RemindMsg\", \"type\": 3, \"person\": {\"actorName\": \"Bob\", \"actorId\": 30003},"
                + " \"time\": 1700000000, \"comment\": \"Bob follows you\"}]}");
        final Activity messages = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        waitForRunningClock(() -> texts(messages).contains("Bob follows you"));
        // Taps the text "Bob"; click() hands the tap up to its nearest clickable ancestor.
        click(messages, "Bob");
        final Activity page = open(messages, PersonalPageActivity.class);
        waitForRunningClock(() -> texts(page).containsAll(List.of("Bob", "Cats  Cooking", "Cat jumps", "Noodle soup")));

        // The date text the own page shows is not among the visible texts here.
        assertTrue(!texts(page).contains("2023年11月14日"));
        assertEquals(View.GONE, page.findViewById(R.id.setting).getVisibility());
        assertEquals(30003L, lastVideoListRequest().personId);
    }

    @Test
    public void anotherPersonsPageOpensFromTheirAvatarInAChat() throws Exception {
        backend.setResponseJson(BackendServer.cmdId("GetPersonInfo"), String.format(PERSON, "Bob", 30003));
        backend.setResponseJson(BackendServer.cmdId("ChatMsgList"), "{\"cIsMsgOver\": 1, \"vecMsgList\": [{\"ddwMsgId\": 1,"
                + " \"strContent\": \"Hi there\", \"stPublisher\": {\"actorName\": \"Bob\", \"actorId\": 30003}}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class);
        // The chat screen takes the other person's id and name from the query of this action URL.
        intent.putExtra("actionUrl", "txvp://v.qq.com/ChatListActivity?personId=30003&personName=Bob");
        final Activity chat = Robolectric.buildActivity(ChatListActivity.class, intent).setup().visible().get();
        waitForRunningClock(() -> texts(chat).contains("Hi there"));
        // The avatar opens PersonalPageActivityNew, not PersonalPageActivity; open() fails on the
        // class name otherwise.
        chat.findViewById(R.id.oppsite_user).performClick();
        final Activity page = open(chat, PersonalPageActivityNew.class);
        // The inner ListView of the pull-to-refresh view; its rows are read through the adapter so
        // rows out of sight count too.
        final ListView videos = (ListView) ((PullToRefreshListView2) page.findViewById(R.id.listView)).getRefreshableView();
        waitForRunningClock(() -> rowTexts(videos).containsAll(List.of("Cat jumps", "Noodle soup")));

        assertTrue(texts(page).contains("Bob"));
        assertEquals(View.GONE, page.findViewById(R.id.setView).getVisibility());
        assertEquals(30003L, lastVideoListRequest().personId);
    }

    @Test
    public void remindingAFriendHandsThemBackForTheVideo() throws Exception {
        // Two friends; the page is expected to show the letter headers "A" and "B" next to the
        // names.
        backend.setResponseJson(BackendServer.cmdId("GetKankanFriendList"), "{\"friendList\": ["
                + "{\"actorName\": \"Bob\", \"actorId\": 30003}, {\"actorName\": \"Amy\", \"actorId\": 40004}]}");
        Activity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        RmdVideoItem video = new RmdVideoItem();
        video.vid = "v1";
        video.title = "Cat jumps";
        RemindFriendsActivity.start(host, video);
        final RemindFriendsActivity page = open(host, RemindFriendsActivity.class);
        waitForRunningClock(() -> texts(page).containsAll(List.of("A", "Amy", "B", "Bob")));
        // Picking a friend ends the page with a result, checked below without further waiting.
        click(page, "Bob");

        assertTrue(page.isFinishing());
        assertEquals(321, shadowOf(page).getResultCode());
        // The extra's key is spelled as the page writes it; it holds a list of AtNode.
        List<?> chosen = (List<?>) shadowOf(page).getResultIntent().getSerializableExtra("SELECTD_FRIENDS");
        assertEquals(1, chosen.size());
        assertEquals(30003L, ((AtNode) chosen.get(0)).vuid);
        // The chosen name comes back with an "@" in front.
        assertEquals("@Bob", ((AtNode) chosen.get(0)).name);
        int share = BackendServer.cmdId("VideoShareInfo");
        // The share info request for the video is waited for, as it reaches the backend later than
        // the tap.
        waitForRunningClock(() -> !backend.getReceived(share).isEmpty());
        assertEquals("v1", ((VideoShareInfoRequest) backend.getReceived(share).get(0)).vid);
    }

    @Test
    public void invitingAWeChatFriendSendsThemTheVideo() throws Exception {
        // Share info with a title and URL under the key "105"; the title is what the sent message
        // must carry.
        backend.setResponseJson(BackendServer.cmdId("VideoShareInfo"), "{\"shareInfo\": {\"105\": {\"shareTitle\": \"Cat jumps\","
                + " \"shareUrl\": \"http://v.example/play?vid=v1\"}}}");
        WXStandIn.reset();
        Activity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        RmdVideoItem video = new RmdVideoItem();
        video.vid = "v1";
        RemindFriendsActivity.start(host, video);
        final RemindFriendsActivity page = open(host, RemindFriendsActivity.class);
        // The page's private model is read by reflection so the tap waits until the share info has
        // loaded.
        Field shareModel = RemindFriendsActivity.class.getDeclaredField("shareModel");
        shareModel.setAccessible(true);
        waitForRunningClock(() -> ((VideoShareInfoModel) shareModel.get(page)).getShareInfo() != null);
        click(page, "邀请微信好友");
        waitForRunningClock(() -> !WXStandIn.sentRequests().isEmpty());

        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXStandIn.sentRequests().get(0);
        // WXSceneSession sends to a chat, not to the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("Cat jumps", sent.message.title);
    }

    /**
     * The newest request is last in the list; with none received, get(-1) throws.
     */
    private GetOptionVideoListRequest lastVideoListRequest() {
        List<?> got = backend.getReceived(BackendServer.cmdId("GetOptionVideoList"));
        return (GetOptionVideoListRequest) got.get(got.size() - 1);
    }

    // ---- shared by the tests of these screens ----


    /** A QQ login as the user makes it on the login page, with the sign-in stand-in. */
    static void login() throws Exception {
        // Login state from an earlier test is cleared before the login page is built.
        LoginBackend.restartLogin();
        WtloginHelper.reset();
        Activity loginPage = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginPage.findViewById(R.id.qq_login).performClick();
        // The QQ entry screen is built from the intent the login page started, and only created.
        Robolectric.buildActivity(QQEntryActivity.class, shadowOf(loginPage).getNextStartedActivity()).create();
        waitForRunningClock(() -> LoginManager.getInstance().isLogined());
        // Empties the queue of started intents so the next one a test reads is one it caused
        // itself.
        while (shadowOf(loginPage.getApplication()).getNextStartedActivity() != null) {
            // the home page that the login page opens is not under test here
        }
    }

    /** The activity of TYPE that FROM started (after the main looper ran), created and shown. */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // A one-slot array, since the lambda can only assign into an effectively final variable.
        final Intent[] next = new Intent[1];
        // Polls until the source activity has started something, keeping that intent.
        waitForRunningClock(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The intent must name TYPE, so a start of the wrong screen fails here.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().visible().get();
    }


    /** The texts of the visible text views on the screen. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        // Starts at the decor view so the whole window is walked in tree order.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view prunes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of all rows of LIST, those scrolled out of sight too. */
    static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each row anew; collect still skips rows
            // that are not visible.
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out;
    }

    /** Taps the visible view showing TEXT as a user does: its nearest clickable view gets the click. */
    static boolean click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs until a clickable view or until the parent is no longer a View, which ends at the
        // view root.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // Returns performClick's result: true when a click listener ran.
        return view.performClick();
    }

    /** The visible text view showing TEXT. */
    static TextView find(View view, String text) {
        // contentEquals compares the characters only, so styled text still matches.
        return (TextView) Views.find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }
}
