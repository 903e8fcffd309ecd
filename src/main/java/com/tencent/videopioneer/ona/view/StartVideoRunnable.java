/*
 * Tags the card's emotion view with its feed item, then starts that view from the index captured
 * at construction, so the tag is already set when start runs.
 */
package com.tencent.videopioneer.ona.view;

class StartVideoRunnable implements Runnable {
    final FeedCardView.ActionClickListener outer;
    final int startIndex;
    StartVideoRunnable(
        FeedCardView.ActionClickListener Outer,
        int index) {
        outer = Outer;
        startIndex = index;
    }
    @Override
    public void run() {
        outer.owner.emotionView.setTag(outer.owner.feedItem);
        outer.owner.emotionView.start(startIndex);
    }
}
