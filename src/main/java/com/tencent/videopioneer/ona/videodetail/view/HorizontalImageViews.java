/*
 * Shows a row of square heads, round or plain, each loaded by url through ImageLoader. The heads
 * are not children of this frame but of its single LinearLayout row, so every add, remove, count
 * and animation clear goes through row. addViews rebuilds the whole row, while addNewViewAtFirst
 * and removeLastView each change one end of it; used together they keep the count steady with the
 * newest head first.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

/**
 * A row of user heads. Its one child is the row; each item of the row is a frame whose first
 * child is the head's image.
 */
public class HorizontalImageViews extends FrameLayout {
    private static final int IMAGE_DP = 32;
    private static final int DISTANCE_DP = 6;
    /**
     * Holds all heads; it is created once in the constructor and never replaced.
     */
    private final LinearLayout row;

    public HorizontalImageViews(Context context) {
        this(context, null);
    }

    public HorizontalImageViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * defStyle is dropped; the two-argument constructor builds the row.
     */
    public HorizontalImageViews(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Each head is a frame holding one 32dp square image view. The frame's LinearLayout params
     * carry the 6dp gap after it, so the frame only fits inside row.
     */
    private View createItem(String url, boolean round) {
        FrameLayout item = new FrameLayout(getContext());
        ImageView image = round ? new CircularImageView(getContext()) : new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = DisplayUtils.dp2px(getContext(), IMAGE_DP);
        item.addView(image, new LayoutParams(size, size));
        // A null or empty url leaves the image blank instead of asking the loader.
        if (url != null && url.length() > 0) {
            ImageLoader.getInstance().displayImage(url, image);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = DisplayUtils.dp2px(getContext(), DISTANCE_DP);
        item.setLayoutParams(params);
        return item;
    }

    /**
     * Shows one head for each url, round when round is true; the heads fade in when animate is
     * true. A click on any head goes to listener.
     */
    public void addViews(ArrayList<String> urls, boolean round, boolean animate, View.OnClickListener listener) {
        // Replaces rather than appends, so the old heads go first. urls must not be null; an empty
        // list leaves the row empty.
        clearChilds();
        for (String url : urls) {
            View item = createItem(url, round);
            if (listener != null) {
                item.setOnClickListener(listener);
            }
            // Starts invisible and fades to full over 300 ms.
            if (animate) {
                item.setAlpha(0f);
                item.animate().alpha(1f).setDuration(300).start();
            }
            row.addView(item);
        }
    }

    public void addViews(ArrayList<String> urls, boolean round, boolean animate) {
        addViews(urls, round, animate, null);
    }

    public void setImages(ArrayList<String> urls, boolean round, boolean animate, View.OnClickListener listener) {
        addViews(urls, round, animate, listener);
    }

    /** Puts a new head before the others. */
    public void addNewViewAtFirst(String url, boolean animate) {
        // Always round, whatever round the last addViews call was given.
        View item = createItem(url, true);
        if (animate) {
            item.setAlpha(0f);
            item.animate().alpha(1f).setDuration(300).start();
        }
        row.addView(item, 0);
    }

    public void removeLastView() {
        // An empty row is left as is.
        if (row.getChildCount() > 0) {
            row.removeViewAt(row.getChildCount() - 1);
        }
    }

    public void clearChildAnimation() {
        // Clears the Animation on each head in row.
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).clearAnimation();
        }
    }

    public void clearChilds() {
        row.removeAllViews();
    }

    public void clear() {
        clearChilds();
    }
}
