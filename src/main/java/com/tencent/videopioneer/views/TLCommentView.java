/*
 * Shows one recommendation's reason as a quoted comment with the commenter's avatar, plus an
 * optional time label and play icon. Child views are looked up both in init and in
 * onFinishInflate, and the later lookup is the one that sees children added by inflation. bindData
 * fills the views from an RmdVideoItem, and updataComment replaces the text with a given comment.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class TLCommentView extends RelativeLayout {
    private TextView commentTV, timeTV;
    private ImageView headerImg;
    private ImageView play;
    /**
     * Avatar display settings: the default user image for an empty URL or a failed load, the view
     * reset before loading, a memory cache, exact scaling and RGB_565 bitmaps.
     */
    private DisplayImageOptions options;

    public TLCommentView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The style argument is ignored; this behaves like the single-argument constructor.
     */
    public TLCommentView(Context context, int style) {
        super(context);
        init(context, null);
    }

    public TLCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_user_image)
                .showImageOnFail(R.drawable.default_user_image).resetViewBeforeLoading(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        headerImg = (ImageView) findViewById(R.id.com_header_img1);
        commentTV = (TextView) findViewById(R.id.comment_tv);
        timeTV = (TextView) findViewById(R.id.video_progress);
        play = (ImageView) findViewById(R.id.play);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Repeated here because the children exist only after inflation finishes.
        headerImg = (ImageView) findViewById(R.id.com_header_img1);
        commentTV = (TextView) findViewById(R.id.comment_tv);
        timeTV = (TextView) findViewById(R.id.video_progress);
        play = (ImageView) findViewById(R.id.play);
    }

    /**
     * A null item leaves the view unchanged. Only the first RichReason is used: its person's face
     * URL goes into the avatar and its content, wrapped in curly quotes, becomes the comment; a
     * null first entry leaves both as they were.
     */
    public void bindData(RmdVideoItem comment_item) {
        if (comment_item != null) {
            // An empty timeDesc hides the time and play icon; a non-empty one shows them.
            if (TextUtils.isEmpty(comment_item.timeDesc)) {
                timeTV.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
            } else {
                timeTV.setText(comment_item.timeDesc);
                timeTV.setVisibility(View.VISIBLE);
                play.setVisibility(View.VISIBLE);
            }

            if (comment_item.richReasonList != null
                    && comment_item.richReasonList.size() > 0) {
                RichReason item = comment_item.richReasonList.get(0);
                if (item != null) {
                    ImageLoaderUtils.displayWithOptions(
                            item.person.faceImageUrl, headerImg, options);
                    commentTV.setText("“" + item.content + "”");
                }
            }

        }

    }

    public void updataComment(String comment) {
        // Adds curly quotes and a trailing newline, unlike bindData.
        String des = "“" + comment + "”\n";
        commentTV.setText(des);

        String avater = "";
        // Any exception from the login lookup is printed and the avatar URL stays empty.
        try {
            avater = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!TextUtils.isEmpty(avater)) {
        }

    }

    public void paly() {

    }

}
