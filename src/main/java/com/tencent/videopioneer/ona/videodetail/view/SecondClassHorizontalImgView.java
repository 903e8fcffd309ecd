/*
 * Lays out a tag's interested users as avatars placed by left margin inside one FrameLayout, with
 * a ">" view after it. setData fills the row from a list of PersonalInfo. addPersonView can also
 * be called later to append one avatar that slides in. A hidden animationView is kept in the row
 * as its first child, so avatar counts subtract it.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.util.DensityUtil;

import java.util.ArrayList;

/**
 * The tag page's row of interested users: up to maxShowCount avatars, each opening that user's
 * profile (ProfileClickListener); triggerView marks that there are more users than shown.
 */
public class SecondClassHorizontalImgView extends LinearLayout {
    /**
     * Static and mutable, so a change applies to the next setData of every instance.
     */
    static int maxShowCount = 5;
    private static final int AVATAR_DP = 36;

    final Context context;
    /**
     * A raw list; each element is read as a PersonalInfo.
     */
    ArrayList personList;
    View animationView;
    View triggerView;
    private FrameLayout rowLayout;

    public SecondClassHorizontalImgView(Context context) {
        this(context, null);
    }

    public SecondClassHorizontalImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
        rowLayout = new FrameLayout(context);
        // The row takes all the width the ">" view leaves and is one avatar high.
        addView(rowLayout, new LayoutParams(0, DensityUtil.dip2px(context, AVATAR_DP), 1f));
        animationView = new View(context);
        animationView.setVisibility(View.GONE);
        rowLayout.addView(animationView);
        TextView more = new TextView(context);
        more.setText(">");
        triggerView = more;
        addView(triggerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ArrayList userList, TagDiscoverItem item) {
        personList = userList;
        // Clearing the row also drops animationView, so it is added back to stay first and hidden.
        rowLayout.removeAllViews();
        rowLayout.addView(animationView);
        animationView.setVisibility(View.GONE);
        // A null list shows no avatars. With 7 users, 5 avatars show and triggerView is visible;
        // with exactly 5, triggerView is gone.
        int count = personList == null ? 0 : Math.min(personList.size(), maxShowCount);
        for (int i = 0; i < count; i++) {
            addPersonView(rowLayout, (PersonalInfo) personList.get(i), false);
        }
        triggerView.setVisibility(personList != null && personList.size() > maxShowCount ? View.VISIBLE : View.GONE);
    }

    /** Adds one avatar after the avatars already in the row. */
    void addPersonView(ViewGroup parent, PersonalInfo info, boolean animate) {
        int size = DensityUtil.dip2px(context, AVATAR_DP);
        int gap = DensityUtil.dip2px(context, 10.0F);
        // Counts the avatars already in parent, leaving out animationView when it is a child.
        int avatars = parent.getChildCount() - (parent.indexOfChild(animationView) >= 0 ? 1 : 0);
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // Avatars sit side by side by margin, not by a linear layout. If dip2px gives 72 for the
        // size and 20 for the gap, the third avatar (avatars 2) starts at 184 px.
        params.leftMargin = avatars * (size + gap);
        parent.addView(avatar, params);
        avatar.setOnClickListener(new ProfileClickListener(this, info));
        ImageLoader.getInstance().displayImage(info.faceImageUrl, avatar);
        if (animate) {
            // Slides in from one avatar width to the right over 300 ms.
            Animation show = new TranslateAnimation(size, 0, 0, 0);
            show.setDuration(300);
            show.setAnimationListener(new ShowImageListener(this));
            avatar.startAnimation(show);
        }
    }

    /** Asks for a new layout once a slid avatar has settled. */
    void onItemSlideEnd(ViewGroup parent) {
        parent.requestLayout();
    }
}
