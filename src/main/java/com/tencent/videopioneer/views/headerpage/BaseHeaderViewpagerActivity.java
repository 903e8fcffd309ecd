package com.tencent.videopioneer.views.headerpage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.view.guest.PersonalSelectTagView;

/**
 * A page with a header over a ViewPager of tabs. Once the content is set, the subclass hands over
 * its header, its tab strip and its pager. As the list of the shown tab scrolls, the header moves
 * up with it until only the tab strip is left; the subclass hears how far (0 to 1) and when the
 * header is at its smallest.
 */
public abstract class BaseHeaderViewpagerActivity extends CommonActivity implements ScrollTabHolder,
		ViewPager.OnPageChangeListener {

	protected View mHeader;
	protected PersonalSelectTagView mPagerSlidingTab;
	protected ViewPager mViewPager;
	protected CustomPagerAdapter mPagerAdapter;
	private boolean headerAtMin = false;

	protected abstract View initHeaderView();

	protected abstract PersonalSelectTagView intPagerSlidingTab();

	protected abstract ViewPager intViewPager();

	/** true: the header has moved up as far as it goes; false: it is out again. */
	protected abstract void headerScrollToMin(boolean isMin);

	/** How much of the header is still out: 1 all shown, down to 0 at its smallest. */
	protected abstract void headerScrollDis(float dis);

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		mHeader = initHeaderView();
		mPagerSlidingTab = intPagerSlidingTab();
		mViewPager = intViewPager();
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition, View placeholder) {
		if (mHeader == null || (mViewPager != null && mViewPager.getCurrentItem() != pagePosition)) {
			return;
		}
		int range = mHeader.getHeight() - (mPagerSlidingTab != null ? mPagerSlidingTab.getHeight() : 0);
		if (range <= 0) {
			return;
		}
		int scrollY = range;
		if (firstVisibleItem == 0 && placeholder != null && view.getChildCount() > 0) {
			scrollY = Math.min(range, -view.getChildAt(0).getTop());
		}
		mHeader.setTranslationY(-scrollY);
		headerScrollDis(1.0f - (float) scrollY / range);
		boolean atMin = scrollY >= range;
		if (atMin != headerAtMin) {
			headerAtMin = atMin;
			headerScrollToMin(atMin);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
