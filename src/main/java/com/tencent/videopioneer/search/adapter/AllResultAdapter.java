/*
 * Loads the interest tags that match a keyword one page of 20 at a time and shows each as a tag
 * row with a follow button. loadData starts again at page 0 and loadMore asks for the next page.
 * The id of the request in flight is kept in requestId, and each reply is handed to the main
 * thread, where onFinish accepts it only while that id still matches, then appends or replaces the
 * rows and tells the StatCallback. At most one request counts at a time, and requestId is -1 while
 * none runs.
 */
package com.tencent.videopioneer.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SearchInterestRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SearchInterestResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.search.model.SearchItemWrapper;

import java.util.ArrayList;

/**
 * All the interest tags found for a keyword (SearchInterest), page by page, each with a follow
 * button that goes to the ClassificationCallback; the StatCallback gets onResult(errCode,
 * isFirstPage, hasNext, isSuccess, isEmpty) after each page.
 */
public class AllResultAdapter extends BaseAdapter implements IProtocolListener {
    private static final int PAGE_SIZE = 20;
    private final Context context;
    private final ReportCallbacks.ClassificationCallback classificationCallback;
    private final ReportCallbacks.StatCallback statCallback;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ArrayList rows = new ArrayList();
    /**
     * -1 when no request is running; loadMore refuses to send while it holds an id, and onFinish
     * drops replies whose id differs from it.
     */
    private int requestId = -1;
    private int pageIdx;
    /**
     * The match count the server last reported; it is 0 before the first reply, so loadMore sends
     * nothing until a page has arrived.
     */
    private int total;

    public AllResultAdapter(Context context, ReportCallbacks.StatCallback statCallback,
                            ReportCallbacks.ClassificationCallback classificationCallback) {
        this.context = context;
        this.statCallback = statCallback;
        this.classificationCallback = classificationCallback;
    }

    public ArrayList getDataList() {
        return rows;
    }

    public synchronized void loadData(String keyword) {
        // Cancel the running request so that the new keyword replaces it; a reply to it that still
        // arrives carries the old id and is dropped in onFinish.
        if (requestId != -1) {
            ProtocolManager.getInstance().cancelRequest(requestId);
        }
        pageIdx = 0;
        send(keyword);
    }

    public synchronized void loadMore(String keyword) {
        // Example: total 45 with 40 rows held asks for page 2; with 45 rows held, or while a page
        // is loading, nothing is sent.
        if (requestId == -1 && rows.size() < total) {
            pageIdx++;
            send(keyword);
        }
    }

    private void send(String keyword) {
        requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId,
                new SearchInterestRequest(keyword == null ? "" : keyword, pageIdx, PAGE_SIZE, 0), this);
    }

    @Override
    public void onProtocolRequestFinish(final int id, final int errCode, JceStruct request, final JceStruct response) {
        // The reply can arrive off the main thread; posting it makes the rows change and
        // notifyDataSetChanged run on the UI thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onFinish(id, errCode, response);
            }
        });
    }

    private synchronized void onFinish(int id, int errCode, JceStruct response) {
        if (id != requestId) {
            return;
        }
        requestId = -1;
        boolean firstPage = pageIdx == 0;
        if (errCode == 0 && response instanceof SearchInterestResponse) {
            SearchInterestResponse res = (SearchInterestResponse) response;
            // A transport error keeps its own code; only when the transport succeeded does the
            // server's code in the response decide success.
            errCode = res.errCode;
            if (errCode == 0) {
                if (firstPage) {
                    // Rows of an earlier keyword are cleared only when the new first page
                    // succeeds, so a failed first page leaves the old rows in place.
                    rows.clear();
                }
                if (res.recList != null) {
                    for (Object o : res.recList) {
                        rows.add(new SearchItemWrapper((TagDiscoverItem) o, null, 0));
                    }
                }
                total = res.totalNum;
            }
        }
        if (errCode != 0 && !firstPage) {
            // Step back so that the next loadMore asks again for the page that failed: page 2
            // failing leaves pageIdx at 1, and loadMore raises it to 2 again.
            pageIdx--;
        }
        notifyDataSetChanged();
        if (statCallback != null) {
            // hasNext is rows.size() < total, and isSuccess is true only when both the transport
            // code and the server code were 0.
            statCallback.onResult(errCode, firstPage, rows.size() < total, errCode == 0, rows.isEmpty());
        }
    }

    /**
     * Redraws a row whose follow state or status was changed in place.
     */
    public void updateItem(SearchItemWrapper wrapper, boolean copy) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchItemWrapper wrapper = (SearchItemWrapper) rows.get(position);
        return SearchRows.tagRow(context, convertView, 20, wrapper.tagItem.strTagName, wrapper.status,
                wrapper.tagItem.cIsAddByUser > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (classificationCallback != null) {
                            // The listener is made anew on each getView, so a recycled row always
                            // passes the wrapper at its current position.
                            classificationCallback.onObject(wrapper);
                        }
                    }
                });
    }
}
