/*
 * Fetches the current user's friend list and turns it into a sectioned, alphabetical list for
 * display. loadFriends sends the request, and onProtocolRequestFinish rebuilds sortedFriends and
 * indexMap through buildIndex, then notifies the UI. sortedFriends mixes header entries, one per
 * initial letter, with friend entries, and indexMap maps each header letter to its position in
 * that list. Both are static, so every instance reads and rebuilds the same data.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetKankanFriendListRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetKankanFriendListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 批量获取好友列表
 *
 */
public class KankanFriendListModel extends BaseModel implements IProtocolListener {

    /**
     * -1 while idle; it is set when a request is sent and reset when the callback runs, so
     * loadFriends never starts a second request while one is pending.
     */
    private int requestId = -1;

    private ArrayList friendList;

    // 好友分组索引表,此处的Integer为ArrayList内索引
    private static Map indexMap = new HashMap(30);
    /**
     * Static and returned directly by getSortedFriends, so callers see it change whenever
     * buildIndex runs.
     */
    private static ArrayList sortedFriends = new ArrayList();


    public Map getIndexMap() {
        return indexMap;
    }

    /**
     * 好友列表拉取
     */
    public void loadFriends() {
        if(requestId == -1) {
            GetKankanFriendListRequest request = new GetKankanFriendListRequest();
            InnerUserAccount userInfo = LoginManager.getInstance().getUserAccount();
            // Nothing is sent when no user is logged in or the id is not numeric; requestId stays
            // -1, so a later call can try again.
            if(userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
                return;
            }
            try{
                request.personId = Long.parseLong(userInfo.getId());
            }catch(Exception e) {
                return;
            }
            requestId = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(requestId, request, this);
        }
    }


    public ArrayList getSortedFriends() {
        return sortedFriends;
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode,
                                        JceStruct request, JceStruct response) {
        // Reset first, so another load is allowed even after a failure.
        requestId = -1;
        if(errCode == 0 && response != null) {
            GetKankanFriendListResponse friendListResponse = (GetKankanFriendListResponse)response;
            // A missing or empty list leaves the previous sorted data in place, but the UI is
            // still notified.
            if(friendListResponse.friendList != null && friendListResponse.friendList.size() > 0) {
                friendList = friendListResponse.friendList;
                // 好友首字母排序
                buildIndex(friendList);
            }
        }
        // Sent for every outcome and carries the transport error code.
        sendMessageToUI(this, errCode, true, false, null);
    }

    /**
     * 根据用户名拼音创建索引表
     */
    private void buildIndex(List friends) {
        if (friends == null || friends.size() == 0) {
            return;
        }
        sortedFriends.clear();
        indexMap.clear();

        for (Iterator iter = friends.iterator(); iter.hasNext();) {
            PersonalInfo friend = (PersonalInfo)iter.next();
            if(null == friend || null == friend.actorName || friend.actorName.length() <= 0 ) {
                continue;
            }
            // The section letter is the first pinyin character in upper case.
            String pinyin = FriendListModel.toPinyin(friend.actorName);
            // 盛放FriendEntry
            FriendListModel.FriendEntry letterEntry = new FriendListModel.FriendEntry();

            if(!TextUtils.isEmpty(pinyin)) {
                letterEntry.letter = String.valueOf(pinyin.toCharArray()[0]).toUpperCase();
            } else {
                letterEntry.letter = "#";
            }

            // A single character outside A..Z, such as "3", or an empty pinyin, goes into the "#"
            // section.
            if(letterEntry.letter.compareTo("A") <0 || letterEntry.letter.compareTo("Z") > 0) {
                letterEntry.letter = "#";
            }
            if(!letterEntry.letter.equals("#")) {
                // The header's key is the bare first pinyin character, which is a prefix of each
                // member's key. With a case-insensitive compare, the header sorts just before its
                // members, for example "z" before "zhang".
                letterEntry.sortKey = String.valueOf(pinyin.toCharArray()[0]);
            } else {
                letterEntry.sortKey = letterEntry.letter;
            }
            letterEntry.isHeader = true;
            // A header is built for every friend; contains keeps one per letter, and this depends
            // on FriendEntry equality.
            if(!sortedFriends.contains(letterEntry)) {
                sortedFriends.add(letterEntry);
            }
            FriendListModel.FriendEntry friendEntry = new FriendListModel.FriendEntry();

            // 排序时用此字段做key
            friendEntry.sortKey = letterEntry.letter.equals("#") ? "#" + pinyin : pinyin;

            friendEntry.isHeader = false;
            friendEntry.id = friend.actorId;
            friendEntry.imageUrl = friend.faceImageUrl;
            friendEntry.name = friend.actorName;
            if(!sortedFriends.contains(friendEntry)) {
                sortedFriends.add(friendEntry);
            }
        }

        // Because '#' sorts before every letter, the "#" section comes first after this sort.
        Collections.sort(sortedFriends, new FriendComparator());

        // The response list held by friendList is emptied once its entries have been copied into
        // sortedFriends.
        friendList.clear();

        int letterHasNumberIndex = -1;
        int letterBeforeNumberIndex = -1;
        for(int i = 0; i < sortedFriends.size(); i++) {
            if(((FriendListModel.FriendEntry)sortedFriends.get(i)).isHeader) {
                if(((FriendListModel.FriendEntry)sortedFriends.get(i)).letter.equals("#")) {
                    letterHasNumberIndex = i;
                } else {
                    if(letterBeforeNumberIndex == -1) {
                        letterBeforeNumberIndex = i;
                    }
                }
                indexMap.put(((FriendListModel.FriendEntry)sortedFriends.get(i)).letter, i);
            }
        }
        // When there is both a "#" section and a letter section, everything before the first
        // letter header (the whole "#" section) is moved to the end. For example, [#, #3d, A, an]
        // with the first letter header at 2 becomes [A, an, #, #3d], and the index is rebuilt as
        // A→0 and #→2.
        if(letterHasNumberIndex != -1 && letterBeforeNumberIndex != -1) {
            ArrayList tempList = new ArrayList(sortedFriends.subList(0, letterBeforeNumberIndex));
            sortedFriends.removeAll(tempList);
            sortedFriends.addAll(tempList);


            for(int i = 0; i < sortedFriends.size(); i++) {
                if(((FriendListModel.FriendEntry)sortedFriends.get(i)).isHeader) {
                    indexMap.put(((FriendListModel.FriendEntry)sortedFriends.get(i)).letter, i);
                }
            }
        }

    }

    private class FriendComparator implements Comparator {

        @Override
        public int compare(Object arg0, Object arg1) {
            return compareByName((FriendListModel.FriendEntry) arg0,
                    (FriendListModel.FriendEntry) arg1);
        }

        public int compareByName(FriendListModel.FriendEntry arg0, FriendListModel.FriendEntry arg1) {
            // Case-insensitive, so "A" and "a" compare equal.
            return arg0.sortKey.compareToIgnoreCase(arg1.sortKey);
        }

    }
}
