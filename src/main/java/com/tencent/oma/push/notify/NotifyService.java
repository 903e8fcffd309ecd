package com.tencent.oma.push.notify;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.WakeLockManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NotifyService extends Service {

    private Messenger messenger;

    /**
     * These fields are volatile because the loader's background thread reads and sets them when it
     * schedules work.
     */
    private volatile Handler mainHandler;

    private volatile Runnable notifyRunnable;


    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(getMainLooper());
        messenger = new Messenger(new MessageHandler(this, getMainLooper()));
        // The store directory is the app's files directory, and loading it runs off the main
        // thread.
        new MessageStoreLoader().execute(ObjectFileStore.getStorePath(this));
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    public class MessageStoreLoader extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.debug("MessageStoreLoader onPreExecute");
        }

        @Override
        protected Integer doInBackground(String... params) {
            return loadStore(params);
        }

        /**
         * Runs on the AsyncTask worker thread. The directory is set before scheduleNotification,
         * which reads the unread count from the store.
         */
        protected Integer loadStore(String... params) {
            Log.debug("Going to load message store");
            String path = params[0];
            MessageStore.getInstance().setStoreDir(path);
            scheduleNotification();
            Log.debug("load message store success");
            return 0;
        }


        @Override
        protected void onPostExecute(Integer result) {
            onLoaded(result);
        }

        protected void onLoaded(Integer result) {
            super.onPostExecute(result);
            Log.debug("MessageStoreLoader onPostExecute");
        }


    }


    /**
     * Creates the flush task once. It then posts the task 200 ms later if the unread count is
     * positive, or removes it if the count is zero; a negative count changes nothing.
     */
    private void scheduleNotification() {
        if (notifyRunnable == null) {
            notifyRunnable = new FlushTask(this);
        }
        int count = MessageStore.getInstance().getUnreadCount();
        if (count == 0) {
            Log.info("there is no un-notify message,remove notification task");
            mainHandler.removeCallbacks(notifyRunnable);
        } else if (count > 0) {
            Log.info("there is un-notify message remains, install notification task ");
            mainHandler.postDelayed(notifyRunnable, 200);
        }
    }


    final void dispatchPendingMessages() {
        // Each returned record is broadcast and then has its attempt count raised. Afterwards the
        // flush is rescheduled from the new unread count.
        ArrayList<MessageRecord> list = (ArrayList<MessageRecord>) MessageStore.getInstance().getPendingMessages(1000);
        for (MessageRecord m : list) {
            broadcastMessage(m);
            m.incrementTryTimes();
        }
        scheduleNotification();
        WakeLockManager.releaseNetworkLock();
    }

    private void broadcastMessage(MessageRecord mr) {
        if (mr != null) {
            Intent intent = new Intent("com.tencent.oma.push.ACTION_PUSH_MSG_RECEIVE");
            intent.putExtra("push_data", mr.getMsg());
            // Limiting the intent to this package keeps the broadcast inside the app; the raw
            // message text travels in the push_data extra.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            mr.markSent();
            Log.debug("Send broadcast message : " + mr.getMsg() + " to App");
        }
    }


    @Override
    public void onDestroy() {
        Log.info("on destroy,stop notify service");
        // Saves the store and cancels any pending flush, so the task does not run after the
        // service is gone.
        MessageStore.getInstance().save();
        if (mainHandler != null) {
            mainHandler.removeCallbacks(notifyRunnable);
        }
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * Only a positive count from addMessages triggers a flush. The task is removed before it is
     * reposted 100 ms later, so a burst of batches leaves just one pending flush.
     */
    private void storeAndNotify(List<String> msgs) {
        if (msgs == null) {
            return;
        }
        int ok = MessageStore.getInstance().addMessages(msgs);
        if (ok > 0) {
            if (mainHandler != null) {
                mainHandler.removeCallbacks(notifyRunnable);
                boolean post = mainHandler.postDelayed(notifyRunnable, 100);
                Log.info("post runnable state : " + post);
            }
        }
    }

    public static class MessageHandler extends Handler {

        /**
         * A weak reference lets the service be collected even while messages are still queued;
         * once the reference is cleared, incoming messages are dropped.
         */
        private final WeakReference<NotifyService> service;

        public MessageHandler(NotifyService service, Looper looper) {
            super(looper);
            this.service = new WeakReference<NotifyService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.info("receive push message " + msg.toString());
            switch (msg.what) {
                // Only what 272 is handled. Its bundle must carry a string list under "msgs", and
                // a missing list is ignored.
                case 272: {
                    Bundle bundle = msg.getData();
                    assert bundle != null;
                    NotifyService srv = service.get();
                    if (srv == null) {
                        Log.info("weak reference to notify service is null");
                        return;
                    }
                    List<String> strings = bundle.getStringArrayList("msgs");
                    if (strings != null) {
                        srv.storeAndNotify(strings);
                        StringBuilder sb = new StringBuilder();
                        for (String s : strings) {
                            sb.append(s);
                            sb.append(",");
                        }
                        Log.info("receive push message in notify service " + sb.toString());
                    }
                    break;
                }
                default:
                    Log.error("received wrong message type : " + msg.what);
                    break;
            }
        }
    }

}
