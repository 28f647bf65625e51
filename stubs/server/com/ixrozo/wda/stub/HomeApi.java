/*
 * Part of the server stand-in (see StubServer): the home tab's lists, namely the content feed (1108,
 * from content.json, with the live scenic units of units.json), the recommendations (1120: banner,
 * newest tours of tours.json, most viewed content) and the scenic units (1109); and the NiDing hotel
 * service: its API host (hotelapi.niding.net: hotel_appcity, hotel_apphotellist, signed requests)
 * and its hotel and bookings pages (m.niding.net), from hotels.json.
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrozo.wda.stub.StubServer.Raw;
import com.ixrozo.wda.stub.StubServer.Req;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {

    private static final String FILES = "http://www.scenic-guide.example/files/";
    /** The partner keys the hotel API has issued to the app's source (its request copies sign with either). */
    private static final String[] PRIVATE_KEYS = {"YOUR_PRIVATE_KEY", "YOUR_SECRET_KEY"};
    /** The app key + secret + account the hotel pages check the secretkey with (one per partner account). */
    private static final String[] PAGE_KEYS = {"YOUR_NIDING_APP_KEYYOUR_NIDING_APP_SECRETYOUR_NIDING_ACCOUNT_ID",
            "YOUR_APP_IDYOUR_APP_SECRETYOUR_MEMBER_ID", "YOUR_NIDING_API_KEYYOUR_NIDING_SIGN_KEYYOUR_NIDING_APP_ID"};

    private HomeApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state;
        server.api("1108", req -> StubServer.page(feed(state), req, 10));
        server.api("1120", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject row : contentRows()) {
                rows.add(row(state, row));
            }
            rows.sort(Comparator.comparingLong(row -> -((Number) row.get("viewCount")).longValue()));
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("banner", banner(server));
            head.put("newestScenic", newestTours(server));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("head", head);
            answer.put("list", StubServer.page(rows, req, 10));
            return answer;
        });
        server.api("1109", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement element : ServerState.seed("units.json").getAsJsonArray()) {
                JsonObject unit = element.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"id", "name", "nameShort", "image", "url", "unitType", "xzqhname", "liveCount"}) {
                    row.put(field, unit.get(field));
                }
                row.put("viewCount", state.item(3, unit.get("id").getAsString()).viewCount);
                rows.add(row);
            }
            return StubServer.page(rows, req, 10);
        });
        server.host("hotelapi.niding.net", HomeApi::hotelApi);
        server.host("m.niding.net", HomeApi::hotelPage);
    }

    private static List<JsonObject> contentRows() {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> group : ServerState.seed("content.json").getAsJsonObject().entrySet()) {
            for (JsonElement element : group.getValue().getAsJsonArray()) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    /** A content row in the fields of the list models, with its current view count. */
    private static Map<String, Object> row(ServerState state, JsonObject seed) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"id", "type", "contentType", "showType", "name", "desc", "image", "url", "time", "creator"}) {
            row.put(field, seed.get(field));
        }
        ServerState.Item item = state.item(seed.get("type").getAsInt(), seed.get("id").getAsString());
        row.put("viewCount", item == null ? seed.get("viewCount").getAsLong() : item.viewCount);
        return row;
    }

    /** The feed: units that are live now (shown as live rows), then the content, newest first. */
    private static List<Map<String, Object>> feed(ServerState state) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : ServerState.seed("units.json").getAsJsonArray()) {
            JsonObject unit = element.getAsJsonObject();
            if (unit.get("liveCount").getAsInt() > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", unit.get("id").getAsString());
                row.put("type", 3);
                row.put("contentType", 0);
                row.put("showType", 6);
                // A live row is named after the unit's first online shot, if any, and published by
                // the unit.
                row.put("name", unit.get("name").getAsString());
                for (JsonElement shot : unit.getAsJsonArray("liveList")) {
                    if (shot.getAsJsonObject().get("status").getAsInt() == 1) {
                        row.put("name", shot.getAsJsonObject().get("name").getAsString());
                        break;
                    }
                }
                row.put("image", new String[]{unit.get("image").getAsString()});
                row.put("creator", Collections.singletonMap("name", unit.get("name").getAsString()));
                row.put("viewCount", state.item(3, unit.get("id").getAsString()).viewCount);
                rows.add(row);
            }
        }
        List<Map<String, Object>> content = new ArrayList<>();
        for (JsonObject seed : contentRows()) {
            content.add(row(state, seed));
        }
        content.sort(Comparator.comparing(row -> String.valueOf(row.get("time")), Comparator.reverseOrder()));
        rows.addAll(content);
        return rows;
    }

    /** The banner: the first tour of tours.json's banner, the newest news and the park's link. */
    private static List<Map<String, Object>> banner(StubServer server) {
        List<Map<String, Object>> banner = new ArrayList<>();
        JsonObject first = ServerState.seed("tours.json").getAsJsonObject().getAsJsonArray("banner").get(0).getAsJsonObject();
        JsonObject tour = TourApi.of(server).tour(first.get("outKey").getAsInt());
        banner.add(bannerRow(6, 0, 0, tour.get("title").getAsString(), first.get("image").getAsString(), "", tour.get("bigId").getAsInt()));
        for (String group : new String[]{"news", "links"}) {
            JsonObject row = ContentApi.seedRows(group).get(0).getAsJsonObject();
            banner.add(bannerRow(row.get("type").getAsInt(), row.get("contentType").getAsInt(), row.get("id").getAsInt(),
                    row.get("name").getAsString(), row.getAsJsonArray("image").get(0).getAsString(),
                    group.equals("links") ? row.get("url").getAsString() : "", 0));
        }
        return banner;
    }

    private static Map<String, Object> bannerRow(int type, int contentType, int id, String name, String image, String link, int bigId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("contentType", contentType);
        row.put("id", id);
        row.put("name", name);
        row.put("image", image);
        row.put("link", link);
        row.put("bigId", bigId);
        return row;
    }

    /** The four tours added last. */
    private static List<Map<String, Object>> newestTours(StubServer server) {
        List<JsonObject> tours = new ArrayList<>(TourApi.of(server).tours());
        tours.sort(Comparator.comparing(tour -> tour.get("time").getAsString(), Comparator.reverseOrder()));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject tour : tours.subList(0, Math.min(4, tours.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bigId", tour.get("bigId").getAsInt());
            row.put("title", tour.get("title").getAsString());
            row.put("imageUrl", tour.get("imagerUrl").getAsString());
            row.put("explain", tour.get("explain").getAsInt());
            row.put("region", tour.get("region").getAsString());
            rows.add(row);
        }
        return rows;
    }

    /** The hotel API: a POSTed JSON command whose Authorization header signs it; answers {status, message, data}. */
    private static Raw hotelApi(Req req) {
        String body = req.text();
        JsonObject command;
        try {
            command = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return niding(1, "请求格式错误", null);
        }
        // The signature covers the data object exactly as sent.
        int from = body.indexOf("\"data\":");
        String data = from < 0 ? "" : body.substring(from + 7, body.indexOf('}', from) + 1);
        String signed = string(command, "source") + string(command, "pubkey") + "%s" + string(command, "timestamp")
                + string(command, "command") + data;
        boolean valid = false;
        for (String key : PRIVATE_KEYS) {
            valid |= md5(String.format(signed, key)).equals(req.headers.get("authorization"));
        }
        if (!valid) {
            return niding(1001, "签名验证失败", null);
        }
        JsonObject hotels = ServerState.seed("hotels.json").getAsJsonObject();
        JsonObject params = command.getAsJsonObject("data");
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (string(command, "command")) {
            case "hotel_appcity":
                answer.put("list", hotels.get("cities"));
                return niding(0, "success", answer);
            case "hotel_apphotellist":
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement element : hotels.getAsJsonArray("hotels")) {
                    JsonObject hotel = element.getAsJsonObject();
                    if (hotel.get("cityId").getAsInt() != params.get("cityid").getAsInt()) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String field : new String[]{"hotelid", "hotelname", "address", "lowprice"}) {
                        row.put(field, hotel.get(field));
                    }
                    row.put("url", FILES + "home_hotel.png");
                    Double km = km(params, hotel);
                    row.put("distance", km == null ? "" : String.format(Locale.US, "%.1f", km));
                    list.add(row);
                }
                // Nearest first (orderby 4); without a location the seed order stays.
                list.sort(Comparator.comparingDouble(row -> row.get("distance").equals("") ? Double.MAX_VALUE
                        : Double.parseDouble((String) row.get("distance"))));
                int size = params.get("pagesize").getAsInt();
                int start = (params.get("pageindex").getAsInt() - 1) * size;
                answer.put("list", start < 0 || start >= list.size() ? new ArrayList<>() : list.subList(start, Math.min(list.size(), start + size)));
                return niding(0, "success", answer);
            default:
                return niding(1002, "未知命令", null);
        }
    }

    /** Kilometres from the lat/lng sent to the hotel, or null when no location was sent. */
    private static Double km(JsonObject params, JsonObject hotel) {
        try {
            double lat = Math.toRadians(Double.parseDouble(string(params, "lat")));
            double lng = Math.toRadians(Double.parseDouble(string(params, "lng")));
            double toLat = Math.toRadians(hotel.get("lat").getAsDouble());
            double a = Math.pow(Math.sin((toLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(toLat)
                    * Math.pow(Math.sin((Math.toRadians(hotel.get("lng").getAsDouble()) - lng) / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(a));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The hotel page and the user's bookings page, from the base64 JSON hotelparam the app builds. */
    private static Raw hotelPage(Req req) {
        JsonObject param;
        try {
            // A '+' of the base64 text arrives as a space in the query.
            String json = new String(Base64.getDecoder().decode(req.param("hotelparam").replace(' ', '+')), StandardCharsets.UTF_8);
            param = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return html("参数错误", "<p>缺少或无效的 hotelparam</p>");
        }
        String mobile = string(param, "mobile");
        boolean valid = false;
        for (String key : PAGE_KEYS) {
            valid |= md5(key + mobile + string(param, "hotelid")).equals(string(param, "secretkey"));
        }
        if (!valid || mobile.isEmpty()) {
            return html("验证失败", "<p>会员验证失败</p>");
        }
        if (req.path.equals("/UserCenter/OrderHotel1.aspx")) {
            return html("我的预订", "<p>" + mobile + " 暂无酒店预订</p>");
        }
        for (JsonElement element : ServerState.seed("hotels.json").getAsJsonObject().getAsJsonArray("hotels")) {
            JsonObject hotel = element.getAsJsonObject();
            if (hotel.get("hotelid").getAsString().equals(string(param, "hotelid"))) {
                return html(hotel.get("hotelname").getAsString(), "<p>" + hotel.get("address").getAsString() + "</p><p>"
                        + string(param, "checkindate") + " 至 " + string(param, "checkoutdate") + " ¥"
                        + hotel.get("lowprice").getAsString() + "起</p><a href=\"javascript:wjtApp.finishActivity()\">返回</a>");
            }
        }
        return html("酒店不存在", "<p>酒店不存在</p>");
    }

    private static Raw niding(int status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("responsetime", ServerState.now());
        answer.put("data", data);
        return Raw.text(200, "application/json;charset=utf-8", StubServer.GSON.toJson(answer));
    }

    private static Raw html(String title, String body) {
        return Raw.text(200, "text/html;charset=utf-8", "<html><head><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    private static String string(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
