/*
 * Shows one tab of a person's page, either liked videos or watch history, as a pull-to-refresh
 * list that PersonListAdapter fills page by page. Views are built in onCreateView, then
 * onActivityCreated creates the adapter and starts the first load. Each load result comes back to
 * onLoadFinish(int, ...), which switches between the loading, error and footer views and pads
 * short lists with a blank footer. Tapping a video opens its detail page and reports a click
 * event. A confirmed long press sends a delete through RecommModel or ClearHistoryVideoModel, and
 * its reply in onLoadFinish(BaseModel, ...) removes the row and any title rows that would be left
 * without items between them; scroll events go to the tab holder inherited from
 * ScrollTabHolderFragment.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.activity.PersonalPageActivityNew;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.adapter.PersonListAdapter;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.ClearHistoryVideoModel;
import com.tencent.videopioneer.ona.model.RecommModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClearHistoryVideoResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDeleteParam;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.ona.utils.OnaViewUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.PullToRefreshListView2;
import com.tencent.videopioneer.views.headerpage.ScrollTabHolderFragment;

import java.util.ArrayList;

public class PersonalHeaderListFragment extends ScrollTabHolderFragment implements OnaViewUtils.IAdapterListener,
        AbsListView.OnScrollListener, IActionListener, BaseModel.IModelListener {
    /**
     * Page codes for the tab this fragment shows. The constructor and setPageId store a zero-based
     * tab position plus one, so position 0 maps to the like page and position 1 to history. Any
     * code other than FRAGMENT_PAGE_LIKE, FRAGMENT_PAGE_NONE included, takes the history path when
     * deleting.
     */
    public static final int FRAGMENT_PAGE_NONE = -1;
    public static final int FRAGMENT_PAGE_LIKE = 1;
    public static final int FRAGMENT_PAGE_HISTORY = 2;
    private int mFragmentPageIndex = FRAGMENT_PAGE_NONE;

    private static final String TAG = PersonalHeaderListFragment.class.getSimpleName();

    private CommonTipsView tipsView = null;// 错误提示

    private PullToRefreshListView2 mPullToRefreshListView = null;

    private ListView mListView;

    private PersonListAdapter mAdapter = null;

    /**
     * mUiReady and mDataReady work as a two-way gate: onUiReadyOK runs only once both are true,
     * whichever of setUiReady or a successful non-empty load sets its flag last. mUiReady starts
     * true, so a load alone can reveal the list.
     */
    private boolean mUiReady = true;
    private boolean mDataReady = false; // 数据是否加载好了


    public PersonalHeaderListFragment() {
    }
    public PersonalHeaderListFragment(int pageIndex) {
        mFragmentPageIndex = pageIndex + 1;
    }

    /**
     * Argument key read in onCreate for mPersonId.
     */
    public static final String PERSON_ID = "person_id";
    public static final String CHANNEL_PAGE = "channel_page";
    
    /**
     * Passed to every adapter built in initAdapter, and compared with the logged-in account to
     * label click reports.
     */
    private long mPersonId; // 当前操作用户id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        if (null != mBundle) {
            mPersonId = mBundle.getLong(PERSON_ID);
        }
    }

    /**
     * Stays false until the first touch scroll or fling, so onScroll does not forward callbacks to
     * the tab holder before the user has scrolled.
     */
    private boolean isScrolled = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mView = inflater.inflate(R.layout.person_list_layout, container, false);
        initTipsViews(mView);

        mPullToRefreshListView = (PullToRefreshListView2) mView.findViewById(R.id.listView);

        // Pulling down reloads from the first page, and pulling past the end asks the adapter for
        // the next page; both results arrive in onLoadFinish(int, ...). mAdapter is only assigned
        // later, in onActivityCreated.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase2.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                mAdapter.refresh();
            }

            @Override
            public void onFooterRefresh() {
                mAdapter.loadNextPage();
            }

            @Override
            public void onTipsAnimationStart() {
            }

            @Override
            public void onTipsAnimationFinish() {
            }
        });

        mPullToRefreshListView.setOnScrollListener(this); // 容器的Scroll监听函数
        mListView = (ListView) mPullToRefreshListView.getRefreshableView();
        // Item positions include the list's header row, so position - 1 is the adapter index: a
        // tap on the first video row arrives as 1 and reads adapter item 0. Only GUEST_LIST_ITEM
        // rows holding an RmdVideoItem open the detail page.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // HeaderAndFooterWrapper header
                PersonalViewTool.ItemHolder holder = (PersonalViewTool.ItemHolder) mAdapter.getItem(position-1);
                if (null != holder && holder.viewType == PersonalViewType.GUEST_LIST_ITEM) {
                    if (null != holder.data && holder.data instanceof RmdVideoItem) {
                        
                        VideoDetailActivityNew.startActivity(getActivity(), (RmdVideoItem)holder.data);
                        
                        // The event is tagged user_self when the viewed person id equals the
                        // logged-in account id, and user_guest otherwise. The page label carries
                        // the page code, for example "PersonalPageActivityNew_1" on the like page.
                        String user_type = "user_guest";
                        InnerUserAccount account = LoginManager.getInstance().getUserAccount();
                        if (null != account && mPersonId == Long.valueOf(account.getId())) {
                            user_type = "user_self";
                        }
                        int video_from = mFragmentPageIndex;
                        String page_from = "PersonalPageActivityNew_" + mFragmentPageIndex;
                        MTAReport.reportUserEvent("video_pioneer_click", "click_type",
                                "personal_pager", "destination", "detail",
                                "user_type", user_type, "video_from", page_from,
                                "page_id", PersonalPageActivityNew.TAG);
                    }
                }
            }
        });
        
        // A long press on a video row asks for confirmation and then sends a delete request, whose
        // reply comes back through onLoadFinish(BaseModel, ...). Returning true for every row
        // consumes the gesture, so no item click follows it.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                final PersonalViewTool.ItemHolder holder = (PersonalViewTool.ItemHolder) mAdapter.getItem(position-1);
                if (null != holder && holder.viewType == PersonalViewType.GUEST_LIST_ITEM) {
                    android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("确认删除吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            
                            // Each model is created and registered on first use and then reused,
                            // so later deletes go through the same instance. The like page unlikes
                            // through RecommModel; any other page code clears history.
                            if (mFragmentPageIndex == FRAGMENT_PAGE_LIKE) { //喜欢
                                if (null == mRecommModel) {
                                    mRecommModel = new RecommModel();
                                    mRecommModel.register(PersonalHeaderListFragment.this);
                                }
                                if (null != holder && null != holder.data) {
                                    RmdVideoItem item = (RmdVideoItem) holder.data;
                                    mRecommModel.setData(item);
                                    mRecommModel.sendRequest();
                                }
                            } else { // history
                                if (null == mClearHistoryVideoModel) {
                                    mClearHistoryVideoModel = new ClearHistoryVideoModel();
                                    mClearHistoryVideoModel.register(PersonalHeaderListFragment.this);
                                }
                                if (null != holder && null != holder.data) {
                                    RmdVideoItem item = (RmdVideoItem) holder.data;
                                    mClearHistoryVideoModel.setData(item);
                                    mClearHistoryVideoModel.sendRequest();
                                }
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       
        // initAdapter must run before loadData, because loadData refreshes mAdapter. Both rely on
        // the list and tips views made in onCreateView.
        initAdapter();
        loadData();
    }
    
    @Override
    protected ListView getListView() {
        return (mPullToRefreshListView != null ? (ListView) mPullToRefreshListView.getRefreshableView() : null);
    }

    /**
     * Returns the header view held in the inherited mCustomViewHolder field, or null when none is
     * set.
     */
    public View getHeaderView() {
        return (mCustomViewHolder != null ? mCustomViewHolder : null);
    }

    @Override
    protected View onHeaderCreated() {
        return null;
    }

    // 显示错误UI
    private void initTipsViews(final View view) {
        tipsView = (CommonTipsView) view.findViewById(R.id.tip_view);

        // Tapping retry asks the hosting PersonalPageActivityNew to refresh this page by its page
        // code. When the fragment is in any other activity, or detached, nothing happens.
        tipsView.setOnRefreshListenser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Activity act = getActivity();
                if (null != act && act instanceof PersonalPageActivityNew) {
                    ((PersonalPageActivityNew) act).refreshPages(mFragmentPageIndex);
                }

            }
        });
    }

    /**
     * 错误的点击事件
     * 
     */
    public void errorClick() {
        // Retries only while the error page is showing; in the loading or normal state the call
        // does nothing.
        if (tipsView.isErrorView()) { // 错误点击事件
            tipsView.showLoadingView(true);
            mAdapter.refresh();
        }
    }

    /**
     * 加载数据
     * 
     */
    public void loadData() {
    	// Shows the loading state and restarts from the first page. The result lands in
    	// onLoadFinish(int, ...), which hides the loading view again.
    	tipsView.showLoadingView(true);
    	mPullToRefreshListView.setVisibility(View.VISIBLE);
        mAdapter.refresh();
    }

    @Override
    public void onDestroyView() {
        // Loaded rows are dropped together with the view. A recreated view gets a new adapter in
        // onActivityCreated and loads again.
        if (null != mAdapter) {
            mAdapter.clearData();
        }

        super.onDestroyView();
    }

    private void onUiReadyOK() {
        tipsView.showLoadingView(false);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        preReadVideoDetailData();
        // Clearing mDataReady means a later setUiReady(true) will not reveal the list again until
        // another non-empty load has finished.
        mDataReady = false; // 放弃数据
    }

    /**
     * Every call builds a fresh adapter and binds it to the list, whether ready is true or false.
     * The list is shown at once only if a non-empty load has already finished.
     */
    public void setUiReady(boolean ready) {
        mUiReady = ready;
        initAdapter();
        if (mUiReady == true && mDataReady == true) {
            onUiReadyOK();
        }
    }

    private void initAdapter() {
        mAdapter = new PersonListAdapter(getActivity(), mFragmentPageIndex, mPersonId);
        // Action clicks from rows go to onViewActionClick, and load results go to
        // onLoadFinish(int, ...). If setAdapter throws, the exception is printed and the load
        // listener is still attached.
        mAdapter.setActionListener(this);
        try{
            mListView.setAdapter(mAdapter);
        }catch(Exception e){
            e.printStackTrace();
        }
        mAdapter.setListener(this);
    }

    @Override
    public void onLoadFinish(int errCode, boolean firstPage, boolean haveNextPage, boolean isEmptyData) {

        // On errCode 0 the footers are rebuilt. An empty page gets the large empty footer and its
        // height. A non-empty page with more pages to come gets no footer and a height of 0. A
        // non-empty last page gets the small end-of-list footer. The filler in updateBottom is
        // then sized with that height.
        tipsView.showLoadingView(false);

        mPullToRefreshListView.onRefreshComplete(haveNextPage, errCode);
        int footerHeight = 0;
        if (errCode == 0) {
            if (isEmptyData) { // 没有数据，显示空页面的底部View
                removeFooterView();
                footerHeight = addFooterView(isEmptyData);

            } else {
                removeFooterView();
                // 数据准备好了
                mDataReady = true;
                if (mUiReady == true) {
                    onUiReadyOK();
                }
            }

            if (haveNextPage) {
                removeFooterView();
            } else {
                // 没有下一页了
                if (!isEmptyData) {
                    removeFooterView(); // 把以前的底部View移除
                    footerHeight = addFooterView(isEmptyData);
                }
            }
            updateBottom(footerHeight);
        } else { // 出错了
            // On error, existing rows are kept and only a toast is shown. With no rows, the whole
            // page turns into an error view, and ErrorCodeHelper decides between the network icon
            // and the general error icon.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                CommonToast.showToastShort(getActivity(), "拉取数据失败");
            } else { // 首页错误
                if (ErrorCodeHelper.isInternalError(errCode)) {
                    tipsView.showErrorView("网络不给力(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
                } else {
                    tipsView.showErrorView("数据获取失败(" + errCode + ")", R.drawable.ic_blankpage_error);
                }
            }
        }
    }

    /**
     * Blank footer used by updateBottom to pad short lists.
     */
    private View mBlinkView;

    /**
     * With fewer than 6 adapter items, a blank footer pads the list. Its height is the screen
     * height minus 24dp, minus the footer height, minus the tag bar in the header, minus the rows'
     * height. For example, 1920 px - 72 px (24dp) - 210 px (a 70dp footer) - 120 px - 600 px = 918
     * px. A result of 0 or less adds nothing.
     */
    private void updateBottom(int height) {
        if (mAdapter.getCount() < 6) {
            if (null == mBlinkView) {
                mBlinkView = new View(getActivity());
            } else {
                // The filler is taken off before it is measured again, so repeated calls never add
                // it twice.
                try {
                    mListView.removeFooterView(mBlinkView);
                } catch (Exception e) {
                }
            }

            android.widget.AbsListView.LayoutParams mLayoutParams = new android.widget.AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLayoutParams.height = getActivity().getResources().getDisplayMetrics().heightPixels
                    - AppUtils.dpToPx(getActivity(), 24) - height
                    - mHeader.findViewById(R.id.selected_tag_view).getHeight() - mAdapter.getListHeight();
            if (mLayoutParams.height > 0) {
                mBlinkView.setLayoutParams(mLayoutParams);
                mListView.addFooterView(mBlinkView);
            }
        } else {
            // With 6 or more items the filler is removed.
            mListView.removeFooterView(mBlinkView);
        }
    }

    private View mFooterView;

    /**
     * Shows the empty-page or end-of-list footer and returns the height that updateBottom deducts.
     * With iserror true (the empty page), the icon is 70dp square with a 30dp top margin, and
     * 100dp + 40dp = 140dp is returned. Otherwise the icon is 30dp and 30dp + 40dp = 70dp is
     * returned. If anything throws, 0 is returned.
     */
    private int addFooterView(boolean iserror) {
        try {
            // The view is inflated once and reused, which is why callers remove it before adding
            // it again.
            if (null == mFooterView) {
                mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.guest_footer_view, null);
            }
            
            // The blank-page icon depends on the page: no videos for likes, no history otherwise.
            if(mFragmentPageIndex == FRAGMENT_PAGE_LIKE){
                mFooterView.findViewById(R.id.iconView).setBackgroundResource(R.drawable.ic_blankpage_novideo);
            }else{     
                mFooterView.findViewById(R.id.iconView).setBackgroundResource(R.drawable.ic_blankpage_nohistory);
            }
            int defaultRadius = AppUtils.dip2px(getActivity(), 70.0F);
            if (!iserror) {
                defaultRadius = AppUtils.dip2px(getActivity(), 30.0F);
            }
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                    defaultRadius, defaultRadius);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int headerHeight = defaultRadius;
            if (iserror) {
                params.topMargin = AppUtils.dip2px(getActivity(), 30.0F);
                headerHeight = AppUtils.dip2px(getActivity(), 100.0F);
            }
            mFooterView.findViewById(R.id.iconView).setLayoutParams(params);
            // Hides the pull-to-refresh widget's own footer, so only this footer appears under the
            // rows.
            mPullToRefreshListView.getFooterView().setVisibility(View.GONE);
            mListView.addFooterView(mFooterView);
            return headerHeight + AppUtils.dip2px(getActivity(), 40.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void removeFooterView() {
        if (null != mFooterView) {
            mListView.removeFooterView(mFooterView);
        }
    }

    /**
     * Has no body, so the calls to it in onUiReadyOK and on idle scroll have no effect.
     */
    private void preReadVideoDetailData() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses while the list is dragged or flung, and resumes when it settles.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            preReadVideoDetailData();
            ImageLoader.getInstance().resume();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            isScrolled = true;
            ImageLoader.getInstance().pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The holder receives the raw scroll values together with the inherited mPosition and
        // mCustomViewHolder of this tab.
        if (isScrolled) {
            mScrollTabHolder
                    .onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition, mCustomViewHolder);
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object jsonObject) {
        // preReadType -100 is a marker this file sets itself when a delete empties the list. If
        // more pages exist, the list reloads from the first page; otherwise the large empty footer
        // is shown and the filler is resized. Every other action goes to ActionManager.
        if (action.preReadType == -100) {
            if (mAdapter.hasNextPage()) {
                mAdapter.refresh();
            } else {
                removeFooterView();
                int footerHeight = addFooterView(true);
                updateBottom(footerHeight);
            }
        } else {
            ActionManager.doAction(action, getActivity());
        }
    }

    /** 喜欢模块 **/
    private RecommModel mRecommModel;
    /**
     * Each model is created on the first confirmed delete of its kind, with this fragment as its
     * listener.
     */
    private ClearHistoryVideoModel mClearHistoryVideoModel;

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object data) {
        // A delete counts as a success only when both the request errCode and the response's own
        // errCode are 0. The success toast then shows even if no row matched. Only the first
        // matching row is removed, because the loop breaks after it.
        boolean isDelSucess = false;
        if (mFragmentPageIndex == FRAGMENT_PAGE_LIKE) { // 喜欢模块
            RecommResponse response = ((RecommModel) model).getResponse();
            if (errCode == 0 && null != response && response.errCode == 0) {
                isDelSucess = true;
                RecommRequest request = ((RecommModel) model).getRequest();
                // The neighbour checks after remove(i) read tempList as already shortened, so they
                // rely on getData returning the adapter's own list. Take [title, A, title, B].
                // Deleting B (i=3) leaves size 3, so i equals the size and the title before it
                // goes, giving [title, A]. Deleting A (i=1) leaves [title, title, B]; both
                // neighbours are titles, so index 0 goes, giving [title, B].
                ArrayList<PersonalViewTool.ItemHolder> tempList = mAdapter.getData();
                if(null != tempList){
                    for (int i = 0; i < tempList.size(); i++) {
                        PersonalViewTool.ItemHolder tempHolder = tempList.get(i);
                        if (tempHolder.viewType == PersonalViewType.GUEST_LIST_ITEM) {
                            RmdVideoItem item = (RmdVideoItem) tempHolder.data;
                            // Like rows are matched by comparing their likeKey with the request's
                            // dataKey.
                            if (item.operateData.likeKey.equals(request.dataKey)) { // 认为和喜欢的key一样就是删除的item
                                mAdapter.getData().remove(i);
                                if (i >= 1) {
                                    PersonalViewTool.ItemHolder lastHolder = tempList.get(i - 1);
                                    if (i == tempList.size()) { // 是最后一项
                                        if (lastHolder.viewType == PersonalViewType.COMMON_TITLE) {
                                            mAdapter.getData().remove(i - 1);
                                        }
                                    } else {
                                        PersonalViewTool.ItemHolder nextHolder = tempList.get(i); // 说明前面那个被删除项就变成i了
                                        if (nextHolder.viewType == PersonalViewType.COMMON_TITLE
                                                && lastHolder.viewType == PersonalViewType.COMMON_TITLE) {
                                            mAdapter.getData().remove(i - 1);
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                // When nothing is left, a synthesized -100 action goes through
                                // onViewActionClick, which either reloads or shows the empty
                                // footer.
                                if (mAdapter.getData().size() == 0) {
                                    Action action = new Action();
                                    action.preReadType = -100;
                                    onViewActionClick(action, null, null);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } else { // 历史模块
            ClearHistoryVideoResponse historyVideoResponse = ((ClearHistoryVideoModel) model).getResponse();
            if (errCode == 0 && null != historyVideoResponse && historyVideoResponse.errCode == 0) {
                isDelSucess = true;
                ClearHistoryVideoRequest request = ((ClearHistoryVideoModel) model).getRequest();
                ArrayList<PersonalViewTool.ItemHolder> tempList = mAdapter.getData();
                if(null != tempList){
                    // Only the first VideoDeleteParam of the request is used, matched by its id
                    // against each row's id. The title cleanup after removal follows the same
                    // steps as in the like branch.
                    if (mAdapter != null && request != null && null != request.getVcVideos() && request.getVcVideos().size()>0) {
                        VideoDeleteParam param = request.getVcVideos().get(0);
                        for (int i = 0; i < tempList.size(); i++) {
                            PersonalViewTool.ItemHolder tempHolder = tempList.get(i);
                            if (tempHolder.viewType == PersonalViewType.GUEST_LIST_ITEM) {
                                RmdVideoItem item = (RmdVideoItem) tempHolder.data;
                                if (item.id.equals(param.id)) { // 认为id一样就是删除的item
                                    mAdapter.getData().remove(i);
                                    if (i >= 1) {
                                        PersonalViewTool.ItemHolder lastHolder = tempList.get(i - 1);
                                        if (i == tempList.size()) { // 是最后一项
                                            if (lastHolder.viewType == PersonalViewType.COMMON_TITLE) {
                                                mAdapter.getData().remove(i - 1);
                                            }
                                        } else {
                                            PersonalViewTool.ItemHolder nextHolder = tempList.get(i); // 说明前面那个被删除项就变成i了
                                            if (nextHolder.viewType == PersonalViewType.COMMON_TITLE
                                                    && lastHolder.viewType == PersonalViewType.COMMON_TITLE) {
                                                mAdapter.getData().remove(i - 1);
                                            }
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    if (mAdapter.getData().size() == 0) {
                                        Action action = new Action();
                                        action.preReadType = -100;
                                        onViewActionClick(action, null, null);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // The reply can arrive after the fragment has left its activity. In that case no toast is
        // shown, although the row may already have been removed.
        Activity act = getActivity();
        if (null == act) {
            return;
        }
        if(isDelSucess){
            Toast.makeText(act, "删除成功", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(act, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Told of a video (key "vid_id") that was unliked on its detail page: the like list, which then
     * no longer holds it, loads anew.
     */
    public void updateItem(String key) {
        // The key is not used. The reload happens only on the like page, and only once the views
        // and the adapter exist.
        if (mFragmentPageIndex == FRAGMENT_PAGE_LIKE && mAdapter != null && tipsView != null) {
            loadData();
        }
    }

    /**
     * Uses the same mapping as the constructor: tab position plus one. Only the field changes; an
     * existing adapter keeps the page code it was built with.
     */
    public void setPageId(int position) {
       mFragmentPageIndex = position + 1;
        
    }
}
