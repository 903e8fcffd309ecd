/*
 * Shows one video row in a personal list, with behaviour chosen by the mode passed to setData. In
 * mode 1 the row hides the check box and watch progress and allows a long-press delete dialog.
 * That dialog's confirm listener creates dataModel if needed and sends a recommend request. This
 * view, registered as the model's listener, reports success through SelectionListener.onDataLoaded
 * and then releases the model. In any other mode the row shows watch progress from
 * WatchRecordModel and an optional check box. Taps on the box toggle its selection and notify the
 * listener with the row's holder.
 */
package com.tencent.videopioneer.ona.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.model.RecommendModel;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.view.viewtool.PersonalViewTool;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class PersonalVideoItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, BaseModel.IModelListener{

	private Context context;
	private View root,coverView,rightView;
	private ImageView cover;
	private ImageView checkBox;
	private TextView duration, title, watchProgress;
    /**
     * Package-private so the delete dialog listeners can read holder and mode and manage
     * dataModel.
     */
    PersonalViewTool.ItemHolder holder;
    int mode;
    RecommendModel dataModel;

	public PersonalVideoItemView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// With this view as root the layout is attached to it, so root is this view itself.
		root = LayoutInflater.from(context).inflate(R.layout.personal_video_item, this);
		checkBox = (ImageView) root.findViewById(R.id.check_box);
		cover = (ImageView) root.findViewById(R.id.cover);
		duration = (TextView) root.findViewById(R.id.duration);
        title = (TextView) root.findViewById(R.id.title);
        watchProgress = (TextView) root.findViewById(R.id.watch_progress);
        coverView = root.findViewById(R.id.cover_view);
        rightView = root.findViewById(R.id.right_view);
        checkBox.setSelected(false);
        checkBox.setVisibility(View.GONE);
        checkBox.setOnClickListener(this);
	}

    private SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

	/**
	 * holder.data is cast to RmdVideoItem throughout, so it must hold one. A null holder leaves
	 * the view unchanged. isShowCheckBox and isChecked are read only outside mode 1.
	 */
	public void setData(PersonalViewTool.ItemHolder holder, boolean isShowCheckBox, boolean isChecked, int mode) {
		if (holder != null) {
            this.holder = holder;
            this.mode = mode;
            if (this.mode == 1) {
                checkBox.setVisibility(View.GONE);
                checkBox.setSelected(false);
                watchProgress.setVisibility(View.GONE);
                // Only mode 1 sets the long-press listener. The other branch clears any
                // listener already set on this view.
                root.setOnLongClickListener(this);
            } else {
                root.setOnLongClickListener(null);
                // This may write vid or cid on the shared item from its id before looking up
                // progress.
                updateWatchProgress((RmdVideoItem)this.holder.data);
                if (isShowCheckBox) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setSelected(isChecked);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
            ImageLoaderUtils.displayWithOptions(((RmdVideoItem)this.holder.data).imageUrl, cover, options);
            // An empty or null timeDesc hides the duration label instead of showing blank text.
            if (!TextUtils.isEmpty(((RmdVideoItem)this.holder.data).timeDesc)) {
                duration.setVisibility(View.VISIBLE);
                duration.setText(((RmdVideoItem)this.holder.data).timeDesc);
            } else {
                duration.setVisibility(View.GONE);
            }
            title.setText(((RmdVideoItem)this.holder.data).title);
		}
	}

	/**
	 * Lets a parent toggle the row as if the box were tapped. performClick runs onClick, so the
	 * listener is notified. Returns false when the box is hidden, as in mode 1 or when
	 * isShowCheckBox was false.
	 */
	public boolean clickCheckBox() {
		if (checkBox != null && checkBox.getVisibility() == View.VISIBLE) {
			checkBox.performClick();
			return true;
		} else {
			return false;
		}
	}

	private void updateWatchProgress(RmdVideoItem item){
        watchProgress.setVisibility(View.VISIBLE);
        // For cIdType 1 with no vid, or cIdType 2 with no cid, the missing field is filled from id
        // and changes the item itself.
        if (item.cIdType == 1&& TextUtils.isEmpty(item.vid)) {
            item.vid = item.id;
        }
        if (item.cIdType == 2 && TextUtils.isEmpty(item.cid)) {
            item.cid = item.id;
        }
        WatchRecord record;
        // With a cid, the vid is resolved from it through WatchRecordModel. Otherwise the item's
        // own cid and vid are passed with an empty first argument.
        if (!TextUtils.isEmpty(item.cid)) {
            record = WatchRecordModel.getInstance().getWatchRecord("", item.cid, WatchRecordModel.getInstance().getVidByCid(item.cid));
        } else {
            record = WatchRecordModel.getInstance().getWatchRecord("", item.cid, item.vid);
        }
        // A missing record or a negative strTime shows the finished text.
        if (record == null || record.strTime < 0) {
            watchProgress.setText("已观看完");
        } else {
            // strTime is split as seconds. For example, 125 gives 2 minutes 5 seconds.
            int minute = record.strTime / 60;
            int second = record.strTime % 60;
            watchProgress.setText("已看到" + minute + "分" + second + "秒");
        }
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_box:
                // The visual state flips before the listener is told, and the listener receives
                // the holder stored by setData.
                if (checkBox.isSelected()) {
                    checkBox.setSelected(false);
                    if (listener != null) {
                        listener.onItemUnselected(holder);
                    }
                } else {
                    checkBox.setSelected(true);
                    if (listener != null) {
                        listener.onItemSelected(holder);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A fresh dialog is built on each long press. Returning true stops a click from following
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",new VideoDeleteConfirmListener(this));
        builder.setNegativeButton("取消", new VideoDeleteCancelListener(this));
        builder.create().show();
        return true;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isExactly, boolean nextPage, Object object) {
        // Only a successful RecommendModel load is forwarded with its data key. On every outcome
        // the model is then unregistered and dropped, so the next confirm creates a new one.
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
     * Implemented by the list owner. The two selection callbacks come from check box taps, and
     * onDataLoaded comes after the confirm button's request succeeds.
     */
    public interface SelectionListener {
        public void onItemSelected(PersonalViewTool.ItemHolder holder);
        public void onItemUnselected(PersonalViewTool.ItemHolder holder);
        public void onDataLoaded(boolean isExactly,boolean nextPage,String dataKey);
    }

	/**
	 * Per-instance options: the landscape default image while loading, for an empty URL and on
	 * failure, with memory and disk caching and RGB_565 decoding.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.img_details_movie_landscape_default)
	.showImageForEmptyUri(R.drawable.img_details_movie_landscape_default)
	.showImageOnFail(R.drawable.img_details_movie_landscape_default)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
}
