// Stand-in for the QQ sign-in SDK (wlogin) and the QQ sign-in service behind it. A sign-in that the
// user starts (quickLogin) completes for one local account, as the service would answer: it hands
// out fresh tickets and keeps the account signed in (A1) until ClearUserLoginData; a ticket refresh
// (GetStWithoutPasswd) gives new tickets to a signed-in account. Answers come through the listener
// on the main thread. A test may make the next answer fail with answerNext(ret).
package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginHelper {
    private static final Map<String, WUserSigInfo> signedIn = new HashMap<String, WUserSigInfo>();
    private static String localUin = "10001";
    private static String localNick = "QQ user";
    private static String localHead = "http://127.0.0.1/qq_head.png";
    private static int nextRet = 0;
    private static int ticketCounter = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WtloginListener listener;

    public WtloginHelper(Context context) {
    }

    public static class QuickLoginParam {
        public long sigMap;
        public long appid;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }

    public static synchronized void setLocalAccount(String uin, String nick, String headUrl) {
        localUin = uin;
        localNick = nick;
        localHead = headUrl;
    }

    /** The next sign-in or refresh is answered with this error code instead of success (one answer). */
    public static synchronized void answerNext(int ret) {
        nextRet = ret;
    }

    public static synchronized void reset() {
        signedIn.clear();
        nextRet = 0;
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public void SetImgType(int type) {
    }

    public int quickLogin(Activity activity, long appid, long subAppid, String url, final QuickLoginParam param) {
        final int ret = takeRet();
        final String uin;
        synchronized (WtloginHelper.class) {
            uin = localUin;
            if (ret == 0) {
                signIn(uin, param.userSigInfo);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQuickLogin(uin, param, ret, ret == 0 ? new ErrMsg() : new ErrMsg("quick login failed: " + ret));
                }
            }
        });
        return 0;
    }

    /** Quick sign-ins are answered straight from quickLogin, so there is no activity result to read. */
    public int onQuickLoginActivityResultData(QuickLoginParam param, Intent data) {
        return -1;
    }

    public boolean IsUserHaveA1(String uin, long appid) {
        synchronized (WtloginHelper.class) {
            return uin != null && signedIn.containsKey(uin);
        }
    }

    public boolean IsNeedLoginWithPasswd(String uin, long appid) {
        return !IsUserHaveA1(uin, appid);
    }

    public int GetStWithoutPasswd(final String uin, final long appid, final long dstAppid, final long subAppid,
            final int sigMap, final WUserSigInfo userSigInfo) {
        int r = takeRet();
        synchronized (WtloginHelper.class) {
            if (r == 0 && !signedIn.containsKey(uin)) {
                r = 15; // the session is gone: the user must sign in again
            }
            if (r == 0) {
                signIn(uin, userSigInfo);
            }
        }
        final int ret = r;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnGetStWithoutPasswd(uin, appid, dstAppid, sigMap, subAppid, userSigInfo, ret,
                            ret == 0 ? new ErrMsg() : new ErrMsg("login state expired"));
                }
            }
        });
        return 0;
    }

    public void ClearUserLoginData(String uin, long appid) {
        synchronized (WtloginHelper.class) {
            signedIn.remove(uin);
        }
    }

    public boolean GetBasicUserInfo(String uin, WloginSimpleInfo info) {
        synchronized (WtloginHelper.class) {
            if (uin == null || !uin.equals(localUin)) {
                return false;
            }
            info._uin = Long.parseLong(localUin);
            info._nick = localNick.getBytes();
            info._img_url = localHead.getBytes();
            return true;
        }
    }

    /** This service never asks for a verification picture, so there is none to refresh or check. */
    public int RefreshPictureData(String uin, WUserSigInfo userSigInfo) {
        return -1;
    }

    public int CheckPictureAndGetSt(String uin, byte[] code, WUserSigInfo userSigInfo) {
        return -1;
    }

    public byte[] GetPictureData(String uin) {
        return null;
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo userSigInfo, int type) {
        if (userSigInfo == null) {
            return null;
        }
        for (Ticket t : userSigInfo._tickets) {
            if (t._type == type) {
                return t;
            }
        }
        return null;
    }

    private static synchronized int takeRet() {
        int r = nextRet;
        nextRet = 0;
        return r;
    }

    private static void signIn(String uin, WUserSigInfo sig) {
        int n = ++ticketCounter;
        sig._tickets.clear();
        sig._tickets.add(new Ticket(0x200, ("skey" + n).getBytes()));
        sig._tickets.add(new Ticket(0x80, ("lskey" + n).getBytes()));
        sig._tickets.add(new Ticket(0x1000, ("pskey" + n).getBytes()));
        sig._tickets.add(new Ticket(0x100000, ("vkey" + n).getBytes()));
        signedIn.put(uin, sig);
    }
}
