// Stand-in for the QQ sign-in SDK (wlogin): the basic profile of a signed-in account.
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {
    public long _uin;
    public byte[] _nick = new byte[0];
    public byte[] _img_url = new byte[0];
}
