/*
 * Shows the screen that appears when playback finishes. It is a full-size FrameLayout that stacks
 * three children: a recommendation gallery, a replay control in the bottom-right corner and a
 * title bar. The constructor first works out whether a companion app package is installed or its
 * APK is already on disk, and only then builds the children. A Handler on the main thread receives
 * messages from the gallery items and the download helpers. Those messages record the selected
 * item, react to recommendation clicks, show download progress and rebuild the layout.
 * dealDownload moves the banner through its states: it opens the installed app, starts a download,
 * or launches the package installer. Touches go to the gallery first and are shared with the child
 * views according to the drag direction.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.BatteryView;
import com.tencent.qqlive.mediaplayer.uicontroller.DigitalClock;
import com.tencent.qqlive.mediaplayer.uicontroller.Download;
import com.tencent.qqlive.mediaplayer.uicontroller.DownloadObserver;
import com.tencent.qqlive.mediaplayer.uicontroller.HttpDownload;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.apiInner.IVideoCompleteViewNew;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class VideoCompleteViewNew extends FrameLayout implements IVideoCompleteViewNew {
    /**
     * Banner lifecycle. getBannarState sets NODOWNLOAD, DOWNLOADED or INSTALLED from what is on
     * the device. DOWNLOADING is set only when a download starts. updateBANNARDownload moves the
     * state to DOWNLOADED when progress reaches 100.
     */
    public static enum BannarState {
        NODOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED
    };

    public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;
    public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;
    public static final int DEFAULT_VIEWPAGER_NUM = 3;
    private static final int UPDATEUI = 1;
    private static final int UPDATEMORE = 3;
    private static final int UPDATEBANNAR_DOWNLOAD = 7;
    private static final int RECOMMAND_CLICK = 10;
    private static final int GETRECOMMANDVID = 11;
    Context mContext;
    UIControllerListener mLis;
    private TextView mTitle;
    private ImageView mMore;
    private ImageView mBack;
    private LinearLayout mFillTitle;
    private BatteryView mPower;
    private LinearLayout mPowerLayout;
    private LinearLayout mTitleLayout;
    /**
     * Stays 0 until the first onSizeChanged call, so the initial layout pass does not trigger a
     * rebuild; updateUI only runs on later size changes.
     */
    private int mstate = 0;
    /**
     * Index into the recommendation cover list, recorded by the GETRECOMMANDVID message; it is -1
     * until an item reports itself.
     */
    int mCurrentId = -1;

    /**
     * Its length of four sets the adapter's item count. The strings are never shown, because the
     * adapter's getView ignores them and builds a ShowView for each position.
     */
    private final String[] mLabelArray = { "View1", "View2", "View3", "View4" };

    private LinearLayout mViewPaperLayout;
    private FlingGallery mGallery;

    private LinearLayout mFinishedShowLayout;

    private LinearLayout mRePlayLayout;

    BannarState mBannarState = BannarState.NODOWNLOAD;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this view, and handleMessage runs there. The same instance is passed to the
     * gallery, to each ShowView, to the download helpers and to the observer, so all of their
     * messages arrive here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
            case GETRECOMMANDVID:
                // arg1 carries the item index and obj carries its vid. This message must come
                // before RECOMMAND_CLICK, so that the click reports and opens the matching item.
                mCurrentId = msg.arg1;
                mCurrentClickVid = (String) msg.obj;
                break;
            case RECOMMAND_CLICK:
                String alginfo = "";
                // alginfo stays empty when there is no recommendation info, when the index is not
                // below the list size, or when the list entry is null.
                if (mRecommendInfo != null && mCurrentId < mRecommendInfo.getCoverItemsList().size()
                        && mRecommendInfo.getCoverItemsList().get(mCurrentId) != null) {
                    alginfo = ((RecommendInfo.CoverItem) mRecommendInfo.getCoverItemsList().get(mCurrentId))
                            .getAlginfo();
                }
                if (mRecommendInfo != null) {
                    // Reports the requested vid, the clicked item's algorithm info and the
                    // recommendation type. The report is skipped entirely when no info was
                    // supplied.
                    UserEventReport.reportUserEvent("finish_recommend_click", "vid", mRecommendInfo.getRequestVid(),
                            "rlist", alginfo, "rtype", mRecommendInfo.getRtype());
                }
                // Passes the clicked vid, which matters only in the INSTALLED state: the app opens
                // on that item instead of on the current video.
                dealDownload(mCurrentClickVid);
                break;
            case UPDATEBANNAR_DOWNLOAD:
                // arg1 is the download progress as a percentage.
                updateBANNARDownload(msg.arg1);
                break;
            case UPDATEUI:
                // Posted by onSizeChanged, so the child views are rebuilt after the current layout
                // pass instead of during it.
                updateUI();
                break;
            default:
                break;
            }
        }
    };

    View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Exiting full screen applies only when the screen is not portrait and a listener
            // exists; in portrait the tap does nothing.
            if (Utils.getScreenOrientation(mContext) != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mLis != null) {
                mLis.exitFullScreen();
            }
        }
    };
    TextView mDanmu;
    boolean mIsBullet = true;
    /**
     * Flips mIsBullet and swaps the label, text colour and background asset between the off and on
     * looks. The on label keeps the same leading spaces that createTitleUI sets initially. Only
     * this view's appearance changes; no listener is told.
     */
    View.OnClickListener mDanmuListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (mDanmu != null) {
                if (mIsBullet) {
                    mDanmu.setText("弹幕");
                    mDanmu.setTextColor(Color.WHITE);
                    // Scales the asset by four fifths of the screen density; for example, density
                    // 2.0 gives a factor of 1.6.
                    mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png", Utils.DIRECTORY.COMMON,
                            mContext, 4 * Utils.sDensity / 5));
                    mIsBullet = false;
                } else {
                    mDanmu.setText("     弹幕");
                    mDanmu.setTextColor(Color.rgb(0xff, 0x70, 0x00));
                    mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", Utils.DIRECTORY.COMMON,
                            mContext, 4 * Utils.sDensity / 5));
                    mIsBullet = true;
                }
            }
        }
    };
    /**
     * True from the moment dealDownload starts a download until progress 100 arrives; while it is
     * true, dealDownload does nothing in any state.
     */
    private boolean mDownloadState = false;
    RecommendInfo mRecommendInfo;
    /**
     * Banner tap. It passes null so that, when the app is installed, dealDownload opens it on the
     * current video's vid taken from the listener.
     */
    View.OnClickListener mDownloadOrLauch = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (mRecommendInfo != null) {
                UserEventReport.reportUserEvent("finish_recommend_banner_click", "vid",
                        mRecommendInfo.getRequestVid());
            }
            dealDownload(null);
        }
    };
    String mCurrentClickVid = "";
    View.OnClickListener mShowMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
        }
    };

    /**
     * An empty listener placed on the title text, the spacer, the indicator row and the battery
     * column, so taps on those areas are consumed there.
     */
    View.OnClickListener mLisTodo = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Consumes the click so it does not fall through to the views below
        }
    };

    /**
     * Fallback download path that runs on mDownloadThread. It appends each entry of p as a query
     * parameter to the fixed base address, marks the banner DOWNLOADING, and gives the handler to
     * HttpDownload. sendEmptyMessage posts to the handler's thread, so that message is handled on
     * the main thread.
     */
    private final Runnable mDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, String> p = new HashMap<String, String>();
            p.put("confid", AppKeyManager.getConfigId());
            String url = "http://download.example/commdatav2?cmd=4&platform=aphone";
            Uri.Builder builder = Uri.parse(url).buildUpon();

            for (String name : p.keySet()) {
                String value = p.get(name);
                builder.appendQueryParameter(name, value);
            }
            String str = builder.toString();
            HttpDownload d = new HttpDownload();
            mBannarState = BannarState.DOWNLOADING;
            mHandler.sendEmptyMessage(UPDATEMORE);
            d.download(mContext, str, mHandler);
        }
    };

    /**
     * A Thread can be started only once, so dealDownload replaces this object before restarting it
     * whenever its state is no longer NEW.
     */
    private Thread mDownloadThread = new Thread(mDownloadRunnable);

    /**
     * Loads one bitmap in the background, trying the in-memory cache first, then a file in the
     * "recommend" directory, then the network. onPostExecute sets the result on the button on the
     * main thread.
     */
    class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        private String mImageUrl;
        private ImageButton mImageButton;

        /**
         * With this constructor mImageButton stays null, so addImage drops the loaded bitmap; it
         * is still cached by loadImage.
         */
        public LoadImageTask() {
        }

        public LoadImageTask(ImageButton imageButton) {
            mImageButton = imageButton;
        }

        @Override
        protected Bitmap doInBackground(String... arg0) {
            // Only the first argument is used as the image address.
            mImageUrl = arg0[0];
            Bitmap bitmap = ImageLoader.getInstance().getBitmapFromMemoryCache(mImageUrl);
            if (bitmap == null) {
                // On a memory-cache miss, loadImage checks the disk copy and downloads the image
                // only when no file exists.
                bitmap = loadImage(mImageUrl);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                addImage(result);
            }
        }

        private Bitmap loadImage(String url) {
            // The file name is the text after the last slash; for example, "a/b/cover.jpg" gives
            // "cover.jpg". With no slash, lastIndexOf returns -1 and the whole string is used. Two
            // addresses with the same last segment therefore share one file.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File file = FileSystem.getProperFile(mContext, "recommend", fileName);
            if (!file.exists()) {
                downloadImage(url);
            }

            Bitmap bitmap = null;
            if (url != null) {
                // If the download failed and deleted the file, decodeFile returns null and nothing
                // is cached.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    // Caching under the full address lets the next task for the same image skip
                    // both the disk and the network.
                    ImageLoader.getInstance().addBitmapToMemoryCache(url, bitmap);
                }
            }
            return bitmap;
        }

        private void addImage(Bitmap bitmap) {
            if (mImageButton != null) {
                mImageButton.setImageBitmap(bitmap);
            }
        }

        /**
         * Streams the response body into the cache file in 1024-byte chunks. On any exception the
         * partly written file is deleted, so the next loadImage call finds no file and downloads
         * again instead of decoding a truncated copy.
         */
        private void downloadImage(final String str) {
            URL url = null;
            HttpURLConnection urlConnection = null;
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            File file = null;
            try {
                // 获得图片文件路径，并创建路径下的文件
                String fileName = str.substring(str.lastIndexOf("/") + 1);
                file = FileSystem.getProperFile(mContext, "recommend", fileName);
                // If createFile reports failure, the method returns before opening any connection.
                if (!IOUtil.createFile(file)) {
                    return;
                }

                url = new URL(str);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Allows 5 seconds to connect and 15 seconds between reads; a timeout ends up in
                // the catch block and deletes the file.
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.setReadTimeout(15 * 1000);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);
                in = new BufferedInputStream(urlConnection.getInputStream());
                // 文件方式输出
                out = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[1024];
                int inbyte = 0;
                while ((inbyte = in.read(buffer)) != -1) {
                    out.write(buffer, 0, inbyte);
                    out.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (file != null) {
                    file.delete();
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ProgressBar mProgressBar;
    private TextView mProcessText;

    /**
     * The three build calls run in this order because, in a FrameLayout, children added later are
     * drawn on top. The title bar therefore sits over the gallery layout, and the replay control
     * also lies above the gallery. getBannarState runs first so the state is known before any view
     * is built.
     */
    @SuppressLint("ClickableViewAccessibility")
    public VideoCompleteViewNew(final Context context, RecommendInfo recommendInfo, UIControllerListener lis) {
        super(context);
        mLis = lis;
        mContext = context;
        mRecommendInfo = recommendInfo;
        getBannarState();
        createViewUI();
        CreateRePlayUI();
        createTitleUI();
        mstate = 0;
        // An empty listener makes this whole view clickable, so taps that no child handles stop
        // here instead of reaching the player views behind it.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        // A 1x1 SurfaceView is added only for its callbacks. surfaceCreated fires again whenever
        // the surface is recreated, which lets the state be checked again at that point.
        SurfaceView mSurfaceView = new SurfaceView(mContext);
        SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder arg0) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder arg0) {
                /**
                 * Re-check the state when the surface is created again; once the app is installed,
                 * the leftover APK is removed.
                 */

                getBannarState();
                if (mBannarState == BannarState.INSTALLED) {
                    // Deletes only the copy in the public Download folder; a copy in the app's own
                    // "download" directory is left in place.
                    File f = new File(Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk");
                    if (f.exists()) {
                        f.delete();
                    }

                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

            }
        });
        addView(mSurfaceView, new LayoutParams(1, 1));

    }

    /**
     * Builds a vertical column. At the top is a spacer as tall as the title bar, so the gallery
     * starts below the overlaid bar. Below it is a layout holding the gallery and its page
     * indicator.
     */
    private void createViewUI() {
        mFinishedShowLayout = new LinearLayout(mContext);
        mFinishedShowLayout.setGravity(Gravity.TOP);
        mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);
        mFinishedShowLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mFillTitle = new LinearLayout(mContext);
        // The spacer height comes from getCurrentHeigth, so it always matches the title bar height
        // for the current orientation.
        LLParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getCurrentHeigth());
        mFillTitle.setOnClickListener(mLisTodo);
        mFinishedShowLayout.addView(mFillTitle, LLParams);
        mViewPaperLayout = new LinearLayout(mContext);
        mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);
        // The gallery gets the same handler and recommendation info. Its pages come from the
        // adapter below, one ShowView per position.
        mGallery = new FlingGallery(mContext, mHandler, mRecommendInfo);
        mGallery.setPaddingWidth(5);
        mGallery.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mLabelArray) {

            @SuppressWarnings({ "deprecation", "unused" })
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new ShowView is built on every call; convertView is never reused.
                View cover = new ShowView(mContext, mRecommendInfo, position, mLis, mHandler, true);
                return cover;
            }
        });
        LinearLayout vLayout = new LinearLayout(mContext);
        vLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        vLayout.addView(mGallery, lp);
        LinearLayout readAddLayout = new LinearLayout(mContext);
        CircleFlowIndicator mReadAddIndi = new CircleFlowIndicator(mContext);
        mGallery.setFlowIndicator(mReadAddIndi);

        readAddLayout.setGravity(Gravity.CENTER);
        readAddLayout.addView(mReadAddIndi);
        readAddLayout.setOnClickListener(mLisTodo);

        // Both children have FILL_PARENT height, so LinearLayout shares out the negative leftover
        // space by weight. For a 500 px column the gallery with weight 0.2 gets 500 − 100 = 400
        // px, and the indicator row with weight 0.8 gets 100 px.
        LinearLayout.LayoutParams VPLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, 0.2f);
        mViewPaperLayout.addView(vLayout, VPLayoutParam);

        VPLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0.8f);
        VPLayoutParam.gravity = Gravity.CENTER;

        mViewPaperLayout.addView(readAddLayout, VPLayoutParam);
        // In portrait the title bar is hidden as well, so the spacer is removed and the gallery
        // moves up to the top.
        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mFillTitle.setVisibility(GONE);
        }

        LLParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mFinishedShowLayout.addView(mViewPaperLayout, LLParams);

        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.gravity = Gravity.TOP;
        addView(mFinishedShowLayout, params);

    }

    /**
     * Chooses the state in priority order. If the package is found, the state is INSTALLED.
     * Otherwise it is DOWNLOADED if the APK is in the app's "download" directory, else DOWNLOADED
     * if it is in the public Download folder, else NODOWNLOAD. NameNotFoundException is printed
     * and treated as not installed. Each call overwrites whatever state was there before,
     * including DOWNLOADING.
     */
    final void getBannarState() {
        PackageInfo p = null;
        try {
            p = mContext.getPackageManager().getPackageInfo("com.tencent.qqlive", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (p != null) {
            mBannarState = BannarState.INSTALLED;
        } else {
            File file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
            if (file.exists()) {
                mBannarState = BannarState.DOWNLOADED;
            } else {
                // Fallback location in the public download folder
                String filePath = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";
                File file2 = new File(filePath);
                if (file2.exists()) {
                    mBannarState = BannarState.DOWNLOADED;
                } else {
                    mBannarState = BannarState.NODOWNLOAD;
                }
            }
        }

    }

    /**
     * Builds the replay control: an icon and a label in a row, placed at the bottom-right with
     * margins that depend on orientation. Only the label has a click listener.
     */
    @SuppressLint("NewApi")
    private void CreateRePlayUI() {
        mRePlayLayout = new LinearLayout(mContext);
        mRePlayLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView img = new ImageView(mContext);

        float sDensity = Utils.sDensity / 2;
        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Portrait uses a smaller icon scale; for example, density 3.0 gives 1.35 instead of
            // 1.5.
            sDensity = 9 * Utils.sDensity / 20;
        }
        img.setImageDrawable(Utils.DRAWABLEFROMASSETS("icon_replay.png", Utils.DIRECTORY.RECOMMOND, mContext, sDensity));
        img.setScaleType(ImageView.ScaleType.CENTER);
        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        Lp.gravity = Gravity.CENTER;
        mRePlayLayout.addView(img, Lp);

        TextView tx = new TextView(mContext);
        tx.setText(" 重新播放");
        tx.setTextColor(Color.WHITE);
        tx.setGravity(Gravity.CENTER);
        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tx.setAlpha(255);
        }
        tx.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams Lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mRePlayLayout.addView(tx, Lp1);
        tx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (getParent() != null) {
                    // Clears this view's children and detaches it only when it has a parent. The
                    // listener's reOpen is called in either case.
                    removeAllViews();
                    ((ViewGroup) getParent()).removeView(VideoCompleteViewNew.this);
                }
                if (mLis != null) {
                    mLis.reOpen(0, null, null, null);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Margins are density-scaled: 15 and 12 dp in portrait, 20 and 24 dp otherwise.
            params.rightMargin = (int) (15 * Utils.sDensity);
            params.bottomMargin = (int) (12 * Utils.sDensity);
        } else {
            params.rightMargin = (int) (20 * Utils.sDensity);
            params.bottomMargin = (int) (24 * Utils.sDensity);
        }

        addView(mRePlayLayout, params);
    }

    /**
     * Rebuilds all three children in the constructor's order, so their stacking order stays the
     * same and every size that depends on orientation is worked out again. createViewUI creates a
     * new FlingGallery and replaces mGallery, so the gallery starts again from a fresh instance.
     */
    final void updateUI() {
        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTitleLayout.setVisibility(GONE);
            mFillTitle.setVisibility(GONE);
        } else {
            mTitleLayout.setVisibility(VISIBLE);
            mBack.setVisibility(INVISIBLE);
            mFillTitle.setVisibility(INVISIBLE);
        }
        removeView(mFinishedShowLayout);
        createViewUI();
        removeView(mRePlayLayout);
        CreateRePlayUI();
        removeView(mTitleLayout);
        createTitleUI();
    }

    /**
     * The first size change only sets mstate to 1. Each later change posts UPDATEUI, so the
     * rebuild runs after the current layout pass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mstate != 0) {
            mHandler.sendEmptyMessage(UPDATEUI);
        } else {
            mstate = 1;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * At 100 the banner becomes DOWNLOADED and mDownloadState is cleared. dealDownload(null) then
     * takes the DOWNLOADED branch and launches the installer.
     */
    @SuppressLint("DefaultLocale")
    final void updateBANNARDownload(int progress) {

        if (progress == 100) {
            mBannarState = BannarState.DOWNLOADED;
            mDownloadState = false;

            dealDownload(null);
        } else {
            String process = "";
            // Pads the value to two digits: 5 shows "05%", 42 shows "42%", and 0 or a negative
            // value shows "00%". Values above 99 other than 100 print as they are.
            if (progress < 10 && progress > 0) {
                process = String.format("0%d", progress);
            } else if (progress >= 10) {
                process = String.format("%d", progress);
            } else {
                process = "00";
            }
            // The bar and the text change only when both views exist; otherwise the progress is
            // dropped.
            if (mProcessText != null && mProgressBar != null) {
                mProgressBar.setProgress(progress);
                mProcessText.setText(process + "%");
            }
        }
    }

    /**
     * Builds the horizontal title bar, left to right: back button, title, comment-overlay toggle,
     * more button, and a column with battery and clock. Its height comes from getCurrentHeigth,
     * and it is hidden in portrait.
     */
    private void createTitleUI() {
        mTitleLayout = new LinearLayout(mContext);
        mTitleLayout.setGravity(Gravity.TOP);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));

        mBack = new ImageView(mContext);
        int x = (int) (Utils.sDensity * 16);
        mBack.setPadding(x, 0, 0, 0);
        mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", Utils.DIRECTORY.COMMON, mContext,
                Utils.sDensity / 2));
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.FILL_PARENT);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        mTitleLayout.addView(mBack, LLParams);
        mBack.setVisibility(VISIBLE);
        mBack.setOnClickListener(mBackListener);

        mTitle = new TextView(mContext);

        // Uses the title from the listener's video info, or an empty string when the listener, its
        // info or the title is null.
        if (mLis != null && mLis.getVideoInfoUI() != null && mLis.getVideoInfoUI().getmTitle() != null) {
            mTitle.setText(mLis.getVideoInfoUI().getmTitle());
        } else {
            mTitle.setText("");
        }

        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        mTitle.setOnClickListener(mLisTodo);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 0.5f);
        mTitleLayout.addView(mTitle, LLParams);
        // 弹幕
        mDanmu = new TextView(mContext);
        LLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LLParams.leftMargin = (int) (12 * Utils.sDensity);
        LLParams.rightMargin = (int) (12 * Utils.sDensity);
        LLParams.gravity = Gravity.CENTER;
        mDanmu.setGravity(Gravity.CENTER);
        mDanmu.setText("     弹幕");
        // The single-argument setTextSize uses scaled pixels, so this is 14 sp.
        mDanmu.setTextSize(14);
        mDanmu.setTextColor(Color.rgb(0xff, 0x70, 0x00));
        mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", Utils.DIRECTORY.COMMON, mContext,
                4 * Utils.sDensity / 5));
        mTitleLayout.addView(mDanmu, LLParams);
        mDanmu.setOnClickListener(mDanmuListener);
        // INVISIBLE rather than GONE, so the toggle still takes up its width and the other items
        // keep their positions.
        mDanmu.setVisibility(INVISIBLE);

        mMore = new ImageView(mContext);
        mMore.setScaleType(ImageView.ScaleType.CENTER);

        mMore.setImageDrawable(Utils.DRAWABLEFROMASSETS("player_morebt_normal.png", Utils.DIRECTORY.COMMON, mContext,
                Utils.sDensity * 2 / 3));

        LLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        LLParams.leftMargin = (int) (12 * Utils.sDensity);
        LLParams.rightMargin = (int) (12 * Utils.sDensity);
        mTitleLayout.addView(mMore, LLParams);
        // Also hidden with INVISIBLE, so the battery column stays in the same place.
        mMore.setVisibility(INVISIBLE);
        mMore.setOnClickListener(mShowMoreListener);
        mPowerLayout = new LinearLayout(mContext);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.setOrientation(LinearLayout.VERTICAL);
        mPower = new BatteryView(mContext);
        mPower.setScaleType(ImageView.ScaleType.CENTER);
        // The battery and the clock each get weight 0.5 in the vertical column.
        LLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f);

        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.addView(mPower, LLParams);
        LLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f);

        DigitalClock mClockText = new DigitalClock(mContext);

        mClockText.setGravity(Gravity.CENTER);
        mClockText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mClockText.setTextColor(Color.rgb(0xb3, 0xb3, 0xb3));

        mPowerLayout.addView(mClockText, LLParams);
        mPowerLayout.setOnClickListener(mLisTodo);
        LLParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LLParams.leftMargin = (int) (12 * Utils.sDensity);
        LLParams.rightMargin = (int) (16 * Utils.sDensity);
        LLParams.gravity = Gravity.CENTER;
        mTitleLayout.addView(mPowerLayout, LLParams);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, getCurrentHeigth());
        params.gravity = Gravity.TOP;

        addView(mTitleLayout, params);

        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mTitleLayout.setVisibility(GONE);
        }
    }

    /**
     * Returns 40 dp in portrait and 52 dp otherwise, converted with the screen density; for
     * example, density 2.0 gives 80 px or 104 px.
     */
    private int getCurrentHeigth() {
        if (Utils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return (int) (40 * Utils.sDensity);
        } else {
            return (int) (52 * Utils.sDensity);
        }
    }

    /**
     * Does nothing while mDownloadState is set. INSTALLED opens the app on a vid. NODOWNLOAD sets
     * the flag and starts a download. DOWNLOADED finds the APK and launches the installer.
     * DOWNLOADING has no branch, so calls in that state do nothing.
     */
    final void dealDownload(String vid) {
        File file = null;
        if (!mDownloadState) {
            if (mBannarState == BannarState.INSTALLED) {
                String vidInfo = "";
                // The listener's current vid is used only when vid is null and the listener has
                // video info; in every other case the given vid is passed, which may be null.
                if (mLis != null && mLis.getVideoInfoUI() != null && vid == null) {
                    vidInfo = mLis.getVideoInfoUI().getmVid();
                } else {
                    vidInfo = vid;
                }
                Utils.openApp("", "com.tencent.qqlive", mContext, vidInfo, null);
            } else if (mBannarState == BannarState.NODOWNLOAD) {
                mDownloadState = true;
                HashMap<String, String> p = new HashMap<String, String>();
                p.put("confid", AppKeyManager.getConfigId());
                String url = "http://download.example/commdatav2?cmd=4&platform=aphone";
                Uri.Builder builder = Uri.parse(url).buildUpon();

                for (String name : p.keySet()) {
                    String value = p.get(name);
                    builder.appendQueryParameter(name, value);
                }
                String str = builder.toString();
                // Starts as DISABLED, so if reading the setting throws, the check below fails and
                // the background-thread path is used.
                int state = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                try {
                    state = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The helper path is taken only when the system downloads provider is not disabled
                // in any of the three ways and the API level is 9 or higher. Otherwise the
                // HttpDownload thread is used.
                if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                        && Build.VERSION.SDK_INT >= 9) {
                    Download d;
                    try {
                        // If the Download helper's constructor throws, the method falls back to
                        // the thread and returns before the observer is registered.
                        d = new Download(mContext, str, mHandler);
                    } catch (Exception E) {
                        E.printStackTrace();
                        if (mDownloadThread.getState() != Thread.State.NEW) {
                            mDownloadThread = new Thread(mDownloadRunnable);
                        }
                        mDownloadThread.start();
                        return;
                    }
                    // After the query starts, the banner shows DOWNLOADING. An observer with the
                    // download id is registered on the downloads content URI with descendants
                    // included, and it reports back through the same handler.
                    d.startQuery();
                    mBannarState = BannarState.DOWNLOADING;
                    mHandler.sendEmptyMessage(UPDATEMORE);
                    DownloadObserver observer = new DownloadObserver(mHandler, mContext, d.getmDownloadId());
                    mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, observer);
                } else {
                    try {
                        if (mDownloadThread.getState() != Thread.State.NEW) {
                            mDownloadThread = new Thread(mDownloadRunnable);
                        }
                        mDownloadThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (mBannarState == BannarState.DOWNLOADED) {
                // Looks for the APK in three places in order: the app's "download" directory, the
                // public Download folder, then the app's external files directory. The last
                // location is used even if no file exists there.
                String filePath = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";
                try {
                    file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
                    if (!file.exists()) {
                        file = new File(filePath);
                        if (!file.exists()) {
                            file = new File(mContext.getExternalFilesDir(null), "TencentVideo.apk");
                        }
                    }
                } catch (Exception e) {
                    if (!file.exists()) {
                        file = new File(filePath);
                        if (!file.exists()) {
                            file = new File(mContext.getExternalFilesDir(null), "TencentVideo.apk");
                        }
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ACTION_VIEW with the package-archive MIME type asks the system to install the
                // file. FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity. If
                // startActivity throws, a short toast is shown instead.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "安装失败", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Adds this view to the parent with the parent's default layout params.
     */
    @Override
    public void addViewTo(ViewGroup parent) {
        parent.addView(this);
    }

    /**
     * downPoint is moved to the latest position on every MOVE, so each direction test compares
     * only the step since the previous event, not the whole drag.
     */
    private Point downPoint = new Point();
    private Point movePoint = new Point();
    private boolean mChangeView = false;

    /**
     * Every DOWN, MOVE and UP goes to the gallery first. DOWN and UP also reach the children. A
     * MOVE also reaches the children only while the step is mostly vertical and no horizontal drag
     * has started. Once a step is mostly horizontal, mChangeView stays set until UP, and moves go
     * to the gallery alone. Other actions reach no one and return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean send = true;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
            mGallery.onGalleryTouchEvent(ev);
            super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            movePoint.x = (int) ev.getX();
            movePoint.y = (int) ev.getY();

            // Ties count as vertical. A step of dx 2 and dy 2 still reaches the children, while dx
            // 10 and dy 3 starts the horizontal latch.
            if (Math.abs(downPoint.y - movePoint.y) >= Math.abs(downPoint.x - movePoint.x) && !mChangeView) {
                downPoint.x = movePoint.x;
                downPoint.y = movePoint.y;
                mGallery.onGalleryTouchEvent(ev);
                super.dispatchTouchEvent(ev);
                send = false;
            } else {
                mGallery.onGalleryTouchEvent(ev);
                downPoint.x = movePoint.x;
                downPoint.y = movePoint.y;
                mChangeView = true;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            mGallery.onGalleryTouchEvent(ev);
            super.dispatchTouchEvent(ev);
            mChangeView = false;
            send = false;
        } else {
            send = false;
        }

        // Returns true for DOWN and for gallery-only moves, whatever the children did, and false
        // for vertical moves, UP and any other action.
        return send;
    }

}
