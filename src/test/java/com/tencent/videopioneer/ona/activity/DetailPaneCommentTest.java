/*
 * Opens the feed's detail pane through DetailPaneRelatedVideoTest.openPane against a local
 * backend, then drives its list as a user would: scrolling by selection, clicking the write row,
 * typing in the emoticon dialog and sending, or pulling the list down with synthetic touches. Some
 * tests change the detail answer held by the backend, adding a module whose payload is a
 * Jce-serialized collection, before the next request arrives. Checks read both the adapter's
 * items, through each ItemHolder's first data element, and the views on screen, found by class.
 * Each wait polls through waitFor, so clicks and assertions happen only after the pane has drawn
 * what they need.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.find;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailModule;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRelationCollect;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.collectVideo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.recVideoInfo;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.newversion.CommentEditView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.RelatedAlbumView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The feed's detail pane (data/screens2): a comment written from its 写评论 row is sent and listed in the pane;
 * the pane pulled down lists what the video's detail sends again; a long group of related albums lists its first fifteen.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPaneCommentTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own backend, stopped in
     * tearDown.
     */
    private final BackendServer backend = new BackendServer();

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aCommentWrittenInTheFeedsDetailPaneIsSentAndListedThere() throws Exception {
        ListView list = DetailPaneRelatedVideoTest.openPane(backend);
        waitFor(() -> comments(list).size() == 1); // the video's comment has come
        list.setSelection(3); // the user's scroll to the 写评论 row, under the two related videos
        // Selection only takes effect at the next layout, so the write row must be waited for
        // before it is clicked.
        waitFor(() -> find(list, CommentEditView.class) != null);
        find(list, CommentEditView.class).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((TextView) input.findViewById(R.id.emoticon_edit)).setText("Purrfect");
        input.findViewById(R.id.emoticon_send).performClick();
        // The received requests are looked up by this command id, so the wait and the read below
        // use the same list.
        int cmd = BackendServer.cmdId("SendComment");
        waitFor(() -> !backend.getReceived(cmd).isEmpty());
        SendCommentRequest sent = (SendCommentRequest) backend.getReceived(cmd).get(0);
        assertEquals("Purrfect", sent.strContent);
        assertEquals("v1001", sent.strVid);
        assertEquals(0, sent.cPostType);
        // The new comment is listed ahead of the one that came with the video.
        assertEquals(Arrays.asList("Purrfect", "Lovely cat"), comments(list));
        list.setSelection(4); // the user's scroll to the new comment, under the 写评论 row
        waitFor(() -> PersonalPagesTest.find(list, "Purrfect") != null);
    }

    @Test
    public void theWriteRowCountsTheListedCommentAndEachOnePosted() throws Exception {
        ListView list = DetailPaneRelatedVideoTest.openPane(backend);
        waitFor(() -> comments(list).size() == 1);
        list.setSelection(3);
        // The row's count starts at 1, for the single comment the video came with, and each send
        // below must raise it by one.
        waitFor(() -> "1".equals(rowCount(list)));
        find(list, CommentEditView.class).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.emoticon_edit)).setText("Purrfect");
        input.findViewById(R.id.emoticon_send).performClick();
        waitFor(() -> "2".equals(rowCount(list)));
        ((TextView) input.findViewById(R.id.emoticon_edit)).setText("Meow");
        input.findViewById(R.id.emoticon_send).performClick();
        waitFor(() -> "3".equals(rowCount(list)));
    }

    @Test
    public void anAlbumSentWithoutItsRefreshFlagIsListedWhenThePaneIsPulledDown() throws Exception {
        ListView list = DetailPaneRelatedVideoTest.openPane(backend);
        int cmd = BackendServer.cmdId("MediaDetail");
        waitFor(() -> comments(list).size() == 1);
        // the next answer holds an album, sent without the refresh flag; no album was listed before
        recVideoInfo video = new recVideoInfo();
        video.videoInfo = new RmdVideoItem();
        video.videoInfo.title = "Kitten album part 1";
        // The collection is serialized to Jce bytes because the module holds its payload as a byte
        // array.
        JceOutputStream out = new JceOutputStream();
        new collectVideo(new TagDiscoverItem(), new RmdVideoItem(), new ArrayList<recVideoInfo>(Arrays.asList(video)), "", "", false).writeTo(out);
        ((MediaDetailResponse) backend.getResponse(cmd)).vdModule.add(0, new MediaDetailModule(0, 5, "合集", out.toByteArray(), false));
        // The touches go to the pull-to-refresh view found from the root, not to the inner list
        // that the other checks read.
        View pull = list.getRootView().findViewById(R.id.detail_listview);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 10; i++) { // the user's pull down from the list's top
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event is 50 ms after the last at a fixed x of 100, with y = 10 + 40 i; for
            // example, DOWN at y 10, MOVE up to y 330 at i 8, and UP at y 370 at 450 ms.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 100, 10 + 40 * i, 0));
        }
        // A second detail request shows the pull refreshed the pane; the comment count staying at
        // 1 shows that comments were not listed twice.
        waitFor(() -> backend.getReceived(cmd).size() == 2 && comments(list).size() == 1);
        Object row = list.getAdapter().getItem(list.getHeaderViewsCount() + 1); // under the album's title row
        // The item's first data element is the album's video, whose title is the one put in the
        // answer.
        assertEquals(video.videoInfo.title, ((recVideoInfo) ((MediaDetailViewFactory.ItemHolder) row).data[0]).videoInfo.title);
    }

    @Test
    public void aGroupOfSixteenRelatedAlbumsListsItsFirstFifteen() throws Exception {
        ArrayList<RmdVideoItem> albums = new ArrayList<RmdVideoItem>();
        // Sixteen albums, ids c1 to c16 and titles Album 1 to Album 16, one more than the pane is
        // expected to show.
        for (int i = 1; i <= 16; i++) {
            RmdVideoItem album = new RmdVideoItem();
            album.id = "c" + i;
            album.title = "Album " + i;
            albums.add(album);
        }
        JceOutputStream out = new JceOutputStream();
        // The total passed with the list is 16, matching its size.
        new MediaModuleRelationCollect(albums, 16, "", "", false).writeTo(out);
        int cmd = BackendServer.cmdId("MediaDetail");
        backend.setDelay(cmd, 1000); // the video's detail answers once it holds the albums
        ListView list = DetailPaneRelatedVideoTest.openPane(backend);
        ((MediaDetailResponse) backend.getResponse(cmd)).vdModule.add(0, new MediaDetailModule(0, 10, "相关合集", out.toByteArray(), true));
        waitFor(() -> {
            // The selection is set again on each poll because the albums row exists only after the
            // delayed answer has been listed.
            list.setSelection(1); // the user's scroll to the albums' row, under its title, once it has come
            return find(list, RelatedAlbumView.class) != null;
        });
        Adapter shown = ((AdapterView<?>) find(list, RelatedAlbumView.class).findViewById(R.id.detail_album_scroll_view)).getAdapter();
        // Of the sixteen albums sent, only the first fifteen reach the row's adapter, in their
        // sent order.
        assertEquals(15, shown.getCount());
        assertEquals("Album 1", ((RmdVideoItem) shown.getItem(0)).title);
    }

    /** The number that the pane's 写评论 row shows, or null while the row is off the screen. */
    private static String rowCount(ListView list) {
        View row = find(list, CommentEditView.class);
        // Reading the count only while the row is found lets waits keep polling until the row is
        // scrolled into view.
        return row == null ? null : ((TextView) row.findViewById(R.id.comment_num)).getText().toString();
    }

    /** The comments that the pane lists, in order. */
    private static List<String> comments(ListView list) {
        // Only adapter items that are ItemHolders with a CommentWrapper as their first data
        // element count; title rows, videos and albums are skipped.
        List<String> out = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MediaDetailViewFactory.ItemHolder
                    && ((MediaDetailViewFactory.ItemHolder) item).data.length > 0
                    && ((MediaDetailViewFactory.ItemHolder) item).data[0] instanceof CommentWrapper) {
                // The text comes from the root comment of each wrapper.
                out.add(((CommentWrapper) ((MediaDetailViewFactory.ItemHolder) item).data[0]).getRootComment().strContent);
            }
        }
        return out;
    }
}
