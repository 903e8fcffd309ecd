/*
 * Shows one album card in a personal list: cover, capped video count, title, and the creator's
 * avatar, name and badge. setData binds an item and its position. Taps on the cover or creator
 * area report a click and jump to the album list for item.id. A long press opens a delete dialog;
 * its confirm listener uses the shared dataModel field to send a request when position is 1. This
 * view is registered as that model's listener, forwards a successful result to the
 * SelectionListener, and then drops the model.
 */
package com.tencent.videopioneer.ona.view;

import android.app.AlertDialog;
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
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.RecommendModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularBorderImageView;

public class PersonalAlbumItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, BaseModel.IModelListener{

    private Context context;
    private View root,coverView;
	private ImageView cover,vPlusIcon;
	private ImageView checkBox;
	private TextView videoCount,title,creatorName;
	private CircularBorderImageView header;
	private View creatorInfoLayout;
    /**
     * Package-private so the dialog listeners can read item and position and can create or reuse
     * dataModel.
     */
    RmdVideoItem item;
    int position;
    /**
     * Non-null only between a confirmed delete and the matching onLoadFinish, which clears it.
     */
    RecommendModel dataModel;

    public PersonalAlbumItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context){
        this.context = context;
		// Inflating with this view as root attaches the layout to it, so root is this view itself.
		root = LayoutInflater.from(context).inflate(R.layout.personal_album_item, this);
        checkBox = (ImageView)root.findViewById(R.id.check_box);
        coverView = root.findViewById(R.id.cover_view);
		cover = (ImageView)root.findViewById(R.id.cover);
		videoCount = (TextView)root.findViewById(R.id.video_count);
		creatorInfoLayout = root.findViewById(R.id.creator_info_layout);
		header = (CircularBorderImageView)root.findViewById(R.id.header);
		creatorName = (TextView)root.findViewById(R.id.creator_name);
        vPlusIcon = (ImageView)root.findViewById(R.id.v_plus_icon);
        title = (TextView)root.findViewById(R.id.title);
        checkBox.setSelected(false);
        checkBox.setOnClickListener(this);
        coverView.setOnClickListener(this);
        creatorInfoLayout.setOnClickListener(this);
        // The long-press listener covers the whole card and opens the delete dialog.
        root.setOnLongClickListener(this);
	}

    /**
     * Uses PersonalVideoItemView's listener type; this class only ever calls onDataLoaded on it.
     */
    private PersonalVideoItemView.SelectionListener listener;
    public void setListener(PersonalVideoItemView.SelectionListener listener) {
        this.listener = listener;
    }

	/**
	 * A null item leaves the view and the stored item and position unchanged. isShowCheckBox and
	 * isChecked are not read here: the check box is always hidden and unselected.
	 */
	public void setData(RmdVideoItem item, boolean isShowCheckBox, boolean isChecked, int position) {
		if (item != null) {
            this.item = item;
            this.position = position;
            checkBox.setVisibility(View.GONE);
            checkBox.setSelected(false);
            ImageLoaderUtils.displayWithOptions(item.imageUrl, cover, landscapeOptions);
            ImageViewAware circleTarget = new ImageViewAware(header,false);
            // Without stCreatorInfo, the avatar shows the placeholder, the name is cleared and
            // vPlusIcon is hidden.
            ImageLoaderUtils.displayWithListener(item.stCreatorInfo != null ? item.stCreatorInfo.url : null, circleTarget, avatarOptions);
			title.setText(item.title);
            // Counts of 100 or more are capped. For example, 42 shows "42" and 150 shows "99+".
            if (item.videoNum<100){
                videoCount.setText(String.valueOf(item.videoNum));
            } else {
                videoCount.setText("99+");
            }
            if (item.stCreatorInfo!=null) {
                creatorName.setText(item.stCreatorInfo.name);
                // A usrType of 1 shows the badge icon; any other value hides it.
                if (item.stCreatorInfo.usrType == 1){
                    vPlusIcon.setVisibility(View.VISIBLE);
                } else {
                    vPlusIcon.setVisibility(View.GONE);
                }
            } else {
                creatorName.setText("");
                vPlusIcon.setVisibility(View.GONE);
            }
		}
	}

    @Override
    public void onClick(View v) {
        // Requires setData to have been called with a non-null item first, because item.id is read
        // here.
        switch (v.getId()){
            case R.id.cover_view:
            case R.id.creator_info_layout:
                ReportUtils.reportClick("albumModule","cellView");
                JumpUrlUtils.startAction("AlbumListActivity",context,new String[]{item.id});
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Builds a fresh dialog on each long press. The listeners keep this view so they can read
        // position and item and manage dataModel. Returning true consumes the long press, so no
        // click follows it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",new AlbumDeleteConfirmListener(this));
        builder.setNegativeButton("取消", new AlbumDeleteCancelListener(this));
        builder.create().show();
        return true;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isExactly, boolean nextPage, Object object) {
        // Only a successful RecommendModel load is forwarded, together with its request's data
        // key. On any outcome the view then unregisters and drops the model, so the next confirm
        // creates a new one.
        if (errCode == 0 && model instanceof RecommendModel) {
            String dataKey = ((RecommendModel)model).getRequest().getDataKey();
            if (listener!=null){
                listener.onDataLoaded(isExactly,nextPage,dataKey);
            }
        }
        dataModel.unregister(this);
        dataModel = null;
    }

    /**
     * Static options shared by every instance. They use the same avatar placeholder while loading,
     * for an empty URL and on failure, cache in memory and on disk, and decode as RGB_565 to use
     * two bytes per pixel.
     */
    private static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_v_touxiang)
            .showImageForEmptyUri(R.drawable.icon_v_touxiang)
            .showImageOnFail(R.drawable.icon_v_touxiang)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The same settings with the landscape default image, used for the cover.
     */
    private static DisplayImageOptions landscapeOptions  = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_details_movie_landscape_default)
            .showImageForEmptyUri(R.drawable.img_details_movie_landscape_default)
            .showImageOnFail(R.drawable.img_details_movie_landscape_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
}
