/*
 * Base for comment rows of the detail list: the constructor calls the subclass's initView, which
 * builds the row, while shared helpers open a commenter's profile and switch the content area
 * between a like handler and no handler. onClick reacts only to the img_up_layout view,
 * re-deriving the content handler from the bound comment's id, so comment must be bound before
 * that view is clicked. Position is not tracked: setPosition ignores its argument and getPosition
 * returns 0.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.utils.ToastUtils;

public abstract class CommentItemBaseView extends IListItemBaseView implements
        View.OnClickListener {

    protected CommentWrapper comment;
    /**
     * Not assigned by this class; the toast branch of openUserProfile reads it, so it must be set
     * before that runs.
     */
    protected Context context;
    protected ImageView iconView;
    protected ActionAnimView actionAnimView;
    protected LinearLayout contentLayout;
    protected ViewActionListener actionListener;
    protected TextView titleView;
    protected RelativeLayout containerLayout;
    /**
     * Bound to the looper of the thread that constructs the view.
     */
    protected Handler handler = new Handler();
    /**
     * Shared avatar options: the default user image stands in while loading, on failure and for an
     * empty URL; RGB_565 uses 2 bytes per pixel and drops alpha.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_user_image).showImageOnFail(R.drawable.default_user_image).showImageOnLoading(R.drawable.default_user_image).resetViewBeforeLoading(true).cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * initView runs inside this constructor, after this class's field initializers but before a
     * subclass's, so a subclass field with its own initializer is reset after initView assigns it.
     */
    public CommentItemBaseView(Context context) {
        super(context);
        this.initView(context);
    }

    protected abstract void initView(Context context);

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * A uin of 0 shows a toast instead of a jump; otherwise the "profile" action gets the uin as a
     * decimal string, the nickname and the avatar URL, in that order. stUserInfo must be non-null.
     */
    protected void openUserProfile(Comment item) {
        if (item.stUserInfo.ddwUin == 0){
            ToastUtils.showShort(context, context.getResources().getString(R.string.user_is_not_exist));
        }
        else{
            JumpUrlUtils.startAction("profile", getContext(), new String[]{item.stUserInfo.ddwUin + "", item.stUserInfo.strNick, item.stUserInfo.strHead});
        }
    }

    @Override
    public void setPosition(int pos) {
    }

    @Override
    public int getPosition() {
        return 0;
    }

    View.OnClickListener clickListener = new ReplyClickListener(this);

    /**
     * TextUtils.isEmpty treats null and "" alike, so both take the second branch, which clears the
     * handler on containerLayout when it exists; a non-empty id sets a new LikeClickListener on
     * contentLayout on every call.
     */
    protected void setContentClickable(String commentId) {
        if (!TextUtils.isEmpty(commentId)) {
            contentLayout.setOnClickListener(new LikeClickListener(this));
        } else {
            if(containerLayout != null) containerLayout.setOnClickListener(null);
        }
    }

    @Override
    public void mtaItemReport() {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_up_layout:
                setContentClickable(comment.getComment().getStrCommentId());
                break;
            default:
                break;
        }
    }
}
