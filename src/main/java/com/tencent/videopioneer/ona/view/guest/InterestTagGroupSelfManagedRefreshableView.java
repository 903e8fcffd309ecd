/*
 * A refreshable tag group that acts as its own refresh listener and its own tag-event listener.
 * Each setData variant builds a new InterestTagGroupAdapter and binds it to the embedded tag group
 * view. Tag clicks and right-icon clicks redraw only the tapped tag, and a refresh asks the
 * adapter to refresh itself. The group shift is read from and written to whichever adapter is
 * current.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.videopioneer.ona.adapter.InterestTagGroupAdapter;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;

public class InterestTagGroupSelfManagedRefreshableView extends InterestTagGroupRefreshableView implements InterestTagGroupRefreshableView.RefreshListener, TagsEventHolder.TagsEventListener {
    private InterestTagGroupAdapter adapter;

    public InterestTagGroupSelfManagedRefreshableView(Context context) {
        super(context);
    }

    public InterestTagGroupSelfManagedRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestTagGroupSelfManagedRefreshableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setClickListeners() {
        // This is called from the superclass's initView during construction, so the tag group view
        // already exists when this view registers itself as both listeners.
        setOnRefreshListener(this);
        //分类刷新按钮
        refreshButton.setOnClickListener(new SelfManagedRefreshClickListener(this));

        registerTagsListener();
    }

    public void setDataWithTypeAndShift(ArrayList refreshTagsInfo, int type, int shift) {
        // Every setData variant throws away the previous adapter together with its items and
        // shift, and binds a fresh one.
        adapter = new InterestTagGroupAdapter(context, type, shift);
        adapter.setItems(refreshTagsInfo);
        bindAdapter();
    }

    public void setData(ArrayList refreshTagsInfo) {
        adapter = new InterestTagGroupAdapter(context);
        adapter.setItems(refreshTagsInfo);
        bindAdapter();
    }

    public void setDataWithType(ArrayList refreshTagsInfo, int type) {
        adapter = new InterestTagGroupAdapter(context, type);
        adapter.setItems(refreshTagsInfo);
        bindAdapter();
    }

    private void bindAdapter() {
        // bindAdapter saves the current tag-event listener and puts it back after setAdapter, so
        // this view stays registered whatever the adapter swap does to it.
        TagsEventHolder.TagsEventListener lastListener = getTagGroupView().getTagsEventListener();
        getTagGroupView().setAdapter(adapter);
        getTagGroupView().setTagsEventListener(lastListener);
    }

    public void registerTagsListener() {
        // The tag group view comes from a layout lookup, so this guards against it being missing.
        if (getTagGroupView() != null)
            getTagGroupView().setTagsEventListener(this);

    }

    /**
     * 处理刷新点击事件, 在此刷新点击时需要 更新adapter
     */
    @Override
    public ArrayList onRefresh() {
        //如果 adapter内部有需要屏蔽等需要 refresh的时候:
        if (adapter != null) {
            adapter.refresh();
        }
        // Always returns a new empty list; any refreshed content comes from the adapter's own
        // refresh instead.
        return new ArrayList();
    }


    /**
     * 处理删除点击事件
     */
    @Override
    public void onRightIconClicked(int pos, boolean isSelected, TagDiscoverItem tagDiscoverItem) {
        // Only redraws the cells; no selection state is changed here.
        getTagGroupView().updateTag(pos);
    }


    /**
     * 处理标签点击事件
     */
    @Override
    public void onTagClicked(int pos, boolean isSelected, TagDiscoverItem tagDiscoverItem) {
        getTagGroupView().updateTag(pos);

    }

    public int getGroupShift() {
        // Reports 0 until some setData call has created an adapter.
        return (adapter == null) ? 0 : adapter.getGroupShift();
    }

    /**
     * A shift set before any adapter exists is dropped. Otherwise the adapter is notified so the
     * tags are redrawn with the new shift.
     */
    public void setGroupShift(int shift) {
        if (adapter != null) {
            adapter.setGroupShift(shift);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public InterestTagGroupAdapter getTagGroupAdapter() {
        return adapter;
    }
}
