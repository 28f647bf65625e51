/*
 * Feed item for a multi-type RecyclerView adapter. It implements MultiItemEntity and reports
 * showType, not contentType, as its item type, so the layout used can differ from the content
 * kind. The constants 1 to 9 list the known type values.
 */
package com.ixrozo.wda.model.api.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ContentRspModel implements MultiItemEntity,Serializable {
    public static final int NEWS = 1;            // 图文-带标题图
    public static final int NEWS_NO_TITLE_IMG = 2;        // 图文-不带标题图
    public static final int PICTURE = 3;            // 图集
    public static final int PICTURES = 4;        // 多图
    public static final int VIDEO = 5;            // 视频-短视频
    public static final int LIVE = 6;            // 视频-直播
    public static final int BANNER = 7;            // 轮播图 (猜你喜欢)
    public static final int VIDEO_LONG_IMG = 8;        // 视频-长图视频
    public static final int EXTERNAL_LINKS = 9;        // 外链

    /**
     * Nothing in this class assigns it, so it keeps the default 0 unless it is set from outside,
     * and 0 is none of the constants above.
     */
    private int showType;// 有些情况显示的不是contentType ，用这个来显示

    /**
     * For example, showType 5 gives item type 5, the VIDEO layout, even when contentType is 1.
     */
    @Override
    public int getItemType() {
        return showType;
    }

    /**
     * id : abc7998784eba1ecaf7a5a5575918edd
     * name : 「老茶」福鼎白茶白牡丹老白茶小方饼出口日本韩国1997可冲泡
     * desc : 库存不多
     * viewCount : 123456
     * type : 5
     * contentType : 1
     * servCode : 00000
     */

    public String id;
    public String name;
    public String desc;
    public CreatorBean creator;
    public int viewCount;
    public String url;
    public int type;
    public int contentType;
    public int servCode;
    public List<String> image;
    public String time;

    public static class CreatorBean implements Serializable{
        /**
         * id : 123456
         * homePage : true
         */

        public int id;
        public String name;
        public String headImg;
        public boolean homePage;

    }
}
