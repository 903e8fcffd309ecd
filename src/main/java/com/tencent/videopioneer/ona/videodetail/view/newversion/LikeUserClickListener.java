/*
 * Click handler for a liked user's avatar. It shows a toast when the user id ddwUin is 0, and
 * otherwise starts the "profile" action with the id, nickname and head image.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;

class LikeUserClickListener implements View.OnClickListener {
    final DetailLikeItemView panel;

    LikeUserClickListener(DetailLikeItemView detailLikeItemView) {
        panel = detailLikeItemView;
    }


    @Override
    public void onClick(View v) {
        // 已经注销用户头像不允许点击
        if (panel.likeDetail.ddwUin == 0) {
            ToastUtils.showShort(panel.context, panel.context.getResources().getString(R.string.user_is_not_exist));
        } else {
            // The id is passed as a string built by concatenation, so 12345 goes out as "12345".
            JumpUrlUtils.startAction("profile", panel.getContext(), new String[]{panel.likeDetail.ddwUin + "", panel.likeDetail.strNick, panel.likeDetail.strHead});
        }
    }
}
