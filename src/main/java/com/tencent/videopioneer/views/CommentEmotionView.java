/*
 * Shows one commenter's avatar with an optional emoticon badge, sized from sWidth and sHeight
 * instead of from its content. setData fills it from an existing PersonalInfo. addNew builds a
 * PersonalInfo for the signed-in account and plays an entry animation that grows sWidth from 1 to
 * BALL_SIZE while sliding up and fading in; each frame calls requestLayout so onMeasure applies
 * the new width. changeEmotion swaps the badge with a horizontal flip, and isMyself compares the
 * stored actor id with the current account. A click reports the tap unless the avatar is your own,
 * then opens that actor's profile.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonResources;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.ReportUtils;

/**
 * 动画显示效果的图片和头像
 */
public class CommentEmotionView extends RelativeLayout implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    ImageView mEmotionView;
    private ImageView mHeaderView;

    /**
     * Static, so every instance shares it. init overwrites it with 30dp converted to pixels, and
     * the entry animation uses it as the final width and as the starting vertical offset.
     */
    private static float BALL_SIZE = 200;// 单个表情的大小

    /**
     * Measured width. The "sWidth" property name in startAddAnim resolves to setSWidth/getSWidth,
     * so renaming these accessors breaks the animation.
     */
    private float sWidth = BALL_SIZE;// 单个表情的大小
    private float sHeight = BALL_SIZE;// 单个表情的大小

    private PersonalInfo mPersonalInfo;

    public CommentEmotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CommentEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentEmotionView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.comment_emotion_view, this);
        mHeaderView = (ImageView) findViewById(R.id.com_header);
        mEmotionView = (ImageView) findViewById(R.id.com_emotion);

        BALL_SIZE = DensityUtil.dip2px(context, 30.0f);
        sWidth = BALL_SIZE;
        sHeight = BALL_SIZE;
        setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public float getSWidth() {
        return sWidth;
    }

    public void setSWidth(float sWidth) {
        this.sWidth = sWidth;

    }

    public float getSHeight() {
        return sHeight;
    }

    public void setSHeight(float sHeight) {
        this.sHeight = sHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured. The children are still measured, but this view always
        // reports sWidth x sHeight, truncated to whole pixels.
        setMeasuredDimension((int) sWidth, (int) sHeight);
    }

    public float getFloatWidth() {
        // -2 equals LayoutParams.WRAP_CONTENT and is returned when no params exist yet.
        return getLayoutParams() != null ? getLayoutParams().width : -2;
    }

    public void setFloatWidth(float width) {
        // Creates wrap-content params if the view has none yet, so this can be called before the
        // view is added to a parent.
        ViewGroup.LayoutParams params = (getLayoutParams() != null) ? getLayoutParams() : new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.width = (int) width;
        this.setLayoutParams(params);
    }

    public float getFloatHeight() {
        return getLayoutParams() != null ? getLayoutParams().height : -2;
    }

    public void setFloatHeight(float height) {
        ViewGroup.LayoutParams params = (getLayoutParams() != null) ? getLayoutParams() : new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.height = (int) height;
        this.setLayoutParams(params);
    }

    public void startAddAnim() {
        // Animates the width from 1 to BALL_SIZE over 500 ms while sliding up from BALL_SIZE to 0.
        // OvershootInterpolator briefly pushes the width past BALL_SIZE before it settles.
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("sWidth", 1.0f, BALL_SIZE),
                PropertyValuesHolder.ofFloat("translationY", BALL_SIZE, 0.0f)).setDuration(500);
        animator.addUpdateListener(this);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();

        // The fade-in runs on its own for twice as long, so the view is still partly transparent
        // after it reaches full size.
        final ObjectAnimator ani2 = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f).setDuration(1000);

        ani2.start();

    }

    private float x = 0, y = 0;

    /**
     * Only stores the value and does not call super.setX, so setting x or y through these methods
     * does not move the view.
     */
    @Override
    public void setX(float value) {
        this.x = value;
    }

    @Override
    public float getX() {
        return this.x;
    }

    @Override
    public void setY(float value) {
        this.y = value;
    }

    @Override
    public float getY() {
        return this.y;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Width changes take effect only through onMeasure, so each frame requests a new layout.
        requestLayout();
    }

    private String mVideoType;

    public void setData(PersonalInfo info, int videoType) {
        mPersonalInfo = info;
        // Maps the card type to the report page name. Any other value leaves mVideoType unchanged,
        // which is null for a new view.
        if (videoType == 1) {
            mVideoType = "videoBigCard";
        } else if (videoType == 2) {
            mVideoType = "videoSummaryCard";
        } else if (videoType == 10) {
            mVideoType = "albumVideoFeed";
        }
        // A result above 0 is treated as a found drawable. Otherwise the badge is hidden but still
        // takes up its space, since it is INVISIBLE rather than GONE.
        int length = EmoticonResources.getResIdByName(info.emotionName);
        if (length > 0) {
            mEmotionView.setImageResource(length);
            mEmotionView.setVisibility(View.VISIBLE);
        } else {
            mEmotionView.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(info.faceImageUrl, mHeaderView, HotItemView.tag_options);

    }

    public void addNew(int length) {
        long loginId = 0;
        try {
            // A non-numeric account id leaves loginId at 0, and isMyself then treats this entry as
            // not being the current user.
            loginId = Long.parseLong(LoginManager.getInstance().getUserAccount().getId());
        } catch (NumberFormatException e) {

        }
        String userHeader = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
        mPersonalInfo = new PersonalInfo();
        mPersonalInfo.actorId = loginId;
        mPersonalInfo.faceImageUrl = userHeader;
        mPersonalInfo.emotionName = EmoticonResources.getNameByIndex(length);
        // The avatar is loaded only when a URL exists, while the emoticon badge is always shown.
        if (!TextUtils.isEmpty(userHeader)) {
            ImageLoader.getInstance().displayImage(userHeader, mHeaderView, HotItemView.options);
        }
        final int index = length;
        mEmotionView.setVisibility(View.VISIBLE);
        mEmotionView.setImageResource(EmoticonResources.getResIdByIndex(index));
        startAddAnim();
    }

    public void changeEmotion(final int length) {
        if (mPersonalInfo != null) {
            // The stored name changes at once, before the animation finishes.
            mPersonalInfo.emotionName = EmoticonResources.getNameByIndex(length);
        }

        if (mEmotionView.getVisibility() == View.VISIBLE) {
            // Visible badge: it shrinks horizontally to 0 in 250 ms, the new image is set only
            // when that ends, and it then expands back in 250 ms, 500 ms in total.
            final ObjectAnimator animator = ObjectAnimator.ofFloat(mEmotionView, "scaleX", 1f, 0f).setDuration(250);
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mEmotionView.setImageResource(EmoticonResources.getResIdByIndex(length));
                    final ObjectAnimator ani2 = ObjectAnimator.ofFloat(mEmotionView, "scaleX", 0f, 1f).setDuration(250);
                    ani2.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animator.start();
        } else {
            // Hidden badge: the image is set first and then expanded from 0 over 500 ms, the same
            // total as the visible case.
            final int index = length;
            mEmotionView.setVisibility(View.VISIBLE);
            mEmotionView.setImageResource(EmoticonResources.getResIdByIndex(index));

            final ObjectAnimator ani2 = ObjectAnimator.ofFloat(mEmotionView, "scaleX", 0f, 1f).setDuration(500);
            ani2.start();
        }
    }

    public boolean isMyself() {
        // An actorId of 0 never matches. Otherwise the account id string is compared with the
        // decimal form of actorId.
        if (mPersonalInfo != null && mPersonalInfo.actorId != 0) {
            return TextUtils.equals(LoginManager.getInstance().getUserAccount().getId(), String.valueOf(mPersonalInfo.actorId));
        }
        return false;
    }

    public PersonalInfo getPersonalInfo() {
        return mPersonalInfo;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until setData or addNew has stored an entry.
        if (mPersonalInfo != null) {
            //点击自己头像不上报点击事件
            if (!isMyself()) {
                ReportUtils.reportClick(mVideoType, "avatarBtn");
            }
            // The profile opens for every stored entry, your own included; only the report is
            // skipped.
            JumpUrlUtils.startAction("profile", getContext(), new String[]{String.valueOf(mPersonalInfo.actorId)});
        }
    }
}
