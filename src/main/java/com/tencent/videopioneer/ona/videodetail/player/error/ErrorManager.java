/*
 * Maps an error type, module id and error code to display info (ExceptionShowInfo) and builds tip
 * strings from it. The map is filled first from a bundled raw JSON resource and then from a cached
 * network response. init runs once and parses both sources on a background thread. parse stores
 * each entry's info in a shared list and maps string keys to list indexes. Lookups try the full
 * key first, then a key without the code, then one without the module, then a per-type default
 * key. The tip methods append "(module.code)" and fall back to a default string when nothing
 * matches.
 */
package com.tencent.videopioneer.ona.videodetail.player.error;

import com.tencent.videopioneer.ona.error.ErrorShowType;
import com.tencent.videopioneer.ona.error.QQLiveException;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FsCache;
import com.tencent.videopioneer.ona.utils.TencentVideo;
import com.tencent.qqlive.ona.utils.Utils;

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

/**
 * 错误信息管理器，根据错误信息传进的错误类型（内部 | 外部），错误码，模块id来获取对应错误的信息
 * <p/>
 * 错误码获取顺序是优先从本地资源（error_code）中解析，再从网络cgi的缓存中更新
 */
public class ErrorManager {
    private final static String TAG = "ErrorManager";
    /* 内部模块错误 */
    public static final int INTERNAL_MODULE_ERROR = 1;
    /**
     * errType value for server interface errors; getErrorTip(int,int) tries this type before
     * INTERNAL_MODULE_ERROR.
     */
    public static final int EXTERNAL_CGI_ERROR = 0;

    /* IP被封错误码 */
    public static final int ERROR_COPYRIGHT_LIMIT = 8002;
    public static final int ERROR_IP_FORBIDDEN_SUB = 8001;
    /**
     * Read only by isIpForbiddenError, which matches it together with MODULE_GETVINFO.
     */
    private static final int ERROR_IP_FORBIDDEN = 80;

    /* 模块ID */
    private static final int MODULE_GETVINFO = 101;
    /**
     * getPlayerErrorTip treats these two module ids as internal errors and every other module as
     * external.
     */
    private static final int PLAYER_MODULE = 121;
    private static final int PLAYER_INTERNAL = 122;

    /**
     * Passed with the input error code to QQLiveException in showInputErrorTips, so that toast
     * texts come from the same table.
     */
    private static final int TOAST_TIPS_MODULE_ID = 9999;
    private static final int TOAST_TIPS_ERROR_TYPE = 0;

    /**
     * Partial keys carry distinct prefixes. Without them, "type.module" and "type.code" would both
     * be two-part keys and could overwrite each other. A prefixed key can also never equal a
     * three-part full key.
     */
    private static final String KEY_SEPARATOR = ".";     // 分隔符
    private static final String KEY_PREFIX_DEFAULT = "d.";  // 全默认的前缀
    private static final String KEY_PREFIX_WITHOUT_MODULEID = "m."; // 没有模块id的前缀
    private static final String KEY_PREFIX_WITHOUT_CODE = "c.";     // 没有错误码的前缀

    /* 错误码选择标识 */
    public static class ParameterErrorCode {
        public static final int DEFAULT = 0;
        public static final int INVALID_CID = 1;
        public static final int INVALID_VID = 2;
        public static final int INVALID_LID = 3;
        public static final int INVALID_PID = 4;
        public static final int INVALID_TOPIC_ID = 5;
        public static final int INVALID_PROGRAM_TYPE = 6;
    }

    // 错误码获取cgi
    private static String GET_ERROR_CODE_CGI = "http://cgi.example/commdatav2?cmd=29" + TencentVideo.UrlBuilder.specialSuffix(3);
    // 缺省的错误码
    private static String PlayerDefaultTip = "";
    /**
     * Both default texts stay empty until init loads them from string resources. Before that, a
     * fallback tip is just the code part, e.g. "(121.5)".
     */
    private static String unKnowError = "";
    // 错误码映射关系
    private static volatile HashMap<String, Integer> errCodeHashMap = new HashMap<String, Integer>();
    // 缓存tips信息
    private static List<ExceptionShowInfo> exceptionShowInfoList = new ArrayList<ExceptionShowInfo>();

    /**
     * Created in init; showInputErrorTips shows nothing while this is still null.
     */
    private static ExceptionShower exceptionShower;
    private static final String CHARSET = "UTF-8";

    /**
     * Set as soon as the background parse is queued, not when it finishes, so isInitialized can be
     * true while the map is still empty.
     */
    private static boolean isInit = false;

    /**
     * @return the isInit
     */
    public static boolean isInitialized() {
        return isInit;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static synchronized void init(final Context context) {
        try {
            // The flag and the class-level lock make every call after the first one do nothing.
            if (!isInit) {
                // The default strings are read on the calling thread; only the JSON parsing is
                // moved off it.
                PlayerDefaultTip = context.getString(R.string.unknow_error_two);
                unKnowError = context.getString(R.string.unknow_error);
                exceptionShower = new ExceptionShower(ApplicationWrapper.getAppContext(), new ExceptionShowerLisener() {

                    @Override
                    public void OnExceptionMessageCallback(ExceptionShowInfo exceptionShowInfo, int event, Object id) {

                    }
                }, (IErrorPage) null);

                // The bundled table is parsed before the cached network copy. For a key present in
                // both, the cached entry is written last and wins.
                TempThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 解析本地错误码
                            String localErrorCodeStr = readLocalErrorCode(context);
                            long localDate = parse(localErrorCodeStr);

                            // 解析从网络获取的错误码
                            String cacheData = FsCache.getInstance().get(GET_ERROR_CODE_CGI);
                            // With no cached network copy, only the bundled table is used.
                            if (null != cacheData) {
                                parse(cacheData);
                                long now = System.currentTimeMillis();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                // Set right after scheduling, so a later call with an empty map (see getErrorTip)
                // will not queue the parse again.
                isInit = true;
            }
        } catch (Throwable e) {
        }
    }

    private static String escapeQZOutputJson(String str) {
        String result = null;
        if (null != str) {
            result = str.replaceFirst("QZOutputJson=", "");
        }
        return result;
    }

    /**
     * Joins the raw resource's lines into one string with '\n' after each line. If the resource is
     * missing or a read fails, it returns whatever was read so far, possibly "". parse treats an
     * empty string as nothing to do.
     */
    private static String readLocalErrorCode(Context context) {
        InputStream in = null;
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer();

        try {
            in = context.getResources().openRawResource(R.raw.error_code);
            br = new BufferedReader(new InputStreamReader(in, CHARSET));

            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
        } catch (Resources.NotFoundException e) {

        } catch (UnsupportedEncodingException e) {

        } catch (Exception e) {

        } catch (Throwable e) {
            throw e;
        } finally {
            // Both the stream and its reader are closed in finally, whether or not reading
            // succeeded.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != br) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }

        return sb.toString();
    }

    /**
     * 解析错误码
     *
     * @param resultStr
     * @return
     */
    private static long parse(final String resultStr) {
        // Null or empty input returns timestamp 0 and leaves the map untouched.
        if (TextUtils.isEmpty(resultStr)) return 0;

        long timeStamp = 0;
        JSONObject resultJson;
        try {
            // Expected shape: an object with "ret", an optional "time_stamp" and a "codelist"
            // array of entry objects. Malformed top-level JSON falls through to the outer catch.
            resultJson = new JSONObject(resultStr);
            if (resultJson.has("ret")) {
                // Any ret other than 0 skips the whole code list.
                if (0 == resultJson.getInt("ret")) {
                    if (resultJson.has("time_stamp")) {
                        timeStamp = resultJson.getLong("time_stamp");
                    }
                    if (resultJson.has("codelist")) {
                        final JSONArray errorCodeArray = resultJson.getJSONArray("codelist");
                        String cType, cModule, cCode, cDetail, cShowType, cTitle;
                        List<Integer> buttonKeys = new ArrayList<Integer>(2);
                        List<String> buttonTitles = new ArrayList<String>(2);
                        List<Integer> codes = new ArrayList<Integer>();
                        for (int i = 0; i < errorCodeArray.length(); i++) {
                            // codes is only read inside this iteration, so clearing it is enough.
                            // The button lists are passed to ExceptionShowInfo, so they are
                            // reallocated instead; later items then never append to lists an
                            // earlier item already handed over.
                            codes.clear();
                            // Fields missing from this item read as "", which the key selection
                            // below treats as absent.
                            cType = cModule = cCode = cDetail = cShowType = cTitle = "";
                            buttonKeys = new ArrayList<Integer>(2);
                            buttonTitles = new ArrayList<String>(2);
                            try {
                                JSONObject item = errorCodeArray.getJSONObject(i);
                                /** 错误码类型 0:cgi错误码 ; 1：内部错误码*/
                                if (item.has("c_type")) {
                                    cType = item.getString("c_type");
                                }
                                /** 模块id */
                                if (item.has("c_module")) {
                                    cModule = item.getString("c_module");
                                }
                                /** 错误码 */
                                if (item.has("c_code")) {
                                    cCode = item.getString("c_code");
                                }
                                /** 详细信息 */
                                if (item.has("c_detail")) {
                                    cDetail = item.getString("c_detail");
                                }
                                /** 展示方式 */
                                if (item.has("c_showtype")) {
                                    cShowType = item.getString("c_showtype");
                                }
                                /** 标题 */
                                if (item.has("c_title")) {
                                    cTitle = item.getString("c_title");
                                }
                                /** 错误码集合 */
                                if (item.has("c_codes")) {
                                    JSONArray array = item.getJSONArray("c_codes");
                                    if (null != array) {
                                        for (int j = 0; j < array.length(); j++) {
                                            // Elements are read as strings and trimmed before
                                            // parsing, so "5", " 5" and 5 all give 5. A
                                            // non-numeric element throws NumberFormatException,
                                            // which skips the whole item.
                                            codes.add(Integer.parseInt(array.getString(j).trim()));
                                        }
                                    }
                                }
                                /** 按钮key集合 */
                                if (item.has("c_buttonkeys")) {
                                    JSONArray array = item.getJSONArray("c_buttonkeys");
                                    if (null != array) {
                                        for (int j = 0; j < array.length(); j++) {
                                            buttonKeys.add(Integer.parseInt(array.getString(j).trim()));
                                        }
                                    }
                                }
                                /** 按钮标题集合 */
                                if (item.has("c_buttontexts")) {
                                    JSONArray array = item.getJSONArray("c_buttontexts");
                                    if (null != array) {
                                        for (int j = 0; j < array.length(); j++) {
                                            buttonTitles.add(array.getString(j));
                                        }
                                    }
                                }

                                // Map writes hold the class lock, the same lock the readers take.
                                // indexOfPutTips is static synchronized on the same class, so
                                // calling it here re-enters the held lock.
                                synchronized (ErrorManager.class) {
                                // Items without c_type or c_detail are dropped. With a module:
                                // c_code gives one full key, else each c_codes entry gives a full
                                // key, else one without-code key. Without a module, the same
                                // choice uses without-module keys and ends in the type's default
                                // key. Example: c_type "1", c_module "121", c_codes ["5","6"] maps
                                // "1.121.5" and "1.121.6" to one info.
                                if (!TextUtils.isEmpty(cType)
                                        && !TextUtils.isEmpty(cDetail)) {
                                    if (!TextUtils.isEmpty(cModule)) {
                                        if (!TextUtils.isEmpty(cCode)) {
                                            // c_code takes priority over c_codes. Non-numeric
                                            // type, module or code text throws
                                            // NumberFormatException, which is caught below and
                                            // skips only this item.
                                            errCodeHashMap.put(getKey(Integer.parseInt(cType.trim()),
                                                    Integer.parseInt(cModule.trim()), Integer.parseInt(cCode.trim())), indexOfPutTips(new ExceptionShowInfo(ErrorShowType.valueOfString(cShowType), cDetail, cTitle, buttonKeys, buttonTitles)));
                                        } else {
                                            if (!Utils.isEmpty(codes)) {
                                                for (int code : codes) {
                                                    errCodeHashMap.put(getKey(Integer.parseInt(cType.trim()),
                                                            Integer.parseInt(cModule.trim()), code), indexOfPutTips(new ExceptionShowInfo(ErrorShowType.valueOfString(cShowType), cDetail, cTitle, buttonKeys, buttonTitles)));
                                                }
                                            } else {
                                                // Covers every code of this type and module that has
                                                // no entry of its own, as the second lookup step in
                                                // getShowInfo.
                                                errCodeHashMap.put(getKeyWithoutCode(Integer.parseInt(cType.trim()),
                                                        Integer.parseInt(cModule.trim())), indexOfPutTips(new ExceptionShowInfo(ErrorShowType.valueOfString(cShowType), cDetail, cTitle, buttonKeys, buttonTitles)));
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(cCode)) {
                                            errCodeHashMap.put(getKeyWithoutModuleId(Integer.parseInt(cType.trim()),
                                                    Integer.parseInt(cCode.trim())), indexOfPutTips(new ExceptionShowInfo(ErrorShowType.valueOfString(cShowType), cDetail, cTitle, buttonKeys, buttonTitles)));
                                        } else {
                                            if (!Utils.isEmpty(codes)) {
                                                for (int code : codes) {
                                                    errCodeHashMap.put(getKeyWithoutModuleId(Integer.parseInt(cType.trim()),
                                                            code), indexOfPutTips(new ExceptionShowInfo(ErrorShowType.valueOfString(cShowType), cDetail, cTitle, buttonKeys, buttonTitles)));
                                                }
                                            } else {
                                                // Last-resort entry for the error type; getShowInfo
                                                // reaches it only after the three more specific keys
                                                // miss.
                                                errCodeHashMap.put(getKeyDefault(Integer.parseInt(cType.trim())), indexOfPutTips(new ExceptionShowInfo(ErrorShowType.valueOfString(cShowType), cDetail, cTitle, buttonKeys, buttonTitles)));
                                            }
                                        }
                                    }
                                }
                                }
                            } catch (NumberFormatException e) {
                            } catch (JSONException e) {
                                // JSON 格式错误时停止解析后续条目
                                break;
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }

        // This is time_stamp from the payload, or 0 when it is absent or ret was not 0.
        return timeStamp;
    }


    /**
     * Full key, e.g. type 1, module 121, code 5 gives "1.121.5".
     */
    private static String getKey(int errType, int modudleId, int errCode) {
        return new StringBuilder(String.valueOf(errType)).append(KEY_SEPARATOR).append(modudleId).append(KEY_SEPARATOR).append(errCode).toString();
    }

    private static String getKeyWithoutCode(int errType, int modudleId) {
        return new StringBuilder(KEY_PREFIX_WITHOUT_CODE).append(errType).append(KEY_SEPARATOR).append(modudleId).toString();
    }

    private static String getKeyWithoutModuleId(int errType, int errCode) {
        return new StringBuilder(KEY_PREFIX_WITHOUT_MODULEID).append(errType).append(KEY_SEPARATOR).append(errCode).toString();
    }

    private static String getKeyDefault(int errType) {
        return new StringBuilder(KEY_PREFIX_DEFAULT).append(errType).toString();
    }

    /**
     * Suffix appended to tips, e.g. module 101, code 80 gives "(101.80)".
     */
    private static String getCodeTips(int modudleId, int errCode) {
        return new StringBuilder("(").append(modudleId).append(".").append(errCode).append(")").toString();
    }

    /**
     * add tips to list if absent, and return its index
     *
     * @param exceptionShowInfo
     */
    private synchronized static int indexOfPutTips(ExceptionShowInfo exceptionShowInfo) {
        if (exceptionShowInfoList == null) {
            exceptionShowInfoList = new ArrayList<ExceptionShowInfo>();
        }

        // indexOf compares with ExceptionShowInfo equality, so an entry equal to one already
        // stored reuses its index. Entries are never removed, so indexes already in the map stay
        // valid.
        int index = exceptionShowInfoList.indexOf(exceptionShowInfo);
        if (index < 0) {
            exceptionShowInfoList.add(exceptionShowInfo);
            index = exceptionShowInfoList.size() - 1;
        }

        return index;
    }

    /**
     * Returns null for a null exception or when no key matches. Otherwise the matched table entry
     * is combined with the exception's own data.
     */
    public static ExceptionShowInfo getShowInfo(QQLiveException e) {
        ExceptionShowInfo showInfo = null;
        if (null != e) {
            ExceptionShowInfo exceptionShowInfo = getShowInfo(e.getErrorType(), e.getModuleId(), e.getErrorCode());
            if (null != exceptionShowInfo) {
                showInfo = ExceptionShowInfo.fromQQLiveException(exceptionShowInfo, e);
            }
        }

        return showInfo;
    }

    /**
     * Most specific key first. Example: type 0, module 101, code 80 tries "0.101.80", "c.0.101",
     * "m.0.80", then "d.0". The first hit wins.
     */
    private static ExceptionShowInfo getShowInfo(int errType, int modudleId, int errCode) {
        ExceptionShowInfo exceptionShowInfo = getShowInfo(getKey(errType, modudleId, errCode));
        if (null == exceptionShowInfo) {
            exceptionShowInfo = getShowInfo(getKeyWithoutCode(errType, modudleId));
        }
        if (null == exceptionShowInfo) {
            exceptionShowInfo = getShowInfo(getKeyWithoutModuleId(errType, errCode));
        }
        if (null == exceptionShowInfo) {
            exceptionShowInfo = getShowInfo(getKeyDefault(errType));
        }
        return exceptionShowInfo;
    }

    /**
     * Returns null for an empty key, an unmapped key or an index outside the list.
     */
    private static ExceptionShowInfo getShowInfo(String key) {
        ExceptionShowInfo exceptionShowInfo = null;
        if (!TextUtils.isEmpty(key)) {
            Integer index = null;
            synchronized (ErrorManager.class) {
            if (null != errCodeHashMap) {
                index = errCodeHashMap.get(key);
            }
            if (index != null) {
                if (-1 < index
                        && index < exceptionShowInfoList.size()) {
                    exceptionShowInfo = exceptionShowInfoList.get(index);
                }
            }
            }
        }
        return exceptionShowInfo;
    }

    /**
     * 从已解析的错误码表中获取对应的错误码提示文本，错误码表为空时触发初始化
     *
     * @param errType
     * @param modudleId
     * @param errCode
     * @return
     */
    public static String getErrorTip(int errType, int modudleId, int errCode) {
        String errorTips = null;
        // An empty map means no table has been parsed yet. init is called instead, doing nothing
        // if it already ran, and this call returns null.
        if (null != errCodeHashMap && 0 < errCodeHashMap.size()) {
            // Only the full key is checked here, not the fallback keys that getShowInfo uses.
            String key = getKey(errType, modudleId, errCode);
            synchronized (ErrorManager.class) {
            Integer index = errCodeHashMap.get(key);
            if (index != null
                    && index < exceptionShowInfoList.size()) {
                ExceptionShowInfo exceptionShowInfo = exceptionShowInfoList.get(index);
                if (null != exceptionShowInfo) {
                    errorTips = exceptionShowInfo.getDetail();
                }
            }
            }
        } else {
            init(ApplicationWrapper.getAppContext());
        }

        String codeTip = getCodeTips(modudleId, errCode);
        // The code suffix is added unless the text already ends with it. Example: "Load failed"
        // for module 101, code 80 becomes "Load failed(101.80)".
        if (null != errorTips && !errorTips.endsWith(codeTip)) {
            errorTips = new StringBuilder(errorTips).append(codeTip).toString();
        }
        // null when the full key had no entry, because the suffix is only added to found text.
        return errorTips;
    }

    /**
     * 判断是否是IP被封错误码
     *
     * @param moduleId
     * @param errCode
     * @return true 是ip被封，false 非ip被封错误码
     */
    public static boolean isIpForbiddenError(int moduleId, int errCode) {
        boolean res = false;
        if (moduleId == MODULE_GETVINFO && errCode == ERROR_IP_FORBIDDEN) {
            res = true;
        }
        return res;
    }

    /**
     * 根据错误类型（内部 | 外部），错误码，模块id来获取对应错误的信息
     *
     * @param moduleId
     * @param errCode
     * @return
     */
    public static String getPlayerErrorTip(int moduleId, int errCode) {
        String errorTips;
        if (moduleId == PLAYER_INTERNAL || moduleId == PLAYER_MODULE) {
            errorTips = getErrorTip(INTERNAL_MODULE_ERROR, moduleId, errCode, PlayerDefaultTip);
        } else {
            errorTips = getErrorTip(EXTERNAL_CGI_ERROR, moduleId, errCode, PlayerDefaultTip);
        }

        return errorTips;
    }


    /**
     * 根据错误类型（内部 | 外部），错误码，模块id来获取对应错误的信息
     *
     * @param errType
     * @param modudleId
     * @param errCode
     * @param defaultTip 默认的提示文本
     * @return
     */
    public static String getErrorTip(int errType, int modudleId, int errCode, String defaultTip) {
        String errorTips = getErrorTip(errType, modudleId, errCode);
        // Falls back when nothing was found or the found detail reduced to just the code suffix.
        // String.valueOf turns a null defaultTip into the text "null".
        if (null == errorTips || errorTips.equals(getCodeTips(modudleId, errCode))) {
            errorTips = new StringBuilder(String.valueOf(defaultTip)).append(getCodeTips(modudleId, errCode)).toString();
        }
        return errorTips;
    }

    /**
     * 提供给上层接口使用
     *
     * @param errCode
     * @return
     */
    public static String getErrorTip(int modudleId, int errCode) {
        // 优先用从外部cgi获取的提示文本
        String errorTips = getErrorTip(EXTERNAL_CGI_ERROR, modudleId, errCode);
        // 没有的话，再使用内部错误码
        if (Utils.isEmpty(errorTips) || errorTips.equalsIgnoreCase(getCodeTips(modudleId, errCode))) {
            // Used when the external lookup gives no text or only the code suffix. The internal
            // lookup then falls back to unKnowError plus the suffix, so the result is never null.
            errorTips = getErrorTip(INTERNAL_MODULE_ERROR, modudleId, errCode, unKnowError);
        }

        return errorTips;
    }

    /**
     * @param errCode 输入信息错误码
     */
    public static void showInputErrorTips(int errCode) {
        // The exception's module, type and code go through the same four-step fallback as
        // getShowInfo(QQLiveException).
        ExceptionShowInfo exceptionShowInfo = ErrorManager.getShowInfo(new QQLiveException(ErrorManager.TOAST_TIPS_MODULE_ID, ErrorManager.TOAST_TIPS_ERROR_TYPE, errCode));
        // Nothing is shown before init has created exceptionShower.
        if (null != exceptionShower)
            exceptionShower.show(exceptionShowInfo, null);
    }
}
