/*
 * Row view for one reply under a top-level comment: binds the replier's avatar and nickname, the
 * like count and like state, and the reply text, and keeps one ReplyRepView child per nested
 * reply. The package's click listener classes read the shared CommentItemBaseView fields: the
 * comment, the listeners and the like widgets. Nested reply views are reused by index and trimmed
 * from the end, the same way CommentItemView handles its replies. A first-time avatar animation is
 * scheduled with ReplyAnimRunnable.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonTextView;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.utils.SafeSpannableStringBuilder;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

/**
 * 一级评论的回复内容
 *
 */
public class ReplyItemView extends CommentItemBaseView {


    CircularImageView userImage; // 回复者头像
    private TextView userNameView;  //回复者名称
    private EmoticonTextView contentView; // 回复内容

    private LinearLayout repContainer; // 回复的回复容器
    View.OnClickListener replyClickListener = new ActionClickListener(this);
    /**
     * Set as the click listener of every nested ReplyRepView in bindReplies.
     */
    View.OnClickListener userClickListener = new CommentClickListener(this);


    public ReplyItemView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context){

        this.context = context;

        View mCommentRepView = LayoutInflater.from(this.context).inflate(R.layout.comment_rep_item_layout, this);

        userImage = (CircularImageView) mCommentRepView.findViewById(R.id.rep_user_image);

        userNameView = (TextView) mCommentRepView.findViewById(R.id.rep_user_name);

        containerLayout = (RelativeLayout) mCommentRepView.findViewById(R.id.first_rep_top_view);

        contentView = (EmoticonTextView) mCommentRepView.findViewById(R.id.rep_comment_content);
        titleView = (TextView) mCommentRepView.findViewById(R.id.praise_view);

        iconView = (ImageView) mCommentRepView.findViewById(R.id.img_up);
        actionAnimView = (ActionAnimView) mCommentRepView.findViewById(R.id.rep_voice_animation);

        contentLayout = (LinearLayout) mCommentRepView.findViewById(R.id.img_up_layout);

        repContainer = (LinearLayout) mCommentRepView.findViewById(R.id.rep_view);

        // setData replaces this listener with a ReplyViewClickListener at the end of every call;
        // both send the same Action of preReadType 256.
        containerLayout.setOnClickListener(new ReplyTopClickListener(this));
    }

    /**
     * 设置用户头像、用户名称、评论、点赞内容、回复内容
     */
    @Override
    public void setData(Object obj){
        // Any object that is not a CommentWrapper leaves the fields unchanged, though the top-area
        // listener is still replaced.
        if (obj != null && obj instanceof CommentWrapper){
            comment = (CommentWrapper) obj;
            Comment commentInfo = comment.getComment();
            if (commentInfo != null){
                UserInfo user = commentInfo.stUserInfo;
                if (user != null){
                    ImageLoaderUtils.displayWithOptions(commentInfo.stUserInfo.strHead, userImage, imageOptions);
                    userNameView.setText(user.strNick);
                    userImage.setOnClickListener(clickListener);
                    userNameView.setOnClickListener(clickListener);
                    //需要动画时延时执行
                    if (comment.needAnimation()) {
                        // Runs ReplyAnimRunnable on this view after 1500 ms, using a newly created
                        // Handler.
                        new Handler().postDelayed(new ReplyAnimRunnable(this), 1500);
                    }
                }
                // With no likes the whole like area is hidden, whereas CommentItemView hides only
                // the count.
                if (commentInfo.dwUpNum  > 0){
                    contentLayout.setVisibility(View.VISIBLE);
                    titleView.setText(StringUtils.formatPlayCount(commentInfo.dwUpNum));
                    // The colour is reset on each bind because LikeClickListener changes it to the
                    // selected colour.
                    titleView.setTextColor(context.getResources().getColor(R.color.color_tab_nor));
                    if (comment.hasUp()){
                        iconView.setImageResource(R.drawable.btn_details_zan_press);
                    } else {
                        iconView.setImageResource(R.drawable.btn_details_zan_nor);
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                }

                bindContent(commentInfo.strParentNick,commentInfo.strContent);
            }

            if (commentInfo != null){
                setContentClickable(commentInfo.getStrCommentId());
            }

            ArrayList<CommentWrapper> replies = comment.getReplies();
            // With no nested replies, all ReplyRepView children are removed.
            if (replies != null && replies.size() > 0){
                bindReplies(replies.size());
            } else {
                repContainer.removeAllViews();
            }

        }

        containerLayout.setOnClickListener(new ReplyViewClickListener(this));


    }

    /**
     * 设置回复的回复视图
     */
    private void bindReplies(int size) {

        // Uses the same reuse scheme as CommentItemView: child i is reused when it is a
        // ReplyRepView, otherwise a new one is appended, and children at index size or above are
        // removed from the last one down. Example: 2 children and 4 nested replies reuse 0 and 1
        // and append two more. size must not exceed the reply count, since replies.get(i) runs for
        // every i.
        if (comment != null){
            ArrayList<CommentWrapper> replies = comment.getReplies();
            if (replies == null || replies.size() == 0) {
                return;
            }

            repContainer.setVisibility(View.VISIBLE);
            View item = null;
            for (int i = 0; i < size; i++){
                item = repContainer.getChildAt(i);
                if (item != null && item instanceof ReplyRepView){
                    ReplyRepView reply = (ReplyRepView) item;
                    // Each child gets its index as a tag, the shared action listener, and
                    // userClickListener as its own click listener, which replaces the
                    // ReplyRepClickListener that ReplyRepView.initView set on its root.
                    reply.setTag(Integer.valueOf(i));
                    reply.setOnActionListener(actionListener);
                    reply.setOnClickListener(userClickListener);
                    reply.setData(replies.get(i));
                } else {
                    ReplyRepView reply = new ReplyRepView(context);
                    reply.setTag(Integer.valueOf(i));
                    reply.setOnClickListener(userClickListener);
                    reply.setOnActionListener(actionListener);
                    reply.setData(replies.get(i));
                    repContainer.addView(reply);
                }

            }
            int childViewCount = repContainer.getChildCount();
            if (childViewCount > size){
                // 从后往前删除多余的回复视图
                for (int i = childViewCount - 1; i >= size; i--){
                    if (repContainer != null && repContainer.getChildAt(i) != null){
                        repContainer.removeView(repContainer.getChildAt(i));
                    }
                }
            }

        }


    }




    /**
     * 构造回复内容，名称用蓝色，内容用suggest_title_color
     */
    private void bindContent(String repName, String content){
        // Builds the text with two colour spans. The first covers the appended prefix in
        // color_blue_detail; the second covers the content in suggest_title_color, starting where
        // the prefix ends. Example: a prefix of length n and content of length 10 colour 0..n and
        // n..n+10. content must be non-null because its length is read.
        SpannableStringBuilder builder = new SafeSpannableStringBuilder();
        String tmpName = "";

        builder.append(tmpName);
        int endPosition = tmpName.length() + 0;
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_blue_detail)), 0, endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(content); //回复内容
        endPosition = content.length() + endPosition;
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.suggest_title_color)), endPosition - content.length(), endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        contentView.setText(builder);
    }


}
