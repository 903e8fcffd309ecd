package com.tencent.videopioneer.emoticon;

/**
 * Listeners of the emoticon panel's popup.
 */
public class PopupListeners {
    public interface OnDismissListener {
        void onDismiss();
    }

    public interface PanelListener {
    }
}
