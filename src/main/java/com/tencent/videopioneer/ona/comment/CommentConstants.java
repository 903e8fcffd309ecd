package com.tencent.videopioneer.ona.comment;

/**
 * 评论常量数据类
 */
public class CommentConstants {
  public static final int COMMENT_FROM_ME = 1; //来自我发表的
  public static final int COMMENT_FROM_USER = 0; //来自其它人发表的
  /**
   * CommentTreeNode.levelSort only builds output from a node with this id.
   */
  public static final String ROOT_COMMENT_ID = "0";
  
  /** 主题. 点榜 */
  public static final int SUBJECT_VOTE = 1;
  /** 主题. 竞猜 */
  public static final int SUBJECT_QUIZ = 2;
  
  /** 类型. 评论 */
  public static final int TYPE_POST = 0;
  /** 类型. 回复 */
  public static final int TYPE_REPLY = 1;
  /** 类型. 点赞 */
  public static final int TYPE_UP = 2;
  /** 类型. 举报 */
  public static final int TYPE_REPORT = 3;
  
  /** 评论列表类型 */
  public static final int TYPE_LATEST_COMMENT = 0; //最新评论
  public static final int TYPE_HOT_COMMENT = 1; //热门评论
  public static final int TYPE_FINE_COMMENT = 2; //精彩评论
  
  /** 付费类型. 免费 */
  public static final int GITF_PAY_SATUS_TYPE_FREE = 0;
  
  /** 付费类型. 付费 */
  public static final int GITF_PAY_SATUS_TYPE_FEE = 1;

  public static final int MODE_COMMON = 0;//普通模式
  public static final int MODE_COMMON2 = 1;//普通模式2
  public static final int MODE_CHART = 2;//点榜模式
  public static final int MODE_DETAIL = 3;//详情模式
  public static final int MODE_IS_ME = 10;//是否我发表的

  public static final String PROCESSOR_KEY = "CommentModel";
  
  /**
   * These are bit flags that can be combined in one value. NOMAL is 0, meaning no flag is set.
   */
  public static final int RITCH_TYPE_NOMAL     = 0x00000000; //普通评论
  public static final int RITCH_TYPE_ICON      = 0x00000001; //图片评论
  public static final int RITCH_TYPE_VIDEO     = 0x00000002; //视频评论
  public static final int RITCH_TYPE_VOTE      = 0x00000004; //点榜评论
  public static final int RITCH_TYPE_QUIZ      = 0x00000008; //竞猜评论
  public static final int RITCH_TYPE_AUDIO     = 0x00000010; //音频评论
  public static final int RITCH_TYPE_LOTTERT   = 0x00000020; //抽奖
  public static final int RITCH_TYPE_H5        = 0x00000040; //H5游戏
  public static final int RITCH_TYPE_BUBBLE    = 0x00000080; //气泡
  
  /**
   * True when source shares any bit with type. The byte cast keeps only the low 8 bits, so a flag
   * of 0x100 would never match. A type of 0 never matches either.
   */
  public static boolean isTypeMatch(int source, int type){
    return (byte)(source & type) != 0;
  }
}
