/*
 * Exercises ProtocolPackage's JCE envelopes and ProtocolManager's request path against a local
 * BackendServer. It covers a DMCommentList answer built from JSON, error codes from a head error
 * and from an unreachable port, and a cancelled request. Each test gets a new server in setUp,
 * which also forces NACManager to its fixed-address state; tearDown stops the server. Requests go
 * through the ProtocolManager singleton, and each test waits on an Answer's latch.
 */
package com.tencent.videopioneer.ona.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListResponse;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentRequest;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentResponse;
import com.tencent.videopioneer.ona.protocol.comment.Parent;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.protocol.jce.RequestCommand;
import com.tencent.videopioneer.ona.protocol.jce.ResponseCommand;
import com.tencent.videopioneer.ona.protocol.jce.ResponseHead;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A request sent through ProtocolManager to the backend stand-in, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolManagerTest {
    /**
     * The command id under which the server stores DMCommentList answers and the requests it
     * received.
     */
    private final int cmd = BackendServer.cmdId("DMCommentList");
    private BackendServer server;

    /** Whatever the app sends before a test points it at the stand-in goes nowhere. */
    @BeforeClass
    public static void pointAppAtNothing() throws Exception {
        BackendServer.pointAppAt(closedPort());
    }

    /**
     * Returns a port that was bound and released at once, so nothing in the test listens on it.
     */
    private static int closedPort() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return closed.getLocalPort();
    }

    /**
     * Keeps the error code and response of the callback and opens its one-count latch. A new
     * instance is needed per request, because the latch opens at the first callback and stays
     * open.
     */
    private static class Answer implements IProtocolListener {
        final CountDownLatch done = new CountDownLatch(1);
        int errorCode;
        JceStruct response;

        @Override
        public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
            this.errorCode = errorCode;
            this.response = response;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        server.start(0, null);
        server.pointApp();
        // the fixed address: the domain of the code does not resolve here
        NACManager.getInstance().curState = NACManager.NACState.fixIP;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends a DMCommentListRequest for vid v1 under a new request id. The test fails if no
     * callback arrives within 20 seconds.
     */
    private Answer send() throws InterruptedException {
        Answer answer = new Answer();
        DMCommentListRequest request = new DMCommentListRequest();
        request.strVid = "v1";
        ProtocolManager.getInstance().sendRequest(ProtocolManager.createRequestId(), request, answer);
        assertTrue(answer.done.await(20, TimeUnit.SECONDS));
        return answer;
    }

    private static <T extends JceStruct> T decode(byte[] bytes, T struct) {
        JceInputStream is = new JceInputStream(bytes);
        // Strings are read with the charset that ProtocolPackage names, matching what the
        // round-trip assertions compare.
        is.setServerEncoding(ProtocolPackage.ServerEncoding);
        struct.readFrom(is);
        return struct;
    }

    /**
     * A real request and response (a list of nested structs and a map) come back equal through
     * ProtocolPackage's envelopes; an envelope without its required head is no package.
     */
    @Test
    public void packagesSurviveProtocolPackagesPacking() {
        // The request includes a null argument and a non-ASCII string, so the round trip covers
        // both.
        GetCommentRequest request = new GetCommentRequest("vid1", (byte) 2, "c9", 20, null, "位置", 1);
        int cmdId = ProtocolPackage.getCmdId(request);
        // The request id 70000 is above a short's maximum of 32767, so the equality below shows
        // the id keeps its full width.
        byte[] post = ProtocolPackage.buildPostData(ProtocolPackage.packageRequest(cmdId, 70000, request, 0));
        RequestCommand sent = decode(post, new RequestCommand());
        assertEquals(BackendServer.cmdId("GetComment"), sent.head.cmdId);
        assertEquals(70000, sent.head.requestId);
        // The decoded body must equal the original request by GetCommentRequest's equals.
        assertEquals(request, decode(sent.body, new GetCommentRequest()));

        UserInfo user = new UserInfo();
        user.strNick = "nick";
        // A value of 1L << 40 needs the long form on the wire, and dwUpNum -5 is negative. The
        // response comparison shows both come back unchanged inside the nested list and map.
        user.ddwUin = 1L << 40;
        Comment comment = new Comment();
        comment.strCommentId = "c1";
        comment.dwUpNum = -5;
        comment.stUserInfo = user;
        Parent parent = new Parent();
        parent.strCommentId = "p1";
        parent.stUserInfo = user;
        GetCommentResponse response = new GetCommentResponse();
        response.vecComments = new ArrayList<Comment>();
        response.vecComments.add(comment);
        response.mapParents = new HashMap<String, Parent>();
        response.mapParents.put("c1", parent);
        ResponseCommand answer = new ResponseCommand();
        answer.head = new ResponseHead();
        answer.head.requestId = 70000;
        answer.head.cmdId = cmdId;
        // The response is encoded on its own and then nested as bytes in the envelope's body, so
        // decoding takes two steps: unpackageResponse, then unpageageJceResponse.
        answer.body = ProtocolPackage.jceStructToUTF8Byte(response);

        ResponseCommand got = ProtocolPackage.unpackageResponse(ProtocolPackage.jceStructToUTF8Byte(answer));
        assertEquals(70000, got.head.requestId);
        assertEquals(response, ProtocolPackage.unpageageJceResponse(request, got.body, null));

        // This envelope holds only the body at tag 1 and no head, and unpackageResponse must give
        // null for it.
        JceOutputStream headless = new JceOutputStream();
        headless.write(answer.body, 1);
        assertNull(ProtocolPackage.unpackageResponse(headless.toByteArray()));
    }

    @Test
    public void requestReachesBackendAndItsAnswerReachesListener() throws Exception {
        // The JSON names DMCommentListResponse fields, which the test then reads back from the
        // typed response.
        server.setResponseJson(cmd, "{\"dwNextTimeDur\": 30, \"commentList\": [{\"sContent\": \"first\"}]}");

        Answer answer = send();

        assertEquals(0, answer.errorCode);
        DMCommentListResponse response = (DMCommentListResponse) answer.response;
        assertEquals(30, response.dwNextTimeDur);
        assertEquals("first", ((DMComment) response.commentList.get(0)).sContent);
        // The server keeps the requests it decoded, so the sent strVid is checked on the server
        // side too.
        assertEquals("v1", ((DMCommentListRequest) server.getReceived(cmd).get(0)).strVid);
    }

    @Test
    public void errorPathsEndWithTheirCodes() throws Exception {
        // A head error code of 5 reaches the listener as 3000005.
        server.setHeadError(cmd, 5);
        assertEquals(3000005, send().errorCode);

        // With the app pointed at a closed port the connection fails, and the listener must see
        // -824.
        BackendServer.pointAppAt(closedPort());
        assertEquals(-824, send().errorCode);
    }

    @Test
    public void cancelledRequestNeverReachesListener() throws Exception {
        // The 500 ms delay holds the answer back, so the cancel lands while the request is in
        // flight.
        server.setDelay(cmd, 500);
        Answer answer = new Answer();
        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, new DMCommentListRequest(), answer);
        // Polls up to 200 times at 20 ms, about 4 seconds, until the server has the request. This
        // way the cancel comes after sending and is not a no-op on a request still queued.
        for (int i = 0; i < 200 && server.getReceived(cmd).isEmpty(); i++) {
            Thread.sleep(20);
        }
        ProtocolManager.getInstance().cancelRequest(requestId);

        // The 1.5-second wait is longer than the 500 ms delay, so an uncancelled answer would have
        // arrived; the latch must stay closed.
        assertFalse(answer.done.await(1500, TimeUnit.MILLISECONDS));
    }
}
