/*
 * Runs after the opening animation and re-enables orientation changes. First, unless the float
 * player is playing or the page is closing or closed, it clicks the square image view. Any
 * exception, such as from a null activity, is printed and swallowed.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.ona.activity.ParentActivity;

class HomeOpenedRunnable implements Runnable {
    HomeOpenedRunnable(HomeOpeningAnimListener listener) {
        this.listener = listener;
    }
    final HomeOpeningAnimListener listener;
    @Override
    public void run() {
        try {
            boolean isPlaying = ((ParentActivity) listener.fragment.getActivity()).getFloatFragment().isPlaying();
            // The state check covers a close that began during the 200 ms delay before this runs.
            if (listener.fragment.squareImageView != null && listener.fragment.animationState != HomeAnimaFragment.EuclidState.Closing && listener.fragment.animationState != HomeAnimaFragment.EuclidState.Closed) {
                if (!isPlaying) {
                    listener.fragment.squareImageView.performClick();
                }
            }
            ((ParentActivity) listener.fragment.getActivity()).enableOrientation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
