/*
 * Plant detail payload: text fields such as alias, season and position, an int id and srcCode, a
 * video URL, and a list of PicInfosBean pictures, each pairing a path with a desc label.
 */
package com.ixrozo.wda.model.api.botany;

import java.io.Serializable;
import java.util.List;

public class BotanyDetailRspModel implements Serializable {

    public String historyMessage;
    public String season;
    public String position;
    public String alias;
    public int id;
    public String message;
    public String plantName;
    public String videoUrl;
    public String value;
    public int srcCode;
    public String subject;
    public List<PicInfosBean> picInfos;

    public static class PicInfosBean implements Serializable{
        /**
         * path : /usr/local/www/cdn/images/plant/prec/2b20dc9e6ef34cd6048db39f7de242f9192c4b410cc8a5f2eba05789e1d70e3c.jpg
         * desc : 全国
         */

        public String path;
        public String desc;

    }
}
