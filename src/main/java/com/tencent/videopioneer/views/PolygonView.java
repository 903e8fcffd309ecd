package com.tencent.videopioneer.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * One tag of a PolygonGroupView row. A tap toggles the tag's selected state in its model and
 * tells the row which position was tapped.
 */
public class PolygonView extends TextView implements View.OnClickListener {

	public interface OnPolygonClickListener {
		public void onPolygonClicked(int inWhichPosition);
	}

	/** What a tag shows and whether it is chosen. */
	public static class PolygonViewAttrsModel {
		public int position;
		public String text = "";
		private boolean tagSelected = false;

		public boolean isTagSelected() {
			return tagSelected;
		}

		public void setTagSelected(boolean selected) {
			tagSelected = selected;
		}
	}

	private PolygonViewAttrsModel attrsModel = new PolygonViewAttrsModel();
	private OnPolygonClickListener listener;

	public PolygonView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public void setAttrsModel(PolygonViewAttrsModel model) {
		attrsModel = model;
	}

	public PolygonViewAttrsModel getAttrsModel() {
		return attrsModel;
	}

	public void updateViewAccordingToModel() {
		setText(attrsModel.text);
		setSelected(attrsModel.isTagSelected());
	}

	public void setOnPolygonClickListener(OnPolygonClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		attrsModel.setTagSelected(!attrsModel.isTagSelected());
		updateViewAccordingToModel();
		if (listener != null) {
			listener.onPolygonClicked(attrsModel.position);
		}
	}
}
