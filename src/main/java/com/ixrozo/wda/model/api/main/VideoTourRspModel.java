package com.ixrozo.wda.model.api.main;

import java.io.Serializable;
import java.util.List;

/**
 * Video tour response: banners and classification groups in head, scenic entries in list.
 */
public class VideoTourRspModel implements Serializable {

    public HeadBean head;
    public List<ListBean> list;
    /** One tour as the old tour-detail screen takes it: its unit id, name, cover, and product text and price. */
    public int id;
    public String name;
    public String image;
    public String desc;
    public String price;

    public static class HeadBean implements Serializable{
        public List<BannerBean> banner;
        public List<ClassificationBean> classification;

        public static class BannerBean implements Serializable{
            /**
             * id : 2
             * outKey : 2
             */

            public String image;
            public int id;
            public int outKey;
        }

        public static class ClassificationBean implements Serializable{
            /**
             * groupName : 国内
             * bigId : 5
             * id : 1
             */

            public String groupName;
            /**
             * bigId is a String here but an int in ListBean.
             */
            public String bigId;
            public String icon;
            public int id;
        }
    }

    public static class ListBean implements Serializable{
        /**
         * servCode : 00000
         * price : 100
         * drawingMapUrl : 5619f4c07e3c4b128da2cb24a4a5ce83
         * bigId : 1
         * imagerUrl : 5619f4c07e3c4b128da2cb24a4a5ce83
         * title : 故宫
         * multiplyOrder : 3
         * introduce : 好玩
         * region : 北京市
         * distance : 50Km
         * videoUrl : 5619f4c07e3c4b128da2cb24a4a5ce83
         * label : 历史
         * northeastLat : 44
         * status : 1
         * sceneLng : 44.0
         * northeastLng : 43
         * southwestLat : 1
         * sceneLat : 43.0
         * multiplyOrderIos : 3
         * southwestLng : 6
         * priceIos : 100
         */

        public int servCode;
        /**
         * price and priceIos are separate fields, and so are multiplyOrder and multiplyOrderIos.
         */
        public int price;
        public String drawingMapUrl;
        public int bigId;
        public String imagerUrl;
        public String title;
        public int explain;
        public float multiplyOrder;
        public String introduce;
        public String region;
        /**
         * Text that carries its unit, like 50Km in the sample, not a number.
         */
        public String distance;
        public String videoUrl;
        public String label;
        public double northeastLat;
        public int status;
        public double sceneLng;
        public double northeastLng;
        public double southwestLat;
        public double sceneLat;
        public float multiplyOrderIos;
        public double southwestLng;
        public int priceIos;
    }
}
