/*
 * Shows one reply to a reply: the inflated layout holds the author nick, the parent nick, the
 * content, an up count and an up button, all filled from a CommentWrapper's root comment in
 * SetData. SetData also installs the up-button click handler, and that handler reads
 * mCommentWrapper, so taps only work after a wrapper has been bound. A tap on a reply not yet
 * upped raises the count in the shared Comment object and turns the button red. It then notifies
 * the action listener, marks the wrapper as upped and plays the animation view.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonTextView;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.comment.UserInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.StringFormatUtils;

import java.util.ArrayList;

/**
 * 回复的回复
 */
public class CommentRepRepView extends RelativeLayout implements IONAView {

    private Context mContext;
    private ViewActionListener mActionListener;
    private TextView mReprepUserName;
    private TextView mUserNameView;
    private EmoticonTextView mCommentContentView;
    private TextView mPraiseView;
    private ImageView mUpImageView;
    private ActionAnimView mActionAnimView;
    private LinearLayout mUpLayout;
    private CommentWrapper mCommentWrapper;
    /**
     * Count text colors taken from the layout before any binding, so a recycled view that was
     * shown red can be put back to its default colors.
     */
    private ColorStateList mPraiseDefaultColors;

    public CommentRepRepView(Context context) {
        super(context);
        initView(context);
    }

    public CommentRepRepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentRepRepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors end here; inflating with this as root attaches the layout's children
     * to this view.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.comment_rep_rep_view_layout, this);
        mReprepUserName = (TextView) view.findViewById(R.id.rep_rep_user_name);
        mUserNameView = (TextView) view.findViewById(R.id.rep_user_name);
        mCommentContentView = (EmoticonTextView) view.findViewById(R.id.rep_comment_content);
        mPraiseView = (TextView) view.findViewById(R.id.praise_view);
        // Read right after inflation, before SetData can recolor the count.
        mPraiseDefaultColors = mPraiseView.getTextColors();
        mUpImageView = (ImageView) view.findViewById(R.id.img_up);
        mActionAnimView = (ActionAnimView) view.findViewById(R.id.voice_animation);
        mUpLayout = (LinearLayout) view.findViewById(R.id.img_up_layout);
    }

    @Override
    public void setOnActionListener(ViewActionListener l) {
        mActionListener = l;
    }


    /**
     * Null or non-CommentWrapper input is ignored, so the view keeps whatever it showed before.
     */
    @Override
    public void SetData(Object struct) {
        if (struct != null && struct instanceof CommentWrapper) {
            mCommentWrapper = (CommentWrapper) struct;
            Comment mComment = mCommentWrapper.getRootComment();
            if (mComment != null) {
                UserInfo userInfo = mComment.stUserInfo;
                mReprepUserName.setText(userInfo.strNick);
                mUserNameView.setText(mCommentWrapper.getParentNick());
                // At zero ups only the count is hidden: the up button stays, so the reply can get
                // its first up, whose tap shows the count again.
                if (mComment.dwUpNum > 0) {
                    mPraiseView.setVisibility(View.VISIBLE);
                    mPraiseView.setText(StringFormatUtils.formatViewCount(mComment.dwUpNum));
                    // For example, a dwUpNum above zero is shown through formatViewCount and drawn
                    // red only if the wrapper already records an up; otherwise the default colors
                    // restore a recycled view.
                    if (mCommentWrapper.isUpHight()) {
                        mUpImageView.setImageResource(R.drawable.btn_details_zan_press);
                        mPraiseView.setTextColor(mContext.getResources().getColor(R.color.color_red));
                    }else {
                        mUpImageView.setImageResource(R.drawable.btn_details_zan_nor);
                        mPraiseView.setTextColor(mPraiseDefaultColors);
                    }
                } else {
                    mPraiseView.setVisibility(View.GONE);
                    mUpImageView.setImageResource(R.drawable.btn_details_zan_nor);
                }
            }
            // A new click listener is set on every bind and replaces the previous one, so taps
            // always act on the latest wrapper.
            setUpViewClick();
            if (mComment != null) {
                mCommentContentView.setText(mComment.strContent);
            }
        }
    }

    /**
     * Theme styling is ignored by this view.
     */
    @Override
    public void setThemeStyle(UIStyle uiStyle) {

    }

    /**
     * This view offers no actions of its own.
     */
    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    private void setUpViewClick() {
        mUpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the wrapper is flagged as upped, further taps do nothing.
                if (!mCommentWrapper.isUpHight()) {
                    Comment comment = mCommentWrapper.getRootComment();
                    mPraiseView.setTextColor(mContext.getResources().getColor(R.color.color_red));
                    mUpImageView.setImageResource(R.drawable.btn_details_zan_press);
                    try {
                        // The count is raised in the wrapper's Comment object itself, so a later
                        // SetData with the same wrapper shows it; going from 0 to 1 also reveals
                        // the count view that SetData hid.
                        comment.dwUpNum++;
                        if (mPraiseView.getVisibility() == View.GONE) {
                            mPraiseView.setVisibility(View.VISIBLE);
                        }
                        mPraiseView.setText(StringFormatUtils.formatViewCount(comment.dwUpNum));
                        if (mActionListener != null) {
                            Action action = new Action();
                            action.preReadType = 264;
                            mActionListener.onViewActionClick(action, v, mCommentWrapper);
                            // The wrapper is flagged only when a listener is present, and only
                            // after it has been notified.
                            mCommentWrapper.setUpHight(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mActionAnimView.setVisibility(View.VISIBLE);
                    mActionAnimView.start();

                }
            }
        });
    }
}
