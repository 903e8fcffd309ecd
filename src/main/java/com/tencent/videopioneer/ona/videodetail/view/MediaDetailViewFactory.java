/*
 * Turns the detail page's server modules into a flat list of row holders and creates the row view
 * for each holder's type. buildItemList walks the modules, skips those with a non-zero result,
 * maps each module number to a VideoDetailViewType and hands the module's raw bytes to
 * parseModule. parseModule decodes the bytes with a JceInputStream set to utf-8 and emits title,
 * content and spread-button holders. Decoded modules flagged for refresh are cached in moduleMap
 * under the type's int value, where getModule, hasAlbum and setEpisodes read them back. reset
 * clears that cache along with the comment-editing flag and page context.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.util.SparseArray;

import com.qq.taf.jce.JceInputStream;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailModule;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleEpisode;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleKcollect;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRecMovie;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRecommend;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRelationCollect;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleVariety;
import com.tencent.videopioneer.ona.protocol.vidpioneer.collectVideo;
import com.tencent.videopioneer.ona.videodetail.entity.CommonTitleInfo;
import com.tencent.videopioneer.ona.videodetail.view.newversion.CommentEditView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.CommentItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.DetailToolbarView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.IListItemBaseView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.InterestTagListView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeSelectView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.RecommendVideoItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.RelatedAlbumView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.SpreadButtonView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.TitleItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;
import com.tencent.videopioneer.ona.videodetail.view.newversion.WatchSameView;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 工厂模块
 */
public class MediaDetailViewFactory {

    /**
     * Shared instance returned by getInstance; it holds the cache and flags across every detail
     * page until reset is called.
     */
    public static MediaDetailViewFactory instance;
    /**
     * Set to true by buildItemList as soon as any successful comment-edit module is seen, even one
     * with no data; only reset sets it back to false.
     */
    private boolean commentEditing=false;
    /**
     * Decoded modules keyed by VideoDetailViewType.toValue(type). It is created lazily by
     * buildItemList, and the tag, album, recommend and kankan branches of parseModule store into
     * it without a null check, so buildItemList must run before parseModule is called directly.
     */
    private SparseArray moduleMap;
    /**
     * Read and written only through the synchronized accessors below, apart from reset.
     */
    private String pageContext;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MediaDetailViewFactory getInstance(){
        if(instance==null){
            instance=new MediaDetailViewFactory();
        }
        return instance;
    }

    /**
     * 构建每部分的数据
     */
    public ArrayList buildItemList(ArrayList moduleList){
        // The map is created once and reused by later calls, so entries from earlier pages stay
        // until reset.
        if(moduleMap==null){
            moduleMap=new SparseArray(20);
        }
        //装载所有数据
        ArrayList resultList=new ArrayList();
        // A null or empty module list yields an empty result list, never null.
        if(moduleList!=null && moduleList.size()>0){
            for(int j=0;j<moduleList.size();j++){
                MediaDetailModule currentModule=(MediaDetailModule)moduleList.get(j);
                //有错误的不处理
                if(currentModule.result!=0){
                    continue;
                }
                VideoDetailViewType type=VideoDetailViewType.fromValue(currentModule.no);
                // The flag is set before parseModule runs, so it turns on even when the module's
                // data is null.
                if(type==VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT){
                    commentEditing=true;
                }
                // Each module gets its own title info. parseModule fills in further fields and may
                // put this same object into both the title row and the content row.
                CommonTitleInfo commonTitleInfo=new CommonTitleInfo();
                commonTitleInfo.title=currentModule.name;
                commonTitleInfo.needRefresh=currentModule.refresh;
                // parseModule returns null when the module has no data, and those modules add
                // nothing. For example, a refreshed album with 8 videos adds 7 holders: a title, 5
                // video rows and a spread button.
                ArrayList childList=parseModule(type,currentModule.data,commonTitleInfo);
                if(childList!=null && childList.size()>0) {
                    resultList.addAll(childList);
                }
            }
        }

        return  resultList;
    }

    /**
     * 解析模块
     */
    public ArrayList parseModule(VideoDetailViewType type, byte[] data0,CommonTitleInfo commonTitleInfo) {
        // Stays null when data0 is null, which callers treat as no rows. A non-null buffer always
        // gives a list, which may be empty.
        ArrayList itemList=null;
        //判断模块中是否有数据
        if (data0!=null) {
            itemList = new ArrayList();
            // Each decoding branch builds its own JceInputStream over this one buffer, and only
            // one branch runs per call.
            ByteBuffer byteBuffer=ByteBuffer.wrap(data0);
            switch (type) {
                case VIDEO_DETAIL_SPREAD_BUTTON:
                    // The spread button holder carries no payload, so its data is a zero-length
                    // array.
                    itemList.add(new ItemHolder(type));
                    break;
                case VIDEO_DETAIL_COMMENT_EDIT:
                    itemList.add(new ItemHolder(type,0));
                    break;
                case VIDEO_DETAIL_INTERESRT_TAG:
                    MediaModuleTag moduleTag=new MediaModuleTag();
                    JceInputStream jceInputStream0=new JceInputStream(byteBuffer);
                    jceInputStream0.setServerEncoding("utf-8");
                    moduleTag.readFrom(jceInputStream0);
                    // Tag modules with no tags add no row, and they are then not cached either,
                    // even when refresh is requested.
                    if(moduleTag.getTags()!=null && moduleTag.getTags().size()>0)
                        {
                        // The holder's data is [moduleTag, commonTitleInfo], and the tag view
                        // reads it in that order.
                        itemList.add(new ItemHolder(type, moduleTag,commonTitleInfo));
                        if(commonTitleInfo.needRefresh){
                            moduleMap.append(VideoDetailViewType.toValue(type),moduleTag);
                        }
                    }
                    break;
                //合集模块---------------------------------------------------------------
                case VIDEO_DETAIL_ALBUM:
                    collectVideo collectVideoModule=new collectVideo();
                    JceInputStream jceInputStream1=new JceInputStream(byteBuffer);
                    jceInputStream1.setServerEncoding("utf-8");
                    collectVideoModule.readFrom(jceInputStream1);
                    // The video list check is made on the freshly decoded copy, before any swap
                    // with the cached album.
                    if(collectVideoModule!=null && collectVideoModule.getVideos()!=null){
                        //如果不是刷新数据就去去缓存里面拿
                        if(!commonTitleInfo.needRefresh){
                            VideoDetailActivity.logStatus("959595","isNeedRefresh   is false");
                            // When the module is not flagged for refresh, the rows are built from
                            // the album cached under this type by an earlier refresh pass, or from
                            // the freshly decoded copy when nothing is cached.
                            collectVideo cachedAlbum=(collectVideo)moduleMap.get(VideoDetailViewType.toValue(type));
                            if(cachedAlbum!=null){
                                collectVideoModule=cachedAlbum;
                            }
                        }else{
                            VideoDetailActivity.logStatus("959595","isNeedRefresh   is true");

                        }
                        // Counted on the chosen copy, which may be the cached album rather than
                        // the one just decoded.
                        int count=collectVideoModule.getVideos().size();
                        // An album with no videos adds no rows, yet the decoded copy is still
                        // cached below when refresh is requested.
                        if(count>0) {
                            //合集模块的标题
                            commonTitleInfo.update=collectVideoModule.update;
                            commonTitleInfo.hasSecondPage=collectVideoModule.hasSecondPage;
                            commonTitleInfo.viewType=type;
                            if(collectVideoModule.collect!=null && collectVideoModule.collect.stCreatorInfo!=null) {
                                commonTitleInfo.creatorName=collectVideoModule.collect.stCreatorInfo.name;
                            }
                            if(collectVideoModule.collect!=null && collectVideoModule.collect.vidItemExtInfo!=null) {
                                commonTitleInfo.recommendNum=(int)collectVideoModule.collect.vidItemExtInfo.recommendnum;
                                commonTitleInfo.recommend=collectVideoModule.collect.vidItemExtInfo.recommend;
                            }
                            // Unlike the creator and recommend fields above, cid is read with no
                            // null check on the collect.
                            commonTitleInfo.cid=collectVideoModule.getCollect().cid;
                            // The title row is placed before the video rows and shares the
                            // commonTitleInfo object filled in just above.
                            itemList.add(new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_TITLE,commonTitleInfo));
                            //列表的条数
                            if(type==VideoDetailViewType.VIDEO_DETAIL_ALBUM && count>5){
                                count=5;
                            }
                            for (int i = 0; i < count; i++) {
                                itemList.add(new ItemHolder(type,collectVideoModule.getVideos().get(i)));
                            }
                            // Tested against the full list size rather than the capped count, so
                            // the spread button appears only when videos were left out.
                            if(collectVideoModule.getVideos().size()>5 && type==VideoDetailViewType.VIDEO_DETAIL_ALBUM){
                                //展开没展开的按钮
                                itemList.add(new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_SPREAD_BUTTON,true));
                            }
                        }
                    }
                    // Only a refreshed module is stored, and in that case no cached swap took
                    // place, so the entry is always the freshly decoded album.
                    if(commonTitleInfo.needRefresh) {
                        moduleMap.append(VideoDetailViewType.toValue(type), collectVideoModule);
                    }
                    break;
                // Same layout as the album branch: title row, up to five recommended videos, then
                // a spread button when more exist. It reads nothing from the cache.
                case VIDEO_DETAIL_TAG_RECOMMEND:
                    MediaModuleRecommend moduleRecommend=new MediaModuleRecommend();
                    JceInputStream jceInputStream2=new JceInputStream(byteBuffer);
                    jceInputStream2.setServerEncoding("utf-8");
                    moduleRecommend.readFrom(jceInputStream2);
                    if(moduleRecommend!=null && moduleRecommend.getRecVideo()!=null){
                        int count=moduleRecommend.getRecVideo().size();
                        if(count>0){
                            //模块的标题
                            commonTitleInfo.update=moduleRecommend.update;
                            commonTitleInfo.hasSecondPage=moduleRecommend.hasSecondPage;
                            commonTitleInfo.viewType=type;
                            itemList.add(new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_TITLE,commonTitleInfo));
                            //列表的条数
                            if(type==VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND && count>5){
                                count=5;
                            }
                            for (int i = 0; i < count; i++) {
                                itemList.add(new ItemHolder(type,moduleRecommend.getRecVideo().get(i)));
                            }
                            if(moduleRecommend.getRecVideo().size()>5 && type==VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND){
                                //展开没展开的按钮
                                itemList.add(new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_SPREAD_BUTTON,true));
                            }
                        }
                    }
                    if(commonTitleInfo.needRefresh) {
                        moduleMap.append(VideoDetailViewType.toValue(type), moduleRecommend);
                    }
                    break;
                // Kankan albums add one row per video with no title row and no five-row cap.
                case VIDEO_DETAIL_KANKAN_ALBUM:
                    MediaModuleKcollect kcollectModule=new MediaModuleKcollect();
                    JceInputStream jceInputStream7=new JceInputStream(byteBuffer);
                    jceInputStream7.setServerEncoding("utf-8");
                    kcollectModule.readFrom(jceInputStream7);
                    if(kcollectModule!=null && kcollectModule.getVideos()!=null){
                        int count=kcollectModule.getVideos().size();
                        for (int i = 0; i < count; i++) {
                            itemList.add(new ItemHolder(type,kcollectModule.getVideos().get(i)));
                        }
                    }
                    if(commonTitleInfo.needRefresh) {
                        moduleMap.append(VideoDetailViewType.toValue(type), kcollectModule);
                    }
                    break;
                //相关合集模块-------------------------------------------------------------------------------
                case VIDEO_DETAIL_RELATIVE_ABLBUM:
                    MediaModuleRelationCollect relationCollect=new MediaModuleRelationCollect();
                    JceInputStream jceInputStream3=new JceInputStream(byteBuffer);
                    jceInputStream3.setServerEncoding("utf-8");
                    relationCollect.readFrom(jceInputStream3);
                    // Title paging fields and the cache entry are set only on a refresh pass;
                    // otherwise the title row shows just the module name and refresh flag.
                    if(commonTitleInfo!=null && commonTitleInfo.needRefresh) {
                        commonTitleInfo.update=relationCollect.update;
                        commonTitleInfo.hasSecondPage=relationCollect.hasSecondPage;
                        commonTitleInfo.viewType=type;
                        int tempKey=VideoDetailViewType.toValue(type);
                        if(moduleMap!=null){
                            //先remove再append
                            if(moduleMap.get(tempKey)!=null){
                                moduleMap.remove(tempKey);
                            }
                            moduleMap.append(VideoDetailViewType.toValue(type), relationCollect);
                        }
                    }
                    // Both rows are added even when the decoded relation collect is empty, so this
                    // module always yields exactly two holders.
                    itemList.add(new ItemHolder(VideoDetailViewType.VIDEO_DETAIL_TITLE,commonTitleInfo));
                    itemList.add(new ItemHolder(type,relationCollect));
                    break;
                //剧集模块---------------------------------------------------------------------------------
                case VIDEO_DETAIL_MOVIE_RECOMMEND:
                    MediaModuleRecMovie recommendMovie=new MediaModuleRecMovie();
                    JceInputStream jceInputStream4=new JceInputStream(byteBuffer);
                    jceInputStream4.setServerEncoding("utf-8");
                    recommendMovie.readFrom(jceInputStream4);
                    // Unlike the album branches, viewType is not set on the title info here.
                    if(commonTitleInfo!=null && commonTitleInfo.needRefresh) {
                        commonTitleInfo.update=recommendMovie.update;
                        commonTitleInfo.hasSecondPage=recommendMovie.hasSecondPage;
                        int tempKey=VideoDetailViewType.toValue(type);
                        if(moduleMap!=null){
                            //先remove再append
                            if(moduleMap.get(tempKey)!=null){
                                moduleMap.remove(tempKey);
                            }
                            moduleMap.append(VideoDetailViewType.toValue(type), recommendMovie);
                        }
                    }
                    // The whole decoded movie module goes in a single holder together with the
                    // title info, with no separate title row.
                    itemList.add(new ItemHolder(type,recommendMovie,commonTitleInfo));
                    break;
                case VIDEO_DETAIL_EPOSIDTE:
                    // Episode bytes are decoded only on a refresh pass. Otherwise the holder
                    // carries null in place of the module, and nothing is cached.
                    if(commonTitleInfo!=null && commonTitleInfo.needRefresh) {
                        MediaModuleEpisode episodeModule=new MediaModuleEpisode();
                        JceInputStream jceInputStream5=new JceInputStream(byteBuffer);
                        jceInputStream5.setServerEncoding("utf-8");
                        episodeModule.readFrom(jceInputStream5);
                        if(commonTitleInfo.needRefresh) {
                            commonTitleInfo.update=episodeModule.update;
                            commonTitleInfo.hasSecondPage=episodeModule.hasSecondPage;
                            int tempKey=VideoDetailViewType.toValue(type);
                            if(moduleMap!=null){
                                if(moduleMap.get(tempKey)!=null){
                                    moduleMap.remove(tempKey);
                                }
                                moduleMap.append(VideoDetailViewType.toValue(type), episodeModule);
                            }
                            VideoDetailActivity.logStatus("919191", "dsaddsadsa  moduleMap"+commonTitleInfo.needRefresh);

                        }else{
                            VideoDetailActivity.logStatus("919191", "dsaddsadsa"+commonTitleInfo.needRefresh);
                        }
                        itemList.add(new ItemHolder(type,episodeModule,commonTitleInfo));
                    }else{
                        itemList.add(new ItemHolder(type,null,commonTitleInfo));
                    }


                    break;
                case VIDEO_DETAIL_ENTERTAIMENT_EPOSIDTE:
                    MediaModuleVariety varietyModule=new MediaModuleVariety();
                    JceInputStream jceInputStream6=new JceInputStream(byteBuffer);
                    jceInputStream6.setServerEncoding("utf-8");
                    varietyModule.readFrom(jceInputStream6);
                    // update and hasSecondPage are always copied from the variety module; the
                    // cache entry is written only when refresh is requested.
                    if(commonTitleInfo!=null) {
                        commonTitleInfo.update=varietyModule.update;
                        commonTitleInfo.hasSecondPage=varietyModule.hasSecondPage;
                        if(commonTitleInfo.needRefresh) {
                            int tempKey=VideoDetailViewType.toValue(type);
                            if(moduleMap!=null){
                                if(moduleMap.get(tempKey)!=null){
                                    moduleMap.remove(tempKey);
                                }
                                moduleMap.append(VideoDetailViewType.toValue(type), varietyModule);
                            }
                        }
                    }
                    // As with episodes, a single holder carries [varietyModule, commonTitleInfo].
                    itemList.add(new ItemHolder(type,varietyModule,commonTitleInfo));
                    break;
                case VIDEO_DETAIL_WATCHING:
                    // The watching row carries only the title info; its data bytes are never
                    // decoded.
                    itemList.add(new ItemHolder(type,commonTitleInfo));
                    break;
                case VIDEO_DETAIL_COMMENT_ITEM:
                    // The comment row carries a listener that keeps a reference back to this
                    // factory.
                    itemList.add(new ItemHolder(type, new CommentItemListener(this)));
                    break;
                case VIDEO_DETAIL_TOOLBAR:
                    itemList.add(new ItemHolder(type, new ToolbarListener(this)));
                    break;
                case VIDEO_DETAIL_TITLE:
                    itemList.add(new ItemHolder(type,commonTitleInfo));
                    break;
                // Types with no case here give an empty, non-null list, so their module adds no
                // rows.
                default:
                    break;
            }
        }
        return itemList;
    }

    /**
     * Several types share one view class: movie, episode and variety rows use EpisodeSelectView,
     * and album, kankan and tag-recommend rows use RecommendVideoItemView. Any other type gets
     * null.
     */
    public IListItemBaseView createView(VideoDetailViewType type, Context context){
        IListItemBaseView playerBaseView = null;
        switch (type){
            case VIDEO_DETAIL_MOVIE_RECOMMEND:
            case VIDEO_DETAIL_EPOSIDTE:
            case VIDEO_DETAIL_ENTERTAIMENT_EPOSIDTE:
                playerBaseView=new EpisodeSelectView(context);
                break;
            case VIDEO_DETAIL_INTERESRT_TAG://各种标签
                playerBaseView=new InterestTagListView(context);
                break;
            case VIDEO_DETAIL_TOOLBAR://下面的操作工具条
                playerBaseView=new DetailToolbarView(context);
                break;
            case VIDEO_DETAIL_WATCHING://看了还看
                playerBaseView=new WatchSameView(context);
                break;
            case VIDEO_DETAIL_ALBUM://合集
            case VIDEO_DETAIL_KANKAN_ALBUM:
            case VIDEO_DETAIL_TAG_RECOMMEND://推荐
                playerBaseView=new RecommendVideoItemView(context);
                break;
            case VIDEO_DETAIL_COMMENT_ITEM://评论
                playerBaseView=new CommentItemView(context);
                break;
            //编辑框
            case VIDEO_DETAIL_COMMENT_EDIT:
                playerBaseView=new CommentEditView(context);
                break;
            case VIDEO_DETAIL_TITLE://标题
                playerBaseView=new TitleItemView(context);
                break;
            case VIDEO_DETAIL_SPREAD_BUTTON://点击展开
                playerBaseView=new SpreadButtonView(context);
                break;
            case VIDEO_DETAIL_RELATIVE_ABLBUM://相关合集模块
                playerBaseView=new RelatedAlbumView(context);
                break;
            default:
                break;
        }
        return playerBaseView;
    }

    /**
     * One list row: a view type plus a payload array whose order is fixed by the matching
     * constructor call in parseModule, for example [module, commonTitleInfo].
     */
    public static  class ItemHolder implements Serializable{
        private static final long serialVersionUID = 1L;
        public VideoDetailViewType type;
        public Object[] data;

        public ItemHolder(VideoDetailViewType type, Object... data) {
            this.type = type;
            // A call with no payload arguments stores a zero-length array, not null.
            this.data = data;
        }

    }

    public boolean isCommentEditing(){
        return commentEditing;
    }

    /**
     * Returns null when the map is missing or empty, or when nothing is stored under viewType. The
     * cast throws ClassCastException if a stored entry is not Serializable.
     */
    public Serializable getModule(int viewType){
        if(moduleMap!=null && moduleMap.size()>0){
            return (Serializable)moduleMap.get(viewType);
        }else{
            return null;
        }
    }

    public void reset(){
        if(moduleMap!=null){
            moduleMap.clear();
            // Dropping the map, rather than only clearing it, makes the next buildItemList create
            // a new one.
            moduleMap=null;
        }
        commentEditing=false;
        pageContext=null;
    }

    /**
     * Updates the cached module in place, choosing it from the activity's state: the episode
     * module when the detail state is active, else the variety module when playState is 10, else
     * the movie module when playState is 1. On a refresh pass, the cached module is the same
     * object held by its row, so that row sees the new list.
     */
    public void setEpisodes(ArrayList episodes){
        if(VideoDetailActivity.isDetailStateActive()) {
            MediaModuleEpisode tempModule = (MediaModuleEpisode) getModule(VideoDetailViewType.toValue(VideoDetailViewType.VIDEO_DETAIL_EPOSIDTE));
            if (tempModule != null) {
                tempModule.setEpisode(episodes);
            }
            //娱乐库的
        }else if(VideoDetailActivity.playState==10){
            final MediaModuleVariety tempModule = (MediaModuleVariety)getModule(VideoDetailViewType.toValue(VideoDetailViewType.VIDEO_DETAIL_ENTERTAIMENT_EPOSIDTE));
            if (tempModule != null) {
                tempModule.setEpisode(episodes);
            }
            //电影库的
        }else if(VideoDetailActivity.playState==1){
            MediaModuleRecMovie tempModule = (MediaModuleRecMovie)getModule(VideoDetailViewType.toValue(VideoDetailViewType.VIDEO_DETAIL_MOVIE_RECOMMEND));
            if (tempModule != null) {
                tempModule.setMovies(episodes);
            }
        }
    }

    public synchronized String getPageContext(){
        return pageContext;
    }

    public synchronized void setPageContext(final String value){
        // The value is logged before it is stored.
        VideoDetailActivity.logStatus("909090", "setEposidePageContext_______setEposidePageContext :" + value);
        pageContext=value;
    }

    /**
     * True only after a refresh pass has cached the album module, since non-refresh passes never
     * store it.
     */
    public boolean hasAlbum(){
        return getModule(VideoDetailViewType.toValue(VideoDetailViewType.VIDEO_DETAIL_ALBUM)) != null;
    }

    /** Rides in a comment row's holder, holding the factory that built the row. */
    static class CommentItemListener implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Being transient, the factory reference is not written when the holder is serialized, so
         * a deserialized listener has a null factory.
         */
        final transient MediaDetailViewFactory factory;

        CommentItemListener(MediaDetailViewFactory factory) {
            this.factory = factory;
        }
    }

    /** Rides in a toolbar row's holder, holding the factory that built the row. */
    static class ToolbarListener implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Like the comment listener's field, this reference is lost across serialization.
         */
        final transient MediaDetailViewFactory factory;

        ToolbarListener(MediaDetailViewFactory factory) {
            this.factory = factory;
        }
    }
}
