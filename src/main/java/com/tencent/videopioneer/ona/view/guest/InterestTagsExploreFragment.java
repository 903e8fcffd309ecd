/*
 * A fragment that shows interest categories as pages of a ViewPager, each page a four-column grid
 * of up to 12 items, and below them a group of hot tags. onCreate builds an InterestFoundModel
 * from the logged-in user's id. onActivityCreated registers for its results and requests a
 * refresh, and onLoadFinish builds the grid pages and fills the tag group from the response.
 * Selecting or removing a tag updates the shared PersonalInterestTagsModel. On every resume,
 * refreshTags removes hot tags already in that model and redraws the group.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.InterestFoundModel;
import com.tencent.videopioneer.ona.model.PersonalInterestTagsModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.WrapContentHeightViewPager;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.ArrayList;
import java.util.List;

public class InterestTagsExploreFragment extends InterestTagsBaseFragment implements BaseModel.IModelListener {
    private static final String TAG = InterestTagsExploreFragment.class.getSimpleName();
    private OnAddTagsListener eventListener;
    protected WrapContentHeightViewPager viewPager;
    private LinearLayout tagsListLayout;
    private ImageView indicator1;
    private ImageView indicator2;
    private CommonTipsView tipsView;
    private InterestTagGroupView tagGroupView;
    private ArrayList hotTags;

    //for viewpager
    private GridPagerAdapter adapter;
    /**
     * Holds one grid per 12 entries of classList; initPages rebuilds it, and the GridPagerAdapter
     * adds these same grids to the pager.
     */
    private List pages;
    private InterestFoundModel model;
    /**
     * Replaced by each response that has a non-empty first-class list; the GridAdapters index into
     * it directly, so they always read the latest list.
     */
    ArrayList classList;
    Boolean hasMore = false;
    /**
     * Set to LOADING just before a next-page request and back to IDLE at the start of
     * onLoadFinish, on success and on failure alike.
     */
    STATE state = STATE.IDLE;
    int currentPage = 0;
    private DisplayImageOptions displayOptions;
    private RelativeLayout indicatorLayout;
    private LinearLayout hotTagsLayout;
    private View emptyView;
    private ExtendScrollView scrollView;


    public static InterestTagsExploreFragment newInstance() {
        InterestTagsExploreFragment fragment = new InterestTagsExploreFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public InterestTagsExploreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because this runs in onCreate, model is already either built or null by the time
        // onActivityCreated registers it and loads.
        initOptions();
    }


    private void initOptions() {
        loadUserData();
        // Shows one placeholder drawable while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.moren)
                .showImageOnFail(R.drawable.moren)
                .showImageOnLoading(R.drawable.moren)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)   // 设置图片的显示方式
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_interest_exploring, container, false);
        return initViews(rootView);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // model 在未登录时为空
        if (model != null) {
            model.register(this);
        }
        loadData(true);
    }

    private View initViews(View rootView) {
        //加载提示
        tipsView = (CommonTipsView) rootView.findViewById(R.id.interest_tip_view);
        tipsView.setOnRefreshListenser(new ExploreRetryListener(this));

        indicatorLayout = (RelativeLayout) rootView.findViewById(R.id.indicator);
        hotTagsLayout = (LinearLayout) rootView.findViewById(R.id.hot_tags);
        tagsListLayout = (LinearLayout) rootView.findViewById(R.id.tags_list_layout);
        tagsListLayout.findViewById(R.id.iconView).setVisibility(View.GONE);
        indicator1 = (ImageView) rootView.findViewById(R.id.tags_page_indicator_1);
        indicator2 = (ImageView) rootView.findViewById(R.id.tags_page_indicator_2);
        // The loading view stays up until onLoadFinish, or loadData when there is no model, hides
        // it or replaces it with an error view.
        tipsView.showLoadingView(true);

        emptyView = rootView.findViewById(R.id.tips_profile_badgenone);

        viewPager = (WrapContentHeightViewPager) rootView.findViewById(R.id.viewPager);

        //推荐标签
        tagGroupView = (InterestTagGroupView) rootView.findViewById(R.id.interest_tag_group);
        tagGroupView.setType(2);
        tagGroupView.setFocusable(false);
        tagGroupView.setFocusableInTouchMode(true);
        tagGroupView.registerSelectionListener(new TagSelectListener(this));

        scrollView = (ExtendScrollView) rootView.findViewById(R.id.interest_explore_container);
        scrollView.setScrollViewListener(new TagsScrollListener(this));

        return rootView;
    }

    void updateIndicator(int position) {
        // Indicators are numbered from 1, so initPages passes 1 for the first page. Any value
        // other than 1 or 2 deselects both images.
        indicator1.setSelected(position == 1);
        indicator2.setSelected(position == 2);
    }


    private void initPages() {
        // The page count is the ceiling of size / 12: 25 categories give 2 full pages plus 1, and
        // the last page holds one item.
        int greatCount = classList.size() / (4 * 3);

        pages = new ArrayList();
        if (classList.size() % (4 * 3) != 0) {
            greatCount = greatCount + 1;
        }
        for (int i = 0; i < greatCount; i++) {
            GridViewWithoutScrollbar grid = new GridViewWithoutScrollbar(getActivity());
            GridAdapter gridAdapter = new GridAdapter(i);
            grid.setAdapter(gridAdapter);
            grid.setGravity(Gravity.CENTER);
            grid.setClickable(true);
            grid.setFocusable(true);
            grid.setNumColumns(4);
            grid.setSelector(android.R.color.transparent);
            pages.add(grid);
        }
        // Every call replaces the pager's adapter and pages, goes back to the first page and marks
        // the first indicator.
        adapter = new GridPagerAdapter(getActivity(), pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        updateIndicator(1);
        // 设置 ViewPager 的滑动监听
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void loadUserData() {
        String userId = LoginManager.getInstance().getUserId();
        // With no user id, requireLogin runs and model stays null, so loadData only hides the
        // loading view. A non-numeric id throws NumberFormatException.
        if (userId == null || userId.equals("")) {
            checkLoginState();
            return;
        }
        model = new InterestFoundModel(Long.valueOf(userId));
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode,
                             boolean errorModel, boolean hasNextPage, Object extraData) {
        // The state is reset before any other check, so it returns to IDLE even when the load
        // failed.
        state = STATE.IDLE;

        //刷新失败
        if (errCode != 0 || model == null) {
            // On a failed load only the error view is shown; pages and tags from an earlier
            // successful load stay in place.
            showLoadError(errCode);
            return;
        }
        //获取数据成功
        InterestFoundModel interestModel = (InterestFoundModel) model;
        InterestFoundResponse response = interestModel.getResponse();
        // A response-level error hides the loading view but shows neither an error view nor the
        // content layouts.
        if (response == null || response.getErrCode() != 0) {
            tipsView.showLoadingView(false);
            return;
        }

        //发现兴趣：
        if (response.getFristClassList() != null && response.getFristClassList().size() > 0) {
            classList = response.getFristClassList();
            initPages();
        }

        //涵盖您所有兴趣的全部标签
        if (response.getHotTagsList() != null) {
            if (response.getHotTagsList().size() > 0) {
                // hotTags is the response's own list; refreshTags later removes items from it
                // in place.
                hotTags = response.getHotTagsList();
                tagGroupView.addTags(response.getHotTagsList());
                tagsListLayout.setVisibility(View.VISIBLE);
                hasMore = hasNextPage;
                if (!hasMore.booleanValue()) {
                }
            } else {
                //没有标签可选
                emptyView.setVisibility(View.VISIBLE);
                tagsListLayout.setVisibility(View.GONE);
            }
        }
        // These two layouts become visible on every response that got past the error checks.
        hotTagsLayout.setVisibility(View.VISIBLE);
        indicatorLayout.setVisibility(View.VISIBLE);
        tipsView.showLoadingView(false);
    }


    private void showLoadError(int errCode) {
        // Network errors get the no-wifi image; every other code gets the general error image.
        // Both messages include the error code.
        if (NetworkErrorUtils.isNetworkError(errCode)) {
            tipsView.showErrorView("网络不给力(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
        } else {
            tipsView.showErrorView("数据请求失败(" + errCode + ")", R.drawable.ic_blankpage_error);
        }
    }

    void loadData(boolean refresh) {
        if (model == null) {
            tipsView.showLoadingView(false);
            return;
        }
        LoginManager.getInstance().getUserId();
        // A refresh reloads from the start and leaves state alone; otherwise state becomes LOADING
        // and the next page is requested.
        if (refresh) {
            model.refreshData();
        } else {
            state = STATE.LOADING;
            model.getNextPageData();
        }
    }

    /**
     * 兴趣标签列表 viewpager数据适配器定义
     */
    public class GridAdapter extends BaseAdapter {
        int pageIndex = 0; // 页码

        public GridAdapter(int i) {
            this.pageIndex = i;
        }

        // 个数
        @Override
        public int getCount() {
            if (classList == null || classList.size() == 0) {
                return 0;
            } else {
                // Every full page reports 12 items and the last page reports the remainder. With
                // 25 items, page index 2 gives 25 < 36, so it reports 25 - 24 = 1.
                return (classList.size() >= (this.pageIndex + 1) * 12) ? 12 : (classList.size() - (this.pageIndex * 12));
            }
        }

        @Override
        public Object getItem(int position) {
            if (classList == null) {
                return null;
            } else {
                // Positions are offset by pageIndex * 12 into the single shared classList.
                return classList.get(pageIndex * 12 + position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        // 获取当前项
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // An index outside classList produces a null view, not an inflated item.
            if (pageIndex * 12 + position < 0 || pageIndex * 12 + position >= classList.size()) {
                view = null;
            } else {
                // 为了复用样式
                if (view == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.personal_interest_types_item, null, false);
                    holder = new ViewHolder();
                    holder.title = (TextView) view.findViewById(R.id.text);
                    holder.icon = (ImageView) view.findViewById(R.id.icon);
                    view.setTag(holder);
                } else {
                    // A recycled view keeps its ViewHolder in its tag, so the lookups above run
                    // only once per inflated view.
                    holder = (ViewHolder) view.getTag();
                }
                // 设置文字
                holder.title.setText(((TagDiscoverItem) classList.get(pageIndex * 12 + position)).strTagName);
                // 设置图标
                ImageLoader.getInstance().displayImage(((TagDiscoverItem) classList.get(pageIndex * 12 + position)).iconUrl, holder.icon, displayOptions);
                // Each bind attaches a new listener that carries this page's adapter and the
                // position within the page.
                view.setOnClickListener(new GridItemClickListener(this, position));
            }
            return view;
        }
    }

    public static class ViewHolder {
        public TextView title;
        public ImageView icon;
    }

    // ViewPager 适配器
    public class GridPagerAdapter extends PagerAdapter {
        private List pages;

        public GridPagerAdapter(Context context, List list) {
            this.pages = list;
        }

        @Override
        // 获取需对象个数
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pages are the grid views themselves, so identity is enough to match a page key
            // to its view.
            return (view == object);
        }

        @Override
        // 获取对象
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView((View) pages.get(position));
            // The prebuilt grid for the position is added and returned as its own key; destroyItem
            // removes that same grid, so grids are reused and never rebuilt.
            return pages.get(position);
        }

        @Override
        // 关闭对象
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) pages.get(position));
        }
    }

    // 定义api容器 activity调用
    public interface OnAddTagsListener {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity has to implement OnAddTagsListener; otherwise attaching fails with
            // a ClassCastException. onDetach clears the reference.
            eventListener = (OnAddTagsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAddInterestTagsFragmentEventListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        eventListener = null;
    }

    enum STATE {
        IDLE, LOADING
    }

    ;


    final void onTagItemSelected(final int position, boolean isRightIconClick, TagDiscoverItem tagDiscoverItem) {
        // Because of short-circuiting, the login check only runs when the network is available,
        // and either failure leaves the models and the view untouched.
        if (isNetworkUnavailable() || checkLoginState()) return;
        if (isRightIconClick) {
            if (PersonalInterestTagsModel.getInstance() != null)
                PersonalInterestTagsModel.getInstance().removeTag(tagDiscoverItem);
        } else {
            if (PersonalInterestTagsModel.getInstance() != null)
                PersonalInterestTagsModel.getInstance().addTag(tagDiscoverItem);
        }
        // The tag is redrawn after the personal model has been updated, so it reflects the new
        // membership.
        tagGroupView.updateTag(position);
    }

    private boolean isNetworkUnavailable() {
        if (!NetworkUtil.isNetworkAvailable()) {
            showNetworkTips();
            return true;
        }
        return false;
    }

    private void showNetworkTips() {
        ToastUtils.showShort(getActivity(), R.string.fancircle_network_tips);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so tags added elsewhere since the last visit disappear from the
        // hot list.
        refreshTags();
    }

    @Override
    public Boolean refreshTags() {
        if (hotTags != null && hotTags.size() > 0) {
            for (int i = 0; i < hotTags.size(); i++) {
                // After a removal, i is moved back so the element that shifted into slot i is
                // checked too. For [A, B, C] with A and B owned, A is removed at i = 0, B is
                // removed at i = 0 again, and C stays.
                if (PersonalInterestTagsModel.getInstance().containsTag((TagDiscoverItem) hotTags.get(i))) {
                    hotTags.remove(i);
                    i--;
                }
            }
            tagGroupView.clearTags();
            tagGroupView.addTags(hotTags);
        }
        // Always returns false, whether or not any tags were removed.
        return false;
    }


}
