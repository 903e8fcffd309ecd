package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.ShownViewsTest.find;
import static com.tencent.videopioneer.ona.activity.WelcomeStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentRequest;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.newversion.CommentEditView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The feed's detail pane (data/screens2): a comment written from its 写评论 row is sent and listed in the pane. */
@RunWith(RobolectricTestRunner.class)
public class DetailPaneCommentTest {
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
        waitFor(() -> find(list, CommentEditView.class) != null);
        find(list, CommentEditView.class).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((TextView) input.findViewById(R.id.emoticon_edit)).setText("Purrfect");
        input.findViewById(R.id.emoticon_send).performClick();
        int cmd = BackendServer.cmdId("SendComment");
        waitFor(() -> !backend.getReceived(cmd).isEmpty());
        SendCommentRequest sent = (SendCommentRequest) backend.getReceived(cmd).get(0);
        assertEquals("Purrfect", sent.strContent);
        assertEquals("v1001", sent.strVid);
        assertEquals(0, sent.cPostType);
        assertEquals(Arrays.asList("Purrfect", "Lovely cat"), comments(list));
        list.setSelection(4); // the user's scroll to the new comment, under the 写评论 row
        waitFor(() -> PersonalPagesTest.find(list, "Purrfect") != null);
    }

    @Test
    public void theWriteRowCountsTheListedCommentAndEachOnePosted() throws Exception {
        ListView list = DetailPaneRelatedVideoTest.openPane(backend);
        waitFor(() -> comments(list).size() == 1);
        list.setSelection(3);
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

    /** The number that the pane's 写评论 row shows, or null while the row is off the screen. */
    private static String rowCount(ListView list) {
        View row = find(list, CommentEditView.class);
        return row == null ? null : ((TextView) row.findViewById(R.id.comment_num)).getText().toString();
    }

    /** The comments that the pane lists, in order. */
    private static List<String> comments(ListView list) {
        List<String> out = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof MediaDetailViewFactory.ItemHolder
                    && ((MediaDetailViewFactory.ItemHolder) item).data.length > 0
                    && ((MediaDetailViewFactory.ItemHolder) item).data[0] instanceof CommentWrapper) {
                out.add(((CommentWrapper) ((MediaDetailViewFactory.ItemHolder) item).data[0]).getRootComment().strContent);
            }
        }
        return out;
    }
}
