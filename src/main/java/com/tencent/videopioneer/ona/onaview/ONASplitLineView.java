/*
 * Draws a horizontal divider row: a vertical layout holding a split line between two spacer views,
 * all inflated from one layout. SetData accepts only ONASplitLine objects, remembers the last one
 * by reference, and applies its color and its aroundSpace bits as left and right margins of the
 * line. Public setters let callers change the line's padding, margins and alpha, and the spacer
 * heights, directly. The theme and listener methods do nothing, and getActionList returns null.
 */
package com.tencent.videopioneer.ona.onaview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlive.ona.compat.ApiLevelChecker;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.ONASplitLine;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ViewUtils;

import java.util.ArrayList;

public class ONASplitLineView extends LinearLayout implements IONAView {

    /**
     * Resolved once when the class loads and shared by every instance; it becomes the margin on
     * each side flagged in aroundSpace.
     */
    private static final int DEFAULT_GAP = DisplayUtils.getDimension(new int[]{
            R.attr.spacedp_13}, 26);

    /**
     * The last object bound, compared by reference in SetData so that binding the same object
     * again does no work.
     */
    private Object structHolder;
    private View splitLine, spaceView0, spaceView1;

    public ONASplitLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ONASplitLineView(Context context) {
        super(context, null);
        init(context, null);
    }

    /**
     * The layout is inflated with this view as its root, so its children attach here. The three
     * views must be found before any setter runs, because every setter dereferences them.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.ona_layout_poster_splitline_view, this);
        splitLine = view.findViewById(R.id.group_split);
        spaceView0 = view.findViewById(R.id.space_view0);
        spaceView1 = view.findViewById(R.id.space_view1);
    }

    public void setSplitPadding(int leftPadding, int rightPadding) {
        splitLine.setPadding(leftPadding, 0, rightPadding, 0);
    }

    public void setSplitPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        splitLine.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    /**
     * If both values are zero, the method returns early and the earlier margins stay in place, so
     * this overload cannot reset margins to zero. The params object is changed in place, with no
     * setLayoutParams or requestLayout call.
     */
    public void setSplitMargin(int leftMargin, int rightMargin) {
        if (leftMargin == 0 && rightMargin == 0)
            return;

        LayoutParams params = (LayoutParams) splitLine.getLayoutParams();
        if (null != params) {
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
        }
    }

    public void setSplitMarginLeft(int leftMargin) {
        LayoutParams params = (LayoutParams) splitLine.getLayoutParams();
        if (null != params) {
            params.leftMargin = leftMargin;
        }
    }

    public void setSplitMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        LayoutParams params = (LayoutParams) splitLine.getLayoutParams();
        if (null != params) {
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
        }
    }

    /**
     * Replaces the spacer's params with new full-width ones, so any margins the spacer had are
     * dropped; the height is in pixels.
     */
    public void setAboveSpaceView(int height) {
        spaceView0.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setBelowSpaceView(int height) {
        spaceView1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * When ApiLevelChecker.isApiSupported() returns false, the call does nothing.
     */
    @SuppressLint("NewApi")
    public void setLineAlpha(float a) {
        if (ApiLevelChecker.isApiSupported()) {
            splitLine.setAlpha(a);
        }
    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {

    }

    @Override
    public ArrayList getActionList() {
        return null;
    }

    @Override
    public void SetData(Object data) {
        // Null or any other type is ignored, and the view keeps what it showed before.
        if (data == null || !(data instanceof ONASplitLine))
            return;

        // Fields changed on the same object are not re-applied, because only a new reference
        // triggers fillDataToView.
        if (data != structHolder) {
            structHolder = data;
            fillDataToView((ONASplitLine) structHolder);
        }
    }

    private void fillDataToView(ONASplitLine splitLine) {
        if (splitLine == null)
            return;
        // An empty color leaves the line's current background; R.color.brightgrey is passed along
        // as the third argument.
        if (!TextUtils.isEmpty(splitLine.color)) {
            ViewUtils.setBackgroundFromValue(this.splitLine, splitLine.color, R.color.brightgrey);
        }

        // Because aroundSpace is a signed byte, zero or a negative value skips margins entirely.
        // For example, 10 (8|2) gives both sides DEFAULT_GAP. A value of 4 sets neither bit, so
        // setSplitMargin(0, 0) returns without touching the params.
        if (splitLine.aroundSpace > 0) {
            int leftMargin = 0;
            int rightMargin = 0;
            // aroundSpace is a bit mask: 8 marks a left gap, 2 a right gap
            if (isGapped(splitLine.aroundSpace, (byte) 8)) {
                leftMargin = DEFAULT_GAP;
            }
            if (isGapped(splitLine.aroundSpace, (byte) 2)) {
                rightMargin = DEFAULT_GAP;
            }
            setSplitMargin(leftMargin, rightMargin);
        }
    }

    /**
     * Both bytes are widened to int before the AND. For the single-bit masks 8 and 2, the result
     * is either 0 or the mask itself, so "> 0" means the bit is set.
     */
    private boolean isGapped(byte aroundSpace, byte position) {
        return aroundSpace != 0 && position != 0 && (aroundSpace & position) > 0 ? true : false;
    }
}
