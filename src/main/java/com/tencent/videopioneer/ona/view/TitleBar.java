/*
 * Title bar with a back button, title, action text, progress view and divider, plus two
 * placeholder views sized to the wider of the back and action views. Each constructor inflates the
 * layout and routes clicks on back, title and action to this view. When XML attributes are given,
 * initViews styles the views from the TitleBar styleable by index. It then posts runnables that
 * set the back and action sizes and, afterwards, the placeholder widths. Clicks are passed to an
 * optional TitleBarListener chosen by view id.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.VideoPioneerResources;
import com.tencent.videopioneer.ona.utils.AppUtils;

public class TitleBar extends RelativeLayout implements OnClickListener {

	/**
	 * These four views are package-private so the posted layout runnables in this package can read
	 * them.
	 */
	Button backButton;
	TextView actionView;
	View backPlaceholderView;
	View actionPlaceholderView;
	private TextView titleView;
	private View progressView;
	private View dividerView;

	private TitleBarListener listener;

	public TitleBar(Context context) {
		super(context);
		initViews(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.ona_layout_titlebar, this);
		backButton = (Button) rootView.findViewById(R.id.titlebar_back);
		titleView = (TextView) rootView.findViewById(R.id.titlebar_title);
		actionView = (TextView) rootView.findViewById(R.id.titlebar_action);
		progressView = rootView.findViewById(R.id.titlebar_progress);
		backPlaceholderView = rootView.findViewById(R.id.back_placeholder);
		actionPlaceholderView = rootView.findViewById(R.id.action_placeholder);
		dividerView = rootView.findViewById(R.id.divider);
		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		actionView.setOnClickListener(this);

		// Without attrs, only inflation and click wiring happen; no styling or placeholder sizing
		// runs.
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.TitleBar);

			if (ta == null && ta.length() == 0)
				return;

			boolean titleVisible = true;

			int actionVisible = 0;
			int actionTextColor = 0;
			Drawable actionDrawable = null;
			int actionLeftPadding = -2;
			int actionRightPadding = -2;

			int backTextColor = 0;
			Drawable backLeftDrawable = null;
			int backLeftPadding = -2;
			int backRightPadding = -2;

			Drawable backDrawable = null;
			Drawable actionBg = null;
			int actionItemHeight = -2;
			int actionItemWidth = -2;
			int backItemHeight = -2;
			int backItemWidth = -2;
			int actionTopPadding = -2;
			int actionBottomPadding = -2;
			int backTopPadding = -2;
			int backBottomPadding = -2;

			// Indexes are positions in the TitleBar styleable array: index 0 sets the title text
			// and index 1 its visibility.
			titleView.setText(ta.getString(0));
			titleVisible = ta.getBoolean(1, true);
			// A hidden title is INVISIBLE, so it still takes space.
			if (titleVisible) {
				titleView.setVisibility(View.VISIBLE);
			} else {
				titleView.setVisibility(View.INVISIBLE);
			}

			if (ta.getString(2) != null) {
				actionView.setText(ta.getString(2));
			}

			// A color state list is used when present; otherwise index 3 is read as a plain int,
			// defaulting to white.
			if (ta.getColorStateList(3) != null) {
				actionView.setTextColor(ta.getColorStateList(3));
			} else {
				actionTextColor = ta.getInt(3, Color.WHITE);
				actionView.setTextColor(actionTextColor);
			}

			actionDrawable = ta.getDrawable(4);
			if (actionDrawable != null) {
				actionView
						.setCompoundDrawablesWithIntrinsicBounds(null, null,
								actionDrawable, null);
			} else {
				actionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			// The action is hidden by default. false maps to GONE here but is applied as
			// INVISIBLE, so the action keeps its space.
			actionVisible = ta.getBoolean(5, false) ? View.VISIBLE : View.GONE;
			if (actionVisible == View.VISIBLE) {
				actionView.setVisibility(View.VISIBLE);
			} else if (actionVisible == View.GONE) {
				actionView.setVisibility(View.INVISIBLE);
			}

			actionBg = ta.getDrawable(8);
			if (actionBg != null) {
				actionView.setBackgroundDrawable(actionBg);
			}

			// Paddings default to 6 dp at top and bottom and 11 dp at left and right, converted to
			// pixels.
			actionTopPadding = ta.getDimensionPixelSize(9, AppUtils.dip2px(context, 6));
			actionBottomPadding = ta.getDimensionPixelSize(10, AppUtils.dip2px(context, 6));
			actionLeftPadding = ta.getDimensionPixelSize(11, AppUtils.dip2px(context, 11));
			actionRightPadding = ta.getDimensionPixelSize(12, AppUtils.dip2px(context, 11));
			actionView.setPadding(actionLeftPadding, actionTopPadding, actionRightPadding, actionBottomPadding);

			// Width and height default to -2, the value of LayoutParams.WRAP_CONTENT, when the
			// attribute is absent.
			actionItemWidth = ta.getDimensionPixelSize(6, -2);
			actionItemHeight = ta.getDimensionPixelSize(7, -2);

			// Sizing the action view is handed to ActionLayoutRunnable through the view's message
			// queue.
			actionView.post(new ActionLayoutRunnable(this, actionItemWidth, actionItemHeight, actionBg, context));

			if (ta.getString(13) != null) {
				backButton.setText(ta.getString(13));
			}

			if (ta.getColorStateList(14) != null) {
				backButton.setTextColor(ta.getColorStateList(14));
			} else {
				// The back text color defaults to black, while the action color defaults to white.
				backTextColor = ta.getInt(14, Color.BLACK);
				backButton.setTextColor(backTextColor);
			}

			// The back button is visible by default; false makes it INVISIBLE.
			if (ta.getBoolean(16, true)) {
				backButton.setVisibility(View.VISIBLE);
			} else {
				backButton.setVisibility(View.INVISIBLE);
			}

			backDrawable = ta.getDrawable(19);
			if (backDrawable != null) {
				backButton.setBackgroundDrawable(backDrawable);
			}

			// A left icon at index 15 becomes the left compound drawable. Without one, compound
			// drawables are cleared only when a background drawable was given.
			backLeftDrawable = ta.getDrawable(15);
			if (backLeftDrawable != null) {
				backButton.setCompoundDrawablesWithIntrinsicBounds(backLeftDrawable, null, null, null);
			} else if (backDrawable != null) {
				backButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			backTopPadding = ta.getDimensionPixelSize(20, AppUtils.dip2px(context, 6));
			backBottomPadding = ta.getDimensionPixelSize(21, AppUtils.dip2px(context, 6));
			backLeftPadding = ta.getDimensionPixelSize(22, AppUtils.dip2px(context, 11));
			backRightPadding = ta.getDimensionPixelSize(23, AppUtils.dip2px(context, 11));
			backButton.setPadding(backLeftPadding, backTopPadding, backRightPadding, backBottomPadding);
			backItemWidth = ta.getDimensionPixelSize(17, -2);
			backItemHeight = ta.getDimensionPixelSize(18, -2);

			// backDrawable decides the back button's left margin in BackButtonLayoutRunnable: 0
			// without it, 11 dp with it.
			backButton.post(new BackButtonLayoutRunnable(this, backItemWidth, backItemHeight, backDrawable, context));

			// Posted on the back button after its size runnable, so the back button's size is set
			// before measuring starts.
			layoutPlaceholders();
			// Recycled only after the last attribute read.
			ta.recycle();
			
		}
	}

	/**
	 * Three chained posts: MeasureStarterRunnable on the back button, WidthCalculatorRunnable on
	 * the action view, and PlaceholderWidthRunnable on the back placeholder. Each hop waits in a
	 * view's queue, so widths are read later than this call.
	 */
	private void layoutPlaceholders() {
		// After layout, both placeholders take the width of the wider of the back and action views
		backButton.post(new MeasureStarterRunnable(this));
	}

	/**
	 * Callbacks for the three clickable parts. Only one listener is held, and setTitleBarListener
	 * replaces it.
	 */
	public interface TitleBarListener {
		public void onBackClick();

		public void onActionClick();

		public void onTitleClick();
	}

	/**
	 * Hidden means INVISIBLE, so the back button keeps its space; the other visibility setters
	 * follow the same rule.
	 */
	public void setBackVisivle(boolean isVisiable) {
		if (isVisiable) {
			backButton.setVisibility(VISIBLE);
		} else {
			backButton.setVisibility(INVISIBLE);
		}
	}

	public void setBackBackgroundDrawableResource(int resId) {
		backButton.setBackgroundResource(resId);
	}

	/**
	 * Sets the left compound drawable from a resource and clears the other three sides.
	 */
	public void setBackLeftDrawableResource(int resId) {
		backButton.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setTitleVisivle(boolean isVisiable) {
		if (isVisiable) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(INVISIBLE);
		}
	}

	public void setTitleResource(int resId) {
		titleView.setText(resId);
	}

	/**
	 * Measuring is queued first, but its posted steps run only after this method returns, so they
	 * see the new title.
	 */
	public void setTitle(CharSequence title) {

		layoutPlaceholders();

		titleView.setText(title);

		titleView.requestLayout();
	}

	public void setActionVisible(boolean isVisiable) {
		if (isVisiable) {
			actionView.setVisibility(VISIBLE);
		} else {
			actionView.setVisibility(INVISIBLE);
		}
	}

	public void setActionTextColor(int color) {
		actionView.setTextColor(color);
	}

	public void setActionTextResource(int resId) {
		actionView.setText(resId);
	}

	/**
	 * Sets the action view's background, not a compound drawable.
	 */
	public void setActionDrawableResource(int resId) {
		actionView.setBackgroundResource(resId);
	}

	public void setProgressVisivle(boolean isVisiable) {
		if (isVisiable) {
			progressView.setVisibility(VISIBLE);
		} else {
			progressView.setVisibility(INVISIBLE);
		}
	}

	/**
	 * null is allowed; clicks are then ignored.
	 */
	public void setTitleBarListener(TitleBarListener l) {
		listener = l;
	}
	
	public void setDividerVisible(boolean isVisible){
		if (isVisible) {
			dividerView.setVisibility(VISIBLE);
		} else {
			dividerView.setVisibility(INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id; each branch does nothing when no listener is set.
		switch (v.getId()) {
		case R.id.titlebar_back:
			if (listener != null) {
				listener.onBackClick();
			}
			break;
		case R.id.titlebar_action:
			if (listener != null) {
				listener.onActionClick();
			}
			break;
		case R.id.titlebar_title:
			if (listener != null) {
				listener.onTitleClick();
			}
			break;
		default:
			break;
		}
	}
}
