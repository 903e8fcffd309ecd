/*
 * Shows the videos for one tag through a TagDiscoverAdapter, which reports each load back through
 * onLoadFinish. The tag id and view type come from the query parameters of an "actionUrl" extra
 * when one is present, or otherwise from the TAGID and VIDEO_TYPE extras that start() writes.
 * onCreate finishes the activity when parsing rejects the intent. The list stays invisible behind
 * a loading tips view until a load succeeds with items. A failed load shows a full-page error when
 * nothing is loaded, or a toast when items already exist. onDestroy releases the adapter and
 * resets the tips view.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.TagDiscoverAdapter;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.TLAutoPlayListView2;

import java.util.HashMap;

/**
 * 相关兴趣列表页面
 */
public class RelatedInterestActivity extends CommonActivity implements View.OnClickListener, AbsListView.OnScrollListener, TagDiscoverAdapter.LoadCallback {

    // 列表滚动操作相关控件
    private TLAutoPlayListView2 listView;

    // 错误提示控件
    CommonTipsView tipsView;

    // 自定义 Adapter
    TagDiscoverAdapter adapter;

    // 标签 id
    private String tagId;

    // 视频类型
    private int videoType;

    private ImageView backButton;

    /**
     * Writes the same extra keys that parseIntent reads in its fallback branch; this path carries
     * no actionUrl, so those extras are the ones used.
     */
    public static void start(Activity activity, String tagId, int viedoType) {

        Intent intent = new Intent(activity, RelatedInterestActivity.class);
        intent.putExtra("TAGID", tagId);
        intent.putExtra("VIDEO_TYPE", viedoType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parsing runs before setContentView, so a rejected intent finishes without inflating the
        // layout or starting a load.
        boolean ret = parseIntent(getIntent());

        if (!ret) {
            finish();
            return;
        }

        setContentView(R.layout.related_interest_activity);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("relatedInterestListPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns false for a null intent, or when an actionUrl yields no classId (including when
     * parseUrlParams returns null). The plain-extras branch leaves ret true even when TAGID is
     * absent.
     */
    private boolean parseIntent(Intent intent) {
        boolean ret = true;
        if (intent == null) {
            return false;
        }
        String url = intent.getStringExtra("actionUrl");
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, String> params = JumpUrlUtils.parseUrlParams(url);
            if (params != null) {
                this.tagId = params.get("classId");
                if (!TextUtils.isEmpty(this.tagId)) {
                    this.tagId = Uri.decode(this.tagId);
                }

                // Precedence for the view type: an explicit classtype wins, then a type derived
                // from tagId, then 5. The 5 case always has an empty tagId, so ret becomes false
                // and the activity finishes. A non-numeric classtype is caught and leaves
                // videoType unchanged, which is 0 for a new activity.
                if (params.containsKey("classtype")) {
                    try {
                        videoType = Integer.valueOf(params.get("classtype"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(tagId)) {
                    videoType = JumpUrlUtils.parseTypeParam(tagId);
                } else {
                    videoType = 5;
                }
            }
            if (TextUtils.isEmpty(tagId)) {
                ret = false;
            }
        } else if (intent != null) {
            this.tagId = intent.getStringExtra("TAGID");
            // Falls back to view type 2 when the VIDEO_TYPE extra is missing.
            videoType = intent.getIntExtra("VIDEO_TYPE", 2);
        }
        return ret;
    }

    private void initViews() {
        tipsView = (CommonTipsView) findViewById(R.id.tips_view);

        backButton = (ImageView) this.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        adapter = new TagDiscoverAdapter(this, tagId, 10);
        adapter.setViewType(videoType);
        adapter.setCallback(this);

        listView = (TLAutoPlayListView2) findViewById(R.id.mylist);
        listView.setOnScrollListener(this);
        listView.blockHeadRefresh();
        listView.setOnRefreshListener(new RelatedInterestRefreshListener(this));

        listView.setAdapter(adapter);
        // Hidden until onLoadFinish sees errCode 0 with a non-empty result; until then the tips
        // view covers the list with its loading state.
        listView.setVisibility(View.INVISIBLE);
        adapter.refresh();

        tipsView.showLoadingView(true);
        tipsView.setOnRefreshListenser(new RelatedInterestRetryListener(this));
    }

    /**
     * Outcome table. errCode 0 with no items shows a blank-page error and keeps the list hidden;
     * errCode 0 with items reveals the list. A nonzero code with no items shows an error page with
     * the code, using the no-network icon when NetworkErrorUtils classifies it that way. A nonzero
     * code with items keeps the list and only toasts; -865 picks its message by isLoadMore.
     */
    @Override
    public void onLoadFinish(int errCode, boolean isLoadMore, boolean hasMore, boolean isEmpty, Object obj) {

        if (errCode == 0) {
            if (isEmpty) {
                tipsView.showErrorView("正在为你寻找更多好看视频，稍后再试试吧~", R.drawable.ic_blankpage_error);
            } else {
                tipsView.showLoadingView(false);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            if (isEmpty) {
                if (NetworkErrorUtils.isNetworkError(errCode)) {
                    tipsView.showErrorView("网络不给力(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
                } else {
                    tipsView.showErrorView("数据获取失败(" + errCode + ")", R.drawable.ic_blankpage_error);
                }
            } else {
                if (NetworkErrorUtils.isNetworkError(errCode)) {
                    Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
                } else if (errCode == -865) {
                    if (isLoadMore) {
                        Toast.makeText(this, "正在为你寻找更多好看视频，稍后再试试吧~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "没有更多视频啦，点击下方小红点试试吧~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "数据拉取失败，请稍后重试(" + errCode + ")", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Reached on every branch, so the list is always told that the load ended, along with
        // hasMore and the error code.
        listView.onRefreshComplete(hasMore, errCode);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void onDestroy() {
        // The null checks cover an activity that finished inside onCreate before initViews
        // assigned these fields.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (tipsView != null) {
            tipsView.exitWithResetData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.common_tips:
                // Retries only while an error is shown, so a tap during loading does not start a
                // second refresh.
                if (tipsView.isErrorView()) {
                    tipsView.showLoadingView(true);
                    adapter.refresh();
                }
                break;
        }
    }

}
