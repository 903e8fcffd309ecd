/*
 * Shows a pull-to-refresh list backed by NearbyOnlineModel, with a loading/error tips view and a
 * no-data view around it. onCreate builds the views and then calls loadData, which creates and
 * registers the model and asks it to refresh. The model answers through onLoadFinish, which stops
 * both refresh indicators and then either hands the model's list to the adapter, shows the no-data
 * view, or shows an error picked by error code. Pull gestures and taps on the error or no-data
 * view all go back to the model's refreshData, and mHasNextPage decides whether a pull reaches the
 * model at all.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.YoListAdapter;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.model.NearbyOnlineModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase;
import com.tencent.videopioneer.views.PullToRefreshSimpleListView;

public class YoActivity extends CommonActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.IRefreshingListener, BaseModel.IModelListener {

    private NearbyOnlineModel mModel = null;
    private PullToRefreshSimpleListView mYoListView;
    private View mFooterView;
    private View mHeaderView;
    private View mNoDataView;
    private ImageView mBack;
    private YoListAdapter mAdapter;
    private CommonTipsView mTipsView;
    /**
     * Starts true so the first pulls reach the model, and is only changed by a successful load
     * that returned a non-null list.
     */
    private boolean mHasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yo_layout);
        // Views must exist before loadData, because the model's callback writes to them.
        initView();

        /** 加载默认数据 */
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list with the data the adapter already has; no new load is started here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mModel is set by loadData during onCreate, so it is non-null here once onCreate has run.
        mModel.unregister(this);
    }

    /**
     * Makes and registers the model only once, so later calls just refresh the same model and no
     * listener is registered twice.
     */
    private void loadData() {
        if (null == mModel) {
            mModel = new NearbyOnlineModel();
            mModel.register(this);
        }
        mModel.refreshData();
    }

    private void initView() {
        /** 初始化TipView */
        initTipsViews();
        /** 初始化 无数据时页面 */
        mNoDataView = findViewById(R.id.no_message_layout);
        mNoDataView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hides the list and shows loading until onLoadFinish decides which view to show
                // again.
                mYoListView.setVisibility(View.GONE);
                mTipsView.showLoadingView(true);
                mModel.refreshData();
            }
        });
        /** 初始化返回按钮 */
        mBack = (ImageView) findViewById(R.id.yo_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /** 初始化ListView */
        mHeaderView = View.inflate(this, R.layout.yo_listview_header, null);
        mYoListView = (PullToRefreshSimpleListView) findViewById(R.id.yo_list);
        mYoListView.addHeaderView(mHeaderView);
        mAdapter = new YoListAdapter(this);
        mYoListView.setAdapter(mAdapter);
        mYoListView.setOnRefreshingListener(this);
        mYoListView.setOnItemClickListener(this);
    }

    private void initTipsViews() {
        mTipsView = (CommonTipsView) findViewById(R.id.tip_view);
        mTipsView.setOnRefreshListenser(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only reacts while the error view is up, so taps during loading or normal display
                // do nothing.
                if (mTipsView.isErrorView()) {
                    mYoListView.setVisibility(View.GONE);
                    mTipsView.showLoadingView(true);
                    mModel.refreshData(true);
                }
            }
        });
    }

    private void addFooterView() {
        if (null == mFooterView)
            mFooterView = LayoutInflater.from(this).inflate(R.layout.yo_footer_view, null);
        mYoListView.addFooterView(mFooterView);
    }

    @Override
    public void onHeaderRefreshing() {
        // Header pulls pass true and footer pulls pass false; with no next page the model is not
        // called, so the indicator is closed here with error code 0.
        if (mHasNextPage)
            mModel.refreshData(true);
        else {
            Toast.makeText(YoActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            mYoListView.onHeaderRefreshComplete(mHasNextPage, 0);
        }
    }

    @Override
    public void onFooterRefreshing() {
        if (mHasNextPage)
            mModel.refreshData(false);
        else {
            Toast.makeText(YoActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
            mYoListView.onFooterLoadComplete(mHasNextPage, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage, Object params) {
        // Both indicators are closed whichever gesture started the load.
        mTipsView.showLoadingView(false);
        mYoListView.onFooterLoadComplete(isHaveNextPage, errCode);
        mYoListView.onHeaderRefreshComplete(isHaveNextPage, errCode);
        if (errCode == 0) {
            // The data is read from mModel, not from the model argument; a success with a null
            // list goes to the no-data branch.
            if (model != null && model instanceof NearbyOnlineModel && null != mModel.getDataList()) {
                mYoListView.setSelection(0);
                mYoListView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
                mHeaderView.setVisibility(View.VISIBLE);
                // Header and footer modes are set only when more pages exist; when none are left
                // they keep their last modes, and pulls are then stopped by the mHasNextPage
                // checks instead.
                mHasNextPage = isHaveNextPage;
                if(isHaveNextPage){
                    mYoListView.setFooterMode(33);
                    mYoListView.setHeaderMode(17);
                }
                mAdapter.updateData(mModel.getDataList());
            } else {
                mYoListView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure mHasNextPage and the adapter keep their old values. Only the tips view
            // shows, with an icon and message chosen by error code; for example -840 shows the
            // no-data message with the no-news icon.
            mNoDataView.setVisibility(View.GONE);
            mYoListView.setVisibility(View.GONE);
            /** 判阅错误类型并展示对应错误画面 */
            if (ErrorCodeHelper.isInternalError(errCode)) {
                mTipsView.showErrorView(getString(R.string.error_info_network_no, errCode),
                        R.drawable.ic_blankpage_nowifi);
            } else if (errCode == -840) {
                mTipsView.showErrorView(getString(R.string.error_info_no_data2, errCode),
                        R.drawable.ic_blankpage_nonews);
            } else {
                mTipsView.showErrorView(getString(R.string.error_info_json_parse, errCode),
                        R.drawable.ic_blankpage_error);
            }
        }
    }
}
