/*
 * Keeps a TreeSet of MessageRecord objects persisted in one file under a directory set at run
 * time. setStoreDir must come first: it loads the file, drops records outside a 12-hour window on
 * either side of now, and wakes any addMessages caller blocked waiting for the set. addMessages
 * turns non-empty strings into records, skips ones matching an already-sent record, and saves once
 * per batch. getPendingMessages selects unsent, in-window records tried at most 20 times. The set
 * is guarded by the instance lock in save, addMessages, getPendingMessages, getUnreadCount and
 * loadRecords.
 */
package com.tencent.oma.push.notify;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class MessageStore {

    // lazily created singleton
    public static MessageStore getInstance(){
        return StoreHolder.instance;
    }
    private MessageStore(){
        records = null;
        storeDir = null;
    }
    /**
     * Holder class: the instance is built during class initialisation on the first getInstance
     * call, which the JVM runs once and thread-safely.
     */
    private static class StoreHolder {
        private static final MessageStore instance = new MessageStore();
    }

    /**
     * Only the first call loads the file; later calls change the path used by save but keep the
     * set already in memory.
     */
    public void setStoreDir(String dir) {
        storeDir = dir;
        loadIfNeeded();
    }

    private String getFilePath() {
        if (storeDir != null) {
            // Only the directory varies; the file name is fixed, so every directory holds at most
            // one store.
            return storeDir + File.separator + "messagehhhistorys.d";
        } else {
            throw new RuntimeException("message store directory is unset");
        }
    }

    private void loadIfNeeded() {
        if(records == null) {
            loadRecent();
        }
    }
    // keeps records within 12 hours of now
    private Set loadRecent() {
        // Example: with now at 100,000,000 ms the window is 56,800,000 to 143,200,000, bounds
        // included by isInWindow.
        long low = System.currentTimeMillis()
                   - 43200000L; 
        long high = System.currentTimeMillis() 
                   + 43200000L;
        return loadRecords(low, high);
    }

    private synchronized Set loadRecords(long low, long high) {
        // A null from load becomes an empty set, so records is never null once this method has
        // run.
        records = (TreeSet)ObjectFileStore.load(getFilePath()); 
        if(records == null) {
            records = new TreeSet(); 
            Log.info("history message store is empty");
        } else {
            if(records.size() > 0) { 
                Log.debug("history message store size " + records.size());
                for (Iterator iter = records.iterator(); iter.hasNext();) {
                    MessageRecord record = ((MessageRecord)iter.next());
                    if(!isInWindow(record.getTime(), low, high)) {
                        // Removing through the iterator rather than the set avoids a
                        // ConcurrentModificationException mid-loop.
                        iter.remove();
                        Log.debug("history message is removed:[" + record.getMsg() + "]");
                    } 
                }
            }
        }
        // Wakes threads blocked in addMessages; this works because this method holds the same
        // monitor they wait on.
        notifyAll();
        return records;
    }
    private boolean isInWindow(long time, long low, long high) {
        return (time >= low) && (time <= high);
    }


    public synchronized boolean save() {
        return ObjectFileStore.save(records, getFilePath());
    } 


    /**
     * Caller must hold the lock. TreeSet.add keeps an existing equal element, so remove-then-add
     * is what swaps in the new record.
     */
    private boolean addRecord(MessageRecord record, boolean needSave) { 
        if(record == null) {
            return false;
        }

        if(records.contains(record)) {
            System.out.println("contains message :[" + record.toString()+"]");
            records.remove(record);
            records.add(record);
        }
        else {
            records.add(record);
        }
        // addMessages passes false so the file is written once after the whole batch rather than
        // per record.
        if(needSave == true) {
            save();
        }
        return true;
    }

    public synchronized int addMessages(List msgs) { 
        int cnt = 0;
        // Loops because wait can return without records being set; interrupts are swallowed and
        // the wait resumes.
        while(records == null) {
            Log.debug("msgSet is null, going to wait");
            try {
                this.wait();
            }
            catch(InterruptedException e) {
            }
        }
        Log.info("msgSet is be set already");

        // A null or empty list returns 0 without writing the file.
        if(msgs == null || msgs.size() == 0) {
            return cnt;
        }

        for (Iterator iter = msgs.iterator(); iter.hasNext();) { 
            String msg = (String)iter.next();
            if(NetworkUtils.isEmptyString(msg)) {
                Log.warn("received message is null or empty");
                continue; 
            } else {
                MessageRecord msgRecord = new MessageRecord(msg);
                // cnt counts only records actually added; empty strings and matches of sent
                // records are left out.
                if(!isDuplicate(msgRecord)) {
                    addRecord(msgRecord, false) ;
                    cnt ++;
                }
            }
        }
        save();
        return cnt;
    }

    /**
     * Example: limit 2 and five qualifying records gives the first two in set order. A qualifying
     * record with an empty message inside those two still uses a slot, so fewer may come back.
     */
    public synchronized ArrayList getPendingMessages(int limit) { 
        ArrayList pending = new ArrayList();

        long low = System.currentTimeMillis()
                    - 43200000L; 
        long high = System.currentTimeMillis() 
                    + 43200000L;
 
        int count = 0;
        Object  record;
        for (Iterator iter = records.iterator(); iter.hasNext();) { 
            record = iter.next(); 
            // tryTimes up to and including 20 still qualifies.
            if(  ((MessageRecord)record).isSent() == false && 
                  isInWindow(((MessageRecord)record).getTime(), low, high) == true &&
                  ((MessageRecord)record).getTryTimes()  <= 20) { 
                if(count < limit) { 
                    if(!NetworkUtils.isEmptyString(((MessageRecord)record).getMsg())) {
                        pending.add((MessageRecord)record);
                    }
                }
                count ++;
            }
        }//of for

        return pending;
    }


    /**
     * Null counts as a duplicate so it is never added. A match that is still unsent is not a
     * duplicate, letting addRecord replace it.
     */
    private boolean isDuplicate(MessageRecord msgRecord) {
        if(msgRecord == null) {
            return true;
        }
        // contains goes by the TreeSet's natural ordering, while the loop below compares with
        // equals.
        if(records.contains(msgRecord)) {
            for (Iterator iter = records.iterator(); iter.hasNext();) {
                MessageRecord record = (MessageRecord)(iter.next());
                if(record.equals(msgRecord) && record.isSent() == true) {
                    Log.debug("Duplicate message " + msgRecord);
                    return true;
                } 
            }
        }
        return false;
    }

    /**
     * Counts every unsent record, ignoring the time window and try count that getPendingMessages
     * applies.
     */
    public synchronized int getUnreadCount() {   
        int cnt = 0;

        for (Iterator iter = records.iterator(); iter.hasNext();) {
            MessageRecord record = (MessageRecord)(iter.next());
            if(record.isSent() == false) {
                cnt ++;
            } 
        }

        return cnt;
    }

    /**
     * Null until loadRecords runs.
     */
    private TreeSet records = null;
    private String storeDir = null;
}
