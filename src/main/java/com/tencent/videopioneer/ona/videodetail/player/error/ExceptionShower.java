/*
 * Shows error prompts as a dialog, a toast or an error page, and reports the pressed button or
 * page click back to a listener. show takes or looks up an ExceptionShowInfo, lets an advanced
 * listener suppress it, then dispatches on its show type. Dialogs and error pages are recorded in
 * two index-aligned lists, which dismissShowInfo searches to close them and click handlers update.
 * Error pages come either from one page used for every error or from a map keyed by the
 * exception's module id.
 */
package com.tencent.videopioneer.ona.videodetail.player.error;

import com.tencent.videopioneer.ona.error.QQLiveException;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExceptionShower {
    /**
     * Parallel to displayingExceptionShowInfos: entry i here is the Dialog or IErrorPage on screen
     * for info i, and every add and remove touches both lists at the same index.
     */
    private List<Object> displayingObjs;
    private List<ExceptionShowInfo> displayingExceptionShowInfos;
    private Context mContext;
    private Map<Integer, IErrorPage> mErrorPageMaps;
    private ExceptionShowerLisener mExceptionShowerLisener;
    /**
     * Fallback button key and texts for infos without their own; initDefault fills them once, with
     * the single key 1 and two texts.
     */
    private final List<Integer> defaultKeys = new ArrayList<Integer>(1);
    private final List<String> defaultTexts = new ArrayList<String>(2);
    /**
     * Sentinel key under which the single-page constructor stores its page; isIgnoreModuleId
     * detects that mode by it.
     */
    private static final int IGNORE_MODULE_ID = -3414098;

    /*
     * 单一错误页模式：所有错误都展示在同一个 errorPage 上，不区分模块。
     */
    public ExceptionShower(Context context, ExceptionShowerLisener statusCallBack, IErrorPage errorPage) {
        // With a null context or listener the constructor returns before setting anything, so the
        // display lists stay null.
        if (context == null || statusCallBack == null) return;

        // A null errorPage leaves mErrorPageMaps null.
        if (errorPage != null) {
            Map<Integer, IErrorPage> map = new HashMap<Integer, IErrorPage>();
            map.put(IGNORE_MODULE_ID, errorPage);
            mErrorPageMaps = map;
        }
        this.mContext = context;
        this.mExceptionShowerLisener = statusCallBack;
        initDefault(context);

    }

    /*
     * 按异常的模块 id 从 errorPageMap 中选择展示的错误页。
     */
    public ExceptionShower(Context context, ExceptionShowerLisener statusCallBack, Map<Integer, IErrorPage> errorPageMap) {
        // An empty map is also rejected; a map whose only key is IGNORE_MODULE_ID acts like the
        // single-page constructor.
        if (context == null || statusCallBack == null || Utils.isEmpty(errorPageMap)) return;
        this.mContext = context;
        this.mExceptionShowerLisener = statusCallBack;
        mErrorPageMaps = errorPageMap;
        initDefault(context);
    }

    /**
     * True only when the map holds exactly one entry and its key is the sentinel; any extra entry
     * switches to lookup by module id.
     */
    private boolean isIgnoreModuleId() {
        return !Utils.isEmpty(mErrorPageMaps) && mErrorPageMaps.size() == 1 &&
                mErrorPageMaps.containsKey(IGNORE_MODULE_ID);
    }

    private void initDefault(Context context) {
        defaultKeys.add(1);
        defaultTexts.add(context.getString(R.string.exception_dialog_default_button_text_1));
        defaultTexts.add(context.getString(R.string.cancel));
        displayingExceptionShowInfos = new ArrayList<>();
        displayingObjs = new ArrayList<>();
    }

    /*
     * 通过 ErrorManager 取得 QQLiveException 对应的展示信息后展示。
     */
    public String show(QQLiveException exception, Object targetObj) {
        // ErrorManager maps the exception to its info; a null result makes the other show return
        // null without showing anything.
        ExceptionShowInfo showInfo = ErrorManager.getShowInfo(exception);
        return show(showInfo, targetObj);
    }

    /*
     * 根据 showInfo 的展示类型展示错误信息，返回展示的详情文字。
     */
    public String show(ExceptionShowInfo showInfo, Object targetObj) {
        if (showInfo == null)
            return null;

        boolean finish = false;
        // An AdvancedExceptionShowerLisener sees the currently displayed infos and the new one; if
        // it returns true nothing is shown, but the detail is still returned.
        if (mExceptionShowerLisener != null && mExceptionShowerLisener instanceof AdvancedExceptionShowerLisener) {
            finish = ((AdvancedExceptionShowerLisener)mExceptionShowerLisener).beforeExceptionInfoShow(this.displayingExceptionShowInfos, showInfo);
        }

        if (finish) {
            return showInfo.getDetail();
        }

        // Default goes to the error page. Toasts are not recorded in the display lists, so
        // dismissShowInfo never reaches them.
        switch (showInfo.getShowType()) {
            case Default:
                showDefault(showInfo, targetObj);
                break;
            case Dialog:
                showDialog(showInfo, targetObj);
                break;
            case ErrorPage:
                showErrorPage(showInfo, targetObj);
                break;
            case Toast:
                Toast.makeText(mContext, showInfo.getDetail(), Toast.LENGTH_SHORT).show();
                break;
        }
        return showInfo.getDetail();
    }

    /*
     * 取消与 showInfo 相同的正在展示的错误提示：对话框 dismiss，错误页隐藏 loading。
     */
    public void dismissShowInfo(ExceptionShowInfo showInfo) {
        // Walks backwards so removing entry i does not shift indices still to be visited; every
        // entry equal to showInfo is handled, not only the first.
        for (int i = displayingExceptionShowInfos.size() - 1; i >= 0; i--) {
            if (displayingExceptionShowInfos.get(i).equals(showInfo)) {
                if (i < displayingObjs.size() && displayingObjs.get(i) != null) {
                    Object obj = displayingObjs.get(i);
                    // Dialogs are dismissed, while error pages only have their loading view turned
                    // off; the record is removed either way.
                    if (obj instanceof Dialog) {
                        ((Dialog) obj).dismiss();
                    } else if (obj instanceof IErrorPage) {
                        ((IErrorPage) obj).showLoadingView(false);
                    }
                }
                removeDisplay(i);
            }
        }
    }

    private void showDefault(ExceptionShowInfo showInfo, Object targetObj) {
        showErrorPage(showInfo, targetObj);
    }

    private void showDialog(final ExceptionShowInfo showInfo, final Object targetObj) {
        final List<Integer> list;
        // Keys and texts fall back to the defaults independently when missing or empty.
        if (Utils.isEmpty(showInfo.getButtonKeys())) {
            list = defaultKeys;
        } else {
            list = showInfo.getButtonKeys();
        }
        List<String> _texts;
        if (Utils.isEmpty(showInfo.getButtonTexts())) {
            _texts = defaultTexts;
        } else {
            _texts = showInfo.getButtonTexts();
        }
        CommonDialog _dialog;
        // Two buttons only when both lists have at least two entries; with the default keys (size
        // 1) and default texts (size 2) the dialog gets one button labelled with the first default
        // text.
        if (list.size() > 1 && _texts.size() > 1) {
            _dialog = new CommonDialog(mContext, showInfo.getTitle(), showInfo.getDetail(), _texts.get(0), _texts.get(1));
        } else {
            _dialog = new CommonDialog(mContext, showInfo.getTitle(), showInfo.getDetail(), _texts.get(0));

        }
        final CommonDialog dialog = _dialog;
        dialog.setButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public boolean onButtonClick(Dialog clickedDialog, int code) {
                // Code 1 reports the second key and codes 0 and 2 the first; code 1 removes the
                // record before calling the listener, while 0 and 2 call the listener first.
                switch (code) {
                    case 1:
                        removeDisplay(showInfo, dialog);
                        if (mExceptionShowerLisener != null) {
                            mExceptionShowerLisener.OnExceptionMessageCallback(showInfo, list.get(1), targetObj);
                        }
                        break;
                    case 0:
                    case 2:
                        if (mExceptionShowerLisener != null) {
                            mExceptionShowerLisener.OnExceptionMessageCallback(showInfo, list.get(0), targetObj);
                        }
                        removeDisplay(showInfo, dialog);
                        break;
                }
                return true;
            }
        });
        // Recorded before the dialog is shown, so the click handler's removeDisplay can find it.
        displayingObjs.add(dialog);
        displayingExceptionShowInfos.add(showInfo);
        dialog.show();
    }

    private void showErrorPage(final ExceptionShowInfo showInfo, final Object targetObj) {
        // 当开启单一错误页模式的时候
        if (isIgnoreModuleId() && !Utils.isEmpty(mErrorPageMaps)) {
            IErrorPage errorPage = mErrorPageMaps.get(IGNORE_MODULE_ID);
            doShowErrorPage(showInfo, errorPage, targetObj);
        }
        // 当未开启单一错误页的时候，按异常的模块 id 选择错误页
        else if (!isIgnoreModuleId() && !Utils.isEmpty(mErrorPageMaps)) {
            // Module-id mode reads the info's exception, so infos reaching here need one attached,
            // as fromQQLiveException provides; a module id with no page in the map shows nothing.
            final IErrorPage errorPage = mErrorPageMaps.get(showInfo.getException().getModuleId());
            if (errorPage != null) {
                doShowErrorPage(showInfo, errorPage, targetObj);
            }
        }
    }

    private void doShowErrorPage(final ExceptionShowInfo showInfo, final IErrorPage errorPage, final Object targetObj) {
        final int key;
        // Clicking the page reports the info's first button key, or the default key 1 when it has
        // none.
        if (Utils.isEmpty(showInfo.getButtonKeys())) {
            key = defaultKeys.get(0);
        } else {
            key = showInfo.getButtonKeys().get(0);
        }
        // Recorded before the click listener is set and the error view shown.
        putDisplaying(showInfo, errorPage);
        errorPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A CommonTipsView ignores clicks unless it is showing its error view; otherwise
                // both branches remove the record, turn off loading and report key.
                if (errorPage instanceof CommonTipsView) {
                    CommonTipsView cerrorPage = (CommonTipsView) errorPage;
                    if (!cerrorPage.isErrorView()) return;
                    removeDisplay(showInfo, errorPage);
                    errorPage.showLoadingView(false);
                    if (mExceptionShowerLisener != null) {
                        mExceptionShowerLisener.OnExceptionMessageCallback(showInfo, key, targetObj);
                    }
                } else {
                    removeDisplay(showInfo, errorPage);
                    errorPage.showLoadingView(false);
                    if (mExceptionShowerLisener != null) {
                        mExceptionShowerLisener.OnExceptionMessageCallback(showInfo, key, targetObj);
                    }
                }
            }
        });
        errorPage.showErrorView(showInfo.getDetail());
    }

    private void removeDisplay(int loc) {
        // Out-of-range indices are ignored.
        if (loc < 0 || loc >= displayingObjs.size()) return;
        displayingExceptionShowInfos.remove(loc);
        displayingObjs.remove(loc);
    }

    private void removeDisplay(ExceptionShowInfo showInfo, Object displayObj) {
        // Finds the record by the displayed object, using equals on it rather than on showInfo;
        // the first match is removed.
        int loc = displayingObjs.indexOf(displayObj);
        displayingExceptionShowInfos.remove(loc);
        displayingObjs.remove(loc);
    }

    private void putDisplaying(ExceptionShowInfo showInfo, Object displayObj) {
        displayingExceptionShowInfos.add(showInfo);
        displayingObjs.add(displayObj);
    }

}
