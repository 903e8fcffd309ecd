/*
 * A container that inflates a layout holding a refresh button, a refresh icon and an
 * InterestTagGroupView, and builds a spin animation for the icon. The refresh button's click
 * handling is set in setClickListeners, which subclasses override to replace it. A RefreshListener
 * can be stored for refresh handling, and getTagGroupView gives callers access to the embedded tag
 * group.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;

import java.util.ArrayList;

public class InterestTagGroupRefreshableView extends RelativeLayout {
    protected static final String TAG = InterestTagGroupRefreshableView.class.getSimpleName();

    protected View refreshButton;
    protected View refreshIcon;
    protected Context context;
    protected AnimationSet animationSet;
    protected RefreshListener refreshListener;
    InterestTagGroupView tagGroupView;

    public InterestTagGroupRefreshableView(Context context) {
        super(context);
        initView(context);
    }

    public InterestTagGroupRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InterestTagGroupRefreshableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children straight to this view, so
        // the findViewById lookups below search inside it.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.select_tag_container_with_refresh_btn, this);
        refreshButton = rootView.findViewById(R.id.refresh);
        refreshIcon = rootView.findViewById(R.id.refresh_icon);
        tagGroupView = (InterestTagGroupView) rootView.findViewById(R.id.tags);

        //动画定义
        RotateAnimation rotateAnim1 = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim1.setDuration(1000);
        rotateAnim1.setFillAfter(false);
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(rotateAnim1);

        // This runs inside the superclass constructor, so a subclass override executes before the
        // subclass's own constructor body and field initializers.
        setClickListeners();
    }


    protected void setClickListeners() {
        //分类刷新按钮
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * The argument is a boxed Boolean, so passing null fails when it is unboxed.
     */
    public void setRefreshAble(Boolean b) {
        if (b) {
            refreshButton.setVisibility(VISIBLE);
        } else {
            refreshButton.setVisibility(GONE);
        }
    }

    public interface RefreshListener {
        ArrayList onRefresh();
    }

    public InterestTagGroupView getTagGroupView() {
        return tagGroupView;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
