/*
 * Handles a like tap on a comment or reply that is not yet liked. It updates the count text,
 * colour and icon at once, marks the wrapper liked and reports an Action of preReadType 264 to the
 * action listener, then plays the like animation. A tap on an already liked comment does nothing.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.utils.StringUtils;

class LikeClickListener implements View.OnClickListener {

    final CommentItemBaseView owner;

    LikeClickListener(CommentItemBaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VideoDetailActivity.logStatus("888888", "setUpViewClick " + owner.comment.hasUp());
        if (!owner.comment.hasUp()) {
            Comment comment = owner.comment.getComment();
            owner.titleView.setTextColor(owner.context.getResources()
                    .getColor(R.color.comment_up_selected_color));
            owner.iconView.setImageResource(R.drawable.btn_details_zan_press);

            try {
                // The count rises locally before anything is reported, so 0 becomes 1 and the
                // hidden count text is made visible.
                comment.dwUpNum += 1;
                if (owner.titleView.getVisibility() == View.GONE) {
                    owner.titleView.setVisibility(View.VISIBLE);
                }

                owner.titleView.setText(StringUtils.formatPlayCount(comment.dwUpNum));
                if (owner.actionListener != null) {
                    // The liked flag is set only when a listener exists, so without one a later
                    // tap counts another like.
                    owner.comment.setHasUp(true);
                    Action action = new Action();
                    action.preReadType = 264;
                    owner.actionListener.onViewActionClick(action, v, owner.comment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            owner.actionAnimView.setVisibility(View.VISIBLE);
            owner.actionAnimView.playAnim();
        }
    }

}
