package com.tencent.videopioneer.search.model;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.WriteUsrInterForCommonModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Follows or unfollows one interest tag at a time for the search pages. The rows of the page's
 * list (setDataList) that hold the tag get the new state and status 0 when the request ends;
 * registered listeners then get onLoadFinish, and a success is posted as a SearchTagEvent.
 */
public class SearchPresenter extends BaseModel implements BaseModel.IModelListener {

    public interface Listener {
        void onInterestChanged(ClassificationLable label, int errCode);
    }

    private final WriteUsrInterForCommonModel writeModel = new WriteUsrInterForCommonModel();
    private List dataList;
    private Listener listener;
    private ClassificationLable pending;

    public SearchPresenter() {
        writeModel.register(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public synchronized boolean isLoading() {
        return pending != null;
    }

    /**
     * Turns the interest in label around: an interested label is unfollowed, any other followed.
     */
    public synchronized void updateInterest(ClassificationLable label) {
        if (label == null || pending != null) {
            return;
        }
        pending = label;
        TagDiscoverItem tag = new TagDiscoverItem();
        tag.strTagId = label.classiDetailKey;
        tag.strTagName = label.name;
        ArrayList tags = new ArrayList();
        tags.add(tag);
        long uin = 0;
        try {
            uin = Long.parseLong(LoginManager.getInstance().getQQUin());
        } catch (NumberFormatException e) {
            // not logged in with QQ: the request goes out for user 0
        }
        writeModel.setRequest(uin, label.isInterested ? WriteUsrInterForCommonModel.TYPE.UNINTERESTED
                : WriteUsrInterForCommonModel.TYPE.INTERESTED, tags);
        writeModel.sendRequest();
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean firstPage, boolean haveNextPage, Object appdata) {
        ClassificationLable label;
        synchronized (this) {
            label = pending;
            pending = null;
        }
        if (label == null) {
            return;
        }
        if (errCode == 0) {
            label.isInterested = !label.isInterested;
        }
        updateRows(label);
        if (errCode == 0) {
            EventBus.getDefault().post(new SearchTagEvent(label.classiDetailKey, label.isInterested));
        }
        if (listener != null) {
            listener.onInterestChanged(label, errCode);
        }
        sendMessageToUI(this, errCode, true, false);
    }

    private void updateRows(ClassificationLable label) {
        if (dataList == null) {
            return;
        }
        for (Object o : dataList) {
            if (o instanceof ClassificationItem) {
                ClassificationItem item = (ClassificationItem) o;
                if (item.label != null && label.classiDetailKey.equals(item.label.classiDetailKey)) {
                    item.label.isInterested = label.isInterested;
                    item.status = 0;
                }
            } else if (o instanceof SearchItemWrapper) {
                SearchItemWrapper wrapper = (SearchItemWrapper) o;
                if (wrapper.tagItem != null && label.classiDetailKey.equals(wrapper.tagItem.strTagId)) {
                    wrapper.tagItem.cIsAddByUser = label.isInterested ? 1 : 0;
                    wrapper.status = 0;
                }
            }
        }
    }
}
