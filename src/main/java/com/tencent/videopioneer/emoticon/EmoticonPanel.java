/*
 * Hosts an EmoticonInputView in a focusable, full-width PopupWindow shown at the bottom of the
 * activity's decor view. show does nothing unless the context is an Activity. Every dismissal,
 * whether from dismiss, hide or the popup itself, reaches the optional OnDismissListener through
 * onDismiss. The panel listener is stored but never called in this class.
 */
package com.tencent.videopioneer.emoticon;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

/**
 * The emoticon input box in a popup at the bottom of an activity.
 */
public class EmoticonPanel implements PopupWindow.OnDismissListener {
    private final Context context;
    private final EmoticonInputView inputView;
    private final PopupWindow popupWindow;
    private PopupListeners.OnDismissListener dismissListener;
    private PopupListeners.PanelListener panelListener;

    public EmoticonPanel(Context context) {
        this.context = context;
        inputView = new EmoticonInputView(context);
        // The last argument makes the popup focusable, so the text box inside it can receive key
        // input.
        popupWindow = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(this);
    }

    public EmoticonPanel(Context context, EmoticonInputView.EmoticonSendListener listener) {
        this(context);
        setSendListener(listener);
    }

    public void setSendListener(EmoticonInputView.EmoticonSendListener listener) {
        inputView.setSendListener(listener);
    }

    public void setOnDismissListener(PopupListeners.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setPanelListener(PopupListeners.PanelListener listener) {
        panelListener = listener;
    }

    public EmoticonInputView getInputView() {
        return inputView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setToolbarVisible(boolean visible) {
        inputView.setExtraOptionsVisible(visible);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        // A non-Activity context has no window to anchor the popup to, so the call is ignored.
        if (context instanceof Activity) {
            View root = ((Activity) context).getWindow().getDecorView();
            popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showSoftInput() {
        // Focus is requested first because the input method is only shown for a focused view.
        inputView.getEditText().requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView.getEditText(), 0);
        }
    }

    public void dismiss() {
        // The guard makes repeated calls on a closed popup do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void hide() {
        dismiss();
    }

    public void clearInput() {
        inputView.clearText();
    }

    /** Back to the state it opens in: empty box, emoticon grid closed. */
    public void reset() {
        inputView.clearText();
        inputView.hideEmoticon();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
