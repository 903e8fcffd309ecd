/*
 * Starts leak inspection of activities on a dedicated background thread and reports each stage to
 * the user with toasts. A started HandlerThread's looper backs the Handler that is passed to
 * LeakInspector.initInspector together with a listener. Once init is done, automatic dumping is
 * enabled and activity inspection begins. Each listener callback logs its label and posts a toast
 * to ApplicationWrapper.handler instead of showing it on the calling thread.
 */
package com.tencent.mobileqq.memoryleak;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Toast;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;

import java.lang.ref.WeakReference;
import java.util.List;

public class LeakInspectHelper {
    
	public static void inspectMemoryLeak() {
        HandlerThread inspectThread = new HandlerThread("LeakInspector");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that has not been started.
        inspectThread.start();

        LeakInspector.initInspector(new Handler(inspectThread.getLooper()),

                new LeakInspector.InspectorListener() {
                    @Override
                    public boolean filter(Activity fi) {
                        return false;
                    }

                    @Override
                    public void onLeaked(final String label, WeakReference wf) {
                    	Log.d("LeakInspector","onLeaked ,objDigest=" + label);
                        ApplicationWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ApplicationWrapper.context, label+"检测到泄漏", 2000).show();
                            }
                        });
                    }

                    @Override
                    public List onPrepareDump(final String label) {
                    	Log.d("LeakInspector","onReadyDump ,leakedObj=" + label);
                        ApplicationWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ApplicationWrapper.context, label+"泄漏，正在生成dump文件", 2000).show();
                            }
                        });
                        return null;
                    }

                    @Override
                    public void onFinishDump(final boolean success, final String label, final String hprofZipPath) {
                        ApplicationWrapper.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The file path appears in the message only when success is true.
                                Toast.makeText(ApplicationWrapper.context, label + " dump" + (success ? ("成功，文件路径为" + hprofZipPath) : "失败"), 2000).show();
                            }
                        });
                    }

                });

        // Called after initInspector, so the inspector already has its handler and listener when
        // auto dump and activity inspection start.
        LeakInspector.enableAutoDump(true);
        LeakInspector.startActivityInspect();
    }
}
