/*
 * Builds the request URLs the app sends to its backend. Each private template joins one of two
 * base entry URLs with a fixed query string, where %s placeholders mark values the caller
 * supplies. Each public static getter fills one template with String.format, in placeholder order,
 * and returns the result; templates with no placeholders are returned as they are. Only search
 * text, work names and comments pass through Uri.encode; every other argument goes in as written.
 * The nested Post class holds complete URLs without placeholders, plus two builders for hotel
 * pages on a separate host; nothing in the class assigns a field after initialisation.
 */
package com.ixrozo.wda.common.net;

import com.ixrozo.wda.common.utils.MD5;

/**
 * Every member is static, so callers build URLs without an instance, and templates are
 * concatenated once when the class initialises.
 */
public class ApiService {

    /**
     * The trailing "?" lets each template start directly with servCode; most templates and most
     * Post URLs use this base.
     */
    private static final String API_BASE_URL = "https://www.scenic-guide.example/api/app/wda/v2/entry.do?";
    /**
     * Second base for the navigation, purchase history, tour, map, training, group-buying and
     * voting templates and some Post URLs; putting an endpoint on the wrong base still builds a
     * valid-looking URL, but for a different path.
     */
    private static final String API_BASE_URL_V3 = "https://www.scenic-guide.example/api/app/wda/v3/entry.do?";
    // 文件服务器
    public static final String API_UPLOAD_IMAGE = "https://www.scenic-guide.example/streamupload.svl";
    /**
     * Unlike the templates, this and the image upload URL end without a query string and have no
     * placeholders, so callers use them unchanged.
     */
    public static final String API_UPLOAD_VIDEO_COVER = "https://www.scenic-guide.example/imagebase64upload.svl";
    private static final String DEVICE_TYPE = "1";
    /**
     * Example: getLogout("k") yields API_BASE_URL followed by "servCode=1005&srcCode=1&authKey=k".
     */
    private static final String LOGOUT = API_BASE_URL
            + "servCode=1005&srcCode=1&authKey=%s";
    /**
     * Placeholders are type then mobile; getSMS passes them in that order and adds the sign
     * parameter after formatting.
     */
    private static String SMS = API_BASE_URL
            + "servCode=1007&srcCode=1&type=%s&mobile=%s";
    private static String POSTER = API_BASE_URL
            + "servCode=1320&srcCode=1&language=%s&actionType=%s&authKey=%s";
    private static String NAVIGATION_TITLE = API_BASE_URL_V3
            + "servCode=1190&srcCode=1&version=V2";
    /**
     * The three literals join into one template ending "&authKey=%s&langs=%s", so getNewsDetail
     * must pass id, authKey and langs in exactly that order.
     */
    private static String NEWS_DETAIL = API_BASE_URL
            + "servCode=1201&srcCode=1&type=1&contentType=1&id=%s&authKey=%s"
            + "&langs=%s";
    /**
     * The page size is fixed at 20 here and in several other list templates, so those callers
     * choose only pageNum.
     */
    private static String ME_PURCHASE_HISTORY_LIST = API_BASE_URL_V3
            + "servCode=1061&srcCode=1&type=3&pageNum=%s&pageCount=20&authKey=%s";
    /**
     * This template and COMMENTS_LIST share servCode 1041. This one fixes actionType=2 and takes
     * type and id from the caller; the other fixes type=0, takes actionType and has no id.
     */
    private static String COMMENT_LIST = API_BASE_URL
            + "servCode=1041&srcCode=1&type=%s&actionType=2&pageNum=%s&pageCount=%s&id=%s&authKey=%s";
    private static String COMMENTS_LIST = API_BASE_URL
            + "servCode=1041&srcCode=1&type=0&actionType=%s&pageNum=%s&pageCount=%s&authKey=%s";
    private static final String PICTURE_DETAIL = API_BASE_URL
            + "servCode=1203&srcCode=1&type=1&contentType=3&id=%s&authKey=%s";
    private static String VOCABULARY_LIST = API_BASE_URL
            + "servCode=1106&srcCode=1&type=%s&authKey=%s";
    /**
     * The q slot receives text that getFtrSearch has already percent-encoded, so a search phrase
     * cannot add extra parameters.
     */
    private static String FTR_SEARCH = API_BASE_URL
            + "servCode=1197&srcCode=1&authKey=%s&type=%s&q=%s&pageNum=%s&pageCount=20";
    private static String VIDEO_DETAIL = API_BASE_URL
            + "servCode=1202&srcCode=1&type=%s&contentType=%s&id=%s&authKey=%s";
    private static String BOTANY_DETAIL = API_BASE_URL_V3
            + "servCode=1215&srcCode=1&authKey=%s&id=%s";
    private static String RES_DETAIL = API_BASE_URL
            + "servCode=1216&srcCode=1&authKey=%s&id=%s&type=4&contentType=%s";
    private static String RES_RECOMMENT_LIST = API_BASE_URL
            + "servCode=1117&srcCode=1&type=4&contentType=%s&id=%s&pageNum=%s&pageCount=%s&authKey=%s";
    /**
     * pageNum is pinned to 1, so getContentRecList can only request the first page, with a size
     * the caller chooses.
     */
    private static String CONTENT_REC_LIST = API_BASE_URL
            + "servCode=1122&srcCode=1&id=%s&type=1&contentType=%s&pageNum=1&pageCount=%s&authKey=%s";
    private static String UNIT_DETAIL = API_BASE_URL
            + "servCode=1213&srcCode=1&id=%s&authKey=%s";
    private static String CHECK_UPDATE = API_BASE_URL
            + "servCode=1402&srcCode=1&version=%s&authKey=%s";
    private static String ME_SHARE_LIST = API_BASE_URL
            + "servCode=1017&srcCode=1&type=0&pageNum=%s&pageCount=20&orderby=0&authKey=%s";
    private static String ME_COLLECT_LIST = API_BASE_URL
            + "servCode=1011&srcCode=1&type=0&pageNum=%s&pageCount=20&orderby=0&authKey=%s";
    private static String BROWSING_HISTORY = API_BASE_URL
            + "servCode=1013&srcCode=1&authKey=%s&type=0&pageNum=%s&pageCount=20";
    private static String CLEAN_BROWSING_HISTORY = API_BASE_URL
            + "servCode=1014&srcCode=1&authKey=%s&type=0";
    private static String ME_UPLOAD_LIST = API_BASE_URL
            + "servCode=1092&srcCode=1&type=%s&pageNum=%s&pageCount=20&orderby=0&authKey=%s";
    /**
     * Every query value except authKey and pageNum is fixed in the literal, including pageCount=10
     * and orderby=15.
     */
    private static String PHOTOGRAPHY_LIST = API_BASE_URL
            + "servCode=1113&srcCode=1&authKey=%s&pageNum=%s&type=3&ctgIds=19&pageCount=10&orderby=15";
    private static final String CHECK_VOLUNTEER_INFO = API_BASE_URL
            + "servCode=1080&srcCode=1&authKey=%s";
    private static final String UPLOAD_RES_INIT = API_BASE_URL
            + "servCode=1095&srcCode=1&type=%s&format=%s&authKey=%s";
    private static String UNIT_DETAIL_TAB_LIST = API_BASE_URL_V3
            + "servCode=1114&srcCode=1&type=3&actionType=%s&id=%s&pageNum=1&pageCount=20&authKey=%s";
    /**
     * lng and lat are Strings placed verbatim, so their decimal format is whatever the caller
     * passes.
     */
    private static String VIDEO_TOUR_LIST = API_BASE_URL_V3
            + "servCode=1111&srcCode=1&type=3&lng=%s&lat=%s&authKey=%s&pageNum=%s&pageCount=20";
    private static String VIDEO_TOUR_DETAIL_LIST = API_BASE_URL_V3
            + "servCode=1112&srcCode=1&type=3&lng=%s&lat=%s&unitId=%s&contentType=%s&authKey=%s&pageNum=%s&pageCount=20";
    private static String VIDEO_TOUR_PATH_LIST = API_BASE_URL_V3
            + "servCode=1212&srcCode=1&type=3&id=%s&authKey=%s";
    private static String PAY_PLUG_LIST = API_BASE_URL
            + "servCode=1058&srcCode=1&authKey=%s";
    private static String BUY_STATUS = API_BASE_URL_V3
            + "servCode=1224&srcCode=1&authKey=%s&unitId=%s";
    private static String TOUR_TAB_TITLE = API_BASE_URL_V3
            + "servCode=1225&srcCode=1&unitId=%s";
    // 导览
    private static String VIDEO_TOUR_LIST_V2 = API_BASE_URL_V3
            + "servCode=1229&srcCode=1&type=3&lng=%s&lat=%s&language=%s&authKey=%s&pageNum=%s&pageCount=20";

    private static String AERIAL_VIDEO = API_BASE_URL_V3
            + "servCode=1230&srcCode=1&type=3&lng=%s&lat=%s&bigId=%s&authKey=%s";

    /**
     * MAP_MARKERS and MAP_MARKER_LIST share servCode 1232; the list form adds type plus lng and
     * lat and orders its placeholders differently.
     */
    private static String MAP_MARKERS = API_BASE_URL_V3
            + "servCode=1232&srcCode=1&authKey=%s&language=%s&bigId=%s";

    private static String MAP_MARKER_LIST = API_BASE_URL_V3
            + "servCode=1232&srcCode=1&type=%s&authKey=%s&language=%s&bigId=%s&lng=%s&lat=%s";

    private static String MAP_MSG_LIST = API_BASE_URL_V3
            + "servCode=1234&srcCode=1&authKey=%s&bigId=%s&pageNo=1&pageSize=20";

    private static String TOUR_GROUP_LIST = API_BASE_URL_V3
            + "servCode=1237&srcCode=1";

    private static String TOUR_GUIDE_STATUS = API_BASE_URL_V3
            + "servCode=1240&srcCode=1&openId=%s";

    private static String TRAIN_CLASSIFY_LIST = API_BASE_URL_V3
            + "servCode=1241&srcCode=1&typeInt=%s&pageNum=%s&authKey=%s&pageCount=10";
    private static String TRAIN_PAGE_VIEW = API_BASE_URL_V3
            + "servCode=1260&srcCode=1&courseId=%s";
    private static String TRAIN_VIP_STATE = API_BASE_URL_V3
            + "servCode=1255&srcCode=1&authId=%s&vipType=%s";
    private static String ME_GROUP_BUYING = API_BASE_URL_V3
            + "servCode=1262&srcCode=1&authKey=%s";
    private static String GROUP_BUYING_REFUND = API_BASE_URL_V3
            + "servCode=1264&srcCode=1&collageId=%s&authKey=%s";
    private static String BUYING_STATE = API_BASE_URL_V3
            + "servCode=1265&srcCode=1&authKey=%s&vipType=%s";

    /**
     * WSP_VOTE_LIST and SEARCH_WSP_VOTE_LIST share servCode 1270; the search form differs only by
     * the trailing workName filter.
     */
    private static String WSP_VOTE_LIST = API_BASE_URL_V3
            + "servCode=1270&srcCode=1";

    private static String SEARCH_WSP_VOTE_LIST = API_BASE_URL_V3
            + "servCode=1270&srcCode=1&workName=%s";

    private static String COMPERE_VOTE_LIST = API_BASE_URL_V3
            + "servCode=1274&srcCode=1";

    private static String SEARCH_COMPERE_VOTE_LIST = API_BASE_URL_V3
            + "servCode=1274&srcCode=1&workName=%s";

    private static String WSP_DO_VOTE = API_BASE_URL_V3
            + "servCode=1283&srcCode=1&type=1&authKey=%s&workId=%s";

    private static String COMPERE_DO_VOTE = API_BASE_URL_V3
            + "servCode=1277&srcCode=1&type=2&authKey=%s&hostWorkId=%s";

    private static String WSP_WORKS_COMMENT = API_BASE_URL_V3
            + "servCode=1293&srcCode=1&workId=%s";

    private static String COMPERE_WORKS_COMMENT = API_BASE_URL_V3
            + "servCode=1291&srcCode=1&hostWorkId=%s";

    private static String COMPERE_DO_COMMENT = API_BASE_URL_V3
            + "servCode=1288&srcCode=1&authKey=%s&hostWorkId=%s&comment=%s";

    private static String WSP_DO_COMMENT = API_BASE_URL_V3
            + "servCode=1289&srcCode=1&authKey=%s&workId=%s&comment=%s";

    private static String TOUR_DETAILS_DATA = API_BASE_URL_V3
            + "servCode=1303&srcCode=1&bigId=%s";

    /**
     * A null authKey is formatted as the text "null" rather than throwing, and the same holds for
     * every String argument in this class.
     */
    public static String getLogout(String authKey) {
        return String.format(LOGOUT, authKey);
    }

    // The mobile number's MD5 is appended as the request signature
    public static String getSMS(int type, String mobile) {
        // The sign is computed from the raw mobile value alone, so type has no effect on it;
        // mobile also goes into the query without encoding.
        return String.format(SMS, type, mobile) + "&sign=" + MD5.getMD5(mobile);
    }

    public static String getPoster(String language, int actionType,
            String authKey) {
        return String.format(POSTER, language, actionType, authKey);
    }

    /**
     * No arguments, so the shared constant is returned with no formatting.
     */
    public static String getNavigationTitle() {
        return NAVIGATION_TITLE;
    }

    public static String getNewsDetail(int id, String authKey, String langs) {
        return String.format(NEWS_DETAIL, id, authKey, langs);
    }

    public static String getCommentList(int type, int pageNum, int pageCount,
            int id, String authKey) {
        // Example: getCommentList(1, 2, 10, 42, "k") ends
        // "type=1&actionType=2&pageNum=2&pageCount=10&id=42&authKey=k"; ints are formatted by %s
        // as plain decimal text.
        return String.format(COMMENT_LIST, type, pageNum, pageCount, id,
                authKey);
    }

    public static String getBeCommentOrMeCommentList(int actionType,
            int pageNum, int pageCount, String authKey) {
        return String.format(COMMENTS_LIST, actionType, pageNum, pageCount,
                authKey);
    }

    public static String getPictureDetail(int id, String authKey) {
        return String.format(PICTURE_DETAIL, id, authKey);
    }

    public static String getVocabularyList(int type, String authKey) {
        return String.format(VOCABULARY_LIST, type, authKey);
    }

    public static String getFtrSearch(String authKey, int type, String query,
            int pageNum) {
        // Uri.encode percent-encodes everything except letters, digits and a few unreserved marks,
        // so "a b&c" becomes "a%20b%26c". authKey comes first in both the signature and the
        // template.
        return String.format(FTR_SEARCH, authKey, type, android.net.Uri.encode(query), pageNum);
    }

    public static String getVideoDetail(int type, int contentType, int id,
            String authKey) {
        // Because %s accepts any type, swapping two int arguments here still compiles and runs;
        // the values just land in the wrong parameters.
        return String.format(VIDEO_DETAIL, type, contentType, id, authKey);
    }

    public static String getBotanyDetail(String authKey, int id) {
        return String.format(BOTANY_DETAIL, authKey, id);
    }

    public static String getResDetail(String authKey, int id, int contentType) {
        // The order authKey, id, contentType matches the template; type=4 is fixed in the literal.
        return String.format(RES_DETAIL, authKey, id, contentType);
    }

    public static String getResRecommentList(int contentType, int id,
            int pageNum, int pageCount, String authKey) {
        // Five values fill five placeholders in order; type=4 is fixed in the template.
        return String.format(RES_RECOMMENT_LIST, contentType, id, pageNum,
                pageCount, authKey);
    }

    public static String getContentRecList(int id, int contentType,
            int pageCount, String authKey) {
        return String.format(CONTENT_REC_LIST, id, contentType, pageCount,
                authKey);
    }

    public static String getUnitDetail(int id, String authKey) {
        return String.format(UNIT_DETAIL, id, authKey);
    }

    public static String getCheckUpdate(int version, String authKey) {
        // version is an int formatted as decimal text.
        return String.format(CHECK_UPDATE, version, authKey);
    }

    public static String getMeShareList(int pageNum, String authKey) {
        // Example: getMeShareList(2, "k") ends
        // "type=0&pageNum=2&pageCount=20&orderby=0&authKey=k".
        return String.format(ME_SHARE_LIST, pageNum, authKey);
    }

    public static String getMeCollectList(int pageNum, String authKey) {
        return String.format(ME_COLLECT_LIST, pageNum, authKey);
    }

    public static String getBrowsingHistory(String authKey, int pageNum) {
        // authKey comes before pageNum here, the reverse of getMeShareList and getMeCollectList,
        // matching BROWSING_HISTORY.
        return String.format(BROWSING_HISTORY, authKey, pageNum);
    }

    public static String getCleanBrowsingHistory(String authKey) {
        // Has only the authKey placeholder; type=0 is fixed in the template.
        return String.format(CLEAN_BROWSING_HISTORY, authKey);
    }

    public static String getMeUploadList(int type, int pageNum, String authKey) {
        return String.format(ME_UPLOAD_LIST, type, pageNum, authKey);
    }

    public static String getPhotographyList(String authKey, int pageNum) {
        return String.format(PHOTOGRAPHY_LIST, authKey, pageNum);
    }

    public static String getCheckVolunteerInfo(String authKey) {
        return String.format(CHECK_VOLUNTEER_INFO, authKey);
    }

    public static String getUploadResInit(String type, String format,
            String authKey) {
        // type and format are Strings inserted without encoding, so any reserved characters in
        // them reach the query unchanged.
        return String.format(UPLOAD_RES_INIT, type, format, authKey);
    }

    public static String getUnitDetailTabList(int actionType, int id,
            String authKey) {
        // Only actionType and id vary; the page is fixed at 1 with 20 items.
        return String.format(UNIT_DETAIL_TAB_LIST, actionType, id, authKey);
    }

    public static String getVideoTourList(String lng, String lat,
            String authKey, int pageNum) {
        return String.format(VIDEO_TOUR_LIST, lng, lat, authKey, pageNum);
    }

    public static String getVideoTourDetailList(String lng, String lat,
            int unitId, int contentType, String authKey, int pageNum) {
        // Six arguments fill six placeholders in order; if one is left out, String.format throws
        // MissingFormatArgumentException when the URL is built.
        return String.format(VIDEO_TOUR_DETAIL_LIST, lng, lat, unitId,
                contentType, authKey, pageNum);
    }

    public static String getVideoTourPathList(int id, String authKey) {
        // Formats id and authKey into VIDEO_TOUR_PATH_LIST, where type=3 is fixed.
        return String.format(VIDEO_TOUR_PATH_LIST, id, authKey);
    }

    public static String getPayPlugList(String authKey) {
        return String.format(PAY_PLUG_LIST, authKey);
    }

    public static String getMePurchaseHistoryList(int pageNum, String authKey) {
        return String.format(ME_PURCHASE_HISTORY_LIST, pageNum, authKey);
    }

    public static String getBuyStatus(String authKey, int unitId) {
        // authKey precedes unitId, the same order as in BUY_STATUS.
        return String.format(BUY_STATUS, authKey, unitId);
    }

    public static String getTourTabTitle(int unitId) {
        // Needs no authKey; only unitId is substituted.
        return String.format(TOUR_TAB_TITLE, unitId);
    }

    public static String getVideoTourListV2(String lng, String lat, int language,
            String authKey, int pageNum) {
        // language is an int here, while getPoster takes it as a String; both are formatted with
        // %s.
        return String.format(VIDEO_TOUR_LIST_V2, lng, lat, language, authKey,
                pageNum);
    }

    public static String getAerialVideo(String lng, String lat, int bigId,
            String authKey) {
        // bigId is the only numeric placeholder; the coordinates are Strings.
        return String.format(AERIAL_VIDEO, lng, lat, bigId, authKey);
    }

    public static String getMapMarkers(String authKey, int language, int bigId) {
        return String.format(MAP_MARKERS, authKey, language, bigId);
    }

    public static String getMapMarkerList(int type, String authKey,
            int language, int bigId, String lng, String lat) {
        // The argument order type, authKey, language, bigId, lng, lat follows MAP_MARKER_LIST, not
        // getMapMarkers.
        return String.format(MAP_MARKER_LIST, type, authKey, language, bigId,
                lng, lat);
    }

    public static String getMapMsgList(String authKey, int bigId) {
        // The page is fixed at pageNo=1 with pageSize=20; this template names its paging
        // parameters differently from the others.
        return String.format(MAP_MSG_LIST, authKey, bigId);
    }

    public static String getTourGroupList() {
        // Returns the fixed TOUR_GROUP_LIST string without formatting.
        return TOUR_GROUP_LIST;
    }

    public static String getTourGuideStatus(String openId) {
        // openId is inserted raw and no authKey is sent.
        return String.format(TOUR_GUIDE_STATUS, openId);
    }

    public static String getTrainClassifyList(int typeInt, int pageNum,
            String authKey) {

        // The page size is fixed at 10 in the template; typeInt and pageNum vary.
        return String.format(TRAIN_CLASSIFY_LIST, typeInt, pageNum, authKey);
    }

    public static String submitTrainPageView(int courseId) {

        // Only courseId is substituted; the template carries no authKey.
        return String.format(TRAIN_PAGE_VIEW, courseId);
    }

    public static String getTrainVipState(String authId, int vipType) {

        // Fills the authId slot; the template has no authKey parameter.
        return String.format(TRAIN_VIP_STATE, authId, vipType);
    }

    public static String getMeGroupBuying(String authKey) {

        return String.format(ME_GROUP_BUYING, authKey);
    }

    public static String getGroupBuyingRefund(int collageId, String authKey) {

        // collageId comes first and authKey last, matching GROUP_BUYING_REFUND.
        return String.format(GROUP_BUYING_REFUND, collageId, authKey);
    }

    public static String getBuyingState(String authKey, int vipType) {

        // authKey and vipType fill the two slots in that order.
        return String.format(BUYING_STATE, authKey, vipType);
    }

    public static String getWspVoteList() {

        // Returns the full vote list with no filter.
        return WSP_VOTE_LIST;
    }

    public static String getSearchWspVoteList(String workName) {

        // workName is encoded so that spaces and non-ASCII names survive in the query.
        return String.format(SEARCH_WSP_VOTE_LIST, android.net.Uri.encode(workName));
    }

    public static String getCompereVoteList() {

        return COMPERE_VOTE_LIST;
    }

    public static String getSearchCompereVoteList(String workName) {

        // Same encoding as the other work-name search, applied to the compere template.
        return String.format(SEARCH_COMPERE_VOTE_LIST, android.net.Uri.encode(workName));
    }

    public static String getWspDoVote(String authKey, int workId) {

        // The vote endpoint fixes type=1; authKey and workId fill the slots.
        return String.format(WSP_DO_VOTE, authKey, workId);
    }

    public static String getCompereDoVote(String authKey, int hostWorkId) {

        // This vote endpoint uses type=2 and a hostWorkId parameter instead of workId.
        return String.format(COMPERE_DO_VOTE, authKey, hostWorkId);
    }

    public static String getWspWorksComment(int workId) {

        // Takes only workId; no authKey is sent.
        return String.format(WSP_WORKS_COMMENT, workId);
    }

    public static String getCompereWorksComment(int hostWorkId) {

        // Takes only hostWorkId; no authKey is sent.
        return String.format(COMPERE_WORKS_COMMENT, hostWorkId);
    }

    public static String getCompereDoComment(String authKey, int hostWorkId,
            String comment) {

        // Only the comment text is encoded; authKey and hostWorkId are inserted as given.
        return String.format(COMPERE_DO_COMMENT, authKey, hostWorkId, android.net.Uri.encode(comment));
    }

    public static String getWspDoComment(String authKey, int workId,
            String comment) {

        // Same scheme as the compere comment, with workId as the parameter name.
        return String.format(WSP_DO_COMMENT, authKey, workId, android.net.Uri.encode(comment));
    }

    public static String getTourDetailsData(int bigId) {

        // Only bigId is substituted.
        return String.format(TOUR_DETAILS_DATA, bigId);
    }

    /**
     * Post URLs have no placeholders, so callers use them exactly as declared.
     */
    public static class Post {

        /**
         * The two hotel templates point to another host and each take a single hotelparam value.
         */
        private static final String NI_DING_TRAVEL_HOTEL_INFO = "http://m.niding.net/Business/HotelInfo.aspx?hotelparam=%s";
        private static final String NI_DING_TRAVEL_HOTEL_ORDER = "http://m.niding.net/UserCenter/OrderHotel1.aspx?hotelparam=%s";
        /**
         * Public bare host with no path or query.
         */
        public static final String NI_DING_TRAVEL_HOTEL_URL = "http://hotelapi.niding.net";

        public static final String LOGIN = API_BASE_URL
                + "servCode=1002&srcCode=1";
        public static final String REGISTER = API_BASE_URL
                + "servCode=1001&srcCode=1";
        public static final String OAUTH_LOGIN = API_BASE_URL
                + "servCode=1004&srcCode=1";
        public static final String VOLUNTEER_INFO_SUBMIT = API_BASE_URL
                + "servCode=1081&srcCode=1";
        public static final String CHANGE_USER_INFO = API_BASE_URL
                + "servCode=1003&srcCode=1";
        public static final String ADD_OR_CANCEL_FAVORITES = API_BASE_URL
                + "servCode=1012&srcCode=1";
        public static final String ADD_DEL_REPLY_COMMENT = API_BASE_URL
                + "servCode=1042&srcCode=1";
        public static final String ADD_OR_CANCEL_ATTENTION = API_BASE_URL
                + "servCode=1016&srcCode=1";
        public static final String ADD_OR_DELETE_SHARE = API_BASE_URL
                + "servCode=1018&srcCode=1";
        public static final String ADD_DEL_MESSAGES = API_BASE_URL
                + "servCode=1048&srcCode=1";
        public static final String SUBMIT_MICOR_VIDEO = API_BASE_URL
                + "servCode=1093&srcCode=1";
        public static final String COMPILE_DEL_IMGS_VIDEO = API_BASE_URL
                + "servCode=1091&srcCode=1";
        public static final String CERTIFICATION_INFO = API_BASE_URL
                + "servCode=1096&srcCode=1";
        public static final String CHANGE_PWD = API_BASE_URL
                + "servCode=1006&srcCode=1";
        /**
         * Order creation uses the v3 base, while SUBMIT_ORDER uses the v2 base.
         */
        public static final String CREATE_ORDER = API_BASE_URL_V3
                + "servCode=1060&srcCode=1";
        public static final String SUBMIT_ORDER = API_BASE_URL
                + "servCode=1026&srcCode=1";
        public static final String PAY_PAL_CHANGE_ORDER = API_BASE_URL_V3
                + "servCode=1236&srcCode=1";

        public static final String CREATE_TRAIN_ORDER = API_BASE_URL_V3
                + "servCode=1258&srcCode=1";

        public static final String SUBMIT_TRAIN_ORDER = API_BASE_URL_V3
                + "servCode=1259&srcCode=1";

        public static final String SUBMIT_TOUR_GUIDE = API_BASE_URL_V3
                + "servCode=1239&srcCode=1";

        public static String getNiDingTravelHotelInfo(String hotelParam) {
            // hotelParam is inserted without encoding, so the caller must supply it already in
            // query-safe form.
            return String.format(NI_DING_TRAVEL_HOTEL_INFO, hotelParam);
        }

        public static String getNiDingTravelHotelOrder(String hotelParam) {
            return String.format(NI_DING_TRAVEL_HOTEL_ORDER, hotelParam);
        }
    }

    /**
     * Public int constants with values 1 to 3; no builder in this class reads them.
     */
    public static int NEWS = 1;
    public static int ZOO = 2;
    public static int BOTANICAL = 3;

    /**
     * Each string constant holds its own name in lowercase; for example, Document is "document".
     */
    public static final String Document = "document";
    public static final String Stream = "stream";
    public static final String Database = "database";
    public static final String Ejournal = "ejournal";
    public static final String Webpage = "webpage";
    public static final String Ebook = "ebook";
    public static final String Media = "media";
    public static final String Image = "image";
}
