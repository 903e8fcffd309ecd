/*
 * Shows a window of tags from the inherited items list and moves it one page at a time. offset
 * marks the first item shown; getCount and getView map window positions onto items. nextPage
 * advances the window and, while loop is set, wraps past the end back to the start.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.videopioneer.ona.view.guest.InterestTagGroupView;

import java.io.Serializable;

public class InterestTagGroupAdapter extends InterestTagGroupView.InterestTagsGroupAdapter implements Serializable {
    private static final long serialVersionUID = 7081299695875291089L;
    private int pageSize = 4;
    private int offset = 0;
    private int pageIndex = 0;
    private boolean loop = true;

    /**
     * A pageSize of zero or less keeps the default of 4.
     */
    public InterestTagGroupAdapter(Context context, int pageSize) {
        super(context);
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
    }

    /**
     * Paging applies only when there are more items than one page holds; 4 items with pageSize 4
     * show all 4 without paging.
     */
    private Boolean isPagingEnabled() {
        return Boolean.valueOf(this.items != null && this.items.size() > this.pageSize);
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        if (!isPagingEnabled().booleanValue()) {
            return this.items.size();
        }
        // On a non-looping last page the count is the remainder: 10 items, pageSize 4 and offset 8
        // give 10 % 4 = 2 rows. While loop is set, this branch is taken only when items is null.
        if (isLastPage()) {
            return this.items.size() % this.pageSize == 0 ? this.pageSize : this.items.size() % this.pageSize;
        } else {
            return this.pageSize;
        }
    }

    public boolean nextPage() {
        boolean changed = false;
        if (isPagingEnabled().booleanValue()) {
            this.pageIndex++;
            this.offset += this.pageSize;
            // With 10 items and pageSize 4, offsets go 0, 4, 8, then 12. When looping, 12 wraps to
            // 12 % 10 = 2 with pageIndex reset to 0; otherwise the step is undone and false is
            // returned.
            if (this.offset >= this.items.size()) {
                if (this.loop) {
                    // wrap around to the first page
                    this.offset %= this.items.size();
                    this.pageIndex = 0;
                } else if (!this.loop) {
                    this.pageIndex--;
                    this.offset -= this.pageSize;
                    return false;
                }
            }
            notifyDataSetChanged();
            changed = true;
        }
        return changed;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (this.items == null) {
            return null;
        }
        if (this.loop) {
            // Positions wrap modulo the item count, so at offset 8 position 3 shows item 11 % 10 =
            // 1.
            return super.getView((this.offset + position) % this.items.size(), view, viewGroup);
        }
        if (this.offset + position < this.items.size()) {
            return super.getView(this.offset + position, view, viewGroup);
        }
        return null;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        // Offsets that are out of range or unchanged are ignored, and no refresh happens.
        if (offset >= 0 && offset < this.items.size() && this.offset != offset) {
            this.offset = offset;
            notifyDataSetChanged();
        }
    }

    public boolean isLastPage() {
        return this.items == null || (!this.loop && this.offset + this.pageSize >= this.items.size());
    }
}
