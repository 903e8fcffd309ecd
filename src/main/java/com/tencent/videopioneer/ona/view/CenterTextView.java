/*
 * Draws the text as a StaticLayout centred across the full view width, rebuilt on size changes and
 * on setText(String), in place of TextView's own drawing.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {

	public CenterTextView(Context context) {
		super(context);
	}

	public CenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private StaticLayout layout;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateLayout();
	}

	/**
	 * Copies the current text size and colour into a new paint and wraps at getWidth().
	 */
	private void updateLayout() {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(this.getTextSize());
		textPaint.setColor(this.getCurrentTextColor());
		layout = new StaticLayout(this.getText(), textPaint,
				this.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
	}

	/**
	 * Only this String overload rebuilds the layout; other setText overloads keep the old one
	 * until the next size change.
	 */
	public void setText(String text) {
		super.setText(text);
		updateLayout();
	}
	private TextPaint textPaint;

	/**
	 * Skips TextView's own drawing, so padding and gravity don't apply; the layout exists only
	 * after the first size change.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		layout.draw(canvas);
	}

}
