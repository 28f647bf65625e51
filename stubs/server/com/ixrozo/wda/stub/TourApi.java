/*
 * Part of the server stand-in (see StubServer): the tours (seed tours.json, catalogue type 6): the
 * tour column and its categories (1229), a scenic area's detail (1303), its map hotspots and routes
 * (1232), messages (1234), tour videos (1112, 1212) and paid access: the buy status (1224), orders
 * (1060), channel charges (1026) and the PayPal report (1236). A purchase is recorded only when a
 * payment is confirmed, and no stand-in confirms one; tests may record one with addPurchase.
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrozo.wda.stub.ServerState.Item;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;
import com.ixrozo.wda.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class TourApi {

    private static final Map<StubServer, TourApi> APIS = new WeakHashMap<>();
    private static final List<String> CHANNELS = Arrays.asList("alipay", "wx");
    private static final String HOT_ICON = "http://www.scenic-guide.example/files/tour_hot.png";

    /** A user's paid access to a tour unit, valid until {@code expires} (epoch millis). */
    public static class Purchase {
        public int userId;
        public int unitId;
        public String time;
        public long expires;
    }

    /** An order of the pay screen (1060); it stays unpaid, as no payment is ever confirmed here. */
    private static class Order {
        int id;
        int userId;
        int unitId;
    }

    private final ServerState state;
    private final JsonObject seed = ServerState.seed("tours.json").getAsJsonObject();
    private final List<JsonObject> tours = new ArrayList<>();
    /** Purchases, oldest first (the Me area's purchase history reads them). */
    public final List<Purchase> purchases = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();

    private TourApi(ServerState state) {
        this.state = state;
        for (JsonElement element : seed.getAsJsonArray("tours")) {
            JsonObject tour = element.getAsJsonObject();
            tours.add(tour);
            Item item = state.addItem(new Item(6, 0, tour.get("bigId").getAsString(), title(tour), image(tour)));
            item.bigId = tour.get("bigId").getAsInt();
            item.desc = tour.get("introduce").getAsString();
        }
    }

    public static synchronized TourApi of(StubServer server) {
        return APIS.get(server);
    }

    /** The seed tour records (tours.json), e.g. for the home tab's newest scenic areas. */
    public List<JsonObject> tours() {
        return tours;
    }

    public JsonObject tour(int bigId) {
        for (JsonObject tour : tours) {
            if (tour.get("bigId").getAsInt() == bigId) {
                return tour;
            }
        }
        return null;
    }

    public JsonObject tourByUnit(int unitId) {
        for (JsonObject tour : tours) {
            if (tour.get("unitId").getAsInt() == unitId) {
                return tour;
            }
        }
        return null;
    }

    /** For test code only (no call of the stand-in records a purchase): access to unitId until expires. */
    public synchronized Purchase addPurchase(int userId, int unitId, long expires) {
        Purchase purchase = new Purchase();
        purchase.userId = userId;
        purchase.unitId = unitId;
        purchase.time = ServerState.now();
        purchase.expires = expires;
        purchases.add(purchase);
        return purchase;
    }

    /** 0 never bought, 1 bought and valid, 2 bought but expired (as 1224 answers). */
    public synchronized int buyStatus(int userId, int unitId) {
        int status = 0;
        for (Purchase purchase : purchases) {
            if (purchase.userId == userId && purchase.unitId == unitId) {
                if (purchase.expires > System.currentTimeMillis()) {
                    return 1;
                }
                status = 2;
            }
        }
        return status;
    }

    static void register(StubServer server) {
        TourApi api = new TourApi(server.state);
        synchronized (TourApi.class) {
            APIS.put(server, api);
        }
        server.api("1229", api::tourList);
        server.api("1303", req -> {
            JsonObject tour = api.requireTour(req.intParam("bigId", 0));
            api.state.viewed(req, 6, tour.get("bigId").getAsString());
            JsonObject detail = tour.deepCopy();
            for (String key : new String[]{"hotspots", "routes", "messages", "videos"}) {
                detail.remove(key);
            }
            return detail;
        });
        server.api("1224", req -> {
            User user = api.state.requireUser(req);
            JsonObject tour = api.requireUnit(req.intParam("unitId", 0));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", api.buyStatus(user.id, tour.get("unitId").getAsInt()));
            answer.add("unitId", tour.get("unitId"));
            answer.addProperty("name", title(tour));
            answer.addProperty("image", image(tour));
            for (String key : new String[]{"desc", "price", "exchange", "orderEffective"}) {
                answer.add(key, tour.get(key));
            }
            return answer;
        });
        server.api("1060", req -> {
            User user = api.state.requireUser(req);
            if (req.intParam("type", 0) != 3) {
                throw new Fail("订单类型错误");
            }
            Order order = new Order();
            order.id = api.state.nextId();
            order.userId = user.id;
            order.unitId = api.requireUnit(req.intParam("id", 0)).get("unitId").getAsInt();
            synchronized (api) {
                api.orders.add(order);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", order.id);
            return answer;
        });
        // A charge for the channel; the order stays unpaid until the payment service confirms it.
        server.api("1026", req -> {
            User user = api.state.requireUser(req);
            Order order = api.order(req.intParam("id", 0));
            if (order == null || order.userId != user.id) {
                throw new Fail("订单不存在");
            }
            String channel = req.param("channel");
            if (!CHANNELS.contains(channel)) {
                throw new Fail("不支持的支付方式");
            }
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + order.id);
            charge.addProperty("order_no", String.valueOf(order.id));
            charge.addProperty("amount", Math.round(api.tourByUnit(order.unitId).get("price").getAsDouble() * 100));
            charge.addProperty("channel", channel);
            charge.addProperty("paid", false);
            JsonObject answer = new JsonObject();
            answer.addProperty("charge", charge.toString());
            answer.addProperty("channel", channel);
            return answer;
        });
        // The app reports a PayPal payment; PayPal holds none for the order, so nothing is bought.
        server.api("1236", req -> {
            if (api.order(req.intParam("orderId", 0)) == null) {
                throw new Fail("订单不存在");
            }
            throw new Fail("PayPal支付未确认");
        });
        server.api("1232", api::markers);
        server.api("1234", req -> {
            JsonArray messages = api.requireTour(req.intParam("bigId", 0)).getAsJsonArray("messages");
            if (messages.size() == 0) {
                throw new Fail(StubServer.NO_DATA, "暂无数据");
            }
            return messages;
        });
        server.api("1212", req -> {
            JsonObject video = api.video(req.intParam("id", 0));
            User user = api.state.userByAuthKey(req.param("authKey"));
            boolean allowed = video.get("free").getAsBoolean()
                    || user != null && api.buyStatus(user.id, video.get("unitId").getAsInt()) == 1;
            JsonObject answer = new JsonObject();
            answer.addProperty("status", allowed ? 1 : 0);
            answer.add("name", video.get("name"));
            answer.add("text", video.get("text"));
            answer.addProperty("voicePath", allowed ? video.get("voicePath").getAsString() : "");
            answer.add("mediaPath", allowed ? video.get("mediaPath") : new JsonArray());
            return answer;
        });
        // The old tour-detail screen's tabs: a unit's videos of one content type, nearest first.
        server.api("1112", req -> {
            JsonObject tour = api.requireUnit(req.intParam("unitId", 0));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : tour.getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("contentType").getAsInt() == req.intParam("contentType", 0)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "name", "desc", "image", "tag"}) {
                        row.add(key, video.get(key));
                    }
                    row.addProperty("type", 3);
                    row.addProperty("servCode", 1212);
                    row.addProperty("distance", distance(req, video.get("lat").getAsDouble(), video.get("lng").getAsDouble()));
                    rows.add(row);
                }
            }
            return StubServer.page(nearestFirst(rows), req, 20);
        });
    }

    /** The tour column (no group) or one category: banner and categories, and a page of tours nearest first. */
    private Object tourList(Req req) throws Fail {
        int group = req.intParam("group", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject tour : tours) {
            if (group != 0 && tour.get("group").getAsInt() != group) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"bigId", "title", "imagerUrl", "explain", "region", "drawingMapUrl", "videoUrl",
                    "sceneLat", "sceneLng", "southwestLat", "southwestLng", "northeastLat", "northeastLng", "multiplyOrder"}) {
                row.add(key, tour.get(key));
            }
            List<String> labels = new ArrayList<>();
            for (JsonElement label : tour.getAsJsonArray("label")) {
                labels.add(label.getAsString());
            }
            row.addProperty("label", String.join(",", labels));
            row.addProperty("status", 1);
            row.addProperty("distance", distance(req, tour.get("sceneLat").getAsDouble(), tour.get("sceneLng").getAsDouble()));
            rows.add(row);
        }
        JsonObject head = new JsonObject();
        head.add("banner", seed.get("banner"));
        head.add("classification", seed.get("classification"));
        JsonObject answer = new JsonObject();
        answer.add("head", head);
        answer.add("list", StubServer.GSON.toJsonTree(StubServer.page(nearestFirst(rows), req, 4)));
        return answer;
    }

    /** All hotspots of an area, or (with type) its hotspots (1), panoramas (2) or routes (3), with distances. */
    private Object markers(Req req) throws Fail {
        JsonObject tour = requireTour(req.intParam("bigId", 0));
        int type = req.intParam("type", 0);
        JsonArray list = new JsonArray();
        for (JsonElement element : tour.getAsJsonArray(type == 3 ? "routes" : "hotspots")) {
            JsonObject hotspot = element.getAsJsonObject();
            if (type == 3) {
                list.add(hotspot);
                continue;
            }
            if (type != 0 && hotspot.get("kind").getAsInt() != type) {
                continue;
            }
            JsonObject marker = hotspot.deepCopy();
            marker.remove("kind");
            marker.add("unitId", tour.get("unitId"));
            marker.addProperty("hotIconUrl", HOT_ICON);
            marker.addProperty("thumbnailUrl", image(tour));
            marker.addProperty("distance", distance(req, hotspot.get("hotLat").getAsDouble(), hotspot.get("hotLng").getAsDouble()));
            list.add(marker);
        }
        if (list.size() == 0) {
            throw new Fail(StubServer.NO_DATA, "暂无数据");
        }
        return list;
    }

    private JsonObject requireTour(int bigId) throws Fail {
        JsonObject tour = tour(bigId);
        if (tour == null) {
            throw new Fail("景区不存在");
        }
        return tour;
    }

    private JsonObject requireUnit(int unitId) throws Fail {
        JsonObject tour = tourByUnit(unitId);
        if (tour == null) {
            throw new Fail("景区不存在");
        }
        return tour;
    }

    private synchronized Order order(int id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    private JsonObject video(int id) throws Fail {
        for (JsonObject tour : tours) {
            for (JsonElement element : tour.getAsJsonArray("videos")) {
                JsonObject video = element.getAsJsonObject();
                if (video.get("id").getAsInt() == id) {
                    JsonObject found = video.deepCopy();
                    found.add("unitId", tour.get("unitId"));
                    return found;
                }
            }
        }
        throw new Fail("视频不存在");
    }

    private static String title(JsonObject tour) {
        return tour.get("title").getAsString();
    }

    private static String image(JsonObject tour) {
        return tour.get("imagerUrl").getAsString();
    }

    /** Kilometres from the request's lng/lat to the point, as "1.2km"; "" when the caller sent no location. */
    private static String distance(Req req, double lat, double lng) {
        try {
            double fromLat = Math.toRadians(Double.parseDouble(req.param("lat")));
            double fromLng = Math.toRadians(Double.parseDouble(req.param("lng")));
            double toLat = Math.toRadians(lat);
            double a = Math.pow(Math.sin((toLat - fromLat) / 2), 2)
                    + Math.cos(fromLat) * Math.cos(toLat) * Math.pow(Math.sin((Math.toRadians(lng) - fromLng) / 2), 2);
            return String.format(Locale.US, "%.1fkm", 6371 * 2 * Math.asin(Math.sqrt(a)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Rows by their distance (rows without one keep their order, after those with one). */
    private static List<JsonObject> nearestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparingDouble(row -> {
            String distance = row.get("distance").getAsString();
            return distance.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(distance.replace("km", ""));
        }));
        return rows;
    }
}
