/*
 * Shows "+1", moves it up by its own height while fading it out over 600 ms, then hides it;
 * playAnim does the same as start.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * The "+1" that rises and fades over a comment when the user likes ("ups") it, then hides.
 */
public class ActionAnimView extends TextView implements Animation.AnimationListener {

    public ActionAnimView(Context context) {
        super(context);
        setText("+1");
    }

    public ActionAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    public void start() {
        // Made visible first because the last run left it invisible.
        setVisibility(VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Moves from its place to one of its own heights above. The set shares one interpolator
        // and the 600 ms duration.
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(600);
        set.setAnimationListener(this);
        startAnimation(set);
    }

    public void playAnim() {
        start();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Invisible rather than gone, so hiding it does not shift the views around it. The
        // animation is not kept after its end, so the view is back in place for the next start.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
