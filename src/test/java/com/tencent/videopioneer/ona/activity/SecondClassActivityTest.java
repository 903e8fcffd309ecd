/*
 * Checks the category page (SecondClassActivity), its related-interest list and the V+ channel
 * list (VPlusListActivity) against a signed-in BackendServer. setUp loads canned answers with two
 * classes, one page holding one channel, and a category of two videos. It also links a follow
 * request's cActionType into the first channel's cIsAddByUser in later list answers, which lets a
 * follow persist across a reload. Pages are reached through JumpUrlUtils or Robolectric and read
 * with the PersonalPagesTest helpers, while waitForRunningClock polls until the expected text
 * appears.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.PersonalPagesTest.click;
import static com.tencent.videopioneer.ona.activity.PersonalPagesTest.login;
import static com.tencent.videopioneer.ona.activity.PersonalPagesTest.open;
import static com.tencent.videopioneer.ona.activity.PersonalPagesTest.rowTexts;
import static com.tencent.videopioneer.host.LoginBackend.startWithLogin;
import static com.tencent.videopioneer.ona.activity.PersonalPagesTest.texts;
import static com.tencent.videopioneer.host.Waits.waitForRunningClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetClassVppListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RelativeInterestRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A category (second class) page: its videos and its related interests; and the V+ channel list:
 * its class tabs, its pages, following a channel and opening one.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondClassActivityTest {
    /**
     * PAGE takes hasNext, the page context and the joined list items. Each test fills it with
     * CHANNEL entries.
     */
    private static final String PAGE = "{\"hasNext\": %s, \"pageContext\": \"%s\", \"vppList\": [%s]}";
    /**
     * For example, format(CHANNEL, "701", "Cat club", 41, "Cat") gives tag 701 with 41 followers
     * and the description "Cat videos"; the list shows the count as 41人关注.
     */
    private static final String CHANNEL = "{\"strTagId\": \"%s\", \"strTagName\": \"%s\", \"type\": \"7\","
            + " \"ddwFollowNum\": %d, \"desc\": \"%s videos\"}";
    /**
     * The same value fills both id and vid, and richReasonList is left empty.
     */
    private static final String VIDEO = "{\"id\": \"%s\", \"vid\": \"%s\", \"cIdType\": 1, \"richReasonList\": [],"
            + " \"title\": \"%s\"}";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The server is started with a login first; login() then signs the app in before any
        // answers are set.
        backend = startWithLogin();
        login();
        backend.setResponseJson(BackendServer.cmdId("GetRecomClassList"), "{\"vecClassInfo\": ["
                + "{\"classId\": 1, \"sClassName\": \"Pets\"}, {\"classId\": 2, \"sClassName\": \"Food\"}]}");
        backend.setResponseJson(BackendServer.cmdId("GetClassVppList"), String.format(PAGE, false, "",
                String.format(CHANNEL, "701", "Cat club", 41, "Cat")));
        // Ties the follow request to the channel list answers: the cActionType of a WriteUsrInter
        // request becomes cIsAddByUser of vppList item 0 in later GetClassVppList answers.
        backend.link(BackendServer.cmdId("WriteUsrInter"), "cActionType",
                BackendServer.cmdId("GetClassVppList"), "vppList.0.cIsAddByUser");
        // isOver 1 marks the two videos as the whole category. tagDesc supplies the name Cats and
        // the description openCategory waits for.
        backend.setResponseJson(BackendServer.cmdId("SecondClassPage"), "{\"isOver\": 1, \"VideoNum\": 2,"
                + " \"tagDesc\": {\"strTagId\": \"11\", \"strTagName\": \"Cats\", \"type\": \"1\", \"desc\": \"All about cats\"},"
                + " \"itemList\": [" + String.format(VIDEO, "v1", "v1", "Cat jumps") + ","
                + String.format(VIDEO, "v3", "v3", "Kitten sleeps") + "]}");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SecondClassActivity openCategory() throws Exception {
        // JumpUrlUtils needs an activity to start from; this plain CommonActivity plays the
        // caller.
        Activity host = Robolectric.buildActivity(CommonActivity.class).setup().get();
        // The first argument, 11, is the category id that must reach the SecondClassPage request.
        JumpUrlUtils.startAction("secondclassification", host, new String[] {"11", "Cats", "1"});
        final SecondClassActivity page = open(host, SecondClassActivity.class);
        waitForRunningClock(() -> texts(page).contains("All about cats"));
        return page;
    }

    private static ListView list(Activity page, int id) {
        // The list ids name pull-to-refresh wrappers; the ListView inside is what holds the rows.
        return (ListView) ((PullToRefreshListView2) page.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theCategoryPageListsItsVideos() throws Exception {
        SecondClassActivity page = openCategory();
        assertTrue(texts(page).contains("Cats"));
        List<String> rows = rowTexts(list(page, R.id.channel_listview));
        assertTrue(rows.toString(), rows.containsAll(List.of("Cat jumps", "Kitten sleeps")));
        assertEquals("11", ((SecondClassPageRequest) backend.getReceived(BackendServer.cmdId("SecondClassPage")).get(0)).classId);
    }

    @Test
    public void theRelatedInterestsOfTheCategoryOpen() throws Exception {
        // Builds a related-interest card, serializes it with JceOutputStream and stores the bytes
        // under key 0 of a card map. The card is added to the response that getResponse returns
        // for SecondClassPage.
        TagDiscover related = new TagDiscover();
        related.title = "相关兴趣";
        related.tagList = new ArrayList<TagDiscoverItem>();
        related.tagList.add(tag("21", "Dogs", 9));
        JceOutputStream out = new JceOutputStream();
        related.writeTo(out);
        HashMap<Integer, byte[]> card = new HashMap<Integer, byte[]>();
        card.put(0, out.toByteArray());
        SecondClassPageResponse withCard = (SecondClassPageResponse) backend.getResponse(BackendServer.cmdId("SecondClassPage"));
        withCard.cards = new ArrayList();
        withCard.cards.add(card);
        backend.setResponseJson(BackendServer.cmdId("RelativeInterest"), "{\"hasNext\": false, \"tagList\": ["
                + "{\"id\": \"21\", \"strTagId\": \"21\", \"strTagName\": \"Dogs\", \"type\": \"1\", \"ddwFollowNum\": 9},"
                + "{\"id\": \"22\", \"strTagId\": \"22\", \"strTagName\": \"Birds\", \"type\": \"1\", \"ddwFollowNum\": 3}]}");
        final SecondClassActivity page = openCategory();
        final ListView videos = list(page, R.id.channel_listview);
        // Moving to the last row brings the card below the videos into view, so its 全部 entry can
        // be found and tapped.
        videos.setSelection(videos.getCount() - 1);
        waitForRunningClock(() -> texts(page).contains("全部"));
        click(page, "全部");
        final RelatedInterestActivity interests = open(page, RelatedInterestActivity.class);
        final ListView rows = list(interests, R.id.mylist);
        waitForRunningClock(() -> rowTexts(rows).containsAll(List.of("Dogs", "Birds")));
        // The related-interest request carries the category id, 11, as strTagId.
        assertEquals("11", ((RelativeInterestRequest) backend.getReceived(BackendServer.cmdId("RelativeInterest")).get(0)).strTagId);
    }

    private static TagDiscoverItem tag(String id, String name, long followers) {
        TagDiscoverItem item = new TagDiscoverItem();
        item.strTagId = id;
        item.strTagName = name;
        item.type = "1";
        item.ddwFollowNum = followers;
        return item;
    }

    private VPlusListActivity openList() throws Exception {
        // visible() comes after setup() so the activity's window is shown before its texts are
        // read and clicked.
        final VPlusListActivity list = Robolectric.buildActivity(VPlusListActivity.class).setup().visible().get();
        waitForRunningClock(() -> texts(list).contains("Cat club"));
        return list;
    }

    @Test
    public void theListShowsTheClassesAndLoadsTheNextPageAtItsEnd() throws Exception {
        // hasNext true and context p2 make the list ask again. The same channel is on every page,
        // so after a second page Cat club appears at least twice.
        backend.setResponseJson(BackendServer.cmdId("GetClassVppList"), String.format(PAGE, true, "p2",
                String.format(CHANNEL, "701", "Cat club", 41, "Cat")));
        final VPlusListActivity page = openList();
        assertTrue(texts(page).containsAll(List.of("Pets", "Food", "41人关注")));
        final ListView list = list(page, R.id.listView);
        list.setSelection(list.getCount() - 1);
        // the next page, asked for with the first page's context, comes after the first
        waitForRunningClock(() -> "p2".equals(lastPageContext())
                && rowTexts(list).stream().filter("Cat club"::equals).count() >= 2);
    }

    @Test
    public void theLoadingTipGoesOnceTheClassesShow() throws Exception {
        // openList has already waited for the channel to show, so by then the loading tip must be
        // gone.
        assertEquals(View.GONE, openList().findViewById(R.id.interest_tip_view).getVisibility());
    }

    @Test
    public void followAndUnfollowChangeTheButtonAndCountAndStickAfterAReload() throws Exception {
        VPlusListActivity page = openList();
        click(page, "关注");
        waitForRunningClock(() -> backend.getReceived(BackendServer.cmdId("WriteUsrInter")).size() == 1);
        // A follow is sent with cActionType 1.
        assertEquals(1, ((WriteUsrInterRequest) backend.getReceived(BackendServer.cmdId("WriteUsrInter")).get(0)).cActionType);
        final VPlusListActivity followed = page;
        // The shown count rises by one, from the answer's 41 to 42.
        waitForRunningClock(() -> texts(followed).containsAll(List.of("已关注", "42人关注")));

        page.finish();
        // Reopening sends a fresh list request. Its answer reports the followed state through the
        // link set up in setUp.
        final VPlusListActivity reloaded = openList();
        assertTrue(texts(reloaded).contains("已关注"));
        click(reloaded, "已关注");
        waitForRunningClock(() -> backend.getReceived(BackendServer.cmdId("WriteUsrInter")).size() == 2);
        // The reloaded answer still says 41 followers, so unfollowing shows 41 - 1 = 40 and the
        // button reverts to 关注.
        waitForRunningClock(() -> texts(reloaded).containsAll(List.of("关注", "40人关注")));

        reloaded.finish();
        assertTrue(texts(openList()).contains("关注"));
    }

    @Test
    public void aChannelOpensItsPage() throws Exception {
        VPlusListActivity page = openList();
        click(page, "Cat club");
        SecondClassActivity channel = open(page, SecondClassActivity.class);
        assertTrue(texts(channel).contains("Cat club"));
        waitForRunningClock(() -> !backend.getReceived(BackendServer.cmdId("SecondClassPage")).isEmpty());
        // The channel page requests its videos with the channel's strTagId, 701, as classId.
        assertEquals("701", ((SecondClassPageRequest) backend
                .getReceived(BackendServer.cmdId("SecondClassPage")).get(0)).classId);
    }

    private String lastPageContext() {
        // Uses the most recent list request; get throws if none has been received yet.
        List<?> got = backend.getReceived(BackendServer.cmdId("GetClassVppList"));
        return ((GetClassVppListRequest) got.get(got.size() - 1)).pageContext;
    }
}
