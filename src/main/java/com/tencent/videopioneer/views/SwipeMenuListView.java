/*
 * Wraps the given adapter so every row is a SwipeRow, a horizontal LinearLayout with the adapter's
 * view on the left and a menu column on the right that stays GONE until opened. A swipe is judged
 * only on ACTION_UP, from where the finger went down. At most one row, openRow, has its menu
 * shown, and closeMenu is the one place that hides it. Rebinding the open row to another position,
 * a data change and an item tap all close it. Each row builds its menu once, when it is made, so
 * the creator has to be set before the list makes rows.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows hide a menu (made by the SwipeMenuCreator) at their right end: a swipe to the
 * left over a row shows it, a swipe to the right or a tap on one of its items hides it again. A
 * tap on an item tells the OnMenuItemClickListener the row's adapter position, its menu and the
 * item's index.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Called after the menu has been hidden; position is the row's adapter position at tap time,
     * and index is the item's place in the order SwipeMenu received it.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * The row whose menu is showing, or null.
     */
    private SwipeRow openRow;
    /**
     * Where the last ACTION_DOWN landed and which adapter position it hit; read again on
     * ACTION_UP.
     */
    private float downX, downY;
    private int downPosition;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // ListView only ever sees the wrapper, so every convertView it hands back is a SwipeRow;
        // null clears the list.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            // INVALID_POSITION (-1) when the down misses every row; getChildAt then returns null
            // and no menu opens.
            downPosition = pointToPosition((int) downX, (int) downY);
            break;
        case MotionEvent.ACTION_UP:
            float dx = ev.getX() - downX;
            // A swipe needs a horizontal run of more than three touch slops that is also longer
            // than the vertical run: with a slop of 8 px the bar is 24 px, so dx -40, dy 10 opens
            // a menu, while dx -40, dy 50 counts as a scroll and does nothing.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3;
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                // Any qualifying swipe first hides the open menu; a rightward one stops there.
                closeMenu();
                // Child indexes count from the first visible row, not from the adapter's start.
                View child = getChildAt(downPosition - getFirstVisiblePosition());
                if (dx < 0 && child instanceof SwipeRow) {
                    openRow = (SwipeRow) child;
                    openRow.menuView.setVisibility(VISIBLE);
                }
                // Cancelled so ListView does not also treat the lifted finger as a tap on the row.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void closeMenu() {
        if (openRow != null) {
            // The content keeps its weight, so hiding the menu gives its width back to the
            // content.
            openRow.menuView.setVisibility(GONE);
            openRow = null;
        }
    }

    /** A row: the adapter's view, and the menu beside it. */
    private class SwipeRow extends LinearLayout {
        /**
         * Built once per row object and kept as the row is recycled to other positions.
         */
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        View contentView;
        int position;

        SwipeRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(context);
            // Without a creator the menu stays empty and the row shows only its content.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.icon);
                icon.setScaleType(ImageView.ScaleType.FIT_XY);
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeMenu();
                        if (menuItemClickListener != null) {
                            // position is read at tap time, so a recycled row reports the position
                            // it shows now, not the one it was made for.
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                // Each icon is as wide as its item's width in px and as high as the row.
                menuView.addView(icon, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(GONE);
            // Added first; setContent later puts the content at index 0, to its left.
            addView(menuView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setContent(View content) {
            // When the adapter reused the content view it was given, that view is already in place
            // and nothing changes.
            if (content != contentView) {
                if (contentView != null) {
                    removeView(contentView);
                }
                contentView = content;
                // Zero width with weight 1: the content takes whatever width the menu leaves.
                addView(content, 0, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }

    /** Hands the rows of the given adapter on, each wrapped in a SwipeRow. */
    private class SwipeAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        SwipeAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Rows may be rebound to other items after a change, so the shown menu is hidden
            // before the list hears of it.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeMenu();
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    closeMenu();
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            // Forwarding the view types makes ListView recycle a row only into a position of the
            // same type, so row.contentView suits the inner adapter as its convertView.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(getContext());
            // A recycled open row that now shows another position loses its menu, so the menu does
            // not appear on the wrong item.
            if (row == openRow && row.position != position) {
                closeMenu();
            }
            row.setContent(adapter.getView(position, row.contentView, row));
            row.position = position;
            return row;
        }
    }
}
