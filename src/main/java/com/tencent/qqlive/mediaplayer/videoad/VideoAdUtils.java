/*
 * Turns ad video items into the forms ad playback needs and reads back what the download module
 * returns. PackOnlineUrlForDW writes a registration XML for uncached items, and parseDwXml turns
 * the module's reply into DwReturnVInfo entries keyed by array index. The two-argument pack
 * methods use those entries to swap in a local URL for an item's first remote URL. They then emit
 * either a joint-play clip XML or a list of AdPlayUrlInfo for single play. setAdConfig separately
 * copies the per-cid player ad settings into the ad SDK's shared config object.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.text.TextUtils;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 广告工具类
 */

public class VideoAdUtils {
	/**
	 * Passed to LogUtil as the source name in parseDwXml's error logs.
	 */
	private final static String FILE_NAME = "VideoAdUtils.java";
	private static final boolean DEBUG_VERSION = false;
	private static final String TAG = "MediaPlayerMgr";

	/**
	 * 将播放地址拼装成联合播放对应的数据XML格式
	 */
	public static String PackUrlForJointPlay(AdVideoItem[] videos) {
		// Only the first URL of each item is used. An item with an empty URL list fails at get(0),
		// and an empty first URL makes parseURL throw. A duration of 15 is written as
		// <DURATION>15000</DURATION>.
		String xmlData = new String();

		xmlData += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		xmlData += "<CLIPMP4>\n";
		xmlData += "<ADURL>1</ADURL>\n"; // 此参数表示后面带有跟AD URL的标志

		xmlData += "<CLIPSINFO>\n";

		for (int i = 0; i < videos.length; i++) {
			xmlData += "<CLIPINFO>\n";
			xmlData += parseURL((String) videos[i].getUrlList().get(0));
			xmlData += "<DURATION>";
			xmlData += videos[i].getDuration() * 1000; // 单位转换成 毫秒
			xmlData += "</DURATION>\n";
			xmlData += "</CLIPINFO>\n";
		}

		xmlData += "</CLIPSINFO>\n";
		xmlData += "</CLIPMP4>\n";

		return xmlData;
	}

	/**
	 * The first item whose first URL is empty aborts the whole call, so callers never receive a
	 * partial list. The checked Exception escapes undeclared through sneakyThrow. Durations keep
	 * the item's own unit here, unlike the joint-play XML.
	 */
	public static ArrayList PackUrlForSinglePlay(AdVideoItem[] videos) {
		try {
			ArrayList vList = new ArrayList();

			for (int i = 0; i < videos.length; i++) {
				String playUrl = (String) videos[i].getUrlList().get(0);
				if (TextUtils.isEmpty(playUrl)) {
					throw new Exception("PackUrlForSinglePlay url is null"
							+ ", index: " + i);
				}

				AdPlayUrlInfo tmpPlayInfo = new AdPlayUrlInfo();
				tmpPlayInfo.setPlayUrl((String) videos[i].getUrlList().get(0));
				tmpPlayInfo.setDuration(videos[i].getDuration());

				vList.add(tmpPlayInfo);
			}

			return vList;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 将播放地址拼装成联合播放对应的数据XML格式
	 * 
	 * @param videos
	 *            视频列表
	 * @param vInfo
	 *            下载返回的Vinfo信息
	 */
	public static String PackUrlForJointPlay(AdVideoItem[] videos,
			ArrayList vInfo) {
		// For each position i, scans vInfo for the first entry whose index equals i and uses its
		// local URL; later duplicates for the same index are ignored. With vInfo null or no match,
		// the item's first remote URL is used. Example: three videos and vInfo holding only index
		// 1 give clips 0 and 2 remote and clip 1 local.
		String xmlData = new String();

		xmlData += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
		xmlData += "<CLIPMP4>\n";
		xmlData += "<ADURL>1</ADURL>\n"; // 此参数表示后面带有跟AD URL的标志

		xmlData += "<CLIPSINFO>\n";

		for (int i = 0; i < videos.length; i++) {
			boolean bFind = false;

			if (vInfo != null) {
				Iterator it = vInfo.iterator();
				while (it.hasNext()) {
					DwReturnVInfo dwInfo = (DwReturnVInfo) it.next();

					if (i == dwInfo.getIndex()) {
						bFind = true;
						xmlData += "<CLIPINFO>\n";
						// The local URL also goes through parseURL, so an empty one throws, and
						// any '&' in it is split into CLIPPARAM elements.
						xmlData += parseURL(dwInfo.getLocalUrl());
						xmlData += "<DURATION>";
						xmlData += videos[i].getDuration() * 1000; // 单位转换成
																	// 毫秒
						xmlData += "</DURATION>\n";
						xmlData += "</CLIPINFO>\n";
						break;
					}
				}
			}

			if (!bFind) {
				xmlData += "<CLIPINFO>\n";
				xmlData += parseURL((String) videos[i].getUrlList().get(0));
				xmlData += "<DURATION>";
				xmlData += videos[i].getDuration() * 1000; // 单位转换为毫秒
				xmlData += "</DURATION>\n";
				xmlData += "</CLIPINFO>\n";
			}
		}

		xmlData += "</CLIPSINFO>\n";

		xmlData += "</CLIPMP4>\n";

		return xmlData;
	}

	/**
	 * 将播放地址拼装成单视频播放对应的数据格式
	 */
	public static ArrayList PackUrlForSinglePlay(AdVideoItem[] videos,
			ArrayList vInfo) {
		// Uses the same index matching as the joint-play overload, but no URL is checked for
		// emptiness. Empty or null URLs therefore pass straight into the returned list.
		ArrayList vList = new ArrayList();

		for (int i = 0; i < videos.length; i++) {
			boolean bFind = false;

			if (vInfo != null) {
				Iterator it = vInfo.iterator();
				while (it.hasNext()) {
					DwReturnVInfo dwInfo = (DwReturnVInfo) it.next();

					if (i == dwInfo.getIndex()) {
						bFind = true;

						AdPlayUrlInfo tmpPlayInfo = new AdPlayUrlInfo();
						tmpPlayInfo.setPlayUrl(dwInfo.getLocalUrl());
						tmpPlayInfo.setDuration(videos[i].getDuration());

						vList.add(tmpPlayInfo);
						break;
					}
				}
			}

			if (!bFind) {
				AdPlayUrlInfo tmpPlayInfo = new AdPlayUrlInfo();
				tmpPlayInfo.setPlayUrl((String) videos[i].getUrlList().get(0));
				tmpPlayInfo.setDuration(videos[i].getDuration());

				vList.add(tmpPlayInfo);
			}
		}

		return vList;
	}

	/**
	 * 将视频项拼装成需要请求在下载模块中注册的格式
	 */
	public static String PackOnlineUrlForDW(AdVideoItem[] videos) {
		// Cached items are skipped, but each written index is the item's position in the full
		// array, so indices in the reply line up with the videos array used by the pack overloads.
		// Example: item 0 cached and item 1 online give one playinfo with index 1.
		String vxml = new String();

		vxml += "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n";
		vxml += "<root>\n";

		for (int i = 0; i < videos.length; i++) {
			if (!videos[i].isCache()) // 只注册在线的
			{
				vxml += "<playinfo>\n";
				vxml += "<index>\n"; // 序号
				vxml += Integer.toString(i);
				vxml += "</index>\n";
				vxml += "<vid>\n"; // 视频ID
				vxml += videos[i].getVid();
				vxml += "</vid>\n";
				vxml += "<dltype>\n"; // 下载类型
				vxml += 6;
				vxml += "</dltype>\n";
				vxml += "<format>\n"; // 格式ID
				vxml += videos[i].getDefinition();
				vxml += "</format>\n";
				vxml += "<url>\n";
				// Every URL of the item is listed, not just the first, and each is HTML-encoded so
				// '&' and '<' keep the XML well formed. The vid, save path and numeric fields are
				// written without encoding.
				for (String it : (ArrayList<String>) videos[i].getUrlList()) {
					vxml += "<address>\n"; // 地址
					vxml += TextUtils.htmlEncode(it);
					vxml += "</address>\n";
				}
				vxml += "</url>\n";
				vxml += "<savepath>\n"; // 下载保存地址
				vxml += videos[i].getSavePath();
				vxml += "</savepath>\n";
				vxml += "<formatid>\n";
				vxml += videos[i].getCodeFormat();
				vxml += "</formatid>\n";
				vxml += "<filesize>"; // 单位 Byte
				vxml += videos[i].getFileSize();
				vxml += "</filesize>\n";
				vxml += "<bitrate>";
				vxml += videos[i].getCodeRate();
				vxml += "</bitrate>\n"; // 单位 kbps
				vxml += "</playinfo>\n";
			}
		}

		vxml += "</root>\n";

		return vxml;
	}

	/**
	 * 从XML数据中解析出需要的数据项
	 */
	public static ArrayList parseDwXml(String xmlData) {
		// A list is returned even when parsing fails: the four caught exceptions are only logged,
		// and entries added before the failure stay in the list. A non-numeric index throws
		// NumberFormatException, which is not caught here.
		ArrayList vList = new ArrayList();

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				// With doctype declarations disallowed, a reply containing a DOCTYPE fails with
				// SAXException. If the parser lacks the feature, parsing goes on with only
				// entity-reference expansion turned off.
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException e) {
				// 解析器不支持该特性时按原方式解析
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder
					.parse(new InputSource(new StringReader(xmlData)));

			NodeList nl = doc.getElementsByTagName("playinfo"); // 有多少条目

			for (int i = 0; i < nl.getLength(); i++) {
				DwReturnVInfo vInfo = new DwReturnVInfo();

				// Only direct children of each playinfo are read, matched by name without regard
				// to case, and a repeated child overwrites the earlier value. An entry with no
				// index child keeps index 0, so it would match the first video.
				NodeList ni = nl.item(i).getChildNodes();

				for (int j = 0; j < ni.getLength(); j++) {
					if (ni.item(j).getNodeName().equalsIgnoreCase("localurl")) {
						vInfo.setLocalUrl(ni.item(j).getTextContent());
					} else if (ni.item(j).getNodeName()
							.equalsIgnoreCase("dataid")) {
						vInfo.setDataID(ni.item(j).getTextContent());
					} else if (ni.item(j).getNodeName()
							.equalsIgnoreCase("index")) {
						vInfo.setIndex(Integer.parseInt(ni.item(j)
								.getTextContent()));
					}
				}

				vList.add(vInfo);
			}
		} catch (DOMException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"parseDwXml, DOMException");
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"parseDwXml, ParserConfigurationException");
			e.printStackTrace();
		} catch (SAXException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, SAXException");
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "parseDwXml, IOException");
			e.printStackTrace();
		}

		return vList;
	}

	/**
	 * Splits at every '&': the first piece becomes URL and each later piece becomes CLIPPARAM,
	 * unescaped. Example: "host/v.mp4?a=1&b=2" gives <URL>host/v.mp4?a=1</URL> and
	 * <CLIPPARAM>b=2</CLIPPARAM>. Trailing empty pieces are dropped by split.
	 */
	private static String parseURL(String playUrl) {
		try {
			String xmlText = new String();
			if (TextUtils.isEmpty(playUrl))
				throw new Exception("parseURL url is NULL");

			String[] parSplit = playUrl.split("&");
			if (parSplit != null) {
				for (int i = 0; i < parSplit.length; i++) {
					if (i == 0) {
						xmlText += "<URL>";
						xmlText += parSplit[i];
						xmlText += "</URL>\n";
					} else {
						xmlText += "<CLIPPARAM>";
						xmlText += parSplit[i];
						xmlText += "</CLIPPARAM>\n";
					}
				}
			}

			return xmlText;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public static void setAdConfig(TVK_PlayerVideoInfo videoInfo) {
		AppAdConfig appAdConfig = AppAdConfig.getInstance();

		// Settings are looked up by the video's cid, so videoInfo must be non-null. They go into
		// the SDK singleton, so each call replaces the values for every later ad request. The
		// intercept list is passed true as its second argument only when url_list_type is 0.
		MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(videoInfo.getCid());

		// 最大的广告播出频率(小于0时传入无效值-99)
		if (adConfig.ad_times_one_day >= 0) {
			appAdConfig.setMaxAdFrequencyPerDay(adConfig.ad_times_one_day);
		} else {
			appAdConfig.setMaxAdFrequencyPerDay(-99);
		}

		// 单视频播出广告的最大条数(小于0时传入无效值-99)
		if (adConfig.num_of_ad_for_one_video >= 0) {
			appAdConfig.setMaxAdAmount(adConfig.num_of_ad_for_one_video);
		} else {
			appAdConfig.setMaxAdAmount(-99);
		}

		// 上传给广告SDK的流量号码
		appAdConfig.setChid(PlayerStrategy.getAdChId());

		// 跳过片头的提示文字
		appAdConfig.setSkipAdText(adConfig.skip_ad_text);

		// 在VOD离线播放时,是否使用广告
		appAdConfig.setEnableAdForCacheVideo(adConfig.offline_video_use_ad);

		// 获取广告的最大时间
		appAdConfig.setAdRequestTimeout(adConfig.get_ad_timeout);

		// 广告播出的最小间隔
		appAdConfig.setMinAdInterval(adConfig.min_interval_ad);

		// 对同一个映射广告的播出间隔
		appAdConfig.setMaxSameAdInterval(adConfig.min_interval_thesame_ad);

		// 广告显示跳过按钮的视频资源大小阈值
		appAdConfig.setSkipAdThreshold(adConfig.min_videosize_for_show_skip_button);

		// 在广告播放界面显示‘广告详情’按钮
		appAdConfig.setIsShowAdDetailButton(adConfig.is_show_ad_detail);

		// 广告详情的显示时间
		appAdConfig.setAdDetailShowTime(adConfig.show_ad_detail_time);

		// 广告落地页显示方式
		appAdConfig.setOpenLandingPageWay(adConfig.show_ad_mode);

		// 播放广告的最小视频时长限制
		appAdConfig.setMinVideoDurationForAd(adConfig.min_videosize_for_play_ad);

		// 全屏状态下是否支持点击（true 是， false 否）
		appAdConfig.setSupportFullscreenClick(adConfig.full_screen_can_click);

		// 设置app是否采用MMA监测
		appAdConfig.setUseMma(adConfig.is_use_mma);

		// 防拦截
		appAdConfig.setInterceptList(adConfig.url_list,
				adConfig.url_list_type == 0);

		// 处理冠名广告为有广告
		appAdConfig.setEnableWarnerHaveAd(adConfig.isSpecielDealForSkipWarner);

		// 初始化广告界面控制
		appAdConfig.setAppUI(adConfig.show_return, adConfig.show_countdown,
				adConfig.show_skip, adConfig.show_outputmute,
				adConfig.show_detail, adConfig.show_fullscreen);

		// 全屏时点击是否弹出详情页
		appAdConfig.setUseFullScreenClick(adConfig.use_fullscreen_click_detail);
	}

	// 不声明受检异常而原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so any Throwable, checked or not, is rethrown
		// unchanged. The method never returns normally; its RuntimeException return type only lets
		// callers write "throw sneakyThrow(e)" so the compiler accepts the path.
		throw (T) thrown;
	}

	/*
	 * 单个广告视频的播放地址和时长.
	 */
	public static class AdPlayUrlInfo {
		/**
		 * Either the item's first remote URL or the local URL from the download reply.
		 */
		private String playUrl;
		/**
		 * Copied from AdVideoItem.getDuration without the millisecond conversion used in the
		 * joint-play XML.
		 */
		private long duration;

		public String getPlayUrl() {
			return playUrl;
		}

		public void setPlayUrl(String playUrl) {
			this.playUrl = playUrl;
		}

		public long getDuration() {
			return duration;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}
	}

	/**
	 * 返回的视频信息结构
	 * */
	public static class DwReturnVInfo {
		/**
		 * Filled from the reply's localurl child and used in place of the remote URL when the
		 * index matches.
		 */
		private String localUrl;
		private String dataID;
		/**
		 * Position of the item in the videos array, as written by PackOnlineUrlForDW.
		 */
		private int index;

		public String getLocalUrl() {
			return localUrl;
		}

		public void setLocalUrl(String localUrl) {
			this.localUrl = localUrl;
		}

		public String getDataID() {
			return dataID;
		}

		public void setDataID(String dataID) {
			this.dataID = dataID;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}
}
