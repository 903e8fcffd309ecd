/*
 * Rewrites its own displayed text to fit a line limit. On the first draw after the text, line
 * limit or single-line mode changes, it measures fullText with StaticLayout. It inserts hard
 * breaks where a line ends shorter than the next, then cuts the result to maxLines and appends
 * "...". The result goes through setText under a flag, so onTextChanged does not take it as new
 * full text. fullText is then restored, so the next pass starts from the untruncated text.
 * Listeners hear only when the ellipsized state flips, and gravity follows the shown line count on
 * every draw.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示最多n行文字的TextView替代品。一次显示的文本的大小可以改变..。这个类将会调整TextView的文字,
 * 这样他就能适应一个单元素的布局的行数
 */
public class ExpandableEllipsizeText extends TextView {

	/**
	 * True while this class sets text itself. onTextChanged then leaves fullText and isStale
	 * alone, so a draw does not mark itself stale again.
	 */
	private boolean programmaticChange;
	private String fullText;
	private int maxLines;
	private float lineSpacingMultiplier = 1.0f;
	private float lineAdditionalVerticalPadding = 0.0f;
	private static final String ELLIPSIS = "...";

	private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<EllipsizeListener>();
	private boolean isEllipsized;
	private boolean isStale;

	public ExpandableEllipsizeText(final Context context) {
		super(context);
		init(context, null);
	}

	public ExpandableEllipsizeText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ExpandableEllipsizeText(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);
	}

	private int mOneLineHGravity = Gravity.LEFT;

	private void init(final Context context, final AttributeSet attrs) {
		// Keeps the gravity in effect once the TextView constructor has run, including any XML
		// value, as the horizontal gravity for single-line text.
		mOneLineHGravity = getGravity();
	}

	public void addEllipsizeListener(final EllipsizeListener listener) {
		if (listener == null) {
			// Null is rejected so notification never meets it; a listener added twice is notified
			// twice.
			throw new NullPointerException();
		}
		ellipsizeListeners.add(listener);
	}

	public void removeEllipsizeListener(final EllipsizeListener listener) {
		ellipsizeListeners.remove(listener);
	}

	public boolean isEllipsized() {
		return isEllipsized;
	}

	@Override
	public void setMaxLines(final int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		isStale = true;
	}

	@Override
	public void setSingleLine(boolean singleLine) {
		super.setSingleLine(singleLine);

		if (singleLine) {
			// Goes through setMaxLines so maxLines and isStale follow single-line mode; turning it
			// off keeps the previous limit.
			this.setMaxLines(1);
		}
	}

	@Override
	public void setLineSpacing(final float add, final float mult) {
		// Stored so working layouts measure with the same spacing the view uses.
		this.lineAdditionalVerticalPadding = add;
		this.lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		super.onTextChanged(text, start, before, after);
		if (!programmaticChange) {
			fullText = text.toString();
			isStale = true;
		}
	}

	/**
	 * Lays out the shown text at the current width. Several lines are left-aligned, and one line
	 * uses mOneLineHGravity; both are centered vertically.
	 */
	private void resetGravity() {
		String str = getText().toString();
		if (str != null) {
			Layout workingLayout = createWorkingLayout(str);
			if (workingLayout.getLineCount() > 1) {
				setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			} else {
				setGravity(Gravity.CENTER_VERTICAL | mOneLineHGravity);
			}
		}
	}

	public void setOneLineHGravity(int mOneLineHGravity) {
		this.mOneLineHGravity = mOneLineHGravity;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (isStale) {
			// Platform ellipsizing is switched off so only the text built here is shortened; the
			// setEllipsize override ignores later calls.
			super.setEllipsize(null);
			resetText();
		} else {
			resetGravity();
		}
		super.onDraw(canvas);
	}

	private boolean isEnglish(char c) {
		if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For each shown line that has a following line, a hard break is inserted when the next line
	 * is longer. It is also inserted when both are equal and this line still fits one more
	 * character. The search starts halfway across the two lines, halves the offset until the
	 * prefix fits in i + 1 lines, then steps forward until it spills; pos - 1 is the longest
	 * fitting prefix. Example: lines ending at 4 and 14 from start 0 give a first guess of 7. If 7
	 * needs two lines it drops to 3, then rises until, say, 9 spills, so the break goes at 8.
	 */
	private void resetSolidLines() {
		Layout workingLayout = createWorkingLayout(fullText);
		if (workingLayout.getLineCount() > 1) {
			int ml = maxLines <= workingLayout.getLineCount() ? maxLines : workingLayout.getLineCount();
			for (int i = 0; i < ml; i++) {
				if (i + 1 >= workingLayout.getLineCount()) {
					break;
				}
				int start = (i - 1) < 0 ? 0 : workingLayout.getLineEnd(i - 1);
				int end2 = workingLayout.getLineEnd(i);
				int end3 = workingLayout.getLineEnd(i + 1);
				if ((end3 - end2) > (end2 - start)) {
					int half = (end3 - start) / 2;
					int pos = start + half;
					Layout tempLayout = createWorkingLayout(fullText.substring(0, pos).trim());
					while (tempLayout.getLineCount() > i + 1) {
						half /= 2;
						pos = start + half;
						tempLayout = createWorkingLayout(fullText.substring(0, pos).trim());
					}
					while (tempLayout.getLineCount() <= i + 1) {
						pos++;
						tempLayout = createWorkingLayout(fullText.substring(0, pos).trim());
					}
					spliteText(pos - 1);
					// The inserted break changes the layout, so the lines and the loop bound are
					// recomputed.
					workingLayout = createWorkingLayout(fullText);
					ml = maxLines <= workingLayout.getLineCount() ? maxLines : workingLayout.getLineCount();
				} else if ((end3 - end2) == (end2 - start)) {
					if (createWorkingLayout(fullText.substring(0, end2 + 1).trim()).getLineCount() <= i + 1) {
						int half = (end3 - start) / 2;
						int pos = start + half;
						Layout tempLayout = createWorkingLayout(fullText.substring(0, pos).trim());
						while (tempLayout.getLineCount() > i + 1) {
							half /= 2;
							pos = start + half;
							tempLayout = createWorkingLayout(fullText.substring(0, pos).trim());
						}
						while (tempLayout.getLineCount() <= i + 1) {
							pos++;
							tempLayout = createWorkingLayout(fullText.substring(0, pos).trim());
						}
						spliteText(pos - 1);
						workingLayout = createWorkingLayout(fullText);
						ml = maxLines <= workingLayout.getLineCount() ? maxLines : workingLayout.getLineCount();
					}
				}
			}
		}
	}

	private void spliteText(int pos) {
		// Between two ASCII letters the next line also starts with a dash; both halves are
		// trimmed.
		if (((pos - 1) >= 0 && isEnglish(fullText.charAt(pos - 1)) && isEnglish(fullText.charAt(pos)))) {
			fullText = fullText.substring(0, pos).trim() + "\n" + "—" + fullText.substring(pos).trim();
		} else {
			fullText = fullText.substring(0, pos).trim() + "\n" + fullText.substring(pos).trim();
		}
	}

	/**
	 * When the layout exceeds maxLines, it keeps text up to one character before the end of line
	 * maxLines and trims it. It appends "...", then drops one more character per pass until the
	 * result fits. Example: maxLines 2 with the second line ending at offset 40 starts from the
	 * first 39 characters.
	 */
	private boolean resetMaxShowLines() {
		boolean isEllipsized = false;

		Layout tempLayout = createWorkingLayout(fullText);
		if (tempLayout.getLineCount() > maxLines) {
			isEllipsized = true;
			String endString = ELLIPSIS;
			final int index = tempLayout.getLineEnd(maxLines - 1);
			String displayStr = fullText.substring(0, index - 1).trim();
			tempLayout = createWorkingLayout(displayStr + endString);
			while (tempLayout.getLineCount() > maxLines) {
				displayStr = fullText.substring(0, displayStr.length() - 1).trim();
				tempLayout = createWorkingLayout(displayStr + endString);
			}
			fullText = displayStr + endString;
		}
		return isEllipsized;
	}

	/**
	 * Reflow and truncation run only for a positive limit, and any exception falls back to the
	 * currently shown text. The finally block then applies the text, restores fullText, clears
	 * isStale and notifies listeners. With no positive limit the full text is shown as is, and the
	 * state resolves to not ellipsized.
	 */
	private void resetText() {
		boolean ellipsized = false;
		final String originalText = fullText;
		if (maxLines > 0) {
			try {
				resetSolidLines();
				ellipsized = resetMaxShowLines();
			} catch (final Exception e) {
				fullText = getText().toString();
			} finally {
				// String.equals receives the CharSequence as an Object, so it matches only when
				// getText returns a String with the same characters; any other type leads to
				// setText.
				if (!fullText.equals(getText())) {
					programmaticChange = true;
					try {
						setText(fullText);
					} finally {
						programmaticChange = false;
					}
				}
				fullText = originalText;
				resetGravity();
				isStale = false;
				if (ellipsized != isEllipsized) {
					isEllipsized = ellipsized;
					for (final EllipsizeListener listener : ellipsizeListeners) {
						listener.ellipsizeStateChanged(ellipsized);
					}
				}
			}
		} else {
			if (!fullText.equals(getText())) {
				programmaticChange = true;
				try {
					setText(fullText);
				} finally {
					programmaticChange = false;
				}
			}
			resetGravity();
			isStale = false;
			if (ellipsized != isEllipsized) {
				isEllipsized = ellipsized;
				for (final EllipsizeListener listener : ellipsizeListeners) {
					listener.ellipsizeStateChanged(ellipsized);
				}
			}
		}
	}

	/**
	 * Measures at the view width minus horizontal padding, with the view's paint and the stored
	 * line spacing.
	 */
	private Layout createWorkingLayout(final String workingText) {
		return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineAdditionalVerticalPadding, false);
	}

	@Override
	public void setEllipsize(final TextUtils.TruncateAt where) {
	}

	/**
	 * Receives the new state each time resetText changes whether the text was cut.
	 */
	public interface EllipsizeListener {
		void ellipsizeStateChanged(boolean ellipsized);
	}

}
