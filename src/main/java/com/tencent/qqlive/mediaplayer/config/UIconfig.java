package com.tencent.qqlive.mediaplayer.config;

/**
 * 策略配置，通过定制配置区分功能.
 * <p/>
 * 定制的逻辑点那里不满足可以进行扩展。如何新增策略请参见SCHEME.
 */

public class UIconfig {

    /**
     * 使用默认的UI
     */
    public static boolean mIsUseUI = true;
    /** 策略指定 */
    public static SCHEME mScheme = SCHEME.RECOMMAND_STYLE;

    /**
     * 默认配置
     */
    public static CONFIG mCurrentConfig = new CONFIG();

    /**
     * 通过定制配置达到不同的特殊需求.
     */
    public enum SCHEME {

        /** 不限流量 没有任何播放器窗口控件 */
        NONE_STYLE,
        /** 普通 具有播放器基础功能。限流量模式下有启播控件 限流量模式下可设置为音频播放*/
        COMMON_STYLE,
        /** 不限流量 限流量模式下有启播控件 限流量模式下音频播放*/
        LIMIT_STYPE,
        /** 推荐 具备全部功能*/
        RECOMMAND_STYLE,
    }

    /**
     * 播放器点击或其他状态的响应.
     */
    public enum RESPANSESTATE {
        /**
         * 返回按钮点击 相应Activity Finsh(主要用来关闭定制类型时的播放器ACTIVITY)
         */
        BACK_CLICK,
        /**
         * 全屏状态的返回按钮点击 相应播放器停止(主要用来关闭播放(停止音频播放)时的播放器ACTIVITY)
         */
        BACK_CLICK_ON_FULLSCREEN,

        /** 缓存点击 */
        CACHE_CLICK,
        /** 关注点击 */
        ATTATION_CLICK,
        /** 播放列表点击  实现这个状态点击逻辑 可以不再回调IPlayerView的onItemClick */
        ITEM_CLICK,
        /** 重新打开点击.客户可扩展空间 在此状态可增加是否3G网继续播放逻辑。 */
        REOPEN_CLICK;

    }

    /**
     * 策略下的播放器功能点配置
     */
    public static class CONFIG {
        /**
         * 是否有播放器控制层,默认true
         */
        public boolean mHaveController = true;
        /**
         * 是否有选集
         */
        public boolean mHaveEspi = false;
        /**
         * 是否有清晰度切换 默认false
         */
        public boolean mHaveDefn = false;
        /** 是否有弹幕功能 默认true */
        public boolean mHaveDanmu = true;
        /** 是否有更多 默认false */
        public boolean mHaveShowMore = false;
        /** 是否有播放列表 默认false */
        public boolean mHaveWatchlist = false;
        /** 是否有缓存点击 默认false */
        public boolean mHaveCacheDownload = false;
        /** 是否有返回键 默认true */
        public boolean mHaveBackBtn = true;
        /** 是否有简版返回键 默认true */
        public boolean mHaveBackLiteBtn = true;
        /** 是否支持双击缩放 默认false */
        public boolean mHaveDoubleTapScale = false;
        /** 是否支持双指缩放 默认false */
        public boolean mHaveMultiTouchScale = false;
        /** 是否有截屏 默认false */
        public boolean mHaveScreenShot = false;
        /** 是否弹幕发射 默认false */
        public boolean mHaveDanmuSend = false;
        /** 是否播放出错 默认false */
        public boolean mHavePlayError = false;
        /**
         * 是否有loading界面。 默认false
         */
        public boolean mHaveLoading = false;
        /**
         * 是否有DLNA功能
         */
        public boolean mHaveDlna = false;

        /**
         * 是否有Bannar
         */
        public boolean mHaveBannar = false;

        /**
         * 是否使用新的推荐策略
         */
        public boolean mUseNewRecommend = false;

        /**
         * 是否使用下载的App的功能
         */
        public boolean mUseDownloadApp = false;

        /**
         * 是否使用拉起App功能
         */
        public boolean mUsePullApp = false;

        /**
         * Defaults to false. It has no description of its own.
         */
        public boolean mHaveRDBack = false;

        /**
         * Defaults to false. It has no description of its own.
         */
        public boolean mHaveRDFullScreenBack = false;
    }

    /**
     * Empty body. It changes none of the static fields above.
     */
    public void initConfig() {
    }

}
