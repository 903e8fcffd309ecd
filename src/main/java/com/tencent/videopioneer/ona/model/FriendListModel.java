/*
 * Fetches the logged-in user's friends and builds an alphabetical list grouped by the first pinyin
 * letter of each name, with one header entry per group. It also records each header's row in
 * letterIndex. The friend list, letter index, count and both share items are static, so every
 * instance reads and writes the same data. loadFriends clears the list when the logged-in user has
 * changed, shows the held list without a request when offline and otherwise sends a request.
 * onProtocolRequestFinish rebuilds the list from the reply, rewrites escaped slashes in the share
 * links and notifies the UI.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.GetFriendListRequest;
import com.tencent.videopioneer.ona.protocol.jce.GetFriendListResponse;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class FriendListModel extends BaseModel implements IProtocolListener {
    private static ArrayList friends = new ArrayList();

    private static Map letterIndex = new HashMap(30);

    /**
     * -1 while no request is in flight; loadFriends does nothing otherwise.
     */
    private int requestId = -1;
    private GetFriendListResponse response;
    private static ShareItem wxShareItem;
    private static ShareItem qqShareItem;
    private long personId;
    /**
     * Size of the last non-empty list from the server, including people skipped later for having
     * no name.
     */
    private static int count = 0;

    public void loadFriends() {
        if (requestId == -1) {
            // personId still holds the previous user at this point, so a changed login empties the
            // shared list. personId starts at 0, so the first call compares the user id with "0".
            if (!TextUtils.equals(LoginManager.getInstance().getUserId(), "" + personId)) {
                friends.clear();
            }

            // If the user id is not a number, personId keeps its previous value and the request is
            // sent with it.
            try {
                personId = Long.parseLong(LoginManager.getInstance().getUserId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // When friends are already held and there is no network, the UI is told of success
            // with the existing list and no request is sent.
            if(friends!=null && friends.size()>0 && NetworkUtil.isNetworkConnected() !=true){
                sendMessageToUI(this, 0, true,false);

            }else{
    			requestId = ProtocolManager.createRequestId();
    			GetFriendListRequest reqFriendList = new GetFriendListRequest();
    			reqFriendList.personId = personId;
    			reqFriendList.friendType = 0;
    			sendProtocolRequest(requestId, reqFriendList, this);
            }
		}
    }

    /**
     * Sending goes through this protected method, so a subclass can change how the request is
     * sent.
     */
    protected void sendProtocolRequest(int requestId, JceStruct req, IProtocolListener listener) {
        ProtocolManager.getInstance().sendRequest(requestId, req, listener);
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct req, JceStruct resp) {
        // Only the reset of requestId is inside the lock; the rest of the handling runs outside
        // it.
        synchronized (this) {
            requestId = -1;
        }
        response = (GetFriendListResponse) resp;

        if (null != response) {
            // A transport error takes precedence; otherwise the server's own errCode is reported.
            errCode = (errCode == 0) ? response.errCode : errCode;
            // Runs even when the server errCode is non-zero; a null or empty friendsList leaves
            // the previous list in place.
            buildFriendList(response.friendsList);

            wxShareItem = response.wxShareInfo;
            if (wxShareItem != null) {
                wxShareItem.shareUrl = wxShareItem.shareUrl.replace("\\/\\/", "//");
            }

            if (wxShareItem != null) {
                wxShareItem.shareImgUrl = wxShareItem.shareImgUrl.replace("\\/\\/", "//");
            }

            qqShareItem = response.qqShareInfo;
            if (qqShareItem != null) {
                qqShareItem.shareUrl = qqShareItem.shareUrl.replace("\\/\\/", "//");
            }
            if (qqShareItem != null) {
                qqShareItem.shareImgUrl = qqShareItem.shareImgUrl.replace("\\/\\/", "//");
            }
		}

        // 数据
        sendMessageToUI(this, errCode, true,false);
    }

    public int getCount() {
        return count;
    }

    public ArrayList getFriends() {
        return friends;
    }

    public Map getLetterIndex() {
        return letterIndex;
    }

	public ShareItem getWxShareInfo() {
		return wxShareItem;
	}

	public ShareItem getQqShareInfo() {
		return qqShareItem;
	}

	/**
	 * Each named friend gives two entries: a header carrying the group letter and a row with the
	 * friend's details. Because equals compares letter, isHeader and id, the contains checks keep
	 * one header per letter and one row per id.
	 */
	private void buildFriendList(List<PersonalInfo> friendsList) {
        // A null or empty list leaves friends, count and letterIndex from the previous build
        // untouched.
        if (friendsList != null && friendsList.size() != 0) {
            count = friendsList.size();
            friends.clear();
            for (PersonalInfo person : friendsList) {
                if (person != null && person.actorName != null && person.actorName.length() > 0) {
                    String pinyin = toPinyin(person.actorName);
                    FriendEntry entry = new FriendEntry();
                    if (!TextUtils.isEmpty(pinyin)) {
                        // The group letter is the upper-cased first pinyin character, e.g. pinyin
                        // "li" gives "L".
                        entry.letter = String.valueOf(pinyin.toCharArray()[0]).toUpperCase();
                    } else {
                        entry.letter = "#";
                    }

                    // Anything outside A to Z falls into the "#" group, e.g. pinyin "3d" gives
                    // "#".
                    if ((entry.letter.compareTo("A") < 0) || (entry.letter.compareTo("Z") > 0)) {
                        entry.letter = "#";
                    }
                    if (!entry.letter.equals("#")) {
                        // A letter header's sort key is its bare first character, e.g. "l", which
                        // sorts before that group's rows such as "li".
                        entry.sortKey = String.valueOf(pinyin.toCharArray()[0]);
                    } else {
                        entry.sortKey = entry.letter;
                    }
                    entry.isHeader = true;
                    if (!friends.contains(entry)) {
                        friends.add(entry);
                    }
                    String groupLetter = entry.letter;
                    entry = new FriendEntry();
                    // Rows in the "#" group get a "#" prefix, so they sort together right after
                    // the "#" header, whose key is "#".
                    entry.sortKey = groupLetter.equals("#") ? "#" + pinyin : pinyin;
                    entry.isHeader = false;
                    entry.id = person.actorId;
                    entry.imageUrl = person.faceImageUrl;
                    entry.name = person.actorName;
                    if (!friends.contains(entry)) {
                        friends.add(entry);
                    }
                }
            }
            // Sorting by sortKey, ignoring case, interleaves headers with their rows; "#" sorts
            // before any letter, so the "#" group ends up first.
            Collections.sort(friends, new PinyinComparator());

            letterIndex.clear();
            // insertIndex will hold the "#" header's row and firstLetterIndex the first letter
            // header's row.
            int insertIndex = -1;
            int firstLetterIndex = -1;
            for (int i = 0; i < friends.size(); i++) {
                if (((FriendEntry) friends.get(i)).isHeader) {
                    if (((FriendEntry) friends.get(i)).letter.equals("#")) {
                        insertIndex = i;
                    } else if (firstLetterIndex == -1) {
                        firstLetterIndex = i;
                    }
                    // Maps each header letter to its row position. Letters from earlier loads are
                    // cleared above.
                    letterIndex.put(((FriendEntry) friends.get(i)).letter, i);
                }
            }
            // Moves the "#" group from the front to the end and indexes the headers again, e.g.
            // rows #, #x, A, a1 become A, a1, #, #x, with "A" at 0 and "#" at 2.
            if ((insertIndex != -1) && (firstLetterIndex != -1)) {
                // 移动“＃”分组项
                List l = new ArrayList(friends.subList(0, firstLetterIndex));
                friends.removeAll(l);
                friends.addAll(l);

                for (int i = 0; i < friends.size(); i++) {
                    if (((FriendEntry) friends.get(i)).isHeader) {
                        letterIndex.put(((FriendEntry) friends.get(i)).letter, i);
                    }
                }
            }

        }
    }

    /**
     * Builds a lower-case, toneless pinyin string with pinyin4j. Characters above 128 are replaced
     * by their first reading; all others are copied unchanged, so "Bob" stays "Bob". Null or empty
     * input gives "".
     */
    public static String toPinyin(String chineseString) {
        if (null == chineseString || chineseString.length() == 0) return "";
        String pinyinString = "";
		try {

            char chars[] = chineseString.toCharArray();
            if (null == chars || chars.length == 0) return "";

            // output format used for the pinyin conversion
            net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
            format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
            pinyinString = "";
            for (int i = 0; i < chars.length; i++) {
                // non-ASCII characters are converted, the rest is kept as is
                if (chars[i] > 128) {
                    try {
                        String pinyin[] = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                        if (pinyin != null && pinyin.length > 0) {
                            if (null != pinyin[0] && pinyin[0].length() > 0) {
                                // Only the first reading is used for characters that have more
                                // than one.
                                pinyinString += pinyin[0];
                            }
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    pinyinString += String.valueOf(chars[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pinyinString;
    }

    /**
     * Orders entries by sortKey, ignoring case; entries with equal keys compare as 0, and
     * Collections.sort is stable, so they keep their insertion order.
     */
    private class PinyinComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByPinyin((FriendEntry) o1, (FriendEntry) o2);
        }

        public int compareByPinyin(FriendEntry friend1, FriendEntry friend2) {
            return friend1.sortKey.compareToIgnoreCase(friend2.sortKey);
        }
    }

    /**
     * One row of the friend list. A header carries letter and sortKey, while a friend row carries
     * sortKey, name, id and imageUrl and leaves letter null.
     */
    public static class FriendEntry {
        public String letter;
        public String sortKey;
        public String name;
        public boolean isHeader;
        public long id;
        public String imageUrl;

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj) {
            // Two entries match when letter, isHeader and id agree: headers match by letter, and
            // rows match by id alone. name, sortKey and imageUrl are ignored.
            boolean result = false;
            if (obj instanceof FriendEntry && obj != null) {
                FriendEntry pFriendEntry = (FriendEntry) obj;
                if (TextUtils.equals(letter, pFriendEntry.letter) && isHeader == pFriendEntry.isHeader && id == pFriendEntry.id) {
                    result = true;
                }
            }
            return result;
        }
    }
}
