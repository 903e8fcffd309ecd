/*
 * When the float video's animation ends, posts a FloatPlayerEvent on the default EventBus. The
 * event carries the fragment's event target and a player event with code 20300 and the current
 * playing flag. Nothing is posted when no video item is set, and the other callbacks do nothing.
 */
package com.tencent.videopioneer.ona.fragment;

import com.nineoldandroids.animation.Animator;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.videopioneer.event.FloatPlayerEvent;

import de.greenrobot.event.EventBus;

class FloatAnimationListener implements Animator.AnimatorListener {
    FloatAnimationListener(FloatVideoFragment fragment) {
        this.fragment = fragment;
    }
    final FloatVideoFragment fragment;
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.currentVideoItem != null) {
            EventBus.getDefault().post(new FloatPlayerEvent(fragment.getEventTarget(), PlayerEvent.create(20300,fragment.isPlaying())));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
