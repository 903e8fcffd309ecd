// Stand-in for the QQ sign-in SDK (wlogin): one ticket (skey, lskey, ...) of a signed-in account.
package oicq.wlogin_sdk.request;

public class Ticket {
    public int _type;
    public byte[] _sig;

    public Ticket() {
    }

    public Ticket(int type, byte[] sig) {
        _type = type;
        _sig = sig;
    }
}
