/*
 * Feeds a ListView of bullet comments. Each item is a FakeBulletViewTool.ItemHolder: its type
 * picks the row view, and its data must be a BulletComment. setBullets replaces the list,
 * appendBullets adds items and then marks every bullet not showing, and addBullet appends without
 * redrawing. getView creates a row only when no recycled view is offered, binds the holder and the
 * action listener through IONAView, and hides rows whose comment reports isHidden.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.videopioneer.ona.model.BulletComment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool.ItemHolder;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewType;

import java.util.ArrayList;

public class BulletAdapter extends BaseAdapter {
    /**
     * Raw list of ItemHolder. The hide methods and getView cast each holder's data to
     * BulletComment, so every item must carry one.
     */
    private ArrayList bullets = new ArrayList();
    private ViewActionListener actionManager;
    private Context context;
    private ListView listView;

    public BulletAdapter(Context context, ListView listView) {
        super();
        this.context = context;
        this.listView = listView;
    }

    /**
     * Clears first, so a null or empty argument empties the list. The redraw runs in every case.
     */
    public void setBullets(ArrayList mBullets) {
        bullets.clear();
        if (null != mBullets && mBullets.size() > 0) {
            bullets.addAll(mBullets);
            Logger.verbose("bullet", "updateBulletList dataLists->" + mBullets.size());
        }
        this.notifyDataSetChanged();
    }

    public void appendBullets(ArrayList newBullets, boolean canShow){
        if(null != newBullets && newBullets.size() > 0){
            bullets.addAll(newBullets);
            // Every bullet, old and new, is set to not showing before the redraw.
            hideAllBullets();
            Logger.verbose("bullet", "updateBulletList 1->" + bullets);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Does not call notifyDataSetChanged, so the new row appears only after the caller or a later
     * change redraws.
     */
    public void addBullet(ItemHolder holder){
        Logger.verbose("bullet", "addNewData " + holder);
        bullets.add(holder);
    }

    public void hideLastBullet() {
        // Assumes at least one item, because an empty list gives index -1 here.
        BulletComment view = (BulletComment) ((ItemHolder) getItem(getCount() -1)).data;
        view.setShowing(false);
    }

    public void hideAllBullets() {
        for (int i = 0; i < bullets.size(); i++) {
            BulletComment view = (BulletComment) ((ItemHolder) bullets.get(i)).data;
            view.setShowing(false);
        }
    }

    public void setActionManager(ViewActionListener mgr) {
        this.actionManager = mgr;
    }

    public View getChildViewAt(int pos) {
        // getChildAt counts visible children, not adapter positions, so 0 is the first row on
        // screen.
        return (null != listView) ? listView.getChildAt(pos) : null;
    }


    /**
     * getItemViewType must return a value from 0 to 5 to fit this count.
     */
    private final int viewTypeCount = 6;

    @Override
    public int getCount() {
        return bullets != null ? bullets.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return FakeBulletViewType.getValue(((ItemHolder) getItem(position)).type);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public Object getItem(int arg0) {
        return bullets != null ? bullets.get(arg0) : 0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = (ItemHolder) getItem(position);
        View view = convertView;
        // ListView offers a recycled view only of the same view type, so a new row is built just
        // when none is given.
        if (convertView == null) {
            view = FakeBulletViewTool.createView(holder.type, context);
        }
        ((IONAView) view).SetData(holder);
        ((IONAView) view).setOnActionListener(actionManager);
        // Visibility is set both ways because a recycled view may still be INVISIBLE from another
        // comment.
        BulletComment bulletComment = (BulletComment)holder.data;
        if(bulletComment.isHidden()){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
