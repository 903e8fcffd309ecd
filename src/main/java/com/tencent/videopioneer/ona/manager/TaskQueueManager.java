/*
 * Keeps named, disk-backed queues of network requests that survive restarts and retry on failure.
 * Each TaskQueue runs its own HandlerThread: sendRequest posts message 1, which stores the task in
 * SQLite and sends it (message 2). On message 2 a listener may take the task over and later call
 * postResult, or the request goes to ProtocolManager, whose reply comes back through
 * onProtocolRequestFinish into handleRequestFinish. That method either retries with a delay or
 * asks the onTaskFinish listeners, then sends the task's children and deletes it (message 4) or
 * saves its error (message 3). SortedTaskQueue sends one task at a time in row-id order with a
 * fixed spacing. Listeners are held weakly per queue name and procKey, in static maps shared by
 * all queues.
 */
package com.tencent.videopioneer.ona.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TaskQueueManager {

    /**
     * One store shared by every queue. Its constructor runs the table version check, and the
     * getVersion callback saves the SQLiteDatabase that every later query and update here uses.
     */
    private static final TaskDatabase database = new TaskDatabase(); // 持久化TaskQueue配置及Task
    /**
     * Maps a queue name (null is stored as "") to its TaskQueue. Reads and writes lock on the map
     * itself.
     */
    private static final HashMap queues = new HashMap();
    /**
     * Maps a queue name to a map from procKey to a List of WeakReference to TaskQueueListener.
     * Changes to the nested maps lock queueListeners, and each list is read and changed under its
     * own lock.
     */
    private static final HashMap queueListeners = new HashMap();
    /**
     * Set after initQueues has created the built-in queues, so later calls skip the class lock.
     */
    private static boolean initialized;
    /**
     * When this is non-empty, a user-bound queue logs in with it as soon as initQueue creates the
     * queue.
     */
    private static String commonBindUser;

    /**
     * Takes the TaskQueueManager class lock, releases it, and does nothing else.
     */
    private static synchronized void touch() {
    }

    /**
     * Null maps to "", the same key initQueue stores it under. The result is null for any name
     * that has not been through initQueue.
     */
    public static TaskQueue getQueue(String queueName) {
        if (queueName == null)
            queueName = "";
        // The built-in queues are created before the lookup, so the three fixed names always
        // resolve.
        initQueues();
        synchronized (queues) {
            return (TaskQueue) queues.get(queueName);
        }
    }

    /**
     * The shared queue that is bound to the user, created by initQueues.
     */
    public static TaskQueue getCommonQueue() {
        return getQueue("CommonTaskQueueBind");
    }

    /**
     * Random UUID string, which sendRequest uses as the taskKey when the caller passes an empty
     * one.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Creates the three built-in queues once. For the comment queue the values are 3000 ms between
     * sends, so it gets a SortedTaskQueue; a retry window of 5 * 60000 = 300000 ms (5 minutes);
     * and a lifetime of 7 * 24 * 3600000 = 604800000 ms (7 days). That product still fits in an
     * int.
     */
    public static void initQueues() {
        if (!initialized) {
            synchronized (TaskQueueManager.class) {
                // The second check inside the lock stops two racing threads from both running
                // initQueue, which would throw on the second call for the same name.
                if (!initialized) {
                    // 初始化共用队列1
                    initQueue("CommonTaskQueueUnbind", false, 0, 0, 0);
                    // 初始化共用队列2
                    initQueue("CommonTaskQueueBind", true, 0, 0, 0);
                    // 评论模块队列, 3 sec间隔
                    initQueue("CommentTaskQueue", true, 3000, 5 * 60000,
                            7 * 24 * 3600000);

                    initialized = true;
                }
            }
        }
    }

    /**
     * Registers a queue under a name and throws RuntimeException if the name is already
     * registered. Saved settings are loaded first and overwritten with the given ones, the row is
     * saved when anything changed, and the queue's first task load is then triggered through
     * doLogin. The map lock is held for the whole sequence.
     */
    public static void initQueue(String queueName, boolean bindUser,
            int interval, int retryPeriod, int livePeriod) {
        touch();

        Logger.info(
                "TaskQueueManager",
                String.format(
                        "initializeTaskQueue(queueName=%s, bind=%b, interval=%d)",
                        queueName == null ? null : "\"" + queueName + "\"",
                                bindUser, interval));

        if (queueName == null)
            queueName = "";
        synchronized (queues) {
            if (queues.get(queueName) != null) {
                throw new RuntimeException(
                        "TaskQueue has already initialized - " + queueName);
            }

            // loadQueue builds the object through createQueue from the stored interval. The class,
            // plain or sorted, therefore follows the stored value even when the interval given
            // here differs and is copied in below.
            TaskQueue queue = database.loadQueue(queueName);

            boolean needSave = false;
            if (queue == null) {
                queue = createQueue(queueName, bindUser, interval, retryPeriod,
                        livePeriod);
                needSave = true;
            } else {
                // Any difference in the four settings makes the given values win and marks the row
                // for saving.
                if (!(queue.bindUser == bindUser && queue.interval == interval
                        && queue.retryPeriod == retryPeriod && queue.livePeriod == livePeriod)) {
                    queue.bindUser = bindUser;
                    queue.interval = interval;
                    queue.retryPeriod = retryPeriod;
                    queue.livePeriod = livePeriod;
                    needSave = true;
                }
            }

            if (needSave) {
                // A zero dbId sends the row to insertQueue, and any other value to updateQueue.
                if (queue.dbId == 0) {
                    database.insertQueue(queue);
                } else {
                    database.updateQueue(queue);
                }
            }

            // userId starts as null, so doLogin("") counts as a user change and triggers the
            // first load. A bound queue loads nothing until a non-empty user is set.
            if (!bindUser) {
                queue.doLogin("");
            } else {
                // 如果已经设置过共用的user, 这里立马设置给上
                if (!TextUtils.isEmpty(commonBindUser)) {
                    // The user stays unset when commonBindUser is empty, so no tasks are loaded
                    // until a later login.
                    queue.doLogin(commonBindUser);
                }
            }

            // Stored under the normalized name, so getQueue(null) finds a queue that was
            // initialized with a null name.
            queues.put(queueName, queue);
        }
    }

    /**
     * Used for brand-new queues and by TaskDatabase.loadQueue for stored ones, so both paths pick
     * the class by the same interval rule.
     */
    private static TaskQueue createQueue(String queueName, boolean bindUser,
            int interval, int retryPeriod, int livePeriod) {
        TaskQueue queue;
        // The queue class depends on interval. 0 or less gives a plain queue that sends every task
        // at once (a child once its parent finishes), and more than 0 gives a SortedTaskQueue that
        // runs tasks one by one with that spacing.
        if (interval <= 0) {
            queue = new TaskQueue(queueName, bindUser, interval, retryPeriod,
                    livePeriod);
        } else {
            queue = new SortedTaskQueue(queueName, bindUser, interval,
                    retryPeriod, livePeriod);
        }
        return queue;
    }

    /**
     * Registration is dropped without notice if any argument is null. The listener is held only
     * through a WeakReference, so the caller must keep a strong reference or the listener silently
     * stops getting calls.
     */
    public static void registerListener(String queueName, String procKey,
            TaskQueueListener listener) {
        if (queueName != null && procKey != null && listener != null) {
            List listeners;
            // The nested map and list are created under the queueListeners lock, but the list
            // itself is changed under its own lock. handleMessage and notifyListeners hold that
            // same lock while they iterate.
            synchronized (queueListeners) {
                Map queueMap = (Map) queueListeners.get(queueName);
                if (queueMap == null) {
                    queueMap = new HashMap();
                    queueListeners.put(queueName, queueMap);
                }

                listeners = (List) queueMap.get(procKey);
                if (listeners == null) {
                    listeners = new ArrayList();
                    queueMap.put(procKey, listeners);
                }
            }

            synchronized (listeners) {
                // 去重
                boolean exists = false;
                // One pass both finds duplicates and prunes entries whose listener has been
                // garbage-collected.
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    WeakReference ref = (WeakReference) it.next();
                    TaskQueueListener existing = (TaskQueueListener) ref.get();
                    if (existing != null) {
                        // Duplicates are found by identity, so two listener objects that are equal
                        // but distinct are both kept.
                        if (existing == listener) {
                            exists = true;
                        }
                    } else {
                        // 清除失效的引用
                        it.remove();
                    }
                }
                if (!exists) {
                    listeners.add(new WeakReference(listener));
                }
            }
        }
    }

    /**
     * Wraps a request struct with its ProtocolManager.AutoFlag value so both can be stored as one
     * byte array. writeTo puts the struct's class name at tag 0, the struct at tag 1 and the flag
     * at tag 2, and readFrom rebuilds them in that order.
     */
    private static final class RequestHolder extends JceStruct {
        public JceStruct struct;
        public int type;

        public RequestHolder() {
        }

        public RequestHolder(JceStruct struct, int type) {
            this.struct = struct;
            this.type = type;
        }

        @Override
        public void writeTo(JceOutputStream outputStream) {
            // The class name is stored so that readFrom can create an instance of the same
            // concrete struct type before decoding into it.
            outputStream.write(struct.getClass().getName(), 0);
            outputStream.write(struct, 1);
            outputStream.write(type, 2);
        }

        @Override
        public void readFrom(JceInputStream inputStream) {
            try {
                String structName = inputStream.readString(0, true);
                // Class.forName plus newInstance needs an accessible no-argument constructor on
                // the struct class. The fresh instance is the prototype that JceInputStream.read
                // fills from tag 1.
                struct = inputStream.read(
                        ((JceStruct) Class.forName(structName).newInstance()),
                        1, true);
                type = inputStream.read(type, 2, true);
            } catch (Exception ex) {
                // Any failure during reading, such as a missing class, a failed constructor or a
                // decode error, comes out as JceDecodeException carrying the original stack trace.
                // TaskDatabase.loadTasks catches it and skips that row.
                JceDecodeException de = new JceDecodeException("embedded exception");
                de.setStackTrace(ex.getStackTrace());
                throw de;
            }
        }

    }

    /**
     * Marker type for the owner of a TaskHandleContext. TaskQueue implements it.
     */
    private interface TaskMarker {
    }

    /**
     * View of a TaskRecord handed to listeners. request and userData are the record's own objects,
     * not copies, so changing the request object in place changes the stored task as well.
     */
    public static class TaskSnapshot {
        public long createTime;
        public JceStruct request;
        public String procKey;
        public String taskKey;
        public byte[] userData;
        public int errCode;
        public boolean stale;

        TaskSnapshot(TaskRecord record) {
            this.createTime = record.createTime;
            this.request = record.request.struct;
            this.procKey = record.procKey;
            this.taskKey = record.taskKey;
            this.userData = record.userData;
            // The record's saved error code, which is 0 while the task has not failed.
            this.errCode = record.error;
            this.stale = record.stale;
        }

        public TaskSnapshot() {
        }
    }

    /**
     * Passed to onHandleTask and onTaskFinish. A listener reports back by setting outErr, editing
     * the subTasks snapshots and setting dataUpdated. Edited snapshots are paired with
     * task.subTasks by index, so the list's order and size must not change.
     */
    public static class TaskHandleContext {

        public final String procKey;
        public final String taskKey;
        // Nullable
        public byte[] data;
        public final List subTasks;
        public int outErr;
        public boolean dataUpdated;
        /**
         * Checked under the context's lock when a listener returns true from onHandleTask. If it
         * is set at that moment, the context is posted as a result at once.
         */
        private volatile boolean resumeWhenDone;
        /**
         * Set under the context's lock once a listener has taken the task over in onHandleTask.
         */
        private volatile boolean handled;
        private final TaskRecord task;
        /**
         * The queue that built the context for onHandleTask. It is null for contexts built in
         * handleRequestFinish.
         */
        private final TaskMarker owner;

        TaskHandleContext(TaskRecord task, TaskMarker owner) {
            this.owner = owner;
            this.task = task;
            this.procKey = task.procKey;
            this.taskKey = task.taskKey;
            this.data = task.userData;
            // One snapshot per child, in the same order as task.subTasks, so results can be copied
            // back by index.
            int count = task.subTasks.size();
            this.subTasks = new ArrayList(count);
            for (int i = 0; i < count; ++i) {
                subTasks.add(new TaskSnapshot((TaskRecord) task.subTasks.get(i)));
            }
        }

    }

    /**
     * Callbacks per procKey. onHandleTask returning true takes the task off the network path, and
     * the listener must later call postResult. onTaskFinish returning true stops later listeners
     * from being asked. onTaskBegin gets the request id just before the network send.
     * onTaskQueueChanged gets change type 10001 add, 10002 delete, 10003 load (null task), 10005
     * requeue or 10006 from requeueChildren.
     */
    public interface TaskQueueListener {
        boolean onHandleTask(String procKey, JceStruct request,
                TaskHandleContext handleContext);

        boolean onTaskFinish(int errCode, JceStruct request,
                JceStruct response, TaskHandleContext handleContext);

        void onTaskBegin(int requestId, String procKey, String taskKey,
                JceStruct request);

        void onTaskQueueChanged(int errCode, int changeType, TaskSnapshot task);
    }

    /**
     * Every method is a no-op and returns false, so a subclass that overrides only some callbacks
     * never takes tasks over or stops later listeners.
     */
    public static class TaskQueueListenerAdapter implements TaskQueueListener {

        @Override
        public boolean onHandleTask(String procKey, JceStruct request,
                TaskHandleContext handleContext) {
            return false;
        }

        @Override
        public boolean onTaskFinish(int errCode, JceStruct request, JceStruct response,
                TaskHandleContext handleContext) {
            return false;
        }

        @Override
        public void onTaskBegin(int requestId, String procKey, String taskKey,
                JceStruct request) {

        }

        @Override
        public void onTaskQueueChanged(int errCode, int changeType, TaskSnapshot task) {

        }

    }

    /**
     * In-memory form of one row in the CommandTask table. Children are linked in subTasks by
     * matching parentTaskKey to taskKey, either when a task is added or when tasks are loaded.
     */
    private static class TaskRecord {
        long dbId;
        long createTime;
        String userId;
        ArrayList subTasks = new ArrayList();
        RequestHolder request;
        // 发生过的错误码, 成功为0
        int error;
        // 上一次出错时间
        long errHandleTime;
        /**
         * Retry budget in weighted failures. handleRequestFinish adds an amount that depends on
         * the error code and stops retrying once the total reaches 100.
         */
        int triedCount;
        String taskKey;
        String procKey;
        String parentTaskKey;
        byte[] userData;
        /**
         * Cached serialized request. It is filled from the database on load or lazily by
         * getRequestBytes, and cleared by applyResult.
         */
        byte[] reqBytes;
        /**
         * Passed as the request-id argument of handleRequestFinish on the retryPeriod timeout
         * path, where only the log uses it.
         */
        int extraFlags;
        // 是否已经过时
        volatile boolean stale;

        /**
         * Restarts the lifetime and retry clocks by moving createTime to now, and clears the error
         * and the retry budget. resetTree applies it to a whole tree for message 7.
         */
        void reset() {
            this.createTime = System.currentTimeMillis();
            this.error = 0;
            this.errHandleTime = 0;
            this.triedCount = 0;
            this.stale = false;
        }

        /**
         * Takes in the request and user data as edited by a listener. Nulling reqBytes makes the
         * next getRequestBytes, such as in updateTask, serialize the edited request rather than
         * the old bytes.
         */
        void applyResult(TaskSnapshot task) {
            this.request.struct = task.request;
            this.userData = task.userData;
            this.reqBytes = null;
        }

        /**
         * Serializes once with UTF-8 and reuses the bytes until applyResult clears them.
         */
        byte[] getRequestBytes() {
            if (reqBytes == null) {
                reqBytes = request.toByteArray("UTF-8");
            }
            return reqBytes;
        }

        /**
         * Used by loadTasks, which then overwrites every field, createTime included, from the row.
         */
        TaskRecord() {
            this.createTime = System.currentTimeMillis();
        }

        /**
         * Null strings become "", so later equals calls and the stored columns never see null. An
         * empty parentTaskKey means the task has no parent.
         */
        TaskRecord(String userId, JceStruct request, int type, String procKey,
                String taskKey, String parentTaskKey, byte[] userData) {
            if (userId == null)
                userId = "";
            if (procKey == null)
                procKey = "";
            if (taskKey == null)
                taskKey = "";
            if (parentTaskKey == null)
                parentTaskKey = "";
            this.createTime = System.currentTimeMillis();
            this.userId = userId;
            this.procKey = procKey;
            this.taskKey = taskKey;
            this.parentTaskKey = parentTaskKey;
            this.userData = userData;
            this.request = new RequestHolder(request, type);
        }
    }

    /**
     * A queue whose state changes run one message at a time on its own HandlerThread. It also
     * receives network callbacks so that tasks parked while offline can be sent again, and
     * protocol replies through IProtocolListener.
     */
    public static class TaskQueue implements Handler.Callback, NetworkMonitor2.NetworkListener,
    TaskMarker, IProtocolListener {
        private final String queueName;
        /**
         * Maps a request object to the task that sent it, from the network send in message 2 until
         * onProtocolRequestFinish removes it.
         */
        private final HashMap requestsInFlight = new HashMap();
        /**
         * Every task loaded or added and not yet deleted, children included. Message 1 searches it
         * for a new task's parent.
         */
        private final List runningTasks = new ArrayList();
        /**
         * Tasks that came up for sending while the network was down. onConnected sends them again
         * and empties the list.
         */
        private final ArrayList waitingTasks = new ArrayList();
        private final Handler handler;
        /**
         * Milliseconds SortedTaskQueue waits before sending each task. A plain queue keeps it only
         * as a setting.
         */
        protected int interval;
        private long dbId;
        private boolean bindUser;
        /**
         * Null until doLogin sets it on a bound queue. Loading passes null as "".
         */
        private String userId;
        /**
         * Milliseconds from createTime after which a task that is due to be sent fails with -875.
         * Zero or less turns the check off.
         */
        private int retryPeriod;
        /**
         * Milliseconds from createTime after which the whole task tree is deleted when it comes up
         * for sending. Zero or less turns the check off.
         */
        private int livePeriod;

        private TaskQueue(String queueName, boolean bindUser, int interval,
                int retryPeriod, int livePeriod) {
            this.queueName = queueName;
            this.bindUser = bindUser;
            this.interval = interval;
            this.retryPeriod = retryPeriod;
            this.livePeriod = livePeriod;

            // Every instance registers for network callbacks and starts its own thread when it is
            // built, including instances built by loadQueue.
            NetworkMonitor2.getInstance().register(this);
            HandlerThread thread = new HandlerThread("CommandTaskThread-"
                    + queueName);
            thread.start();
            // All messages posted through this handler, and so all of handleMessage, run on the
            // thread started above.
            handler = new Handler(thread.getLooper(), this);
        }

        /**
         * Log names for the message codes 0 to 7 and the change types 10001 to 10005. Message 8
         * and change type 10006 print as plain numbers.
         */
        private static String describeWhat(int what) {
            String name;
            switch (what) {
            case 0:
                name = "load tasks";
                break;
            case 1:
                name = "add task";
                break;
            case 2:
                name = "process msg";
                break;
            case 3:
                name = "update task err";
                break;
            case 4:
                name = "delete task";
                break;
            case 5:
                name = "update tasks";
                break;
            case 6:
                name = "delete task tree";
                break;
            case 7:
                name = "re-add task";
                break;
            case 10001:
                name = "add";
                break;
            case 10002:
                name = "delete";
                break;
            case 10003:
                name = "load";
                break;
            case 10004:
                name = "clear";
                break;
            case 10005:
                name = "requeue";
                break;
            default:
                name = String.valueOf(what);
            }
            return name;
        }

        /**
         * Log formatting. Records and snapshots print with their request struct, and any other
         * object uses toString.
         */
        private static String describe(Object obj) {
            String s;
            if (obj == null) {
                s = null;
            } else if (obj instanceof TaskRecord) {
                TaskRecord taskRecord = (TaskRecord) obj;
                s = TextFormatUtils.toSimpleString(taskRecord) + '{'
                        + TextFormatUtils.toSimpleString(taskRecord.request.struct)
                        + '}';
            } else if (obj instanceof TaskSnapshot) {
                TaskSnapshot snapshot = (TaskSnapshot) obj;
                s = TextFormatUtils.toSimpleString(snapshot) + '{'
                        + TextFormatUtils.toSimpleString(snapshot.request) + '}';
            } else {
                s = obj.toString();
            }
            return s;
        }

        /**
         * Message codes: 0 load tasks, 1 add, 2 send or handle, 3 save error, 4 delete one task, 5
         * save edited subtasks, 6 delete a tree, 7 reset and resend a tree, 8 result posted by a
         * listener. Every case returns false.
         */
        @Override
        public boolean handleMessage(Message m) {
            TaskRecord t;
            List listeners;
            boolean proceed;
            Logger.info("TaskQueueManager", String.format(
                    "[%s] handleMessage(what=%s, arg1=%d, arg2=%d, obj=%s) queueSize=%d waitingTask.size=%d",
                    this.queueName, describeWhat(m.what), m.arg1, m.arg2,
                    describe(m.obj), this.size(), this.waitingTasks.size()));
            switch (m.what) {
            case 0: {
                ArrayList loaded = new ArrayList();
                // Rows for the current user plus rows saved with an empty userId. A queue with no
                // user passes "" and so gets only the empty-user rows.
                database.loadTasks(this.queueName, this.userId != null ? this.userId
                        : "", loaded);
                int size = loaded.size();
                if (size > 0) {
                    // Every loaded task, children included, is added to runningTasks before
                    // filtering, so a later add can still find any of them as a parent.
                    runningTasks.addAll(loaded);
                    // Children are attached to a parent found earlier in the list, which is in _id
                    // order. Only roots and tasks whose parent is missing remain to be sent.
                    loaded = (ArrayList) this.filterDuplicates(loaded);
                    size = loaded.size();
                }

                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        t = (TaskRecord) loaded.get(i);
                        // Tasks loaded with a saved error stay in runningTasks and in the database
                        // but are not sent.
                        if (t.error == 0) {
                            this.send(t, null);
                        }
                    }
                }

                // Tells every listener of this queue that loading has finished, passing a null
                // task.
                notifyAllListeners(0, 10003, null);
                break;
            }
            case 1: {
                t = (TaskRecord) m.obj;
                TaskRecord parent = null;
                boolean proceed2 = false;
                // SQLiteDatabase.insert returns -1 on failure, so a negative id means the task was
                // not saved and is neither kept nor sent.
                long id = database.insertTask(this.queueName, t);
                if (id >= 0) {
                    synchronized (runningTasks) {
                        // 填充关系
                        if (t.parentTaskKey != null) {
                            // Searches newest first, and the first task whose taskKey matches
                            // becomes the parent.
                            for (int i = runningTasks.size() - 1; i >= 0; --i) {
                                TaskRecord task = (TaskRecord) runningTasks.get(i);
                                if (t.parentTaskKey.equals(task.taskKey)) {
                                    parent = task;
                                    break;
                                }
                            }
                            if (parent != null) {
                                // A child with a found parent is not sent now; it is sent from the
                                // parent's subTasks when the parent finishes. If no parent is
                                // found, parent stays null and the child is sent at once like a
                                // root.
                                parent.subTasks.add(t);
                            }
                        }
                        runningTasks.add(t);
                    }
                    proceed2 = true;
                } else {
                    Logger.error(
                            "CommandTaskManager",
                            "MESSAGE_ADD_TASK persistenceHelper.addTask(t) < 0");
                }
                synchronized (queueListeners) {
                    listeners = (List) getQueueMap().get(t.procKey);
                }
                if (listeners != null) {
                    // Listeners for the task's procKey get the add with code 0, or -874 when the
                    // insert failed.
                    notifyListeners(listeners, proceed2 ? 0 : -874, 10001,
                            new TaskSnapshot(t));
                }

                if (proceed2) {
                    this.send(t, parent);
                }
                break;
            }
            case 2: {
                // Checks run in a fixed order: lifetime first, then the retry window, then the
                // network. An expired task is deleted even when it is also past its retry window.
                proceed = true;
                boolean networkAvailable = NetworkUtil.isNetworkAvailable();
                Logger.info("TaskQueueManager", String.format(
                        "[%s] networkAvailable = %b", this.queueName,
                        networkAvailable));

                t = (TaskRecord) m.obj;
                long now = System.currentTimeMillis();
                // For the comment queue, a task created at time T that still exists after T +
                // 604800000 ms has its whole tree deleted here instead of being sent.
                if (livePeriod > 0 && now > t.createTime + livePeriod) {
                    // 生存期已过, 仍没有成功时, 删除
                    Message msg = handler.obtainMessage(6, t);
                    msg.sendToTarget();

                    // Frees the send slot in SortedTaskQueue so the next pending task can start.
                    // In a plain queue it does nothing.
                    this.scheduleNext(true);
                } else if (this.retryPeriod > 0
                        && now > t.createTime + this.retryPeriod) {
                    // 发出net error time out
                    this.handleRequestFinish(t, t.extraFlags, -875,
                            t.request.struct, null);
                } else if (networkAvailable) {
                    synchronized (requestsInFlight) {
                        // Registered before any listener runs, so a reply can be matched to this
                        // task.
                        requestsInFlight.put(t.request.struct, t);
                    }

                    // Stays 0 when no listeners are registered for the procKey, and the request is
                    // then sent with id 0.
                    int requestId = 0;
                    synchronized (queueListeners) {
                        listeners = (List) getQueueMap().get(t.procKey);
                    }
                    if (listeners != null) {
                        // One context is shared by every listener in this pass.
                        TaskHandleContext ct = new TaskHandleContext(t, this);
                        synchronized (listeners) {
                            for (int i = 0, size = listeners.size(); i < size; ++i) {
                                TaskQueueListener listener = (TaskQueueListener) ((WeakReference) listeners
                                        .get(i)).get();
                                if (listener != null) {
                                    Logger.warning(
                                            "TaskQueueManager",
                                            String.format(
                                                    "[%s] %s.onHandleTask() START; procKey=%s taskKey=%s",
                                                    queueName,
                                                    listener.getClass()
                                                    .getSimpleName(),
                                                    ct.procKey, ct.taskKey));

                                    try {
                                        // The first listener that returns true takes the task.
                                        // Later listeners are not asked, onTaskBegin is not called
                                        // and no request is sent.
                                        boolean handled = listener.onHandleTask(t.procKey, t.request.struct, ct);
                                        Logger.info(
                                                "TaskQueueManager",
                                                String.format(
                                                        "[%s] %s.onHandleTask()=%b; procKey=%s taskKey=%s outErr=%d req=%s subSize=%d t.subSize=%d subUpdate=%b",
                                                        queueName,
                                                        listener.getClass().getSimpleName(),
                                                        handled, ct.procKey,
                                                        ct.taskKey,
                                                        ct.outErr,
                                                        TextFormatUtils
                                                        .toSimpleString(t.request.struct),
                                                        ct.subTasks.size(),
                                                        t.subTasks.size(),
                                                        ct.dataUpdated));

                                        if (handled) {
                                            synchronized (ct) {
                                                ct.handled = true;
                                                if (ct.resumeWhenDone) {
                                                    this.postResult(ct);
                                                }
                                                // 由监听者接管, 不再发送请求
                                                proceed = false;
                                            }
                                            break;
                                        }
                                    } catch (Throwable e) {
                                        Logger.errorWithThrowableAndMessage(
                                                "TaskQueueManager", e, String.format(
                                                        "[%s] %s.onHandleTask() EXCEPTION",
                                                        queueName, listener
                                                        .getClass()
                                                        .getSimpleName()));
                                    }
                                }
                            }
                            if (proceed) {
                                // One id, shared by every onTaskBegin call and by the request sent
                                // below.
                                requestId = ProtocolManager.createRequestId();
                                for (Iterator it = listeners.iterator(); it
                                        .hasNext();) {
                                    TaskQueueListener listener = (TaskQueueListener) ((WeakReference) it
                                            .next()).get();
                                    if (listener != null) {
                                        Logger.warning(
                                                "TaskQueueManager",
                                                String.format(
                                                        "[%s] %s.onTaskBegin() START; procKey=%s taskKey=%s",
                                                        queueName,
                                                        listener.getClass()
                                                        .getSimpleName(),
                                                        ct.procKey, ct.taskKey));

                                        try {
                                            listener.onTaskBegin(requestId,
                                                    t.procKey, t.taskKey,
                                                    t.request.struct);
                                            Logger.warning(
                                                    "TaskQueueManager",
                                                    String.format(
                                                            "[%s] %s.onTaskBegin() END; procKey=%s taskKey=%s",
                                                            queueName, listener
                                                            .getClass()
                                                            .getSimpleName(),
                                                            ct.procKey,
                                                            ct.taskKey));
                                        } catch (Throwable e) {
                                            Logger.errorWithThrowableAndMessage(
                                                    "TaskQueueManager",
                                                    e,
                                                    String.format(
                                                            "[%s] %s.onTaskBegin() EXCEPTION",
                                                            queueName, listener
                                                            .getClass()
                                                            .getSimpleName()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (proceed) {
                        // The stored AutoFlag value is turned back into the enum, and this queue
                        // is the callback that receives the reply in onProtocolRequestFinish.
                        ProtocolManager
                        .getInstance()
                        .sendRequest(
                                requestId,
                                -1,
                                ProtocolManager.AutoFlag
                                .valueOf(t.request.type),
                                t.request.struct, this);
                    }
                } else {
                    synchronized (waitingTasks) {
                        // A task is parked only once, even if it comes up offline several times.
                        if (!waitingTasks.contains(t)) {
                            waitingTasks.add(t);
                        }
                    }
                    // Frees the send slot while the task is parked. onConnected puts it back
                    // through send.
                    this.scheduleNext(true);
                }
                break;
            }
            // Saves a failure. The task's error is copied to every descendant, the whole tree's
            // error columns are written, and children that now carry an error are reported with
            // change type 10006.
            case 3: {
                t = (TaskRecord) m.obj;
                this.propagateState(t);
                database.updateTaskTree(t, true);
                this.requeueChildren(t);
                break;
            }
            // Deletes one finished task from memory and the database and reports 10002. Its
            // children were sent before this message was posted.
            case 4: {
                t = (TaskRecord) m.obj;
                synchronized (runningTasks) {
                    runningTasks.remove(t);
                }
                database.deleteTask(t);
                notifyRemoved(t);
                break;
            }
            // Saves the full rows of subtasks edited by a listener, last to first, while holding
            // the runningTasks lock.
            case 5: {
                List tasks;
                synchronized (runningTasks) {
                    try {
                        tasks = (List) m.obj;
                        for (int i = tasks.size() - 1; i >= 0; i--) {
                            TaskRecord tt = (TaskRecord) tasks.get(i);
                            database.updateTask(tt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }
            // Deletes the task and all its descendants, as after the lifetime has run out.
            case 6: {
                t = (TaskRecord) m.obj;
                this.removeTree(t);
                break;
            }
            // Resets the whole tree's clocks and error state, saves that, reports 10005 for every
            // node and sends the root again. The children follow once the root finishes.
            case 7: {
                t = (TaskRecord) m.obj;
                this.resetTree(t);
                database.updateTaskTree(t, true);
                this.requeueTree(t);
                this.send(t, null);
                break;
            }
            // A result posted through postResult by a listener that took the task over in
            // onHandleTask.
            case 8: {
                TaskHandleContext result = (TaskHandleContext) m.obj;
                t = result.task;
                // A result with an error is stored through message 3 and the task stays. Without
                // one, edited subtasks are copied back, the children are queued and the task is
                // deleted, just as in handleRequestFinish.
                if (result.outErr != 0) {
                    t.error = result.outErr;
                    t.errHandleTime = System.currentTimeMillis();

                    m = handler.obtainMessage(3, t);
                    m.sendToTarget();
                } else {
                    int size;
                    int i;
                    // Edits are copied back only when the counts match, because snapshots are
                    // paired with children by index.
                    if (result.dataUpdated && result.subTasks.size() > 0
                            && result.subTasks.size() == t.subTasks.size()) {
                        size = result.subTasks.size();
                        for (i = 0; i < size; ++i) {
                            ((TaskRecord) t.subTasks.get(i))
                            .applyResult((TaskSnapshot) result.subTasks
                                    .get(i));
                        }
                        m = handler.obtainMessage(5, t.subTasks);
                        m.sendToTarget();
                    }
                    // 传递子任务
                    this.sendAll(t.subTasks);
                    m = handler.obtainMessage(4, t);
                    m.sendToTarget();
                }

                // Frees the send slot in SortedTaskQueue whether the result was a success or an
                // error.
                this.scheduleNext(true);
                break;
            }
            default:
                break;
            }
            return false;
        }

        /**
         * Depth-first, so each node is reported before its children.
         */
        private void requeueTree(TaskRecord t) {
            // requeue notify
            List listeners;
            synchronized (queueListeners) {
                listeners = (List) getQueueMap().get(t.procKey);
            }
            if (listeners != null) {
                notifyListeners(listeners, 0, 10005, new TaskSnapshot(t));
            }
            for (int i = 0, size = t.subTasks.size(); i < size; ++i) {
                TaskRecord subTask = (TaskRecord) t.subTasks.get(i);
                this.requeueTree(subTask);
            }
        }

        /**
         * Resets every node of the tree in memory. The caller saves the result.
         */
        private void resetTree(TaskRecord t) {
            t.reset();
            for (int i = 0, size = t.subTasks.size(); i < size; ++i) {
                TaskRecord subTask = (TaskRecord) t.subTasks.get(i);
                this.resetTree(subTask);
            }
        }

        /**
         * Copies the error and its time, but not triedCount, to every descendant. The task passed
         * in is left unchanged.
         */
        private void propagateState(TaskRecord task) {
            for (int i = 0, size = task.subTasks.size(); i < size; ++i) {
                TaskRecord subTask = (TaskRecord) task.subTasks.get(i);
                subTask.error = task.error;
                subTask.errHandleTime = task.errHandleTime;
                this.propagateState(subTask);
            }
        }

        /**
         * Visits only children with a non-zero error, and recurses only under them. A child with
         * error 0 and its whole subtree are skipped.
         */
        void requeueChildren(TaskRecord requeue) {
            List listeners;
            synchronized (runningTasks) {
                if (requeue.subTasks.size() > 0) {

                    for (Iterator it = requeue.subTasks.iterator(); it.hasNext();) {
                        TaskRecord subTask = (TaskRecord) it.next();
                        if (subTask.error != 0) {
                            synchronized (queueListeners) {
                                listeners = (List) getQueueMap().get(subTask.procKey);
                            }
                            if (listeners != null) {
                                notifyListeners(listeners, 0, 10006, new TaskSnapshot(subTask));
                            }
                            this.requeueChildren(subTask);
                        }
                    }
                }
            }
        }

        /**
         * The list lock is held during every callback. A listener that registers on another thread
         * from inside a callback waits until the loop ends; the same thread can re-enter because
         * the lock is reentrant.
         */
        void notifyListeners(List listeners, int errCode, int changeType, TaskSnapshot task) {
            synchronized (listeners) {
                for (Iterator it = listeners.iterator(); it.hasNext();) {
                    WeakReference ref = (WeakReference)it.next();
                    TaskQueueListener listener = (TaskQueueListener) ref.get();
                    if (listener != null) {
                        Logger.warning("TaskQueueManager", String.format("[%s] %s.onTaskQueueChanged(errCode=%d, changeType=%s, task=%s) START", queueName,
                                listener.getClass().getSimpleName(), errCode, describeWhat(changeType), describe(task)));

                        try {
                            listener.onTaskQueueChanged(errCode, changeType, task);
                            Logger.warning("TaskQueueManager", String.format("[%s] %s.onTaskQueueChanged() END", queueName, listener.getClass().getSimpleName()));
                        } catch (Throwable e) {
                            Logger.errorWithThrowableAndMessage("TaskQueueManager", e,
                                    String.format("[%s] %s.onTaskQueueChanged() EXCEPTION", queueName,
                                            listener.getClass().getSimpleName()));
                        }
                    }
                }
            }
        }

        /**
         * Reaches only the procKey lists under this queue's name. The queueListeners lock is held
         * across all the callbacks.
         */
        void notifyAllListeners(int errCode, int changeType, TaskSnapshot task) {
            synchronized (queueListeners) {
                // When nothing at all is registered, this skips getQueueMap so no empty map is
                // created.
                if (queueListeners.size() > 0) {
                    for (Iterator it = getQueueMap().values().iterator(); it
                            .hasNext();) {
                        List listeners = (List) it.next();
                        notifyListeners(listeners, errCode, changeType,
                                task);
                    }
                }
            }
        }

        /**
         * Empties only the in-memory list; the database rows stay and are loaded again for their
         * user.
         */
        void clearTasks() {
            runningTasks.clear();
        }

        /**
         * Schedules message 2 for the task after the given delay in milliseconds.
         */
        void sendDelayed(TaskRecord t, long delay) {
            handler.sendMessageDelayed(handler.obtainMessage(2, t), delay);
        }

        /**
         * The plain queue sends right away. A child sent along with its parent waits until the
         * parent finishes and sendAll sends it. SortedTaskQueue overrides this to run tasks in turn.
         */
        void send(TaskRecord t, TaskRecord parentTask) {
            // Only the plain queue's rule applies here: a task with a parent is not scheduled.
            if (parentTask == null) {
                this.sendDelayed(t, 0);
            }
        }

        /**
         * Always 0 for the plain queue; SortedTaskQueue returns its pending count. Only the log in
         * handleMessage reads it.
         */
        int size() {
            return 0;
        }

        void scheduleNext(boolean immediate) {
        }

        /**
         * Passes a null parent for each task, so a plain queue schedules them all at once and a
         * sorted one queues them all.
         */
        void sendAll(List list) {
            if (list != null) {
                for (int i = 0, size = list.size(); i < size; ++i) {
                    this.send((TaskRecord) list.get(i), null);
                }
            }
        }

        private void notifyRemoved(TaskRecord removed) {
            List listeners;
            synchronized (queueListeners) {
                listeners = (List) getQueueMap().get(removed.procKey);
            }
            if (listeners != null) {
                notifyListeners(listeners, 0, 10002, new TaskSnapshot(removed));
            }
        }

        /**
         * Removes a node from memory and the database, then its subtree, and reports the node
         * last. Listeners therefore see each child's 10002 before its parent's.
         */
        private void removeTree(TaskRecord t) {
            synchronized (runningTasks) {
                runningTasks.remove(t);
            }
            // 处理删除
            database.deleteTask(t);
            if (t.subTasks != null) {
                for (Iterator it = t.subTasks.iterator(); it.hasNext();) {
                    TaskRecord sub = (TaskRecord) it.next();
                    this.removeTree(sub);
                }
            }
            this.notifyRemoved(t);
        }

        @Override
        public void onConnectivityChanged(APN oldApn, APN newApn) {
        }

        /**
         * Runs on whichever thread the network monitor calls from. Parked tasks are sent with no
         * parent under the waitingTasks lock, then the list is cleared.
         */
        @Override
        public void onConnected(APN apn) {
            // 网络改过来, 开始处理
            if (NetworkUtil.isNetworkAvailable()) {
                synchronized (waitingTasks) {
                    for (int i = 0, size = waitingTasks.size(); i < size; ++i) {
                        this.send((TaskRecord) waitingTasks.get(i), null);
                    }
                    waitingTasks.clear();
                }
            }
        }

        @Override
        public void onDisconnected(APN apn) {
        }

        /**
         * Rows come in _id order, so only a parent with a lower id can be found. For example, A
         * (no parent), B (parent A) and C (parent X, not loaded) give [A, C], with B added to
         * A.subTasks.
         */
        private List filterDuplicates(List list) {
            List newList;
            int size = list.size();
            newList = new ArrayList(size);
            for (int i = 0; i < size; ++i) {
                TaskRecord t = (TaskRecord) list.get(i);
                if (!TextUtils.isEmpty(t.parentTaskKey)) {
                    boolean found = false;
                    // 查找parent, 把子任务合并
                    for (int j = 0; j < i; ++j) {
                        TaskRecord parent = (TaskRecord) list.get(j);
                        if (t.parentTaskKey.equals(parent.taskKey)) {
                            parent.subTasks.add(t);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        newList.add(t);
                    }
                } else {
                    newList.add(t);
                }
            }
            return newList;
        }

        /**
         * A null t, such as a reply with no matching in-flight task, is only logged. On an error
         * the task is retried until triedCount reaches 100, and only then, or on success, are the
         * onTaskFinish listeners asked.
         */
        private void handleRequestFinish(TaskRecord t, int otherErrCode,
                int errCode, JceStruct request, JceStruct response) {
            Logger.info("TaskQueueManager", String.format(
                    "[%s] handleRequestFinish(t=%s reqId=%d, errCode=%d, req=%s, resp=%s)",
                    queueName, describe(t), otherErrCode, errCode,
                    TextFormatUtils.toSimpleString(request),
                    TextFormatUtils.toSimpleString(response)));

            List listeners;

            if (t != null) {
                // Net Error 错误处理
                if (errCode != 0) {
                    int delay = 0;
                    int oldTriedCount = t.triedCount;
                    switch (errCode) {
                    case -875: {
                        // A retry-window timeout adds 100, so the budget is used up at once
                        // whatever it was.
                        t.triedCount += 100;
                        break;
                    }
                    case -800: {
                        // -800 leaves the budget unchanged and is retried at once below, with no
                        // limit on how many times.
                        delay = 1000;
                        break;
                    }
                    case -822:
                    case -823:
                    case -824:
                    case -825: {
                        t.triedCount += 20;
                        delay = 8000;
                        break;
                    }
                    case -826: {
                        // Adding 5 per failure allows 20 failures at 6000 ms: after the 19th the
                        // count is 95 and it retries, and the 20th brings it to 100 and stops.
                        t.triedCount += 5;
                        delay = 6 * 1000;
                        break;
                    }
                    case -827: {
                        t.triedCount += 20;
                        delay = 6 * 1000;
                        break;
                    }
                    default: {
                        // Any other code adds 40 and waits 8000 ms. Starting from 0, the counts
                        // are 40 and 80 (retry), then 120 on the third failure, which ends
                        // retrying. Different codes add to the same budget.
                        t.triedCount += 40;
                        delay = 8000;
                        break;
                    }
                    }

                    // The database is written only when the count changed, which is every code
                    // except -800.
                    if (oldTriedCount != t.triedCount) {
                        database.updateTaskTree(t, false);
                    }
                    if (errCode == -800) {
                        handler.sendMessage(handler.obtainMessage(2, t));
                        return;
                    } else if (t.triedCount < 100) {
                        handler.sendMessageDelayed(
                                handler.obtainMessage(2, t), delay);
                        return;
                    }
                }

                boolean proceed = true;
                synchronized (queueListeners) {
                    listeners = (List) getQueueMap().get(t.procKey);
                }
                if (listeners != null) {
                    // A null owner marks a context made for onTaskFinish rather than onHandleTask.
                    TaskHandleContext ctx = new TaskHandleContext(t, null);
                    synchronized (listeners) {
                        for (Iterator it = listeners.iterator(); it.hasNext();) {
                            TaskQueueListener listener = (TaskQueueListener) ((WeakReference) it
                                    .next()).get();
                            if (listener != null) {
                                Logger.warning(
                                        "TaskQueueManager",
                                        String.format(
                                                "[%s] %s.onTaskFinish() START. procKey=%s taskKey=%s",
                                                queueName, listener.getClass()
                                                .getSimpleName(),
                                                ctx.procKey, ctx.taskKey));

                                try {
                                    boolean finished = listener.onTaskFinish(errCode,
                                            request, response, ctx);
                                    Logger.info(
                                            "TaskQueueManager",
                                            String.format(
                                                    "[%s] %s.onTaskFinish()=%b; procKey=%s taskKey=%s outErr=%d subSize=%d t.subSize=%d subUpdate=%b",
                                                    queueName, listener
                                                    .getClass()
                                                    .getSimpleName(),
                                                    finished, ctx.procKey,
                                                    ctx.taskKey, ctx.outErr,
                                                    ctx.subTasks.size(),
                                                    t.subTasks.size(),
                                                    ctx.dataUpdated));

                                    // Once any listener sets outErr, proceed stays false and the
                                    // task is kept with that error. Later listeners are still
                                    // asked unless one returns true.
                                    if (ctx.outErr != 0) {
                                        proceed = false;
                                        t.error = ctx.outErr;
                                        t.errHandleTime = System
                                                .currentTimeMillis();
                                    } else if (errCode == 0
                                            && ctx.dataUpdated
                                            && ctx.subTasks.size() > 0
                                            && ctx.subTasks.size() == t.subTasks
                                            .size()) {
                                        int size = ctx.subTasks.size();
                                        for (int i = 0; i < size; ++i) {
                                            ((TaskRecord) t.subTasks.get(i))
                                            .applyResult((TaskSnapshot) ctx.subTasks
                                                    .get(i));
                                        }
                                        Message msg = handler
                                                .obtainMessage(5, t.subTasks);
                                        msg.sendToTarget();
                                    }

                                    if (finished) {
                                        break;
                                    }
                                } catch (Throwable e) {
                                    Logger.errorWithThrowableAndMessage(
                                            "TaskQueueManager",
                                            e,
                                            String.format(
                                                    "[%s] %s.onTaskFinish() EXCEPTION",
                                                    queueName, listener
                                                    .getClass()
                                                    .getSimpleName()));
                                }
                            }
                        }
                    }
                }

                // On success the children are sent before the delete message is posted, so they
                // are already queued when the parent row goes away.
                if (proceed) {
                    // 子任务提交
                    this.sendAll(t.subTasks);
                    // 删除已完成任务
                    Message msg = handler.obtainMessage(4, t);
                    msg.sendToTarget();
                } else {
                    Message msg = handler.obtainMessage(3, t);
                    msg.sendToTarget();
                }
                // Frees the send slot in SortedTaskQueue once the task has been dealt with.
                this.scheduleNext(true);
            }
        }

        /**
         * Uses reflection to read a field named errCode from the response, for logging only. It
         * returns "" when the response is null or has no such field.
         */
        private String readErrCode(JceStruct rsp) {
            String errCode = "";
            if (rsp != null) {
                try {
                    java.lang.reflect.Field fErrCode = rsp.getClass()
                            .getDeclaredField("errCode");
                    fErrCode.setAccessible(true);
                    errCode = String.valueOf(fErrCode.get(rsp));
                } catch (Exception ignored) {
                }
            }
            return errCode;
        }

        /**
         * The in-flight entry is removed under its lock before handling, so the same request
         * object is matched at most once.
         */
        @Override
        public void onProtocolRequestFinish(int requestId, int errCode,
                JceStruct request, JceStruct response) {
            Logger.info(
                    "TaskQueueManager",
                    String.format(
                            "[%s] onProtocolRequestFinish(reqId=%d, errCode=%d, req=%s, resp=%s, resp.errCode=%s)",
                            queueName, requestId, errCode,
                            TextFormatUtils.toSimpleString(request),
                            TextFormatUtils.toSimpleString(response),
                            readErrCode(response)));

            TaskRecord t;
            synchronized (requestsInFlight) {
                // A response with no matching entry gives a null t, and handleRequestFinish then
                // only logs it.
                t = (TaskRecord) requestsInFlight.remove(request);
            }
            this.handleRequestFinish(t, requestId, errCode, request, response);
        }

        /**
         * Creates this queue's procKey map on first use, under the queueListeners lock.
         */
        private Map getQueueMap() {
            synchronized (queueListeners) {
                Map queueMap = (Map) queueListeners.get(this.queueName);
                if (queueMap == null) {
                    queueMap = new HashMap();
                    queueListeners.put(this.queueName, queueMap);
                }
                return queueMap;
            }
        }

        /**
         * Same as the static registerListener, with this queue's name.
         */
        public void registerListener(String procKey, TaskQueueListener listener) {
            TaskQueueManager.registerListener(this.queueName, procKey, listener);
        }

        /**
         * Acts only when the given user differs from the current one. A bound queue drops its
         * in-memory tasks and takes the new user before reloading; both steps happen under the
         * runningTasks lock, so an add cannot slip in between.
         */
        private void doLogin(String otherUserId) {
            if (otherUserId == null) {
                otherUserId = "";
            }

            Logger.info("TaskQueueManager", String.format(
                    "[%s] doLogin(userId=%s) this.userId=%s tasks.size=%d",
                    queueName, otherUserId, userId, runningTasks.size()));
            // 切换用户
            if (!otherUserId.equals(userId)) {
                synchronized (runningTasks) {
                    if (bindUser) {
                        clearTasks();
                        userId = otherUserId;
                    }
                    // Message 0 runs later on the queue thread and loads the rows for the user set
                    // just above.
                    handler.sendEmptyMessage(0);
                }
            }
        }

        /**
         * Sends with AutoFlag.Unknown.
         */
        public String sendRequest(String procKey, String taskKey,
                JceStruct request, String parentTaskKey, byte[] userData) {
            return sendRequest(procKey, taskKey, request, parentTaskKey,
                    userData,
                    com.tencent.videopioneer.ona.protocol.ProtocolManager.AutoFlag.Unknown);
        }

        /**
         * The record is built on the calling thread, with the user in force at that moment, but it
         * is saved and sent later on the queue thread. The returned taskKey, generated when empty,
         * can be used as another task's parentTaskKey.
         */
        public String sendRequest(String procKey, String taskKey,
                JceStruct request, String parentTaskKey, byte[] userData, com.tencent.videopioneer.ona.protocol.ProtocolManager.AutoFlag flag) {
            if (TextUtils.isEmpty(taskKey)) {
                taskKey = TaskQueueManager.generateUuid();
            }

            Logger.info(
                    "TaskQueueManager",
                    String.format(
                            "[%s] sendRequest(procKey=%s, taskKey=%s, req=%s, pareTaskKey=%s, userData=%s)",
                            queueName, procKey, taskKey,
                            TextFormatUtils.toSimpleString(request),
                            parentTaskKey, userData));
            TaskRecord t = new TaskRecord(userId, request, flag.getValue(),
                    procKey, taskKey, parentTaskKey, userData);
            Message msg = handler.obtainMessage(1, t);
            msg.sendToTarget();
            return taskKey;
        }

        /**
         * Hands a listener's result back to the queue thread as message 8.
         */
        public void postResult(TaskHandleContext result) {
            Message msg = handler.obtainMessage(8, result);
            msg.sendToTarget();
        }

    }

    /**
     * Runs one task at a time. Pending tasks are kept in ascending dbId order, and each is sent
     * interval milliseconds after the slot is freed. The methods are synchronized on the queue
     * because send is reached both from the queue thread and from onConnected.
     */
    private static class SortedTaskQueue extends TaskQueue implements
    java.util.Comparator {
        /**
         * Tasks waiting to run, sorted by dbId. currentTask stays in this list until
         * scheduleNext(true) removes it.
         */
        List pendingTasks = new ArrayList();
        /**
         * The task now sent or waiting for its delay. Null means the slot is free.
         */
        TaskRecord currentTask;
        /**
         * Time the last running task was released from the slot.
         */
        long lastRunTime;

        SortedTaskQueue(String queueName, boolean bindUser, int interval,
                int retryPeriod, int livePeriod) {
            super(queueName, bindUser, interval, retryPeriod, livePeriod);
        }

        /**
         * With true, releases the running task first. When the slot is then free, it sends the
         * first pending task that is not stale after interval ms. For the comment queue that means
         * each task starts 3000 ms after the previous one finished.
         */
        @Override
        synchronized void scheduleNext(boolean unfreezeCurrent) {
            if (unfreezeCurrent && currentTask != null) {
                lastRunTime = System.currentTimeMillis();
                pendingTasks.remove(currentTask);
                currentTask = null;
            }
            if (currentTask == null) {
                for (; pendingTasks.size() > 0;) {
                    TaskRecord t = (TaskRecord) pendingTasks.get(0);
                    if (t.stale) {
                        // Stale tasks are dropped from the head of the list without being sent.
                        pendingTasks.remove(0);
                    } else {
                        currentTask = t;
                        this.sendDelayed(currentTask, interval);
                        break;
                    }
                }
            }
        }

        @Override
        synchronized void send(TaskRecord t, TaskRecord parentTask) {
            if (parentTask == null) {
                // A child sent with its parent is not queued here; it arrives later through
                // sendAll. The list is sorted again after every add.
                pendingTasks.add(t);
                Collections.sort(pendingTasks, this);
            }
            // Called with false so that a task already in flight keeps the slot.
            this.scheduleNext(false);
        }

        /**
         * Adds every task first and sorts once. An empty list changes nothing and does not touch
         * the slot.
         */
        @Override
        synchronized void sendAll(List list) {
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    for (int i = 0; i < size; ++i) {
                        TaskRecord t = (TaskRecord) list.get(i);
                        pendingTasks.add(t);
                    }
                    Collections.sort(pendingTasks, this);
                    this.scheduleNext(false);
                }
            }
        }

        @Override
        synchronized int size() {
            return pendingTasks.size();
        }

        /**
         * Also empties the pending list and frees the slot, so nothing from the old user runs
         * after a login change.
         */
        @Override
        synchronized void clearTasks() {
            super.clearTasks();
            pendingTasks.clear();
            currentTask = null;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return this.compareTasks((TaskRecord) lhs, (TaskRecord) rhs);
        }

        /**
         * Ascending by dbId. Tasks are saved in message 1 before they are sent, and loaded ones
         * carry their row id, so the order follows insertion order.
         */
        public int compareTasks(TaskRecord lhs, TaskRecord rhs) {
            int ret;
            if (lhs.dbId < rhs.dbId) {
                ret = -1;
            } else if (lhs.dbId == rhs.dbId) {
                ret = 0;
            } else {
                ret = 1;
            }
            return ret;
        }
    }

    /**
     * Database access for the CommandTaskQueue and CommandTask tables. Every method is
     * synchronized on the single instance, so calls from different queue threads run one at a
     * time.
     */
    private static class TaskDatabase implements OnaDatabase.DbUpgradeCallback {

        /**
         * The order matters: loadTasks reads columns by index, 0 to 11, and does not read
         * req_classname at index 8.
         */
        private static final String[] TASK_COLUMNS = new String[]{"_id",
            "userId", "error", "err_handle_time", "t_key", "p_t_key", "p_key",
            "u_data", "req_classname", "req_bytes", "err_tried_times",
            "create_time"};

        /**
         * loadQueue reads indexes 1 to 5 in this order.
         */
        private static final String[] QUEUE_COLUMNS = new String[]{
            "_id",
            "queue_name",
            "queue_bind_user",
            "queue_interval",
            "queue_retry_period",
            "queue_live_period"};

        private SQLiteDatabase db;

        public TaskDatabase() {
            OnaDatabase.getInstance().checkTableVersion("CommandTask", this);
        }

        /**
         * Saves the database handle that every later method uses. Returning 1 keeps the version
         * callbacks from being needed.
         */
        @Override
        public int getVersion(SQLiteDatabase db, String key) {
            this.db = db;
            return 1;
        }

        @Override
        public void onFirstCreate(String key) {
            // queue_name is UNIQUE with ON CONFLICT IGNORE, so a second insert for the same name
            // adds no row.
            db.execSQL("CREATE TABLE IF NOT EXISTS CommandTaskQueue "
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "queue_name TEXT," + // Nullable
                    "queue_bind_user INTEGER," +
                    "queue_interval INTEGER," +
                    "queue_retry_period INTEGER," +
                    "queue_live_period INTEGER," +
                    " UNIQUE(queue_name) ON CONFLICT IGNORE )");

            db.execSQL("CREATE TABLE IF NOT EXISTS CommandTask "
                    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "create_time INTEGER," + // Nullable
                    "userId TEXT," + // Nullable
                    "error INTEGER DEFAULT 0," + // 发生的错误码, 成功为0
                    "err_handle_time INTEGER DEFAULT 0," + // 上一次出错时间
                    "err_tried_times INTEGER DEFAULT 0," + // 出错后重新次数
                    "t_key TEXT," + // Nullable
                    "p_t_key TEXT," + // Nullable
                    "p_key TEXT," + // Nullable
                    "u_data BLOB," + // Nullable
                    "req_classname TEXT," + // Nullable
                    "req_bytes BLOB," +
                    "queue_name TEXT )");// Nullable

            // Indexes the queue_name column that every loadTasks query filters on.
            db.execSQL("CREATE INDEX IF NOT EXISTS IDX_CommandTask_queue_name ON CommandTask(queue_name);");
        }

        @Override
        public void onVersionDown(String key, int oldVersion, int newVersion) {

        }

        @Override
        public void onVersionUp(String key, int oldVersion, int newVersion) {

        }

        /**
         * Writes only when dbId is 0 and stores the new row id in the queue. SQLiteDatabase.insert
         * returns -1 on failure.
         */
        synchronized long insertQueue(TaskQueue queue) {
            if (queue.dbId == 0) {
                ContentValues values = new ContentValues(QUEUE_COLUMNS.length);
                values.put("queue_name", queue.queueName);
                values.put("queue_bind_user", queue.bindUser);
                values.put("queue_interval", queue.interval);
                values.put("queue_retry_period", queue.retryPeriod);
                values.put("queue_live_period", queue.livePeriod);
                queue.dbId = db.insert("CommandTaskQueue", null, values);
            }
            return queue.dbId;
        }

        /**
         * The name is not rewritten because it is the lookup key. A zero dbId returns 0 without
         * writing.
         */
        synchronized int updateQueue(TaskQueue queue) {
            if (queue.dbId != 0) {
                ContentValues values = new ContentValues(QUEUE_COLUMNS.length);
                values.put("queue_bind_user", queue.bindUser);
                values.put("queue_interval", queue.interval);
                values.put("queue_retry_period", queue.retryPeriod);
                values.put("queue_live_period", queue.livePeriod);
                int ret = db.update("CommandTaskQueue", values, "_id=?",
                        new String[]{String.valueOf(queue.dbId)});
                return ret;
            }
            return 0;
        }

        /**
         * Returns null when no row has that name; otherwise it builds a queue from the first
         * matching row.
         */
        synchronized TaskQueue loadQueue(String queueName) {
            Cursor c = null;
            TaskQueue queue = null;
            c = db.query("CommandTaskQueue", QUEUE_COLUMNS, "queue_name=?",
                    new String[]{queueName}, null, null, null);
            if (c.moveToNext()) {
                queue = createQueue(c.getString(1), c.getInt(2) != 0,
                        c.getInt(3), c.getInt(4), c.getInt(5));
            }
            if (c != null) {
                c.close();
            }
            return queue;
        }

        /**
         * error, err_handle_time and err_tried_times are left out, so they take the column default
         * of 0. The new row id is stored in t.dbId.
         */
        synchronized long insertTask(String queueName, TaskRecord t) {
            if (t.dbId == 0) {
                ContentValues values = new ContentValues(TASK_COLUMNS.length);
                values.put("userId", t.userId);
                values.put("create_time", t.createTime);
                values.put("t_key", t.taskKey);
                values.put("p_t_key", t.parentTaskKey);
                values.put("p_key", t.procKey);
                values.put("u_data", t.userData);
                values.put("req_bytes", t.getRequestBytes());
                values.put("queue_name", queueName);
                t.dbId = db.insert("CommandTask", null, values);
            }
            return t.dbId;
        }

        /**
         * Rewrites the row's user, error state, keys, user data and request bytes, but not
         * create_time or queue_name. A zero dbId returns 0 without writing.
         */
        synchronized int updateTask(TaskRecord t) {
            if (t.dbId != 0) {
                ContentValues values = new ContentValues(TASK_COLUMNS.length);
                values.put("userId", t.userId);
                values.put("error", t.error);
                values.put("err_handle_time", t.errHandleTime);
                values.put("err_tried_times", t.triedCount);
                values.put("t_key", t.taskKey);
                values.put("p_t_key", t.parentTaskKey);
                values.put("p_key", t.procKey);
                values.put("u_data", t.userData);
                values.put("req_bytes", t.getRequestBytes());
                int ret = db.update("CommandTask", values, "_id=?",
                        new String[]{String.valueOf(t.dbId)});
                return ret;
            }
            return 0;
        }

        /**
         * Orders by _id so parents come before their children, as filterDuplicates expects. A row
         * whose request cannot be decoded is logged and left out of the list, but stays in the
         * table.
         */
        synchronized void loadTasks(String queueName, String userId, List tasks) {
            synchronized (tasks) {
                Cursor c = null;
                c = db.query("CommandTask", TASK_COLUMNS,
                        "(userId=? OR userId='') AND queue_name=?",
                        new String[]{userId, queueName}, null, null, "_id");
                while (c.moveToNext()) {
                    TaskRecord t = new TaskRecord();
                    t.dbId = c.getLong(0);
                    t.userId = c.getString(1);
                    t.error = c.getInt(2);
                    t.errHandleTime = c.getLong(3);
                    t.taskKey = c.getString(4);
                    t.parentTaskKey = c.getString(5);
                    t.procKey = c.getString(6);
                    t.userData = c.getBlob(7);
                    t.reqBytes = c.getBlob(9);
                    t.triedCount = c.getInt(10);
                    t.createTime = c.getLong(11);
                    try {
                        t.request = new RequestHolder();
                        JceInputStream jis = new JceInputStream(t.reqBytes);
                        jis.setServerEncoding("UTF-8");
                        t.request.readFrom(jis);

                        tasks.add(t);
                    } catch (Exception ex) {
                        Logger.errorWithThrowable("CommandTaskManager", ex);
                    }
                }
                if (c != null) {
                    c.close();
                }
            }
        }

        /**
         * Writes only the error, error time and retry count. With cascade set it does the same for
         * every descendant and returns the total number of rows changed.
         */
        synchronized int updateTaskTree(TaskRecord t, boolean cascadde) {
            ContentValues values;
            int changes = 0;
            values = new ContentValues(4);
            values.put("error", t.error);
            values.put("err_handle_time", t.errHandleTime);
            values.put("err_tried_times", t.triedCount);
            changes += db.update("CommandTask", values, "_id=?",
                    new String[]{String.valueOf(t.dbId)});
            if (cascadde) {
                // A failure partway through the descendants is printed and ends the cascade,
                // keeping the count of rows changed so far.
                try {
                    for (Iterator it = t.subTasks.iterator(); it.hasNext();) {
                        TaskRecord sub = (TaskRecord) it.next();
                        changes += this.updateTaskTree(sub, true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }
            }
            return changes;
        }

        /**
         * Deletes by row id only; descendants need their own calls, as removeTree makes.
         */
        synchronized void deleteTask(TaskRecord t) {
            db.delete("CommandTask", "_id=?",
                    new String[]{String.valueOf(t.dbId)});
        }
    }
}
