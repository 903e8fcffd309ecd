/*
 * Fetches the search discovery page for the logged-in user and keeps the whole reply in info.
 * loadData cancels any running request through release and sends a new one; the reply is posted to
 * the main thread, and onFinish keeps it only while its id still matches, rebuilding dataList from
 * the reply's V+ interest labels. The getters read other lists of that same reply and return null
 * until a load has succeeded. updateItem and setLoading change how rows are drawn, and the
 * listener hears each load's result and each tap.
 */
package com.tencent.videopioneer.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetFirstSearchInfoNewRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetFirstSearchInfoNewResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WebEntrance;
import com.tencent.videopioneer.search.SearchCallbacks;
import com.tencent.videopioneer.search.model.ClassificationItem;

import java.util.ArrayList;

/**
 * The search discovery page (GetFirstSearchInfoNew): its rows are the V+ interests
 * (ClassificationItem, each with a follow button); the latest searches, the interests, the rank
 * and the web entrances go to the page's header, the input words to the title bar's hint.
 */
public class InterestAdapter extends BaseAdapter implements IProtocolListener {
    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ArrayList dataList = new ArrayList();
    /**
     * The last successful reply; a failed load leaves the previous one in place.
     */
    private GetFirstSearchInfoNewResponse info;
    private SearchCallbacks.SearchResultListener listener;
    private int requestId = -1;
    /**
     * While true, each row's second child is drawn disabled.
     */
    private boolean loading;

    public InterestAdapter(Context context, int type) {
        this.context = context;
    }

    public void setListener(SearchCallbacks.SearchResultListener listener) {
        this.listener = listener;
    }

    public ArrayList getDataList() {
        return dataList;
    }

    /**
     * Asks the server for the discovery page; a load already running is replaced.
     */
    public synchronized void loadData(boolean needsRefresh) {
        release();
        long personId = 0;
        // A uin that is not a decimal number, null included, makes parseLong throw and leaves
        // personId at 0.
        try {
            personId = Long.parseLong(LoginManager.getInstance().getQQUin());
        } catch (NumberFormatException e) {
            // not logged in with QQ: the page of user 0
        }
        requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, new GetFirstSearchInfoNewRequest(personId), this);
    }

    /**
     * Cancels the request in flight, if any, and resets requestId to -1, so a reply to it that
     * still arrives is dropped in onFinish.
     */
    public synchronized void release() {
        if (requestId != -1) {
            ProtocolManager.getInstance().cancelRequest(requestId);
            requestId = -1;
        }
    }

    @Override
    public void onProtocolRequestFinish(final int requestId, final int errCode, JceStruct request, final JceStruct response) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onFinish(requestId, errCode, response);
            }
        });
    }

    private void onFinish(int id, int errCode, JceStruct response) {
        // Only the id check and reset need the lock; the rest runs on the main thread, where the
        // rows are also read.
        synchronized (this) {
            if (id != requestId) {
                return;
            }
            requestId = -1;
        }
        if (errCode == 0 && response instanceof GetFirstSearchInfoNewResponse) {
            errCode = ((GetFirstSearchInfoNewResponse) response).errCode;
            if (errCode == 0) {
                info = (GetFirstSearchInfoNewResponse) response;
                // The rows are replaced only on success; on any error the earlier rows and info
                // stay.
                dataList.clear();
                if (info.labListOfVpp != null) {
                    for (Object o : info.labListOfVpp) {
                        dataList.add(new ClassificationItem((ClassificationLable) o, 0));
                    }
                }
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            // Called after every accepted reply, success or failure, with the transport code or
            // the server code.
            listener.onStateChanged(errCode, true);
        }
    }

    public ArrayList<ClassificationLable> getHistoryList() {
        return info == null ? null : info.labListOfLatest;
    }

    public ArrayList<ClassificationLable> getInterestList() {
        return info == null ? null : info.labListOfInterest;
    }

    public ArrayList getRankList() {
        return info == null ? null : info.labListOfKKCid;
    }

    public ArrayList<WebEntrance> getWebEntrances() {
        return info == null ? null : info.labListOfWebEntrance;
    }

    public String getTitleData() {
        return info == null ? null : info.InputWords;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Shows the follow state of a row. A row from elsewhere (copy false) carries the label's new
     * state and is matched by key, or by name when it has no key.
     */
    public void updateItem(ClassificationItem item, boolean same) {
        if (item == null || item.label == null) {
            return;
        }
        if (!same) {
            for (Object o : dataList) {
                ClassificationItem row = (ClassificationItem) o;
                // The key decides when it is set, so two labels with the same name but different
                // keys don't match; with an empty key the name decides. Every matching row is
                // updated, not just the first.
                boolean match = item.label.classiDetailKey.length() > 0
                        ? item.label.classiDetailKey.equals(row.label.classiDetailKey)
                        : item.label.name.equals(row.label.name);
                if (match) {
                    row.label.isInterested = item.label.isInterested;
                    row.status = item.status;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClassificationItem item = (ClassificationItem) getItem(position);
        // Listeners are made anew on each call, so a recycled row always acts on the item at this
        // position.
        LinearLayout row = SearchRows.tagRow(context, convertView, 20, item.label.name, item.status,
                item.label.isInterested, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemSelected(item);
                        }
                    }
                });
        // The row's second child is disabled while setLoading(true) is in effect and enabled again
        // once it is false.
        row.getChildAt(1).setEnabled(!loading);
        // A tap on the row itself reports only the label through onLabelSelected, while the
        // listener given to tagRow reports the whole item through onItemSelected.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLabelSelected(item.label);
                }
            }
        });
        return row;
    }
}
