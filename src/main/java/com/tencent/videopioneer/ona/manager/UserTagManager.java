/*
 * Tracks a set of tag ids and a count for the logged-in user. getInstance checks the current
 * LoginManager user on each call and clears the set and count when the user changed or either id
 * is null by StringUtils.isNullOrNullString, so the set always belongs to the current user. The
 * remaining methods test ids against the set, remove ids or items and report which were removed.
 */
package com.tencent.videopioneer.ona.manager;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class UserTagManager {
	private static UserTagManager instance = null;
	private int count=0;
	private HashSet tagIdSet = new HashSet();

	/**
	 * Captured once when the instance is built; getInstance keeps it in step with the login
	 * afterwards.
	 */
	private String userId = LoginManager.getInstance().getUserId();

	public static synchronized UserTagManager getInstance() {
		if(instance == null){
			instance = new UserTagManager();
		}else{
			String currentUserId = LoginManager.getInstance().getUserId();
			// If either id is missing the state is always reset, even when both are missing.
			if(StringUtils.isNullOrNullString(currentUserId)
				||StringUtils.isNullOrNullString(instance.getUserId())){
				instance.clearTagIds();
				instance.setUserId(currentUserId);
			}else{
				if(!currentUserId.equals(instance.getUserId())){
					instance.clearTagIds();
					instance.setUserId(currentUserId);
				}
			}
		}
		return instance;
	}

    /**
     * Returns, in input order, the ids that are currently in the set; duplicates in the input are
     * kept.
     */
    public ArrayList filterAddedIds(ArrayList ids){
        ArrayList addedIds = new ArrayList();
        for(String id : (ArrayList<String>) ids){
            if(containsTagId(id)){
                addedIds.add(id);
            }
        }
        return addedIds;
    }
    
    /**
     * Sets cIsAddByUser to 1 on every item and returns the same list, not a copy.
     */
    public ArrayList markAddedByUser(ArrayList items){
        for(TagDiscoverItem tagDiscoverItem : (ArrayList<TagDiscoverItem>) items){
            tagDiscoverItem.cIsAddByUser=1;
        }
        return items;
    }
	
	/**
	 * Returns true only when the id was present, so removeTagItems and removeTagIds collect just
	 * the ones actually removed.
	 */
	public  boolean removeTagId(String id) {
		boolean ret = false;
		if(containsTagId(id)){
			tagIdSet.remove(id);
			ret = true;
		}
		return ret;
	}

    public boolean removeTag(TagDiscoverItem tagDiscoverItem) {
        String tagId = tagDiscoverItem.getStrTagId();
        return removeTagId(tagId);
    }
    
    public ArrayList removeTagItems(ArrayList tagDiscoverItems) {

        ArrayList removedItems = new ArrayList();
        for(TagDiscoverItem item : (ArrayList<TagDiscoverItem>) tagDiscoverItems){
            if(removeTag(item))
                removedItems.add(item);
        }
        return removedItems;
    }
    
    public ArrayList removeTagIds(ArrayList ids) {

        ArrayList removedIds = new ArrayList();
        for(String id : (ArrayList<String>) ids){
            if(removeTagId(id))
                removedIds.add(id);
        }
        return removedIds;
    }
	

	
	public  boolean containsTagId(String id){
		return tagIdSet.contains(id);		
	}
	
	/**
	 * The count is reset together with the set, so both start at empty for a new user.
	 */
	public  void clearTagIds(){
		if(tagIdSet!=null){
			tagIdSet.clear();
		}
		setCount(0);
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	protected String getUserId() {
		return userId;
	}

	protected void setUserId(String userId) {
		this.userId = userId;
	}
}
