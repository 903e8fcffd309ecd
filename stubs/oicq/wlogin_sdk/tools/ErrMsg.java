// Stand-in for the QQ sign-in SDK (wlogin): the error text of a failed call.
package oicq.wlogin_sdk.tools;

public class ErrMsg {
    private String message = "";

    public ErrMsg() {
    }

    public ErrMsg(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
