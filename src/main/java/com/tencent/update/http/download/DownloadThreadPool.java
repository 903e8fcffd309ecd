/*
 * Runs single-file and multi-file HTTP downloads as AsyncTask handlers on its own
 * ThreadPoolExecutor, building a fresh Apache HttpClient for each request. Before starting a
 * handler it checks activeHandlers against maxThreadPoolCount. If the new task would exceed that
 * limit, the first listed handler is stopped, cancelled and removed, then either re-run as a copy
 * or failed with code -100. activeHandlers is the shared state behind preemption, pause and
 * lookup. This class reads and removes its entries but never adds them.
 */
package com.tencent.update.http.download;

import android.os.AsyncTask;

import com.tencent.update.http.RetryHandler;
import com.tencent.update.http.file.FileDownloadFinishCallBack;
import com.tencent.update.http.file.HttpFileHandler;
import com.tencent.update.http.file.HttpFilesHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class DownloadThreadPool {

	private final static String TAG = DownloadThreadPool.class.getSimpleName();

	private ThreadPoolExecutor mDownloadThreadPoolExecutor;
	/**
	 * Stays false here, so a preempted task takes the failure branch rather than being re-queued.
	 */
	private boolean isPreemptedFileTaskInList = false;
	private boolean isPreemptedState = true;
	/**
	 * Limit used by the preemption check; setThreadPoolCoreSize keeps it equal to the executor's
	 * core size.
	 */
	private int maxThreadPoolCount = 1;
	/**
	 * Thread priority given to a task that preempts another or takes the last free slot.
	 */
	public int currentHighestPriority = 4;
	/**
	 * 线程工厂。
	 */
	private final ThreadFactory sNormalThreadFactory = new ThreadFactory() {
		// Numbers threads "HttpClient #1", "#2" and so on, each at minimum priority.
		private final AtomicInteger mCount = new AtomicInteger(1);
		public Thread newThread(Runnable r) {
			final Thread tread = new Thread(r, "HttpClient #" + mCount.getAndIncrement());
			tread.setPriority(Thread.MIN_PRIORITY);
			return tread;
		}
	};

	/**
	 * 创建一个缺省线程池
	 * 
	 * @param maxCoreThreadCount
	 *            默认最大可运行的线程数
	 */
	public DownloadThreadPool(int maxCoreThreadCount) {
		maxThreadPoolCount = maxCoreThreadCount;
		// With an unbounded LinkedBlockingQueue the executor never grows past its core size, so
		// extra tasks wait in the queue. The maximum and the 10-second keep-alive therefore have
		// no effect.
		mDownloadThreadPoolExecutor = new ThreadPoolExecutor(maxCoreThreadCount, Integer.MAX_VALUE, 10L,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		mDownloadThreadPoolExecutor.setThreadFactory(sNormalThreadFactory);
	}

	/**
	 * 获取线程池执行器
	 * 
	 * @return
	 */
	public ThreadPoolExecutor getThreadPoolExecutor() {
		return mDownloadThreadPoolExecutor;
	}

	public void LogFileThreadPool() {
		StringBuffer sb = new StringBuffer();
		sb.append("Active:" + mDownloadThreadPoolExecutor.getActiveCount());
		sb.append("#Complete:" + mDownloadThreadPoolExecutor.getCompletedTaskCount());
		sb.append("#TaskCount:" + mDownloadThreadPoolExecutor.getTaskCount());
	}
	
	/****
	 * 执行下载，线程池已满时抢占第一个活动的任务
	 * @param targetHandler
	 * @param get
	 * @param fileName
	 * @param isResume
	 */
	private void executeFileDownload(HttpFileHandler<File> targetHandler,
			HttpGet get, String fileName, boolean isResume) {

		boolean isPreempted = false;
		AsyncTask firstHandler = null;
		// Example: with a limit of 1 and one active handler, 1 + 1 > 1, so that handler is
		// preempted. With none active, no preemption occurs.
		if (getActiveHandleList().size() + 1 > maxThreadPoolCount) {
			firstHandler = getFirstActiveHandler(); // * 获取ChildHandler第一个活动的
			pause(firstHandler); // 暂停
			// Drops cancelled tasks still waiting in the executor queue so they do not sit ahead
			// of the new one.
			mDownloadThreadPoolExecutor.purge();
			isPreempted = true;
		}

		/* 开始Handler */
		if (targetHandler.getStatus() != AsyncTask.Status.RUNNING) {

			// Example: with a limit of 3 and 2 active handlers, 2 == 3 - 1, so the new task gets
			// the raised priority.
			if (isPreempted
					|| getActiveHandleList().size() == maxThreadPoolCount - 1) {
				targetHandler.setCurrentThreadPriority(currentHighestPriority);
			}
			targetHandler.executeOnExecutor(mDownloadThreadPoolExecutor,
					get, fileName, isResume);

		}

		/* 如果被抢占 */
		if (firstHandler != null && isPreempted
				&& firstHandler instanceof HttpFileHandler) {

			/* 判断是否需要重新加入队列 */
			if (isPreemptedFileTaskInList) {
				// The preempted download is re-queued as a new handler in resume mode.
				AsyncTask newChildHttpFileHandler = HttpFileHandler.newInstanceAsyncTask((HttpFileHandler) firstHandler);
				newChildHttpFileHandler.executeOnExecutor(mDownloadThreadPoolExecutor,
						get, fileName, true);
			} else {
				/* 注销删除 */
				((HttpFileHandler<File>) firstHandler).getCallback().onFailure(
						new Throwable(), -100, "Be Preempted");
			}
		}
	}
	
	
	/****
	 * 执行多文件下载，线程池已满时抢占第一个活动的任务
	 * @param targetHandler
	 * @param gets
	 * @param fileNames
	 * @param isResume
	 */
	private void executeFilesDownload(HttpFilesHandler targetHandler,
			HttpGet[] gets, String[] fileNames, boolean isResume) {

		// Same preemption sequence as executeFileDownload, applied to arrays of requests and file
		// names.
		boolean isPreempted = false;
		AsyncTask firstHandler = null;
		if (getActiveHandleList().size() + 1 > maxThreadPoolCount) {
			firstHandler = getFirstActiveHandler(); // * 获取ChildHandler第一个活动的
			pause(firstHandler); // 暂停
			mDownloadThreadPoolExecutor.purge();
			isPreempted = true;
		}

		/* 开始Handler */
		if (targetHandler.getStatus() != AsyncTask.Status.RUNNING) {
			if (isPreempted
					|| getActiveHandleList().size() == maxThreadPoolCount - 1) {
				targetHandler.setCurrentThreadPriority(currentHighestPriority);
			}
			targetHandler.executeOnExecutor(mDownloadThreadPoolExecutor,
					gets, fileNames, isResume);
		}

		/* 如果被抢占 */
		if (firstHandler != null && isPreempted
				&& firstHandler instanceof HttpFilesHandler) {

			/* 判断是否需要重新加入队列 */
			if (isPreemptedFileTaskInList) {
				AsyncTask newChildHttpFilesHandler = HttpFilesHandler.newInstanceAsyncTask((HttpFilesHandler)firstHandler);
				newChildHttpFilesHandler.executeOnExecutor(mDownloadThreadPoolExecutor,
						gets, fileNames, true);
			} else {
				// 注销删除
				((HttpFilesHandler) firstHandler).getCallback().onFailure(
						new Throwable(), -100, "Be Preempted");
			}
		}
	}

	/**
	 * Values outside 1 to 3 are ignored without notice; valid values update both the check limit
	 * and the executor.
	 */
	public void setThreadPoolCoreSize(int level) {
		 // 线程池大小只允许 1 到 3
		 if(level < 1 || level > 3) {
			 return;
		 }
		 this.maxThreadPoolCount = level;
		 mDownloadThreadPoolExecutor.setCorePoolSize(level);
	}
	
	public ThreadPoolExecutor getFileDownloadThreadPool() {
		return mDownloadThreadPoolExecutor;
	}

	public void onDestroy() {
		// Interrupts running tasks and discards queued ones, so the pool cannot be used again
		// afterwards.
		mDownloadThreadPoolExecutor.shutdownNow();
	}

	public ArrayList<AsyncTask> activeHandlers = new ArrayList<AsyncTask>();

	/**
	 * 获取当前活动的handler列表
	 */
	public ArrayList<AsyncTask> getActiveHandleList() {
		return activeHandlers;
	}

	/**
	 * Static, so setMaxConnections and setTimeOut on any one pool change these values for every
	 * pool instance.
	 */
	static int maxConnections = 10;// default
	static int socketTimeout = 5000; // default
	int maxRetries = 1; // default
	int priority = Thread.NORM_PRIORITY;

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setMaxConnections(int connections) {
		maxConnections = connections;
	}

	public void setTimeOut(int timeout) {
		socketTimeout = timeout;
	}

	/**
	 * Builds a client with connection limits, http and https schemes, a gzip interceptor and a
	 * retry handler. It then wraps the client in a handler and passes it through the preemption
	 * logic. The handler is returned whether or not another task was preempted.
	 */
	public AsyncTask downloadFile(String url,
			String fileName, boolean isResume,
			FileDownloadFinishCallBack callback) {

		String charset = "utf-8";

		BasicHttpParams httpParams = new BasicHttpParams();

		// socketTimeout is used as the wait for a pooled connection.
		ConnManagerParams.setTimeout(httpParams, socketTimeout);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(maxConnections));
		// The total connection cap is fixed at 10, regardless of maxConnections.
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		HttpContext httpContext = new SyncBasicHttpContext(
				new BasicHttpContext());
		DefaultHttpClient httpClient = new DefaultHttpClient(manager, httpParams);
		httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
			public void process(HttpRequest request, HttpContext context) {
				// Gzip is requested only when the request does not already set Accept-Encoding.
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");

				}
			}
		});
		HttpRequestRetryHandler httprequestretryhandler = new RetryHandler(
				1,
				500);
		httpClient.setHttpRequestRetryHandler(httprequestretryhandler);
		
		AsyncTask handler = null;
		HttpGet get = new HttpGet(url);
		
		if (isResume) {
			handler = new HttpFileHandler<File>(url, httpClient, httpContext, callback, charset, isResume);
		} else {
			handler = new HttpFileHandler<File>(url, httpClient, httpContext, callback, charset, isResume);
		}
		
		executeFileDownload(((HttpFileHandler<File>) handler), get, fileName, isResume);

		LogFileThreadPool();
		return handler;
	}
	
	public AsyncTask downloadFiles(String[] urlList,
			String[] fileNameList, boolean isResume,
			FileDownloadFinishCallBack callback) {
	
		// Null arrays or arrays of different lengths return null, and nothing is started.
		if (urlList != null && fileNameList != null
				&& urlList.length == fileNameList.length) {
			
			String charset = "utf-8";

			BasicHttpParams httpParams = new BasicHttpParams();

			ConnManagerParams.setTimeout(httpParams, socketTimeout);
			ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
					new ConnPerRouteBean(maxConnections));
			ConnManagerParams.setMaxTotalConnections(httpParams, 10);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory
					.getSocketFactory(), 443));
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);

			HttpContext httpContext = new SyncBasicHttpContext(
					new BasicHttpContext());
			DefaultHttpClient httpClient = new DefaultHttpClient(manager, httpParams);
			httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
				public void process(HttpRequest request, HttpContext context) {
					if (!request.containsHeader("Accept-Encoding")) {
						request.addHeader("Accept-Encoding", "gzip");

					}
				}
			});
			HttpRequestRetryHandler httprequestretryhandler = new RetryHandler(
					1,
					500);
			httpClient.setHttpRequestRetryHandler(httprequestretryhandler);
			
			HttpFilesHandler handler = null;
			int size = urlList.length;
			HttpGet[] gets = new HttpGet[size];
			for (int i = 0; i < size; i++) {
				String url = urlList[i];
				url = url.trim();
				HttpGet get = null;
				// A URL that HttpGet rejects gets a placeholder request, so gets stays
				// index-aligned with fileNameList.
				try {
					get = new HttpGet(url);
					gets[i] = get;
				} catch (Exception e) {
					e.printStackTrace();
					gets[i] = new HttpGet("http://null");
				}
			}
			
			
			handler = new HttpFilesHandler<>(urlList, httpClient, httpContext, callback, charset, isResume);
			
			executeFilesDownload(handler, gets, fileNameList, isResume);
			LogFileThreadPool();
			
			return handler;
		} else {
			return null;
		}
	}

	/**
	 * Convenience overload that always starts a fresh download, not a resume.
	 */
	public AsyncTask downloadFile(String url, String fileName,
			FileDownloadFinishCallBack callBack) {
		return downloadFile(url, fileName, false, callBack);
	}

	// =========================================================================
	// ===============Controller Handlers ===========
	// =========================================================================

	/**
	 * 停止并取消handler，并从活动列表中移除
	 * @param handler
	 */
	public void pause(AsyncTask handler) {
		// A null handler is ignored. Otherwise the type-specific stop runs first, then the cancel,
		// then removal from activeHandlers.
		if (handler != null) {
			if (handler instanceof HttpFileHandler) {
				((HttpFileHandler<File>) handler).stop();
			}
			if (handler instanceof HttpFilesHandler) {
				((HttpFilesHandler) handler).stop();
			}
			// cancel(true) may interrupt the worker thread that is running the task.
			handler.cancel(true);
			try {
				if (activeHandlers != null && activeHandlers.contains(handler)) {
					activeHandlers.remove(handler);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 暂停除最后一个以外的所有活动handler
	 */
	public void pauseOthers() {
		if (activeHandlers != null) {
			// pause() removes from activeHandlers, so iterate over a snapshot
			ArrayList<AsyncTask> handlers = new ArrayList<AsyncTask>(activeHandlers);
			// Leaves the last entry in list order running; with zero or one entry, the loop does
			// nothing.
			for (int i = 0; i < handlers.size() - 1; i++) {
				pause(handlers.get(i));
			}
		}
	}

	/**
	 * 暂停所有活动handler
	 */
	public void pauseAll() {
		if (activeHandlers != null) {
			// Iterates over a copy because pause removes entries from activeHandlers.
			for (AsyncTask handler : new ArrayList<AsyncTask>(activeHandlers)) {
				pause(handler);
			}
		}
	}

	/**
	 * 获取第一个活动的ChildHandler
	 */
	public AsyncTask getFirstActiveHandler() {
		AsyncTask handler = null;
		// Returns null when the list is empty; otherwise it returns the entry at index 0, which is
		// the one preemption targets.
		if (activeHandlers != null && activeHandlers.size() > 0) {
			handler = activeHandlers.get(0);
		}
		return handler;
	}
}
