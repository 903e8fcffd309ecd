package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.ona.protocol.jce.MarkLabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The marks laid over a poster (such as "VIP" or an icon), one per corner: a label's position
 * 1 to 4 is the top left, top right, bottom left and bottom right corner. Positions 5 and 6 are
 * the marks beside the first and second text line, which the callers show themselves. A label of
 * type 2 is an icon (markImageUrl), any other is text (primeText on bgColor).
 */
public class MarkLabelView extends FrameLayout {

	private static final int[] CORNERS = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	public MarkLabelView(Context context) {
		super(context);
	}

	public MarkLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The size of the poster that the marks lie on. */
	public void setMarkLabelLayout(int width, int height) {
		if (getLayoutParams() != null) {
			getLayoutParams().width = width;
			getLayoutParams().height = height;
			requestLayout();
		}
	}

	public void clear() {
		removeAllViews();
	}

	public void setMarkLabels(List<MarkLabel> labels) {
		clear();
		Map<Integer, MarkLabel> map = toMarkLabelMap(labels);
		for (int position = 1; position <= CORNERS.length; position++) {
			MarkLabel label = map.get(Integer.valueOf(position));
			if (label == null) {
				continue;
			}
			View view = label.type == 2 ? new ImageView(getContext()) : new TextView(getContext());
			fillLabel(label, view);
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					CORNERS[position - 1]));
		}
	}

	/** The labels by position; a later label of the same position wins. */
	public static Map<Integer, MarkLabel> toMarkLabelMap(List<MarkLabel> labels) {
		Map<Integer, MarkLabel> map = new HashMap<Integer, MarkLabel>();
		if (labels != null) {
			for (MarkLabel label : labels) {
				if (label != null) {
					map.put(Integer.valueOf(label.position), label);
				}
			}
		}
		return map;
	}

	/** Shows one label in the given view: an ImageView gets the icon, a TextView the text. */
	public static void fillLabel(MarkLabel label, View view) {
		if (view == null) {
			return;
		}
		if (label == null) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		if (view instanceof ImageView) {
			if (!TextUtils.isEmpty(label.markImageUrl)) {
				ImageLoader.getInstance().displayImage(label.markImageUrl, (ImageView) view);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setText(label.primeText);
			if (!TextUtils.isEmpty(label.bgColor)) {
				try {
					view.setBackgroundColor(Color.parseColor(label.bgColor));
				} catch (IllegalArgumentException e) {
					// a colour the label gives in another form keeps the view's background
				}
			}
		}
	}

	/** A line's mark: an icon label shows in iconView, a text label in textView; the other hides. */
	public static void setLineLabel(MarkLabel label, TextView textView, ImageView iconView) {
		boolean icon = label != null && label.type == 2;
		fillLabel(icon ? null : label, textView);
		fillLabel(icon ? label : null, iconView);
	}
}
