/*
 * Tile showing a recommended video's image and title, bound through SetData from an RmdVideoItem.
 * initView inflates the layout straight into this RelativeLayout and prepares image options with a
 * landscape placeholder; setSelectedBgColor recolors the title to mark the selected tile. It takes
 * no listener or theme and offers no actions.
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
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

public class EntertainmentItemView extends RelativeLayout implements  IONAView {

    private Context context;
    private TextView titleView;
    private ImageView imageView;
    private RmdVideoItem item;
    private DisplayImageOptions imageOptions;

    public EntertainmentItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With a root given and attach defaulting to true, inflate adds the layout to this view
        // and returns this view, so convertView is this.
        View convertView = LayoutInflater.from(context).inflate(R.layout.entertaiment_item_layout, this);

        imageView = (ImageView) convertView.findViewById(R.id.image_view);
        titleView = (TextView) convertView.findViewById(R.id.item_title);

        // The landscape default picture fills the view while loading, after a failure and for an
        // empty URL; resetViewBeforeLoading clears the previous image so a reused tile does not
        // show old content while the new one loads.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.img_details_movie_landscape_default).
                showImageOnFail(R.drawable.img_details_movie_landscape_default).
                showImageOnLoading(R.drawable.img_details_movie_landscape_default).
                resetViewBeforeLoading(true).
                cacheInMemory(true).
                cacheOnDisk(true).
                imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).
                build();
    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {

    }

    /**
     * The cast throws ClassCastException for any other type, and a null obj fails at item.title;
     * the image load is handed to ImageLoaderUtils while the title is set right away.
     */
    @Override
    public void SetData(Object obj) {
        item = (RmdVideoItem)obj;
        String title = item.title;
        ImageLoaderUtils.displayWithOptions(item.getImageUrl(), imageView, imageOptions);
        titleView.setText(title);
    }

    /**
     * Selected tiles use color_dynamic_rate_text, others color_dynamic_text; nothing happens if
     * the layout had no item_title view.
     */
    public void setSelectedBgColor(boolean isSelected){
        if (titleView != null){
            if (isSelected){
                titleView.setTextColor(context.getResources().getColor(R.color.color_dynamic_rate_text));
            }else{
                titleView.setTextColor(context.getResources().getColor(R.color.color_dynamic_text));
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
}
