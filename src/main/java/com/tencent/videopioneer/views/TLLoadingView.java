/*
 * Frame layout that inflates a loading layout into itself and plays a frame animation on its image
 * as the loading indicator. The constructor sets the AnimationDrawable as the image's background.
 * startLoading restarts that animation and stopLoading halts it, while fadeIn only makes the view
 * visible.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.videopioneer.R;

public class TLLoadingView extends FrameLayout {

    private ImageView loadingImg1;
    private AnimationDrawable frameAnim;
    
    public TLLoadingView(Context context) {
        super(context);
        
        init(context, null);
    }
    
    public TLLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init(context, attrs);
    }

    public TLLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
        View inflater = LayoutInflater.from(context).inflate(R.layout.tl_loading_animation_view, this, true);
        loadingImg1 = (ImageView) inflater.findViewById(R.id.loading_img1);
        initAnimation();
    }
    
    private void initAnimation() {
        // This same drawable instance is the one startLoading and stopLoading control.
        frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_timeline_loading);
        loadingImg1.setBackgroundDrawable(frameAnim);
    }
    
    public void fadeIn() {
        setVisibility(View.VISIBLE);
    }
    
    public void fadeOut() {
    }
    
    public void startLoading() {
        // AnimationDrawable.start does nothing while already running, so stopping first makes each
        // call restart from the first frame.
        clearAnimation();
        if(frameAnim != null){
        	frameAnim.stop();
        }
        // Recreates the drawable if it is missing.
        if(frameAnim == null){
        	frameAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_timeline_loading);
        }
        frameAnim.start();
    }
    
    public void stopLoading() {
        // Clears any view animation on the image and halts the frame animation; the image keeps
        // the frame it stopped on.
        loadingImg1.clearAnimation();
        if(frameAnim != null){
        	frameAnim.stop();
        }
    }

}
