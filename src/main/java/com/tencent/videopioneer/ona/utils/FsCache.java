/*
 * A singleton file cache that keeps one file per key in one folder. The folder is the app's
 * external files folder when external storage is mounted and writable, and otherwise sits under
 * /data/data. Each key maps to a file named from the hex of its String.hashCode plus ".cache", so
 * keys with equal hashes share a file. Strings are stored as bytes by put(String,String) and read
 * back line by line by get. Objects are Java-serialized by put(String,Object) and read by
 * getDataObj, which resolves only an allowed set of classes. putSearchKey keeps a newest-first
 * list of lines capped at a holder count.
 */
package com.tencent.videopioneer.ona.utils;

import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public class FsCache {
    /**
     * put(String,String) ignores text of this length or shorter: 15 characters is rejected, 16 is
     * stored.
     */
    public static final int CACHE_MIN_SIZE = 15;
    private static final String FILE_NAME = "FsCache.java";
    private static final String SysCacheDir = "/data/data";
    
    
    /**
     * Expiry values are in milliseconds for hasValidCache: -1 never expires, and 0 accepts only a
     * file stamped in the very same millisecond.
     */
    public static final long CACHE_EXPIRE_TIME_INFINITY = -1;
    public static final long CACHE_EXPIRE_TIME_NONE = 0;
    public static final long CACHE_EXPIRE_TIME_10MINUTE = 10 * 60 * 1000;
    public static final long CACHE_EXPIRE_TIME_15MINUTE = 15 * 60 * 1000;
    public static final long CACHE_EXPIRE_TIME_30MINUTE = 30 * 60 * 1000;
    public static final long CACHE_EXPIRE_TIME_1HOUR = 60 * 60 * 1000;
    public static final long CACHE_EXPIRE_TIME_2HOUR = 120 * 60 * 1000;
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Created lazily by getInstance.
     */
    private static FsCache _instance;

    private static final String SUFFIX = "cache";
    private String secondLevelCacheDir;
    /**
     * Each putSearchKey call overwrites this, so it holds the last holder count used.
     */
    private int MAX_LENGTH = 6;
    // the types put(String, Object) is given, and what they hold; the folder may be shared storage
    private static final HashSet<String> DATA_OBJ_CLASSES = new HashSet<String>(Arrays.asList(
            RecommendInfo.class.getName(), RecommendInfo.CoverItem.class.getName(),
            EpisodeInfo.class.getName(), EpisodeInfo.VideoDataItem.class.getName(),
            ArrayList.class.getName(), Integer.class.getName(), Number.class.getName()));
    private FsCache(boolean firstInit) {
        if (isExtStorageAvailable()) {
            secondLevelCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + 
                    "/Android/data/" + TencentVideo.getPackageName() + "/files/.info";
        } else{
            secondLevelCacheDir = SysCacheDir + "/" + TencentVideo.getPackageName() + "/files/.info";
        }
        
        // The put methods call this again, so a folder deleted after construction is recreated
        // before writing.
        createDirectories();
        
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FsCache getInstance() {
        if (_instance == null) {
            _instance = new FsCache(false);
        }
        
        return _instance;
    }

    /**
     * The result of mkdirs is ignored, so a failure shows up later as file errors that are caught
     * and logged.
     */
    private void createDirectories() {
        
        File secondLevel = new File(secondLevelCacheDir);
        
        secondLevel.mkdirs();
        
    }

    
    public String getCacheDir() {
        return secondLevelCacheDir;
    }

    /**
     * Judges freshness only by the file's last-modified time, not by its content or readability.
     * With a 10-minute limit, a file written 9 minutes ago is valid and one written 11 minutes ago
     * is not. abs means a timestamp in the future is judged by its distance too.
     */
    public boolean hasValidCache(String requestUrl, long lExpiredTime) {
        boolean ret = false;
        File infoFile = getInfoFile(requestUrl);
        
        if (infoFile.exists()) {
            long fileTime = infoFile.lastModified();
 
            Date mDate = new Date();
            long lDateTime = mDate.getTime();
            if (lExpiredTime == CACHE_EXPIRE_TIME_INFINITY || Math.abs(lDateTime - fileTime) <= lExpiredTime) {
                ret = true;
            }
        }
        
        return ret;
    }
    
    public synchronized void remove(String requestUrl) {
        File infoFile = getInfoFile(requestUrl);
        
        if (infoFile.exists()) {
            infoFile.delete();
        }
    }
    
    /**
     * Returns null when the file is missing or unreadable, or when reading fails. Line breaks come
     * back as "\n" and a trailing "\n" is added, so a stored "a\r\nb" reads as "a\nb\n".
     */
    public synchronized String get(String requestUrl) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[get]get cache :" + requestUrl);
        String ret = null;
        InputStream instream = null;
        try {
            File infoFile = getInfoFile(requestUrl);
            
            if (infoFile.exists() && infoFile.canRead()) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[get]get cache and file canRead");
                instream = new FileInputStream(infoFile);
                ret = convertStreamToString(instream);
            }
        }
        catch (Exception ex){
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put]failed to get cache info");
        }
        finally {
            if (instream != null) {
                try {
                    instream.close();
                }
                catch (IOException ex) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[get]stream exception ," + ex.toString());
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Text that is null or too short is dropped silently. Otherwise the file is overwritten with
     * the text's default-charset bytes.
     */
    public synchronized void put(String requestUrl, String info) {
        if (!isValidString(info)) {
            return;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[put]save cache :" + requestUrl);
        createDirectories();
        
        File infoFile = getInfoFile(requestUrl);
        
        FileOutputStream ostream = null;
        try {
            // createNewFile returns false for an existing file, and the FileOutputStream below
            // truncates it anyway.
            infoFile.createNewFile();
            if (infoFile.canWrite()) {
                ostream = new FileOutputStream(infoFile);
                
                ostream.write(info.getBytes());
            }
        }
        catch (Exception ex) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put]failed to save cache info:" + requestUrl);
        }
        finally {
            if (ostream != null) {
                try {
                    ostream.close();
                }
                catch (IOException ex) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put]stream exception ," + ex.toString());
                }
            }
        }
    }
    
    /**
     * Any object can be written here, but getDataObj returns null for any stream whose classes
     * fall outside DATA_OBJ_CLASSES. A value that isn't Serializable fails, and the failure is
     * only logged.
     */
    public synchronized void put(String hashStr, Object dataObj) {
        if (dataObj == null)
            return;
        
        createDirectories();
        
        File infoFile = getInfoFile(hashStr);
        
        ObjectOutputStream ostream = null;
        try {
            if (!infoFile.exists())
                infoFile.createNewFile();
            if (infoFile.canWrite()) {
                ostream = new ObjectOutputStream(new BufferedOutputStream(
                        new FileOutputStream(infoFile)));
                
                ostream.writeObject(dataObj);
                // Flushes the buffered bytes before close.
                ostream.flush();

            }
        }
        catch (Exception ex) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "failed to save cache info:" + hashStr);
        }
        finally {
            if (ostream != null) {
                try {
                    ostream.close();
                }
                catch (IOException ex) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[put] stream exception ," + ex.toString());
                }
            }
        }
    }
    
    /**
     * Returns null when the file is missing or unreadable, or on any read or class failure.
     */
    public synchronized Object getDataObj(String hasStr){
        Object tmpData = null;
        ObjectInputStream instream = null;
        FileInputStream fileStream = null;
        try {
            File infoFile = getInfoFile(hasStr);
            if (infoFile.exists() && infoFile.canRead()) {
                fileStream = new FileInputStream(infoFile);
                instream = new ObjectInputStream(new BufferedInputStream(
                        fileStream)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // This runs for every class descriptor in the stream, including nested
                        // field and element types. An ArrayList of CoverItem passes, but a HashMap
                        // or an array type throws, and the read returns null.
                        if (!DATA_OBJ_CLASSES.contains(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "not a cached type");
                        }
                        return super.resolveClass(desc);
                    }
                };
                tmpData = instream.readObject();
            }
        }
        catch (Exception ex){
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getDataObj]," + "file operation Exception, " + ex.toString());
        }
        finally {
            if (instream != null) {
                try {
                    instream.close();
                }
                catch (IOException ex) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getDataObj]," + "file operation Exception, " + ex.toString());
                }
            }
            // instream wraps fileStream, so it is already closed by now; closing it again here has
            // no further effect.
            if (fileStream != null) {
                try {
                    fileStream.close();
                }
                catch (IOException ex) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getDataObj]," + "file operation Exception, " + ex.toString());
                }
            }
        }
        return tmpData;
    }
    
    /**
     * Like remove, except that any exception is caught and logged.
     */
    public synchronized void deleteFile(String requestUrl){
        try {
            File delFile = getInfoFile(requestUrl);
            if (delFile.exists()) {
                delFile.delete();
            }
        }catch(Exception e){
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[deleteFile] file operation Exception, " + e.toString());
        }
    }
    
    //多关键字搜索
    public synchronized void putSearchKey(String requestUrl, String info){
        // Keeps 6 entries.
        putSearchKey(requestUrl, info, 6);
    }

    /**
     * 
     * @param requestUrl
     * @param infoStr
     * @param holdernum 保留条数的个数
     */
    public synchronized void putSearchKey(String requestUrl, String infoStr, int holdernum) {
        MAX_LENGTH = holdernum;
        if (TextUtils.isEmpty(infoStr)) {
            return;
        }
        createDirectories();
        File infoFile = getInfoFile(requestUrl);
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        FileOutputStream fileOutputStream=null;
        try {
            if (!infoFile.exists()) {
                infoFile.createNewFile();
            }
            // Opened in append mode, so after the truncation below its writes land at the end of
            // the now-empty file.
            fileWriter= new FileWriter(infoFile,true);
            bufferedWriter = new BufferedWriter(fileWriter);
            
            StringBuffer mFilterBuffer = new StringBuffer();

            // get is synchronized on this same instance, so the reentrant call doesn't block. Its
            // result ends with "\n", which the whole-line match below depends on.
            String mHistory = get(requestUrl);
            // truncate the file before rewriting the history
            fileOutputStream = new FileOutputStream(infoFile);
            fileOutputStream.write(new String("").getBytes());
            fileOutputStream.close();
            
            if (!TextUtils.isEmpty(mHistory)) {
                String[] mArrayStrs = mHistory.split("\n");
                int mLen = mArrayStrs.length;
                String mFilter = "";
                //重新排列
                if (("\n" + mHistory).contains("\n" + infoStr + "\n")) {
                    //去掉重复字段
                    for (int k = 0; k < mLen; k++) {
                        mFilter = mArrayStrs[k];
                        if (!mFilter.equals(infoStr)) {
                            mFilterBuffer.append(mFilter).append("\n");
                        }
                    }
                } else {
                    //控制写入次数
                    if (mArrayStrs.length >= MAX_LENGTH) {
                        mLen = MAX_LENGTH - 1;
                    }
                    for (int k = 0; k < mLen; k++) {
                        mFilter = mArrayStrs[k];
                        mFilterBuffer.append(mFilter).append("\n");
                    }
                
                }
            }
            // The new entry goes first, so the file reads newest-first.
            StringBuffer mBuffer = new StringBuffer();
            mBuffer.append(infoStr).append("\n");
            mBuffer.append(mFilterBuffer.toString());
            
            bufferedWriter.append(mBuffer);
            bufferedWriter.flush();
            mFilterBuffer.delete(0, mFilterBuffer.length());
            mBuffer.delete(0, mBuffer.length());
        } catch (IOException e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e.toString());
        }finally {
            // Closing bufferedWriter also closes fileWriter. fileOutputStream was already closed
            // after truncation.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e.toString());
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception e) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e.toString());
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[putSearchKey] file operation Exception, " + e.toString());
                }
            }
        }

    }
    
    /**
     * The count is taken before deleting, so it includes entries whose delete fails, such as
     * non-empty subfolders. It is 0 when the folder can't be listed.
     */
    public int clearInfoCache() {
        int ret = 0;
        
        File info = new File(secondLevelCacheDir);
        
        File[] childs = info.listFiles();
        if (childs != null) {ret = childs.length;} 
        
        if (childs != null) {
        	for (File f : childs) {
        		f.delete();
        	}
        }
        
        return ret;
    }
    
    /**
     * "a".hashCode() is 97, which gives "61.cache". "Aa" and "BB" both hash to 2112 and so share
     * "840.cache". A negative hash gives eight hex digits; -100 gives "ffffff9c".
     */
    private File getInfoFile(String requestUrl) {
        String fileName = secondLevelCacheDir + "/" + Integer.toHexString(requestUrl.hashCode()) + "." + SUFFIX;
        
        File f = new File(fileName);
        
        return f;
    }
    
    private boolean isExtStorageAvailable() {
        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        
        // Requires the storage to be mounted and its root writable. A read-only mount falls back
        // to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(state) && Environment.getExternalStorageDirectory().canWrite()) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        }
        else {
            // Something else is wrong. It may be one of many other states, but
            // all we need
            // to know is we can neither read nor write
        }
        
        return mExternalStorageAvailable;
    }
    
    /**
     * Sums only the files directly in the folder and doesn't descend into subfolders.
     */
    public long calculateCacheDirectorySize() {
        long ret = 0;
        File dirFiles = new File(secondLevelCacheDir);
        
        File[] files = dirFiles.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    ret += f.length();
                }
            }
        }
        
        return ret;
    }
    
    /**
     * Reads with the platform default charset, which matches the getBytes encoding used by put.
     */
    private String convertStreamToString(InputStream is) throws IOException {
        
        String line = "";
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        
        StringBuilder sb = new StringBuilder();
        
        while ((line = rd.readLine()) != null) {
            sb.append(line + "\n");
        }
        
        return sb.toString();
    }
    
    /**
     * Null, or 15 characters or fewer, is invalid.
     */
    public static boolean isValidString(String data) {
        return data != null && data.length() > CACHE_MIN_SIZE;
    }
    
}
