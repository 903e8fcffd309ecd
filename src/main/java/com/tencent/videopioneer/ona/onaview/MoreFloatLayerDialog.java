/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a grid of icon-and-label
 * entries. The constructor inflates the layout, binds a grid adapter to the shared mList and then
 * sets the window size and gravity. Callers fill the grid with addItem: an entry with the same
 * text resource as an existing one replaces it, and the column count follows the entry count up to
 * three. Tapping the text view dismisses the dialog and tapping outside cancels it. In each grid
 * cell the icon and the label share the entry's click listener.
 */
package com.tencent.videopioneer.ona.onaview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;

import java.util.ArrayList;

public class MoreFloatLayerDialog extends Dialog {

    // UI
    private GridView mGridView;
    private TextView mTextView;

    // Data
    private ArrayList mList;
    private MoreFloatLayerGridAdapter mAdapter;
    private Context mContext;

    public MoreFloatLayerDialog(Context context) {
        super(context, R.style.morefloatlayer);
        init(context);
    }

    /**
     * 初始化视图和窗口
     * 
     * @param context
     *            当前上下文
     */
    private void init(Context context) {
        initView(context);
        initWindow();
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.morefloatlayer_dialog, null);
        mGridView = (GridView) view.findViewById(R.id.gridview);
        mTextView = (TextView) view.findViewById(R.id.textView);
        mList = new ArrayList();
        mAdapter = new MoreFloatLayerGridAdapter(context, mList);
        mGridView.setAdapter(mAdapter);
        mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 初始化窗口
     * 
     * 设置位置及宽高
     */
    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width plus bottom gravity makes the dialog sit as a sheet along the bottom edge,
        // only as tall as its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    public void addItem(MoreFloatLayerItemView itemview) {
        // Linear search for an entry that isSame treats as equal, which means the same text
        // resource.
        int index = -1;
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            MoreFloatLayerItemView view = (MoreFloatLayerItemView) mList.get(i);
            if (view != null && view.isSame(itemview)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            MoreFloatLayerItemView view = (MoreFloatLayerItemView) mList.get(index);
            // Removing the old entry and then appending moves a replaced entry to the end. For
            // example, entries A, B, C with B replaced become A, C, B'.
            mList.remove(view);
        }

        mList.add(itemview);

        // One entry gives one column and two give two. Three or more give three columns, so five
        // entries lay out as rows of 3 and 2.
        if (mList.size() == 1) {
            mGridView.setNumColumns(1);
        } else if (mList.size() == 2) {
            mGridView.setNumColumns(2);
        } else {
            mGridView.setNumColumns(3);
        }
        mAdapter.notifyDataSetChanged();
    }

    public static class MoreFloatLayerItemView {

        public MoreFloatLayerItemView(int res, int txtres, View.OnClickListener listener) {
            this.imgRes = res;
            this.txtRes = txtres;
            this.onClickListener = listener;
        }

        /**
         * Changes only the stored icon. The grid shows it after its next redraw, since this method
         * does not notify the adapter.
         */
        public void updateImageRes(int res) {
            this.imgRes = res;
        }

        private int imgRes;
        private int txtRes;
        private View.OnClickListener onClickListener;

        /**
         * Identity depends on txtRes alone. Icon and listener are ignored, so two entries with the
         * same label text count as the same.
         */
        public boolean isSame(MoreFloatLayerItemView itemview) {
            return itemview != null && this.txtRes == itemview.txtRes;
        }
    }

    private class MoreFloatLayerGridAdapter extends BaseAdapter  {
        private Context context;
        private ArrayList list;

        public MoreFloatLayerGridAdapter(Context context, ArrayList list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not reused.
            View v = LayoutInflater.from(context).inflate(R.layout.morefloatlayer_gridview_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            MoreFloatLayerItemView view = (MoreFloatLayerItemView) list.get(position);
            // The icon is applied as the ImageView's background, not its image source.
            imageView.setBackgroundResource(view.imgRes);
            textView.setText(view.txtRes);
            imageView.setOnClickListener(view.onClickListener);
            textView.setOnClickListener(view.onClickListener);
            return v;
        }

    }

}
