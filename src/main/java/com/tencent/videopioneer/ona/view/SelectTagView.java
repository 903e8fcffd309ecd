/*
 * A selectable chip showing an AttributeTag's text. Taps on the text toggle selection through
 * SelectTagClickListener, which then notifies TagSelectListener. getViewWidth and getViewHeight
 * compute the chip's size from the text width plus fixed paddings.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.utils.AppUtils;

public class SelectTagView extends LinearLayout {

	private Context context;
	private TextView tagView;
	AttributeTag tag;
    private Paint paint;
    /**
     * These are converted from dp once in init: text size 14, horizontal padding 15, inner padding
     * 10 and height 40.
     */
    private int textSize, horizontalPadding, innerPadding, height;

	public SelectTagView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.select_tag_view, this);
		tagView = (TextView) findViewById(R.id.tag);
        paint = new Paint();
        textSize = AppUtils.dp2px(14, getResources());
        horizontalPadding = AppUtils.dp2px(15, getResources());
        innerPadding = AppUtils.dp2px(10, getResources());
        height = AppUtils.dp2px(40, getResources());
		tagView.setOnClickListener(new SelectTagClickListener(this));
	}

	/**
	 * Both tag and tag.tag must be non-null. Clicks are ignored until a tag is set.
	 */
	public void setTag(AttributeTag tag) {
		this.tag = tag;
		tagView.setText(tag.tag.text);
	}

    TagSelectListener listener;
	public void setListener(TagSelectListener listener) {
		this.listener = listener;
	}

    public interface TagSelectListener {
        public void onTagSelected(boolean selected, AttributeTag tag);
    }

    /**
     * Measures the text at the 14 dp size and adds each padding twice. At density 2, text 56 px
     * wide gives 56 + 60 + 40 = 156. The compound assignment truncates any fractional width.
     */
    public int getViewWidth() {
        int viewWidth = 0;
        if (tag.tag.text != null && tag.tag.text.length() > 0) {
            paint.setTextSize(textSize);
            viewWidth += paint.measureText(tag.tag.text);
        }
        viewWidth += horizontalPadding*2 + innerPadding*2;
        return viewWidth;
    }
    public int getViewHeight() {
        return height;
    }
}
