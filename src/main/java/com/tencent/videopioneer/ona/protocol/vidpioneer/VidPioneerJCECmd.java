/*
 * Maps int command codes to named singleton command objects, written as a hand-made type-safe
 * enum. Each static constant is built with a slot index, an int code and a name, and its
 * constructor files it in the shared __values table. The class initializer therefore has to create
 * that table first and then every instance in declaration order. The convert methods look a
 * command up by code or by name by scanning that table in slot order, while value() and toString()
 * give back a constant's code and name.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import java.io.Serializable;

/**
 * The constructor is private and the class is final, so the 117 instances created in the static
 * fields below are the only ones this class itself constructs.
 */
public final class VidPioneerJCECmd implements Serializable
{
    // Declared before the instances below, whose constructors register themselves here
    private static VidPioneerJCECmd[] __values = new VidPioneerJCECmd[117];
    /**
     * Each command comes as a pair: an int compile-time constant with a leading underscore, usable
     * as a switch case label, and the object built from it, whose name string equals the field
     * name without the underscore. Adding a command means adding both, taking the next unused slot
     * index and growing the __values length to match.
     */
    public static final int _TimeLineRmdList = 59715;
    /**
     * Slot 0: convert(59715) and convert("TimeLineRmdList") both return this object after a single
     * comparison, and value() on it yields 59715.
     */
    public static final VidPioneerJCECmd TimeLineRmdList = new VidPioneerJCECmd(0, _TimeLineRmdList, "TimeLineRmdList");
    public static final int _VideoDetail = 59754;
    public static final VidPioneerJCECmd VideoDetail = new VidPioneerJCECmd(1, _VideoDetail, "VideoDetail");
    public static final int _OnlineWatcher = 59736;
    /**
     * Codes do not rise with the slot index (59754 at slot 1, then 59736 here at slot 2), so
     * lookup by code cannot stop early or use a binary search and has to test slots one by one.
     */
    public static final VidPioneerJCECmd OnlineWatcher = new VidPioneerJCECmd(2, _OnlineWatcher, "OnlineWatcher");
    public static final int _WatchingPage = 59756;
    public static final VidPioneerJCECmd WatchingPage = new VidPioneerJCECmd(3, _WatchingPage, "WatchingPage");
    public static final int _ReadVideoPreRecList = 59734;
    public static final VidPioneerJCECmd ReadVideoPreRecList = new VidPioneerJCECmd(4, _ReadVideoPreRecList, "ReadVideoPreRecList");
    public static final int _GetPersonInfo = 59738;
    public static final VidPioneerJCECmd GetPersonInfo = new VidPioneerJCECmd(5, _GetPersonInfo, "GetPersonInfo");
    public static final int _GetOptionVideoList = 59739;
    public static final VidPioneerJCECmd GetOptionVideoList = new VidPioneerJCECmd(6, _GetOptionVideoList, "GetOptionVideoList");
    public static final int _UserTasteTag = 59710;
    public static final VidPioneerJCECmd UserTasteTag = new VidPioneerJCECmd(7, _UserTasteTag, "UserTasteTag");
    public static final int _RelevanceList = 59735;
    public static final VidPioneerJCECmd RelevanceList = new VidPioneerJCECmd(8, _RelevanceList, "RelevanceList");
    public static final int _AttentOrder = 59713;
    public static final VidPioneerJCECmd AttentOrder = new VidPioneerJCECmd(9, _AttentOrder, "AttentOrder");
    public static final int _Recomm = 59716;
    public static final VidPioneerJCECmd Recomm = new VidPioneerJCECmd(10, _Recomm, "Recomm");
    public static final int _ReportWatchStat = 59727;
    public static final VidPioneerJCECmd ReportWatchStat = new VidPioneerJCECmd(11, _ReportWatchStat, "ReportWatchStat");
    public static final int _RecommLike = 59782;
    public static final VidPioneerJCECmd RecommLike = new VidPioneerJCECmd(12, _RecommLike, "RecommLike");
    public static final int _DMPostComment = 59752;
    public static final VidPioneerJCECmd DMPostComment = new VidPioneerJCECmd(13, _DMPostComment, "DMPostComment");
    public static final int _DMLike = 59753;
    public static final VidPioneerJCECmd DMLike = new VidPioneerJCECmd(14, _DMLike, "DMLike");
    public static final int _DMCommentList = 59750;
    public static final VidPioneerJCECmd DMCommentList = new VidPioneerJCECmd(15, _DMCommentList, "DMCommentList");
    public static final int _DMLiveCommentList = 59645;
    public static final VidPioneerJCECmd DMLiveCommentList = new VidPioneerJCECmd(16, _DMLiveCommentList, "DMLiveCommentList");
    public static final int _DMGetUserCfg = 59563;
    public static final VidPioneerJCECmd DMGetUserCfg = new VidPioneerJCECmd(17, _DMGetUserCfg, "DMGetUserCfg");
    public static final int _DMGetContentkey = 59687;
    public static final VidPioneerJCECmd DMGetContentkey = new VidPioneerJCECmd(18, _DMGetContentkey, "DMGetContentkey");
    public static final int _STGetRelation = 59728;
    public static final VidPioneerJCECmd STGetRelation = new VidPioneerJCECmd(19, _STGetRelation, "STGetRelation");
    public static final int _STAddRelation = 59729;
    public static final VidPioneerJCECmd STAddRelation = new VidPioneerJCECmd(20, _STAddRelation, "STAddRelation");
    public static final int _STDelRelation = 59730;
    public static final VidPioneerJCECmd STDelRelation = new VidPioneerJCECmd(21, _STDelRelation, "STDelRelation");
    public static final int _CMD_CHECK_FRIENDS = 59731;
    /**
     * The name string keeps this field's own spelling, so looking it up by name needs exactly
     * "CMD_CHECK_FRIENDS".
     */
    public static final VidPioneerJCECmd CMD_CHECK_FRIENDS = new VidPioneerJCECmd(22, _CMD_CHECK_FRIENDS, "CMD_CHECK_FRIENDS");
    public static final int _STGetRsInfo = 59732;
    public static final VidPioneerJCECmd STGetRsInfo = new VidPioneerJCECmd(23, _STGetRsInfo, "STGetRsInfo");
    public static final int _APushReport = 59830;
    public static final VidPioneerJCECmd APushReport = new VidPioneerJCECmd(24, _APushReport, "APushReport");
    public static final int _IPushReport = 59827;
    public static final VidPioneerJCECmd IPushReport = new VidPioneerJCECmd(25, _IPushReport, "IPushReport");
    public static final int _CheckUpdate = 59805;
    public static final VidPioneerJCECmd CheckUpdate = new VidPioneerJCECmd(26, _CheckUpdate, "CheckUpdate");
    public static final int _InterestTest = 59824;
    public static final VidPioneerJCECmd InterestTest = new VidPioneerJCECmd(27, _InterestTest, "InterestTest");
    public static final int _InterestTestWrite = 59825;
    public static final VidPioneerJCECmd InterestTestWrite = new VidPioneerJCECmd(28, _InterestTestWrite, "InterestTestWrite");
    public static final int _NearbyOnline = 59837;
    public static final VidPioneerJCECmd NearbyOnline = new VidPioneerJCECmd(29, _NearbyOnline, "NearbyOnline");
    public static final int _ReportLocatInfo = 59860;
    public static final VidPioneerJCECmd ReportLocatInfo = new VidPioneerJCECmd(30, _ReportLocatInfo, "ReportLocatInfo");
    public static final int _LatestLikeList = 59939;
    public static final VidPioneerJCECmd LatestLikeList = new VidPioneerJCECmd(31, _LatestLikeList, "LatestLikeList");
    public static final int _ClearHistoryVideo = 59943;
    public static final VidPioneerJCECmd ClearHistoryVideo = new VidPioneerJCECmd(32, _ClearHistoryVideo, "ClearHistoryVideo");
    public static final int _WriteBlack = 59796;
    public static final VidPioneerJCECmd WriteBlack = new VidPioneerJCECmd(33, _WriteBlack, "WriteBlack");
    public static final int _VerifyBlack = 59797;
    public static final VidPioneerJCECmd VerifyBlack = new VidPioneerJCECmd(34, _VerifyBlack, "VerifyBlack");
    public static final int _GetVideoSession = 59807;
    public static final VidPioneerJCECmd GetVideoSession = new VidPioneerJCECmd(35, _GetVideoSession, "GetVideoSession");
    public static final int _NewMsgCount = 59835;
    public static final VidPioneerJCECmd NewMsgCount = new VidPioneerJCECmd(36, _NewMsgCount, "NewMsgCount");
    public static final int _ChatMsgList = 59834;
    public static final VidPioneerJCECmd ChatMsgList = new VidPioneerJCECmd(37, _ChatMsgList, "ChatMsgList");
    public static final int _ChatPost = 59826;
    public static final VidPioneerJCECmd ChatPost = new VidPioneerJCECmd(38, _ChatPost, "ChatPost");
    public static final int _DeleteUserSess = 59790;
    public static final VidPioneerJCECmd DeleteUserSess = new VidPioneerJCECmd(39, _DeleteUserSess, "DeleteUserSess");
    public static final int _DeleteVideoSess = 59794;
    public static final VidPioneerJCECmd DeleteVideoSess = new VidPioneerJCECmd(40, _DeleteVideoSess, "DeleteVideoSess");
    public static final int _GetComment = 59928;
    public static final VidPioneerJCECmd GetComment = new VidPioneerJCECmd(41, _GetComment, "GetComment");
    public static final int _SendComment = 59929;
    public static final VidPioneerJCECmd SendComment = new VidPioneerJCECmd(42, _SendComment, "SendComment");
    public static final int _WatchRecordList = 59552;
    public static final VidPioneerJCECmd WatchRecordList = new VidPioneerJCECmd(43, _WatchRecordList, "WatchRecordList");
    public static final int _WatchRecordUpload = 59553;
    public static final VidPioneerJCECmd WatchRecordUpload = new VidPioneerJCECmd(44, _WatchRecordUpload, "WatchRecordUpload");
    public static final int _WatchRecordDelete = 59554;
    public static final VidPioneerJCECmd WatchRecordDelete = new VidPioneerJCECmd(45, _WatchRecordDelete, "WatchRecordDelete");
    public static final int _StGuidGet = 57728;
    /**
     * 57728 is the only code in the table below 59000. convert(57728) matches here at slot 46
     * after 47 comparisons.
     */
    public static final VidPioneerJCECmd StGuidGet = new VidPioneerJCECmd(46, _StGuidGet, "StGuidGet");
    public static final int _STWxRefreshToken = 59587;
    public static final VidPioneerJCECmd STWxRefreshToken = new VidPioneerJCECmd(47, _STWxRefreshToken, "STWxRefreshToken");
    public static final int _STLogin = 59624;
    public static final VidPioneerJCECmd STLogin = new VidPioneerJCECmd(48, _STLogin, "STLogin");
    public static final int _STLogout = 59626;
    public static final VidPioneerJCECmd STLogout = new VidPioneerJCECmd(49, _STLogout, "STLogout");
    public static final int _STBind = 59666;
    public static final VidPioneerJCECmd STBind = new VidPioneerJCECmd(50, _STBind, "STBind");
    public static final int _STUnBind = 59625;
    /**
     * Even among neighbouring commands the slot order and code order differ: this slot-51 code,
     * 59625, sits between slot 48's 59624 and slot 49's 59626.
     */
    public static final VidPioneerJCECmd STUnBind = new VidPioneerJCECmd(51, _STUnBind, "STUnBind");
    public static final int _GetVideoAttentList = 59549;
    public static final VidPioneerJCECmd GetVideoAttentList = new VidPioneerJCECmd(52, _GetVideoAttentList, "GetVideoAttentList");
    public static final int _VideoAttentOption = 59550;
    public static final VidPioneerJCECmd VideoAttentOption = new VidPioneerJCECmd(53, _VideoAttentOption, "VideoAttentOption");
    public static final int _ShareCheck = 59622;
    public static final VidPioneerJCECmd ShareCheck = new VidPioneerJCECmd(54, _ShareCheck, "ShareCheck");
    public static final int _Share = 59623;
    public static final VidPioneerJCECmd Share = new VidPioneerJCECmd(55, _Share, "Share");
    public static final int _SearchRank = 59585;
    public static final VidPioneerJCECmd SearchRank = new VidPioneerJCECmd(56, _SearchRank, "SearchRank");
    public static final int _SearchSmart = 59586;
    public static final VidPioneerJCECmd SearchSmart = new VidPioneerJCECmd(57, _SearchSmart, "SearchSmart");
    public static final int _Search = 59584;
    /**
     * Name lookup is exact and case-sensitive through String.equals. convert("Search") returns
     * this slot-58 object, convert("search") finds nothing, and "SearchRank" never matches here
     * because whole strings are compared.
     */
    public static final VidPioneerJCECmd Search = new VidPioneerJCECmd(58, _Search, "Search");
    public static final int _SearchDfText = 59804;
    public static final VidPioneerJCECmd SearchDfText = new VidPioneerJCECmd(59, _SearchDfText, "SearchDfText");
    public static final int _DetailVideoList = 59542;
    public static final VidPioneerJCECmd DetailVideoList = new VidPioneerJCECmd(60, _DetailVideoList, "DetailVideoList");
    public static final int _PostComment = 59547;
    public static final VidPioneerJCECmd PostComment = new VidPioneerJCECmd(61, _PostComment, "PostComment");
    public static final int _VipUserInfo = 59567;
    public static final VidPioneerJCECmd VipUserInfo = new VidPioneerJCECmd(62, _VipUserInfo, "VipUserInfo");
    public static final int _TimelineFeedList = 59911;
    public static final VidPioneerJCECmd TimelineFeedList = new VidPioneerJCECmd(63, _TimelineFeedList, "TimelineFeedList");
    public static final int _ReportFrd = 59933;
    public static final VidPioneerJCECmd ReportFrd = new VidPioneerJCECmd(64, _ReportFrd, "ReportFrd");
    public static final int _SetMsgRead = 59947;
    public static final VidPioneerJCECmd SetMsgRead = new VidPioneerJCECmd(65, _SetMsgRead, "SetMsgRead");
    public static final int _GetUnreadMsgCount = 59941;
    public static final VidPioneerJCECmd GetUnreadMsgCount = new VidPioneerJCECmd(66, _GetUnreadMsgCount, "GetUnreadMsgCount");
    public static final int _GetRemindMsgList = 59942;
    public static final VidPioneerJCECmd GetRemindMsgList = new VidPioneerJCECmd(67, _GetRemindMsgList, "GetRemindMsgList");
    public static final int _FeedDetail = 59938;
    public static final VidPioneerJCECmd FeedDetail = new VidPioneerJCECmd(68, _FeedDetail, "FeedDetail");
    public static final int _FeedDel = 59956;
    public static final VidPioneerJCECmd FeedDel = new VidPioneerJCECmd(69, _FeedDel, "FeedDel");
    public static final int _FeedCmtRead = 60367;
    public static final VidPioneerJCECmd FeedCmtRead = new VidPioneerJCECmd(70, _FeedCmtRead, "FeedCmtRead");
    public static final int _Feedback = 59959;
    public static final VidPioneerJCECmd Feedback = new VidPioneerJCECmd(71, _Feedback, "Feedback");
    public static final int _VideoShare = 59957;
    public static final VidPioneerJCECmd VideoShare = new VidPioneerJCECmd(72, _VideoShare, "VideoShare");
    public static final int _VideoShareCount = 59958;
    public static final VidPioneerJCECmd VideoShareCount = new VidPioneerJCECmd(73, _VideoShareCount, "VideoShareCount");
    public static final int _VideoDetailNew = 60129;
    /**
     * VideoDetail (slot 1, code 59754) and this constant (code 60129) are separate objects, and
     * converting either code yields only its own object.
     */
    public static final VidPioneerJCECmd VideoDetailNew = new VidPioneerJCECmd(74, _VideoDetailNew, "VideoDetailNew");
    public static final int _VideoRecommend = 60131;
    public static final VidPioneerJCECmd VideoRecommend = new VidPioneerJCECmd(75, _VideoRecommend, "VideoRecommend");
    public static final int _VplusCollenctVideo = 60260;
    public static final VidPioneerJCECmd VplusCollenctVideo = new VidPioneerJCECmd(76, _VplusCollenctVideo, "VplusCollenctVideo");
    public static final int _MediaDetail = 60314;
    public static final VidPioneerJCECmd MediaDetail = new VidPioneerJCECmd(77, _MediaDetail, "MediaDetail");
    public static final int _VideoDetailPage = 59968;
    public static final VidPioneerJCECmd VideoDetailPage = new VidPioneerJCECmd(78, _VideoDetailPage, "VideoDetailPage");
    public static final int _VideoShareInfo = 59996;
    public static final VidPioneerJCECmd VideoShareInfo = new VidPioneerJCECmd(79, _VideoShareInfo, "VideoShareInfo");
    public static final int _GetVideosCommentNumber = 60379;
    public static final VidPioneerJCECmd GetVideosCommentNumber = new VidPioneerJCECmd(80, _GetVideosCommentNumber, "GetVideosCommentNumber");
    public static final int _GetTagsRelationCollect = 60380;
    public static final VidPioneerJCECmd GetTagsRelationCollect = new VidPioneerJCECmd(81, _GetTagsRelationCollect, "GetTagsRelationCollect");
    public static final int _GetFriendList = 60013;
    public static final VidPioneerJCECmd GetFriendList = new VidPioneerJCECmd(82, _GetFriendList, "GetFriendList");
    public static final int _GetKankanFriendList = 60517;
    public static final VidPioneerJCECmd GetKankanFriendList = new VidPioneerJCECmd(83, _GetKankanFriendList, "GetKankanFriendList");
    public static final int _SecondClassPage = 60016;
    public static final VidPioneerJCECmd SecondClassPage = new VidPioneerJCECmd(84, _SecondClassPage, "SecondClassPage");
    public static final int _GetLikeAndComment = 60047;
    public static final VidPioneerJCECmd GetLikeAndComment = new VidPioneerJCECmd(85, _GetLikeAndComment, "GetLikeAndComment");
    public static final int _GetFirstSearchInfo = 60132;
    public static final VidPioneerJCECmd GetFirstSearchInfo = new VidPioneerJCECmd(86, _GetFirstSearchInfo, "GetFirstSearchInfo");
    public static final int _GetFirstSearchInfoNew = 60223;
    public static final VidPioneerJCECmd GetFirstSearchInfoNew = new VidPioneerJCECmd(87, _GetFirstSearchInfoNew, "GetFirstSearchInfoNew");
    public static final int _GetSearchLable = 60133;
    public static final VidPioneerJCECmd GetSearchLable = new VidPioneerJCECmd(88, _GetSearchLable, "GetSearchLable");
    public static final int _WriteUsrInter = 60120;
    public static final VidPioneerJCECmd WriteUsrInter = new VidPioneerJCECmd(89, _WriteUsrInter, "WriteUsrInter");
    public static final int _UserTagRecom = 60130;
    public static final VidPioneerJCECmd UserTagRecom = new VidPioneerJCECmd(90, _UserTagRecom, "UserTagRecom");
    public static final int _GetUserTagList = 60187;
    public static final VidPioneerJCECmd GetUserTagList = new VidPioneerJCECmd(91, _GetUserTagList, "GetUserTagList");
    public static final int _SearchInterest = 60221;
    public static final VidPioneerJCECmd SearchInterest = new VidPioneerJCECmd(92, _SearchInterest, "SearchInterest");
    public static final int _BadVideoReport = 60227;
    public static final VidPioneerJCECmd BadVideoReport = new VidPioneerJCECmd(93, _BadVideoReport, "BadVideoReport");
    public static final int _GetUserPerm = 60226;
    public static final VidPioneerJCECmd GetUserPerm = new VidPioneerJCECmd(94, _GetUserPerm, "GetUserPerm");
    public static final int _InterestFound = 60230;
    public static final VidPioneerJCECmd InterestFound = new VidPioneerJCECmd(95, _InterestFound, "InterestFound");
    public static final int _FirstClassAggre = 60229;
    public static final VidPioneerJCECmd FirstClassAggre = new VidPioneerJCECmd(96, _FirstClassAggre, "FirstClassAggre");
    public static final int _NewSearch = 60220;
    public static final VidPioneerJCECmd NewSearch = new VidPioneerJCECmd(97, _NewSearch, "NewSearch");
    public static final int _RelativeInterest = 60237;
    public static final VidPioneerJCECmd RelativeInterest = new VidPioneerJCECmd(98, _RelativeInterest, "RelativeInterest");
    public static final int _ModifyShare = 60217;
    public static final VidPioneerJCECmd ModifyShare = new VidPioneerJCECmd(99, _ModifyShare, "ModifyShare");
    public static final int _ThumbsUp = 60218;
    public static final VidPioneerJCECmd ThumbsUp = new VidPioneerJCECmd(100, _ThumbsUp, "ThumbsUp");
    public static final int _QueryShare = 60219;
    public static final VidPioneerJCECmd QueryShare = new VidPioneerJCECmd(101, _QueryShare, "QueryShare");
    public static final int _MovieLib = 60231;
    public static final VidPioneerJCECmd MovieLib = new VidPioneerJCECmd(102, _MovieLib, "MovieLib");
    public static final int _WelcomeShow = 60244;
    public static final VidPioneerJCECmd WelcomeShow = new VidPioneerJCECmd(103, _WelcomeShow, "WelcomeShow");
    public static final int _GetRecomClassList = 60258;
    public static final VidPioneerJCECmd GetRecomClassList = new VidPioneerJCECmd(104, _GetRecomClassList, "GetRecomClassList");
    public static final int _GetClassVppList = 60259;
    public static final VidPioneerJCECmd GetClassVppList = new VidPioneerJCECmd(105, _GetClassVppList, "GetClassVppList");
    public static final int _Album = 60261;
    public static final VidPioneerJCECmd Album = new VidPioneerJCECmd(106, _Album, "Album");
    public static final int _GetTopKKColumnList = 60329;
    public static final VidPioneerJCECmd GetTopKKColumnList = new VidPioneerJCECmd(107, _GetTopKKColumnList, "GetTopKKColumnList");
    public static final int _AlbumDetail = 60333;
    public static final VidPioneerJCECmd AlbumDetail = new VidPioneerJCECmd(108, _AlbumDetail, "AlbumDetail");
    public static final int _GetKanKanAlbumInfo = 60342;
    public static final VidPioneerJCECmd GetKanKanAlbumInfo = new VidPioneerJCECmd(109, _GetKanKanAlbumInfo, "GetKanKanAlbumInfo");
    public static final int _SetKanKanAlbumInfo = 60343;
    public static final VidPioneerJCECmd SetKanKanAlbumInfo = new VidPioneerJCECmd(110, _SetKanKanAlbumInfo, "SetKanKanAlbumInfo");
    public static final int _LiftCardsReport = 60338;
    public static final VidPioneerJCECmd LiftCardsReport = new VidPioneerJCECmd(111, _LiftCardsReport, "LiftCardsReport");
    public static final int _RelatedAlbum = 60350;
    public static final VidPioneerJCECmd RelatedAlbum = new VidPioneerJCECmd(112, _RelatedAlbum, "RelatedAlbum");
    public static final int _GetUserAlbumList = 60364;
    public static final VidPioneerJCECmd GetUserAlbumList = new VidPioneerJCECmd(113, _GetUserAlbumList, "GetUserAlbumList");
    public static final int _CheckUsrFollowInter = 60122;
    public static final VidPioneerJCECmd CheckUsrFollowInter = new VidPioneerJCECmd(114, _CheckUsrFollowInter, "CheckUsrFollowInter");
    public static final int _ChannelTab = 60509;
    public static final VidPioneerJCECmd ChannelTab = new VidPioneerJCECmd(115, _ChannelTab, "ChannelTab");
    public static final int _AlbumDownload = 60515;
    /**
     * Slot 116 is the last index a 117-entry table holds. Slots 0 through 116 are each used once,
     * so every entry of __values is filled by the end of class initialization, which both convert
     * loops depend on.
     */
    public static final VidPioneerJCECmd AlbumDownload = new VidPioneerJCECmd(116, _AlbumDownload, "AlbumDownload");

    /**
     * Returns the command code passed at construction (59754 for VideoDetail), not the slot index.
     * The slot index only positions the instance in __values and is not stored.
     */
    public int value()
    {
        return this.__value;
    }

    /**
     * Returns the first constant, in slot order, whose code equals i, at a cost of up to 117
     * comparisons. When nothing matches, the assert throws AssertionError only if assertions are
     * enabled. Otherwise null is returned, so callers must handle null for unknown codes.
     */
    public static VidPioneerJCECmd convert(int i)
    {
        int j;
        // The JVM finishes class initialization before any thread can run this static method, so
        // the table is always complete here. The loop still dereferences every slot it visits,
        // which would fail on an unfilled slot.
        for (j = 0; j < __values.length; j++)
            if (__values[j].value() == i)
                return __values[j];

        // Reached only when no slot matched. For example convert(0) or convert(-1) ends here,
        // since every code in the table lies between 57728 and 60517.
        assert false;
        return null;
    }

    /**
     * Same scan as convert(int), but it compares each constant's name with String.equals. A null
     * argument matches nothing because equals(null) is false, so it falls through to the assert
     * and the null return instead of throwing.
     */
    public static VidPioneerJCECmd convert(String s)
    {
        int i;
        for (i = 0; i < __values.length; i++)
            if (__values[i].toString().equals(s))
                return __values[i];

        assert false;
        return null;
    }

    /**
     * index picks the slot in __values, i is the command code and s the name that toString()
     * returns. If two constants were given the same index, the later one would overwrite the
     * earlier, leaving that one unreachable through convert, so each index must be used once.
     */
    private VidPioneerJCECmd(int index, int i, String s)
    {
        this.__T = "";
        this.__T = s;
        this.__value = i;
        // This runs while the class initializer is still executing. If __values were still null at
        // this point, this line would throw NullPointerException and abort class loading.
        __values[index] = this;
    }

    /**
     * The returned name is also the key convert(String) matches against, so changing a constant's
     * string changes both how it prints and how it is found by name.
     */
    public String toString()
    {
        return this.__T;
    }

    /**
     * Name given at construction. Nothing outside the constructor writes it.
     */
    private String __T;
    /**
     * Command code fixed at construction. Nothing outside the constructor writes it.
     */
    private int __value;

}
