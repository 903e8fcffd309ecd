/*
 * Shows the signed-in user's interest tags in a one-column tag group inside a scroll view, loading
 * them page by page through a UserTagListModel and keeping them in the shared
 * PersonalInterestTagsModel singleton. onCreate builds the loader only when a user id exists.
 * onActivityCreated registers this fragment as the loader's listener and asks for a refresh.
 * onLoadFinish replaces the shared lists on the first page or appends on later ones, and
 * refreshTags redraws the group from the shared model on view creation and on each resume.
 * updateInterestTag moves a toggled tag between the interest and recommend lists, and the hosting
 * activity must implement OnAddInterestTagsFragmentEventListener.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.report.InterestReportManager;
import com.tencent.videopioneer.ona.model.UserTagListModel;
import com.tencent.videopioneer.ona.model.PersonalInterestTagsModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;

public class MineInterestTagsFragment extends InterestTagsBaseFragment implements BaseModel.IModelListener
{
    /**
     * 操作接口
     */
    OnAddInterestTagsFragmentEventListener listener;
    /**
     * 我的全部兴趣标签的ScrollView
     */
    private ExtendScrollView tagGroupContainer;
    /**
     * 我的全部兴趣标签展示view
     */
    private InterestTagGroupView tagGroupView;
    /**
     * 我的兴趣标签加载器
     */
    private UserTagListModel tagsLoader;
    /**
     * 列表加载进度条
     */
    ProgressBar loadingView;
    /**
     * 标签为空时的提示
     */
    private View emptyView;
    /**
     * Whether the loader reported further pages; it is set false after an error or an empty page.
     */
    Boolean hasMore = false;
    /**
     * LOADING is set only by a next-page request and cleared by every onLoadFinish; a refresh
     * leaves it IDLE.
     */
    STATE state = STATE.IDLE;
    /**
     * Becomes true only after a successful response, so refreshTags shows the empty view only once
     * the server has answered.
     */
    private boolean hasLoaded = false;

    enum STATE
    {
        IDLE, LOADING
    }

    /**
     * The arguments Bundle is empty and is set so that later code can read arguments without
     * getting null.
     */
    public static MineInterestTagsFragment newInstance()
    {
        MineInterestTagsFragment fragment = new MineInterestTagsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before onCreateView, so tagsLoader already exists, or stays null, by the time
        // onActivityCreated registers the listener.
        super.onCreate(savedInstanceState);
        // 加载兴趣标签集合
        loadInterestTags();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        view = inflater.inflate(R.layout.fragment_mine_interest_tags, container, false);
        // 初始化控件
        return initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // 设置监听器
        if (tagsLoader != null)
        {
            tagsLoader.register(this);
        }
        // This is a refresh, so it fetches the first page and the loading bar is not shown; when
        // tagsLoader is null nothing is requested.
        requestTags(true);
    }

    /**
     * 加载兴趣标签集合
     */
    private void loadInterestTags()
    {
        // With an empty or null id the loader is never built, so every later request returns false
        // and onLoadFinish is never called.
        String uId = LoginManager.getInstance().getUserId();
        if (uId == null || uId.equals(""))
        {
            checkLoginState();
        }
        else
        {
            // Long.valueOf throws NumberFormatException if the stored user id is not numeric.
            tagsLoader = new UserTagListModel(Long.valueOf(uId), 3, getActivity());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Redraws from the shared model on every resume, so changes made to the tag lists
        // elsewhere appear when the user returns.
        refreshTags();
    }

    @Override
    public void onLoadFinish(BaseModel dataModel, int errCode, boolean isFirstPage, boolean hasMore, Object data)
    {
        // 状态设置为空闲
        state = STATE.IDLE;
        // On an error, or when the shared model is missing, control falls through to the bottom:
        // the bar is hidden, hasMore is cleared and hasLoaded stays false.
        if (errCode == 0 && PersonalInterestTagsModel.getInstance() != null)
        {
            hasLoaded = true;
            //获取加载到的标签集合
            UserTagListModel loader = (UserTagListModel) dataModel;
            // The data is read from the loader itself, not from the data argument.
            if (loader.getDataList() != null && loader.getDataList().size() > 0)
            {
                if (isFirstPage)
                {
                    //重置数据
                    PersonalInterestTagsModel.getInstance().clearInterestTags();
                    PersonalInterestTagsModel.getInstance().clearRecommendTags();
                    //设置数据
                    PersonalInterestTagsModel.getInstance().addInterestTags(loader.getDataList());
                    this.refreshTags();
                }
                else
                {
                    //追加加载到的数据
                    PersonalInterestTagsModel.getInstance().addInterestTags(loader.getDataList());
                    // Later pages are appended to the view directly instead of redrawing every
                    // tag.
                    tagGroupView.addTags(loader.getDataList());
                }
                this.hasMore = hasMore;
                if (!this.hasMore)
                {
                    this.loadingView.setVisibility(View.GONE);
                }
                return;
            }
            else
            {
                // An empty page shows the empty view even when earlier pages had already filled
                // the group.
                this.emptyView.setVisibility(View.VISIBLE);
                tagGroupContainer.setVisibility(View.GONE);
            }
        }
        this.loadingView.setVisibility(View.GONE);
        this.hasMore = false;
    }

    /**
     * With isRefresh true this reloads the first page; with false it fetches the next page and
     * shows the loading bar. Returns false only when no loader exists.
     */
    Boolean requestTags(Boolean isRefresh)
    {
        if (tagsLoader != null)
        {
            if (isRefresh)
            {
                tagsLoader.refreshData();
            }
            else
            {
                state = STATE.LOADING;
                loadingView.setVisibility(View.VISIBLE);
                tagsLoader.getNextPageData();
            }
            return true;
        }
        return false;
    }

    /**
     * 初始化控件
     */
    private View initViews(View view)
    {
        if (view == null)
        {
            return null;
        }
        // 初始化添加兴趣按钮
        view.findViewById(R.id.add_interest_btn).setOnClickListener(new AddInterestClickListener(this));
        // 设置未选择兴趣提示不可见
        view.findViewById(R.id.interest_tip_view).setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.empty_view);
        // 设置加载进度条
        loadingView = (ProgressBar) view.findViewById(R.id.refreshing_circle);
        // 初始化我的兴趣标签集合显示滚动view
        tagGroupContainer = (ExtendScrollView) view.findViewById(R.id.my_interest_tag_group_container);
        // Scroll events reach this fragment through the listener object, which holds a reference
        // to it.
        tagGroupContainer.setScrollViewListener(new ScrollViewListener(this));
        // 初始化我的兴趣标签集合展示view
        tagGroupView = (InterestTagGroupView) view.findViewById(R.id.my_interest_tag_group);
        tagGroupView.setType(3);
        tagGroupView.setGridViewColumns(1);
        tagGroupView.registerSelectionListener(new TagGroupListener(this));
        // 刷新兴趣标签集合数据
        this.refreshTags();
        return view;
    }

    /**
     * 刷新兴趣标签集合数据
     */
    @Override
    public Boolean refreshTags()
    {
        PersonalInterestTagsModel interestTagsModel = PersonalInterestTagsModel.getInstance();
        if (interestTagsModel != null)
        {
            // 获取兴趣标签数据
            ArrayList<TagDiscoverItem> itemLists = PersonalInterestTagsModel.getInstance().getInterestTags();
            // A non-empty list replaces everything in the group. An empty or missing list changes
            // the views only when hasLoaded is true, so before the first successful response
            // neither view is toggled.
            if (itemLists != null && itemLists.size() != 0)
            {
                tagGroupView.clearTags();
                tagGroupView.addTags(itemLists);
                // 设置标签集合显示view可见
                tagGroupContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                return true;
            }
        }
        if (this.hasLoaded)
        {
            // 当标签为空时，显示提示
            emptyView.setVisibility(View.VISIBLE);
            tagGroupContainer.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // A host that does not implement the interface fails at attach time with a message
            // naming the activity.
            listener = (OnAddInterestTagsFragmentEventListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnAddInterestTagsFragmentEventListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // 设置监听对象为空
        listener = null;
    }

    @Override
    public void onDestroy()
    {
        // Unregistering before super.onDestroy means a response that arrives later is not
        // delivered to this destroyed fragment.
        if (tagsLoader != null)
        {
            tagsLoader.unregister(this);
        }
        super.onDestroy();
    }

    public interface OnAddInterestTagsFragmentEventListener
    {
        void onInterestChanged();
    }

    /**
     * 更新兴趣标签选中状态
     *
     * @param itemPos       标签位置
     * @param isInterest    兴趣状态 true:由未选中到选中 false：由选中到未选中
     * @param interestLabel 当前兴趣标签
     */
    final void updateInterestTag(int itemPos, boolean isInterest, TagDiscoverItem interestLabel)
    {
        // 无网络时记录兴趣操作
        if (!NetworkUtil.isNetworkAvailable())
        {
            // 1 records a new interest and 2 records a cancel. The operation is saved whatever the
            // login state, and the model update below still runs when offline.
            byte opType = (byte) (isInterest ? 1 : 2);
            InterestReportManager.getInstance().saveOfflineOperation(interestLabel.strTagId, opType);
        }
        // The model changes only when checkLoginState returns false.
        if (!checkLoginState())
        {
            if (isInterest)
            {
                // 选择兴趣
                if (PersonalInterestTagsModel.getInstance() != null && PersonalInterestTagsModel.getInstance().containsTag(interestLabel))
                {
                    // A selected tag must already be in the model. It leaves the recommend list
                    // and joins the interest list.
                    if (PersonalInterestTagsModel.getInstance().isRecommendTag(interestLabel))
                    {
                        // 移除为你推荐的数据
                        PersonalInterestTagsModel.getInstance().removeRecommendTag(interestLabel);
                        // 添加到我感兴趣标签中
                        PersonalInterestTagsModel.getInstance().addTag(interestLabel);
                    }
                    else
                    {
                        PersonalInterestTagsModel.getInstance().removeRecommendTag(interestLabel);
                        // 添加到我感兴趣标签中
                        PersonalInterestTagsModel.getInstance().addTag(interestLabel);
                    }
                }
            }
            else
            {
                // 取消兴趣
                if (PersonalInterestTagsModel.getInstance() != null)
                {
                    // Cancelling always puts the tag in the recommend list, and removes it from
                    // the interest list only when it was there.
                    if (PersonalInterestTagsModel.getInstance().isInterestTag(interestLabel))
                    {
                        // 移除我感兴趣集合中的标签
                        PersonalInterestTagsModel.getInstance().removeTag(interestLabel);
                        // 添加到为你推荐数据集合中
                        PersonalInterestTagsModel.getInstance().addRecommendTag(interestLabel);
                    }
                    else
                    {
                        // 添加到为你推荐数据集合中
                        PersonalInterestTagsModel.getInstance().addRecommendTag(interestLabel);
                    }
                }
            }
            // Only the toggled position is redrawn, not the whole group.
            tagGroupView.updateTag(itemPos);
        }
    }

}
