/*
 * Loads the videos that match a keyword one page of 20 at a time and shows each as a text row with
 * its title. loadData cancels any running request and restarts at page 0, and loadMore sends the
 * next page only while no request runs and rows remain. Replies are posted to the main thread,
 * where onFinish accepts only the one whose id is still in requestId. Each page's selected videos
 * are appended ahead of its normal ones.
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
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResult;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.search.model.SearchItemWrapper;

import java.util.ArrayList;

/**
 * All the videos found for a keyword (NewSearch), page by page; the StatCallback gets
 * onResult(errCode, isFirstPage, hasNext, isSuccess, isEmpty) after each page.
 */
public class CompetitiveAdapter extends BaseAdapter implements IProtocolListener {
    private static final int PAGE_SIZE = 20;
    private final Context context;
    private final ReportCallbacks.StatCallback callback;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ArrayList rows = new ArrayList();
    private int requestId = -1;
    private int pageIdx;
    private int total;

    public CompetitiveAdapter(Context context, ReportCallbacks.StatCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public synchronized void loadData(String keyword) {
        if (requestId != -1) {
            ProtocolManager.getInstance().cancelRequest(requestId);
        }
        pageIdx = 0;
        send(keyword);
    }

    public synchronized void loadMore(String keyword) {
        if (requestId == -1 && rows.size() < total) {
            pageIdx++;
            send(keyword);
        }
    }

    private void send(String keyword) {
        requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId,
                new NewSearchRequest(keyword == null ? "" : keyword, 0, pageIdx, PAGE_SIZE, 0), this);
    }

    @Override
    public void onProtocolRequestFinish(final int id, final int errCode, JceStruct request, final JceStruct response) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onFinish(id, errCode, response);
            }
        });
    }

    /**
     * Synchronized with loadData and loadMore so that requestId, pageIdx and total are read and
     * reset together.
     */
    private synchronized void onFinish(int id, int errCode, JceStruct response) {
        if (id != requestId) {
            return;
        }
        requestId = -1;
        boolean firstPage = pageIdx == 0;
        // Only when the transport succeeded is the server's own errCode read, and it alone can
        // then fail the page.
        if (errCode == 0 && response instanceof NewSearchResponse) {
            NewSearchResponse res = (NewSearchResponse) response;
            errCode = res.errCode;
            if (errCode == 0) {
                if (firstPage) {
                    rows.clear();
                }
                // The page's vipList, then its normalList, each entry wrapped as a search result;
                // a null list adds nothing.
                for (ArrayList list : new ArrayList[]{res.vipList, res.normalList}) {
                    if (list != null) {
                        for (Object o : list) {
                            rows.add(new SearchItemWrapper(null, (NewSearchResult) o, 0));
                        }
                    }
                }
                // Example: vipTotal 5 and normalTotal 37 give total 42, so loadMore keeps asking
                // until 42 rows are held.
                total = res.vipTotal + res.normalTotal;
            }
        }
        if (errCode != 0 && !firstPage) {
            // Keep the failed page's index so that the next loadMore retries the same page.
            pageIdx--;
        }
        notifyDataSetChanged();
        if (callback != null) {
            callback.onResult(errCode, firstPage, rows.size() < total, errCode == 0, rows.isEmpty());
        }
    }

    /**
     * Returns null for a position outside the rows, while getItem expects a valid position.
     */
    public Object getSearchItem(int position) {
        return position >= 0 && position < rows.size() ? rows.get(position) : null;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return SearchRows.textRow(context, convertView, 20, 0xFF212121,
                ((SearchItemWrapper) rows.get(position)).searchResult.title);
    }
}
