/*
 * Makes a blocking HTTP call inside its constructor and keeps the answer as fields that only
 * getters expose, so one instance serves one ad request. The call sends the AdRequest's vid, cover
 * id and pu plus the device openudid, and is tagged with the request id. Once a document is
 * parsed, both lists are always created, even when empty.
 */
package com.tencent.ads.data;

import com.tencent.ads.network.HttpClient2;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.utility.DeviceUtils;
import com.tencent.ads.utility.Utils2;
import com.tencent.ads.utility.XmlHelper;
import com.tencent.ads.view.AdRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad location of a video, asked of the aid server before the ad document (adaptor 0): the
 * aid and oaid, the video's duration and flags, its mid-roll break times and IVB slots. Every
 * value stays null when the server gives no answer.
 */
public class CidAdInfo {
    private String aid;
    private String oaid;
    private String duration;
    private String isVip;
    private String adFlag;
    private String tpid;
    private ArrayList<Integer> breakTimes;
    private ArrayList<IvbInfo> ivbInfos;

    public CidAdInfo(AdRequest adRequest) {
        AdHttpRequest request = new AdHttpRequest(AdConfig.getInstance().getAdId());
        Map params = new HashMap();
        params.put("vid", adRequest.getVid());
        params.put("coverid", adRequest.getCid());
        params.put("pu", String.valueOf(adRequest.getPu()));
        params.put("openudid", DeviceUtils.getOpenUdid());
        request.setParams(params);
        request.setParseXml(true);
        request.setRequestId(adRequest.getRequestId());
        // Runs on the calling thread and blocks until the server answers or the request's default
        // timeout of 5000 ms ends.
        Document doc = HttpClient2.requestDocument(request);
        if (doc == null) {
            return;
        }
        aid = XmlHelper.getValue(doc, "/root/aid");
        oaid = XmlHelper.getValue(doc, "/root/oaid");
        duration = XmlHelper.getValue(doc, "/root/duration");
        isVip = XmlHelper.getValue(doc, "/root/isvip");
        adFlag = XmlHelper.getValue(doc, "/root/adFlag");
        tpid = XmlHelper.getValue(doc, "/root/tpid");
        // Created only after a document arrives. A null list therefore means no answer, while an
        // empty list means an answer with no usable break times.
        breakTimes = new ArrayList<Integer>();
        // A non-numeric t is skipped instead of failing the parse. For example, the values 300,
        // abc and 900 give break times [300, 900].
        for (Object value : XmlHelper.getNodeValues((Node) doc, "/root/breakTime/t[*]")) {
            if (Utils2.isNumeric((String) value)) {
                breakTimes.add(Integer.valueOf((String) value));
            }
        }
        ivbInfos = new ArrayList<IvbInfo>();
        for (Object obj : XmlHelper.getNodes(doc, "/root/mult/ivb[*]")) {
            String type = XmlHelper.getValue((Node) obj, "ivb/type");
            String time = XmlHelper.getValue((Node) obj, "ivb/time");
            // A slot is kept only when both its type and its time are numeric, so one bad field
            // drops the whole slot.
            if (Utils2.isNumeric(type) && Utils2.isNumeric(time)) {
                ivbInfos.add(new IvbInfo(Integer.parseInt(type), Integer.parseInt(time)));
            }
        }
    }

    public String getAid() {
        return aid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getDuration() {
        return duration;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getAdFlag() {
        return adFlag;
    }

    public String getTpid() {
        return tpid;
    }

    public ArrayList<Integer> getBreakTimes() {
        return breakTimes;
    }

    public ArrayList<IvbInfo> getIvbInfos() {
        return ivbInfos;
    }
}
