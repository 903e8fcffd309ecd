/*
 * Builds and fills one movie library row. createView inflates the row layout, keeps its poster and
 * title views and sets a click listener built from this object; bindData then stores the video and
 * shows its poster and title. createView must run before bindData, because bindData writes into
 * the views that createView finds.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

/**
 * One movie library row: the video's poster and title; a tap opens the video's detail page
 * (MovieLibClickListener).
 */
public class MovieLibItemView {
    /**
     * Not private, so other classes in the package can read the context and the bound video.
     */
    final Context context;
    RmdVideoItem videoItem;
    private int videoType;
    private VideoPosterIconView posterView;
    private TextView titleView;

    public MovieLibItemView(Context context) {
        this.context = context;
    }

    public View createView(Context context) {
        // The layout comes from the context passed here, not from the one stored by the
        // constructor.
        View root = LayoutInflater.from(context).inflate(R.layout.movie_lib_item, null);
        posterView = (VideoPosterIconView) root.findViewById(R.id.movie_poster);
        titleView = (TextView) root.findViewById(R.id.movie_title);
        root.setOnClickListener(new MovieLibClickListener(this));
        return root;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void bindData(RmdVideoItem item) {
        videoItem = item;
        // A null item is still stored, but the views keep whatever they showed before.
        if (item != null) {
            posterView.loadPoster(item.imageUrl);
            titleView.setText(item.title);
        }
    }
}
