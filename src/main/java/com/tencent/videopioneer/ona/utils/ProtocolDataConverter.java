package com.tencent.videopioneer.ona.utils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.adapter.ItemWrapper;
import com.tencent.videopioneer.ona.protocol.ProtocolPackage;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LikeRmdDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MovieList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TimeLineRmdListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeList;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns the feed responses into the rows (ItemWrapper) that HotAdapter and LongVideoPageAdapter
 * show. A video row's view type is 11 for an album (cIdType 3, the id is a lid) and 5 (the feed's
 * video card) otherwise; a second class page shows its videos as small cards (4). The discover
 * and card maps hold encoded structs keyed by the view type that shows them (the struct each
 * getView branch of HotAdapter casts its data to).
 */
public class ProtocolDataConverter {

	public static int getViewType(RmdVideoItem item) {
		return item.cIdType == 3 ? 11 : 5;
	}

	/** The videos, with the discover cards put in at discoverPos. */
	public static ArrayList<ItemWrapper> toItemList(TimeLineRmdListResponse response) {
		ArrayList<ItemWrapper> items = new ArrayList<ItemWrapper>();
		if (response.itemList != null) {
			for (RmdVideoItem item : response.itemList) {
				items.add(new ItemWrapper(item, getViewType(item)));
			}
		}
		ArrayList<ItemWrapper> cards = toCards(response.discover);
		int pos = Math.max(0, Math.min(response.discoverPos, items.size()));
		items.addAll(pos, cards);
		return items;
	}

	/** The videos as small cards, then the page's cards. */
	public static ArrayList<ItemWrapper> toItemList(SecondClassPageResponse response) {
		ArrayList<ItemWrapper> items = new ArrayList<ItemWrapper>();
		if (response.itemList != null) {
			for (Object item : response.itemList) {
				items.add(new ItemWrapper((RmdVideoItem) item, 4));
			}
		}
		if (response.cards != null) {
			for (Object card : response.cards) {
				items.addAll(toCards((Map<Integer, byte[]>) card));
			}
		}
		return items;
	}

	private static ArrayList<ItemWrapper> toCards(Map<Integer, byte[]> encoded) {
		ArrayList<ItemWrapper> cards = new ArrayList<ItemWrapper>();
		if (encoded == null) {
			return cards;
		}
		for (Map.Entry<Integer, byte[]> entry : new TreeMap<Integer, byte[]>(encoded).entrySet()) {
			JceStruct card = newCard(entry.getKey());
			if (card == null || entry.getValue() == null) {
				continue;
			}
			try {
				JceInputStream in = new JceInputStream(entry.getValue());
				in.setServerEncoding(ProtocolPackage.ServerEncoding);
				card.readFrom(in);
				cards.add(new ItemWrapper(card, entry.getKey()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cards;
	}

	private static JceStruct newCard(int viewType) {
		switch (viewType) {
			case 0:
			case 1:
			case 7:
			case 8:
				return new TagDiscover();
			case 2:
				return new LikeRmdDiscover();
			case 3:
				return new VideoLikeList();
			case 6:
				return new MovieList();
			case 9:
				return new AlbumList();
			case 12:
				return new InterestList();
			default:
				return null;
		}
	}
}
