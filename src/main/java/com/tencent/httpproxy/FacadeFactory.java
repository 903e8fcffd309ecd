/*
 * Chooses between download back-ends that are loaded by reflection. The static initializer probes
 * whether the non-P2P and P2P proxies are present and meet a minimum version. getFacade, getvinfo
 * and createRecordSwitchHelper create instances only when the matching flag is set.
 * setServerConfig parses JSON configuration into static flags, reconciles them with the stored
 * download config and writes the result back. selectOfflineType and selectType then pick a facade
 * from those flags. Configuration and selection methods synchronize on the class.
 */
package com.tencent.httpproxy;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.apiinner.IGetvinfoCGI;
import com.tencent.moduleupdate.ModuleChecker;
import com.tencent.qqlive.mediaplayer.config.ConfigStorage;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacadeFactory {
	private static final String TAG = "FacadeFactory.java";
	/**
	 * These availability flags are written only by the static initializer. The factory and select
	 * methods return null or skip a back-end when its flag is false.
	 */
	private static boolean mbP2PProxyExist = false;
	private static boolean mbNonP2PProxyExist = false;
	public static boolean mbP2PTest = false;
	private static IDownloadFacade mAutoFacade;

	public static final int P2P = 1; // p2p内核
	public static final int NONP2P = 2; // 非p2p内核
	public static final int DEFAULT = 2;
	public static final int JAVA_DW_LIB = 3; // java下载库
	public static final int DRM_PROXY = 4; //DRM proxy
	public static final int ALL = 5; //all facade

	/**
	 * Holds the last selected back-end, which getCurrentVersion, getCurrentPlayURL and
	 * getMPreferP2P read. selectType overwrites it with P2P or JAVA_DW_LIB.
	 */
	private static int mCurrentSelectType = NONP2P;
	private static int mCurrentBatteryLevel;

	private static int mPreferP2P = 0;
	/**
	 * Starts at 1 and is changed only by setServerConfig's reconciliation. It stays unchanged when
	 * no branch there matches.
	 */
	private static int mOfflineUseP2P = 1;
	private static int forceNoneP2P = 0;
	private static int useNewP2P = 0;
	private static int ckeyVer = 0;
	private static ArrayList mP2PVideos = new ArrayList();
	private static ArrayList mP2PCids = new ArrayList();

	/**
	 * These are minimums for the last dot-separated version segment: a non-P2P build ending in .27
	 * is rejected, while one ending in .28 or higher is accepted.
	 */
	private static int nonp2pVerMin = 28;
	private static int p2pVerMin = 110;

	static {
		try {
			// The non-P2P component here is plain Java: there when its class is, with no module file.
			mbNonP2PProxyExist = Class.forName("com.tencent.nonp2pproxy.DownloadFacade") != null
					|| ModuleChecker.isModuleExist("", "");
			// The flag must be set before this call, because getFacade returns null while it is
			// false. A version whose last segment is not numeric throws here, and the catch clears
			// the flag.
			IDownloadFacade facade = getFacade(NONP2P);
			if (mbNonP2PProxyExist && facade != null) {
				int nonp2pVer = getVerNum(facade.getVersion());
				mbNonP2PProxyExist = (nonp2pVer >= nonp2pVerMin) ? true : false;
			}
		} catch (Throwable t) {
			mbNonP2PProxyExist = false;
		}
		try {
			mbP2PProxyExist = ModuleChecker.isModuleExist("", "");
			// Same order for P2P. If getFacade returns null, the flag keeps the value from
			// ModuleChecker.
			IDownloadFacade facade = getFacade(P2P);
			if (mbP2PProxyExist && facade != null) {
				int p2pVer = getVerNum(facade.getVersion());
				mbP2PProxyExist = (p2pVer >= p2pVerMin) ? true : false;
			}
		} catch (Throwable t) {
			mbP2PProxyExist = false;
		}

	}

	public static boolean isP2PExist() {
		return mbP2PProxyExist;
	}

	public static boolean isNonP2PExist() {
		return mbNonP2PProxyExist;
	}

	public synchronized static void setServerConfig(String config,
			String localconfig, Context context) {
		if (localconfig == null) {
			LogUtil.printTag(null, 54,
					30, TAG, "QQLiveDownloader getInstance------m下发配置");
		} else {
			LogUtil.printTag(null, 57,
					30, TAG, "QQLiveDownloader getInstance------本体存储");
		}
		LogUtil.printTag(null, 61,
				30, TAG, "QQLiveDownloader getInstance------serverConfig" + config);
		// A null config leaves every setting as it was. A non-null one resets mPreferP2P to 0 and
		// empties mP2PVideos before re-reading them.
		if (config != null) {
			mPreferP2P = 0;
			mP2PVideos.clear();
			try {

				JSONObject serverjson = new JSONObject(config);
				JSONObject configjson = serverjson
						.optJSONObject("httpproxy_config");
				JSONObject localjson = localconfig != null ? new JSONObject(
						localconfig) : null;

				if (configjson != null) {
					ckeyVer = configjson.optInt("ckey_version");
					mPreferP2P = configjson.optInt("prefer_p2p");
					// A given local config overrides the server's force_none_p2p and use_new_p2p.
					// A malformed local string already threw at parsing above, which skips
					// everything else through the JSONException catch.
					if (localconfig != null) {
						forceNoneP2P = localjson.optInt("force_none_p2p");
						useNewP2P = localjson.optInt("use_new_p2p");
						LogUtil.printTag(TAG, 102,
								30, TAG, "" + forceNoneP2P + ""
										+ useNewP2P);
					} else {
						forceNoneP2P = configjson.optInt("force_none_p2p");
						useNewP2P = configjson.optInt("use_new_p2p");
						LogUtil.printTag(TAG, 107,
								30, TAG, "" + forceNoneP2P + ""
										+ useNewP2P);
					}

					String downconfig = context != null ? ConfigStorage
							.getDownloadConfig(context) : null;
					if (context != null && downconfig != null) {
						JSONObject downconfigjson = new JSONObject(downconfig);
						int force_none_p2p = downconfigjson
								.optInt("force_none_p2p");
						int use_new_p2p = downconfigjson.optInt("use_new_p2p");
						LogUtil.printTag(TAG, 116,
								30, TAG, "获取本地配置进行比较：force="
										+ force_none_p2p + ",useNew="
										+ use_new_p2p);

						// A stored force_none_p2p of 1 wins outright. Otherwise, for example,
						// stored use_new_p2p 0 with forceNoneP2P 0 and useNewP2P 1 enables offline
						// P2P and records use_new_p2p 1. Combinations that match no branch, such
						// as all three 0, keep the previous mOfflineUseP2P.
						if (force_none_p2p == 1) {
							mOfflineUseP2P = 0;
						} else {
							if ((use_new_p2p == 1) && (forceNoneP2P == 0)
									&& (useNewP2P == 0)) {
								mOfflineUseP2P = 1;
							} else if ((use_new_p2p == 1) && (forceNoneP2P == 0)
									&& (useNewP2P == 1)) {
								mOfflineUseP2P = 1;
							} else if ((use_new_p2p == 1) && (forceNoneP2P == 1)) {
								mOfflineUseP2P = 0;
								downconfigjson.remove("force_none_p2p");
								downconfigjson.put("force_none_p2p", 1);
							} else if ((use_new_p2p == 0) && (forceNoneP2P == 1)) {
								mOfflineUseP2P = 0;
								downconfigjson.remove("force_none_p2p");
								downconfigjson.put("force_none_p2p", 1);
							} else if ((use_new_p2p == 0) && (forceNoneP2P == 0)
									&& (useNewP2P == 1)) {
								mOfflineUseP2P = 1;
								downconfigjson.remove("use_new_p2p");
								downconfigjson.put("use_new_p2p", 1);
							}
						}
						LogUtil.printTag(TAG, 151,
								30, TAG, "变更后的配置信息："
										+ downconfigjson.toString());
						// The merged object is written back even when no branch changed it.
						ConfigStorage.setDownloadConfig(context,
								downconfigjson.toString());
					}
					JSONArray videos = configjson.optJSONArray("p2p_videos");
					if (videos != null) {
						for (int i = 0; i < videos.length(); i++) {
							String strVid = videos.optString(i);
							mP2PVideos.add(strVid);
						}
					}
					JSONArray cids = configjson.optJSONArray("p2p_cids");
					if (cids != null) {
						for (int i = 0; i < cids.length(); i++) {
							String strCid = cids.optString(i);
							mP2PCids.add(strCid);
						}
					}

				}
			} catch (JSONException e) {
				LogUtil.printTag(null, 0,
						10, TAG, e.getMessage());
			}
		}
	}

	/**
	 * Loads the class by name and calls its static no-argument instance method. Any type other
	 * than P2P or NONP2P, including JAVA_DW_LIB, matches no case and yields null, as does a
	 * reflection failure.
	 */
	public synchronized static IDownloadFacade getFacade(int type) {
		IDownloadFacade facade = null;
		switch (type) {
		case P2P:
			if (mbP2PProxyExist == false) {
				return null;
			}
			try {
				Class downloadFacadeClass = Class
						.forName("com.tencent.p2pproxy.DownloadFacade");
				Method instanceMethod = downloadFacadeClass
						.getMethod("instance");
				facade = (IDownloadFacade) instanceMethod.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case NONP2P:
			if (mbNonP2PProxyExist == false) {
				return null;
			}
			try {
				Class downloadFacadeClass = Class
						.forName("com.tencent.nonp2pproxy.DownloadFacade");
				Method instanceMethod = downloadFacadeClass
						.getMethod("instance");
				facade = (IDownloadFacade) instanceMethod.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return facade;
	}

	public static IGetvinfoCGI getvinfo(int nType) {
		IGetvinfoCGI vinfo = null;

		// NONP2P falls through to the P2P branch when the non-P2P proxy is absent. Either branch
		// falls into default when its proxy is missing, so the result is null if neither exists.
		switch (nType) {
		case NONP2P:
			if (mbNonP2PProxyExist) {
				try {
					Class vinfoClass = Class.forName("");
					Method instanceMethod = vinfoClass.getMethod("GetvinfoCGI");
					vinfo = (IGetvinfoCGI) instanceMethod.invoke(null);
				} catch (Exception e) {
				}
				break;
			}
			// without the non-p2p proxy, fall through to the p2p proxy
		case P2P:
			if (mbP2PProxyExist) {
				try {
					Class vinfoClass = Class.forName("");
					Method instanceMethod = vinfoClass.getMethod("GetvinfoCGI");
					vinfo = (IGetvinfoCGI) instanceMethod.invoke(null);
				} catch (Exception e) {
				}
				break;
			}
		default:
			vinfo = null;
			break;
		}
		return vinfo;
	}

	/**
	 * 创建一个 record切换辅助类
	 */
	public static IRecordSwitchHelper createRecordSwitchHelper(int netType) {
		// Mirrors getFacade but calls a static method named RecordSwitchHelper. Unknown types and
		// reflection failures return null.
		IRecordSwitchHelper helper = null;
		switch (netType) {
		case P2P:
			if (mbP2PProxyExist == false) {
				return null;
			}
			try {
				Class downloadFacadeClass = Class
						.forName("com.tencent.p2pproxy.RecordSwitchHelper");
				Method instanceMethod = downloadFacadeClass
						.getMethod("RecordSwitchHelper");
				helper = (IRecordSwitchHelper) instanceMethod.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case NONP2P:
			if (mbNonP2PProxyExist == false) {
				return null;
			}
			try {
				Class downloadFacadeClass = Class
						.forName("com.tencent.nonp2pproxy.RecordSwitchHelper");
				Method instanceMethod = downloadFacadeClass
						.getMethod("RecordSwitchHelper");
				helper = (IRecordSwitchHelper) instanceMethod.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return helper;
	}

	public static String makeDownloadRecordId(String vid, String format) {
		String id = "";
		// Builds vid.format; for example, vid abc with format mp4 gives abc.mp4. If either part is
		// null or empty, the result is an empty string and the inputs are logged.
		if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(format)) {
			id = vid + "." + format;
		} else {
			LogUtil.printTag(TAG, 377,
					10, TAG, String.format("vid = %s, format = %s", vid, format));
		}
		return id;
	}

	/**
	 * Also notifies the shared AutoFacade, creating it on first use. A later setServerConfig can
	 * overwrite mPreferP2P again.
	 */
	public synchronized static void setPreferP2P(boolean bPreferP2P) {
		if (bPreferP2P) {
			mPreferP2P = 1;
			getAutoFacade().pushEvent(17);
		} else {
			mPreferP2P = 0;
			getAutoFacade().pushEvent(18);
		}
	}

	public synchronized static boolean getMPreferP2P() {
		// Answers from the current selection, not from mPreferP2P.
		if (mCurrentSelectType == P2P) {
			return true;
		} else {
			return false;
		}
	}

	public synchronized static void setCurrentSelectType(int type) {
		mCurrentSelectType = type;
	}

	public synchronized static int getCurrentSelectType() {
		return mCurrentSelectType;
	}

	public synchronized static String getCurrentVersion() {
		// Returns the empty string when the current type has no loadable facade, including
		// JAVA_DW_LIB.
		return getFacade(mCurrentSelectType) != null ? getFacade(
				mCurrentSelectType).getVersion() : "";
	}

	public synchronized static String getCurrentP2PProxyVersion() {
		return getFacade(FacadeFactory.P2P) != null ? getFacade(
				FacadeFactory.P2P).getVersion() : "";
	}

	/**
	 * 根据离线下载规则，动态选择下载库
	 * 
	 * @return 对应的下载库
	 */
	public synchronized static IDownloadFacade selectOfflineType() {
		IDownloadFacade df = null;
		// Tries P2P when offline use allows it, then non-P2P, then P2P regardless, and last
		// JAVA_DW_LIB, which getFacade maps to null.
		if (mOfflineUseP2P == 1 && mbP2PProxyExist) {
			df = getFacade(P2P);
		} else if (mbNonP2PProxyExist) {
			df = getFacade(NONP2P);
		} else if (mbP2PProxyExist) {
			df = getFacade(P2P);
		} else {
			df = getFacade(JAVA_DW_LIB);
		}
		return df;
	}

	/**
	 * 选择下载库，P2P内核不存在时使用java下载库
	 * 
	 * @return 对应的下载库
	 */
	public synchronized static IDownloadFacade selectType(String vid,
			String format, String charge) {
		IDownloadFacade df;
		// vid, format and charge are not consulted; only P2P availability decides. The choice is
		// also stored for the URL and version getters.
		if (mbP2PProxyExist) {
			mCurrentSelectType = P2P;
			df = getFacade(P2P);
		} else {
			mCurrentSelectType = JAVA_DW_LIB;
			df = getFacade(JAVA_DW_LIB);
		}

		return df;
	}

	public synchronized static IDownloadFacade getAutoFacade() {
		if (mAutoFacade == null) {
			mAutoFacade = new AutoFacade();
		}

		return mAutoFacade;
	}

	public static int getCurrentBatteryLevel() {
		return mCurrentBatteryLevel;
	}

	public static void setCurrentBatteryLevel(int level) {
		FacadeFactory.mCurrentBatteryLevel = level;
	}

	public static int getCkeyVer() {
		return ckeyVer;
	}

	public synchronized static String getCurrentPlayURL() {
		return getFacade(mCurrentSelectType) != null ? getFacade(
				mCurrentSelectType).getCurrentPlayCDNURL() : "";
	}

	private static int getVerNum(String ver) {
		int nVerMinNum = 0;

		if (ver == null || ver.trim().length() == 0) {
			return nVerMinNum;
		}
		String[] strVerNums = ver.split("[.]");
		// Only the last segment counts, so 2.0.115 gives 115. A string without dots is parsed
		// whole, and a non-numeric segment throws NumberFormatException to the caller.
		if (strVerNums != null && strVerNums.length > 0) {
			nVerMinNum = Integer.parseInt(strVerNums[strVerNums.length - 1]);
		}
		return nVerMinNum;
	}

	public static boolean isExistP2pOrNonp2pproxy() {
		return (mbP2PProxyExist || mbNonP2PProxyExist);
	}
}
