/*
 * Drives a chat screen under Robolectric against a local backend whose canned answers are set per
 * command before the activity is built. setUp logs in, gives the message list and post commands
 * their answers, opens the chat through an action URL and waits for the first message to show.
 * Each test then sends text through the emoticon edit and send button, changes the backend's
 * answers or errors, and polls the screen or the backend's received requests with
 * waitForRunningClock. That helper advances the main looper 100 ms a round for up to 400 rounds,
 * so delayed posts and timed requests get to run.
 */
package com.tencent.videopioneer.ona.activity;

import static com.tencent.videopioneer.ona.activity.PersonalPagesTest.login;
import static com.tencent.videopioneer.host.LoginBackend.startWithLogin;
import static com.tencent.videopioneer.ona.activity.PersonalPagesTest.texts;
import static com.tencent.videopioneer.host.Waits.waitForRunningClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.protocol.chat.ChatPostRequest;
import com.tencent.videopioneer.ona.view.chat.ChatSelfView;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Chatting with another person: the messages, sending one, and one the backend has for us later. */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {
    /**
     * Template for a message-list answer; its %s takes one or more messages built from FROM_BOB,
     * joined as JSON array elements.
     */
    private static final String MESSAGES = "{\"cIsMsgOver\": 1, \"vecMsgList\": [%s]}";
    /**
     * Template for one incoming message: %d id, %s text, %d post time, all from the same publisher
     * id that the action URL opens.
     */
    private static final String FROM_BOB = "{\"ddwMsgId\": %d, \"strContent\": \"%s\", \"ddwPostTime\": %d,"
            + " \"stPublisher\": {\"actorName\": \"Bob\", \"actorId\": 30003}}";

    private BackendServer backend;
    private ChatListActivity chat;

    @Before
    public void setUp() throws Exception {
        backend = startWithLogin();
        login();
        // Both answers are set before the activity is built, so its first list request and any
        // post already find them.
        backend.setResponseJson(BackendServer.cmdId("ChatMsgList"),
                String.format(MESSAGES, String.format(FROM_BOB, 1, "Hi there", 1700000000)));
        backend.setResponseJson(BackendServer.cmdId("ChatPost"), "{\"ddwMsgId\": 2, \"ddwPostTime\": 1700000100}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class);
        // The personId here is the value that the post test later expects as the request's dwUin.
        intent.putExtra("actionUrl", "txvp://v.qq.com/ChatListActivity?personId=30003&personName=Bob");
        chat = Robolectric.buildActivity(ChatListActivity.class, intent).setup().visible().get();
        // Every test starts with the first message on screen, so later waits only cover the change
        // each test makes.
        waitForRunningClock(() -> texts(chat).contains("Hi there"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.emoticon_edit)).setText(text);
        chat.findViewById(R.id.emoticon_send).performClick();
    }

    @Test
    public void aSentMessageGoesToTheBackendAndShowsInTheList() throws Exception {
        send("Hello Bob");
        // The wait ends once exactly one post has reached the backend, so index 0 below is that
        // post.
        waitForRunningClock(() -> backend.getReceived(BackendServer.cmdId("ChatPost")).size() == 1);
        ChatPostRequest posted = (ChatPostRequest) backend.getReceived(BackendServer.cmdId("ChatPost")).get(0);
        assertEquals("Hello Bob", posted.sContent);
        assertEquals("30003", posted.dwUin);
        waitForRunningClock(() -> texts(chat).contains("Hello Bob"));
    }

    /** The row of our own message TEXT on screen, or null. */
    private View row(String text) {
        // A ListView's children are only the rows laid out on screen, so this returns null for a
        // row scrolled out of view.
        ListView list = (ListView) ((PullToRefreshListView2) chat.findViewById(R.id.chat_listview)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ChatSelfView && text.equals(((TextView) row.findViewById(R.id.self_content)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private boolean failed(String text) {
        // The null check comes first because a row not on screen has no retry marker to look at.
        return row(text) != null && row(text).findViewById(R.id.retry_error).isShown();
    }

    @Test
    public void aFailedMessageStaysFailedWhenAnOlderOneIsResentWell() throws Exception {
        // The test expects both sends below to end with their retry marker shown while this is 1,
        // and the retry of "one" to succeed once it is back to 0.
        backend.setHeadError(BackendServer.cmdId("ChatPost"), 1);
        backend.setDelay(BackendServer.cmdId("ChatPost"), 500); // the row is on screen when the answer comes
        send("one");
        waitForRunningClock(() -> failed("one"));
        send("two");
        waitForRunningClock(() -> failed("two"));
        backend.setHeadError(BackendServer.cmdId("ChatPost"), 0);
        row("one").findViewById(R.id.retry_error).performClick();
        // The send state of "one" is hidden once its retry has been answered.
        waitForRunningClock(() -> !row("one").findViewById(R.id.send_state_layout).isShown());
        // The condition holds at once, so this is a single 100 ms round that lets any work still
        // posted by the retry run before the check below.
        waitForRunningClock(() -> true);
        assertTrue(failed("two"));
    }

    @Test
    public void aMessageTheBackendHasLaterShowsWithTheHeartbeat() throws Exception {
        // Swapping the list answer mid-test only works if the screen asks again later, which the
        // advancing clock is relied on to bring about.
        backend.setResponseJson(BackendServer.cmdId("ChatMsgList"), String.format(MESSAGES,
                String.format(FROM_BOB, 3, "Are you there?", 1700000200)));
        waitForRunningClock(() -> texts(chat).contains("Are you there?"));
        // The earlier message must still be listed, so the new answer is added to the list rather
        // than replacing it.
        assertTrue(texts(chat).contains("Hi there"));
    }

    @Test
    public void theGreetingShowsWholeOnTwoLines() throws Exception {
        backend.setResponseJson(BackendServer.cmdId("ChatMsgList"), String.format(MESSAGES,
                String.format(FROM_BOB, 0, "Welcome to the cat corner!", 1700000200)));
        // The expected text carries a line break after its first 13 characters, "Welcome to th",
        // so the greeting must be laid out on two lines with none of it cut off.
        waitForRunningClock(() -> texts(chat).contains("Welcome to th\ne cat corner!"));
    }

    @Test
    public void theTitleBarsBackArrowClosesTheChat() throws Exception {
        chat.findViewById(R.id.backView).performClick();
        waitForRunningClock(chat::isFinishing);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        send("");
        // The warning toast is what marks that the empty send was handled, so the check below that
        // nothing reached the backend is not made too early.
        waitForRunningClock(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(chat.getString(R.string.send_empty_msg_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getReceived(BackendServer.cmdId("ChatPost")).isEmpty());
    }

    @Test
    public void anEmptyMessageSentAgainKeepsTheWarningShowing() throws Exception {
        send("");
        waitForRunningClock(() -> ShadowToast.getLatestToast() != null);
        send("");
        // idle runs what the second click posted without moving the clock, so a toast timing out
        // cannot make the check below pass or fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chat.getString(R.string.send_empty_msg_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }
}
