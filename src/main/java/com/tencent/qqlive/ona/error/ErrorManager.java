/*
 * Maps server error identifiers (error type, module id, error code) to user-facing tip texts and
 * display settings, loaded from JSON. initLazy parses the bundled raw resource on a worker thread,
 * then either a cached copy whose time_stamp is still in the future or a fresh HTTP response,
 * which is also written back to the cache. Each parsed entry becomes a ShowInfo, stored once in a
 * shared list, while errCodeHashMap maps string keys to list indexes under the ErrorManager.class
 * lock. Lookups try the most specific key first and fall back to broader keys or default texts.
 * init must run before initLazy, because initLazy sets isInit and a later init then skips loading
 * the default tips and creating the shower.
 */
package com.tencent.qqlive.ona.error;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.protocol.HttpGetManager;
import com.tencent.videopioneer.ona.protocol.IHttpGetTaskListener;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.qqlive.ona.utils.QQLiveLog;
import com.tencent.videopioneer.ona.error.ErrorShowType;
import com.tencent.videopioneer.ona.error.QQLiveException;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.FsCache;
import com.tencent.videopioneer.ona.utils.TencentVideo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorManager {
	private static final String TAG = "ErrorManager";

	/**
	 * Text returned by getErrorTip(moduleId, errorCode) when neither error type has a matching
	 * tip; it stays empty until init loads it.
	 */
	static private String unKnowError = "";

	// 错误统一处理类型
	public static final int EXTERNAL_CGI_ERROR = 0; // 应用层错误类型 ，主要是一些后台错误，或者服务不可用之类
	public static final int INTERNAL_MODULE_ERROR = 1;// 客户端内部模块错误类型

	// 视频版权的错误码
	public static final int ERROR_COPYRIGHT_LIMIT = 8002;
	public static final int ERROR_IP_FORBIDDEN_SUB = 8001;
	private static final int ERROR_IP_FORBIDDEN = 80;
	private static final int MODULE_GETVINFO = 101;
	private static final int PLAYER_MODULE = 121;
	private static final int PLAYER_INTERNAL = 122;
	/**
	 * The four key shapes are "type.module.code", "c.type.module", "m.type.code" and "d.type"; the
	 * prefixes keep the shorter shapes from colliding with one another.
	 */
	private static final String KEY_PREFIX_DEFAULT = "d.";
	private static final String KEY_PREFIX_WITHOUT_CODE = "c.";
	private static final String KEY_PREFIX_WITHOUT_MODULEID = "m.";
	private static final String KEY_SEPARATOR = ".";
	/**
	 * Toast tips are looked up as an internal exception with this module id and error type.
	 */
	private static final int TOAST_TIPS_MODULE_ID = 9999;
	private static final int TOAST_TIPS_ERROR_TYPE = 0;

	/**
	 * Fallback text for getPlayerErrorTip; it stays empty until init runs.
	 */
	static private String PlayerDefaultTip = "";

	/**
	 * 
	 * 参数错误类型
	 * 
	 */
	public static class ParameterErrorCode {
		public static final int INVALID_CID = 1;// CID过滤
		public static final int INVALID_VID = 2;// VID过滤
		public static final int INVALID_LID = 3;// LID过滤
		public static final int INVALID_PID = 4;// PID过滤
		public static final int DEFAULT = 0;// 默认错误
		public static final int INVALID_TOPIC_ID = 5;// 主题topicid异常CID过滤
		public static final int INVALID_PROGRAM_TYPE = 6;// 节目类型异常
	}

	/**
	 * 内部配置的错误码信息
	 */
	private static volatile HashMap<String, Integer> errCodeHashMap = new HashMap<String, Integer>();

	/**
	 * Doubles as the FsCache key for the downloaded JSON, so the request URL and the cache entry
	 * stay tied together.
	 */
	static String GET_ERROR_CODE_CGI = "http://" + System.getProperty("videopioneer.cgi.host", "cgi.video.example") + "/commdatav2?cmd=29"
			+ TencentVideo.UrlBuilder.specialSuffix(3);

	private static ErrorShower exceptionShower;
	/**
	 * Holds each distinct ShowInfo once; errCodeHashMap stores indexes into this list, so entries
	 * are only appended and never removed or reordered.
	 */
	private static List<ShowInfo> exceptionShowInfoList = new ArrayList<ShowInfo>();

	private static boolean isInit = false;

	public static boolean isInitialized() {
		return isInit;
	}

	/**
	 * 初始化默认提示语和错误展示器
	 * 
	 * @param context
	 */
	public static synchronized void init(Context context) {

		try {
			// Guarded by isInit, so a call after initLazy has set the flag leaves both tips and
			// the shower unset.
			if (!ErrorManager.isInit) {
				ErrorManager.PlayerDefaultTip = context.getString(R.string.unknow_error_two);
				ErrorManager.unKnowError = context.getString(R.string.unknow_error);
				ErrorManager.exceptionShower = new ErrorShower(QQLiveApplication.getAppContext(), new IShowerLisener() {

					@Override
					public void OnExceptionCallback(ShowInfo einfo, int buttonid, Object object) {
						
					}

				},(IErrorPage) null);
			}
		} catch (Throwable e) {
			QQLiveLog.e(TAG, e);
		}

	}

	/**
	 * 从线上获取最新的错误码文件并进行懒加载
	 * 
	 * @param context
	 */
	public static synchronized void initLazy(final Context context) {

		if (!isInit) {
			TempThreadManager.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					try {
						// The bundled file is parsed first, so cached or downloaded entries with
						// the same keys overwrite it through HashMap.put.
						String bundledJson = readLocalErrorCode(context);
						parse(bundledJson);
						// 如果从fscache 中余缓存失效，就去后台CGTI入口获取文件
						boolean isNeedUpdateCache = true;
						String errCodeJson = FsCache.getInstance().get(GET_ERROR_CODE_CGI);
						if (errCodeJson != null) {
							// parse both fills the map and returns the time_stamp of the cached
							// JSON, which is used here as the cache expiry in milliseconds.
							long nextUpdateTime = ErrorManager.parse(errCodeJson);

							// A missing time_stamp gives 0, which is always in the past, so the
							// network request is made.
							if (nextUpdateTime > System.currentTimeMillis()) {
								isNeedUpdateCache = false;
							}
						}

						if (isNeedUpdateCache) {
							HttpGetManager.getInstance().sendRequest(GET_ERROR_CODE_CGI, new IHttpGetTaskListener() {
								@Override
								public void onFinish(int requestId, int errCode, byte[] responseData) {

									String jsonStr = new String(responseData);
									// The response is stripped before parsing and caching, so the
									// cached copy is plain JSON the next time it is read.
									jsonStr = escapeQZOutputJson(jsonStr);
									ErrorManager.parse(jsonStr);
									if (jsonStr != null && jsonStr.trim().length() > 0) {

										FsCache.getInstance().put(GET_ERROR_CODE_CGI, jsonStr);
									}
								}
							});
						}

					} catch (Exception e) {
						QQLiveLog.e(TAG, e);
					}
				}

			});
			// Set as soon as the task is queued, not when loading finishes, so a second call never
			// schedules a second load even if the first one fails.
			isInit = true;
		}

	}

	/**
	 * 去除前段的 QZOutputJson= 字符串
	 * 
	 * @param jsonStr
	 * @return
	 */
	static String escapeQZOutputJson(final String jsonStr) {
		String ret = null;
		if (jsonStr != null) {
			// replaceFirst treats its first argument as a regular expression, but this pattern has
			// no special characters, so only the first literal occurrence is removed wherever it
			// appears.
			ret = jsonStr.replaceFirst("QZOutputJson=", "");
		}
		return ret;
	}

	/**
	 * 读取本地的 错误码配置json数据字符串
	 * 
	 * @param context
	 * @return
	 */
	static String readLocalErrorCode(Context context) {

		Resources res = context.getResources();
		InputStream in = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		try {
			in = res.openRawResource(R.raw.error_code);
			// Each line is re-joined with a newline, so the JSON text keeps its layout; on any
			// read error whatever was read so far is returned, and an empty result is ignored by
			// parse.
			br = new BufferedReader(new InputStreamReader(in, CHARSET));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (Resources.NotFoundException e) {
			QQLiveLog.d(TAG, e.toString());
		} catch (UnsupportedEncodingException e) {
			QQLiveLog.d(TAG, e.toString());
		} catch (Exception e) {
			QQLiveLog.d(TAG, e.toString());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				QQLiveLog.d(TAG, e.toString());
			}
		}

		return sb.toString();
	}

	private static final String CHARSET = "UTF-8";

	/**
	 * 解析Json串
	 * 
	 * @param inputStr
	 * @return 缓存失效时间 (time_stamp 字段)
	 */
	static long parse(String inputStr) {

		long nextUpdateTime = 0;
		// Returns 0 for empty input, a missing or non-zero "ret", a missing time_stamp, or
		// malformed JSON.
		if (TextUtils.isEmpty(inputStr)) {
			QQLiveLog.d(TAG, "parse input null");
		} else {
			try {
				JSONObject getout = new JSONObject(inputStr);
				if (getout.has("ret")) {
					int ret = getout.getInt("ret");
					if (ret == 0) {
						if (getout.has("time_stamp")) {
							nextUpdateTime = getout.getLong("time_stamp");
						}
						if (getout.has("codelist")) {
							JSONArray codeListJson = getout.getJSONArray("codelist");
							// Reused for every entry and cleared at the start of each one, so
							// codes from one entry never reach the next.
							List<Integer> codelist = new ArrayList<Integer>();
							for (int i = 0; i < codeListJson.length(); i++) {
								String c_type = "";
								String c_module = "";
								String c_code = "";
								String c_detail = "";
								String c_showtype = "";
								String c_title = "";
								List<Integer> c_buttonkeys = new ArrayList<Integer>(2);
								List<String> c_buttontexts = new ArrayList<String>(2);
								codelist.clear();
								try {
									JSONObject jb = codeListJson.getJSONObject(i);
									if (jb.has("c_type")) {
										c_type = jb.getString("c_type");
									}
									if (jb.has("c_module")) {
										c_module = jb.getString("c_module");
									}
									if (jb.has("c_code")) {
										c_code = jb.getString("c_code");
									}
									if (jb.has("c_detail")) {
										c_detail = jb.getString("c_detail");
									}
									if (jb.has("c_showtype")) {
										c_showtype = jb.getString("c_showtype");
									}
									if (jb.has("c_title")) {
										c_title = jb.getString("c_title");
									}
									if (jb.has("c_codes")) {
										JSONArray codeList = jb.getJSONArray("c_codes");
										if (codeList != null) {
											for (int j = 0; j < codeList.length(); j++) {
												// Codes may be given as strings with spaces, such as
												// " 80", which are trimmed before parsing; a value
												// that is not a number aborts only this entry.
												codelist.add(Integer.parseInt(codeList.getString(j).trim()));
											}
										}
									}

									if (jb.has("c_buttonkeys")) {
										JSONArray codeList = jb.getJSONArray("c_buttonkeys");
										if (codeList != null) {
											for (int j = 0; j < codeList.length(); j++) {
												c_buttonkeys.add(Integer.parseInt(codeList.getString(j).trim()));
											}
										}
									}
									if (jb.has("c_buttontexts")) {
										JSONArray codeList = jb.getJSONArray("c_buttontexts");
										if (codeList != null) {
											for (int j = 0; j < codeList.length(); j++) {
												c_buttontexts.add(codeList.getString(j));
											}
										}
									}

									synchronized (ErrorManager.class) {
									// Entries with an empty c_type or c_detail are skipped, since
									// no key or no text could be built from them.
									if (TextUtils.isEmpty(c_type)) {

									} else if (TextUtils.isEmpty(c_detail)) {

									} else if (!TextUtils.isEmpty(c_module)) {
										// With a module id, a single c_code gives a full key, a
										// c_codes list gives one full key per code, and neither
										// gives the module-wide key; for example type 0, module
										// 101 and code 80 map to "0.101.80".
										if (!TextUtils.isEmpty(c_code)) {
											errCodeHashMap.put(
													getKey(Integer.parseInt(c_type.trim()),
															Integer.parseInt(c_module.trim()),
															Integer.parseInt(c_code.trim())),
													indexOfPutTips(new ShowInfo(ErrorShowType.valueOfString(c_showtype),
															c_detail, c_title, c_buttonkeys, c_buttontexts)));
										} else if (!Utils.isEmpty(codelist)) {
											for (int ecode : codelist) {
												errCodeHashMap.put(
														getKey(Integer.parseInt(c_type.trim()),
																Integer.parseInt(c_module.trim()), ecode),
														indexOfPutTips(new ShowInfo(
																ErrorShowType.valueOfString(c_showtype), c_detail,
																c_title, c_buttonkeys, c_buttontexts)));
											}
										} else {
											errCodeHashMap.put(
													getKeyWithoutCode(Integer.parseInt(c_type.trim()),
															Integer.parseInt(c_module.trim())),
													indexOfPutTips(new ShowInfo(ErrorShowType.valueOfString(c_showtype),
															c_detail, c_title, c_buttonkeys, c_buttontexts)));
										}
									} else {
										// Without a module id, the same choice yields
										// "m.type.code" keys per code, or the type-wide "d.type"
										// key when no code is given at all.
										if (!TextUtils.isEmpty(c_code)) {
											errCodeHashMap.put(
													getKeyWithoutModuleId(Integer.parseInt(c_type.trim()),
															Integer.parseInt(c_code.trim())),
													indexOfPutTips(new ShowInfo(ErrorShowType.valueOfString(c_showtype),
															c_detail, c_title, c_buttonkeys, c_buttontexts)));
										} else if (!Utils.isEmpty(codelist)) {											
											for(int ecode:codelist){
												errCodeHashMap.put(
														getKeyWithoutModuleId(Integer.parseInt(c_type.trim()),
																ecode),
														indexOfPutTips(new ShowInfo(
																ErrorShowType.valueOfString(c_showtype), c_detail,
																c_title, c_buttonkeys, c_buttontexts)));
											}
										} else {
											errCodeHashMap.put(getKeyDefault(Integer.parseInt(c_type.trim())),
													indexOfPutTips(new ShowInfo(ErrorShowType.valueOfString(c_showtype),
															c_detail, c_title, c_buttonkeys, c_buttontexts)));

										}
									}
									}
								} catch (NumberFormatException e) {
									// In debug builds a bad entry stops parsing with an exception;
									// otherwise it is silently skipped and the loop continues with
									// the next entry.
									if (QQLiveLog.isDebug()) {
										throw new IllegalArgumentException("错误统一处理类参数解析不合法!", e);
									}
								} catch (NullPointerException e) {
									if (QQLiveLog.isDebug()) {
										throw new IllegalArgumentException("错误统一处理类参数解析不合法!", e);
									}
								}
							}
						}
					} else {
						QQLiveLog.d(TAG, "parse input ret:" + ret);
					}
				}
			} catch (JSONException e) {
				QQLiveLog.e(TAG, e.toString());
			}
		}

		return nextUpdateTime;
	}

	private static String getKey(int errorType, int moduleId, int errorCode) {
		return new StringBuilder().append(errorType).append(KEY_SEPARATOR).append(moduleId).append(KEY_SEPARATOR)
				.append(errorCode).toString();
	}

	private static String getKeyWithoutCode(int errorType, int moduleId) {
		return KEY_PREFIX_WITHOUT_CODE + errorType + KEY_SEPARATOR + moduleId;
	}

	private static String getKeyWithoutModuleId(int errorType, int errorCode) {
		return KEY_PREFIX_WITHOUT_MODULEID + errorType + KEY_SEPARATOR + errorCode;
	}

	private static String getKeyDefault(int errorType) {
		return KEY_PREFIX_DEFAULT + errorType;
	}

	/**
	 * 错误码后面加上错误码，方便定位问题
	 * 
	 * @param errorCode
	 * @return
	 */
	private static String getCodeTips(int moduleId, int errorCode) {
		// For example, module 101 and code 80 give "(101.80)", which is appended to tips to
		// identify the source.
		return "(" + moduleId + KEY_SEPARATOR + errorCode + ")";
	}

	/**
	 * Duplicates are detected with ShowInfo.equals, so identical tips share one index; runs under
	 * the class lock, which is re-entrant from parse's synchronized block.
	 */
	private static synchronized int indexOfPutTips(ShowInfo exceptionShowInfo) {
		if (exceptionShowInfoList == null) {
			exceptionShowInfoList = new ArrayList<ShowInfo>();
		}
		int index = exceptionShowInfoList.indexOf(exceptionShowInfo);
		if (index < 0) {
			exceptionShowInfoList.add(exceptionShowInfo);
			index = exceptionShowInfoList.size() - 1;
		}
		return index;
	}

	public static ShowInfo getShowInfo(int errorCode) {
		return getShowInfo(new QQLiveException(errorCode));
	}

	public static ShowInfo getShowInfo(int errorType, int errorCode) {
		return getShowInfo(new QQLiveException(errorType, errorCode));
	}

	public static ShowInfo getShowInfo(int moduleId, int errorType, int errorCode) {
		return getShowInfo(new QQLiveException(moduleId, errorType, errorCode));
	}

	/**
	 * A null exception throws in debug builds and returns null otherwise; for any other input
	 * doShowInfo never returns null, so the result is built by ShowInfo.fromQQLiveException.
	 */
	public static ShowInfo getShowInfo(QQLiveException e) {
		ShowInfo showInfo = null;
		if (e == null) {
			if (QQLiveLog.isDebug()) {
				throw new IllegalArgumentException("ErrorManager:getShowInfo,参数不能为null!");
			}
		} else {
			ShowInfo exceptionShowInfo = doShowInfo(e.getErrorType(), e.getModuleId(), e.getErrorCode());
			if (exceptionShowInfo != null) {
				showInfo = ShowInfo.fromQQLiveException(exceptionShowInfo, e);
			}
		}
		return showInfo;
	}

	/**
	 * Lookup order: full key, then type and module, then type and code, then type alone, and
	 * finally the app's default error-page text.
	 */
	private static ShowInfo doShowInfo(int errorType, int moduleId, int errorCode) {

		ShowInfo exceptionShowInfo = getShowInfo(getKey(errorType, moduleId, errorCode));
		// 如果无明确的错误提示，就用moduleId+errType描述的信息
		if (exceptionShowInfo == null) {
			exceptionShowInfo = getShowInfo(getKeyWithoutCode(errorType, moduleId));
		}

		// 只有errorCode描述
		if (exceptionShowInfo == null) {
			exceptionShowInfo = getShowInfo(getKeyWithoutModuleId(errorType, errorCode));
		}
		// 如果仍然无明确提示，就用默认针对类别的提示
		if (exceptionShowInfo == null) {
			exceptionShowInfo = getShowInfo(getKeyDefault(errorType));
		}
		if (exceptionShowInfo == null) {
			exceptionShowInfo = new ShowInfo(ErrorShowType.ErrorPage,
					QQLiveApplication.getAppContext().getResources().getString(R.string.error_tips_default), "", null,
					null);

		}
		return exceptionShowInfo;
	}

	private static ShowInfo getShowInfo(String key) {
		ShowInfo exceptionShowInfo = null;
		if (TextUtils.isEmpty(key)) {}else{
			Integer index = null;
			synchronized (ErrorManager.class) {
			if (errCodeHashMap != null) {
				index = errCodeHashMap.get(key);
			}
			// Checks the index against the list size before reading, so a stale or negative index
			// yields null instead of an exception.
			if (index != null && index > -1 && index < exceptionShowInfoList.size()) {
				exceptionShowInfo = exceptionShowInfoList.get(index);
			}
			}
		}

		return exceptionShowInfo;
	}

	/**
	 * 按照类型，模块和错误码匹配提示语，这里仅仅是返回一个字符串
	 * 
	 * @param errorType
	 * @param moduleId
	 * @param errorCode
	 * @return
	 */
	public static String getErrorTip(int errorType, int moduleId, int errorCode) {
		String tips = null;
		String key;

		if (errCodeHashMap == null) {
			init(QQLiveApplication.getAppContext());
		} else {
			key = getKey(errorType, moduleId, errorCode);
			synchronized (ErrorManager.class) {
			Integer index = errCodeHashMap.get(key);
			if (index != null && index < exceptionShowInfoList.size()) {
				ShowInfo exceptionShowInfo = exceptionShowInfoList.get(index);
				if (exceptionShowInfo != null) {
					tips = exceptionShowInfo.getDetail();
				}
			}
			}
		}

		String temp = getCodeTips(moduleId, errorCode);
		// The suffix is not added again if the detail already ends with it, such as text that was
		// itself produced by this method.
		if (tips != null && !tips.endsWith(temp)) {
			tips += temp;
		}
		return tips;
	}
	
	public static boolean isIpForbiddenError(int moduleId, int errorCode) {
		// True only for module 101 with code 80; 8001 and 8002 are not checked here.
		if (moduleId == MODULE_GETVINFO && errorCode == ERROR_IP_FORBIDDEN) {
			return true;
		}
		return false;
	}

	public static String getPlayerErrorTip(int moduleId, int errorCode) {

		// Modules 121 and 122 are looked up as internal errors, and all other modules as external
		// errors.
		if (moduleId == PLAYER_MODULE || moduleId == PLAYER_INTERNAL) {

			return getErrorTip(INTERNAL_MODULE_ERROR, moduleId, errorCode, PlayerDefaultTip);

		}

		return getErrorTip(EXTERNAL_CGI_ERROR, moduleId, errorCode, PlayerDefaultTip);

	}

	public static String getErrorTip(int errorType, int moduleId, int errorCode, String defaultTip) {
		String msgTip = ErrorManager.getErrorTip(errorType, moduleId, errorCode);
		// A missing tip, or one that holds nothing but the code suffix, is replaced by defaultTip
		// plus the suffix, so an empty defaultTip still yields "(module.code)".
		if (msgTip == null || msgTip.equals(getCodeTips(moduleId, errorCode))) {
			msgTip = defaultTip + getCodeTips(moduleId, errorCode);
		}
		return msgTip;
	}

	/**
	 * 默认类型错误提示
	 * 
	 * @param moduleId
	 * @param errorCode
	 * @return
	 */
	public static String getErrorTip(int moduleId, int errorCode) {

		// Tries the external type first; if nothing usable is found, the internal type is tried
		// with unKnowError as the fallback, for example giving unKnowError + "(101.80)".
		String msgTip = ErrorManager.getErrorTip(EXTERNAL_CGI_ERROR, moduleId, errorCode);
		if (Utils.isEmpty(msgTip) || msgTip.equalsIgnoreCase(getCodeTips(moduleId, errorCode))) {
			msgTip = ErrorManager.getErrorTip(INTERNAL_MODULE_ERROR, moduleId, errorCode, unKnowError);
		}
		return msgTip;
	}

	public static void showInputErrorTips(int errorCode) {
		// The constructor arguments are module id 9999, then error type 0, matching the order used
		// by getShowInfo(moduleId, errorType, errorCode).
		ShowInfo exceptionShowInfo = ErrorManager.getShowInfo(new QQLiveException(TOAST_TIPS_MODULE_ID,
				TOAST_TIPS_ERROR_TYPE, errorCode));
		// The shower is created only by init, so before that the tip is looked up but nothing is
		// shown.
		if (ErrorManager.exceptionShower != null) {
			ErrorManager.exceptionShower.show(exceptionShowInfo, null);
		}
	}

}
