// Stand-in for the QQ sign-in SDK (wlogin): the tickets that a sign-in gives.
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.List;

public class WUserSigInfo {
    public byte[] _reserveData;
    public byte[] _fastLoginBuf;
    public List<Ticket> _tickets = new ArrayList<Ticket>();
}
