package com.tencent.ads.offline;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AdException;
import com.tencent.ads.service.AdLoader;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.utility.NetworkUtils;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ads for downloaded videos played without network (offline CPD). While online, start fetches
 * the offline answer and downloads its ad videos; offline, loadOfflineResponse answers from it
 * with the orders whose videos are on the device, each as often as its index allows.
 */
public class OfflineManager {

    /**
     * How often the orders of one ad type may play offline: sum plays in all, lcount plays left.
     */
    public static class Index {
        String adType;
        int sum;
        int lcount;
        String[] orders;

        /**
         * Null unless sum and lcount are numbers.
         */
        public static Index create(String sum, String lcount, String adType, String orders) {
            if (!Utils2.isNumeric(sum) || !Utils2.isNumeric(lcount)) {
                return null;
            }
            Index index = new Index();
            index.sum = Integer.parseInt(sum);
            index.lcount = Integer.parseInt(lcount);
            index.adType = adType;
            index.orders = orders == null ? new String[0] : orders.split(",");
            return index;
        }

        @Override
        public String toString() {
            return adType + ":" + lcount + "/" + sum;
        }
    }

    private static OfflineIndexRequest offlineResponse;
    private static final HashMap<Integer, Integer> emptyOrders = new HashMap<Integer, Integer>();

    /**
     * Fetches the offline answer and downloads the ad videos it names. Only one fetch runs when
     * force is false and an answer is already held.
     */
    public static void start(boolean force) {
        if (!force && offlineResponse != null) {
            return;
        }
        AdRequest request = new AdRequest("offline", null, 1);
        request.setPlayMode(2);
        request.setOffline(3);
        AdResponse response;
        try {
            response = new AdLoader(request).loadAd();
        } catch (AdException e) {
            SLog.d("OfflineManager", "offline answer failed: " + e.getErrorCode());
            return;
        }
        if (!(response instanceof OfflineIndexRequest)) {
            return;
        }
        OfflineIndexRequest indexResponse = (OfflineIndexRequest) response;
        OfflineThreadPool.getInstance().start();
        for (AdItem item : indexResponse.getAdItemArray()) {
            ArrayList urls = item.getUrlList();
            String path = NetworkUtils.getVideoSavePath(item.getVid(), request.getFmt(), false);
            if (item.getVid() != null && path != null && urls != null && !urls.isEmpty()
                    && NetworkUtils.getCachedVideoPath(item.getVid(), request.getFmt(), false) == null) {
                new File(path).getParentFile().mkdirs();
                OfflineThreadPool.getInstance().execute(new DownloadTask(item.getVid(), path,
                        NetworkUtils.getVideoSavePath(item.getVid(), request.getFmt(), true),
                        (String) urls.get(0), item.getMd5()));
            }
        }
        indexResponse.setIndexReady(true);
        offlineResponse = indexResponse;
    }

    private static Index indexOf(OfflineIndexRequest response, String adType) {
        if (response.indexList != null) {
            for (Object obj : response.indexList) {
                Index index = (Index) obj;
                if (adType == null || adType.equals(index.adType)) {
                    return index;
                }
            }
        }
        return null;
    }

    /**
     * The offline answer for the request, or one carrying error 131 when there is none, its plays
     * are used up, or none of its videos is on the device.
     */
    public static OfflineIndexRequest loadOfflineResponse(AdRequest adRequest) {
        OfflineIndexRequest result = new OfflineIndexRequest(adRequest, adRequest.getVid(), null, adRequest.getAdType());
        OfflineIndexRequest held = offlineResponse;
        Index index = held == null ? null : indexOf(held, String.valueOf(adRequest.getAdType()));
        ArrayList<AdItem> items = new ArrayList<AdItem>();
        if (held != null && held.indexReady && (index == null || index.lcount > 0)) {
            for (AdItem item : held.getAdItemArray()) {
                String path = NetworkUtils.getCachedVideoPath(item.getVid(), adRequest.getFmt(), false);
                if (path != null) {
                    AdVideoItem video = new AdVideoItem(item.getVid(), adRequest.getFmt());
                    ArrayList urls = new ArrayList();
                    urls.add(path);
                    video.setUrlList(urls);
                    video.setSavePath(path);
                    video.setDuration(item.getDuration());
                    video.setIsCache(true);
                    item.setVideoItem(video);
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            result.error = new ErrorCode(131, "no offline ad.");
        }
        result.setAdItems(items.toArray(new AdItem[items.size()]));
        result.setIndexList(held == null ? null : held.indexList);
        return result;
    }

    /**
     * Counts one offline play against the index.
     */
    public static void updateOfflineRecord(AdRequest adRequest) {
        OfflineIndexRequest held = offlineResponse;
        if (adRequest != null && adRequest.isOfflineCPD() && held != null) {
            Index index = indexOf(held, String.valueOf(adRequest.getAdType()));
            if (index != null && index.lcount > 0) {
                index.lcount--;
            }
        }
    }

    /**
     * Counts the offline plays of each empty order.
     */
    public static synchronized void reportEmptyOrder(int orderIndex) {
        Integer count = emptyOrders.get(orderIndex);
        emptyOrders.put(orderIndex, count == null ? 1 : count + 1);
    }
}
