package com.tencent.videopioneer.ona.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A request sent through ProtocolManager to the backend stand-in, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolManagerTest {
    private final int cmd = BackendServer.cmdId("DMCommentList");
    private BackendServer server;

    /** Whatever the app sends before a test points it at the stand-in goes nowhere. */
    @BeforeClass
    public static void pointAppAtNothing() throws Exception {
        BackendServer.pointAppAt(closedPort());
    }

    private static int closedPort() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return closed.getLocalPort();
    }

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

    private Answer send() throws InterruptedException {
        Answer answer = new Answer();
        DMCommentListRequest request = new DMCommentListRequest();
        request.strVid = "v1";
        ProtocolManager.getInstance().sendRequest(ProtocolManager.createRequestId(), request, answer);
        assertTrue(answer.done.await(20, TimeUnit.SECONDS));
        return answer;
    }

    @Test
    public void requestReachesBackendAndItsAnswerReachesListener() throws Exception {
        server.setResponseJson(cmd, "{\"dwNextTimeDur\": 30, \"commentList\": [{\"sContent\": \"first\"}]}");

        Answer answer = send();

        assertEquals(0, answer.errorCode);
        DMCommentListResponse response = (DMCommentListResponse) answer.response;
        assertEquals(30, response.dwNextTimeDur);
        assertEquals("first", ((DMComment) response.commentList.get(0)).sContent);
        assertEquals("v1", ((DMCommentListRequest) server.getReceived(cmd).get(0)).strVid);
    }

    @Test
    public void errorPathsEndWithTheirCodes() throws Exception {
        server.setHeadError(cmd, 5);
        assertEquals(3000005, send().errorCode);

        BackendServer.pointAppAt(closedPort());
        assertEquals(-824, send().errorCode);
    }

    @Test
    public void cancelledRequestNeverReachesListener() throws Exception {
        server.setDelay(cmd, 500);
        Answer answer = new Answer();
        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, new DMCommentListRequest(), answer);
        for (int i = 0; i < 200 && server.getReceived(cmd).isEmpty(); i++) {
            Thread.sleep(20);
        }
        ProtocolManager.getInstance().cancelRequest(requestId);

        assertFalse(answer.done.await(1500, TimeUnit.MILLISECONDS));
    }
}
