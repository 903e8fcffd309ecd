/*
 * Turns server template lines into ItemHolder pairs of view type and data, and maps view types to
 * IONAView instances. processResponse walks TempletLine entries and skips group ids already in the
 * caller's map. It decodes each payload through builderItemHolder, which picks the struct class by
 * reflection from the EONAViewType name, and then records the accepted group ids in the map.
 * createONAView builds a concrete view for a few numeric types and falls back to ONAView for the
 * rest.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.jce.EONAViewType;
import com.tencent.videopioneer.ona.protocol.jce.TempletLine;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ONAViewTools {
	public static int MAX_VIEW_TYPE_COUNT = 51;

	public static ItemHolder builderItemHolder(int viewType,
			byte[] dataByteArray) {

		if (dataByteArray == null) {
			return null;
		}
		ItemHolder item = null;
		EONAViewType eOnaViewType = EONAViewType.convert(viewType);
		if (eOnaViewType != null) {
			try {
				// The first four characters are dropped, whatever they are. A name such as
				// "EnumONASplitLine" becomes "ONASplitLine", which is then looked up in
				// EONAViewType's package.
				String className = eOnaViewType.toString().substring(
						"Enum".length());

				Object instance = null;
				Class<?> mClass = Class.forName(EONAViewType.class
						.getPackage().getName()
						+ "."
						+ className);

				// This needs a public no-argument constructor. Any failure is caught below and
				// leaves item null: a missing class, a class that is not a JceStruct, or a decode
				// error.
				instance = mClass.newInstance();
				JceInputStream _jceInputStream = new JceInputStream(
						dataByteArray);
				_jceInputStream.setServerEncoding("UTF-8");
				((JceStruct) instance).readFrom(_jceInputStream);

				// dataValidityCheck returns true for any input, so every successfully decoded
				// struct is accepted.
				if(dataValidityCheck((JceStruct)instance,viewType)){
					item = new ItemHolder();
					item.viewType = viewType;
					item.data = instance;
				}
			} catch (Exception e) {
				Logger.error("ONAViewTools", e.getMessage());
			}
		}
		return item;
	}
	
	/**
     * 创建单个ItemHolder（针对兴趣）
     *
     * @param viewType
     * @param dataByteArray
     * @return
     */
    public static ItemHolder builderItemHolderInterest(int viewType, Object dataByteArray) {
        // Unlike builderItemHolder, nothing is decoded: the object is stored as-is. The only other
        // requirement is that EONAViewType.convert recognises viewType.
        if (dataByteArray == null) {
            return null;
        }
        ItemHolder item = null;
        EONAViewType eOnaViewType = EONAViewType.convert(viewType);
        if (eOnaViewType != null) {
            try {
                ItemHolder itemholder = new ItemHolder();
                itemholder.viewType = viewType;
                itemholder.data = dataByteArray;
                item = itemholder;
            } catch (Exception e) {
                Logger.error("ONAViewTools", e.getMessage());
            }
        }
        return item;
    }
	/**
	 * 检查数据
	 * @param data
	 * @param viewType
	 */
	public static boolean dataValidityCheck(JceStruct data,int viewType){
		boolean isValid = true;
		return isValid;
	}

	
	/**
	 * 根据viewType创建IONAView
	 * @param viewType
	 * @param context
	 * @return
	 */
	public static IONAView createONAView(int viewType, Context context) {
		// A null context skips the switch. Any Throwable thrown by a view constructor is printed
		// and also falls through to ONAView.
		if (context != null) {
			try {
				switch (viewType) {
					case 5:
						return new ONANewsItemView(context);
					case 3:
						return new ONASplitLineView(context);
					case 16:
						return new ONANoSearchHitView(context);
					case 49:
						return new ONASearchResultInterestItem(context);
					case 15:
						return new ONASearchPosterView(context);
					default:
						break;
				}
				
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return new ONAView(context,viewType);
	}
	
	public static ArrayList processResponse(ArrayList templetList, HashMap repeatIdMap,boolean appendFlag) {
		ArrayList itemList = new ArrayList();
		ArrayList groupIds = new ArrayList();
		ItemHolder item;
		if (templetList == null)
			return itemList;
		// Without appendFlag the map is cleared, so a fresh list accepts every group. With it, ids
		// from earlier calls are kept and repeated groups are dropped.
		if(!appendFlag){
			repeatIdMap.clear();
		}
		for (Iterator iterator = templetList.iterator(); iterator.hasNext();) {
			TempletLine data = (TempletLine) iterator.next();
			// A line is skipped when it has no group id, no item, no payload, or a group id
			// already recorded.
			if(data.groupId==null
					|| data.item==null 
					|| data.item.data==null
					|| repeatIdMap.containsKey(data.groupId)){
				continue;
			}
			item = ONAViewTools.builderItemHolder(data.item.itemType,data.item.data);
			if(item!=null){
				itemList.add(item);
				groupIds.add(data.groupId);
			}
		}
		// Ids are recorded only after the loop, so duplicates inside one templetList are not
		// filtered. Two lines with the same groupId both yield items if both decode. Only ids
		// whose item was built are recorded.
		for(Iterator iterator = groupIds.iterator(); iterator.hasNext();){
			String id = (String) iterator.next();
			repeatIdMap.put(id, id);
		}
		return itemList;
	}
	/**
	 * Pairs a numeric view type with its data: a decoded struct or a raw object.
	 */
	public static class ItemHolder{
		public int viewType;
		public Object data;
	}
}
