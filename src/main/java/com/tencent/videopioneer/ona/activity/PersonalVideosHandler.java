package com.tencent.videopioneer.ona.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.videopioneer.ona.utils.ToastUtils;

/**
 * Gets the message that submitDelete posts; a reply of the delete request removes it, so it only
 * comes when none came within its delay, and tells the user that deleting failed.
 */
class PersonalVideosHandler extends Handler {
    final PersonalVideosActivity activity;

    PersonalVideosHandler(PersonalVideosActivity personalVideosActivity) {
        super(Looper.getMainLooper());
        this.activity = personalVideosActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            ToastUtils.showShort(this.activity, "删除失败，请稍后重试");
        }
    }
}
