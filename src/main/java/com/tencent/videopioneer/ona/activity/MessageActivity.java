/*
 * onCreate wires up the back button, list adapter and tips view, registers with MessageModel and
 * starts the first load with the loading view shown. Each result reaches onLoadFinish, which fills
 * the adapter from the model or shows an error or empty view. onClick handles both back and retry,
 * and onDestroy unregisters from the model.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.RemindMsgAdapter;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.model.MessageModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.views.CommonTipsView;

/**
 * The user's reminders: who liked, commented on or recommended what, newest first, a page at a
 * time. The list's last row loads the next page (onFooterRefresh).
 */
public class MessageActivity extends CommonActivity implements BaseModel.IModelListener, View.OnClickListener {

    private MessageModel model;
    private RemindMsgAdapter adapter;
    private CommonTipsView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        findViewById(R.id.back).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.message_list);
        adapter = new RemindMsgAdapter(this);
        listView.setAdapter(adapter);
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        // The activity is also the tips view's refresh listener, so taps on the tips view arrive
        // in onClick below.
        tipsView.setOnRefreshListenser(this);
        model = new MessageModel();
        // Registering before refreshData lets the first load's result reach onLoadFinish.
        model.register(this);
        tipsView.showLoadingView(true);
        model.refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.unregister(this);
    }

    /** Loads the next page of reminders. */
    public void onFooterRefresh() {
        model.getNextPageData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (tipsView.isErrorView()) {
            tipsView.showLoadingView(true);
            model.refreshData();
        }
    }

    @Override
    public void onLoadFinish(BaseModel loader, int errCode, boolean firstPage, boolean haveNextPage, Object appdata) {
        if (errCode != 0) {
            // A failed load keeps rows already shown. Only an empty list gets the error view, with
            // the error code appended to its text.
            if (adapter.getCount() == 0) {
                tipsView.showErrorView("数据获取失败(" + errCode + ")", R.drawable.ic_blankpage_error);
            }
            return;
        }
        // Every successful load, first page or not, resets the adapter from the model's whole list
        // and its next-page flag.
        adapter.setData(model.getMsgList(), model.isHasNextPage());
        if (adapter.getCount() == 0) {
            tipsView.showErrorView(R.string.error_info_no_data2, R.drawable.ic_blankpage_nonews);
        } else {
            tipsView.showLoadingView(false);
        }
    }
}
