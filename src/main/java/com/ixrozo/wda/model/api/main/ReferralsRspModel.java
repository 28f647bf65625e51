/*
 * Recommendation page payload, split into a head section and a feed list. The head holds banner
 * entries and newest-scenic entries, and each kind carries titles, media references, a bounding
 * box given by northeast and southwest corners, and a scene point. The list holds ListBean feed
 * items, which a multi-type adapter lays out by showType in the same way as ContentRspModel. Every
 * class here is a plain serializable holder with no logic.
 */
package com.ixrozo.wda.model.api.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ReferralsRspModel implements Serializable {

    public HeadBean head;
    public List<ListBean> list;

    /**
     * Nothing here initializes banner or newestScenic, so each list stays null until it is filled.
     */
    public static class HeadBean implements Serializable{
        public List<BannerBean> banner;
        public List<NewestScenicBean> newestScenic;

        /**
         * Banner entry with ids, content and unit type, display text, media links, a bounding box
         * and a scene point; all of its coordinates are doubles.
         */
        public static class BannerBean implements Serializable{
            /**
             * bigId : 1
             * id : 1
             * multiplyOrder : 7
             * servCode : 00000
             * type : 6
             * name : 故宫
             * link :
             * contentType : 1
             * title : 故宫
             * drawingMapUrl : ed3c9b3c166f40568a74f61e34ae7e8a
             * unitType : 1
             */

            public int bigId;
            public int id;
            public int multiplyOrder;
            public int servCode;
            public int contentType;
            public String name;
            public String desc;
            public String image;
            public String link;
            public int type;
            public String title;
            public String videoUrl;
            public String drawingMapUrl;
            public String unitType;
            public double northeastLat;
            public double northeastLng;
            public double sceneLat;
            public double sceneLng;
            public double southwestLat;
            public double southwestLng;
        }

        /**
         * Scenic entry whose corner coordinates are ints while sceneLat and sceneLng are doubles,
         * so corner values carry no fraction.
         */
        public static class NewestScenicBean implements Serializable{
            /**
             * region : 水处理技术而已
             * explain : 6
             * northeastLat : 44
             * multiplyOrder : 1.0
             * sceneLng : 44.0
             * northeastLng : 43
             * southwestLat : 1
             * title : 水处理技术
             * bigId : 1
             * sceneLat : 43.0
             * southwestLng : 6
             */

            public String region;
            public int explain;
            /**
             * With the sample values, northeastLat 44 minus southwestLat 1 gives a latitude span
             * of 43, and northeastLng 43 minus southwestLng 6 gives a longitude span of 37.
             */
            public int northeastLat;
            public float multiplyOrder;
            public float multiplyOrderIOS;
            public double sceneLng;
            public String videoUrl;
            public int northeastLng;
            public int southwestLat;
            public String title;
            public int bigId;
            public double sceneLat;
            public int southwestLng;
            public String imageUrl;
            public String drawingMapUrl;
        }
    }

    /**
     * Feed item with the same constants and fields as ContentRspModel, except that showType is
     * public here, so callers can assign the layout directly.
     */
    public static class ListBean implements MultiItemEntity,Serializable{
        public static final int NEWS = 1;            // 图文-带标题图
        public static final int NEWS_NO_TITLE_IMG = 2;        // 图文-不带标题图
        public static final int PICTURE = 3;            // 图集
        public static final int PICTURES = 4;        // 多图
        public static final int VIDEO = 5;            // 视频-短视频
        public static final int LIVE = 6;            // 视频-直播
        public static final int BANNER = 7;            // 轮播图 (猜你喜欢)
        public static final int VIDEO_LONG_IMG = 8;        // 视频-长图视频
        public static final int EXTERNAL_LINKS = 9;        // 外链

        public int showType;// 有些情况显示的不是contentType ，用这个来显示

        /**
         * Returns showType alone, so an item with contentType 1 and showType 7 is laid out as
         * BANNER.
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
        /**
         * This nested CreatorBean is a separate class from ContentRspModel.CreatorBean even though
         * the fields match, so a value of one type cannot be assigned to the other.
         */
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
}
