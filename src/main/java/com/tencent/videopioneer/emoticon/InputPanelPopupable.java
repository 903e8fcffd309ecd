package com.tencent.videopioneer.emoticon;

/**
 * An input panel that pops up over a screen and tells when it closes.
 */
public interface InputPanelPopupable {
    interface OnDismissLisener {
        void onDismiss();
    }

    void show();

    void dismiss();

    boolean isShowing();
}
