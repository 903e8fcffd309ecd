/*
 * Feeds an episode-selection grid from either a stream's own video list or a shared detail model's
 * display videos plus two cover lists, and marks the cell whose vid matches the playing one.
 * setDetailInfo picks the source; when it uses the model, this adapter registers as its listener
 * and onLoadFinish swaps in the loaded videos. Both paths and setVid end in updatePosition, which
 * rescans the items for the vid and calls notifyDataSetChanged. getCount, getItem and getView all
 * read one flattened order: covers under key 0, then videos, then covers under key 1.
 */
package com.tencent.qqlive.ona.player.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoStreamInfo;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.detail.DetailVideoListModel;
import com.tencent.videopioneer.ona.manager.DetailModelLoader;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.CoverDataList;
import com.tencent.videopioneer.ona.protocol.jce.CoverItemData;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.view.MarkLabelView;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectionGridAdapter extends BaseAdapter implements BaseModel.IModelListener {

	private final Context mContext;
	private final PlayerInfo playerInfo;
	/**
	 * Starts empty so updatePosition leaves the selection at -1 until setVid supplies an id.
	 */
	private String vid;
	private List videoItemDatas;
	private DetailVideoListModel oNADetailVideoListModel;
	/**
	 * Entries under keys 0 and 1 are CoverDataList objects placed before and after the videos;
	 * null when the stream supplied its own video list.
	 */
	private Map coverDataListMap;

	/**
	 * Flattened index of the item whose vid equals vid, or -1 when vid is empty or no video item
	 * matches.
	 */
	private int currentVideoPosition;

	public SelectionGridAdapter(Context context, PlayerInfo player) {
		this.mContext = context;
		this.playerInfo = player;
		vid = "";
	}

	public void setDetailInfo(VideoStreamInfo streamInfo) {
		// A non-empty list on the stream wins and clears the cover map; otherwise data comes from
		// the detail model only when hasDetailInfo is true, and with neither the previous data
		// stays.
		if (TextFormatUtils.isEmptyCollection(streamInfo.getVideoItemList())) {
			if (streamInfo.hasDetailInfo()) {
				oNADetailVideoListModel = DetailModelLoader.getOrCreateDetailModel(streamInfo.getListId(), streamInfo.getCoverId(),
						streamInfo.getVideoId(), streamInfo.getDataKey(), streamInfo.getExtraKey());
				// Registering before load means onLoadFinish fires for the load started below and
				// replaces the video list.
				oNADetailVideoListModel.register(this);
				coverDataListMap = oNADetailVideoListModel.getExtras();
				// With nothing cached the grid keeps its old items until the load completes;
				// cached videos are shown at once.
				if (TextFormatUtils.isEmptyCollection(oNADetailVideoListModel.getDisplayVideos())) {
					oNADetailVideoListModel.load();
				} else {
					setVideoItemDatas(oNADetailVideoListModel.getDisplayVideos());
				}
			}
		} else {
			coverDataListMap = null;
			setVideoItemDatas(streamInfo.getVideoItemList());
		}
	}

	public List getVideoItemDatas() {
		return videoItemDatas;
	}

	private void setVideoItemDatas(List videoItemDatas2) {
		videoItemDatas = videoItemDatas2;
		updatePosition();
	}

	public void setVid(String vid) {
		this.vid = vid;
		updatePosition();
	}

	/**
	 * Linear scan over the flattened order: cover items fail the instanceof check, and the first
	 * match wins when vids repeat.
	 */
	private void updatePosition() {
		// Reset first so a vid missing from new data leaves no stale selection; both branches
		// below notify so the grid redraws either way.
		currentVideoPosition = -1;
		if (!TextUtils.isEmpty(vid)) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				Object obj = getItem(i);
				if (obj != null && obj instanceof VideoItemData) {
					VideoItemData videoItem = (VideoItemData) obj;
					if (vid.equals(videoItem.vid)) {
						currentVideoPosition = i;
						break;
					}
				}
			}
			notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}

	public int getCurrentVideoPosition() {
		return currentVideoPosition;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (coverDataListMap != null) {
			CoverDataList coverDataList = (CoverDataList) coverDataListMap.get(0);
			if (coverDataList != null && coverDataList.coverList != null) {
				count += coverDataList.coverList.size();
			}
			CoverDataList coverDataList2 = (CoverDataList) coverDataListMap.get(1);
			if (coverDataList2 != null && coverDataList2.coverList != null) {
				count += coverDataList2.coverList.size();
			}

		}
		if (videoItemDatas != null) {
			count += videoItemDatas.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (coverDataListMap != null) {
			CoverDataList coverDataList = (CoverDataList) coverDataListMap.get(0);
			if (coverDataList != null && coverDataList.coverList != null) {
				if (position < coverDataList.coverList.size()) {
					return coverDataList.coverList.get(position);
				} else {
					position -= coverDataList.coverList.size();
				}
			}
		}
		if (videoItemDatas != null) {
			if (position < videoItemDatas.size()) {
				return videoItemDatas.get(position);
			} else {
				position -= videoItemDatas.size();
			}
		}

		if (coverDataListMap != null) {
			CoverDataList coverDataList2 = (CoverDataList) coverDataListMap.get(1);
			if (coverDataList2 != null && coverDataList2.coverList != null) {
				if (position < coverDataList2.coverList.size()) {
					return coverDataList2.coverList.get(position);
				}
			}
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.controller_grid_menu_item, null);
			holder.title = (TextView) view.findViewById(R.id.text);
			holder.rightDevider = view.findViewById(R.id.right_devider);
			holder.bottomDevider = view.findViewById(R.id.bottom_devider);
			holder.labelView = (MarkLabelView) view.findViewById(R.id.item_markbel);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null item leaves the recycled cell's previous text and state in place; only the
		// dividers below are updated.
		Object item = getItem(position);
		if (item != null) {
			if (item instanceof CoverItemData) {
				CoverItemData coverData = (CoverItemData) item;
				holder.title.setText(coverData.poster != null ? coverData.poster.firstLine : "");
				holder.title.setTag(position);
				if (position == currentVideoPosition) {
					holder.title.setSelected(true);
				} else {
					holder.title.setSelected(false);
				}
				// Cover cells stay enabled whatever the network state, unlike video cells below.
				holder.title.setEnabled(true);
				view.setEnabled(true);
				if (coverData.poster != null && !TextFormatUtils.isEmptyCollection(coverData.poster.markLabelList)) {
					holder.labelView.setVisibility(View.VISIBLE);
					holder.labelView.setLabelList(coverData.poster.markLabelList);
				} else {
					holder.labelView.setVisibility(View.GONE);
				}
			} else {
				VideoItemData videoItemData = (VideoItemData) item;
				if (videoItemData.poster == null) {
					holder.title.setText("");
				} else if (TextUtils.isDigitsOnly(videoItemData.poster.firstLine)) {
					holder.title.setText(fetchEpisodeNumber(videoItemData.poster.firstLine));
				} else {
					holder.title.setText(videoItemData.poster.firstLine);
				}
				holder.title.setTag(position);
				if (position == currentVideoPosition) {
					holder.title.setSelected(true);
				} else {
					holder.title.setSelected(false);
				}

				// Video cells are disabled while the player reports no network.
				if (playerInfo.getApn() == APN.NO_NETWORK) {
					holder.title.setEnabled(false);
					view.setEnabled(false);
				} else {
					holder.title.setEnabled(true);
					view.setEnabled(true);
				}
				if (videoItemData.poster != null && !TextFormatUtils.isEmptyCollection(videoItemData.poster.markLabelList)) {
					holder.labelView.setVisibility(View.VISIBLE);
					holder.labelView.setLabelList(videoItemData.poster.markLabelList);
				} else {
					holder.labelView.setVisibility(View.GONE);
				}
			}

		}

		// Three columns: positions 2, 5, 8 and so on end a row and hide their right divider.
		if (position % 3 == 2) {
			holder.rightDevider.setVisibility(View.INVISIBLE);
		} else {
			holder.rightDevider.setVisibility(View.VISIBLE);
		}
		// Hides the bottom divider for rows at or past count / 3; with 7 items only position 6
		// (row 2) hides it, while with 6 items every row keeps it.
		if (position / 3 >= this.getCount() / 3) {
			holder.bottomDevider.setVisibility(View.INVISIBLE);
		} else {
			holder.bottomDevider.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Returns the first run of digits in title, or null when there is none; the pattern is
	 * compiled anew on each call.
	 */
	private String fetchEpisodeNumber(String title) {
		String patternString = "\\d+";
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(title);
		while (matcher.find()) {
			return matcher.group(0);
		}
		return null;
	}

	/**
	 * Holds a cell's subviews on the cell's tag so recycled cells skip findViewById.
	 */
	static private class ViewHolder {
		public TextView title;
		public View bottomDevider;
		public View rightDevider;
		public MarkLabelView labelView;
	}

	@Override
	public void onLoadFinish(BaseModel baseModel, int error, boolean hasNext, boolean isFirst, Object data) {
		setVideoItemDatas(oNADetailVideoListModel.getDisplayVideos());
	}

}
