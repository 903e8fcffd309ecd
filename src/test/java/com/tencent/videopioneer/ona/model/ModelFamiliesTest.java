/*
 * Runs one job of each model family against a local BackendServer and checks both what the model
 * exposes and what the server received. Each test sets a canned reply for a command id, calls the
 * model's entry method and waits, by a Recorder or by the model's own listener, before reading the
 * model's state and the request fields. Two tests drive TaskQueueManager queues directly to check
 * the spacing between tasks and the order of a parent and child task. The interest-tag tests
 * overwrite LoginConfig fields by reflection and restore them in finally, since LoginConfig,
 * UserTagManager and WatchRecordModel are singletons shared across tests.
 */
package com.tencent.videopioneer.ona.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.host.Waits;
import com.tencent.videopioneer.ona.manager.TaskQueueManager;
import com.tencent.videopioneer.ona.manager.UserTagManager;
import com.tencent.videopioneer.ona.model.chat.ChatPostModel;
import com.tencent.videopioneer.ona.model.chat.ChatPostRequestParams;
import com.tencent.videopioneer.ona.model.search.SearchRankModel;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListResponse;
import com.tencent.videopioneer.ona.protocol.DM.DMLikeRequest;
import com.tencent.videopioneer.ona.protocol.chat.ChatPostRequest;
import com.tencent.videopioneer.ona.protocol.chat.ChatPostResponse;
import com.tencent.videopioneer.ona.protocol.jce.RankItem;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;
import com.tencent.videopioneer.ona.protocol.jce.SearchRankRequest;
import com.tencent.videopioneer.ona.protocol.jce.SearchRankResponse;
import com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterRequest;
import com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.FirstClassAggreResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetPersonInfoRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetPersonInfoResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OnlineWatcherRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OnlineWatcherResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordUploadRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WatchRecordUploadResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** One job of each model family, through ProtocolManager and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelFamiliesTest extends ModelTestSupport {

    @Test
    public void recommendationsAskForTheKeyAndCid() throws Exception {
        // requestRecommend's first two arguments must reach the request as dataKey and as the id
        // of its first message, and the reply's recomNewDataKey must come back through
        // getResponse.
        int cmd = cmd("Recomm");
        RecommResponse answer = new RecommResponse();
        answer.recomNewDataKey = "next";
        server.setResponse(cmd, answer);
        RecommendModel model = new RecommendModel();
        Recorder rec = new Recorder(model);
        model.requestRecommend("dk", "c1", (byte) 1);
        assertEquals(0, rec.await(1).errCode);
        assertEquals("next", model.getResponse().recomNewDataKey);
        RecommRequest sent = (RecommRequest) server.getReceived(cmd).get(0);
        assertEquals("dk", sent.dataKey);
        assertEquals("c1", sent.vecMsgList.get(0).id);
    }

    @Test
    public void bulletCommentsKeepOnlyPlainComments() throws Exception {
        int cmd = cmd("DMCommentList");
        DMCommentListResponse answer = new DMCommentListResponse();
        answer.commentList = new ArrayList<DMComment>();
        // Two comments, type 0 with content "c0" and type 1 with content "c1", so the filter has
        // one to keep and one to drop.
        for (int type = 0; type < 2; type++) {
            DMComment c = new DMComment();
            c.sContent = "c" + type;
            c.dwMsgType = type;
            answer.commentList.add(c);
        }
        server.setResponse(cmd, answer);
        // Callbacks may come on another thread than the polling test, so the list is
        // copy-on-write.
        final List<Long> loaded = new CopyOnWriteArrayList<Long>();
        DMCommentModel model = new DMCommentModel("dmkey", "v1", (byte) 1, "v1", "c1", "", 0);
        model.setListener(new DMCommentModel.IDMCommentModelListener() {
            public void onLoadCommentListFinish(long startTime) {
                loaded.add(startTime);
            }
        });
        // The start time passed in must come back unchanged in onLoadFinish of the listener.
        model.refreshData(1000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loaded.isEmpty();
            }
        });
        assertEquals(1000L, (long) loaded.get(0));
        // Only the type 0 comment "c0" is kept out of the two sent.
        assertEquals(1, model.getCommentList().size());
        assertEquals("c0", model.getCommentList().get(0).sContent);
        // The first constructor argument is sent as the request's DMContentKey.
        assertEquals("dmkey", ((DMCommentListRequest) server.getReceived(cmd).get(0)).DMContentKey);
    }

    @Test
    public void aBulletCommentLikeIsSentWithItsContentKey() throws Exception {
        final int cmd = cmd("DMLike");
        // The like has no listener here, so the test polls the server for the request instead.
        new DanmakuPostModel("dmkey").likeDanmaku(7);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.getReceived(cmd).isEmpty();
            }
        });
        DMLikeRequest sent = (DMLikeRequest) server.getReceived(cmd).get(0);
        assertEquals("dmkey", sent.DMContentKey);
        // The id passed to likeDanmaku is sent as ddwCommentId, beside the model's content key.
        assertEquals(7, sent.ddwCommentId);
    }

    @Test
    public void personInfoIsLoaded() throws Exception {
        int cmd = cmd("GetPersonInfo");
        GetPersonInfoResponse answer = new GetPersonInfoResponse();
        answer.person = new PersonalInfo();
        answer.person.actorName = "Ann";
        server.setResponse(cmd, answer);
        // The first constructor argument is the person id that the request must carry.
        GetPersonInfoModel model = new GetPersonInfoModel(42, RuntimeEnvironment.getApplication());
        Recorder rec = new Recorder(model);
        model.load();
        assertEquals(0, rec.await(1).errCode);
        assertEquals("Ann", model.getResponse().person.actorName);
        assertEquals(42, ((GetPersonInfoRequest) server.getReceived(cmd).get(0)).personId);
    }

    @Test
    public void onlineWatchersAreCounted() throws Exception {
        int cmd = cmd("OnlineWatcher");
        OnlineWatcherResponse answer = new OnlineWatcherResponse();
        // Three watchers counted but only one listed: the model must take its count from
        // watcherCount, not from the list size.
        answer.watcherCount = 3;
        answer.watchingList = new ArrayList();
        PersonalInfo watcher = new PersonalInfo();
        watcher.actorName = "w";
        answer.watchingList.add(watcher);
        server.setResponse(cmd, answer);
        OnlineWatchModel model = new OnlineWatchModel("wk");
        Recorder rec = new Recorder(model);
        model.refreshData();
        assertEquals(0, rec.await(1).errCode);
        assertEquals(3, model.getWatcherCount());
        // The constructor key is sent as the request's dataKey.
        assertEquals("wk", ((OnlineWatcherRequest) server.getReceived(cmd).get(0)).dataKey);
    }

    @Test
    public void watchRecordsAreSyncedForTheUserAndANewOneIsUploaded() throws Exception {
        // No reply is set for the list command; only the upload gets a canned reply.
        final int list = cmd("GetOptionVideoList");
        final int upload = cmd("WatchRecordUpload");
        WatchRecordUploadResponse uploaded = new WatchRecordUploadResponse();
        uploaded.recordList = new ArrayList();
        server.setResponse(upload, uploaded);
        // Collects every onSyncResult code in order; copy-on-write since the model calls it from
        // its own threads.
        final List<Integer> syncs = new CopyOnWriteArrayList<Integer>();
        WatchRecordModel.WatchRecordListener listener = new WatchRecordModel.WatchRecordListener() {
            public void onSyncResult(int errCode) {
                syncs.add(errCode);
            }
        };
        WatchRecordModel model = WatchRecordModel.getInstance();
        // The listener is added straight to the singleton's listeners list as a WeakReference,
        // under the list's own lock.
        synchronized (model.listeners) {
            model.listeners.add(new WeakReference<Object>(listener));
        }
        model.login("123");
        // the records of the disk, then those of the server's last page
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return syncs.size() >= 2;
            }
        });
        // The user id "123" given to login is sent as the number 123 in the list request.
        assertEquals(123L, ((GetOptionVideoListRequest) server.getReceived(list).get(0)).personId);

        WatchRecord record = new WatchRecord();
        record.cid = "c1";
        record.vid = "v1";
        record.strTime = 42;
        // The record is readable from the model at once, before the server has seen the upload.
        model.uploadWatchRecord(record);
        assertEquals(42, model.getWatchRecord("", "c1", "v1").strTime);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.getReceived(upload).isEmpty();
            }
        });
        // The uploaded record keeps its vid and time; the second sync result, after the upload, is
        // success.
        WatchRecord sent = (WatchRecord) ((WatchRecordUploadRequest) server.getReceived(upload).get(0)).uploadList.get(0);
        assertEquals("v1", sent.vid);
        assertEquals(42, sent.strTime);
        assertEquals(0, (int) syncs.get(1));
    }

    @Test
    public void interestClassListIsOnePage() throws Exception {
        int cmd = cmd("FirstClassAggre");
        FirstClassAggreResponse answer = new FirstClassAggreResponse();
        answer.vecTagList = new ArrayList();
        TagDiscoverItem tag = new TagDiscoverItem();
        tag.strTagName = "cats";
        answer.vecTagList.add(tag);
        server.setResponse(cmd, answer);
        // The two constructor arguments must reach the request as ddwVuid and strFirstId.
        FirstClassAggreModel model = new FirstClassAggreModel(7, "f1");
        Recorder rec = new Recorder(model);
        model.refreshData();
        Call call = rec.await(1);
        assertEquals(0, call.errCode);
        // One page only: the UI is told there is no next page.
        assertFalse(call.hasNextPage);
        assertEquals("cats", ((TagDiscoverItem) model.getDataList().get(0)).strTagName);
        // a second refresh replaces the tags
        model.refreshData();
        assertEquals(0, rec.await(2).errCode);
        // Still one tag after the second refresh, so the tags were replaced and not appended.
        assertEquals(1, model.getDataList().size());
        FirstClassAggreRequest sent = (FirstClassAggreRequest) server.getReceived(cmd).get(0);
        assertEquals(7, sent.ddwVuid);
        assertEquals("f1", sent.strFirstId);
    }

    @Test
    public void albumPagesTellTheFirstAndPassAServerErrorOn() throws Exception {
        int cmd = cmd("Album");
        AlbumResponse answer = new AlbumResponse();
        answer.pageContext = "p1";
        answer.vecAlbumList = new ArrayList();
        server.setResponse(cmd, answer);
        // A model for album "n1" whose first reply carries context "p1" and an empty list.
        AlbumModel model = new AlbumModel("n1");
        Recorder rec = new Recorder(model);
        model.requestPage();
        // The first request for an album is reported as its first page.
        assertTrue(rec.await(1).firstPage);

        AlbumResponse failed = new AlbumResponse();
        failed.errCode = 1001;
        server.setResponse(cmd, failed);
        // A second requestPage comes after a page with context "p1", so its failure is reported
        // with the server's code and as a later page.
        model.requestPage();
        Call error = rec.await(2);
        assertEquals(1001, error.errCode);
        assertFalse(error.firstPage);
    }

    @Test
    public void aSortedQueueStillSpacesTheTasksAfterOnePastItsRetryPeriod() throws Exception {
        // a 1 ms retry period: each task is past it when its turn comes, 300 ms after the last
        TaskQueueManager.initQueue("SpacedQueue", false, 300, 1, 0);
        final List<Long> finished = new CopyOnWriteArrayList<Long>();
        TaskQueueManager.TaskQueueListener listener = new TaskQueueManager.TaskQueueListenerAdapter() {
            public boolean onTaskFinish(int errCode, JceStruct request, JceStruct response,
                    TaskQueueManager.TaskHandleContext ctx) {
                // Finish times come from SystemClock.uptimeMillis, so the gap is measured on that
                // clock.
                finished.add(SystemClock.uptimeMillis());
                return false;
            }
        };
        TaskQueueManager.registerListener("SpacedQueue", "p", listener);
        for (int i = 0; i < 3; i++) {
            // Three identical requests under key "p", queued back to back so only the queue's
            // spacing separates them.
            TaskQueueManager.getQueue("SpacedQueue").sendRequest("p", null, new RecommRequest(), null, null);
        }
        Waits.waitForRunningClock(new Callable<Boolean>() {
            public Boolean call() {
                return finished.size() >= 3;
            }
        });
        // The third task finished at least 300 ms after the second, even though it was long past
        // its 1 ms retry period.
        assertTrue(finished.get(2) - finished.get(1) >= 300);
    }

    @Test
    public void aChildAddedWhileItsParentRunsOnAPlainQueueIsSentOnceAfterIt() throws Exception {
        final int cmd = cmd("Recomm");
        server.setResponse(cmd, new RecommResponse());
        // The 500 ms delay keeps the parent in flight while the child is queued with "parent" as
        // its parent key.
        server.setDelay(cmd, 500);
        // A queue with all its timing arguments at zero, so only the parent link orders the two
        // tasks.
        TaskQueueManager.initQueue("PlainQueue", false, 0, 0, 0);
        final List<String> finished = new CopyOnWriteArrayList<String>();
        TaskQueueManager.TaskQueueListener listener = new TaskQueueManager.TaskQueueListenerAdapter() {
            public boolean onTaskFinish(int errCode, JceStruct request, JceStruct response,
                    TaskQueueManager.TaskHandleContext ctx) {
                finished.add(((RecommRequest) request).dataKey);
                return false;
            }
        };
        TaskQueueManager.registerListener("PlainQueue", "p", listener);
        RecommRequest parent = new RecommRequest();
        parent.dataKey = "parent";
        RecommRequest child = new RecommRequest();
        child.dataKey = "child";
        TaskQueueManager.getQueue("PlainQueue").sendRequest("p", "parent", parent, null, null);
        // The fourth argument names the parent task; the child must wait for it.
        TaskQueueManager.getQueue("PlainQueue").sendRequest("p", "child", child, "parent", null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return finished.contains("child");
            }
        });
        Thread.sleep(1000); // a second send of the child would have come by now
        List<String> sent = new ArrayList<String>();
        for (JceStruct r : server.getReceived(cmd)) {
            sent.add(((RecommRequest) r).dataKey);
        }
        // The server saw the parent then the child, each once, and the listener finished them in
        // the same order.
        assertEquals(Arrays.asList("parent", "child"), sent);
        assertEquals(Arrays.asList("parent", "child"), finished);
    }

    /**
     * A tag with the given id, and cIsAddByUser set to ADDEDBYUSER, the flag the change set is
     * diffed on.
     */
    static TagDiscoverItem tag(String id, int addedByUser) {
        TagDiscoverItem tag = new TagDiscoverItem();
        tag.strTagId = id;
        tag.cIsAddByUser = addedByUser;
        return tag;
    }

    @Test
    public void aChangeSetThatDropsOneTagAndAddsAnotherSendsBoth() throws Exception {
        int cmd = cmd("WriteUsrInter");
        server.setResponse(cmd, new WriteUsrInterResponse());
        // The bound account is saved and set to "123" for the request, and restored in finally so
        // later tests see the old value.
        String uin = ReflectionHelpers.getField(LoginConfig.getInstance(), "wxBindQq");
        ReflectionHelpers.setField(LoginConfig.getInstance(), "wxBindQq", "123");
        try {
            WriteUsrInterForCommonModel model = new WriteUsrInterForCommonModel();
            Recorder rec = new Recorder(model);
            // First list is before, second is after: "dropped" goes from 1 to 0 and "added" from 0
            // to 1.
            model.submitChanges(new ArrayList(Arrays.asList(tag("dropped", 1), tag("added", 0))),
                    new ArrayList(Arrays.asList(tag("dropped", 0), tag("added", 1))));
            assertEquals(0, rec.await(1).errCode);
            List<JceStruct> sent = server.getReceived(cmd);
            // Two requests, one per kind of change: action 2 carrying only "dropped", then action
            // 1 carrying only "added".
            assertEquals(2, sent.size());
            assertEquals(2, ((WriteUsrInterRequest) sent.get(0)).cActionType);
            assertEquals(Arrays.asList("dropped"), ((WriteUsrInterRequest) sent.get(0)).vecInterInfo);
            assertEquals(1, ((WriteUsrInterRequest) sent.get(1)).cActionType);
            assertEquals(Arrays.asList("added"), ((WriteUsrInterRequest) sent.get(1)).vecInterInfo);
        } finally {
            ReflectionHelpers.setField(LoginConfig.getInstance(), "wxBindQq", uin);
        }
    }

    @Test
    public void aChangeSetThatAddsOneTagCountsItOnce() throws Exception {
        server.setResponse(cmd("WriteUsrInter"), new WriteUsrInterResponse());
        String uin = ReflectionHelpers.getField(LoginConfig.getInstance(), "wxBindQq");
        String userId = LoginConfig.getInstance().getUserId();
        ReflectionHelpers.setField(LoginConfig.getInstance(), "wxBindQq", "123");
        // userId is also overridden here, and restored in finally with the bound account.
        ReflectionHelpers.setField(LoginConfig.getInstance(), "userId", "123");
        try {
            // The shared tag count starts at zero so that one added tag leaves it at exactly one.
            UserTagManager.getInstance().setCount(0);
            WriteUsrInterForCommonModel model = new WriteUsrInterForCommonModel();
            Recorder rec = new Recorder(model);
            model.submitChanges(new ArrayList(Arrays.asList(tag("added", 0))),
                    new ArrayList(Arrays.asList(tag("added", 1))));
            assertEquals(0, rec.await(1).errCode);
            assertEquals(1, UserTagManager.getInstance().getCount());
        } finally {
            ReflectionHelpers.setField(LoginConfig.getInstance(), "wxBindQq", uin);
            ReflectionHelpers.setField(LoginConfig.getInstance(), "userId", userId);
        }
    }

    @Test
    public void searchRankIsLoadedForTheChannel() throws Exception {
        int cmd = cmd("SearchRank");
        SearchRankResponse answer = new SearchRankResponse();
        answer.groupTitle = "hot";
        answer.itemList = new ArrayList<RankItem>();
        RankItem r = new RankItem();
        r.title = "t1";
        answer.itemList.add(r);
        server.setResponse(cmd, answer);
        SearchRankModel model = new SearchRankModel("ch");
        Recorder rec = new Recorder(model);
        model.refreshData();
        assertEquals(0, rec.await(1).errCode);
        assertEquals("t1", model.getData().get(0).title);
        assertEquals("hot", model.getGroupTitle());
        // The channel given to the constructor is sent in the request's channdlId field.
        assertEquals("ch", ((SearchRankRequest) server.getReceived(cmd).get(0)).channdlId);
    }

    @Test
    public void chatMessageIsPostedUnderItsFakeId() throws Exception {
        int cmd = cmd("ChatPost");
        ChatPostResponse answer = new ChatPostResponse();
        answer.ddwMsgId = 88;
        server.setResponse(cmd, answer);
        final List<Object[]> results = new CopyOnWriteArrayList<Object[]>();
        ChatPostModel model = new ChatPostModel();
        model.setISendMsgListner(new ChatPostModel.ISendMsgCallbackListner() {
            public void sendResult(int errCode, long msgId, ChatPostResponse response) {
                results.add(new Object[] {errCode, msgId, response});
            }
        });
        ChatPostRequestParams params = new ChatPostRequestParams();
        // The fake id -5 is what the callback must report, not the server's id 88, which comes
        // back only inside the reply.
        params.setFakeMsgId(-5);
        params.setDwUin(1234);
        params.setsContent("hi");
        model.doPostMsg(params);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        assertEquals(0, results.get(0)[0]);
        assertEquals(-5L, results.get(0)[1]);
        assertEquals(88, ((ChatPostResponse) results.get(0)[2]).ddwMsgId);
        ChatPostRequest sent = (ChatPostRequest) server.getReceived(cmd).get(0);
        // The numeric uin 1234 is sent as the string "1234".
        assertEquals("1234", sent.dwUin);
        assertEquals("hi", sent.sContent);
    }

    @Test
    public void aFailedShareCountPassesTheServersCodeOn() throws Exception {
        int cmd = cmd("VideoShare");
        // The server answers this command with a head error of 5 instead of a body.
        server.setHeadError(cmd, 5);
        ShareCountModel model = new ShareCountModel("v1", (byte) 1, 2);
        Recorder rec = new Recorder(model);
        model.refreshData();
        // The model must report errCode 3000005 for that head error.
        assertEquals(3000005, rec.await(1).errCode);
    }
}
