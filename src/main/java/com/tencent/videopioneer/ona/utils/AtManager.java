/*
 * Keeps, for each string key, a list of AtNode mentions, a SpannableStringBuilder and two ints
 * (start and end), all inside one process-wide singleton. addNodes grows a key's list and tells a
 * weakly held listener about the new nodes. The other accessors look the entry up by key and
 * return null or 0 when the key is empty or absent. parseAtNodes matches '@' words in the text
 * last given to setText against node names, and getFilteredNodes runs it over a key's list, so
 * setText has to come first.
 */
package com.tencent.videopioneer.ona.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AtManager {

    /**
     * Created on first use by getInstance, which checks for null a second time inside the class
     * lock so concurrent first calls still build one instance.
     */
    private static AtManager instance = null;
    private String key;
    private String text;
    /**
     * Maps each key passed to addNodes to its AtEntry.
     */
    HashMap cache = null;
    /**
     * Held weakly so the manager never keeps the listener alive; once the listener is collected,
     * notifications stop without error.
     */
    private WeakReference listenerRef;
    
    private AtManager() {
        cache = new HashMap();
    }
    
    public static AtManager getInstance() {
        if (instance == null) {
            synchronized (AtManager.class) {
                if (instance == null) {
                    instance = new AtManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Appends arrList to the key's existing list, or to a new one, and stores a fresh AtEntry
     * around that list. The listener receives only the nodes added by this call. A null or empty
     * arrList returns before anything is stored, so a key gets an entry only once it has at least
     * one node.
     */
    public void addNodes(ArrayList arrList, String key, SpannableStringBuilder edittext) {
        ArrayList<AtNode> nodeList = null;
        
        // The existing list object is reused, so a list obtained earlier from getNodes also shows
        // the appended nodes.
        if (cache.get(key) != null && ((AtEntry)cache.get(key)).getNodes() != null) {
            nodeList = ((AtEntry)cache.get(key)).getNodes();
        } else {
            nodeList = new ArrayList<AtNode>();
        }

        if (arrList != null && arrList.size() > 0) {
            nodeList.addAll(arrList);

            // Replaces any earlier entry, so start and end go back to 0 and the builder becomes
            // edittext even when that is null; an entry with start 3 reads 0 afterwards.
            cache.put(key, new AtEntry(nodeList,edittext));
            if(listenerRef != null && listenerRef.get() != null) {
                ((AtListener)listenerRef.get()).onNodesChanged(arrList);
            }
        } else {
            return;
        }
    }

    /**
     * Updates only an existing entry, and a null editText is ignored.
     */
    public void setEditText(String key, SpannableStringBuilder editText) {
        if (cache.get(key) != null && editText != null) {
            ((AtEntry)cache.get(key)).setEditText(editText);
        }
    }

    /**
     * The list is emptied before the entry is removed, so a caller still holding it from getNodes
     * sees it empty.
     */
    public void clearNodes(String key) {
        if (StringUtils.isEmpty(key) || getNodes(key) == null) {
            return;
        } else {
            ((AtEntry)cache.get(key)).getNodes().clear();
            cache.remove(key);
        }
    }

    /**
     * Removes the first equal node from the live list. It returns false for an empty or unknown
     * key or a missing node, and the entry stays even when its list becomes empty.
     */
    public boolean removeNode(AtNode node, String key) {
        if (StringUtils.isEmpty(key) || getNodes(key) == null) {
            return false;
        } else {
            return getNodes(key).remove(node);
        }
    }

    /**
     * Returns the entry's own list, so changes made by the caller change the cache.
     */
    public ArrayList getNodes(String key) {
        if (StringUtils.isEmpty(key) || cache.get(key) == null) {
            return null;
        } else {
            return ((AtEntry)cache.get(key)).getNodes();
        }
    }
    
    public ArrayList getFilteredNodes(String key) {
        if (StringUtils.isEmpty(key) || cache.get(key) == null) {
            return null;
        } else {
            return parseAtNodes(((AtEntry)cache.get(key)).getNodes());
        }        
    }

    public void setText(String text) {
        this.text = text;
    }


    public SpannableStringBuilder getEditText(String key) {
        if (StringUtils.isEmpty(key) || cache.get(key) == null) {
            return null;
        } else {
            return ((AtEntry)cache.get(key)).getEditText();
        }
    }

    /**
     * A missing key gives 0, the same as a stored 0.
     */
    public int getStart(String key) {
        if (StringUtils.isEmpty(key) || cache.get(key) == null) {
            return 0;
        } else {
            return ((AtEntry)cache.get(key)).getStart();
        }
    }

    public int getEnd(String key) {
        if (StringUtils.isEmpty(key) || cache.get(key) == null) {
            return 0;
        } else {
            return ((AtEntry)cache.get(key)).getEnd();
        }
    }

    /**
     * Returns 0 whether or not the key existed, so the result carries no information.
     */
    public int setStart(String key, int start) {
        if (StringUtils.isEmpty(key) || cache.get(key) == null) {
            return 0;
        } else {
            ((AtEntry)cache.get(key)).setStart(start);
        }
        return 0;
    }

    public int setEnd(String key, int end) {
        if (StringUtils.isEmpty(key) || cache.get(key) == null) {
            return 0;
        } else {
            ((AtEntry)cache.get(key)).setEnd(end);
        }
        return 0;
    }
    
    public ArrayList parseAtNodes(ArrayList arrList) {
        if (arrList == null || arrList.size() <=0) {
            return null;
        }
        ArrayList<AtNode> newNodes = null;
        if (!TextUtils.isEmpty(this.text)) {
            int start = this.text.indexOf('@');
            if (start == -1) {
                return newNodes;
            }
           
            int end = this.text.indexOf(' ', start);
            while (start != -1 && end != -1) {
                String item = this.text.substring(start, end + 1);
                for (int i = 0; i < arrList.size(); i++) {
                    String name = ((AtNode)arrList.get(i)).getName() + " ";
                    int index = this.text.indexOf(name, start);
                    // Only nodes whose index is still -1 are tried, and a match sets the index, so
                    // a node matches at most once until something resets it.
                    if (((AtNode)arrList.get(i)).index == -1 && index != -1) {
                        if (TextUtils.equals(name, item)) {
                            ((AtNode)arrList.get(i)).index = index;
                            if (newNodes == null) {
                                newNodes = new ArrayList<AtNode>();
                            }
                            newNodes.add((AtNode)arrList.get(i));
                            break;
                        }
                    }
                }
                // The next mention is searched from start+1; an '@' with no space after it ends
                // the walk at once.
                start =  this.text.indexOf('@', start + 1);
                if (start != -1) {
                    end = this.text.indexOf(' ', start);
                    if (end == -1) {
                        return newNodes;
                    }
                }
                else {
                    return newNodes;
                }
            }
        }
        // Only this path clears text; the early returns above keep it for the next call.
        this.text = null;
        return newNodes;
    }
    
    /**
     * Replaces any previous listener; passing null wraps null, so no notification is sent.
     */
    public void setListener(AtListener listener) {
        this.listenerRef = new WeakReference(listener);
    }
    
    /**
     * Builds one tab-separated line per entry and logs it at verbose level.
     */
    public String dumpCache() {

        String dump = "";
        Iterator iter = cache.entrySet().iterator();
        while (iter.hasNext()) {
            try {
                Map.Entry entry = (Map.Entry) iter.next();
                dump = dump + "key= " + entry.getKey() + "\t";
                dump = dump + "edittext=" + ((AtEntry)entry.getValue()).getEditText() + "\t";
                // An empty node list makes get(0) throw. The catch then skips the rest of that
                // entry, but the key and edittext parts already appended stay, with no newline.
                dump = dump + "data=  " + ((AtNode)((AtEntry)entry.getValue()).getNodes().get(0)).getName() + "\n";
            } catch (Exception e) {
                continue;
            }
        }
        Logger.verbose("AtManager", dump);
        return dump;
    }
    
    /**
     * Inner (non-static) class, so each entry refers back to the singleton; the manager stores
     * start and end but never interprets them.
     */
    public class AtEntry {

        private int start = 0;
        private int end  = 0;
        private ArrayList nodes;
        private SpannableStringBuilder editText;

        public AtEntry(ArrayList nodes, SpannableStringBuilder edittext) {
            this.nodes  = nodes;
            this.editText = edittext;
        }

        public ArrayList getNodes() {
            return this.nodes;
        }
        
        public SpannableStringBuilder getEditText() {
            return editText;
        }

        public void setEditText(SpannableStringBuilder editText) {
            this.editText = editText;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

    }

    /**
     * Only this getter and setKey use the key field; the key parameters of the other methods
     * shadow it.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Called on the thread that calls addNodes, with just that call's nodes.
     */
    public interface AtListener {
        public void onNodesChanged(ArrayList obj);
    }
}
