/*
 * Scrolls the owner ChannelFragment's list so the row at position sits at a computed distance from
 * the top, only while a float fragment exists.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.views.player.FloatVideoPlayerView;

class ScrollToPositionTask implements Runnable
{
    final ChannelFragment owner;
    final int offset;
    final int position;

    ScrollToPositionTask(final ChannelFragment owner, final int offset, final int position)
    {
        this.owner = owner;
        this.offset = offset;
        this.position = position;
    }

    @Override
    public void run()
    {
        // With visibleHeight 1600, an offset height of 200 and offset 300, the row's top lands at
        // 1100 minus SCROLL_OFFSET.
        int lastVisibleItemYOffset = owner.visibleHeight - owner.scrollHelper.getOffsetHeight() - offset - FloatVideoPlayerView.SCROLL_OFFSET;

        if (owner.floatFragment != null) {

            // 因为实际的位置加上头部列表的长度
            int headerViewsCount = owner.listView.getHeaderViewsCount();
            owner.listView.setSelectionFromTop(headerViewsCount + position, lastVisibleItemYOffset);
        }
    }
}
