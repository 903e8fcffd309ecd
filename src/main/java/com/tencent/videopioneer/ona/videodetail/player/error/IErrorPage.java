/*
 * View contract the shower uses to show error text, hide loading, and take click handling.
 */
package com.tencent.videopioneer.ona.videodetail.player.error;

import android.view.View;

public interface IErrorPage {
    void showErrorView(String errorInfo);
    void showLoadingView(boolean isShowLoading);
    void setOnClickListener(View.OnClickListener clickListener);
}
