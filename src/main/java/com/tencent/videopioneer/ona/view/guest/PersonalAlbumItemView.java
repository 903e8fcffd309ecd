/*
 * A list item view for an album: a cover picture, a round creator portrait with an optional badge
 * icon, the creator name, the title, and a capped video count. initViews inflates the layout into
 * this view and prepares image options for the cover and the portrait. SetData then binds an
 * RmdVideoItem to those views. A tap on lickView registers this view with the shared
 * VideoAttentModel, shows a loading dialog and requests option 2 for the item's book key.
 * onLoadFinish reports success to the FollowListener, hides the dialog, and posts an
 * AlbumUnregisterTask so the view is removed from the model's listeners 100 ms later.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoAttentModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.base.BaseModel.IModelListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularBorderImageView;

import java.util.ArrayList;

public class PersonalAlbumItemView extends RelativeLayout
        implements View.OnClickListener, IModelListener, IONAView {

    private Context     context;
    private ViewActionListener actionListener;

    private ImageView   picView;
    private ImageView   vPlusIcon;
    private CircularBorderImageView headView;
    private TextView    countView;
    private TextView    creatorNameView;
    private TextView    titleView;

    private RmdVideoItem videoItem;

    /**
     * Told of a successful follow. It may stay null, in which case success is not reported.
     */
    private RecommendVideoView.FollowListener listener;

    private DisplayImageOptions picOptions;
    private DisplayImageOptions headOptions;

    public PersonalAlbumItemView(Context context){
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // With this view as root, the layout is attached to it and inflate returns this view, so
        // the lookups below search its children.
        View baseView = LayoutInflater.from(context).inflate(R.layout.personal_list_album_item_layout, this );
        this.picView    = (ImageView)baseView.findViewById(R.id.picView);
        this.headView   = (CircularBorderImageView)baseView.findViewById(R.id.head_portrait);
        this.countView  = (TextView)baseView.findViewById(R.id.video_count);
        this.creatorNameView    = (TextView)baseView.findViewById(R.id.creator_name);
        this.titleView  = (TextView)baseView.findViewById(R.id.titleView);
        this.vPlusIcon  = (ImageView)baseView.findViewById(R.id.v_plus_icon);

        // Every state without a loaded bitmap (empty URI, failure, loading) shows the landscape
        // default. resetViewBeforeLoading clears a reused view's old picture, IN_SAMPLE_INT
        // downsamples by whole factors, and RGB_565 drops alpha to halve the memory per pixel.
        picOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_details_movie_landscape_default).
                showImageOnFail(R.drawable.img_details_movie_landscape_default).
                resetViewBeforeLoading(true).cacheInMemory(true).showImageOnLoading(R.drawable.img_details_movie_landscape_default).
                cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Same setup for the portrait, with the default head icon for every fallback.
        headOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_v_touxiang).
                showImageOnFail(R.drawable.icon_v_touxiang).
                showImageOnLoading(R.drawable.icon_v_touxiang).
                resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {
        actionListener = listener;
    }

    public void setFollowListener(RecommendVideoView.FollowListener listener) {
        this.listener = listener;
    }

    @Override
    public void SetData(Object data) {
        // Null data leaves the view showing its previous item. Data of any type other than
        // RmdVideoItem makes the cast throw ClassCastException.
        if (data != null) {
            this.videoItem = (RmdVideoItem)data;

            // The placeholder is shown at once while the loader fetches the cover asynchronously.
            this.picView.setImageResource(R.drawable.img_profile_video_defult);
            ImageLoaderUtils.displayWithOptions(videoItem.imageUrl, picView, picOptions);
            // The false argument makes the loader size the portrait from layout parameters instead
            // of the view's measured size.
            ImageViewAware headAware = new ImageViewAware(this.headView, false);
            // Without creator info, the head image, name and icon are reset to their defaults.
            if (videoItem.stCreatorInfo != null) {
                ImageLoaderUtils.displayWithListener(videoItem.stCreatorInfo.url, headAware, headOptions);
            } else {
                this.headView.setImageResource(R.drawable.icon_v_touxiang);
            }
            this.titleView.setText(videoItem.title);

            // Counts up to 99 are shown as they are; from 100 on the text is "99+". For example,
            // 99 gives "99" and 150 gives "99+".
            if (videoItem.videoNum < 100) {
                countView.setText(String.valueOf(videoItem.videoNum));
            } else {
                countView.setText("99+");
            }
            if (videoItem.stCreatorInfo != null) {
                creatorNameView.setText(videoItem.stCreatorInfo.name);
                // Only usrType 1 shows the badge; any other value hides it, so a reused view does
                // not keep a stale badge.
                if (videoItem.stCreatorInfo.usrType == 1) {
                    vPlusIcon.setVisibility(View.VISIBLE);
                } else {
                    vPlusIcon.setVisibility(View.GONE);
                }
            } else {
                creatorNameView.setText("");
                vPlusIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ArrayList getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle style) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Without bound data the tap is ignored. The option 2 sent here is the same option
            // onLoadFinish checks before reporting success.
            case R.id.lickView:
                if (videoItem != null) {
                    VideoAttentModel.getInstance().register(this);
                    LoginDialog.showLoading();
                    VideoAttentModel.getInstance().requestAttentOption(2, videoItem.operateData.bookKey);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isReload, boolean hasNext, Object reserves) {
        // A null model skips straight to closing the dialog.
        if (model != null) {
            if (errCode != 0) {
                // The toast shows the raw error code as its text.
                ToastUtils.showToast(this.context, String.valueOf(errCode), 1);
            } else {
                VideoAttentOptionResponse response = ((VideoAttentModel) model).getResponse();
                // Success needs both the callback's errCode and the response's errCode to be 0,
                // and the request to have been option 2.
                if (response != null && response.errCode == 0) {
                    if (((VideoAttentModel) model).getOption() == 2) {
                        if (listener != null) {
                            listener.onFollowSuccess(videoItem);
                        }
                    }
                }
            }
        }
        // Runs on every path, so the dialog opened in onClick is always closed.
        LoginDialog.dismiss();
        // Removal from the listeners is queued on this view's handler, so this callback returns
        // before the view is unregistered.
        postDelayed(new AlbumUnregisterTask(this), 100L);
    }
}
