/*
 * Requests an ad XML document while the object is being built and turns it into AdItem objects,
 * plus placement values that the getters expose. Each constructor stores the request, reads the
 * server address from AdConfig, fills a parameter map and calls parseData. parseData may stop
 * early with an error code, may load a local test file when debug logging is on, and otherwise
 * posts the parameters to the server. When a document arrives, offline CPD requests first get
 * their index list applied, and then parseAdItems builds the items through the report and
 * time-list helpers. All state is written during construction, and the getters only read it
 * afterwards.
 */
package com.tencent.ads.data;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.ads.offline.OfflineIndexRequest;
import com.tencent.ads.offline.OfflineManager;
import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdReporter;
import com.tencent.ads.service.AdResponse;
import com.tencent.ads.service.AdSettings;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.DeviceUtils;
import com.tencent.ads.utility.NetworkUtils;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;
import com.tencent.ads.utility.XmlHelper;
import com.tencent.ads.network.HttpClient2;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class AdResponseParser {

	private String duration;
	private String isVip;
	private String adFlag;
	private String aid;
	private String oaid;
	private String tpid;
	private String vid2aid;
	private String oid2url;
	private String m3u8Url;
	private String br;
	private String adGetvId;
	private int merged;
	private ArrayList breakTimes;
	private ArrayList ivbInfos;
	private ErrorCode errorCode;
	private AdItem[] adItems;
	private String adSelector;
	private AdRequest adRequest;
	private int adaptor;
	private String serverUrl;

	/**
	 * Requests and parses the ad document for the given aid and oaid.
	 * 
	 * @param adRequest
	 * @param aid
	 * @param oaid
	 * @param duration
	 */
	public AdResponseParser(AdRequest adRequest, String aid, String oaid, String duration) {

		// This constructor never assigns adaptor, so it stays 0. As a result parseAdItems skips
		// the adLoc and adGetv section, and aid, oaid and duration keep the values passed in here.
		this.adRequest = adRequest;
		this.aid = aid;
		this.oaid = oaid;
		this.duration = duration;

		adItems = null;

		serverUrl = AdConfig.getInstance().getOid();
		// Unlike the other constructor, the parameter map comes from AdReporter rather than being
		// built field by field.
		Map params = AdReporter.createRequestParams(adRequest, this.aid, this.oaid, this.duration);

		parseData(params);
	}

	/**
	 * Requests and parses the ad document using parameters built from the request.
	 * 
	 * @param adRequest
	 */
	public AdResponseParser(AdRequest adRequest) {

		this.adRequest = adRequest;
		adaptor = adRequest.getAdaptor();

		adItems = null;

		serverUrl = AdConfig.getInstance().getOid();

		Map params = new HashMap();
		params.put("ty", "web");
		params.put("clip", "1");
		params.put("device", DeviceUtils.getDevice());
		params.put("from", AdConstants.FROM);
		params.put("v", DeviceUtils.getSdkVersion());
		params.put("pf", DeviceUtils.getPf());
		params.put("adaptor", String.valueOf(adaptor));
		params.put("appversion", DeviceUtils.getAppVersion());
		params.put("chid", String.valueOf(AdSetting.getChid()));
		params.put("openudid", DeviceUtils.getOpenUdid());
		// The server is told whether the ad selector is allowed: "N" when settings disable it,
		// otherwise "Y".
		if (AdSettings.getInstance().isAdSelectorDisabled()) {
			params.put("adselector", "N");
		} else {
			params.put("adselector", "Y");
		}

		if (adRequest != null) {
			params.put("vid", adRequest.getVid());
			params.put("offline", String.valueOf(adRequest.getOffline()));
			params.put("pu", String.valueOf(adRequest.getPu()));
			params.put("live", String.valueOf(adRequest.getLive()));
			params.put("coverid", adRequest.getCid());
			params.put("dtype", adRequest.getDtype());
			params.put("defn", adRequest.getFmt());
			params.put("platform",adRequest.getPlatform());
			params.put("guid", adRequest.getGuid());
			
			// An offline CPD request always sends the normal ad type, whatever getAdType returns.
			// Types 1 to 5 map to constants, and type 1 is the normal type with "_WK" appended.
			// Any other type sends no ad_type at all, and loadLocalXml then receives null for its
			// file name.
			if(adRequest.isOfflineCPD()){
				params.put("ad_type", AdConstants.AD_TYPE_NORMAL);
			} else if (adRequest.getAdType() == 1) {
				params.put("ad_type", AdConstants.AD_TYPE_NORMAL+"_"+"WK");
			} else if (adRequest.getAdType() == 2) {
				params.put("ad_type", AdConstants.AD_TYPE_START);
			} else if (adRequest.getAdType() == 3) {
				params.put("ad_type", AdConstants.AD_TYPE_END);
			} else if (adRequest.getAdType() == 4) {
				params.put("ad_type", AdConstants.AD_TYPE_PAUSE);
				// Only pause (4) and overlay (5) requests carry zcindex.
				params.put("zcindex", String.valueOf(adRequest.getZCIndex()));
			} else if (adRequest.getAdType() == 5) {
				params.put("ad_type", AdConstants.AD_TYPE_OVERLAY);
				params.put("zcindex", String.valueOf(adRequest.getZCIndex()));
			}
			
			if (adRequest.isPreload()) {
				params.put("preload", "1");
			}

			if (adRequest.getOtherInfoMap() != null) {
				// Entries from the other-info map are put after the fields above, so a key such as
				// "vid" in that map replaces the value set earlier.
				params.putAll(adRequest.getOtherInfoMap());
			}
		}

		// Added after the request's extra entries, so for the music app pt is always "6" even if
		// the other-info map supplied one.
		if (AdSetting.getApp() == AdSetting.APP.MUSIC) {
			params.put("pt", "6");
		}

		parseData(params);
	}

	/**
	 * Converts each ivb node into an IvbInfo with its type and time, keeping document order.
	 * Integer.parseInt throws NumberFormatException for both missing and non-numeric text, so any
	 * node lacking either value is dropped without error.
	 */
	private ArrayList parseIvbInfos(ArrayList ivbNodes) {
		ArrayList ivbInfos = new ArrayList();
		Node ivbNode = null;

		for (Object obj : ivbNodes) {
			try {
				ivbNode = (Node) obj;
				int type = Integer.parseInt(XmlHelper.getValue(ivbNode, "ivb/type"));
				int time = Integer.parseInt(XmlHelper.getValue(ivbNode, "ivb/time"));
				ivbInfos.add(new IvbInfo(type, time));
			} catch (NumberFormatException e) {

			}
		}
		return ivbInfos;
	}

	/**
	 * Holds the parsed document; parseData sets it, and applyIndexList reads it directly instead
	 * of receiving it as an argument.
	 */
	private Document document = null;

	/**
	 * Looks for a test file under <external storage>/tad/<package name>/test/. For ad type X and
	 * vid Y it tries X_Y.xml and then X.xml, and returns null if neither exists or anything
	 * throws, which sends parseData to the network.
	 */
	private Document loadLocalXml(String adType, String vid) {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			String rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "tad" + File.separator
					+ Utils2.appContext.getApplicationContext().getPackageName() + File.separator + "test" + File.separator;
			File rootFile = new File(rootPath);
			if (!rootFile.exists()) {
				// The folder is created even when no file is found, so test files can be dropped
				// into it later.
				rootFile.mkdirs();
			}
			File file = new File(rootPath + adType + "_" + vid + ".xml");
			if (!file.exists()) {
				file = new File(rootPath + adType + ".xml");
			}
			if (file.exists()) {
				InputStream input = new FileInputStream(file);
				try {
					doc = db.parse(input);
				} finally {
					// Closed in finally so the stream is released even when parsing throws.
					input.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * Offline play (play mode 2) adjusts the parameters first. Then the document comes from a
	 * local file or the server, and items are parsed only when a document was obtained.
	 */
	private void parseData(Map params) {
		SLog.d("parseData: " + adRequest);
		if (adRequest.getPlayMode() == 2) {
			// Offline CPM needs cached videos to target. With none, error code 130 is recorded and
			// the method returns before any request, leaving adItems null.
			if (adRequest.isOfflineCPM()) {
				ArrayList vids = NetworkUtils.getCachedVids();
				SLog.d("Lview", "Cellular vids=" + vids);
				if (Utils2.isEmpty(vids)) {
					errorCode = new ErrorCode(130, "network status is cellular, no ad due to no cache");
					SLog.d("Lview", "EC130");
					return;
				} else {
					SLog.d("Lview", vids.toString());
					// Cached vids are sent as one underscore-joined value, e.g. [a, b, c] becomes
					// "a_b_c".
					params.put("vids", android.text.TextUtils.join("_", vids));
				}
			}

			// Set again here so offline play always sends the request's offline value, even if the
			// other-info map replaced it.
			params.put("offline", String.valueOf(adRequest.getOffline()));
		}

		if (SLog.enabled) { // 只有在调试模式才加载本地xml
			document = loadLocalXml((String) params.get("ad_type"), adRequest.getVid());
		}

		// The network is used only when no local test document was loaded.
		if (document == null) {
			AdHttpRequest request = new AdHttpRequest(serverUrl);
			request.setUsePost(true);
			request.setParseXml(true);
			request.setParams(params);
			if(adRequest.isOfflineCPD() || adRequest.isPreload()){
				// Offline CPD and preload requests get a 10-second timeout (10 * 1000 ms); other
				// requests keep AdHttpRequest's own default.
				request.setTimeout(10 * 1000);
			}
			
			request.setRequestId(adRequest.getRequestId());
			document = HttpClient2.requestDocument(request);
		}

		if (document == null) {
			// No document leaves adItems null and errorCode unset, so callers see neither items
			// nor an error code.
			SLog.d("VideoInfo doc is null");
		} else {

			if(adRequest.isOfflineCPD()){
				// Runs before parseAdItems and reads the same document field; its boolean result
				// is ignored here.
				applyIndexList(adRequest.getAdResponse());
			}
			
			adItems = parseAdItems(document);
		}
	}

	/**
	 * Turns a list of "start~end" date windows, separated by ";" and written as yyyy-MM-dd, into
	 * valid-time values on the item. The only caller passes non-empty text and a shared format.
	 */
	private void parseTimeList(AdItem adItem, String timeList, SimpleDateFormat format) {
		if (null == adItem || format == null) {
			return;
		}
		String[] dateTimes = timeList.split(";");
		if (dateTimes == null || dateTimes.length == 0) {
			return;
		}
		long now = System.currentTimeMillis();

		for (String dateTime : dateTimes) {
			if (!TextUtils.isEmpty(dateTime)) {
				String[] dates = dateTime.split("~");
				if (dates == null || dates.length != 2) {
					// Entries without exactly one "~" are skipped, such as a lone date or "a~b~c".
					continue;
				}
				try {
					Date start = format.parse(dates[0]);
					// One day (86,400,000 ms) is added to the end date so that the whole end day
					// counts. A window from day D to day D therefore spans 24 hours from D's
					// midnight.
					long end = format.parse(dates[1]).getTime() + 24 * 60 * 60 * 1000L;
					if (end > start.getTime() && end > now) {
						// Valid times are appended in pairs, start then end, so the item's list is
						// a flat sequence of windows. Windows that have already ended are not
						// added.
						adItem.addValidTime(start.getTime());
						adItem.addValidTime(end);
					}
				}catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Applies only to OfflineIndexRequest responses; any other response returns false without
	 * reading the document.
	 */
	private boolean applyIndexList(AdResponse adResponse) {

		if (!(adResponse instanceof OfflineIndexRequest)) {
			return false;
		}

		OfflineIndexRequest offlineIndexRequest = (OfflineIndexRequest) adResponse;

		String indexPath = XmlHelper.getValue(document, "/root/indexList/r90");
		if (!TextUtils.isEmpty(indexPath)) {
			offlineIndexRequest.setIndexPath(indexPath);

		}
		ArrayList indexs = XmlHelper.getNodes(document, "/root/indexList/index[*]");
		// The index list is rebuilt when index nodes exist or when no r90 path was given. If a
		// path is present and there are no index nodes, the existing list is left alone and true
		// is returned.
		if (!Utils2.isEmpty(indexs) || TextUtils.isEmpty(indexPath)) {
			ArrayList indexList = new ArrayList();
			for (Object obj : indexs) {

				Node node = (Node) obj;

				String adType = XmlHelper.getValue(node, "index/adtype");
				OfflineManager.Index index = OfflineManager.Index.create(XmlHelper.getValue(node, "index/sum"), XmlHelper.getValue(node, "index/lcount"), adType, XmlHelper.getValue(node, "index/orders"));

				// Index.create may return null, and such entries are dropped.
				if (index != null) {
					indexList.add(index);
				}
			}
	
			offlineIndexRequest.setIndexList(indexList);
			
			// False when a rebuilt list ended up empty.
			return !indexList.isEmpty();
		}
		
		return true;
	}

	/**
	 * Builds one AdItem per /root/adList/item node in document order. When adaptor is nonzero it
	 * also reads placement fields from /root/adLoc and /root/adGetv, and it always reads
	 * adList/adSelector.
	 */
	private AdItem[] parseAdItems(Document doc) {
		ArrayList items = new ArrayList();
		ArrayList itemNodeList = XmlHelper.getNodes(doc, "/root/adList/item[*]");
		SLog.v("Lview", "parseAdItem: " + itemNodeList);
		Node itemNode = null;
		// Items are numbered from 1 in document order, so the third item gets index 3.
		int index = 1;
		SimpleDateFormat format = null;
		for (Object itemNodeObject : itemNodeList) {

			AdItem item = new AdItem();

			itemNode = (Node) itemNodeObject;

			String orderId = XmlHelper.getValue(itemNode, "item/order_id");
			String displayCode = XmlHelper.getValue(itemNode, "item/display_code");
			String adType = XmlHelper.getValue(itemNode, "item/type");
			String vid = XmlHelper.getValue(itemNode, "item/image/vid");
			String duration = XmlHelper.getValue(itemNode, "item/duration");
			String clickUrl = XmlHelper.getValue(itemNode, "item/link");
			String reportUrl = XmlHelper.getValue(itemNode, "item/reportUrl");
			String reportTime = XmlHelper.getValue(itemNode, "item/ReportTime");
			String width = XmlHelper.getValue(itemNode, "item/image/width");
			String height = XmlHelper.getValue(itemNode, "item/image/height");
			String md5 = XmlHelper.getValue(itemNode, "item/image/md5");
			String fileSize = XmlHelper.getValue(itemNode, "item/image/cs");
			String isNoClick = XmlHelper.getValue(itemNode, "item/no_click");

			String params = XmlHelper.getValue(itemNode, "item/params");

			ArrayList urlNodeList = XmlHelper.getNodeValues(itemNode, "item/image/url[*]");
			String timeList = XmlHelper.getValue(itemNode, "item/time_list");
			String weight=XmlHelper.getValue(itemNode, "item/weight");

			// Values that fail Utils2.isNumeric fall back to "0", or to "1" for orderId, before
			// the parseInt and parseLong calls below.
			if (!Utils2.isNumeric(reportTime)) {
				reportTime = "0";
			}
			if (!Utils2.isNumeric(duration)) {
				duration = "0";
			}
			if (!Utils2.isNumeric(width)) {
				width = "0";
			}
			if (!Utils2.isNumeric(height)) {
				height = "0";
			}
			if (!Utils2.isNumeric(orderId)) {
				orderId = "1";
			}
			if (!Utils2.isNumeric(fileSize)) {
				fileSize = "0";
			}
			if (isNoClick == null) {
				isNoClick = "";
			}
			if (adType == null) {
				adType = "";
			}

			if (!TextUtils.isEmpty(timeList)) {
				// Created lazily and reused for every item that has a time list.
				if (format == null) {
					format = new SimpleDateFormat("yyyy-MM-dd");
				}
				parseTimeList(item, timeList, format);
			}

			ReportItem[] reportUrlOthers = parseReportUrlOther(itemNode);
			ReportItem[] reportUrlSdks = parseReportUrlSdk(itemNode);
			ReportClickItem[] clickReportUrls = parseClickReportUrls(itemNode);
			ReportItem reportItem = new ReportItem(reportUrl, Integer.parseInt(reportTime));

			item.setOrderId(Long.parseLong(orderId));
			item.setType(adType);
			item.setVid(vid);
			item.setFileSize(Long.parseLong(fileSize));
			item.setDuration(Integer.parseInt(duration));
			item.setClickUrl(clickUrl);
			item.setReportItem(reportItem);
			item.setReportUrlOthers(reportUrlOthers);
			item.setReportUrlSdks(reportUrlSdks);
			item.setReportClickItems(clickReportUrls);
			item.setWidth(Integer.parseInt(width));
			item.setHeight(Integer.parseInt(height));
			item.setMd5(md5);

			if(Utils2.isNumeric(weight)){
				item.setWeight(Integer.parseInt(weight));
			}

			item.setNoClick(isNoClick);
			item.setParams(params);
			item.setUrlList(urlNodeList);
			item.setIndex(index);
			if ("blur_background".equals(displayCode)) {
				item.setBlurBackground(true);
			}
			if ("RichMediaFront".equals(displayCode)) {
				item.setRichMediaFront(true);
			}

			// params is query-style text whose richdata value is URL-encoded JSON. Its "plugins"
			// member is itself a JSON string that is parsed a second time.
			if (item != null && !TextUtils.isEmpty(params)) {

				// 解析富媒体广告扩展数据
				String richData = Utils2.getUrlParam(params, "richdata");
				if (!TextUtils.isEmpty(richData)) {
					// Any exception here stops reading the remaining plugin fields for this item.
					// The fields already set remain, and the item is still added to the list.
					try {
						richData = URLDecoder.decode(richData, "utf-8");
						SLog.v("richData: " + richData);
						JSONObject jo_richData = new JSONObject(richData);
						if (jo_richData.has("plugins")) {
							String plugins = jo_richData.getString("plugins");
							JSONObject jo_plugins = new JSONObject(plugins);

							if (jo_plugins.has("open_url_type")) {
								item.setOpenUrlType(jo_plugins.getString("open_url_type"));
							}

							if (jo_plugins.has("click_text_desc")) {
								item.setClickTextDesc(jo_plugins.getString("click_text_desc"));
							}

							if (jo_plugins.has("creative_click_map")) {
								plugins = jo_plugins.getString("creative_click_map");
								JSONObject jo_creative_click_map = new JSONObject(plugins);

								// The cid parameter of the item's click URL is the key into
								// creative_click_map. The mapped value is appended to the template
								// URL. A missing key makes getString throw, which ends plugin
								// parsing for this item.
								String cid = Utils2.getUrlParam(item.getClickUrl(), "cid");
								cid = jo_creative_click_map.getString(cid);
								item.setCreativeClickUrl(AdConfig.getInstance().getTemplateUrl() + cid);
							}

							if (jo_plugins.has("fullscreen_click")
									&& "Y".equals(jo_plugins.getString("fullscreen_click"))) {
								item.setFullScreenClick(true);
							}

							if (jo_plugins.has("share_landing_page")) {
								JSONObject share_landing_page = jo_plugins.optJSONObject("share_landing_page");
								if (share_landing_page != null
										&& "Y".equals(share_landing_page.optString("is_custom"))) {
									String icon = share_landing_page.optString("logo");
									String title = share_landing_page.optString("title");
									String desc = share_landing_page.optString("abstract");
									String toUrl = share_landing_page.optString("url");

									// Custom share info is set only when logo, title, abstract and
									// url are all non-empty; otherwise the item keeps no share
									// info from this block.
									boolean illegal = TextUtils.isEmpty(icon) || TextUtils.isEmpty(title)
											|| TextUtils.isEmpty(desc) || TextUtils.isEmpty(toUrl);

									if (!(illegal)) {
										item.setShareInfo(new AdShareInfo(icon, title, desc, toUrl));
									}
								}
							}

							if (jo_plugins.has("isdownload")) {
								String isDownload = jo_plugins.getString("isdownload");
								// Only "1" or "2" mark a download ad, and that value is stored as
								// the download type.
								if ("1".equals(isDownload) || "2".equals(isDownload)) {
									item.setDownload(true);

									AdDownloadInfo downloadInfo = new AdDownloadInfo();
									item.setDownloadInfo(downloadInfo);
									downloadInfo.type = Integer.parseInt(isDownload);

									if (jo_plugins.has("pname")) {
										String pName = jo_plugins.getString("pname");
										downloadInfo.packageName = pName;
									}
									if (jo_plugins.has("versioncode")) {
										String versionCode = jo_plugins.getString("versioncode");
										// A non-numeric version code is ignored, leaving the
										// AdDownloadInfo default.
										if (Utils2.isNumeric(versionCode)) {
											downloadInfo.versionCode = Integer.parseInt(versionCode);
										}
									}
									if (jo_plugins.has("channelid")) {
										String channelId = jo_plugins.getString("channelid");
										downloadInfo.channelId = channelId;
									}
									if (jo_plugins.has("autodownload") && "1".equals(jo_plugins.getString("autodownload"))) {
										downloadInfo.autoDownload = true;
									}
									if (jo_plugins.has("autoinstall") && "1".equals(jo_plugins.getString("autoinstall"))) {
										downloadInfo.autoInstall = true;
									}
									if (jo_plugins.has("appname")) {
										downloadInfo.appName = jo_plugins.getString("appname");
									}
									if (jo_plugins.has("appdownloadurl")) {
										downloadInfo.downloadUrl = jo_plugins.getString("appdownloadurl");
									}
									if (jo_plugins.has("applogourl")) {
										downloadInfo.logoUrl = jo_plugins.getString("applogourl");
									}
								}
							}

							if (jo_plugins.has("richMediaUrl")) {
								plugins = jo_plugins.getString("richMediaUrl");
								item.setRichMediaUrl(plugins);
							}

							if (jo_plugins.has("trueview") && "Y".equalsIgnoreCase(jo_plugins.getString("trueview"))) {
								item.setTrueView(true);
							}

							JSONObject jo_adselect = jo_plugins.optJSONObject("adselector");
							if (jo_adselect != null) {
								String imageUrl = jo_adselect.optString("image_url");
								String menuName = jo_adselect.optString("text");
								item.setAdSelectorImageUrl(imageUrl);
								item.setAdSelectorText(menuName);
							}
						}
					} catch (Exception e) {
					}
				}
			}

			SLog.v("Lview", "itemList.add " + item);
			items.add(item);

			index += 1;
		}

		// With a nonzero adaptor these values overwrite the fields. Otherwise the fields keep what
		// a constructor set, which is null for those the second constructor never assigns.
		if (adaptor != 0) {
			duration = XmlHelper.getValue(doc, "/root/adLoc/duration");
			isVip = XmlHelper.getValue(doc, "/root/adLoc/isvip");
			adFlag = XmlHelper.getValue(doc, "/root/adLoc/adFlag");
			aid = XmlHelper.getValue(doc, "/root/adLoc/aid");
			oaid = XmlHelper.getValue(doc, "/root/adLoc/oaid");
			vid2aid = XmlHelper.getValue(doc, "/root/adLoc/vid2aid");
			tpid = XmlHelper.getValue(doc, "/root/adLoc/tpid");
			// Break times are handed on as Integers (AdLoader and the player read them so).
			breakTimes = new ArrayList();
			for (Object time : XmlHelper.getNodeValues((Node) doc, "/root/adLoc/breakTime/t[*]")) {
				// Non-numeric break times are skipped.
				if (Utils2.isNumeric((String) time)) {
					breakTimes.add(Integer.valueOf((String) time));
				}
			}

			ArrayList ivbNodes = XmlHelper.getNodes(doc, "/root/adLoc/mult/ivb[*]");
			ivbInfos = parseIvbInfos(ivbNodes);

			String merged=XmlHelper.getValue(doc, "/root/adGetv/merged");
			// merged stays 0 unless the document gives a numeric value.
			if(Utils2.isNumeric(merged)){
				this.merged=Integer.parseInt(merged);
			}
			this.oid2url=XmlHelper.getValue(doc, "/root/adGetv/oid2url");
			this.m3u8Url=XmlHelper.getValue(doc, "/root/adGetv/m3u8");
			this.br=XmlHelper.getValue(doc, "/root/adGetv/br");
			this.adGetvId= XmlHelper.getValue(doc, "/root/adGetv/id");
		}

		// Read for every response, whatever the adaptor; isAdSelector interprets it.
		adSelector = XmlHelper.getValue(doc, "/root/adList/adSelector");

		return (AdItem[]) items.toArray(new AdItem[items.size()]);
	}

	/**
	 * Collects third-party impression reports for one item. An entry is kept only with a URL and a
	 * numeric report time, and the others are dropped without error.
	 */
	private ReportItem[] parseReportUrlOther(Node itemNode) {
		ArrayList reportitemNodeList = XmlHelper.getSubNodes(itemNode, "item/reportUrlOther/reportitem[*]");
		ArrayList reportItems = new ArrayList();

		for (Object reportitemNodeObject : reportitemNodeList) {
			Node reportitemNode = (Node) reportitemNodeObject;

			String reportUrl = XmlHelper.getValue(reportitemNode, "reportItem/url");
			String reportTime = XmlHelper.getValue(reportitemNode, "reportItem/reporttime");
			if (reportUrl != null && reportTime != null && Utils2.isNumeric(reportTime))
				reportItems.add(new ReportItem(reportUrl, Integer.parseInt(reportTime)));
		}

		SLog.v("parseReportUrlOther: " + reportItems);
		return (ReportItem[]) reportItems.toArray(new ReportItem[reportItems.size()]);
	}

	/**
	 * Same rules as parseReportUrlOther, applied to the reportUrlSDK entries.
	 */
	private ReportItem[] parseReportUrlSdk(Node itemNode) {
		ArrayList reportitemNodeList = XmlHelper.getSubNodes(itemNode, "item/reportUrlSDK/reportitem[*]");
		ArrayList reportItems = new ArrayList();
		for (Object reportitemNodeObject : reportitemNodeList) {
			Node reportitemNode = (Node) reportitemNodeObject;
			String reportUrl = XmlHelper.getValue(reportitemNode, "reportItem/url");
			String reportTime = XmlHelper.getValue(reportitemNode, "reportItem/reporttime");
			if (reportUrl != null && reportTime != null && Utils2.isNumeric(reportTime))
				reportItems.add(new ReportItem(reportUrl, Integer.parseInt(reportTime)));
		}

		SLog.v("parseReportUrlSdk: " + reportItems);
		return (ReportItem[]) reportItems.toArray(new ReportItem[reportItems.size()]);
	}

	/**
	 * Keeps a click-report entry only when it has a URL and both report type and click type are
	 * numeric; the two numbers are parsed into the item.
	 */
	private ReportClickItem[] parseClickReportUrls(Node itemNode) {
		ArrayList reportitemNodeList = XmlHelper.getSubNodes(itemNode, "item/clickReportUrlOther/reportitem[*]");
		ArrayList reportItems = new ArrayList();

		for (Object reportitemNodeObject : reportitemNodeList) {
			Node reportitemNode = (Node) reportitemNodeObject;
			String reportUrl = XmlHelper.getValue(reportitemNode, "reportItem/url");
			String reportType = XmlHelper.getValue(reportitemNode, "reportItem/reporttype");
			String clickType = XmlHelper.getValue(reportitemNode, "reportItem/clicktype");
			if (reportUrl != null && reportType != null && Utils2.isNumeric(reportType)
					&& Utils2.isNumeric(clickType)) {
				ReportClickItem reportClickItem = new ReportClickItem();
				reportClickItem.setClickType(Integer.parseInt(clickType));
				reportClickItem.setReportType(Integer.parseInt(reportType));
				reportClickItem.setUrl(reportUrl);
				reportItems.add(reportClickItem);
			}
		}
		SLog.v("parseReportClickUrl: " + reportItems);
		return (ReportClickItem[]) reportItems.toArray(new ReportClickItem[reportItems.size()]);
	}

	public String getOaid() {
		return oaid;
	}

	public String getDuration() {
		return duration;
	}

	public String getAdFlag() {
		return adFlag;
	}

	public ArrayList getBreakTimes() {
		return breakTimes;
	}

	public ArrayList getIvbInfos() {
		return ivbInfos;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	/**
	 * Null when parseData returned early or received no document; otherwise one entry per item
	 * node, possibly an empty array.
	 */
	public AdItem[] getAdItems() {
		return adItems;
	}

	public String getIsVip() {
		return isVip;
	}

	public String getVid2aid() {
		return vid2aid;
	}

	public String getOid2url() {
		return oid2url;
	}

	public String getM3u8Url() {
		return m3u8Url;
	}

	public String getBr() {
		return br;
	}

	public int getMerged() {
		return merged;
	}

	/**
	 * True for "Y" in any case; a missing value gives false.
	 */
	public boolean isAdSelector() {
		return "Y".equalsIgnoreCase(adSelector);
	}

	public String getAid() {
		return aid;
	}
	
	
	/**
	 * Returns the adGetv id, which is set only when adaptor is nonzero.
	 */
	public String getId() {
		return adGetvId;
	}

	public String getTpid() {
		return tpid;
	}

}
