/*
 * Row view for a reply nested under a reply: shows the replier's nickname, the nickname being
 * answered, the reply text and the like count and state. Taps on the view and on its text go to
 * ReplyRepClickListener, which sends the SHOW_POP_WINDOW action. The replier's name uses the
 * inherited clickListener. The answered name uses ReplyUserClickListener, which opens that user's
 * profile from the wrapper's reply-to fields.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonTextView;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.views.CircularImageView;

/**
 * 回复中的回复正文部分
 *
 */
public class ReplyRepView extends CommentItemBaseView {


    private TextView repUserNameView;  //回复者名称
    private TextView repNameView; //被回复者名称
    private CircularImageView repUserImage; // 用户头像
    private EmoticonTextView repContentView; // 回复内容

    /**
     * Set in initView on both the root and the text view.
     */
    View.OnClickListener replyClickListener = new ReplyRepClickListener(this);
    /**
     * Set on the answered user's name in setData.
     */
    View.OnClickListener userClickListener = new ReplyUserClickListener(this);


    public ReplyRepView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context){
        this.context = context;
        View mCommentRepView = LayoutInflater.from(this.context).inflate(R.layout.comment_rep_rep_view_layout, this);
        repUserNameView = (TextView) mCommentRepView.findViewById(R.id.rep_rep_user_name);
        repNameView = (TextView) mCommentRepView.findViewById(R.id.rep_user_name);
        repUserImage = (CircularImageView) findViewById(R.id.rep_user_image);
        repContentView = (EmoticonTextView) mCommentRepView.findViewById(R.id.rep_comment_content);
        titleView = (TextView) mCommentRepView.findViewById(R.id.praise_view);
        iconView = (ImageView) mCommentRepView.findViewById(R.id.img_up);
        actionAnimView = (ActionAnimView) mCommentRepView.findViewById(R.id.rep_voice_animation);
        contentLayout = (LinearLayout) mCommentRepView.findViewById(R.id.img_up_layout);
        // inflate with a root attaches to this view and returns it, so a later setOnClickListener
        // on this view, as ReplyItemView makes, replaces this listener.
        mCommentRepView.setOnClickListener(replyClickListener);
        repContentView.setOnClickListener(replyClickListener);

    }

    //设置回复内容视图的显示，显示回复者名称、被回复者名称、回复内容、点赞信息
    @Override
    public void setData(Object obj) {
        // Input that is not a CommentWrapper leaves the view unchanged.
        if (obj != null && obj instanceof CommentWrapper) {
            comment = (CommentWrapper) obj;
            Comment commentInfo = comment.getComment();
            if (commentInfo != null) {
                UserInfo user = commentInfo.stUserInfo;
                //回复者人像
                if (TextUtils.equals(user.strHead, LoginManager.getInstance().getUserHeadUrl())) {
                    repUserImage.setVisibility(View.GONE);
                } else {
                    repUserImage.setVisibility(View.GONE);
                }
                repUserNameView.setText(user.strNick); //设置回复者名称
                // The answered nickname comes from the wrapper, not from the protocol Comment.
                repNameView.setText(comment.getReplyToNick()); //设置被回复者名称
                repUserNameView.setOnClickListener(clickListener);
                repNameView.setOnClickListener(userClickListener);
                //设置点赞信息
                if (commentInfo.dwUpNum > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    titleView.setText(StringUtils.formatPlayCount(commentInfo.dwUpNum));
                    titleView.setTextColor(context.getResources().getColor(R.color.color_tab_nor));
                    if (comment.hasUp()) {
                        iconView.setImageResource(R.drawable.btn_details_zan_press);
                    } else {
                        iconView.setImageResource(R.drawable.btn_details_zan_nor);
                    }
                } else {
                    contentLayout.setVisibility(View.GONE);
                }
            }

            // The text is set only when the protocol Comment exists; otherwise the previous text
            // stays.
            if (commentInfo != null) {
                setContentClickable(commentInfo.getStrCommentId());
                repContentView.setText(commentInfo.strContent);
            }
        }

    }






}
