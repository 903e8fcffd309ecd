/*
 * Holds bullet-comment items in a TreeSet sorted by time, by top position ascending or by top
 * position descending. The class keeps its own count in mSize, which each method that adds or
 * removes items adjusts. Reads and writes go through rLock and wLock, which the public constructor
 * sets to one ReentrantLock, so readers and writers exclude each other. sub hands out a view over
 * a time window that shares the backing set and the locks, and reuses it while later windows stay
 * inside its bounds. traverse lets a visitor remove items or stop early.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.entity.Danmaku;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakuUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Danmakus
  implements IDanmakus
{
  public static final int DISTANCE_ERROR = 2;
  public static final int DISTANCE_ERROR_MI = 2000;
  private static final int INIT_TIME = -1;
  public static final int ST_BY_TIME = 0;
  public static final int ST_BY_YPOS = 1;
  public static final int ST_BY_YPOS_DESC = 2;
  /**
   * Marker bounds passed to subSet by sub; a time of -1 marks that no window has been built yet.
   */
  private BaseDanmaku endItem;
  private BaseDanmaku startItem;
  /**
   * Last view built by sub, returned again for windows inside its bounds; clear also empties it.
   */
  private Danmakus subItems;
  /**
   * Count kept beside the set so size need not walk it; only changes made through this class
   * update it.
   */
  private int mSize = 0;
  public SortedSet<BaseDanmaku> items;
  private final Lock rLock;
  private final Lock wLock;

  public Danmakus()
  {
    this(0);
  }

  /**
   * A sortType other than 0, 1 or 2 leaves the comparator null, so the TreeSet falls back to the
   * elements' natural ordering.
   */
  public Danmakus(int sortType)
  {
    Comparator<BaseDanmaku> comparator = null;
    if (sortType == 0)
      comparator = new TimeComparator();
    else if (sortType == 1)
      comparator = new YPosComparator();
    else if (sortType == 2)
      comparator = new YPosDescComparator();
    this.items = new TreeSet<BaseDanmaku>(comparator);
    this.mSize = 0;
    this.rLock = new ReentrantLock();
    // One reentrant lock serves for both reads and writes, so traverse can remove items while
    // holding rLock.
    this.wLock = this.rLock;
    initSearchItem();
  }

  /**
   * Used by sub: the view shares the parent's locks and wraps a subSet view, and mSize is the
   * view's size when it is created.
   */
  private Danmakus(Lock rLock, Lock wLock, SortedSet<BaseDanmaku> items)
  {
    this.rLock = rLock;
    this.wLock = wLock;
    this.items = items;
    this.mSize = this.items != null ? this.items.size() : 0;
    initSearchItem();
  }

  private BaseDanmaku createItem(String text)
  {
    return new Danmaku(text);
  }

  private void initSearchItem()
  {
    this.startItem = createItem("start");
    this.endItem = createItem("ebd");
    this.startItem.time = -1L;
    this.endItem.time = -1L;
  }

  private boolean isNewSearchItem(BaseDanmaku danmaku)
  {
    return danmaku.time == -1L;
  }

  @Override
  public void addItem(BaseDanmaku danmaku)
  {
    if (this.items != null)
    {
      this.wLock.lock();
      try
      {
        // TreeSet.add returns false when the comparator finds an equal item, so a duplicate leaves
        // mSize unchanged.
        if (this.items.add(danmaku))
          this.mSize = (1 + this.mSize);
        return;
      }
      finally
      {
        this.wLock.unlock();
      }
    }
  }

  @Override
  public void clear()
  {
    this.wLock.lock();
    try
    {
      if (this.items != null)
      {
        this.items.clear();
        this.mSize = 0;
      }
      if (this.subItems != null)
        this.subItems.clear();
      return;
    }
    finally
    {
      this.wLock.unlock();
    }
  }

  /**
   * Linear scan by danmakuId, since the set is ordered by its comparator, not by id.
   */
  public boolean contains(long id)
  {
    if (this.items != null)
    {
      Iterator<BaseDanmaku> iterator = this.items.iterator();
      while (iterator.hasNext())
      {
        if (id == iterator.next().danmakuId)
          return true;
      }
    }
    return false;
  }

  @Override
  public boolean contains(BaseDanmaku danmaku)
  {
    this.rLock.lock();
    try
    {
      if ((this.items == null) || (danmaku == null))
        return false;
      return this.items.contains(danmaku);
    }
    finally
    {
      this.rLock.unlock();
    }
  }

  @Override
  public BaseDanmaku first()
  {
    this.rLock.lock();
    try
    {
      if ((this.items == null) || (this.items.isEmpty()))
        return null;
      return this.items.first();
    }
    finally
    {
      this.rLock.unlock();
    }
  }

  public Lock getwLock()
  {
    return this.wLock;
  }

  @Override
  public BaseDanmaku last()
  {
    this.rLock.lock();
    try
    {
      if ((this.items == null) || (this.items.isEmpty()))
        return null;
      return this.items.last();
    }
    finally
    {
      this.rLock.unlock();
    }
  }

  @Override
  public void removeItem(BaseDanmaku danmaku)
  {
    this.wLock.lock();
    try
    {
      if ((this.items != null) && (this.items.remove(danmaku)))
        this.mSize = (-1 + this.mSize);
      return;
    }
    finally
    {
      this.wLock.unlock();
    }
  }

  /**
   * Walks the whole set and drops every item whose time is below the given time, whatever the sort
   * order.
   */
  public void removeOrders(long time)
  {
    this.wLock.lock();
    try
    {
      Iterator<BaseDanmaku> iterator = this.items.iterator();
      while (iterator.hasNext())
        if (iterator.next().time < time)
        {
          iterator.remove();
          this.mSize = (-1 + this.mSize);
        }
    }
    finally
    {
      this.wLock.unlock();
    }
  }

  /**
   * Sets every item's textSize to the base config's current text size.
   */
  public void resetOldDanmaTextSize()
  {
    this.wLock.lock();
    try
    {
      float textSize = Config.getBaseConfig().getTextSize();
      Iterator<BaseDanmaku> iterator = this.items.iterator();
      while (iterator.hasNext())
      {
        BaseDanmaku danmaku = iterator.next();
        danmaku.textSize = textSize;
      }
    }
    finally
    {
      this.wLock.unlock();
    }
  }

  @Override
  public int size()
  {
    this.rLock.lock();
    try
    {
      return this.mSize;
    }
    finally
    {
      this.rLock.unlock();
    }
  }

  @Override
  public IDanmakus sub(long start, long end)
  {
    this.rLock.lock();
    try
    {
      // An empty or reversed window, e.g. start 3000 with end 3000, returns null rather than an
      // empty view.
      if ((this.items == null) || (this.items.size() == 0) || (end - start <= 0L))
        return null;
      long offset = start - this.startItem.time;
      // the cached sub set still covers the requested range
      if ((!isNewSearchItem(this.startItem)) && (!isNewSearchItem(this.endItem)) && (offset >= 0L) && (end <= this.endItem.time))
        return this.subItems;
      // Bounds are widened. For start 1000 and end 3000 the view runs from a marker at 998 with
      // majorPriority 127 to one at 3004 with majorPriority 0. A later call with start 1500 and
      // end 3000 gives offset 502 and 3000 <= 3004, so that view is reused.
      this.startItem.time = (start - 2L);
      this.startItem.majorPriority = 127;
      this.endItem.time = (4L + end);
      this.endItem.majorPriority = 0;
      // subSet is a live view, so items later added to or removed from the parent within the
      // bounds show up in it.
      this.subItems = new Danmakus(this.rLock, this.wLock, this.items.subSet(this.startItem, this.endItem));
      return this.subItems;
    }
    finally
    {
      this.rLock.unlock();
    }
  }

  @Override
  public void traverse(IDanmakusVisitor visitor)
  {
    this.rLock.lock();
    try
    {
      // When beforeVisit returns false, no item is visited and afterVisit is not called.
      if ((visitor == null) || (this.items == null) || (!visitor.beforeVisit(this.items.size())))
        return;
      if (!this.items.isEmpty())
      {
        Iterator<BaseDanmaku> iterator = this.items.iterator();
        int index = 0;
        while (iterator.hasNext())
        {
          // index counts every item handed to the visitor, removed ones included.
          int nextIndex = index + 1;
          int result = visitor.visitDanmaku(index, iterator.next());
          // bit 0 of the result removes the item, bit 1 stops the traversal
          if (Integer.lowestOneBit(result) == 1)
          {
            iterator.remove();
            this.mSize = (-1 + this.mSize);
          }
          // For example, a result of 3 removes the current item and then ends the loop, 2 only
          // ends it, and 0 continues.
          if (Integer.lowestOneBit(result >> 1) == 1)
            break;
          index = nextIndex;
        }
      }
      // Reached both after a full walk and after the visitor asks to stop.
      visitor.afterVisit();
    }
    finally
    {
      this.rLock.unlock();
    }
  }

  private class TimeComparator
    implements Comparator<BaseDanmaku>
  {
    private TimeComparator()
    {
    }

    @Override
    public int compare(BaseDanmaku danmaku1, BaseDanmaku danmaku2)
    {
      return DanmakuUtils.compare(danmaku1, danmaku2);
    }
  }

  private class YPosComparator
    implements Comparator<BaseDanmaku>
  {
    private YPosComparator()
    {
    }

    @Override
    public int compare(BaseDanmaku danmaku1, BaseDanmaku danmaku2)
    {
      // Ties on top position fall back to DanmakuUtils.compare, so the TreeSet treats two items at
      // the same height as duplicates only when that also returns 0.
      int result = Float.compare(danmaku1.getTop(), danmaku2.getTop());
      if (result == 0)
        result = DanmakuUtils.compare(danmaku1, danmaku2);
      return result;
    }
  }

  private class YPosDescComparator
    implements Comparator<BaseDanmaku>
  {
    private YPosDescComparator()
    {
    }

    @Override
    public int compare(BaseDanmaku danmaku1, BaseDanmaku danmaku2)
    {
      // The arguments are swapped for the top comparison so larger tops come first, while the
      // tie-break keeps the original argument order.
      int result = Float.compare(danmaku2.getTop(), danmaku1.getTop());
      if (result == 0)
        result = DanmakuUtils.compare(danmaku1, danmaku2);
      return result;
    }
  }
}
