/*
 * Sends a blocking request to AdConfig's media url from the constructor and turns the XML answer
 * into one VidUrlItem per vid, plus the document's format id and bit rate. Callers read the
 * results afterwards through the getters. Without an answer the item list stays empty and both
 * codes stay null.
 */
package com.tencent.ads.data;

import com.tencent.ads.network.HttpClient2;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.Utils2;
import com.tencent.ads.utility.XmlHelper;
import com.tencent.ads.view.AdRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the video server (AdConfig's media url) for the play urls of ad vids, several at once
 * ("a|b"), in the request's format. Made on construction.
 */
public class VidUrlRequest {

    /**
     * The urls and file size of one vid.
     */
    public static class VidUrlItem {
        private String vid;
        private long fileSize;
        private ArrayList urlList;

        public String getVid() {
            return vid;
        }

        public long getFileSize() {
            return fileSize;
        }

        public ArrayList getUrlList() {
            return urlList;
        }
    }

    /**
     * Created up front so getVideoItems never returns null, even when the request fails.
     */
    private ArrayList<VidUrlItem> videoItems = new ArrayList<VidUrlItem>();
    private String codeFormat;
    private String codeRate;

    public VidUrlRequest(AdRequest adRequest, String vids) {
        AdHttpRequest request = new AdHttpRequest(AdConfig.getInstance().getMediaHls());
        Map params = new HashMap();
        params.put("vids", vids);
        // A null AdRequest puts a null defn in the map. HttpClient2.toQuery skips null values, so
        // in that case no defn is sent at all.
        params.put("defn", adRequest == null ? null : adRequest.getFmt());
        request.setParams(params);
        request.setParseXml(true);
        if (adRequest != null) {
            request.setRequestId(adRequest.getRequestId());
        }
        Document doc = HttpClient2.requestDocument(request);
        if (doc == null) {
            return;
        }
        codeFormat = XmlHelper.getValue(doc, "/root/id");
        codeRate = XmlHelper.getValue(doc, "/root/br");
        for (Object obj : XmlHelper.getNodes(doc, "/root/vl/vi[*]")) {
            Node node = (Node) obj;
            VidUrlItem item = new VidUrlItem();
            item.vid = XmlHelper.getValue(node, "vi/vid");
            String size = XmlHelper.getValue(node, "vi/fs");
            // A missing or non-numeric fs gives a size of 0 instead of failing.
            item.fileSize = Utils2.isNumeric(size) ? Long.parseLong(size) : 0;
            item.urlList = XmlHelper.getNodeValues(node, "vi/url[*]");
            // Items lacking a vid or any url are dropped, so every kept item has at least one url
            // to play.
            if (item.vid != null && !item.urlList.isEmpty()) {
                videoItems.add(item);
            }
        }
    }

    public ArrayList<VidUrlItem> getVideoItems() {
        return videoItems;
    }

    public String getCodeFormat() {
        return codeFormat;
    }

    public String getCodeRate() {
        return codeRate;
    }
}
