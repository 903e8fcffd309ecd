/*
 * Shows a recommended video as a title and a thumbnail, choosing the thumbnail's size and
 * placeholder from an image width given in advance. setImageWidth stores that width and setData
 * reads it later, so a caller must set the width before binding for it to take effect. Until then
 * the width is zero and the default branch is used. setSelectedBgColor switches the title's text
 * colour between two resources.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class EpisodeImageItemView extends IListItemBaseView {

    private TextView titleView;
    private ImageView imageView;
    private RmdVideoItem item;
    private Context context;
    /**
     * Pixel width passed in through setImageWidth; it stays zero until that method is called.
     */
    private int imageWidth;
    private DisplayImageOptions imageOptions;

    public EpisodeImageItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(context).inflate(com.tencent.videopioneer.R.layout.episode_with_image_layout, this);
        titleView = (TextView) itemView.findViewById(com.tencent.videopioneer.R.id.item_title);

        imageView = (ImageView) itemView.findViewById(com.tencent.videopioneer.R.id.left_image);
    }

    @Override
    public void setOnActionListener(ViewActionListener listener) {
    }

    @Override
    public void setData(Object o) {

        if (o != null && o instanceof RmdVideoItem) {
            item = (RmdVideoItem) o;
            String title = item.title;
            titleView.setText(title);

            // Widths strictly between zero and 100dp in pixels get a fixed 112 by 62 dp frame and
            // the landscape placeholder. At density 2, a width of 150px is below 200px and takes
            // this branch, while 0 or 240px take the else branch.
            if (imageWidth < DensityUtil.dipToPx(context, 100f) && imageWidth > 0) {
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.width = DensityUtil.dipToPxInt(context, 112);
                relativeParams.height = DensityUtil.dipToPxInt(context, 62);
                imageView.setLayoutParams(relativeParams);

                imageOptions = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(com.tencent.videopioneer.R.drawable.img_details_movie_landscape_default)
                        .showImageOnFail(com.tencent.videopioneer.R.drawable.img_details_movie_landscape_default)
                        .showImageOnLoading(com.tencent.videopioneer.R.drawable.img_details_movie_landscape_default)
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }else{
                // This branch keeps whatever layout params the image already has, including the
                // 112 by 62 frame if an earlier bind applied it.
                imageOptions = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(com.tencent.videopioneer.R.drawable.img_details_movie_default)
                        .showImageOnFail(com.tencent.videopioneer.R.drawable.img_details_movie_default)
                        .showImageOnLoading(com.tencent.videopioneer.R.drawable.img_details_movie_default)
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
            }

            // The options are rebuilt on every bind because the placeholder depends on the current
            // width.
            ImageLoaderUtils.displayWithOptions(item.getImageUrl(), imageView, imageOptions);
        }
    }

    /**
     * Changes only the title's text colour, using the rate colour when the flag is true.
     */
    public void setSelectedBgColor(boolean rateSelected) {

        if (rateSelected) {
            titleView.setTextColor(context.getResources().getColor(R.color.color_dynamic_rate_text));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.color_dynamic_text));
        }


    }

    /**
     * Stores the image width for the next setData call and does not resize anything by itself.
     */
    public void setImageWidth(int selfWidth, int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
