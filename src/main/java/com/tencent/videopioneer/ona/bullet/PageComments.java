/*
 * Collects the comments for one page in insertion order, with index access over a single list that
 * is created once and never replaced.
 */
package com.tencent.videopioneer.ona.bullet;

import java.util.ArrayList;

public class PageComments
{
    private final ArrayList<com.tencent.videopioneer.ona.bullet.MyComment> commentList;

    public PageComments()
    {
        commentList = new ArrayList<MyComment>();
    }

    public int getCount()
    {
        return commentList.size();
    }

    public MyComment getComment(int index)
    {
        return commentList.get(index);
    }

    public ArrayList<MyComment> getCommentList()
    {
        // Returns the live backing list, so changes made through it change this page.
        return commentList;
    }

    public void addComment(MyComment myComment)
    {
        commentList.add(myComment);
    }
}
