/*
 * Wraps an EmoticonInputView in a title-less dialog pinned to the bottom edge at full width. The
 * send listener is passed straight to the view. The dialog registers itself as its own dismiss
 * listener so that each dismissal can be forwarded to an optional OnDismissLisener.
 */
package com.tencent.videopioneer.emoticon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The emoticon input box in a dialog at the bottom of the screen.
 */
public class EmoticonInputDialog extends Dialog implements InputPanelPopupable,
        DialogInterface.OnDismissListener {
    private final EmoticonInputView inputView;
    private OnDismissLisener dismissListener;

    public EmoticonInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputView = new EmoticonInputView(context);
        setContentView(inputView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        // getWindow can return null; the dialog then keeps its default gravity and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A Dialog holds a single dismiss listener, so an outside call to setOnDismissListener
        // would replace this forwarding; callers should use setOnDismissLisener instead.
        setOnDismissListener(this);
    }

    public EmoticonInputDialog(Context context, EmoticonInputView.OnMessageSendListener listener) {
        this(context);
        setOnSendListener(listener);
    }

    public void setOnSendListener(EmoticonInputView.OnMessageSendListener listener) {
        inputView.setSendListener(listener);
    }

    public void setOnDismissLisener(OnDismissLisener listener) {
        dismissListener = listener;
    }

    public EmoticonInputView getEmoticonInputView() {
        return inputView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
