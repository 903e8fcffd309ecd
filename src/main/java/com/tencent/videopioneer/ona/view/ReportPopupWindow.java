/*
 * Shows a small popup grid of report reasons under an anchor view and sends the chosen reason for
 * the given comment ID through BadVideoReportModel. The constructor builds the window once. show
 * positions it and posts message 0 to PopupDismissHandler, so the popup closes itself after five
 * seconds; a touch on its content closes it sooner. Picking any item except the last while online
 * reports position+1 as the single reason ID.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.ReportReasonAdapter;
import com.tencent.videopioneer.ona.model.BadVideoReportModel;
import com.tencent.videopioneer.ona.utils.ToastUtils;

import java.util.ArrayList;

public class ReportPopupWindow implements AdapterView.OnItemClickListener
{
	private Context context = null;
	private ReportReasonAdapter adapter = null;
	private BadVideoReportModel reportModel;
	private View contentView;
	private GridView gridView;
	PopupWindow popupWindow;
	/**
	 * Shared with PopupDismissHandler, which calls back into isShowing and dismiss.
	 */
	Handler handler = new PopupDismissHandler(this);


	public ReportPopupWindow(Context context, String commentID)
	{
		this.context = context;
		reportModel = new BadVideoReportModel(commentID);
		adapter = new ReportReasonAdapter(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);
		gridView = (GridView)contentView.findViewById(R.id.report_content);
		gridView.setOnItemClickListener(ReportPopupWindow.this);
		gridView.setAdapter(adapter);
		popupWindow = new PopupWindow(context);
		// The size is 195 by 170 dp, which at a density of 2.0 is 390 by 340 px.
		popupWindow.setWidth(dpToPx(context, 195));
		popupWindow.setHeight(dpToPx(context, 170));
		popupWindow.setContentView(contentView);
		// A background drawable together with focusable and outside-touchable lets a touch outside
		// the window dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.getContentView().setOnTouchListener(new PopupTouchDismissListener(this));
		popupWindow.setAnimationStyle(R.style.ReportAnimation_Trans);
	}

	public void show(View view) {
		int xPos[] = new int[2];
		view.getLocationOnScreen(xPos);
		// The popup's right edge lines up with the anchor's horizontal center and its top with the
		// anchor's bottom. For example, an anchor at x 500 that is 100 px wide with a 390 px popup
		// gives x = 500 - 390 + 50 = 160.
		int x = xPos[0] - popupWindow.getWidth() + view.getWidth()/2;
		int y = xPos[1] + view.getHeight();
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
		popupWindow.update();
		// Removing any pending message 0 restarts the five-second timer on each show, so an older
		// timer cannot close a reshown popup early.
		handler.removeMessages(0);
		Message m = new Message();
		m.what = 0;
		handler.sendMessageDelayed(m, 5000);
	}

	public boolean isShowing() {
		return popupWindow !=null ? popupWindow.isShowing() : false;
	}

	public void dismiss() {
		if(popupWindow!=null)
			popupWindow.dismiss();
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel. For example, 195 dp at density 1.5 gives 292.5 + 0.5,
		// truncated to 293.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(NetworkUtil.isNetworkConnected(context)) {
			// The last grid item sends nothing. Other positions map to IDs starting at 1, so
			// position 0 sends [1]. Offline taps do nothing and leave the popup open.
			if(adapter != null && position != adapter.getCount() - 1) {
				ArrayList<Integer> selectedIdList = new ArrayList<Integer>();
				selectedIdList.add(position+1);
				reportModel.reportBadVideo(selectedIdList);
				ToastUtils.showShort(context, "已举报，受理中");
			}
		}
	}
}
