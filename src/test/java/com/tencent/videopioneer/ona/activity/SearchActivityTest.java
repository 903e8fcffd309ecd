/*
 * Runs the search screens end to end: SearchActivity for suggestions, results, history and detail,
 * and SearchCompetitiveproductsActivity for its single-type lists. Each test starts a fresh
 * BackendServer that answers from the screens3 folder, replaces single answers with
 * setResponseJson or slows them with setDelay, and then reads back the requests the server
 * recorded. Helpers type, tap and scroll the way the user does. Because replies arrive
 * asynchronously, tests poll with waitFor until the views or the recorded requests reach the
 * expected state.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.host.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.FileCache;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.host.Views;
import com.tencent.videopioneer.ona.protocol.jce.SearchSmartRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchRequest;
import com.tencent.videopioneer.search.SearchCompetitiveproductsActivity;
import com.tencent.videopioneer.search.view.PullToRefreshExpandableListView;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The search screen's jobs through the real activities, with the backend stand-in answering from
 * src/test/resources/data/screens3 (suggestions, results of three rows out of six, a video's detail).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	/**
	 * One command id, used both to override NewSearch answers and to count the NewSearch requests
	 * the server received.
	 */
	private static final int NEW_SEARCH = BackendServer.cmdId("NewSearch");
	private BackendServer backend;

	@Before
	public void setUp() throws Exception {
		backend = new BackendServer();
		backend.start(0, new File("src/test/resources/data/screens3"));
		// pointApp runs after start and before any test builds an activity, so the app's requests
		// go to this server.
		backend.pointApp();
	}

	@After
	public void tearDown() {
		backend.stop();
	}


	private static SearchActivity start() {
		// setup() drives the activity through create, start, resume and visible, so its views
		// exist when the helpers look them up.
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	private static EditText edit(Activity a) {
		return (EditText) a.findViewById(R.id.search_edit);
	}

	/** Types the word and taps the search button, as the user does. */
	private static void search(Activity a, String word) {
		edit(a).setText(word);
		// Idling after setText lets the text watchers' posted work run before the click; idling
		// after the click lets the search it starts be posted.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.btn_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ExpandableListView results(Activity a) {
		View pull = a.findViewById(R.id.search_result_pionner_pull_refresh_listview);
		// Returns null until the result view has been created, so waitFor can poll results(a) !=
		// null without a cast or null error.
		return pull == null ? null : (ExpandableListView) ((PullToRefreshExpandableListView) pull).getRefreshableView();
	}

	/** The texts of the result rows, group by group: the group's title, then its rows. */
	private static List<String> rows(ExpandableListView list) {
		// Flattens the adapter into title-then-children order. For the three-group page this gives
		// seven entries: the titles 相关兴趣, 精选视频 and 相关视频, each followed by its rows.
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		List<String> texts = new ArrayList<String>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Passing null as the convert view makes the adapter build a fresh view on each call,
			// independent of what the list has on screen.
			texts.add(text(adapter.getGroupView(g, true, null, list)));
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				texts.add(text(adapter.getChildView(g, c, false, null, list)));
			}
		}
		return texts;
	}

	private static String text(View v) {
		// A bare TextView is read directly; otherwise the first child of the ViewGroup must be a
		// TextView, or the cast fails.
		return String.valueOf(((TextView) (v instanceof TextView ? v : ((ViewGroup) v).getChildAt(0))).getText());
	}

	private int newSearches() {
		// The number of NewSearch requests the server has received so far; tests compare it to
		// exact counts to prove a search was or was not sent.
		return backend.getReceived(NEW_SEARCH).size();
	}

	@Test
	public void typingShowsSuggestionsAndATappedOneIsSearched() throws Exception {
		final SearchActivity a = start();
		edit(a).setText("猫");
		shadowOf(Looper.getMainLooper()).idle();
		final ListView box = (ListView) a.findViewById(R.id.search_start_lv);
		// Waits for three suggestion rows from the SearchSmart answer in the data folder.
		waitFor(() -> box.getAdapter().getCount() == 3);
		List<JceStruct> asked = backend.getReceived(BackendServer.cmdId("SearchSmart"));
		// Reads the last SearchSmart request, because typing can send more than one request and
		// only the latest must carry the full word.
		assertEquals("猫", ((SearchSmartRequest) asked.get(asked.size() - 1)).keyWord);
		View first = box.getAdapter().getView(0, null, box);
		assertEquals("猫咪弹钢琴", text(first.findViewById(R.id.history_tv)));

		// Tapping a suggestion must search its plain text: the NewSearch keyWord equals the row's
		// shown text.
		first.performClick();
		waitFor(() -> newSearches() == 1 && results(a) != null);
		assertEquals("猫咪弹钢琴", ((NewSearchRequest) backend.getReceived(NEW_SEARCH).get(0)).keyWord);
	}

	@Test
	public void aSuggestionTappedAfterThePhoneTurnsIsSearched() throws Exception {
		// The controller is kept so that recreate() can replay a configuration change such as the
		// phone turning.
		ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
		edit(c.get()).setText("猫");
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> ((ListView) c.get().findViewById(R.id.search_start_lv)).getAdapter().getCount() == 3);
		// recreate() returns a new activity instance; from here on the old instance's views are no
		// longer used.
		final SearchActivity a = c.recreate().get();
		edit(a).setText("猫咪");
		shadowOf(Looper.getMainLooper()).idle();
		final ListView box = (ListView) a.findViewById(R.id.search_start_lv);
		waitFor(() -> box.getAdapter().getCount() == 3);
		box.getAdapter().getView(0, null, box).performClick();
		waitFor(() -> newSearches() == 1 && results(a) != null);
	}

	@Test
	public void aBlankSuggestionIsFollowedByTheNextWordsSuggestions() throws Exception {
		int smart = BackendServer.cmdId("SearchSmart");
		// The first suggestion is an empty string. The test only passes if both items are laid out
		// as rows (child count 2), blank one included.
		backend.setResponseJson(smart, "{\"errCode\": 0, \"itemList\": [\"\", \"<red>猫</red>和老鼠\"]}");
		SearchActivity a = start();
		edit(a).setText("猫");
		shadowOf(Looper.getMainLooper()).idle();
		ListView box = (ListView) a.findViewById(R.id.search_start_lv);
		waitFor(() -> box.getChildCount() == 2);
		// The answer for the next word is replaced before typing it. The first row must then show
		// 猫咪弹钢琴, with the <red> tags removed, instead of the earlier blank row.
		backend.setResponseJson(smart, "{\"errCode\": 0, \"itemList\": [\"<red>猫咪</red>弹钢琴\", \"<red>猫咪</red>睡觉\"]}");
		edit(a).setText("猫咪");
		waitFor(() -> {
			View first = box.getChildAt(0).findViewById(R.id.history_tv);
			return first != null && text(first).equals("猫咪弹钢琴");
		});
	}

	@Test
	public void searchShowsResultsThenMoreOnScrollingDownWhileTheServerHasMore() throws Exception {
		final SearchActivity a = start();
		search(a, "猫");
		// Waits for the first page to be grouped into three groups before reading its rows.
		waitFor(() -> results(a) != null && results(a).getExpandableListAdapter().getGroupCount() == 3);
		final ExpandableListView list = results(a);
		assertEquals("[相关兴趣, 猫咪, 精选视频, 猫咪弹钢琴, 相关视频, 猫和老鼠第一集, 小猫睡觉]", rows(list).toString());

		// The next page brings three videos and says vipTotal 2 plus normalTotal 4. The first
		// page's three results plus these three make six, so the list is complete after this page.
		backend.setResponseJson(NEW_SEARCH, "{\"errCode\": 0, \"normalList\": [{\"vid\": \"v0000000004\", "
				+ "\"title\": \"猫咪抓老鼠\"}, {\"vid\": \"v0000000005\", \"title\": \"猫咪洗澡\"}, {\"vid\": "
				+ "\"v0000000006\", \"title\": \"猫咪跳舞\"}], \"vipTotal\": 2, \"normalTotal\": 4}");
		scrollDown(a, list);
		// The seven entries from the first page plus three new rows make ten, so the last new
		// title sits at index 9.
		waitFor(() -> rows(list).size() == 10);
		// The second recorded NewSearch (index 1) must ask for pageidx 1, the page after the
		// first.
		assertEquals(1, ((NewSearchRequest) backend.getReceived(NEW_SEARCH).get(1)).pageidx);
		assertEquals("猫咪跳舞", rows(list).get(9));

		// all six came: the end of the list asks no more
		scrollDown(a, list);
		// Real time passes so that any request the second scroll started can reach the server; the
		// count must still be two.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, newSearches());
	}

	/** The user's swipe up over the list, which then scrolls to its end. */
	private static void scrollDown(Activity a, ExpandableListView list) {
		// Sends a drag from y 300 to y 100 over 150 ms, an upward swipe. setSelection then puts
		// the last row in view so the list reaches its end.
		View pull = a.findViewById(R.id.search_result_pionner_pull_refresh_listview);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aWordWithNoHitsShowsTheNoHitView() throws Exception {
		// Both the video search and the interest search answer errCode 0 with no items, so no
		// result group can be built.
		backend.setResponseJson(NEW_SEARCH, "{\"errCode\": 0}");
		backend.setResponseJson(BackendServer.cmdId("SearchInterest"), "{\"errCode\": 0}");
		final SearchActivity a = start();
		search(a, "zzz");
		final View tips = a.findViewById(R.id.search_result_pionner_tip_view);
		// The no-hit state is recognised by the tip's title text, the error_info_json_parse_no_pre
		// string; the result list must be hidden at the same time.
		waitFor(() -> tips != null && a.getString(R.string.error_info_json_parse_no_pre)
				.equals(text(tips.findViewById(R.id.title_text))));
		assertEquals(View.VISIBLE, tips.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.search_result_pionner_pull_refresh_listview).getVisibility());
	}

	@Test
	public void aNewWordWhoseSearchFailsShowsNoneOfTheLastWordsVideos() throws Exception {
		final SearchActivity a = start();
		search(a, "猫");
		waitFor(() -> results(a) != null && results(a).getExpandableListAdapter().getGroupCount() == 3);
		// After a successful search, the next NewSearch fails with errCode 5.
		backend.setResponseJson(NEW_SEARCH, "{\"errCode\": 5}");
		search(a, "狗");
		// Only the interests group from the new word may remain: two searches were sent, and no
		// video row from the first word is left in the list.
		waitFor(() -> newSearches() == 2 && rows(results(a)).toString().equals("[相关兴趣, 猫咪]"));
	}

	@Test
	public void historyListsThePastWordsAndClears() throws Exception {
		final SearchActivity a = start();
		search(a, "猫");
		search(a, "狗");
		// Tapping search_clear here brings up the history box, which lists the past words.
		a.findViewById(R.id.search_clear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ViewGroup history = (ViewGroup) a.findViewById(R.id.search_history_smartbox_view);
		// Waits for at least two rows, and expects the newest word (狗) before the older one (猫).
		waitFor(() -> history.getVisibility() == View.VISIBLE && history.getChildCount() >= 2);
		assertEquals("狗", text(history.getChildAt(0)));
		assertEquals("猫", text(history.getChildAt(1)));

		// The clear action is the head action inside the history section, not the search_clear
		// control tapped before.
		View clear = a.findViewById(R.id.search_history_parent).findViewById(R.id.search_head_action);
		clear.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.search_history_parent).getVisibility());

		// kept cleared: the next search page has no history either
		waitFor(() -> FileCache.getInstance().getSearchKeys(SearchActivity.historyKey()) == null);
		final SearchActivity again = start();
		again.findViewById(R.id.search_clear).performClick();
		waitFor(() -> again.findViewById(R.id.search_history_smartbox_view).getVisibility() == View.GONE);
	}

	@Test
	public void aResultOpensTheDetailPageOfItsVideo() throws Exception {
		final SearchActivity a = start();
		search(a, "猫");
		waitFor(() -> results(a) != null && results(a).getExpandableListAdapter().getGroupCount() == 3);
		ExpandableListView list = results(a);
		// Group 2 child 1 is the 小猫睡觉 row. If all three groups are expanded, its flat position is
		// 6: three titles and three rows come before it.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1));
		// A null view and id 0 are enough, since the list passes the position on to its click
		// listener.
		list.performItemClick(null, flat, 0);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The actionUrl is the failure message, so a mismatch shows the whole URL.
		assertTrue(detail.getStringExtra("actionUrl"), detail.getStringExtra("actionUrl").contains("vid=v0000000003"));
	}

	@Test
	public void anEmptyWordSearchesNothing() throws Exception {
		SearchActivity a = start();
		search(a, "");
		// An empty word is refused with the empty_search_keyword toast.
		assertEquals(a.getString(R.string.empty_search_keyword), ShadowToast.getTextOfLatestToast());

		edit(a).setText("   ");
		edit(a).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
		// A word of spaces submitted with Enter must empty the box, show no result fragment and
		// send no NewSearch, even after 300 ms and an idle.
		assertEquals("", edit(a).getText().toString());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(a.getSupportFragmentManager().findFragmentByTag("search_result_pionner"));
		assertEquals(0, newSearches());
	}

	@Test
	public void competitiveProductsScreenListsItsItems() throws Exception {
		// TYPE 0 opens the video list, whose title is 影视; KEY is the word it searches.
		Intent intent = new Intent().putExtra("KEY", "猫").putExtra("TYPE", 0);
		intent.setClassName("com.tencent.videopioneer", SearchCompetitiveproductsActivity.class.getName());
		final Activity a = Robolectric.buildActivity(SearchCompetitiveproductsActivity.class, intent).setup().get();
		final PullToRefreshListView2 pull = (PullToRefreshListView2) a.findViewById(
				R.id.search_competitive_product_pull_refresh_listview);
		waitFor(() -> pull != null && pull.getVisibility() == View.VISIBLE
				&& ((ListView) pull.getRefreshableView()).getAdapter().getCount() >= 3);
		ListView list = (ListView) pull.getRefreshableView();
		assertEquals("影视", text(a.findViewById(R.id.top_bar_title)));
		assertEquals("猫", ((NewSearchRequest) backend.getReceived(NEW_SEARCH).get(0)).keyWord);
		// Adapter positions include the header views, so the first result row is at
		// getHeaderViewsCount(), and 小猫睡觉 is two rows after it.
		int first = list.getHeaderViewsCount();
		assertEquals("猫咪弹钢琴", text(list.getAdapter().getView(first, null, list)));
		assertEquals("小猫睡觉", text(list.getAdapter().getView(first + 2, null, list)));
	}

	@Test
	public void leavingTheChannelsPageBeforeItsSearchFailsClosesIt() throws Exception {
		// Type 1 is the page that searches with SearchInterest; type 0 searches with NewSearch.
		leaveBeforeTheSearchFails(BackendServer.cmdId("SearchInterest"), 1);
	}

	@Test
	public void leavingTheVideosPageBeforeItsSearchFailsClosesIt() throws Exception {
		leaveBeforeTheSearchFails(NEW_SEARCH, 0);
	}

	/** Opens the page of that type, whose search fails a second later, and taps back at once. */
	private void leaveBeforeTheSearchFails(int cmd, int type) throws Exception {
		// The error answer is held back for 1000 ms, so it arrives only after the page has been
		// torn down.
		backend.setResponseJson(cmd, "{\"errCode\": 5}");
		backend.setDelay(cmd, 1000);
		Intent intent = new Intent().putExtra("KEY", "猫").putExtra("TYPE", type);
		intent.setClassName("com.tencent.videopioneer", SearchCompetitiveproductsActivity.class.getName());
		ActivityController<SearchCompetitiveproductsActivity> c = Robolectric.buildActivity(
				SearchCompetitiveproductsActivity.class, intent).setup();
		c.get().findViewById(R.id.top_bar_back).performClick();
		// The lifecycle is driven to destroy, as a finished activity would be, before the failing
		// reply comes back.
		c.pause().stop().destroy();
		waitFor(() -> backend.getReceived(cmd).size() == 1);
		// Sleeping 1500 ms, longer than the 1000 ms delay, lets the error reply arrive. The idle
		// then delivers it to the closed page, and the test passes only if nothing throws.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aLaterCompetitivePageThatFailsLeavesTheRowsShown() throws Exception {
		// Every page answers one row and claims 50 in total, so the list keeps asking for next
		// pages. The 300 ms delay spaces these requests out.
		backend.setResponseJson(NEW_SEARCH, "{\"errCode\": 0, \"normalList\": [{\"vid\": \"v0000000001\", "
				+ "\"title\": \"猫咪弹钢琴\"}], \"normalTotal\": 50}");
		backend.setDelay(NEW_SEARCH, 300);
		Intent intent = new Intent().putExtra("KEY", "猫");
		intent.setClassName("com.tencent.videopioneer", SearchCompetitiveproductsActivity.class.getName());
		final Activity a = Robolectric.buildActivity(SearchCompetitiveproductsActivity.class, intent).setup().get();
		final PullToRefreshListView2 pull = (PullToRefreshListView2) a.findViewById(
				R.id.search_competitive_product_pull_refresh_listview);
		// the first page is shown, and the next ones are asked for one after another
		waitFor(() -> pull.getVisibility() == View.VISIBLE);
		// From now on NewSearch fails, while the rows already received stay in the list.
		backend.setResponseJson(NEW_SEARCH, "{\"errCode\": 5}");
		// a later page fails: the footer offers to load it again
		waitFor(() -> Views.find(pull.getFooterView(), v -> v instanceof TextView
				&& a.getString(R.string.pull_to_refresh_load_more).equals(text(v))) != null);
		assertEquals(View.VISIBLE, pull.getVisibility());
	}
}
