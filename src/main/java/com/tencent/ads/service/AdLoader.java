/*
 * Loads one ad for a request: loadAd resolves ad ids and video metadata, records timings and ids
 * on the request's AdMonitor, then picks a handler by ad type to build the returned AdResponse.
 * With a non-zero adaptor the ids come straight from AdResponseParser; otherwise CidAdInfo looks
 * them up first and a second AdResponseParser call follows. Failures are thrown as AdException
 * carrying an ErrorCode, while a cancel seen between network steps makes loadAd return null. Video
 * items get their source from the local video cache, a stream or merged response, or a
 * VidUrlRequest lookup in resolveVideoItems. Monitor timings are set to -1 before a step and
 * overwritten with elapsed time only when that step succeeds.
 */
package com.tencent.ads.service;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdResponseParser;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.CacheHit;
import com.tencent.ads.data.CidAdInfo;
import com.tencent.ads.data.IvbInfo;
import com.tencent.ads.data.VidUrlRequest;
import com.tencent.ads.offline.OfflineIndexRequest;
import com.tencent.ads.utility.ImageCache;
import com.tencent.ads.utility.NetworkUtils;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    private AdRequest adRequest;
    private AdCallback callback;
    private String vid;
    private String cid;
    private int type;
    /**
     * Set by cancel() and checked by loadAd after the id lookup and again after the ad parse; once
     * true, loadAd returns null at the next check.
     */
    private boolean canceled = false;
    private CidAdInfo cidAdInfo = null;
    private AdMonitor monitor;
    /**
     * When true, loadAd builds an OfflineIndexRequest instead of a plain AdResponse, skips the
     * empty-aid errors and the video URL lookup, and cancel() leaves canceled false.
     */
    private boolean offlineCpd;
    AdResponse adResponse;
    ErrorCode errorCode;
    Exception exception;

    /**
     * Copies vid, cid, type, monitor and the offline CPD flag once; loadAd still reads other
     * values such as fmt, pu and tpid from adRequest directly.
     */
    public AdLoader(AdRequest adRequest) {
        this.adRequest = adRequest;
        this.vid = adRequest.getVid();
        this.cid = adRequest.getCid();
        this.type = adRequest.getAdType();

        this.monitor = adRequest.getAdMonitor();
        this.offlineCpd = adRequest.isOfflineCPD();
    }

    /**
     * Gives each ad item with a vid an AdVideoItem: cached files are used directly when the video
     * cache is enabled, and all missed vids are fetched together in one VidUrlRequest joined by
     * "|". For example, items with vids a, b and c where only b is cached send "a|c". Items with a
     * null vid are skipped and record no cache hit.
     */
    private AdResponse resolveVideoItems(String duration, AdResponse response, AdItem[] adItems) {
        int length = adItems.length;
        ArrayList<String> missedVids = new ArrayList<String>();
        String fmt = adRequest.getFmt();

        boolean finished = false;

        boolean cacheEnabled = AdConfig.getInstance().getEnableVideoCache();
        for (int i = 0; i < length; i++) {
            AdItem adItem = adItems[i];
            String vid = adItem.getVid();
            if (vid != null) {
                String filePath = NetworkUtils.getCachedVideoPath(vid, fmt, false);
                boolean cache = false;
                if (cacheEnabled && filePath != null) { // get video from local
                    // cache
                    AdVideoItem adVideoItem = new AdVideoItem(vid, fmt);
                    adVideoItem.setDuration(adItem.getDuration());
                    adVideoItem.setSavePath(filePath);
                    ArrayList<String> urlList = new ArrayList<String>();
                    urlList.add(filePath);
                    adVideoItem.setUrlList(urlList);
                    adVideoItem.setIsCache(true);
                    adItem.setVideoItem(adVideoItem);
                    finished = true;
                    cache = true;
                } else {
                    missedVids.add(vid);
                }
                // Every item with a vid records exactly one hit or miss, so the cache stats count
                // both outcomes.
                CacheHit cacheHit = new CacheHit(vid, fmt, cache);
                monitor.getCacheStats().addCacheHit(cacheHit);
            }
        }

        if (missedVids.size() > 0) { // get missed video
            // Stays -1 on the monitor if the lookup returns no items, marking the URL time as
            // unmeasured.
            monitor.setVideoUrlTime(-1);
            long getVidUrlStartTime = System.currentTimeMillis();
            String missedVidStr = TextUtils.join("|", missedVids);
            VidUrlRequest vidUrlRequest = new VidUrlRequest(adRequest, missedVidStr);
            // The end time is taken right after construction, so the measured interval covers
            // whatever work the VidUrlRequest constructor does.
            long getVidUrlEndTime = System.currentTimeMillis();
            ArrayList<VidUrlRequest.VidUrlItem> videoItems = vidUrlRequest.getVideoItems();

            if (videoItems != null && videoItems.size() != 0) // HIT: Yes
            {
                monitor.setVideoUrlTime(getVidUrlEndTime - getVidUrlStartTime);

                String codeFormatStr = vidUrlRequest.getCodeFormat();
                String codeRateStr = vidUrlRequest.getCodeRate();
                // A non-numeric code format or rate from the lookup falls back to 0.
                int codeFormat = Utils2.isNumeric(codeFormatStr) ? Integer
                        .parseInt(codeFormatStr) : 0;
                int codeRate = Utils2.isNumeric(codeRateStr) ? Integer
                        .parseInt(codeRateStr) : 0;

                // Each item takes the first lookup entry whose vid equals its own; an item with no
                // match keeps whatever video item it already had.
                for (int i = 0; i < length; i++) {
                    AdItem adItem = adItems[i];
                    String vid = adItem.getVid();
                    for (VidUrlRequest.VidUrlItem videoItem : videoItems) {
                        if (videoItem.getVid().equals(vid)) {
                            AdVideoItem adVideoItem = new AdVideoItem(vid, fmt);
                            adVideoItem.setFileSize(videoItem.getFileSize());
                            adVideoItem.setSavePath(NetworkUtils.getVideoSavePath(vid, fmt, false));
                            adVideoItem.setUrlList(videoItem.getUrlList());
                            adVideoItem.setCodeFormat(codeFormat);
                            adVideoItem.setCodeRate(codeRate);
                            adVideoItem.setDuration(adItem.getDuration());
                            adVideoItem.setIsCache(false);
                            adItem.setVideoItem(adVideoItem);
                            break;
                        }
                    }
                }
            } else { // HIT: No
                // Fails with 203 only when no item came from the cache; with partial cache
                // coverage the response is returned and the uncached items have no video item.
                if (!finished) {
                    throw new AdException(new ErrorCode(203,
                            "transform ad video vid from oid failed."));
                }
            }
        }
        response.setAdItems(adItems);
        if (response.isAdSelector()) {
            loadSelectorImages(adItems);
        }
        return response;
    }

    /**
     * Marks with state -1 every ivb entry whose time lies within 15000 of any break time, bounds
     * inclusive. For example, a break at 60000 covers 45000 to 75000, so an ivb at 50000 is marked
     * and one at 80000 is left alone. The lists are raw and cast per element, so breaks must hold
     * Integer and ivbInfos must hold IvbInfo.
     */
    private void filterIvbNearBreaks(List breaks, List ivbInfos) {
        int offset = 15000; // offset around each break time
        int start;
        for (int i = 0; i < ivbInfos.size(); i++) {
            int time = ((IvbInfo) (ivbInfos.get(i))).getTime();
            for (int j = 0; j < breaks.size(); j++) {
                start = ((Integer) breaks.get(j)).intValue() - offset;
                int end = ((Integer) breaks.get(j)).intValue() + offset;
                if (time >= start && time <= end) {
                    ((IvbInfo) ivbInfos.get(i)).setState(-1);
                    break;
                }
            }
        }

    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    /**
     * Proceeds only when selector offline mode is enabled in AdConfig and AdSettings does not
     * already report it as offline. Items with oid 1, no image URL or a failed decode just log a
     * warning, so the loop never fails; the load time covers the whole loop.
     */
    private void loadSelectorImages(AdItem[] adItems) {
        boolean enableAdSelectorOffline = AdConfig.getInstance().isAdSelectorOfflineEnabled();
        if (!enableAdSelectorOffline || AdSettings.getInstance().isAdSelectorOffline())
            return;
        long loadStart = System.currentTimeMillis();
        monitor.setImageLoadTime(-1);
        for (int i = 0; i < adItems.length; i++) {
            AdItem item = adItems[i];
            long oid = item.getOid();
            if (oid != 1) {
                String aoURL = item.getImageUrl();
                if (aoURL != null) {
                    Bitmap bitmap = ImageCache.loadImage(aoURL, null);
                    if (bitmap != null) {
                        item.setSelectorImage(bitmap);
                    } else {
                        SLog.w("ADSELECTOR", "Failed loading AdSelector image for oid: " + oid);
                    }
                } else {
                    SLog.w("ADSELECTOR", "AdSelector order without image url for oid: " + oid);
                }
            } else {
                SLog.w("ADSELECTOR", "empty order in AdSelector Ad items");
            }
        }
        long loadEnd = System.currentTimeMillis();
        monitor.setImageLoadTime(loadEnd - loadStart);
    }

    /**
     * Only the first item is inspected, so adItems must hold at least one element. An oid of 1
     * marks an empty order: it is pinged as an empty ad, flagged on the monitor and turned into
     * error 101. Otherwise the response is returned unchanged with the image load time left at -1.
     */
    public AdResponse prepareVideoAd(AdResponse response, AdItem[] adItems) {

        AdItem adItem = adItems[0];
        long oid = adItem.getOid();

        if (oid == 1) {
            AdReporter.pingEmptyAd(response, adItem);
            monitor.setEmptyOrder("1");
            throw new AdException(new ErrorCode(101,
                    "no ad for this vid."));

        } else {
            monitor.setImageLoadTime(-1);
            return response;
        }
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Uses the same empty-order check on the first item as prepareVideoAd, then decodes that
     * item's first URL with its image format through ImageCache. Only a non-null bitmap returns
     * the response; a null or empty URL list or a failed decode all end in error 220.
     */
    public AdResponse processPauseAd(AdResponse response, AdItem[] adItems) {
        AdItem adItem = adItems[0];
        long oid = adItem.getOid();
        if (oid == 1) {
            AdReporter.pingEmptyAd(response, adItem);
            monitor.setEmptyOrder("1");

            throw new AdException(new ErrorCode(101,
                    "no ad for this vid."));

        } else {
            monitor.setImageLoadTime(-1);

            long loadImageStartTime = System.currentTimeMillis();

            ArrayList<String> urlList = adItem.getUrlList();
            if (urlList != null && urlList.size() > 0) {
                String url = urlList.get(0);
                String fmt = adItem.getImageFmt();
                Bitmap bitmap = ImageCache.loadImage(url, fmt);
                long loadImageEndTime = System.currentTimeMillis();

                if (bitmap != null) {
                    monitor.setImageLoadTime(loadImageEndTime - loadImageStartTime);
                    adItem.setImage(bitmap);
                    response.setAdItems(adItems);
                    return response;
                }
            }
            throw new AdException(new ErrorCode(220,
                    "Convert pause ad image failed."));
        }
    }

    /**
     * Builds the response for this loader's request and stores it on the request before any
     * lookup, so the request holds it even when a later step throws. Returns null on cancel or for
     * a type outside 1 to 5.
     */
    public AdResponse loadAd() {
		AdResponseParser adResponseParser = null;
        int adaptor = AdConfig.getInstance().getAdaptor();
        adRequest.setAdaptor(adaptor);
        monitor.setAdaptor(adaptor);
        monitor.setVid(adRequest.getVid());
        long getOidStartTime = 0;
        long getOidEndTime = 0;
        String aid = null;
        String oid = null;
        String duration = null;
        String isVip = null;
        String adFlag = null;
        String tpid = null;
        ArrayList<Integer> breakTimes = null;
        ArrayList<IvbInfo> ivbInfos = null;
        ErrorCode videoErrorCode = null;
        // A non-zero adaptor from AdConfig selects the path where AdResponseParser alone supplies
        // the ids; adaptor 0 looks them up through CidAdInfo first.
        boolean isLaView = adaptor != 0;
        SLog.d("CPD->" + offlineCpd + ",adaptor->" + adaptor);
        AdResponse response = offlineCpd ? new OfflineIndexRequest(adRequest, null, null, type) : new AdResponse(adRequest, null, null, type);
        adRequest.setAdResponse(response);
        if (!isLaView) {
            monitor.setVid2AidTime(-1);
            getOidStartTime = System.currentTimeMillis();
            CidAdInfo cidAdInfo = new CidAdInfo(adRequest);
            getOidEndTime = System.currentTimeMillis();
            aid = cidAdInfo.getAid();
            oid = cidAdInfo.getOaid();
            duration = cidAdInfo.getDuration();
            isVip = cidAdInfo.getIsVip();
            adFlag = cidAdInfo.getAdFlag();
            tpid = cidAdInfo.getTpid();
            breakTimes = cidAdInfo.getBreakTimes();
            ivbInfos = cidAdInfo.getIvbInfos();
        } else {
            adRequest.setLviewRequested(true);
            monitor.setLviewTime(-1);
            getOidStartTime = System.currentTimeMillis();
            adResponseParser = new AdResponseParser(adRequest);
            getOidEndTime = System.currentTimeMillis();
            // On a parser error in this path the lookup time and the request's tpid are still
            // recorded before throwing.
            if (adResponseParser.getErrorCode() != null) {
                monitor.setLviewTime(getOidEndTime - getOidStartTime);
                response.setTpid(adRequest.getTpid());
                throw new AdException(adResponseParser.getErrorCode());
            }
            aid = adResponseParser.getAid();
            oid = adResponseParser.getOaid();
            duration = adResponseParser.getDuration();
            isVip = adResponseParser.getIsVip();
            adFlag = adResponseParser.getAdFlag();
            tpid = adResponseParser.getTpid();

            breakTimes = adResponseParser.getBreakTimes();
            ivbInfos = adResponseParser.getIvbInfos();
        }
        response.setAid(aid);
        response.setOaid(oid);
        response.setBreakTimes(breakTimes);
        // Below API level 11 the ivb list is replaced with an empty one, so no ivb entries are
        // filtered or reported.
        if (Build.VERSION.SDK_INT < 11) {
            ivbInfos = new ArrayList<IvbInfo>();
        }
        response.setIvbInfos(ivbInfos);

        // Filtering needs at least one break time and a non-null ivb list.
        if (breakTimes != null && breakTimes.size() > 0
                && ivbInfos != null && ivbInfos.size() >= 0) {
            filterIvbNearBreaks(response.getBreakTimes(), response.getIvbInfos());
        }

        // Type 1 requests with a listener receive the break times and the ivb times, each gated by
        // its own AdConfig switch; ivb times are sent after filtering and include entries marked
        // -1.
        if (type == 1 && adRequest.getAdListener() != null) {
            List<Integer> breakList = response.getBreakTimes();
            if (AdConfig.getInstance().isBreakTimeCallbackEnabled() && breakList != null) {
                SLog.d("getBreakTimeList from adLoad, breakTimeList: "
                        + breakList);
                adRequest.getAdListener().onGetBreaktime(breakList);
            }

            if (AdConfig.getInstance().isIvbBreakTimeCallbackEnabled() && ivbInfos != null && ivbInfos.size() > 0) {
                List<Integer> ivbList = new ArrayList<Integer>();
                for (int i = 0; i < ivbInfos.size(); i++) {
                    int time = ivbInfos.get(i).getTime();
                    ivbList.add(time);
                }
                SLog.d("getBreakTimeList from adLoad, ivbList: " + ivbInfos);
                adRequest.getAdListener().onGetIvbBreaktime(ivbList);
            }
        }
        // The request's tpid is applied first and then replaced by the looked-up tpid when that
        // one is non-empty, keeping request, monitor and response in agreement.
        response.setTpid(adRequest.getTpid());
        response.setIsVip(isVip);
        response.setAdFlag(adFlag);
        if (!TextUtils.isEmpty(tpid)) {
            adRequest.setTpid(tpid);
            monitor.setTpid(tpid);
            response.setTpid(tpid);
        }
        adRequest.setAid(aid);
        monitor.setAid(aid);

        // Counts as empty only when both aid and oid are missing. In the non-adaptor path a pu of
        // 2 or 6 fails at once with 200, and other users continue with the default aid below; in
        // the adaptor path the error is held in videoErrorCode and thrown only after the ad items
        // are parsed and set on the response.
        boolean emptyAid = TextUtils.isEmpty(aid) && TextUtils.isEmpty(oid);
        if (!offlineCpd && emptyAid) {
            boolean isVipUser = adRequest != null ? (adRequest.getPu() == 2 || adRequest.getPu() == 6) : false;
            if (isVipUser) {
                videoErrorCode = new ErrorCode(200, "User is vip.");
                if (!isLaView) {
                    throw new AdException(videoErrorCode);
                }
            } else if (isLaView) {
                videoErrorCode = new ErrorCode(201,
						"transform adid from video vid failed.");
			}
        }

        int videoDuration = 0;
        int minVideoDuration = AppAdConfig.getInstance().getMinVideoDurationForAd();
        SLog.d("MinVideoDuration: " + minVideoDuration);
        // A missing or non-numeric duration leaves 0, which skips the minimum-duration check below
        // because it requires a positive value.
        if (Utils2.isNumeric(duration)) {
            videoDuration = Integer.parseInt(duration);
        }
        response.setVideoDuration(videoDuration);

        monitor.setVideoDuration(videoDuration);

        // No ads for videos shorter than the configured minimum duration
        if ((type == 1 || type == 3 || type == 4)
                && minVideoDuration != -99 && videoDuration > 0
                && videoDuration < minVideoDuration) {
            // A configured minimum of -99 disables the check. For example, with a minimum of 30 a
            // video of 20 fails with 605 at once in the non-adaptor path, while the adaptor path
            // keeps 605 pending unless a 200 or 201 is already pending.
            if (!isLaView) {
                throw new AdException(new ErrorCode(605, "The duration of current video is shorter than the MinVideoDurationForAd."));
            }
            if (videoErrorCode == null) {
                videoErrorCode = new ErrorCode(605, "The duration of current video is shorter than the MinVideoDurationForAd.");
            }
        }

        // The non-adaptor path makes its second lookup here: an empty aid becomes "21" and the
        // vid-to-aid time is recorded only for a looked-up aid. The adaptor path instead takes
        // that time from the parser when it reports a number.
        if (!isLaView) {
            monitor.setLviewTime(-1);
            if (TextUtils.isEmpty(aid)) {
                aid = "21";
            } else {
                monitor.setVid2AidTime(getOidEndTime - getOidStartTime);
            }
            if (isCanceled()) {
                return null;
            }
            adRequest.setLviewRequested(true);
            getOidStartTime = System.currentTimeMillis();
            // A parser error here throws before the end time is taken, so the lookup time stays
            // -1.
            adResponseParser = new AdResponseParser(adRequest, aid, oid, duration);
            if (adResponseParser.getErrorCode() != null) {
                throw new AdException(adResponseParser.getErrorCode());
            }
            getOidEndTime = System.currentTimeMillis();
        } else if (!"21".equals(aid)
				&& Utils2.isNumeric(adResponseParser.getVid2aid())) {
			monitor.setVid2AidTime(Long.parseLong(adResponseParser.getVid2aid()));
		}

        // Both paths reach here with adResponseParser set; a null item array becomes error 202,
        // and a pending videoErrorCode is thrown only after the items are placed on the response.
        AdItem[] adItems = adResponseParser.getAdItems();
        response.setAdItems(adItems);
        response.setAdSelector(adResponseParser.isAdSelector());

        if (adItems == null) {
            throw new AdException(new ErrorCode(202,
                    "transform oid from adid failed."));
        }

        if (videoErrorCode != null) {
            response.setAdItems(adItems);
            throw new AdException(videoErrorCode);
        }

        if (isCanceled()) {
            SLog.d("cancel after Lview");
            return null;
        }

        monitor.setLviewTime(getOidEndTime - getOidStartTime);
        monitor.setMerged(String.valueOf(adResponseParser.getMerged()));
        // The soid recorded on the monitor is read from the first item's report URL.
        if (adItems.length > 0) {
            monitor.setSoid(Utils2.getUrlParam(adItems[0].getReportItem().getUrl(), "soid"));
        }

        // Type 2 loads a pause image, type 5 only checks for an empty order, and types 1, 3 and 4
        // resolve video sources.
        if (type == 2) {
            return processPauseAd(response, adItems);
        } else if (type == 5) {
            return prepareVideoAd(response, adItems);
        } else if (type == 1 || type == 3 || type == 4) {
            boolean offlineCPM = adRequest.isOfflineCPM();
            // A stream URL or a merged response (merged == 1) builds video items directly from
            // parser data, with no VidUrlRequest lookup.
            if (!TextUtils.isEmpty(adResponseParser.getM3u8Url()) || adResponseParser.getMerged() == 1) {
                // Streaming (m3u8) or merged response
                ArrayList<AdItem> offlineCpmList = offlineCPM ? new ArrayList<AdItem>() : null;
                // The URL time comes from the parser when numeric, is 0 for adaptor 3 and stays -1
                // otherwise.
                if (Utils2.isNumeric(adResponseParser.getOid2url())) {
                    monitor.setVideoUrlTime(Long.parseLong(adResponseParser.getOid2url()));
                } else if (adaptor == 3) {
                    monitor.setVideoUrlTime(0);
                } else {
                    monitor.setVideoUrlTime(-1);
                }
                if (offlineCpd && response instanceof OfflineIndexRequest) {
                    ((OfflineIndexRequest) response).setOffline(true);
                }
                String fmt = adRequest.getFmt();
                boolean cacheEnabled = AdConfig.getInstance().getEnableVideoCache();
                String br = adResponseParser.getId();
                String rate = adResponseParser.getBr();
                // Code format is parsed from the parser's id and code rate from its br, each
                // falling back to 0 when not numeric.
                int codeFormat = Utils2.isNumeric(br) ? Integer.parseInt(br) : 0;
                int codeRate = Utils2.isNumeric(rate) ? Integer.parseInt(rate) : 0;
                boolean isStreaming = TextUtils.isEmpty(adResponseParser.getM3u8Url()) ? false : true;
                int length = adItems.length;
                AdItem adItem = null;
                // One shared single-entry list holding the stream URL is given to every streamed
                // item.
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(adResponseParser.getM3u8Url());
                for (int i = 0; i < length; i++) {
                    adItem = adItems[i];
                    // Null items and items without a vid get no video item and record no cache
                    // hit.
                    if (adItem != null) {
                        String vid = adItem.getVid();
                        if (vid != null) {
                            String filePath = NetworkUtils.getCachedVideoPath(vid, fmt, false);
                            boolean cache = false;
                            AdVideoItem adVideoItem = new AdVideoItem(vid, fmt);
                            adVideoItem.setDuration(adItem.getDuration());
                            // Streaming items never use the local cache; otherwise a cached file
                            // is used when caching is enabled. In offline CPM mode only these
                            // cached items are kept, and no cache stats are recorded.
                            if (!isStreaming && cacheEnabled && filePath != null) {
                                adVideoItem.setSavePath(filePath);
                                ArrayList<String> urlListTemp = new ArrayList<String>();
                                urlListTemp.add(filePath);
                                adVideoItem.setUrlList(urlListTemp);
                                adVideoItem.setIsCache(true);
                                cache = true;
                                if (offlineCPM) {
                                    offlineCpmList.add(adItem);
                                }
                            } else {
                                String savePath = NetworkUtils.getVideoSavePath(vid, fmt, false);
                                adVideoItem.setFileSize(adItem.getFileSize());
                                adVideoItem.setSavePath(savePath);
                                if (isStreaming) {
                                    adVideoItem.setUrlList(urlList);
                                } else {
                                    adVideoItem.setUrlList(adItem.getUrlList());
                                }
                                adVideoItem.setCodeFormat(codeFormat);
                                adVideoItem.setCodeRate(codeRate);
                                adVideoItem.setIsCache(false);
                                adVideoItem.setIsStreaming(isStreaming);
                            }
                            adItem.setVideoItem(adVideoItem);
                            CacheHit cacheHit = new CacheHit(vid, fmt, cache);
                            if (!offlineCPM) {
                                monitor.getCacheStats().addCacheHit(cacheHit);
                            }
                        }
                    }
                }
                // Offline CPM replaces the response's items with the cached subset, keeping their
                // original order.
                if (offlineCPM) {
                    AdItem[] offlineCpmArray = new AdItem[offlineCpmList.size()];
                    offlineCpmList.toArray(offlineCpmArray);
                    response.setAdItems(offlineCpmArray);
                }
                if (response.isAdSelector()) {
                    loadSelectorImages(adItems);
                }
                return response;
            } else {
                // Offline requests without stream or merged data return without resolving video
                // URLs.
                if (offlineCpd || offlineCPM) {
                    return response;
                }
                return resolveVideoItems(duration, response, adItems);
            }
        } else {
            return null;
        }
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public AdCallback getCallback() {
        return callback;
    }

    /**
     * For offline CPD requests this does nothing, so isCanceled stays false and loadAd never
     * returns early on a cancel.
     */
    public void cancel() {
        if (!offlineCpd) {
            canceled = true;
        }
    }

    public String getVid() {
        return this.vid;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
