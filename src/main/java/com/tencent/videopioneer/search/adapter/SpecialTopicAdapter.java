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
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.search.model.AlbumItem;

import java.util.ArrayList;

/**
 * The hot albums page (Album, as AlbumModel asks for it, with no name id): one AlbumItem a row.
 * The StatCallback gets onResult(errCode, isEmpty, isFirstPage, hasNext, showBlank), showBlank
 * when there is no row to show.
 */
public class SpecialTopicAdapter extends BaseAdapter implements IProtocolListener {
    private static final int PAGE_SIZE = 20;
    private final Context context;
    private final ReportCallbacks.StatCallback callback;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final ArrayList rows = new ArrayList();
    private int requestId = -1;

    public SpecialTopicAdapter(Context context, ReportCallbacks.StatCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public synchronized void loadData() {
        if (requestId != -1) {
            return;
        }
        requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, new AlbumRequest("", PAGE_SIZE, "", 2), this);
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

    private synchronized void onFinish(int id, int errCode, JceStruct response) {
        if (id != requestId) {
            return;
        }
        requestId = -1;
        boolean hasNext = false;
        if (errCode == 0 && response instanceof AlbumResponse) {
            AlbumResponse res = (AlbumResponse) response;
            errCode = res.errCode;
            if (errCode == 0) {
                rows.clear();
                if (res.vecAlbumList != null) {
                    for (Object o : res.vecAlbumList) {
                        rows.add(new AlbumItem((RmdVideoItem) o));
                    }
                }
                hasNext = res.isOver != 1;
            }
        }
        notifyDataSetChanged();
        if (callback != null) {
            callback.onResult(errCode, rows.isEmpty(), true, hasNext, rows.isEmpty());
        }
    }

    /**
     * Marks the album with that id followed or not.
     */
    public void updateAttendState(String id, boolean attended) {
        for (Object o : rows) {
            AlbumItem item = (AlbumItem) o;
            if (item.album != null && id.equals(item.album.id)) {
                item.attended = attended;
            }
        }
        notifyDataSetChanged();
    }

    public void onPageResume() {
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
        AlbumItem item = (AlbumItem) rows.get(position);
        return SearchRows.textRow(context, convertView, 20, item.attended ? 0xFFFF8F00 : 0xFF212121, item.album.title);
    }
}
