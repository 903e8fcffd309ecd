/*
 * Lays out at most six labels as text chips, placing each one by hand with margins worked out from
 * the measured text width. setList builds a chip for each label and tracks a running right edge
 * and bottom edge. It starts a new row when a chip would pass the screen width, or when a row
 * already holds three chips, and it counts the rows in rowCount. onMeasure then sizes the view
 * from rowCount, so setList has to run before the view is measured for the height to match the
 * chips.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：兴趣点列表
 */
public class SearchInterestHistoryParent extends RelativeLayout {
    /**
     * Holds the labels copied by setList, which caps it at six and clears it on every call that
     * gets a non-empty list.
     */
    private List items = new ArrayList(6);
    OnHistoryItemClickListener listener = null;
    private int itemPaddingLeftRight = 0;
    private int itemPaddingTopBottom = 0;
    private int itemSpace = 0;
    private int textColor = 0;
    private int textHeight;
    /**
     * Starts at one row and is reset to 1 by each setList, which adds one per wrap; onMeasure
     * reads it to get the view height.
     */
    private int rowCount = 1;
    private TextPaint textPaint;

    public interface OnHistoryItemClickListener {
        void historyItemClick(ClassificationLable label);
    }

    public void setListener(OnHistoryItemClickListener listener) {
        this.listener = listener;
    }

    public SearchInterestHistoryParent(Context context) {
        this(context, null);
    }

    public SearchInterestHistoryParent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInterestHistoryParent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textColor = context.getResources().getColor(android.R.color.holo_blue_light);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.search_history_text_size));
        textPaint.setColor(textColor);
        // This is the font's full line height from ascent to descent, used as the text part of
        // every chip's height.
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
        itemPaddingLeftRight = context.getResources().getDimensionPixelSize(R.dimen.search_history_item_padding_left_right);
        itemPaddingTopBottom = context.getResources().getDimensionPixelSize(R.dimen.search_history_item_padding_top_and_bottom);
        itemSpace = context.getResources().getDimensionPixelSize(R.dimen.search_history_item_space);
    }

    public void setList(ArrayList list) {
        // A null or empty list returns before removeAllViews, so the chips already shown stay on
        // screen.
        if (list == null || list.size() <= 0) {
            return;
        }

        removeAllViews();
        rowCount = 1;
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            // Only indexes 0 to 5 are copied. Null or unnamed labels are dropped later, so they
            // still use up slots under the six-item cap.
            if (i < 6) {
                items.add((ClassificationLable) list.get(i));
            } else {
                break;
            }
        }

        int w = AppUtils.getScreenWidth(getContext());
        int totalX = 0;
        // totalY always holds the bottom edge of the current row, starting with one chip height of
        // text plus two paddings.
        int totalY = textHeight + itemPaddingTopBottom * 2;
        for (int i = 0, rowItemCount = 0; i < items.size(); i++) {
            ClassificationLable label = (ClassificationLable) items.get(i);
            // Skipped labels get no view and do not add to rowItemCount.
            if (null == label || TextUtils.isEmpty(label.name)) {
                continue;
            }

            HistoryItemView item = new HistoryItemView(getContext());
            item.label = label;
            item.setItemText(label.name);

            // totalX becomes this chip's right edge: the chip width plus itemSpace, minus that
            // space for a row's first chip. With padding 10, text 40 and space 8, the first chip
            // ends at 60, and the second ends at 128 and starts at 68, leaving an 8px gap.
            totalX += (itemPaddingLeftRight * 2 + textPaint.measureText(label.name) + itemSpace);
            rowItemCount += 1;
            if (rowItemCount == 1) {
                totalX -= itemSpace;
            }

            // On overflow the chip moves to a new row: totalX is reset to its own width, totalY
            // drops by one chip height plus itemSpace, and it counts as that row's first chip.
            if (w < totalX) {
                totalX = (int) (itemPaddingLeftRight * 2 + textPaint.measureText(label.name));
                totalY += textHeight + itemPaddingTopBottom * 2 + itemSpace;
                rowCount += 1;
                rowItemCount = 1;
            }
            item.bounds.right = totalX;
            item.bounds.bottom = totalY;
            // item宽 = paddingLeftRight * 2 + 文字宽
            item.bounds.left = (int) (totalX - (itemPaddingLeftRight * 2 + textPaint.measureText(label.name)));
            // item高 = paddingTopBottom * 2 + 文字高
            item.bounds.top = totalY - textHeight - itemPaddingTopBottom * 2;

            // 一行达到最大三个后清零 并且进待换行状态
            if (rowItemCount == 3 && i < items.size() - 1) {
                // The i < size - 1 guard stops this from opening a row after the last entry, which
                // would add an empty row to rowCount and to the measured height.
                totalX = 0;
                // 遇到换行时y轴增长为 文本高度 + padding * 2 + item_space(外间距）
                totalY = totalY + textHeight + itemPaddingTopBottom * 2 + itemSpace;
                rowCount += 1;
                rowItemCount = 0;
            }


            // Position comes only from the left and top margins inside this RelativeLayout, and
            // the size is fixed from bounds instead of wrap_content.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = item.bounds.left;
            params.topMargin = item.bounds.top;
            params.width = item.bounds.width();
            params.height = item.bounds.height();

            item.setLayoutParams(params);
            this.addView(item);
        }
    }

    /**
     * A single chip, inflated from a layout, that keeps its label and the rectangle that setList
     * computed for it. Clicks are taken on the inner item parent view rather than on this view.
     */
    class HistoryItemView extends RelativeLayout {
        private TextView textView;
        private Rect bounds = new Rect();
        ClassificationLable label = null;
        private View itemParent;

        public HistoryItemView(Context context) {
            this(context, null, 0);
        }

        public HistoryItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.search_interest_history_layout, this, true);
            textView = (TextView) view.findViewById(R.id.search_history_textview);
            itemParent = view.findViewById(R.id.search_history_item_parent);
            itemParent.setOnClickListener(new HistoryItemClickListener(this));
        }

        public void setItemText(String text) {
            if (null != textView) {
                textView.setText(text);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = AppUtils.getScreenWidth(getContext());
        // This repeats the totalY progression: rowCount chip heights plus a gap between each pair
        // of rows. With 2 rows, textHeight 30, padding 5 and space 8, the height is 2*40 + 8 = 88.
        // The width is always the screen width, whatever the measure spec says.
        int height = rowCount * (textHeight + itemPaddingTopBottom * 2) + (rowCount - 1) * itemSpace;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        }
        return super.onTouchEvent(event);
    }
}
