/*
 * Shows an ad landing page as a full-screen overlay. A title bar holds the close, back and
 * refresh-or-share buttons, and below it sits a native page built from fetched JSON, a web view or
 * an error layout. A caller attaches the page with attachToCurrentActivity and then calls
 * loadNative or loadWebView. mHandler, bound to the constructing thread's looper, turns fetched
 * JSON into the native page, opens the "more" URL, hides the native page after a delay and stops
 * the spinner on a timer. mAdQuality gets paired start and end calls around the native fetch and
 * the web load, and exit on removal. Closing runs recycleBitmaps, then an optional slide-out, then
 * removeSelf, which detaches the page, destroys the web view and calls onLandingViewClosed only
 * after closePage.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.ads.js.JsBridge;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdShareInfo;
import com.tencent.ads.service.AdImageRequest;
import com.tencent.ads.service.AdPreloadManager;
import com.tencent.ads.service.AdReporter;
import com.tencent.ads.service.AdRequestQueue;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;
import com.tencent.ads.js.BridgeWebViewClient;
import com.tencent.ads.js.JSCallback;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 用于显示落地页的界面
 */
public class AdPage extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "AdPage";
    private static final String TEXT_MORE = "了解更多 →";
    private static final String TEXT_EXCEPTION = "该页面无法正常访问";
    private static final String TEXT_EXCEPTION_TITLE = "推广页面";
    private static final String TEXT_LOADING = "正在载入...";
    /**
     * These ids let RelativeLayout rules refer to views: content and the web view are placed BELOW
     * TitleId, and the back button sits LEFT_OF rightButtonId.
     */
    private static final int TitleId = 99;
    private static final int WebViewId = 101;
    private static final int rightButtonId = 105;
    /**
     * Length in milliseconds of both the slide-in in doOpen and the slide-out in doClose.
     */
    private static final int ANIM_DURATION = 200;
    /**
     * Selects the error layout variant in showErrorPage: network shows the network image and
     * clears the title, block shows the intercept image and the fixed error title, and hides the
     * web view.
     */
    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_BLOCK = 2;

    /**
     * Codes handled by mHandler; they arrive from async fetch callbacks, click listeners and
     * delayed self-posts.
     */
    private final static int MESSAGE_OPEN_PAGE = 1000; // 打开页面
    private final static int MESSAGE_AUTO_DISMISS_LOADING = 1003; // 自动关闭加载
    private final static int MESSAGE_REMOVE_MIDDLE_PAGE = 1004; // 移除中间页
    private final static int MESSAGE_GET_MIDDLE_PAGE_JSON = 1005; // 获取中间页json

    Context mContext;
    AdPageListener mAdPageListener;
    TextView titleView;
    ImageButton mImgBtnPrevious, mImgBtnRight;
    private JsBridge.JsBridgeListener mJshandler;
    /**
     * Starts as network, becomes block in blockUrl and is reset to network by onReceivedError, so
     * it reflects the most recent failure.
     */
    int mErrorType = ERROR_NETWORK;
    /**
     * The title last written by onPageFinished; an unchanged page title is not set again.
     */
    String mLastTitle;
    /**
     * Holds the native page. A new one is created on each successful addNativePage. Hiding it
     * keeps it as a child, so the back button can show it again.
     */
    ScrollView mScrollViewContent;
    AdWebView mWebView;
    /**
     * Created lazily by the first showErrorPage and then reused, only toggled between VISIBLE and
     * GONE.
     */
    LinearLayout mLnrError;
    private ImageView mImgError;
    /**
     * Spinner created lazily by showLoadingView; stays null until the first load starts.
     */
    private ImageView progressImg;
    /**
     * Fill-parent params below the title bar, built once in initView and shared by the native page
     * and the error layout, so initView must run before either is added.
     */
    private RelativeLayout.LayoutParams mParamsBlock;
    /**
     * Set only by closePage; removeSelf reports onLandingViewClosed only when this is true.
     */
    private boolean isNormalClosed = false; // 是否是正常关闭.
    /**
     * Guards removeSelf so its teardown runs once per attachment; attachToCurrentActivity clears
     * it and hasLandingView returns its inverse.
     */
    private boolean hasRemovedSelf = false; // 是否真正移除了.
    private AdItem mAdItem = null;

    /**
     * Created only by the four-argument constructor and only on HONEYCOMB or later. When it is
     * null, onPageFinished shows the refresh button and injects no script.
     */
    JsBridge mJsBridge = null;

    /**
     * Read when the right button carries the share tag; a null value only logs.
     */
    AdShareInfo shareInfo = null;

    /**
     * Load-timing hooks. startLoadMp/endLoadMp bracket the native JSON fetch in loadNative and
     * addNativePage. startLoadLp/endLoadLp bracket web view loads, and endLoadLp can be reached
     * from the finish, error and auto-dismiss paths. exit is called from removeSelf.
     */
    public interface IAdQuality {
        public void startLoadMp();

        public void endLoadMp();

        public void startLoadLp();

        public void endLoadLp();

        public void exit();
    }

    IAdQuality mAdQuality;

    public IAdQuality getAdQuality() {
        return mAdQuality;
    }

    public void setAdItem(AdItem item) {
        mAdItem = item;
    }

    public void setQuality(IAdQuality quality) {
        mAdQuality = quality;
    }

    /**
     * When true, attaching slides the page up and closing slides it down before removal; when
     * false, removeSelf runs at once.
     */
    boolean mUseAnim = true;

    /**
     * All messages are handled on the looper this handler was created on, so views built here are
     * touched from that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // obj is the click URL from the "more" button; going through loadWebView means
            // blockUrl filtering still applies.
            case MESSAGE_OPEN_PAGE:
                String url = (String) msg.obj;
                loadWebView(url);
                break;
            case MESSAGE_GET_MIDDLE_PAGE_JSON:
                // A null obj is treated like a failed fetch: the error page shows and the native
                // timing is closed so startLoadMp stays paired.
                if (null != msg.obj) {
                    String json = (String) msg.obj;
                    addNativePage(json);
                } else {
                    showErrorPage();

                    if (null != mAdQuality) {
                        mAdQuality.endLoadMp();
                    }
                }
                break;
            // Ends the landing timing and hides the spinner even if the page is still loading;
            // posted with a delay by reloadWebView after a blocked URL.
            case MESSAGE_AUTO_DISMISS_LOADING:
                if (null != mAdQuality) {
                    mAdQuality.endLoadLp();
                }
                
                dismissLoadingView();
                break;
            // The native page is hidden rather than removed, so the back button can show it again
            // when the web view has no history.
            case MESSAGE_REMOVE_MIDDLE_PAGE:
                if (null != mScrollViewContent) {
                    mScrollViewContent.setVisibility(GONE);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * initialize builds the title bar here, before the four-argument constructor assigns
     * mJshandler and mJsBridge, so view setup cannot depend on them.
     */
    public AdPage(Context context, AdPageListener listen, boolean useAnim) {
        super(context);
        mContext = context;
        mAdPageListener = listen;
        mUseAnim = useAnim;
        initialize();
    }

    /**
     * The bridge is exposed under the name "mraid" and exists only on HONEYCOMB or later; on older
     * systems mJshandler is kept but mJsBridge stays null.
     */
    public AdPage(Context context, AdPageListener listen, boolean useAnim, JsBridge.JsBridgeListener listener) {
        this(context, listen, useAnim);
        mJshandler = listener;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mJsBridge = new JsBridge("mraid", listener);
        }
    }

    /**
     * Builds the native page from JSON. Empty JSON or a parse result of null shows the error page.
     * Otherwise it builds a heading, one row per content entry and a "more" button inside a
     * ScrollView below the title bar. Every exit path calls endLoadMp.
     */
    @SuppressWarnings("deprecation")
    void addNativePage(String json) {
        if (TextUtils.isEmpty(json)) {
            showErrorPage();

            if (null != mAdQuality) {
                mAdQuality.endLoadMp();
            }
        } else {
            MiddlePageData middlePageData = MiddlePageData.parseMidPageJson(json);
            if (null != middlePageData) {
                LinearLayout.LayoutParams params;
                LinearLayout contentView = new LinearLayout(mContext);
                contentView.setOrientation(LinearLayout.VERTICAL);
                // Paddings scale with density; at density 2.0 the sides get 20 px and the top and
                // bottom 36 px.
                int padding = (int) (10 * Utils2.density);
                int paddingtop = (int) (18 * Utils2.density);
                contentView.setPadding(padding, paddingtop, padding,
                        paddingtop);

                String title = middlePageData.getHead();
                String[] details = middlePageData.getContents();
                String[] contentTypes = middlePageData.getTypes();
                final String moreUrl = middlePageData.getClickUrl();

                // The title bar gets the data's title, while the large bold heading below uses
                // getHead, so the two can differ.
                titleView
                        .setText(middlePageData.getTitle());

                TextView titleTextView = new TextView(mContext);
                int color = 0xFF2F3135;
                titleTextView.setTextColor(color);
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                titleTextView.setText(title);
                contentView.addView(titleTextView, new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                // contentTypes is read with the same index as details, so it must be at least as
                // long. Entries whose type is neither "txt" nor "img" add nothing.
                for (int i = 0; i < details.length; ++i) {
                    String contentType = contentTypes[i];
                    if ("txt".equals(contentType)) {
                        String value = details[i];
                        TextView detailTextView = new TextView(mContext);
                        detailTextView.setTextColor(0xFF2F3135);
                        detailTextView.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP, 16);
                        // Text paragraphs are indented by the two wide space characters at the
                        // start of the string.
                        detailTextView.setText("　　" + value);
                        detailTextView.setLineSpacing(3, 1.2f);

                        params = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params.topMargin = (int) (10 * Utils2.density);
                        params.bottomMargin = (int) (10 * Utils2.density);
                        contentView.addView(detailTextView, params);
                    } else if ("img".equals(contentType)) {
                        // Each image first shows the bundled placeholder if it loads, then fetches
                        // the real image. A tap starts the fetch again, so a failed download can
                        // be retried by the user.
                        final String url = details[i];
                        final ImageView imgView = new ImageView(mContext);

                        Bitmap defaultIcon = Utils2.loadAssetBitmap(mContext,
                                "images/ad_placeholder.png");
                        if (defaultIcon != null) {
                            setAdImage(imgView, defaultIcon);
                        }
                        imgView.setOnClickListener(new OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                loadImage(imgView, url);
                            }
                        });

                        loadImage(imgView, url);
                        params = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        params.topMargin = (int) (10 * Utils2.density);
                        params.bottomMargin = (int) (10 * Utils2.density);
                        params.gravity = Gravity.CENTER;

                        contentView.addView(imgView, params);
                    }
                }

                TextView moreTextView = new TextView(mContext);
                moreTextView.setGravity(Gravity.CENTER);
                moreTextView.setTextColor(0xFF2F3135);
                moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                moreTextView.setText(TEXT_MORE);

                moreTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty click URL makes the button do nothing; otherwise the URL is
                        // handed to the handler, which calls loadWebView.
                        if (!TextUtils.isEmpty(moreUrl)) {
                            mHandler.obtainMessage(MESSAGE_OPEN_PAGE, moreUrl)
                                    .sendToTarget();
                        }
                    }
                });
                GradientDrawable drawableButton = new GradientDrawable();
                drawableButton.setColor(Color.WHITE);
                drawableButton.setStroke(1, 0xFFC7C9C8);
                moreTextView.setBackgroundDrawable(drawableButton);

                // The button is a fixed 55dp tall, and the scroll view's bottom padding separates
                // it from the edge.
                params = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        (int) (55 * Utils2.density));
                params.topMargin = (int) (10 * Utils2.density);
                contentView.addView(moreTextView, params);

                mScrollViewContent = new ScrollView(mContext);
                mScrollViewContent.setBackgroundColor(0xFFF3F4F4);
                mScrollViewContent.addView(contentView);
                // Placed with the shared params, so the native page fills the space under the
                // title bar.
                addView(mScrollViewContent, mParamsBlock);
                if (null != mAdQuality) {
                    mAdQuality.endLoadMp();
                }
            } else {
                showErrorPage();

                if (null != mAdQuality) {
                    mAdQuality.endLoadMp();
                }
            }
        }
    }

    /**
     * Builds a 45dp white bar at the top with id TitleId. Other content is positioned below it by
     * that id. The bar holds a close area on the left, a centered title and the back and right
     * buttons on the right.
     */
    private void addTitleBar() {
        RelativeLayout imgRelative;
        LayoutParams params;
        RelativeLayout titleViewBar = new RelativeLayout(mContext);
        titleViewBar.setId(TitleId);
        titleViewBar.setBackgroundColor(Color.WHITE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (45 * Utils2.density));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleViewBar, params);

        TextView divider = new TextView(mContext);
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (2 * Utils2.density));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider.setBackgroundDrawable(Utils2.loadScaledDrawable(
                "images/ad_title_line.png", 1.0f));
        titleViewBar.addView(divider, params);

        int size;
        int margin;
        // The 18dp close icon itself ignores taps. It is centered in a 24dp wrapper that takes the
        // click, which gives a larger touch area.
        ImageButton mImgBtn = createImageButton("images/ad_close.png");
        mImgBtn.setClickable(false);

        params = new LayoutParams((int) (18 * Utils2.density),
                (int) (18 * Utils2.density));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgRelative = new RelativeLayout(mContext);
        imgRelative.addView(mImgBtn, params);
        imgRelative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        // The same 24dp value is the wrapper's width, height and left margin.
        margin = (int) (24 * Utils2.density);
        params = new LayoutParams(margin, margin);
        params.leftMargin = margin;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleViewBar.addView(imgRelative, params);

        // title
        FrameLayout titleBar = new FrameLayout(mContext);
        titleView = new TextView(mContext);
        size = 18;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(TEXT_LOADING);
        int color = Color.rgb(0x1A, 0x1A, 0x1A);
        titleView.setTextColor(color);
        FrameLayout.LayoutParams titleViewParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.gravity = Gravity.CENTER;
        titleBar.addView(titleView, titleViewParams);

        // 88dp margins on both sides keep the centered, ellipsized title clear of the buttons.
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        size = 88;
        params.leftMargin = (int) (size * Utils2.density);
        params.rightMargin = (int) (size * Utils2.density);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleViewBar.addView(titleBar, params);

        // refresh button
        mImgBtnRight = createImageButton("images/ad_refresh.png");
        mImgBtnRight.setId(rightButtonId);
        mImgBtnRight.setVisibility(View.GONE); // 刚开始是默认隐藏的
        mImgBtnRight.setOnClickListener(this);
        mImgBtnRight.setTag(false); // 表明是刷新按钮

        params = new LayoutParams((int) (24 * Utils2.density),
                (int) (22 * Utils2.density));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        margin = (int) (24 * Utils2.density);
        params.setMargins(0, 0, margin, 0);
        titleViewBar.addView(mImgBtnRight, params);

        // Placed LEFT_OF the right button by its id, 20dp from it.
        mImgBtnPrevious = createImageButton("images/ad_back.png");
        margin = (int) (22 * Utils2.density);
        params = new LayoutParams(margin, margin);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.LEFT_OF, rightButtonId);
        params.setMargins(0, 0, (int) (20 * Utils2.density), 0);
        titleViewBar.addView(mImgBtnPrevious, params);
        // Steps back in web history when there is any. Otherwise it hides the web view and error
        // layout and shows the native page again, if one was built.
        mImgBtnPrevious.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if (mWebView != null) {
                        mWebView.setVisibility(GONE);
                    }
                    if (mLnrError != null) {
                        mLnrError.setVisibility(GONE);
                    }
                    if (mScrollViewContent != null) {
                        mScrollViewContent.setVisibility(VISIBLE);
                    }
                }
            }
        });
        // Shown by onPageFinished when history exists, or by showErrorPage for a blocked URL.
        mImgBtnPrevious.setVisibility(View.GONE); // 刚开始是默认隐藏的

    }

    /**
     * Only the right button registers this listener. Its Boolean tag picks the action: true opens
     * the share panel, false reloads. A missing or non-Boolean tag does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null || !(v.getTag() instanceof Boolean)) {
            return;
        }

        boolean isShareButton = (Boolean) v.getTag();
        if (isShareButton) {
            if (shareInfo == null) {
                SLog.v(TAG,
                        "share info is null while share button is clicked.");
            } else {
                SLog.v(TAG, "shareImgBtn onClick");
                // The share panel's completion and cancel callbacks do nothing here.
                mJshandler.showSharePanel(shareInfo.getTitle(),
                        shareInfo.getDesc(), shareInfo.getUrl(), shareInfo.getLogo(),
                        true, new OnShareCompleteListener() {
                            @Override
                            public void onCancel() { // no need to be handled.
                            }

                            @Override
                            public void onComplete() { // no need to be handled.
                            }
                        });
            }
        } else {
            SLog.v("refreshImgBtn onClick");
            reloadWebView();
        }
    }

    /**
     * Returns true when the URL is filtered, after hiding the native page and showing the block
     * variant of the error page. Callers use true to abort loading.
     */
    private boolean blockUrl(String url) {
        if (Utils2.isUrlFiltered(url)) {
            mHandler.sendEmptyMessage(MESSAGE_REMOVE_MIDDLE_PAGE);
            mErrorType = ERROR_BLOCK;
            showErrorPage();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The normal-close flag must be set before doClose, because without animation removeSelf runs
     * synchronously and reads it then. Bitmaps are recycled first, while the native views still
     * exist.
     */
    final void closePage() {
        recycleBitmaps();

        isNormalClosed = true;
        doClose();
    }

    /**
     * Turns the spinner one full circle every 2000 ms around its own center. A repeat count of -1
     * means INFINITE, and the linear interpolator keeps the speed constant.
     */
    private RotateAnimation createAnimation() {
        RotateAnimation reverseAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        reverseAnim.setDuration(2000);
        reverseAnim.setRepeatCount(-1);
        reverseAnim.setInterpolator(new LinearInterpolator());

        return reverseAnim;
    }

    /**
     * Loads the icon asset at scale 1.0 as the button background, over a transparent color.
     */
    private ImageButton createImageButton(String path) {
        ImageButton imgBtn = new ImageButton(mContext);
        imgBtn.setBackgroundColor(Color.TRANSPARENT);
        imgBtn.setBackgroundDrawable(Utils2.loadScaledDrawable(path, 1.0f));
        return imgBtn;
    }

    /**
     * Acts only when the spinner exists and isShown, which also needs every ancestor visible and
     * attached. It stops the rotation before hiding.
     */
    @SuppressWarnings("deprecation")
    final void dismissLoadingView() {
        if ((progressImg != null) && progressImg.isShown()) {
            progressImg.clearAnimation();
            progressImg.setVisibility(GONE);
        }
    }

    /**
     * Tells the listener first. With animation, it slides the page down by its own height over
     * ANIM_DURATION; fillAfter keeps it off screen until onAnimationEnd calls removeSelf.
     */
    private void doClose() {
        if (mAdPageListener != null) {
            mAdPageListener.onLandingViewWillClose();
        }
        Animation animation;
        if (mUseAnim) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);

            animation.setDuration(ANIM_DURATION);
            animation.setFillAfter(true);
            this.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    removeSelf();
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation arg0) {
                }
            });
        } else {
            removeSelf();
        }
    }

    /**
     * Null or empty URLs are ignored. Otherwise it reports the click, decodes the URL once (for
     * example "a%2Fb" becomes "a/b") and opens it via openLandingPage. UTF-8 is always supported,
     * so the catch is not reached in practice.
     */
    final void doMindClick(String url) {
        if (url != null && !url.equals("")) {
            SLog.d(TAG, "mind click: " + url);
            doMindPing();
            try {
                url = URLDecoder.decode(url, "UTF-8");
                this.openLandingPage(url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports event "16001" with the ad's oid; with no ad item set, nothing is reported.
     */
    final void doMindPing() {
        if (mAdItem != null) {
            String id = String.valueOf(mAdItem.getOid());
            AdReporter.reportEvent(id, "16001");
        }
    }

    /**
     * Slides the page up from one full height below its place to its final position over
     * ANIM_DURATION.
     */
    private void doOpen() {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f);

        animation.setDuration(ANIM_DURATION);
        animation.setFillAfter(true);
        this.startAnimation(animation);
    }

    /**
     * The touch listener consumes every touch, so nothing reaches the views under the overlay.
     * mParamsBlock is built after addTitleBar and refers to TitleId.
     */
    private void initView() {
        setBackgroundColor(Color.WHITE);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        if (mAdPageListener != null) {
            mAdPageListener.onLandingViewPresented();
        }

        addTitleBar();

        mParamsBlock = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParamsBlock.addRule(RelativeLayout.BELOW, TitleId);
    }

    /**
     * Screen info is set up before initView lays out views sized from Utils2 values.
     */
    private void initialize() {

        Utils2.initScreenInfo(mContext);

        initView();
    }

    /**
     * True only when the tadmindclick parameter is exactly "true"; "TRUE", "1" or a missing
     * parameter give false.
     */
    final boolean isMindClick(String url) {
        if ("true".equals(Utils2.getUrlParam(url, "tadmindclick"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是QQ域名
     */
    private boolean isQQDomain(String url) {
        // Matches the exact host or any subdomain ending in a dot plus that host. A host that only
        // shares trailing letters does not match, and null, empty or host-less URLs give false.
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url).getHost();
            SLog.d(TAG, "isQQDomain host: " + host);
            if (host != null && (host.equals("qq.com") || host.endsWith(".qq.com"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues an async request. On finish, a non-null bitmap is applied on the UI thread through
     * the Activity, so mContext must be an Activity. A null bitmap leaves the placeholder in
     * place.
     */
    final void loadImage(final ImageView imgView, String url) {
        final AdImageRequest request = new AdImageRequest(url);
        request.setListener(new AdImageRequest.Listener() {
            @Override
            public void onFinished() {
                final Bitmap bitmap = request.getBitmap();
                if (bitmap != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAdImage(imgView, bitmap);
                        }
                    });
                }
            }
        });

        AdRequestQueue.getInstance().add(request);
    }

    /**
     * Uses the in-page web view only when the ad's open type is not "1" and the config value is
     * non-zero. For example, a config value of 0 always opens the system browser. The delayed
     * message hides the native page once the web view is on top.
     */
    private void openLandingPage(String url) {
        int openLandingPageWay = AppAdConfig.getInstance()
                .getOpenLandingPageWay();
        String openInBrowser = mAdItem != null ? mAdItem.getOpenUrlType()
                : null;
        if (!"1".equals(openInBrowser) && openLandingPageWay != 0) {
            mHandler.sendEmptyMessageDelayed(MESSAGE_REMOVE_MIDDLE_PAGE, 300);
            loadWebView(url);
        } else {
            openSystemBrowser(url);
        }
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW. With no such app, a toast is shown
     * instead of an exception, and a null URL does nothing.
     */
    private void openSystemBrowser(String url) {
        if (url != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                mContext.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                Utils2.showToast("您还没安装浏览器");
            }
        }
    }

    /**
     * Walks the direct children of the native page's content and recycles the Bitmap kept in each
     * image's tag by setAdImage. The tag and image are cleared first, so a later setAdImage cannot
     * recycle the same bitmap again and the view never draws a recycled one.
     */
    final void recycleBitmaps() {
        int imgCount;
        if ((mScrollViewContent != null)
                && (mScrollViewContent.getChildCount() >= 1)) {
            View view = mScrollViewContent.getChildAt(0);
            if (view instanceof ViewGroup && view != mLnrError) {
                ViewGroup contentView = (ViewGroup) view;
                imgCount = contentView.getChildCount();
                for (int i = 0; i < imgCount; ++i) {
                    View child = contentView.getChildAt(i);
                    if (child instanceof ImageView) {
                        ImageView imgView = (ImageView) child;
                        Object tag = imgView.getTag();
                        if (tag instanceof Bitmap) {
                            imgView.setTag(null); // 把原来的置空。其实后面也会被回收的。
                            imgView.setImageBitmap(null);
                            ((Bitmap) tag).recycle();
                        }
                    }
                }
            }
        }
    }

    /**
     * When the blocked-URL error is showing, nothing reloads: the spinner shows for 2000 ms and is
     * then dismissed by message, so a filtered URL is never retried. Otherwise the web view
     * reloads on the UI thread, if it exists.
     */
    final void reloadWebView() {
        boolean errorShown = mLnrError != null && mLnrError.isShown();
        if (errorShown && mErrorType == ERROR_BLOCK) {
            showLoadingView();
            mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_DISMISS_LOADING, 2000);
        } else {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mWebView) {
                        mWebView.reload();
                    }
                }
            });
        }
    }

    /**
     * Runs once until attachToCurrentActivity clears hasRemovedSelf. It ends quality tracking and
     * detaches from the parent. It then removes the child views before destroying the web view,
     * stops cookie sync and, only for a normal close, calls onLandingViewClosed.
     */
    final void removeSelf() {
        if (!hasRemovedSelf) {
            SLog.d(TAG, "doRemove");
            hasRemovedSelf = true;
            if (mAdQuality != null) {
                mAdQuality.exit();
            }
            if (getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
            this.removeView(mWebView);
            this.removeView(mLnrError);
            this.removeView(mScrollViewContent);
            if (mWebView != null) {
                mWebView.destroy();
            }

            CookieSyncManager.getInstance().stopSync();
            if (mAdPageListener != null && isNormalClosed) { // 不是正常关闭时不回调“关闭”函数
                mAdPageListener.onLandingViewClosed();
            }
        }
    }

    /**
     * Scales the bitmap to the screen's short side minus 10dp and keeps the aspect ratio. For
     * example, with a short side of 1080 and density 3, the width is 1050, and a 600x300 source
     * becomes 1050x525. The passed bitmap is recycled when a new one is made, so callers must not
     * reuse it.
     */
    final void setAdImage(ImageView imageView, Bitmap bitmap) {
        int imgWidth = Utils2.screenShortSide - (int) (10 * Utils2.density);
        int imgHeight = (int) (bitmap.getHeight() * 1.0 / bitmap.getWidth() * imgWidth);
        Bitmap oldBitmap = bitmap;
        int targetWidth = imgWidth;
        int targeHeight = imgHeight;
        bitmap = Bitmap.createScaledBitmap(oldBitmap, targetWidth, targeHeight, true);
        if (bitmap != oldBitmap) {
            oldBitmap.recycle();
        }

        // The previous bitmap, kept in the tag, is recycled only after the new one is set, so the
        // view never draws a recycled bitmap. The tag then tracks the current bitmap for
        // recycleBitmaps.
        Object tag = imageView.getTag();
        imageView.setImageBitmap(bitmap);
        if (tag instanceof Bitmap) {
            ((Bitmap) tag).recycle();
        }
        imageView.setTag(bitmap);
    }

    /**
     * Stops the spinner, builds the error layout on first use and fills it for the current
     * mErrorType. The text size 36 and margin 75 are raw pixels, not dp.
     */
    final void showErrorPage() {
        dismissLoadingView();
    	
        if (mLnrError == null) {
            mLnrError = new LinearLayout(mContext);
            mLnrError.setGravity(Gravity.CENTER);
            mLnrError.setOrientation(LinearLayout.VERTICAL);

            mImgError = new ImageView(mContext);

            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setText(TEXT_EXCEPTION);
            textView.setTextColor(Color.rgb(0x67, 0x6E, 0x75));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);

            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mLnrError.addView(mImgError, params);
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.topMargin = 75;
            mLnrError.addView(textView, params);

            addView(mLnrError, mParamsBlock);
        }
        if (mErrorType == ERROR_NETWORK) {
            titleView.setText(null);
            Drawable drawable = Utils2.loadScaledDrawable(
                    "images/ad_network_error.png", 1.0f);
            mImgError.setBackgroundDrawable(drawable);
        } else {
            titleView.setText(TEXT_EXCEPTION_TITLE);
            // In the block case the back button is shown, so the user can return to the native
            // page from the hidden web view.
            if (mWebView != null) {
                mWebView.setVisibility(GONE);
                mImgBtnPrevious.setVisibility(View.VISIBLE);
            }
            mImgError.setBackgroundDrawable(Utils2.loadScaledDrawable(
                    "images/ad_intercept_error.png", 1.0f));

        }
        mLnrError.setVisibility(View.VISIBLE);
    }

    /**
     * Created on first use and centered. bringToFront keeps it above views added later, such as
     * the web view. The rotation starts only when the spinner is not already showing, so repeated
     * calls do not restart it.
     */
    @SuppressWarnings("deprecation")
    final void showLoadingView() {
        if (progressImg == null) {
            Drawable drawable = Utils2.loadScaledDrawable(
                    "images/ad_img_load.png", 1.0f);
            progressImg = new ImageView(mContext);
            progressImg.setImageDrawable(drawable);
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(progressImg, params);
        }
        if (!progressImg.isShown()) {
            progressImg.setVisibility(View.VISIBLE);
            progressImg.bringToFront();
            RotateAnimation reverseAnim = createAnimation();
            progressImg.startAnimation(reverseAnim);
        }
    }

    /**
     * Clears the removed flag so a later removeSelf runs again. The page is detached from any old
     * parent first, because addContentView needs a view with no parent. Failures are reported, and
     * the slide-in still runs.
     */
    public void attachToCurrentActivity() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hasRemovedSelf = false;
        try {
            Activity currentActivity = ((Activity) mContext);
            if (null != getParent()) {
                ((ViewGroup) getParent()).removeView(this);
            }
            currentActivity.addContentView(this, params);
        } catch (Exception e) {
            AdReporter.reportException(e, "attachToCurrentActivity");
        }
        if (mUseAnim) {
            doOpen();
        }
    }

    /**
     * Public entry to the same path as the close button, so it counts as a normal close.
     */
    public void closeLandingView() {
        closePage();
    }

    /**
     * True from construction or attachment until removeSelf has run.
     */
    public boolean hasLandingView() {
        SLog.d(TAG, "hasLandingView " + !hasRemovedSelf);
        return !hasRemovedSelf;
    }

    /**
     * Starts the native timing, then either fails at once for a null URL or shows the spinner and
     * fetches the JSON. The result comes back as MESSAGE_GET_MIDDLE_PAGE_JSON. An empty URL is not
     * checked here.
     */
    public void loadNative(String url) {
        SLog.d(TAG, "loadNative jsonurl: " + url);
        if (null != mAdQuality) {
            mAdQuality.startLoadMp();
        }

        if (null == url) {
            showErrorPage();

            if (null != mAdQuality) {
                mAdQuality.endLoadMp();
            }
        } else {
            showLoadingView();
            MiddlePageData.fetchMiddelPageJson(mHandler.obtainMessage(MESSAGE_GET_MIDDLE_PAGE_JSON),
                    url);
        }
    }

    /**
     * Replaces any existing web view with a new one below the title bar and sets up cookies for
     * matching hosts. It installs the navigation and download handlers before loading. A filtered
     * URL stops at the error page before any of this.
     */
    @SuppressWarnings("deprecation")
    public void loadWebView(String url) {

        SLog.d(TAG, "loadWebView url: " + url);
        if (blockUrl(url)) {
            return;
        }

        // 添加一个WebView
        mHandler.sendEmptyMessageDelayed(MESSAGE_REMOVE_MIDDLE_PAGE, 300);

        showLoadingView();
        if (null != mAdQuality) {
            mAdQuality.startLoadLp();
        }
        // Each call destroys the old web view, so history and state from an earlier load are lost.
        if (mWebView != null) {
            removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new AdWebView(mContext, true, true, mJsBridge);
        SLog.d(TAG, "loadWebView url:" + mImgBtnPrevious.isShown());
        RelativeLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, TitleId);
        addView(mWebView, params);

        mWebView.setId(WebViewId);
        // 设置WebView的一些参数
        // 显示网页缩放控件
        // 设置WebView滚动条的显示
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // For matching hosts, it appends the channel id to the user agent and drops session
        // cookies. Each part of the stored login cookie is set with the domain and path shown; for
        // example, "a=1;b=2" gives two setCookie calls. An empty login cookie clears all cookies
        // instead.
        if (this.isQQDomain(url)) {
            String userAgent = mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(
                    userAgent + " TadChid/" + AdSetting.getChid());

            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();

            final String loginCookie = AdPreloadManager.getInstance()
                    .getLoginCookie();

            if (!TextUtils.isEmpty(loginCookie)) {
                String[] cookies = loginCookie.split(";");
                for (String cookie : cookies) {
                    cookieManager.setCookie(url, cookie + ";domain=.qq.com;path=/");
                }
            } else {
                cookieManager.removeAllCookie();
            }
            CookieSyncManager.getInstance().sync();
        }

        mWebView.setWebViewClient(new WebViewClient() {
            // 点击网页中的链接或者执行其他操作并需要加载URL的时候，此方法被调用，我们可以决定是否让本应用来处理这个URL
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the URL. http and https links
                // return false, so the web view loads them itself.
                SLog.v(TAG, "shouldOverrideUrlLoading url: " + url);
                boolean rc = false;
                if (null != mJsBridge && mJsBridge.useQQDownloader(url)) {
                    rc = true;
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        boolean result = false;
                        // Other schemes go to an external app. If none can take the URL, blockUrl
                        // decides: true for filtered URLs, otherwise false, so the web view still
                        // tries the URL.
                        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            try {
                                mContext.startActivity(i);
                                result = true;
                            } catch (Exception e) {
                                result = blockUrl(url);
                            }
                        }
                        rc = result;
                    }
                }

                return rc;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                // Any load error switches to the network error variant, even after an earlier
                // block.
                if (null != mAdQuality) {
                    mAdQuality.endLoadLp();
                }
                
                mErrorType = ERROR_NETWORK;
                showErrorPage();
            }

            // 在开始加载网页时会回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // 在结束加载网页时会回调
            @Override
            public void onPageFinished(WebView view, String url) {

                // Each finished page brings the web view forward and hides the error and native
                // layers, replacing whatever showErrorPage or the back button left.
                mWebView.setVisibility(VISIBLE);
                if (null != mLnrError) {
                    mLnrError.setVisibility(GONE);
                }
                if (null != mScrollViewContent) {
                    mScrollViewContent.setVisibility(GONE);
                }
                dismissLoadingView();

                if (null != mAdQuality) {
                    mAdQuality.endLoadLp();
                }
                
                if (mWebView.canGoBack()) {
                    mImgBtnPrevious.setVisibility(VISIBLE);
                } else {
                    mImgBtnPrevious.setVisibility(GONE);
                }

                // 这里解析一下HTML，输出解析后的标题
                String newTitle = view.getTitle();
                // Null titles, titles starting with "www" and titles equal to the last shown one
                // leave the title bar as it is.
                if (newTitle != null && !newTitle.startsWith("www") && // 不要获取为 “www.xx.com”
                                                  // 之类的标题
                        !TextUtils.equals(newTitle, mLastTitle)) {
                    mLastTitle = newTitle;
                    titleView.setText(mLastTitle);
                }
                // With both the bridge and handler present, the download state is refreshed, the
                // share icon is shown if enabled and the script is injected after every finished
                // page. If share is disabled, the right button keeps its earlier state.
                if (mJsBridge != null && mJshandler != null) {
                    mJshandler.downloadInstallStateChanged();
                    if (mJshandler.enableShare()) {
                        updateRightImgButton(true, mImgBtnRight, true);
                    }
                    mJsBridge.injectJS(mWebView);
                } else {
                    updateRightImgButton(false, mImgBtnRight, true);
                }

            }
        });

        // Downloads are not handled in the page; the URL goes to openSystemBrowser on the UI
        // thread.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String downloadUrl,
                    final String userAgent, final String contentDisposition,
                    final String mimetype, final long contentLength) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        openSystemBrowser(downloadUrl);
                    }
                });
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Hands the video urls a page asked for (vid to url) to its script function callback.
     */
    public void onReceiveMetaData(final String callback, HashMap<String, String> vidUrls) {
        // The map is turned into JSON on the caller's thread; the script call is posted to the
        // view's thread. For example, callback "cb" with {"a":"b"} runs
        // javascript:cb('{"a":"b"}'). A null callback or a missing web view drops the call.
        final String json = new JSONObject(vidUrls).toString();
        post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null && callback != null) {
                    mWebView.loadUrl("javascript:" + callback + "('" + json + "')");
                }
            }
        });
    }

    public void setShareInfo(AdShareInfo info) {
        shareInfo = info;
    }

    /**
     * The Boolean tag set here is what onClick reads: true shares and false reloads. Visibility
     * changes only when it differs from the requested state.
     */
    public void updateRightImgButton(boolean share, ImageButton imgButton,
            boolean show) {
        Drawable drawable = share ? Utils2.loadScaledDrawable(
                "images/ad_share.png", 1.0f) : Utils2.loadScaledDrawable(
                "images/ad_refresh.png", 1.0f);
        imgButton.setBackgroundDrawable(drawable);

        imgButton.setTag(share); // show share icon if true.
        if (show) {
            if (!imgButton.isShown()) {
                imgButton.setVisibility(VISIBLE);
            }
        } else {
            if (imgButton.isShown()) {
                imgButton.setVisibility(GONE);
            }
        }

    }

    /**
     * A bridge-aware web view client. Three flags track one load: isLoadFinished between start and
     * finish, isPageError after an error, and isRedirect when a URL is requested before the page
     * finished. The flags decide whether finish counts for timing and whether the error page
     * stays.
     */
    static class PageWebViewClient extends BridgeWebViewClient {
        final AdPage adPage;
        /**
         * Cleared in onPageStarted and set in onPageFinished for non-redirect finishes.
         */
        private boolean isLoadFinished;
        private boolean isPageError;
        private boolean isRedirect;

        /**
         * The bridge goes to the base client; the page is kept for reaching its views and fields.
         */
        PageWebViewClient(AdPage adPage, JsBridge bridge) {
            super(bridge);
            this.adPage = adPage;
        }

        /**
         * Supplies the bridge's inject script as a stream for the base client.
         */
        @Override
        public InputStream getImportJsStream(String uri) {
            InputStream stream = null;
            try {
                // The inject script is served as UTF-8 bytes; if encoding fails, the error is logged
                // and null is returned.
                stream = new ByteArrayInputStream(this.adPage.mJsBridge.getInjectScript().getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                SLog.e("AdPage", "generate inject js error: " + e);
            }
            return stream;
        }

        /**
         * Clears the redirect flag on every finish, so only the first finish after a redirect is
         * skipped. The spinner is dismissed on both success and error.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SLog.d("onPageFinished:" + url);
            // A finish reached during a redirect does not count as loaded, so endLoadLp runs only for
            // the final page. The flag is cleared either way for the next load.
            if (!this.isRedirect) {
                this.isLoadFinished = true;
                if (this.adPage.mAdQuality != null) {
                    this.adPage.mAdQuality.endLoadLp();
                }
            }
            this.isRedirect = false;
            // 4 is View.INVISIBLE: the back button hides when there is no history.
            if (!view.canGoBack()) {
                this.adPage.mImgBtnPrevious.setVisibility(View.INVISIBLE);
            }
            // After an error, the title, error layout and hidden web view stay as onReceivedError left
            // them.
            if (!this.isPageError) {
                this.adPage.mLastTitle = view.getTitle();
                this.adPage.titleView.setText(this.adPage.mLastTitle);
                if (this.adPage.mLnrError != null && this.adPage.mLnrError.getVisibility() == View.VISIBLE) {
                    this.adPage.mLnrError.setVisibility(View.GONE);
                }
                if (!(this.adPage.mWebView == null || this.adPage.mWebView.getVisibility() == View.VISIBLE)) {
                    this.adPage.mWebView.setVisibility(View.VISIBLE);
                }
            }
            this.adPage.dismissLoadingView();
        }

        /**
         * Resets the error and finish flags for the new load. It picks the share icon when share
         * info exists, or refresh otherwise, and shows the loading title and spinner. A forced
         * spinner dismissal is scheduled after 3000 ms in case no finish arrives.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            this.isLoadFinished = false;
            this.isPageError = false;
            SLog.d("onPageStarted:" + url);
            boolean hasShareInfo = this.adPage.shareInfo != null;
            this.adPage.updateRightImgButton(hasShareInfo, this.adPage.mImgBtnRight, true);
            this.adPage.titleView.setText("正在载入...");
            this.adPage.showLoadingView();
            this.adPage.mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_DISMISS_LOADING, 3000);
        }

        /**
         * Ends the landing timing, switches to the network error layout and hides the web view.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (this.adPage.mAdQuality != null) {
                this.adPage.mAdQuality.endLoadLp();
            }
            // Read by onPageFinished to keep the error page. mErrorType is 1 here and 2 for filtered
            // URLs.
            this.isPageError = true;
            SLog.d("AdPage", "onReceivedError: " + failingUrl);
            this.adPage.titleView.setText(null);
            this.adPage.mErrorType = 1;
            this.adPage.showErrorPage();
            this.adPage.mWebView.setVisibility(View.INVISIBLE);
        }

        /**
         * Handles every navigation itself and returns true, so the web view never loads a URL on
         * its own. http and https go through view.loadUrl, filtered URLs stop at the error page
         * and anything else goes to an external app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SLog.d("shouldOverrideUrlLoading: " + url);
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            // Type 0 is UNKNOWN_TYPE, meaning no touch target. Only a real click shows the back button
            // and calls endLoadLp.
            if (hitTestResult != null && hitTestResult.getType() != 0) {
                SLog.d("shouldOverrideUrlLoading CLICK ");
                this.adPage.mImgBtnPrevious.setVisibility(View.VISIBLE);
                if (this.adPage.mAdQuality != null) {
                    this.adPage.mAdQuality.endLoadLp();
                }
            }
            // A URL requested before the current page finished counts as a redirect. This suppresses
            // doMindPing here and endLoadLp in onPageFinished.
            if (!this.isLoadFinished) {
                this.isRedirect = true;
            }
            // Filtered URLs show error type 2 and are never loaded.
            if (Utils2.isUrlFiltered(url)) {
                this.adPage.mErrorType = 2;
                this.adPage.showErrorPage();
            } else if (Utils2.isHttpUrl(url)) {
                if (!this.isRedirect && this.adPage.isMindClick(url)) {
                    this.adPage.doMindPing();
                }
                // A new HTTP load clears an earlier error state and makes the web view visible again.
                if (this.isPageError) {
                    if (this.adPage.mLnrError != null) {
                        this.adPage.mLnrError.setVisibility(View.GONE);
                    }
                    this.adPage.mWebView.setVisibility(View.VISIBLE);
                }
                this.adPage.titleView.setText("正在载入...");
                this.isPageError = false;
                view.loadUrl(url);
            } else {
                // Non-HTTP URLs are handed to another app via ACTION_VIEW. Any failure, such as no
                // handler, is swallowed.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    this.adPage.mContext.startActivity(intent);
                } catch (Throwable e) {
                    // ignored: no app can open this URL
                }
            }
            // Always true: each URL is blocked, loaded through loadUrl or handed off.
            return true;
        }
    }

    /**
     * Tap handler for a native image that requests the image again from its URL into the same
     * view.
     */
    static class ImageClickListener implements View.OnClickListener {
        final AdPage adPage;
        private final ImageView imgView;
        private final String content;

        /**
         * content is the image URL passed on to loadImage.
         */
        ImageClickListener(AdPage adPage, ImageView imageView, String content) {
            this.adPage = adPage;
            this.imgView = imageView;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            // A tap loads the image from content. Once it arrives, ShowImageRunnable makes this view
            // unclickable.
            this.adPage.loadImage(this.imgView, this.content);
        }
    }

    /**
     * Tap handler for the "more" button that goes through doMindClick, which reports the click and
     * URL-decodes the URL.
     */
    static class MoreClickListener implements View.OnClickListener {
        final AdPage adPage;
        private final String clickUrl;

        MoreClickListener(AdPage adPage, String clickUrl) {
            this.adPage = adPage;
            this.clickUrl = clickUrl;
        }

        @Override
        public void onClick(View v) {
            // Each tap passes the click URL captured at construction to doMindClick.
            this.adPage.doMindClick(this.clickUrl);
        }
    }

    /**
     * Image callback that puts the bitmap on the view through ShowImageRunnable.
     */
    static class ImageReceivedListener implements AdImageRequest.ImageLoadListener {
        final AdPage adPage;
        private final AdImageRequest request;
        private final ImageView imgView;

        ImageReceivedListener(AdPage adPage, AdImageRequest adImageRequest, ImageView imageView) {
            this.adPage = adPage;
            this.request = adImageRequest;
            this.imgView = imageView;
        }

        /**
         * post runs the runnable on the thread of the page's view hierarchy, which keeps
         * setAdImage off the network thread.
         */
        @Override
        public void onReceived(Bitmap bitmap) {
            // A cancelled request or a null bitmap is dropped; otherwise the view update is posted to
            // run on the page's UI thread.
            if (!this.request.isCanceled() && bitmap != null) {
                this.adPage.post(new ShowImageRunnable(this, this.imgView, bitmap));
            }
        }
    }

    /**
     * Applies a received bitmap to its view; the page is reached through the listener's adPage
     * field.
     */
    static class ShowImageRunnable implements Runnable {
        final ImageReceivedListener listener;
        private final ImageView imgView;
        private final Bitmap bitmap;

        ShowImageRunnable(ImageReceivedListener listener, ImageView imageView, Bitmap bitmap) {
            this.listener = listener;
            this.imgView = imageView;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            // Runs on the UI thread via post; clearing clickability stops further taps from reloading
            // this image.
            this.imgView.setClickable(false);
            this.listener.adPage.setAdImage(this.imgView, this.bitmap);
        }
    }

    /**
     * Bridge callback that maps the share panel's refresh action to reloadWebView, which also
     * applies the blocked-URL rule.
     */
    static class ShareStatusCallback implements JSCallback {
        final AdPage adPage;

        ShareStatusCallback(AdPage adPage) {
            this.adPage = adPage;
        }

        @Override
        public void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareItem shareItem) {
            // Only refreshClicked is handled, by reloading the web view; every other share action is
            // ignored.
            switch (action) {
                case refreshClicked:
                    this.adPage.reloadWebView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads the current web view; can be posted to run on the UI thread.
     */
    static class ReloadRunnable implements Runnable {
        final AdPage adPage;

        ReloadRunnable(AdPage adPage) {
            this.adPage = adPage;
        }

        @Override
        public void run() {
            // mWebView may be null; then nothing is reloaded.
            if (this.adPage.mWebView != null) {
                this.adPage.mWebView.reload();
            }
        }
    }
}
