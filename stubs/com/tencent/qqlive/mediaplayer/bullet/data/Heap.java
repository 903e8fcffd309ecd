package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;

import java.util.PriorityQueue;

/**
 * Stand-in for the engine's bounded heap of comments: first() is the one with the fewest praises.
 */
public class Heap {
    private final PriorityQueue<Comment> queue;

    public Heap(int capacity) {
        queue = new PriorityQueue<Comment>(Math.max(1, capacity), (a, b) -> Integer.compare(a.getPraiseCount(), b.getPraiseCount()));
    }

    public int size() {
        return queue.size();
    }

    public void add(Object comment) {
        queue.add((Comment) comment);
    }

    public Object first() {
        return queue.peek();
    }

    public void deleteTop() {
        queue.poll();
    }
}
