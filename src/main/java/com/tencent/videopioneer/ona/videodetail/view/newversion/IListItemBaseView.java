/*
 * Base RelativeLayout for detail list rows, implementing both IViewInterface and IONAView with
 * empty defaults that subclasses override. SetData forwards to setData, so binding through either
 * interface reaches the subclass's setData. The row position from setPosition is stored for
 * getPosition.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.onaview.IViewInterface;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;

import java.util.ArrayList;

public class IListItemBaseView extends RelativeLayout implements IViewInterface, IONAView {
    /**
     * Stays -1 until setPosition is called.
     */
    protected int itemPosition = -1;
    /**
     * getViewType returns null unless a subclass assigns this.
     */
    protected VideoDetailViewType mType;

    public IListItemBaseView(Context context) {
        super(context);
    }

    public IListItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IListItemBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnActionListener(ViewActionListener onActionListener) {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setPosition(int position) {
        itemPosition = position;
    }

    @Override
    public int getPosition() {
        return itemPosition;
    }

    @Override
    public void mtaItemReport() {

    }

    public VideoDetailViewType getViewType() {
        return mType;
    }

    /** The detail list binds its rows through IONAView: same as setData. */
    @Override
    public void SetData(Object data) {
        setData(data);
    }

    @Override
    public ArrayList getActionList() {
        // Returns null; callers get no actions unless a subclass overrides this.
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle theme) {

    }
}
