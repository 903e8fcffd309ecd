package com.qq.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentRequest;
import com.tencent.videopioneer.ona.protocol.comment.GetCommentResponse;
import com.tencent.videopioneer.ona.protocol.comment.Parent;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.protocol.jce.LoginToken;
import com.tencent.videopioneer.ona.protocol.jce.QUA;
import com.tencent.videopioneer.ona.protocol.jce.RequestCommand;
import com.tencent.videopioneer.ona.protocol.jce.RequestHead;
import com.tencent.videopioneer.ona.protocol.jce.ResponseHead;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class JceRoundTripTest {

    private static byte[] encode(JceStruct s) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        s.writeTo(os);
        return os.toByteArray();
    }

    private static <T extends JceStruct> T decode(byte[] b, T s) {
        JceInputStream is = new JceInputStream(b);
        is.setServerEncoding("utf-8");
        s.readFrom(is);
        return s;
    }

    /** A request in its envelope (head with QUA and a token list, body bytes) comes back equal. */
    @Test
    public void requestInEnvelope() {
        GetCommentRequest req = new GetCommentRequest("vid1", (byte) 2, "c9", 20, null, "loc", 1);
        RequestCommand cmd = new RequestCommand();
        cmd.head = new RequestHead();
        cmd.head.cmdId = 59942;
        cmd.head.requestId = 70000;
        cmd.head.qua = new QUA();
        cmd.head.qua.versionName = "1.0 中文";
        cmd.head.qua.imei = null;
        LoginToken token = new LoginToken();
        token.TokenValue = "skey".getBytes();
        token.TokenKeyType = 100;
        cmd.head.token = new ArrayList();
        cmd.head.token.add(token);
        cmd.body = encode(req);

        RequestCommand back = decode(encode(cmd), new RequestCommand());
        assertEquals(59942, back.head.cmdId);
        assertEquals(70000, back.head.requestId);
        assertEquals(cmd.head.qua, back.head.qua);
        assertEquals(100, ((LoginToken) back.head.token.get(0)).TokenKeyType);
        assertEquals("skey", new String(((LoginToken) back.head.token.get(0)).TokenValue));
        GetCommentRequest reqBack = decode(back.body, new GetCommentRequest());
        assertEquals(req, reqBack);
        assertNull(reqBack.commentKey2);
    }

    /** A response with a list of nested structs and a map of structs comes back equal. */
    @Test
    public void responseWithListAndMap() {
        UserInfo user = new UserInfo();
        user.strNick = "nick";
        user.ddwUin = 1L << 40;
        Comment c1 = new Comment();
        c1.strCommentId = "c1";
        c1.ddwPostTime = 1700000000L;
        c1.dwUpNum = -5;
        c1.stUserInfo = user;
        Comment c2 = new Comment();
        c2.strContent = new String(new char[300]).replace('\0', 'x');
        c2.stUserInfo = new UserInfo();
        Parent p = new Parent();
        p.strCommentId = "p1";
        p.stUserInfo = user;
        GetCommentResponse rsp = new GetCommentResponse();
        rsp.errCode = 0;
        rsp.dwTotal = 2;
        rsp.vecComments = new ArrayList<Comment>();
        rsp.vecComments.add(c1);
        rsp.vecComments.add(c2);
        rsp.mapParents = new HashMap<String, Parent>();
        rsp.mapParents.put("c1", p);
        rsp.strLastCommentId = "c2";
        rsp.hasNextPage = true;

        GetCommentResponse back = decode(encode(rsp), new GetCommentResponse());
        assertEquals(rsp, back);
        assertEquals(2, back.vecComments.size());
        assertEquals(p, back.mapParents.get("c1"));
    }

    /** A head without its required user id fails to decode; callers catch the exception. */
    @Test
    public void missingRequiredField() {
        JceOutputStream os = new JceOutputStream();
        os.write(7, 0);
        os.write(59942, 1);
        os.write(0, 2);
        try {
            decode(os.toByteArray(), new ResponseHead());
            fail("decoded a head without tag 3");
        } catch (JceDecodeException expected) {
        }
    }
}
