/*
 * Lets the user edit the text of a share before it is sent. The intent supplies the share type,
 * ShareData and ShareUIData. The screen shows the title, an image and the share URL as editable
 * text, and warns once the text passes contentLimit characters. The title-bar action checks the
 * length, writes the edited text back into ShareData, then sends type 101 through SinaWeiboEntity
 * and every other type through ShareModel, with this activity as the listener whose results are
 * forwarded to ShareManager. Keyboard tasks run once on short-lived Timer threads: after 500 ms on
 * open, at once on leaving.
 */
package com.tencent.videopioneer.ona.shareui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.share.model.ShareModel;
import com.tencent.videopioneer.ona.share.util.ShareUtil;
import com.tencent.videopioneer.ona.share.sinalogin.SinaWeiboEntity;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 分享内容编辑Activity
 *
 */
public class ShareActivity extends CommonActivity implements TextWatcher, CompoundButton.OnCheckedChangeListener,
        ShareModel.IShareListener, ShareUtil.IOnDialogClickListener, TitleBar.TitleBarListener {

    private static final String TAG = ShareActivity.class.getSimpleName();

    // 编辑区域
    EditText contentEdit;
    // 同步朋友圈选择
    private ToggleButton syncCircleToggle;
    // 标题栏
    private TitleBar titleBar;
    // 用于更新分享图片
    private ImageView imageView;
    private TextView titleView;
    private int shareType;
    private ShareData shareData;
    private ShareUIData shareUIData;
    // 最多100字符
    public int contentLimit = 100;
    private TextView charNumTip;
    private View editorTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        readIntent();
        initViews();
        // shareData is null when the intent lacks the parcel. The activity then finishes without
        // calling setupContent, which dereferences it.
        if (shareData == null) {
            finish();
        } else {
            setupContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleBarListener(this);
        charNumTip = (TextView) findViewById(R.id.charnum_tip);
        editorTips = findViewById(R.id.editor_tips);
        contentEdit = (EditText) findViewById(R.id.content);
        syncCircleToggle = (ToggleButton) findViewById(R.id.sync_circle);
        imageView = (ImageView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.title);
        contentEdit.addTextChangedListener(this);
        syncCircleToggle.setOnCheckedChangeListener(this);

    }

    /**
     * 读取Intent
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no type extra the type defaults to 102, which picks the first title case in
            // setupContent.
            shareType = intent.getIntExtra("SHARE_TYPE_KEY", 102);
            shareData = intent.getParcelableExtra("SHARE_DATA_KEY");
            shareUIData = intent.getParcelableExtra("SHARE_UI_DATA_KEY");
        }
    }

    /**
     * 搭建界面内容
     */
    private void setupContent() {
        // A type with no case keeps whatever title the title bar already has.
        switch (shareType) {
            case 102:
                titleBar.setTitle(getResources().getString(R.string.share_to_qzoneing));
                break;
            case 101:
                titleBar.setTitle(getResources().getString(R.string.share_to_sina));
                break;
            case 103:
                titleBar.setTitle(getResources().getString(R.string.share_to_microblogging));
                break;
            case 104:
            	 titleBar.setTitle(getResources().getString(R.string.share_to_wx_circle));
                break;
            default:
                break;
        }
        titleView.setText(shareData.getTitle());

        // The editable text starts as the share URL, with the cursor at its end so typing appends
        // to it.
        contentEdit.setText(shareData.getShareUrl());
        contentEdit.setSelection(shareData.getShareUrl().length());

        // Clickability comes from shareData, while visibility is decided separately by shareUIData
        // below.
        syncCircleToggle.setClickable(shareData.canSyncCircle());

        DisplayImageOptions optionsImgUrl = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon)
                .showImageOnFail(R.drawable.icon).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Uses the image URL first, then the first picture. With neither, no load starts. An empty
        // URI or a failed load shows the app icon.
        if (!TextUtils.isEmpty(shareData.getImageUrl())) {
            ImageLoaderUtils.displayWithOptions(shareData.getImageUrl(), imageView, optionsImgUrl);
        } else {
            if (!TextFormatUtils.isEmptyCollection(shareData.getPictures())) {
                Logger.info(TAG, ((ShareData.Picture) shareData.getPictures().get(0)).getUrl());
                ImageLoaderUtils.displayWithOptions(((ShareData.Picture) shareData.getPictures().get(0)).getUrl(), imageView, optionsImgUrl);
            }
        }

        if (shareUIData.isShowSyncCircle()) {
            syncCircleToggle.setVisibility(View.VISIBLE);
        } else {
            syncCircleToggle.setVisibility(View.GONE);
        }

        scheduleRefresh();
    }

    private void scheduleRefresh() {
        runOnce(new ShowKeyboardTask(this), 500);
    }

    private void scheduleFinish() {
        runOnce(new HideKeyboardTask(this), 0);
    }

    /** Runs the task once on its own Timer thread, which ends after it. */
    private static void runOnce(final TimerTask task, long delay) {
        // Each call gets its own Timer. Cancelling it in finally after the single run ends its
        // thread even if the task throws.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, delay);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then listeners hear of the cancel, then the
        // keyboard-hiding task is scheduled.
        super.onBackPressed();
        ShareManager.getInstance().notifyCanceled();
        scheduleFinish();
    }

    /**
     * 更新计数控件
     *
     * @param content
     */
    private void updateCharCount(Editable content) {
        // Example: 105 characters with the limit at 100 show the toast and a tip of "5". At 100 or
        // fewer the tip is hidden. The toast repeats on every change while the text is over the
        // limit.
        if (content.length() > contentLimit) {
            ToastUtils.showWithDuration(ShareActivity.this, R.string.content_len_limit_tip, Toast.LENGTH_SHORT);
            charNumTip.setText(Integer.toString(content.length() - contentLimit));
            editorTips.setVisibility(View.VISIBLE);
        } else {
            editorTips.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCharCount(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onActionClick() {
        if(shareUIData.isEditable()){
            // The extra text counts toward the limit. For example, 90 typed plus 15 extra is 105,
            // which is over 100, so the share is refused and the screen stays open. When the share
            // is not editable this check is skipped and the share URL keeps its intent value.
            if ((contentEdit.getText().length() + shareData.getExtraText().length()) >contentLimit) {
                Toast.makeText(ShareActivity.this, AppConfig.getConfigTips("share_to_maney_text",R.string.share_to_maney_text), Toast.LENGTH_SHORT).show();
                return;
            }
            shareData.setShareUrl(contentEdit.getText().toString());
        }
        // The keyboard-hiding task is scheduled before the share starts and the activity finishes.
        scheduleFinish();
        if (shareType == 101) {
            // For type 101 the share URL is rewritten whether or not the share is editable. For
            // example, text "abc" with title "T" becomes "abc T".
            shareData.setShareUrl(contentEdit.getText().toString() + " " + shareData.getTitle());
            SinaWeiboEntity.share(ShareActivity.this, shareData);
        } else {
            ShareModel.getInstance().share(shareType, shareData, this);
        }
        finish();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (shareData != null) {
            // Stores the toggle state in shareData, which is what gets sent.
            shareData.setSyncCircle(arg1);
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.share.model.ShareModel.IShareListener#onShareSuccess()
     */
    @Override
    public void onShareSuccess() {
        // Result callbacks from ShareModel are passed on to ShareManager.
        ShareManager.getInstance().notifySuccess(shareData);
    }

    /* (non-Javadoc)
     * @see com.tencent.videopioneer.ona.share.model.ShareModel.IShareListener#onShareFailed(int)
     */
    @Override
    public void onShareFailed(int errCode) {
        ShareManager.getInstance().notifyFailed(errCode);
    }

    @Override
    public void onDialogClick() {
        finish();
    }
}
