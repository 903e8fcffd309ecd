/*
 * Holds one video info answer: parse reads the XML into fields and lists, and the getters,
 * including those of IGetvinfoResult, read them back. A failed answer keeps only its status, error
 * code and message. A successful one keeps the format list with the selected format, the first
 * vi's fields, its CDN bases in order, its clips when fc is above 0, and its logo. URLs are built
 * on demand from the first CDN base: getPlayURL prefers a URL stored by setPlayUrl or builds the
 * whole file's URL. For a clip video it uses the first clip and the key given by setVbkey, which
 * must be set first.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.Utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * The answer of the video info CGI (getvinfo, otype=xml) for one video:
 * <pre>
 * &lt;root&gt;&lt;s&gt;o&lt;/s&gt;
 *   &lt;fl&gt;&lt;fi&gt;&lt;id&gt;2&lt;/id&gt;&lt;name&gt;sd&lt;/name&gt;&lt;cname&gt;..&lt;/cname&gt;&lt;br&gt;..&lt;/br&gt;&lt;sl&gt;1&lt;/sl&gt;&lt;/fi&gt;..&lt;/fl&gt;
 *   &lt;vl&gt;&lt;vi&gt;&lt;vid/&gt;&lt;ti/&gt;&lt;td/&gt;&lt;fs/&gt;&lt;st/&gt;&lt;ch/&gt;&lt;fn/&gt;&lt;fvkey/&gt;&lt;br/&gt;&lt;vt/&gt;
 *     &lt;ul&gt;&lt;ui&gt;&lt;url&gt;cdn base&lt;/url&gt;&lt;/ui&gt;..&lt;/ul&gt;
 *     &lt;cl&gt;&lt;fc&gt;clips&lt;/fc&gt;&lt;ci&gt;&lt;idx/&gt;&lt;cd/&gt;&lt;cs/&gt;&lt;keyid/&gt;&lt;/ci&gt;..&lt;/cl&gt;&lt;/vi&gt;&lt;/vl&gt;
 *   &lt;dltype/&gt;&lt;preview/&gt;&lt;/root&gt;
 * </pre>
 * or, on an error, &lt;root&gt;&lt;s&gt;f&lt;/s&gt;&lt;em&gt;code&lt;/em&gt;&lt;msg/&gt;&lt;/root&gt;. A video of several clips (fc &gt; 0)
 * gets the key of each clip from the vkey CGI; a whole file plays with its fvkey.
 */
public class VideoInfo implements IGetvinfoResult {

    /** The logo the video carries, where it stands. */
    public static class logoInfo {
        /**
         * Logo position and size as given in the answer; each is 0 when its element is missing.
         */
        public int x;
        public int y;
        public int width;
        public int height;
        /**
         * True when the show element is absent or holds 1.
         */
        public boolean show;
    }

    /** One clip of a video in several clips. */
    public static class Section {
        /**
         * Clip number from idx, falling back to the clip's 1-based position in the list.
         */
        private int mIdx;
        private double mDuration;
        private long mSize;
        /**
         * File name of this clip, derived by clipName from the video's file name.
         */
        private String mIndexName;
        /**
         * Empty until setVbkey stores the clip's key; getPlayURL puts it into the URL as it is.
         */
        private String mVbkey = "";
        private String mVbkeyId = "";

        public int getIdx() {
            return mIdx;
        }

        public void setIdx(int idx) {
            mIdx = idx;
        }

        public double getDuration() {
            return mDuration;
        }

        public long getSize() {
            return mSize;
        }

        public String getIndexName() {
            return mIndexName;
        }

        public String getVbkey() {
            return mVbkey;
        }

        public void setVbkey(String vbkey) {
            mVbkey = vbkey;
        }

        public String getVbkeyId() {
            return mVbkeyId;
        }
    }

    /**
     * The raw answer, returned by getXml.
     */
    private String mXml;
    private boolean mSuccess;
    private int mCgiCode;
    private String mErrMsg;
    private String mExInfo;
    private String mExMsg;
    private String mVid;
    private int mDuration;
    private long mFileSize;
    private int mSt;
    private int mPaych;
    private int mVt;
    private int mBitrate;
    private int mPreview;
    private int mDownloadType;
    private int mSelectedFormat;
    private String mSelectedDefinition;
    private String mFileName;
    private String mFvkey;
    /**
     * Set from outside by setPlayUrl; for a whole file it takes the place of the built URL, and
     * for a clip video getClipMp4Xml returns it.
     */
    private String mPlayUrl;
    /**
     * CDN bases in the order of the ui elements; the first builds every URL here, and the rest
     * serve buildPlayURLMP4Back.
     */
    private final ArrayList<String> mCdnList = new ArrayList<String>();
    private final ArrayList<String> mFormatList = new ArrayList<String>();
    private final ArrayList<Section> mSectionList = new ArrayList<Section>();
    private logoInfo mLogoInfo;

    public VideoInfo() {
    }

    /** Reads an answer of the CGI; an answer that is not the CGI's XML throws. */
    public static VideoInfo parse(String xml) throws Exception {
        Document doc = Utils.newDocumentBuilder()
                .parse(new InputSource(new StringReader(xml)));
        Element root = doc.getDocumentElement();
        VideoInfo info = new VideoInfo();
        info.mXml = xml;
        // The status element must hold exactly "o"; any other value, or no s element at all, is a
        // failure.
        info.mSuccess = "o".equals(text(root, "s"));
        if (!info.mSuccess) {
            // A missing error code is read with -1 as the fallback.
            info.mCgiCode = Utils.optInt(text(root, "em"), -1);
            info.mErrMsg = text(root, "msg");
            return info;
        }
        // dltype falls back to 1 and preview to 0 when they are absent.
        info.mDownloadType = Utils.optInt(text(root, "dltype"), 1);
        info.mPreview = Utils.optInt(text(root, "preview"), 0);
        // Every format name joins the list in order. The format whose sl is 1 becomes the selected
        // one, and when several are marked, the last wins. With none marked, the selected format
        // stays 0, the definition null and the bitrate 0.
        NodeList fiList = root.getElementsByTagName("fi");
        for (int i = 0; i < fiList.getLength(); i++) {
            Element fi = (Element) fiList.item(i);
            info.mFormatList.add(text(fi, "name"));
            if (Utils.optInt(text(fi, "sl"), 0) == 1) {
                info.mSelectedFormat = Utils.optInt(text(fi, "id"), 0);
                info.mSelectedDefinition = text(fi, "name");
                info.mBitrate = Utils.optInt(text(fi, "br"), 0);
            }
        }
        // Only the first vi is read; a successful answer without one throws rather than returning
        // a half-filled info.
        Element vi = first(root, "vi");
        if (vi == null) {
            throw new Exception("getvinfo answer without vi");
        }
        info.mVid = text(vi, "vid");
        // td may carry a fraction, which is truncated: "125.6" gives 125.
        info.mDuration = (int) Utils.optDouble(text(vi, "td"), 0);
        info.mFileSize = Utils.optLong(text(vi, "fs"), 0);
        info.mSt = Utils.optInt(text(vi, "st"), 0);
        info.mPaych = Utils.optInt(text(vi, "ch"), 0);
        info.mVt = Utils.optInt(text(vi, "vt"), 0);
        info.mFileName = text(vi, "fn");
        info.mFvkey = text(vi, "fvkey");
        // A ui without a url element adds null to the list.
        NodeList uiList = vi.getElementsByTagName("ui");
        for (int i = 0; i < uiList.getLength(); i++) {
            info.mCdnList.add(text((Element) uiList.item(i), "url"));
        }
        Element cl = first(vi, "cl");
        // Clips are read only when fc is above 0; otherwise the list stays empty and the video is
        // treated as one file.
        if (cl != null && Utils.optInt(text(cl, "fc"), 0) > 0) {
            NodeList ciList = cl.getElementsByTagName("ci");
            for (int i = 0; i < ciList.getLength(); i++) {
                Element ci = (Element) ciList.item(i);
                Section section = new Section();
                section.mIdx = Utils.optInt(text(ci, "idx"), i + 1);
                section.mDuration = Utils.optDouble(text(ci, "cd"), 0);
                section.mSize = Utils.optLong(text(ci, "cs"), 0);
                section.mVbkeyId = text(ci, "keyid");
                // Each clip name comes from the file name, so a missing fn leaves every clip name
                // null.
                section.mIndexName = clipName(info.mFileName, section.mIdx);
                info.mSectionList.add(section);
            }
        }
        Element logo = first(vi, "logo");
        if (logo != null) {
            info.mLogoInfo = new logoInfo();
            info.mLogoInfo.x = Utils.optInt(text(logo, "x"), 0);
            info.mLogoInfo.y = Utils.optInt(text(logo, "y"), 0);
            info.mLogoInfo.width = Utils.optInt(text(logo, "w"), 0);
            info.mLogoInfo.height = Utils.optInt(text(logo, "h"), 0);
            info.mLogoInfo.show = Utils.optInt(text(logo, "show"), 1) == 1;
        }
        return info;
    }

    /** "abc.p201.mp4" and clip 3 give "abc.p201.3.mp4". */
    private static String clipName(String fileName, int idx) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // A name without a dot gets the index appended: "abc" and clip 3 give "abc.3".
        return dot < 0 ? fileName + "." + idx : fileName.substring(0, dot) + "." + idx + fileName.substring(dot);
    }

    private static Element first(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    /**
     * Searches all descendants, not only children, and returns the first match's text, including
     * the text of nested elements; returns null when the tag is absent.
     */
    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        if (list.getLength() == 0) {
            return null;
        }
        Node node = list.item(0);
        return node.getTextContent();
    }

    /** The URL of the whole file on the first CDN, with its key. */
    public String getMp4Url() {
        String cdn = getFirstCdnServer();
        if (cdn == null || mFileName == null) {
            return null;
        }
        // The pieces are joined without separators: base B, file F, platform P, bitrate 500 and
        // definition sd give B + F + "?platform=P&br=500&fmt=sd", so the base must end where the
        // file name begins.
        StringBuilder url = new StringBuilder(cdn).append(mFileName).append("?platform=")
                .append(PlayerStrategy.getPlatform()).append("&br=").append(mBitrate).append("&fmt=")
                .append(mSelectedDefinition);
        // A missing or empty fvkey leaves out the vkey parameter.
        if (mFvkey != null && mFvkey.length() > 0) {
            url.append("&vkey=").append(mFvkey);
        }
        return url.toString();
    }

    public boolean isClipVideo() {
        // True when parse read at least one clip.
        return !mSectionList.isEmpty();
    }

    public String getFirstCdnServer() {
        return mCdnList.isEmpty() ? null : mCdnList.get(0);
    }

    public ArrayList<String> getCdnList() {
        return mCdnList;
    }

    public ArrayList<Section> getSectionList() {
        return mSectionList;
    }

    public String getVid() {
        return mVid;
    }

    public int getSt() {
        return mSt;
    }

    public int getVt() {
        return mVt;
    }

    public int getPreview() {
        return mPreview;
    }

    public int getSelectedFormat() {
        return mSelectedFormat;
    }

    public String getSelectedDefinition() {
        return mSelectedDefinition;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public int getCgiCode() {
        return mCgiCode;
    }

    public void setCgiCode(int cgiCode) {
        mCgiCode = cgiCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    public void setErrMsg(String errMsg) {
        mErrMsg = errMsg;
    }

    public void setExInfo(String exInfo) {
        mExInfo = exInfo;
    }

    public void setExMsg(String exMsg) {
        mExMsg = exMsg;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    // ---------------------------------------------------------------- IGetvinfoResult

    @Override
    public String getCDNID() {
        return "0";
    }

    @Override
    public String getClipMp4Xml() {
        // Only a clip video returns what setPlayUrl stored; a whole file gives null.
        return isClipVideo() ? mPlayUrl : null;
    }

    @Override
    public int getDownloadType() {
        return mDownloadType;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getErrorCode() {
        // Same value as getCgiCode, so setCgiCode changes both.
        return mCgiCode;
    }

    @Override
    public long getFileSize() {
        return mFileSize;
    }

    @Override
    public ArrayList getFormatList() {
        // Returns the list itself, not a copy.
        return mFormatList;
    }

    @Override
    public int getFragmentCount() {
        // 0 for a whole file.
        return mSectionList.size();
    }

    @Override
    public logoInfo getLogoInfo() {
        // Null when the answer had no logo element.
        return mLogoInfo;
    }

    @Override
    public int getPaych() {
        return mPaych;
    }

    @Override
    public String getPlayClipXml() {
        return getClipMp4Xml();
    }

    @Override
    public String getPlayClipXmlOnline() {
        return getClipMp4Xml();
    }

    /** The URL to play: the whole file's, or the first clip's of a video in clips. */
    @Override
    public String getPlayURL() {
        if (!isClipVideo()) {
            // A stored play URL wins over the one built from the CDN base and key.
            return mPlayUrl != null ? mPlayUrl : getMp4Url();
        }
        Section first = mSectionList.get(0);
        String cdn = getFirstCdnServer();
        // With clip name N and key K this gives the first CDN base + N + "?vkey=K&platform=" +
        // platform; with no CDN it gives null.
        return cdn == null ? null : cdn + first.getIndexName() + "?vkey=" + first.getVbkey() + "&platform="
                + PlayerStrategy.getPlatform();
    }

    @Override
    public int getProgType() {
        // The st value is reported as the program type.
        return mSt;
    }

    /** MP4 for a whole file, the clip list XML for a video in clips. */
    @Override
    public int getVideoFormat() {
        return isClipVideo() ? PlayerStrategy.FORMAT_CLIP_XML : PlayerStrategy.FORMAT_MP4;
    }

    @Override
    public String getXml() {
        return mXml;
    }

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }
}
