/*
 * Process-wide store of the user's tag choices, kept in two ordered lists: tags for interest tags
 * and ignoredTags for recommend tags. Both lists match entries by tag name rather than by object,
 * using indexOfTag and isSameTag. addOrMoveTag keeps each name only once by moving a re-added tag
 * to the front. The static removeDuplicateTags cleans a tag list in place by dropping blank and
 * repeated names.
 */
package com.tencent.videopioneer.ona.model;

import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 兴趣标签model
 */
public class PersonalInterestTagsModel extends BaseModel implements Serializable {

    private static final String TAG = PersonalInterestTagsModel.class.getSimpleName();

    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile PersonalInterestTagsModel instance;

    public static PersonalInterestTagsModel getInstance() {
        // The outer null check skips locking once the instance exists; the inner one, under the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null){
            synchronized (QQLoginManager.class) {
                if (instance == null){
                    instance = new PersonalInterestTagsModel();
                }
            }
        }
        return instance;
    }

    private int count = 0;
    /**
     * 兴趣偏好标签 从前到后按选取时间从晚到早
     */
    private List tags = new ArrayList();
    private List ignoredTags = new ArrayList();
    private List cachedTags = new ArrayList();
    private List selectedTags = new ArrayList();
    private int currentTab = 0;

    /**
     * The user's interest tags, latest first; they are the tags the pages show as chosen.
     */
    public ArrayList getInterestTags() {
        return (ArrayList) tags;
    }

    public ArrayList getSelectedTags() {
        return (ArrayList) tags;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public void addInterestTags(List list) {
        if (list != null) {
            tags.addAll(list);
        }
    }

    public boolean containsTag(TagDiscoverItem item) {
        // True when the name is in either list, so a tag counts as known whether it is an interest
        // tag or a recommend tag.
        return indexOfTag(tags, item) != -1 || indexOfTag(ignoredTags, item) != -1;
    }

    public boolean isInterestTag(TagDiscoverItem item) {
        return indexOfTag(tags, item) != -1;
    }

    public void clearInterestTags() {
        tags.clear();
    }

    /**
     * Recommended tags: the ones the user took back out of the interest list.
     */
    public boolean isRecommendTag(TagDiscoverItem item) {
        return indexOfTag(ignoredTags, item) != -1;
    }

    public Boolean addRecommendTag(TagDiscoverItem item) {
        return addOrMoveTag(item, ignoredTags);
    }

    public void removeRecommendTag(TagDiscoverItem item) {
        int index = indexOfTag(ignoredTags, item);
        if (index != -1) {
            ignoredTags.remove(index);
        }
    }

    public void clearRecommendTags() {
        ignoredTags.clear();
    }


    /**
     * 添加标签，同时将_tags相应内容更新
     * @param item
     */
    public Boolean addTag(TagDiscoverItem item) {
        Boolean res = addOrMoveTag(item, tags);
        return res;
    }

    /**
     * 添加标签，同时将列表相应内容更新
     * @param item
     */
    private Boolean addOrMoveTag(TagDiscoverItem item,List list) {
        // Returns true when the name was new and false when an existing entry was moved; for
        // example, with [A, B], adding B gives [B, A] and returns false. The new object takes the
        // front slot, so a re-added tag carries the fields of the newer item.
        int existIndex = indexOfTag(list, item);
        Boolean addItem = true;
        if (existIndex != -1) {
            // 移除已经存在的标签
            list.remove(existIndex);
            addItem = false;
        }
        // 添加标签
        list.add(0, item);
        return addItem;
    }

    /**
     * 删除标签，同时将_tags相应内容更新
     * @param item
     */
    public Boolean removeTag(TagDiscoverItem item) {
        // Unlike the other lookups, this removes by the list's equals test, not by tag name.
        return tags.remove(item);
    }

    /**
     * 查找列表中的相同标签并返回其索引，没有相同标签返回-1
     *
     * @param list  列表
     * @param item 标签项
     * @return 如果没有找到相同标签返回-1，否则返回其索引
     */
    private int indexOfTag(List list, TagDiscoverItem item) {
        if (list == null ||  item == null) {
            return -1;
        }
        int index = 0;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            TagDiscoverItem model = (TagDiscoverItem) iterator.next();
            if (isSameTag(model, item)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * 判断两个标签是否相同
     * @param model1 标签1
     * @param model2 标签2
     * @return
     */
    private Boolean isSameTag(TagDiscoverItem model1, TagDiscoverItem model2) {
        // Two non-null tags are the same when their names are equal; otherwise they match only
        // when both are null.
        return model1 != null && model2 != null ? model1.getStrTagName().equals(model2.getStrTagName()) : model1 == model2;
    }

    /**
     * 去除标签为空字符和重复标签名称的节目
     * @param tags
     * @return
     */
    public static ArrayList removeDuplicateTags(ArrayList tags) {
        // Works in place and returns the same list. Names are trimmed before checking, items with
        // a null or blank name are removed, and among items sharing a trimmed name only the first
        // stays. For example, names "a", " a ", "" and "b" leave the items named "a" and "b". Each
        // removal steps i back so that the item shifted into slot i is still checked.
        if(tags != null) {
            HashSet hs = new HashSet();
            for(int i=0;i<tags.size();i++){
                String tagName = ((TagDiscoverItem)tags.get(i)).getStrTagName();
                if (tagName == null) {
                    tags.remove(i);
                    i--;
                    continue;
                }
                String tag = tagName.trim();
                if (tag.length() == 0 || tag.equals("")){
                    tags.remove(i);
                    i--;
                    continue;
                }
                if(hs.contains(tag)) {
                    tags.remove(i);
                    i--;
                }else{
                    hs.add(tag);
                }
            }
        }
        return tags;
    }
}
