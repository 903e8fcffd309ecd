package com.tencent.videopioneer.ona.model;

/**
 * One bullet comment shown over the detail page's video. Its like count is kept in prefs under
 * the cache key, by the comment's id. A bullet is shown until it is set not showing.
 */
public class BulletComment {
    private long id;
    private long serverId;
    private int status;
    private String userName;
    private String headUrl;
    private String content;
    private String cacheKey;
    private int likeCount;
    private boolean showing = true;

    public long getId() {
        return id;
    }

    public long getServerId() {
        return serverId;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isHidden() {
        return !showing;
    }
}
