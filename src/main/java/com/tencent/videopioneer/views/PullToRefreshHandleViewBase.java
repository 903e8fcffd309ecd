/*
 * Adds ListView handling on top of the pull-to-refresh adapter-view base. It builds LoadingLayout
 * header and footer rows that go into the list itself, and it only adds them while the list has no
 * adapter. The rows are switched between pull, release and refreshing looks from the base class's
 * state callbacks, and they are reset when a load ends. It can also place a search bar both in a
 * header stub and in a floating pop stub, and it uses the list's scroll position to report whether
 * that stub is visible and whether the pop should show. The remaining public methods pass
 * selection and scroll calls to the wrapped list after a null check.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.videopioneer.views.pulltorefesh.ChannelSearchAllView;
import com.tencent.videopioneer.views.pulltorefesh.LoadingLayout;

/**
 *	    可刷新AbsView的基类，封装比较完整的刷新功能实现
 * 
 */
public abstract class PullToRefreshHandleViewBase<T extends ListView> extends
		PullToRefreshAdapterViewBase<T> {


	/** The Header view. */
	protected LoadingLayout mHeaderView;

	/** The Footer view. */
	protected LoadingLayout mFooterView;

	/** 搜索按钮的头 */
	private ChannelSearchAllView mSearchHeader;
	/** 悬浮的搜索栏 */
	private ChannelSearchAllView mSearchPop;
	
	/**
	 * Instantiates a new pull to refresh handle list view base.
	 * 
	 * @param context
	 *            the context
	 */
	public PullToRefreshHandleViewBase(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new pull to refresh handle list view base.
	 * 
	 * @param context
	 *            the context
	 * @param mode
	 *            the mode
	 */
	public PullToRefreshHandleViewBase(Context context, int mode) {
		super(context, mode);
	}

	/**
	 * Instantiates a new pull to refresh handle list view base.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public PullToRefreshHandleViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 重设头部刷新条为 搜索栏
	 * @param channelName
	 * @param uiType
	 * @param searchViewClickListener
	 */
	public void resetHeadToSearch(String channelName, int uiType,ChannelSearchAllView.OnSearchViewClickListener searchViewClickListener) {
		// initForStub runs first, so the stubs are used only after it has run.
		initForStub();
		// Two separate search views are built with the same text and listener, because an Android
		// view can have only one parent: one goes into the list header and the other into the
		// floating pop.
		mSearchHeader = new ChannelSearchAllView(
				PullToRefreshHandleViewBase.this.mContext, uiType);
		mSearchHeader.setTipText(channelName);
		mSearchHeader.setOnSearchViewClickListener(searchViewClickListener);
		
		mSearchPop = new ChannelSearchAllView(
				PullToRefreshHandleViewBase.this.mContext, uiType);
		mSearchPop.setCenterVertial();
		mSearchPop.setBackgroundResource(R.drawable.bg_gray_shadow_8);
		mSearchPop.setTipText(channelName);
		mSearchPop.setOnSearchViewClickListener(searchViewClickListener);
		// Each search view is attached only if its stub could be set up; otherwise it is built but
		// left out of the layout.
		if(setStubAsPop()){
			mPopStub.addContentView(mSearchPop, mSearchPop.generateDefaultLayoutParams());
		}
		if(setStubAsHeader()){
			mHeaderStub.addContentView(mSearchHeader);
		}

	}

	/**
	 * 设置顶部为stub
	 * 
	 * @return
	 */
	public boolean setStubAsHeader() {
		boolean result = false;
		// The stub is added only while the list has no adapter, except on Ice Cream Sandwich or
		// later, where it may be added at any time.
		if (mRefreshableView != null && mHeaderStub != null
				&& (AppUtils.hasIceCreamSandwich() || ((ListView) mRefreshableView)
						.getAdapter() == null)) {
			// The id lookup keeps the stub from being added twice, but its state is reset and true
			// is returned whether it was just added or already there.
			if (((ListView) mRefreshableView).findViewById(mHeaderStub.getId()) == null) {
				((ListView) mRefreshableView).addHeaderView(mHeaderStub);
			}
			mHeaderStub.resetViewState(mRefreshableView);
			result = true;

		}

		return result;
	}

	/**
	 * 设置顶部为固定view
	 * 
	 * @param child
	 * @return
	 */
	public boolean setStubAsHeader(View child) {
		boolean result = false;
		// This works like the stub version, but it uses the Honeycomb check and does not reset the
		// child.
		if (mRefreshableView != null && child != null
				&& (AppUtils.hasHoneycomb() || ((ListView) mRefreshableView).getAdapter() == null)) {
            if (((ListView) mRefreshableView).findViewById(child.getId()) == null) {
                ((ListView) mRefreshableView).addHeaderView(child);
            }
			result = true;

		}

		return result;
	}

	/**
	 * Returns -1 unless header-with-pop mode is on and the stub is added. With isNeedHide it
	 * returns the header count, which is the list position of the first adapter row (for example 2
	 * with two headers); without it, it returns 0.
	 */
	public int getChannelFirstIndex(boolean isNeedHide) {
		int position = -1;
		if (isHeaderWithPopMode() && mHeaderStub != null
				&& mHeaderStub.isAdded()) {
			if (isNeedHide) {
				position = ((ListView) mRefreshableView).getHeaderViewsCount();
			} else {
				position = 0;
			}
		}
		return position;
	}

	@Override
	protected int getListHeaderState() {
		// Returns 0 when the stub is not in the list, 2 when the first visible position is at or
		// above the channel index, and 1 otherwise. For example, with 2 headers, first visible 1
		// gives 2 and 5 gives 1. Outside pop mode the index is -1, so the result is 1.
		int result = 0;
		if (mRefreshableView != null && mHeaderStub != null) {
            if (((ListView) mRefreshableView).findViewById(mHeaderStub.getId()) != null) {
                if (((ListView) mRefreshableView).getFirstVisiblePosition() <= getChannelFirstIndex(true)) {
                    result = 2;
                } else {
                    result = 1;
                }
            }
        }
		return result;
	}

	/**
	 * Matches by reference against the attached children only, since getChildAt returns null past
	 * the last one. The result is an index among visible children, or -1.
	 */
	public int getChildrenIndex(View view) {
		int index = -1;
		if (mRefreshableView != null && view != null) {
			for (int i = 0; i < ((ListView) mRefreshableView).getCount(); i++) {
				if (view == ((ListView) mRefreshableView).getChildAt(i)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	@Override
	public boolean isReadyForPop() {
		// Returns true when the stub is not added, or when the list has scrolled more than one row
		// past the headers. Otherwise it is true only once the first child has moved up further
		// than the stub's fit height: with a height of 120, top -100 gives 20 (false) and top -130
		// gives -10 (true). With no child it stays true.
		boolean result = true;
		if (mHeaderStub.isAdded()) {
			ListView list = (ListView) mRefreshableView;
			if (list.getFirstVisiblePosition() > list.getHeaderViewsCount() + 1) {
				result = true;
			} else {
				View mChild = list.getChildAt(0);
				if (mChild != null) {
					int per = mHeaderStub.getFitHeight();
					if (mChild.getTop() + per >= 0) {
						result = false;
					} else {
						result = true;
					}
				}
			}
		}

		return result;
	}
	
	@Override
	public void updateTheme(String imgPath) {
		super.updateTheme(imgPath);
		// The in-list header is restyled only when themes are on and the base header layout
		// exists, and it uses THEME_URL rather than imgPath.
		if (themeEnable) {
			if (mHeaderView != null && mHeaderLayout != null) {
				mHeaderView.updateTheme(THEME_URL);
			}
		}
	}

	@Override
	protected void addLoadingHeaderView(Context context, View view){
		// Mode 20 builds a tap-to-load header inside the list. Every other mode lets the base add
		// its header and, when a view is passed, also creates a hidden mode-17 header row.
		switch (mHeaderMode) {
		case 20:
			// A mode-20 header is created only when the list has no headers yet; otherwise the
			// call just logs and shows a toast. If an adapter is already set, mHeaderView is kept
			// but is not in the list, so isRefreshHeaderInList is false.
			if (mRefreshableView != null && ((ListView)mRefreshableView).getHeaderViewsCount() <= 0) {
				mHeaderView = new LoadingLayout(context,
						20, "", "", mPageOverLabel);
				mHeaderView.setId(R.id.header_view);
				mHeaderView.refreshing();
				// The header starts in STATE_REFRESHING with the refreshing look but stays hidden
				// until onHeaderRefreshing shows it.
				mHeaderState = STATE_REFRESHING;
				mHeaderView.setVisibility(View.GONE);
				if (mRefreshableView != null
						&& ((ListView) mRefreshableView).getAdapter() == null) {
					((ListView) mRefreshableView).addHeaderView(mHeaderView);
				}
				// Tapping the row starts a header load through performHeaderRefreshing.
				mHeaderView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						performHeaderRefreshing(mHeaderView);
					}
				});
			} else {
				QQLiveLog.d("PullToRefreshBase", "HeaderView已经存在！");
				CommonToast.showToast(getContext(), "HeaderView已经存在！", Toast.LENGTH_SHORT);
			}
			break;
		default:
			super.addLoadingHeaderView(context, view);
			if (view != null) {
				mHeaderView = new LoadingLayout(context,
						17);
				mHeaderView.setId(R.id.header_view);
				mHeaderView.setVisibility(View.GONE);
				if (mRefreshableView != null
						&& ((ListView) mRefreshableView).getAdapter() == null) {
					((ListView) mRefreshableView).addHeaderView(mHeaderView);
				}
			}
			break;
		}
	}

	@Override
	protected void removeLoadingHeaderView() {
		super.removeLoadingHeaderView();
		// The header is removed only when a header_view id is found in the list. mHeaderView is
		// cleared only after a successful removal; after an exception it is kept and logged.
		if (mRefreshableView != null && mHeaderView != null) {
            if (((ListView) mRefreshableView).findViewById(R.id.header_view) != null) {
                try {
                    ((ListView) mRefreshableView).removeHeaderView(mHeaderView);
                    mHeaderView = null;
                } catch (Exception e) {
                    QQLiveLog.e("PullToRefreshBase",
                            "(remove Header) mRefreshableView=" + mRefreshableView
                                    + ";mHeaderView=" + mHeaderView);
                }
            }
        }
	}

	@Override
	protected void addLoadingFooterView(Context context, View view){
		// Mode 33 leaves the footer to the base. Mode 34 builds a labelled pull-up footer, and
		// mode 36 builds a tap-to-load footer that starts hidden in its refreshing look. Other
		// modes add nothing.
		switch (mFooterMode) {
		case 33:
			super.addLoadingFooterView(context, view);
			break;
		case 34:
			mFooterView = new LoadingLayout(context,
					33, mReleaselabel, mPullUpLabel, mPageOverLabel);
			mFooterView.setId(R.id.footer_view);
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performFooterRefreshing(mFooterView);
				}
			});
			// Measuring before layout gives the row's height, which is stored as the shared footer
			// scroll distance.
			measureView(mFooterView);
			ScrollDistance.mFooterDistance = mFooterView
					.getMeasuredHeight();
			if (mRefreshableView != null
					&& ((ListView) mRefreshableView).getAdapter() == null) {
				((ListView) mRefreshableView).addFooterView(mFooterView);
			}
			break;
		case 36:
			mFooterView = new LoadingLayout(context,
					36, "", "", mPageOverLabel);
			mFooterView.setId(R.id.footer_view);
			mFooterView.refreshing();
			mFooterState = STATE_REFRESHING;
			mFooterView.setVisibility(View.GONE);
			if (mRefreshableView != null
					&& ((ListView) mRefreshableView).getAdapter() == null) {
				((ListView) mRefreshableView).addFooterView(mFooterView);
			}
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					performFooterRefreshing(mFooterView);
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void removeLoadingFooterView() {
		super.removeLoadingFooterView();
		// Unlike header removal, footer removal also needs an adapter; if any check fails,
		// mFooterView is kept.
		if (mRefreshableView != null
				&& mFooterView != null
				&& ((ListView) mRefreshableView).findViewById(R.id.footer_view) != null
				&& ((ListView) mRefreshableView).getAdapter() != null) {
			((ListView) mRefreshableView).removeFooterView(mFooterView);
			mFooterView = null;
		}

	}

	@Override
	protected void onHeaderPullToRefresh() {
		super.onHeaderPullToRefresh();
		// Pull and release feedback reaches the in-list header only while it is on screen, so a
		// hidden header keeps its current state.
		if (mHeaderView != null && mHeaderView.isShown()) {
			mHeaderState = STATE_PULL;
			mHeaderView.pullToRefresh();
		}
	}

	@Override
	protected void onHeaderReleasToRefresh() {
		super.onHeaderReleasToRefresh();
		if (mHeaderView != null && mHeaderView.isShown()) {
			mHeaderState = STATE_RELEASE;
			mHeaderView.releaseToRefresh();
		}
	}

	@Override
	protected void onFooterPullToRefresh() {
		super.onFooterPullToRefresh();
		// Mode-36 footers skip pull and release feedback and keep the refreshing look set when
		// they were built.
		if (mFooterView != null && mFooterView.isShown()
				&& mFooterMode != 36) {
			mFooterState = STATE_PULL;
			mFooterView.pullToRefresh();
		}
	}

	@Override
	protected void onFooterReleasToRefresh() {
		super.onFooterReleasToRefresh();
		if (mFooterView != null && mFooterView.isShown()
				&& mFooterMode != 36) {
			mFooterState = STATE_RELEASE;
			mFooterView.releaseToRefresh();
		}
	}

	@Override
	protected void onFooterRefreshing() {
		QQLiveLog.d("PullToRefreshBase", "onFooterRefreshing");
		// With no in-list footer, the base handles the refresh. Otherwise the base footer layout
		// is hidden, any header load is cancelled so only one end loads at a time, and the in-list
		// footer is shown refreshing. Modes other than 33, 34 and 36 do nothing.
		if(mFooterView == null){
			super.onFooterRefreshing();
		}else{
			switch (mFooterMode) {
			case 36:
			case 34:
			case 33:
				if (mFooterLayout != null) {
					mFooterLayout.setVisibility(View.GONE);
				}
				if (isHeaderRefreshing()) {
					cancelHeaderRefreshing();
				}
				mFooterView.refreshing();
				mFooterView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onHeaderRefreshing() {
		// This mirrors onFooterRefreshing: the base runs only when there is no in-list header, and
		// any footer load is cancelled first.
		if (mHeaderView == null) {
			super.onHeaderRefreshing();
		} else {
			if (mHeaderLayout != null) {
				mHeaderLayout.setVisibility(View.GONE);
			}
			if (isFooterRefreshing()) {
				cancelFooterRefreshing();
			}
			// Records when this header load started.
			refreshingContinueTime = System.currentTimeMillis();
			mHeaderView.refreshing();
			mHeaderView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onHeadrReset(boolean reachEnd, boolean hasError) {
		super.onHeadrReset(reachEnd, hasError);
		if (mHeaderView != null) {
			// In mode 20 the two flags pick the label: reachEnd false calls resetOver, reachEnd
			// true with hasError false calls resetFailed, and both true leaves the label as it is.
			// The row then stays visible only when there is no base header layout. Other modes
			// hide and reset it.
			if (mHeaderMode == 20) {
				if (!reachEnd) {
					mHeaderView.resetOver();
				} else {
					if (!hasError) {
						mHeaderView.resetFailed();
					}
				}
				if (mHeaderLayout != null) {
					mHeaderView.setVisibility(View.GONE);
				} else {
					mHeaderView.setVisibility(View.VISIBLE);
					
				}
			} else {
				mHeaderView.setVisibility(View.GONE);
				mHeaderView.reset();
			}
		}

	}

	@Override
	protected void onFooterReset(boolean reachEnd, boolean hasError) {
		super.onFooterReset(reachEnd, hasError);
		if (mFooterView != null) {
			// The label choice matches the mode-20 header. When both flags are true, non-36
			// footers return to the pull look.
			if (!reachEnd) {
				mFooterView.resetOver();
			} else {
				if (!hasError) {
					mFooterView.resetFailed();
				} else {
					if (mFooterMode != 36) {
						mFooterView.reset();
					}
					// If auto pull-up mode is on, no footer load is running, the footer is in a
					// non-empty list, a listener is set and the list is ready for pull-up, another
					// page is requested at once. The log text ties this to a page that did not
					// fill the screen.
					if (isAutoUPRefreshMode() && !isFooterRefreshing() && isRefreshFooterInList() && mRefreshableView != null &&
							mOnRefreshingListener != null && ((ListView)mRefreshableView).getCount() > 0 && isReadyForPullUp()) {
						QQLiveLog.e("PullToRefreshBase", "由于一次不够一屏而引起的一次额外加载！");
						setFooterRefreshing();
						mOnRefreshingListener.onFooterRefreshing();			
					}
				}
			}
			// The in-list footer is hidden when the base footer layout exists; otherwise it stays
			// visible so it can be tapped.
			if (mFooterLayout != null) {
				mFooterView.setVisibility(View.GONE);
			} else {
				mFooterView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Sets the footer text.
	 * 
	 * @param label
	 *            the new footer text
	 */
	@Override
	public void setFooterText(String label) {
		super.setFooterText(label);
	}

	/**
	 * Gets the footer view.
	 * 
	 * @return the footer view
	 */
	public View getFooterView() {
		// Returns null when the footer was built but never attached under the list.
		View view = null;
		if (mRefreshableView != null && mFooterView != null) {
			view = ((ListView) mRefreshableView).findViewById(mFooterView
					.getId());
		}
		return view;
	}

	@Override
	protected boolean isRefreshFooterInList() {
		// The footer counts as in the list only when it is attached and an adapter is set;
		// isRefreshHeaderInList below uses the same rule.
		return mRefreshableView != null
				&& mFooterView != null
				&& ((ListView) mRefreshableView).findViewById(mFooterView
						.getId()) != null
				&& ((ListView) mRefreshableView).getAdapter() != null;
	}

	@Override
	protected boolean isRefreshHeaderInList() {
		return mRefreshableView != null
				&& mHeaderView != null
				&& ((ListView) mRefreshableView).findViewById(mHeaderView
						.getId()) != null
				&& ((ListView) mRefreshableView).getAdapter() != null;
	}
	
	@Override
	protected void backToTop() {
        if (mRefreshableView != null) {
			// getChannelFirstIndex(false) gives 0 or -1, so pos always ends at 0. scrollTo clears
			// any view-level offset before the row is pinned to the top.
			int pos = getChannelFirstIndex(false);
			if(pos<0)
				pos = 0;
			((ListView) mRefreshableView).scrollTo(0, 0);
			((ListView) mRefreshableView).setSelectionFromTop(pos, 0);
		}
	}
	
	public void smoothBackToTop(int top) {
        if (mRefreshableView != null) {
			int index = ((ListView) mRefreshableView)
					.getFirstVisiblePosition();
			// Jumps close to the top first (for example, first visible 50 with top 10 selects 40),
			// then sets the selection to row 0.
			if (index > top) {
				index = index - top;
				((ListView) mRefreshableView).setSelection(index);
			}
			((ListView) mRefreshableView).setSelectionFromTop(0, 0);
		}
	}

    /**
     * Returns 0 when there is no list.
     */
    public int getHeaderViewsCount() {
        return mRefreshableView != null ? ((ListView)mRefreshableView).getHeaderViewsCount():0;
    }

    public void setSelectionFromTop(int selection, int top) {
        if (mRefreshableView != null) {
            ((ListView) mRefreshableView).setSelectionFromTop(selection, top);
        }
    }

	public void setSelection(int position) {
		if(mRefreshableView!=null){
			 ((ListView) mRefreshableView).setSelection(position);
		}
	}
	
	public void smoothScrollToPosition(int position) {
		if(mRefreshableView!=null){
			 ((ListView) mRefreshableView).smoothScrollToPosition(position);
		}
	}
	
	public void setTranscriptMode( int mode ){
		if(mRefreshableView!=null){
			 ((ListView) mRefreshableView).setTranscriptMode(mode);
		}
	}

}
