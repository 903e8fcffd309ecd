// Stand-in for the QQ connect SDK: how the QQ app's answer to a share reaches the caller.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
