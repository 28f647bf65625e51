/*
 * Part of the server stand-in (see StubServer): the Me area. Users' works (1091 publish / edit /
 * delete, 1092 lists, 1093 contest entries), upload grants (1095) and the upload host they name
 * (www.upload-host.example: pictures, and media by form or in chunks with a signed token), tag
 * words and hot words (1106, me_vocabulary.json), volunteer (1080, 1081) and tour-guide
 * applications (1239, 1240), the photography list (1113, me_photography.json), the purchase
 * history (1061, over TourApi's purchases) and group-buy orders (1262, 1264). Reviews (works, applications) and group-buy outcomes are the operators'
 * part: they are set in these records.
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrozo.wda.stub.ServerState.Item;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;
import com.ixrozo.wda.stub.StubServer.Raw;
import com.ixrozo.wda.stub.StubServer.Req;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MeApi {

    static final String UPLOAD_HOST = "http://www.upload-host.example";
    private static final byte[] SECRET = "me-upload-secret".getBytes(StandardCharsets.UTF_8);
    /** Per server; the values are weak too, as each refers to its key. */
    private static final Map<ServerState, WeakReference<MeApi>> ALL = new WeakHashMap<>();

    /** A user's work: channel 1 picture set, 2 video, 3 image-text; status 0 under review, 1 passed. */
    public static class Work {
        public int id;
        public int userId;
        public int channel;
        public int status;
        public String title;
        public String desc;
        public String titleImg;
        public String mediaPath;
        public String time;
        public List<String> pictures = new ArrayList<>();
        public List<String> tags = new ArrayList<>();
        /** Contest entries (1093) only. */
        public String mobile;
        public String author;

        public int contentType() {
            return channel == 2 ? 2 : channel == 1 ? 3 : 1;
        }
    }

    /** A volunteer application; the status is the user's (User.volunteer): 1 in review, 2 rejected, 3 passed. */
    public static class Volunteer {
        public String remark = "";
        Map<String, Object> form = new LinkedHashMap<>();
    }

    /** A tour-guide application by WeChat openId; auditStatus -1 rejected, 0 in review, 1 passed. */
    public static class Guide {
        public int auditStatus;
        public String message = "";
        Map<String, Object> form = new LinkedHashMap<>();
    }

    /** A group-buy order: state 0 running, 1 succeeded, 2 failed, 3 refunded. */
    public static class GroupBuy {
        public int collageId;
        public int userId;
        public String typeName;
        public String price;
        public int state;
        public int num;
        public String endTime;
    }

    /** Where a media grant's file goes; chunks gather in data until size bytes arrived. */
    private static class Grant {
        String fileUrl;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    private final StubServer server;
    private final ServerState state;
    public final Map<Integer, Work> works = new LinkedHashMap<>();
    public final Map<Integer, Volunteer> volunteers = new HashMap<>();
    public final Map<String, Guide> guides = new HashMap<>();
    public final List<GroupBuy> groupBuys = new ArrayList<>();
    /** Files on the upload host, by URL. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Grant> grants = new HashMap<>();

    private MeApi(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    public static synchronized MeApi of(StubServer server) {
        WeakReference<MeApi> me = ALL.get(server.state);
        return me == null ? null : me.get();
    }

    static void register(StubServer server) {
        MeApi me = new MeApi(server);
        synchronized (MeApi.class) {
            ALL.put(server.state, new WeakReference<>(me));
        }
        server.api("1106", me::vocabulary);
        server.api("1095", me::grant);
        server.host("www.upload-host.example", me::uploadHost);
        server.api("1091", me::work);
        server.api("1093", me::work);
        server.api("1092", me::works);
        server.api("1080", me::volunteer);
        server.api("1081", me::applyVolunteer);
        server.api("1239", me::applyGuide);
        server.api("1240", me::guide);
        server.api("1113", req -> {
            if (!"19".equals(req.param("ctgIds"))) {
                throw new Fail(StubServer.NO_DATA, "暂无数据");
            }
            List<JsonElement> rows = new ArrayList<>();
            ServerState.seed("me_photography.json").getAsJsonArray().forEach(rows::add);
            return StubServer.page(rows, req, 10);
        });
        server.api("1061", me::purchases);
        server.api("1262", me::groupBuys);
        server.api("1264", me::refund);
    }

    /** Tag words: type 1 the upload tags, type 2 the hot search words. */
    private Object vocabulary(Req req) throws Fail {
        JsonArray words = ServerState.seed("me_vocabulary.json").getAsJsonObject().getAsJsonArray(req.param("type"));
        if (words == null) {
            throw new Fail("参数错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement word : words) {
            list.add(Map.of("name", word.getAsString()));
        }
        return Map.of("list", list);
    }

    /** An upload grant: pictures go to the picture URL with the auth key; media with a signed token. */
    private Object grant(Req req) throws Fail {
        state.requireUser(req);
        Map<String, Object> param = new LinkedHashMap<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("param", param);
        if ("image".equals(req.param("type"))) {
            answer.put("postUrl", UPLOAD_HOST + "/upload/image");
            return answer;
        }
        String format = req.param("format");
        if (!"media".equals(req.param("type")) || format == null || !format.matches("[A-Za-z0-9]{2,4}")) {
            throw new Fail("参数错误");
        }
        Grant grant = new Grant();
        grant.fileUrl = UPLOAD_HOST + "/files/media" + state.nextId() + "." + format.toLowerCase();
        String policy = Base64.getUrlEncoder().encodeToString(("{\"scope\":\"media\",\"url\":\"" + grant.fileUrl + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        String token = "me:" + sign(policy) + ":" + policy;
        synchronized (this) {
            grants.put(token, grant);
        }
        answer.put("postUrl", UPLOAD_HOST + "/upload/media");
        param.put("uploadToken", token);
        param.put("fileUrl", grant.fileUrl);
        return answer;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The upload host: POST /upload/image and /upload/media, GET /files/NAME. */
    private Raw uploadHost(Req req) {
        try {
            if (req.path.startsWith("/files/")) {
                byte[] file = files.get(UPLOAD_HOST + req.path);
                return file == null ? Raw.text(404, "text/plain", "no such file") : new Raw(200, "application/octet-stream", file);
            }
            Map<String, byte[]> parts = multipart(req);
            byte[] data = parts.get("file");
            if (data == null || data.length == 0) {
                throw new Fail("no file");
            }
            if (req.path.equals("/upload/image")) {
                if (state.userByAuthKey(text(parts, "authKey")) == null) {
                    return Raw.text(401, "application/json", "{\"error\":\"UNLOGIN\"}");
                }
                String url = UPLOAD_HOST + "/files/img" + state.nextId() + ".jpg";
                files.put(url, data);
                return json(Map.of("url", List.of(url)));
            }
            if (req.path.equals("/upload/media")) {
                return media(parts, data);
            }
            return Raw.text(404, "text/plain", "no such page");
        } catch (Fail fail) {
            return Raw.text(400, "application/json", StubServer.GSON.toJson(Map.of("error", fail.getMessage())));
        }
    }

    /** A form upload (the whole file) or one chunk (offset of this chunk, size of the whole file). */
    private synchronized Raw media(Map<String, byte[]> parts, byte[] data) throws Fail {
        String token = text(parts, "token");
        String[] items = token == null ? new String[0] : token.split(":");
        Grant grant = grants.get(token);
        if (items.length != 3 || !sign(items[2]).equals(items[1]) || grant == null) {
            return Raw.text(401, "application/json", "{\"error\":\"invalid token\"}");
        }
        if (text(parts, "key") == null || text(parts, "key").isEmpty()) {
            throw new Fail("no key");
        }
        long size = data.length;
        if (parts.containsKey("offset")) {
            size = Long.parseLong(text(parts, "size"));
            if (Long.parseLong(text(parts, "offset")) != grant.data.size()) {
                throw new Fail("bad offset, expected " + grant.data.size());
            }
        } else {
            grant.data.reset();
        }
        grant.data.write(data, 0, data.length);
        if (grant.data.size() > size) {
            grant.data.reset();
            throw new Fail("more data than the size");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("key", text(parts, "key"));
        answer.put("offset", grant.data.size());
        if (grant.data.size() == size) {
            files.put(grant.fileUrl, grant.data.toByteArray());
            grants.remove(token);
            answer.put("url", grant.fileUrl);
        }
        return json(answer);
    }

    private static Raw json(Object body) {
        return Raw.text(200, "application/json;charset=utf-8", StubServer.GSON.toJson(body));
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] value = parts.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body, by name (a file part by its field name). */
    static Map<String, byte[]> multipart(Req req) throws Fail {
        String type = req.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new Fail("not a multipart form");
        }
        byte[] boundary = ("\r\n--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = new byte[req.body.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(req.body, 0, body, 2, req.body.length);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                parts.put(head.substring(name + 6, head.indexOf('"', name + 6)), Arrays.copyOfRange(body, headEnd + 4, next));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** 1091 actionType 0 deletes, 1 publishes, 2 edits; 1093 publishes a contest entry. */
    private Object work(Req req) throws Fail {
        User user = state.requireUser(req);
        int actionType = req.intParam("actionType", -1);
        synchronized (state) {
            Work work = works.get(req.intParam("id", 0));
            if (actionType == 0 || actionType == 2) {
                if (work == null || work.userId != user.id) {
                    throw new Fail("作品不存在");
                }
                if (actionType == 0) {
                    works.remove(work.id);
                    state.items.remove(ServerState.key(1, String.valueOf(work.id)));
                    return null;
                }
            } else if (actionType == 1) {
                work = new Work();
                work.userId = user.id;
            } else {
                throw new Fail("参数错误");
            }
            int channel = req.intParam("channel", 0);
            String body = req.param("text") != null ? req.param("text") : req.param("desc");
            String title = req.param("title");
            List<String> pictures = list(req.param("picPaths"));
            if (channel < 1 || channel > 3 || title == null || title.trim().isEmpty() || body == null) {
                throw new Fail("参数错误");
            }
            if (channel == 2 && actionType == 1 && !files.containsKey(req.param("mediaPath"))) {
                throw new Fail("视频未上传");
            }
            if (channel != 2 && (pictures.isEmpty() || !files.keySet().containsAll(pictures))) {
                throw new Fail("图片未上传");
            }
            if ("1093".equals(req.param("servCode"))) {
                if (req.param("mobile") == null || !req.param("mobile").matches("1\\d{10}")
                        || req.param("author") == null || req.param("author").isEmpty()) {
                    throw new Fail("联系人信息不完整");
                }
                if (AccountApi.sentCode(server, 6, req.param("mobile")) == null) {
                    throw new Fail("联系人手机号未验证");
                }
                work.mobile = req.param("mobile");
                work.author = req.param("author");
            }
            if (work.id == 0) {
                work.id = state.nextId();
                work.mediaPath = req.param("mediaPath");
                works.put(work.id, work);
            }
            work.channel = channel;
            work.title = title;
            work.desc = body;
            work.time = ServerState.now();
            work.status = 0;
            if (channel != 2) {
                work.pictures = pictures;
            }
            if (req.param("titleImg") != null) {
                work.titleImg = req.param("titleImg");
            }
            work.tags = list(req.param("tags"));
            publish(user, work);
        }
        return null;
    }

    private static List<String> list(String joined) {
        List<String> list = new ArrayList<>();
        for (String value : joined == null ? new String[0] : joined.split(",")) {
            if (!value.trim().isEmpty()) {
                list.add(value.trim());
            }
        }
        return list;
    }

    /** Puts the work in the catalogue and its detail where the content calls (1201-1203) read it. */
    private void publish(User user, Work work) {
        String id = String.valueOf(work.id);
        Item item = state.item(1, id);
        if (item == null) {
            item = state.addItem(new Item(1, work.contentType(), id, work.title, work.titleImg));
        }
        item.contentType = work.contentType();
        item.name = work.title;
        item.desc = work.desc;
        item.image = work.titleImg == null ? "" : work.titleImg;
        item.ownerId = user.id;
        JsonObject detail = new JsonObject();
        detail.addProperty("id", id);
        detail.addProperty("type", 1);
        detail.addProperty("contentType", work.contentType());
        detail.addProperty("time", work.time);
        detail.addProperty("url", url(work));
        detail.addProperty("text", work.desc);
        JsonArray tags = new JsonArray();
        work.tags.forEach(tags::add);
        detail.add("taglist", tags);
        JsonArray pictures = new JsonArray();
        for (String path : work.pictures) {
            JsonObject picture = new JsonObject();
            picture.addProperty("path", path);
            picture.addProperty("thumbs", path);
            picture.addProperty("desc", work.desc);
            pictures.add(picture);
        }
        detail.add("picInfos", pictures);
        JsonObject creator = new JsonObject();
        creator.addProperty("id", user.id);
        creator.addProperty("author", user.nickname);
        creator.addProperty("nickname", user.nickname);
        creator.addProperty("headImg", user.headImg);
        detail.add("creatorInfo", creator);
        if (work.channel == 2) {
            JsonObject path = new JsonObject();
            path.addProperty("path", work.mediaPath);
            path.addProperty("desc", "原画");
            path.addProperty("default", 1);
            JsonArray pathlist = new JsonArray();
            pathlist.add(path);
            detail.add("pathlist", pathlist);
        }
        ContentApi.putDetail(state, 1, id, detail);
    }

    private static String url(Work work) {
        return "http://www.scenic-guide.example/works/" + work.id + ".html";
    }

    /** The user's works of one channel, newest first. */
    private Object works(Req req) throws Fail {
        User user = state.requireUser(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (state) {
            for (Work work : works.values()) {
                if (work.userId == user.id && work.channel == req.intParam("type", 0)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", work.id);
                    row.put("type", 1);
                    row.put("contentType", work.contentType());
                    row.put("name", work.title);
                    row.put("desc", work.desc);
                    row.put("image", work.titleImg);
                    row.put("time", work.time);
                    row.put("url", url(work));
                    row.put("status", work.status);
                    rows.add(0, row);
                }
            }
        }
        return StubServer.page(rows, req, 20);
    }

    /** The user's volunteer status (0: never applied) and the form last sent. */
    private Object volunteer(Req req) throws Fail {
        User user = state.requireUser(req);
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (state) {
            Volunteer volunteer = volunteers.get(user.id);
            answer.put("status", user.volunteer);
            if (volunteer != null) {
                answer.put("remark", volunteer.remark);
                answer.putAll(volunteer.form);
            }
        }
        return answer;
    }

    private Object applyVolunteer(Req req) throws Fail {
        User user = state.requireUser(req);
        int actionType = req.intParam("actionType", 0);
        List<String> photos = list(req.param("works"));
        Map<String, Object> form = new LinkedHashMap<>();
        for (String field : new String[]{"name", "mobile", "wx", "qq", "email", "cardNum", "address"}) {
            form.put(field, req.param(field) == null ? "" : req.param(field).trim());
        }
        int sex = req.intParam("sex", 0);
        if (((String) form.get("name")).isEmpty() || sex < 1 || sex > 2 || !((String) form.get("mobile")).matches("1\\d{10}")
                || !((String) form.get("email")).contains("@") || !((String) form.get("cardNum")).matches("\\d{17}[\\dXx]")) {
            throw new Fail("申请信息不完整");
        }
        synchronized (state) {
            if (photos.size() != 3 || !files.keySet().containsAll(photos)) {
                throw new Fail("必须上传3张摄影作品");
            }
            if (actionType == 1 ? user.volunteer != 0 : actionType != 2 || user.volunteer != 2) {
                throw new Fail(user.volunteer == 1 ? "申请审核中" : "不能重复申请");
            }
            Volunteer volunteer = volunteers.computeIfAbsent(user.id, id -> new Volunteer());
            form.put("sex", sex);
            form.put("works", photos);
            volunteer.form = form;
            volunteer.remark = "";
            user.volunteer = 1;
        }
        return null;
    }

    private Object applyGuide(Req req) throws Fail {
        String openId = req.param("openId");
        Map<String, Object> form = new LinkedHashMap<>();
        for (String field : new String[]{"name", "phone", "guideId", "unitBigId"}) {
            form.put(field, req.param(field) == null ? "" : req.param(field).trim());
        }
        int sex = req.intParam("sex", 0);
        if (openId == null || openId.isEmpty() || ((String) form.get("name")).isEmpty() || sex < 1 || sex > 2
                || !((String) form.get("phone")).matches("1\\d{10}") || ((String) form.get("unitBigId")).isEmpty()) {
            throw new Fail("申请信息不完整");
        }
        synchronized (state) {
            Guide guide = guides.get(openId);
            if (guide != null && guide.auditStatus != -1) {
                throw new Fail(guide.auditStatus == 0 ? "申请审核中" : "已通过认证");
            }
            guide = new Guide();
            form.put("sex", sex);
            guide.form = form;
            guides.put(openId, guide);
        }
        return null;
    }

    private Object guide(Req req) throws Fail {
        synchronized (state) {
            Guide guide = guides.get(req.param("openId"));
            if (guide == null) {
                throw new Fail("未申请导游认证");
            }
            Map<String, Object> answer = new LinkedHashMap<>(guide.form);
            answer.put("auditStatus", guide.auditStatus);
            answer.put("message", guide.message);
            return answer;
        }
    }

    /** The user's tour purchases, newest first: status 1 valid, 2 expired, 9 the tour is off shelf. */
    private Object purchases(Req req) throws Fail {
        User user = state.requireUser(req);
        TourApi tours = TourApi.of(server);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (tours) {
            for (TourApi.Purchase purchase : tours.purchases) {
                JsonObject tour = tours.tourByUnit(purchase.unitId);
                if (purchase.userId != user.id || tour == null) {
                    continue;
                }
                long left = purchase.expires - System.currentTimeMillis();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("status", tour.has("offShelf") && tour.get("offShelf").getAsBoolean() ? 9 : left > 0 ? 1 : 2);
                row.put("bigId", tour.get("bigId").getAsInt());
                row.put("unitId", purchase.unitId);
                row.put("orderEffective", tour.get("orderEffective").getAsInt());
                row.put("name", tour.get("title").getAsString());
                row.put("image", tour.get("imagerUrl").getAsString());
                row.put("desc", tour.get("desc").getAsString());
                row.put("price", tour.get("price").getAsString());
                row.put("interval", left > 0 ? "剩余" + (left / 86_400_000L + 1) + "天" : "已到期");
                row.put("time", purchase.time);
                rows.add(0, row);
            }
        }
        return StubServer.page(rows, req, 20);
    }

    private Object groupBuys(Req req) throws Fail {
        User user = state.requireUser(req);
        List<GroupBuy> mine = new ArrayList<>();
        synchronized (state) {
            for (GroupBuy order : groupBuys) {
                if (order.userId == user.id) {
                    mine.add(order);
                }
            }
        }
        if (mine.isEmpty()) {
            throw new Fail(StubServer.NO_DATA, "暂无数据");
        }
        return mine;
    }

    /** The user's running group buy of the VIP type of that name, or null. */
    GroupBuy runningGroupBuy(User user, String typeName) {
        synchronized (state) {
            for (GroupBuy order : groupBuys) {
                if (order.userId == user.id && order.state == 0 && typeName.equals(order.typeName)) {
                    return order;
                }
            }
        }
        return null;
    }

    /** Only a failed group buy is refunded. */
    private Object refund(Req req) throws Fail {
        User user = state.requireUser(req);
        synchronized (state) {
            for (GroupBuy order : groupBuys) {
                if (order.userId == user.id && order.collageId == req.intParam("collageId", -1)) {
                    if (order.state != 2) {
                        throw new Fail("该订单不能退款");
                    }
                    order.state = 3;
                    return null;
                }
            }
        }
        throw new Fail("订单不存在");
    }
}
