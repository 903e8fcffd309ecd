/*
 * Row view for one top-level comment: binds the author's avatar and nickname, the like count and
 * like state, the post time and the text, then keeps one child ReplyItemView per reply. The
 * comment, the listeners and the like widgets live in CommentItemBaseView fields that the click
 * listener classes read, so setData must run before any click can reach the action listener. Reply
 * views are reused by position, created when missing and trimmed from the end, so rebinding does
 * not rebuild them. A first-time avatar animation is scheduled through the inherited handler.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonTextView;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;

import java.util.ArrayList;

public class CommentItemView extends CommentItemBaseView {


    private TextView userName;
    private TextView timeView;
    /**
     * Package-visible; AnimationEndListener clears its animation through HeadAnimRunnable.
     */
    ImageView userImage; // 用户头像
    private EmoticonTextView contentView; // 评论内容
    private LinearLayout repContainer; // 回复内容容器

    /**
     * Package-visible because CommentTopClickListener passes it as the clicked view along with the
     * action.
     */
    RelativeLayout commentViewLayout;


    public CommentItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        this.context = context;
        View mCommentView = LayoutInflater.from(this.context).inflate(R.layout.comment_item_layout, this);
        userImage = (ImageView) mCommentView.findViewById(R.id.user_image);
        userName = (TextView) mCommentView.findViewById(R.id.user_name);
        timeView = (TextView) mCommentView.findViewById(R.id.time_view);
        contentView = (EmoticonTextView) mCommentView.findViewById(R.id.comment_content);
        repContainer = (LinearLayout) mCommentView.findViewById(R.id.rep_container_view);
        titleView = (TextView) mCommentView.findViewById(R.id.praise_view);
        iconView = (ImageView) mCommentView.findViewById(R.id.img_up);
        actionAnimView = (ActionAnimView) mCommentView.findViewById(R.id.voice_animation);
        contentLayout = (LinearLayout) mCommentView.findViewById(R.id.img_up_layout);
        commentViewLayout = (RelativeLayout) findViewById(R.id.comment_view_layout);

        containerLayout = (RelativeLayout) findViewById(R.id.top_view);

        // Taps on the top area go to CommentTopClickListener, which forwards the comment.
        containerLayout.setOnClickListener(new CommentTopClickListener(this));


    }

    /**
     * 设置用户名称、头像、评论内容、时间、点赞、回复视图信息
     */
    @Override
    public void setData(Object obj) {
        if (obj != null) {
            // For an ItemHolder, comment is replaced only when data[0] is a CommentWrapper, so
            // otherwise the earlier comment is bound again; any other object is cast straight to
            // CommentWrapper.
            if (obj instanceof MediaDetailViewFactory.ItemHolder) {
                MediaDetailViewFactory.ItemHolder item = (MediaDetailViewFactory.ItemHolder) obj;
                mType = item.type;
                if (item.data != null && item.data.length > 0
                        && item.data[0] instanceof CommentWrapper) {
                    comment = (CommentWrapper) item.data[0];
                }
            } else {

                comment = (CommentWrapper) obj;
            }

            if (comment != null) {
                Comment commentInfo = comment.getComment();

                if (commentInfo != null) {
                    bindUserInfo(commentInfo.stUserInfo);
                    // With zero likes the count text is hidden instead of showing a number.
                    if (commentInfo.dwUpNum > 0) {
                        titleView.setText(StringUtils
                                .formatPlayCount(commentInfo.dwUpNum));
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    // The colour is reset on every bind because LikeClickListener switches it to
                    // the selected colour when a comment is liked.
                    titleView.setTextColor(context.getResources().getColor(
                            R.color.color_tab_nor));
                    titleView.setOnClickListener(this);
                    //判断点赞状态
                    if (comment.hasUp()) {
                        iconView.setImageResource(R.drawable.btn_details_zan_press);
                    } else {
                        iconView.setImageResource(R.drawable.btn_details_zan_nor);
                    }

                    timeView.setText(AppUtils
                            .changeTimeToDesc(commentInfo.ddwPostTime));
                    this.contentView.setText(commentInfo.strContent);
                    setContentClickable(commentInfo.strCommentId);
                }

                //设置回复内容
                ArrayList<CommentWrapper> replies = comment.getReplies();
                // With no replies, every reply child is removed so replies from an earlier comment
                // do not remain.
                if (replies != null && replies.size() > 0) {
                    bindReplies(replies.size());
                } else {
                    repContainer.removeAllViews();
                }

            }

        }
    }



    //设置用户信息的显示，加载用户头像、用户名称，需要时延时播放头像动画
    private void bindUserInfo(UserInfo userInfo) {
        // A null userInfo leaves the previous avatar, name and listeners in place.
        if (userInfo != null) {

            ImageLoader.getInstance().displayImage(userInfo.strHead,
                    userImage, imageOptions);

            userName.setText(userInfo.strNick);

            if (userName != null) {
                userName.setText(userInfo.strNick);
                userName.setOnClickListener(clickListener);
            }
            userImage.setOnClickListener(clickListener);
            // Any running avatar animation is cleared before a new one may be scheduled.
            userImage.clearAnimation();

            /**
             * 延时播放头像动画
             */
            if (comment.needAnimation()) {
                // Removing every pending callback and message on the handler drops an animation
                // queued for an earlier bind, so only the latest one runs; clearing the flag
                // afterwards stops a rebind of the same comment from replaying it.
                handler.removeCallbacksAndMessages(null);
                // HeadAnimRunnable receives this view and runs after a 1000 ms delay.
                handler.postDelayed(new HeadAnimRunnable(this), 1000);
                comment.setNeedAnimation(false);
            }

        }

    }


    //设置回复的显示
    private void bindReplies(int size) {
        // Rebinds the reply views by index. For each i below size, the child at i is reused if it
        // is a ReplyItemView; otherwise a new one is appended. Children at index size or above are
        // then removed. Example: 5 children and 3 replies reuse children 0 to 2, then remove 4 and
        // 3. size must not exceed the reply count, since replies.get(i) runs for every i; setData
        // passes replies.size().
        if (comment != null) {
            ArrayList<CommentWrapper> replies = comment.getReplies();
            if (replies == null || replies.size() == 0) {
                return;
            }

            if (size > 0) {
                repContainer.setVisibility(View.VISIBLE);
            } else {
                repContainer.setVisibility(View.GONE);
            }

            View item = null;
            for (int i = 0; i < size; i++) {
                item = repContainer.getChildAt(i);
                if (item != null && item instanceof ReplyItemView) {
                    ReplyItemView reply = (ReplyItemView) item;
                    // The tag records the reply's index in the list.
                    reply.setTag(Integer.valueOf(i));
                    reply.setOnActionListener(actionListener);
                    reply.setData(replies.get(i));
                } else {
                    ReplyItemView reply = new ReplyItemView(context);
                    reply.setTag(Integer.valueOf(i));
                    reply.setOnActionListener(actionListener);
                    reply.setData(replies.get(i));
                    repContainer.addView(reply);
                }

            }
            int childViewCount = repContainer.getChildCount();
            if (childViewCount > size) {
                View child = null;
                // 从后往前删除多余的回复视图
                for (int i = childViewCount - 1; i >= size; i--) {
                    child = repContainer.getChildAt(i);
                    if (child != null) {
                        repContainer.removeViewAt(i);
                    }

                }
            }
        }

    }


}
