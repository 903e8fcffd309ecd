/*
 * Loads a whole video list for one list id by chaining paged requests through ProtocolManager.
 * Each page is collected in loadedVideos, and the result is copied into videos only when the
 * server reports no further page or returns an empty page. load either starts the chain through
 * requestFirstPage or, once a chain has finished, reports success at once through sendMessageToUI.
 * Responses arrive in onProtocolRequestFinish, which tells the first page apart by comparing the
 * id with initRequestId and hands good responses to handleResponse. The request ids, pageContext
 * and both lists are read and changed under the object's monitor in load and in that callback.
 */
package com.tencent.videopioneer.ona.detail;

import android.widget.ExpandableListView;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.adapter.expandable.ExpandableVideoAdapter;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.DetailVideoListRequest;
import com.tencent.videopioneer.ona.protocol.jce.DetailVideoListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailVideoListModel extends BaseModel implements IProtocolListener {

    protected String listId;
    
    /**
     * Set once a full chain of pages has been collected; after that, load answers from the stored
     * list without sending a request. Nothing in this class sets it back to false.
     */
    private boolean loaded = false;
    
    /**
     * videos is changed only at the end of a chain, by clear and addAll; loadedVideos gathers
     * pages while the chain runs.
     */
    protected ArrayList videos = new ArrayList();
    protected ArrayList loadedVideos = new ArrayList();
    
    private Map extras = new HashMap();
    
    private ExpandableVideoAdapter adapter = null;
    
    protected boolean hasNextPage = true;
    /**
     * Cursor sent with every request and taken from each response; it is set back to empty before
     * the first request of a new chain.
     */
    protected String pageContext = ""; 
    
    /**
     * -1 means no request of that kind is pending. The ids are compared in onProtocolRequestFinish
     * to tell the first page from later ones.
     */
    protected int initRequestId = -1;
    protected int nextRequestId = -1;
    
    public DetailVideoListModel(String listId) {
        super();
        this.listId = listId;
        
        adapter = new ExpandableVideoAdapter(listId);
        register(adapter);
    }

    public void setListView(ExpandableListView listView) {
        adapter.setListView(listView);
    }

    /**
     * get video list.
     * @return videos.
     */
    public ArrayList getVideos() {
        synchronized (this) {
            return videos;
        }
    }
    
    /**
     * Returns the adapter's items, which are kept by ExpandableVideoAdapter and are a different
     * object from videos.
     */
    public ArrayList getDisplayVideos(){
        synchronized (this) {
            return adapter.getItems();
        }
    }
    
    public Map getExtras(){
        synchronized (this) {
            return extras;
        }
    }
    
    public void load() {
        synchronized (this) {
            if(!loaded) {
                requestFirstPage();
            }else{
                sendMessageToUI(this, 0, true, hasNextPage);
            }
        }
    }

    /**
     * Starts at most one chain. If a next-page request is pending its id is returned, else a
     * pending first-page id is returned. Only when neither is pending does it clear loadedVideos,
     * reset pageContext and send a new first-page request. The returned id is the one whose
     * callback ends this step.
     */
    protected int requestFirstPage() {
        int requestId;
        if(nextRequestId != -1) {
            requestId = nextRequestId;
        }else{
            if(initRequestId != -1) {
                requestId = initRequestId;
            }else{
                loadedVideos.clear();
                pageContext = "";
                initRequestId = ProtocolManager.createRequestId();
                JceStruct request = buildRequest();
                ProtocolManager.getInstance().sendRequest(initRequestId, request, this);
                requestId = initRequestId;
            }
        }
        return requestId;
    }

    protected int requestNextPage() {
        // Overwrites nextRequestId. Only initRequestId is checked in the callback, so any other id
        // counts as a later page.
        nextRequestId = ProtocolManager.createRequestId();
        JceStruct request = buildRequest();
        ProtocolManager.getInstance().sendRequest(nextRequestId, request, this);
        return nextRequestId;
    }
    
    private JceStruct buildRequest() {
        // Uses the current pageContext, so handleResponse must store the new cursor before this
        // runs.
        return new DetailVideoListRequest(listId, pageContext);
    }
    
    @Override
    public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
        synchronized (this) {
            boolean isFirstPage;
            if(requestId == initRequestId) {
                isFirstPage = true;
            }else{
                isFirstPage = false;
            }
            
            // A transport failure clears both ids so the next load starts a fresh chain, and
            // requestFirstPage then empties loadedVideos.
            if(errCode != 0 || response == null) {
                initRequestId = -1;
                nextRequestId = -1;
                sendMessageToUI(this, errCode, isFirstPage, hasNextPage);
            }else{
                handleResponse(requestId, request, response, isFirstPage);
            }
        }
    }
    
    public void handleResponse(int requestId, JceStruct request, JceStruct responseStruct, boolean isFirstPage){
          // The cast requires the response to be a DetailVideoListResponse.
          DetailVideoListResponse response = (DetailVideoListResponse) responseStruct;
          int errCode = response.errCode;
          if (response.errCode != 0 || response.videoList == null) {
              initRequestId = -1;
              nextRequestId = -1;
              sendMessageToUI(this, errCode, isFirstPage, hasNextPage);
              return;
          }
              
          // Stored before requestNextPage, because buildRequest reads it.
          pageContext = response.pageContext;
          hasNextPage = response.hasNextPage;
          loadedVideos.addAll(response.videoList);

          // Example: pages of 20, 20 and 0 videos, each with hasNextPage true, make three requests
          // and stop on the empty page with 40 videos. An empty page ends the chain even if the
          // server still reports more.
          if (hasNextPage && !response.videoList.isEmpty()) {
              requestNextPage();
          } else {
              videos.clear();
              videos.addAll(loadedVideos);
              loaded = true;
              
              initRequestId = -1;
              nextRequestId = -1;
              hasNextPage = false;
              // Reported as first page with no more pages, because the whole list is delivered in
              // one step.
              sendMessageToUI(this, errCode, true, false);
          }
    }
    
}
