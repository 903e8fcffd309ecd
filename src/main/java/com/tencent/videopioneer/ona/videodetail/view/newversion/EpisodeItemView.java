/*
 * Episode tile of the detail list: setData shows an RmdVideoItem's centered title and, for
 * trailers, records the item in TrailerRecordManager's history and shows the trailer flag.
 * setImageWidth sizes the top area in pixels, and setSelectedBgColor recolors the title for the
 * selected episode. Action listeners are ignored.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.data.TrailerRecordManager;

public class EpisodeItemView extends IListItemBaseView {

	private Context context;
	private TextView titleView;
	private int imageWidth;
	private int imageHeight;
	private View topLayout;
	private RmdVideoItem item;
    private ImageView trailersFlag;//预告片标志

	public EpisodeItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Attaching to this view makes convertView this view, so the later findViewById on this
		// finds the same children.
		View convertView = LayoutInflater.from(context).inflate(R.layout.episode_item_layout, this);
		titleView = (TextView)convertView.findViewById(R.id.item_title);
		topLayout = findViewById(R.id.top_layout);
        trailersFlag = (ImageView)convertView.findViewById(R.id.trailers_flag);
	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {

	}

	@Override
	public void setData(Object object) {
        // Any other type, or null, leaves the tile as it was.
        if (object != null && object instanceof RmdVideoItem){
            item = (RmdVideoItem)object;
            String title = item.title;
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);

            // A trailer is an item whose ext info is present with a nonzero istrailer value, and
            // addHistory is called on every bind of one. The else branch hides the flag so a
            // recycled tile that showed a trailer loses it.
            if (item.vidItemExtInfo != null && item.vidItemExtInfo.getIstrailer() != 0){
                VideoDetailActivity.logStatus("909090", "eposide set data trailer " + item.cid);
                TrailerRecordManager.getInstance().addHistory(item.cid,item.vid);//表示是预告片

                trailersFlag.setVisibility(View.VISIBLE);
            }else{
                trailersFlag.setVisibility(View.GONE);
            }
        }

	}

	/**
	 * Width and height are pixels applied as exact sizes; the new params carry no rules or
	 * margins, so any the layout file gave top_layout are replaced.
	 */
	public void setImageWidth(int width, int height) {
		imageWidth = width;
		imageHeight = height;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = imageWidth;
		layoutParams.height = imageHeight;

		topLayout.setLayoutParams(layoutParams);
	}
	
	/**
	 * Selected episodes use color_dynamic_rate_text, others color_dynamic_text; nothing happens if
	 * the layout had no item_title view.
	 */
	public void setSelectedBgColor(boolean isSelected){
		if(titleView != null){
			if (isSelected){
				titleView.setTextColor(context.getResources().getColor(R.color.color_dynamic_rate_text));
			}else{
				titleView.setTextColor(context.getResources().getColor(R.color.color_dynamic_text));
			}
		}
	}


}
