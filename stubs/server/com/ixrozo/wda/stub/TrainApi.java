/*
 * Part of the server stand-in (see StubServer): the training courses (seed courses.json): the home
 * tab's course list (1250) and a teacher classification's (1241), the view counter (1260), the
 * yearly VIP of a course type with its group-buy offer and the user's running group buy of that
 * type, from MeApi's orders (1255, 1265), VIP orders (1258, 1259) and the payment channels (1058).
 * A VIP is recorded only when a payment is confirmed, and no stand-in confirms one; tests may
 * record one with addVip.
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;
import com.ixrozo.wda.stub.StubServer.Req;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TrainApi {

    private static final Map<StubServer, TrainApi> APIS = new WeakHashMap<>();
    private static final List<String> CHANNELS = Arrays.asList("alipay", "wx");

    private final ServerState state;
    private final JsonObject seed = ServerState.seed("courses.json").getAsJsonObject();
    private final List<JsonObject> courses = new ArrayList<>();
    public final Map<Integer, Integer> views = new HashMap<>();
    /** VIP end dates (yyyy-MM-dd) by "userId:vipType". */
    private final Map<String, String> vips = new HashMap<>();
    /** Unpaid VIP orders by id. */
    private final Map<Long, Map<String, Object>> orders = new LinkedHashMap<>();

    private TrainApi(ServerState state) {
        this.state = state;
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            courses.add(course.getAsJsonObject());
        }
    }

    public static synchronized TrainApi of(StubServer server) {
        return APIS.get(server);
    }

    static void register(StubServer server) {
        TrainApi api = new TrainApi(server.state);
        synchronized (TrainApi.class) {
            APIS.put(server, api);
        }
        server.api("1250", req -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("banner", api.seed.get("banner"));
            head.put("classification", api.seed.get("classification"));
            answer.put("head", head);
            answer.put("list", StubServer.page(api.courses(req, 0), req, 4));
            return answer;
        });
        server.api("1241", req -> StubServer.page(api.courses(req, req.intParam("typeInt", -1)), req, 10));
        server.api("1260", req -> {
            int id = req.intParam("courseId", 0);
            if (api.course(id) == null) {
                throw new Fail("课程不存在");
            }
            synchronized (api) {
                api.views.merge(id, 1, Integer::sum);
            }
            return null;
        });
        // The app sends the auth key under authId here.
        server.api("1255", req -> {
            User user = user(api, req.param("authId"));
            JsonObject type = api.vipType(req);
            String end = api.vipEnd(user, req.intParam("vipType", 0));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("buyState", end != null);
            answer.put("buyEndTime", end == null ? "" : end);
            answer.put("collagePrice", type.get("collagePrice").getAsDouble());
            MeApi.GroupBuy group = MeApi.of(server).runningGroupBuy(user, type.get("name").getAsString());
            answer.put("collageState", group == null ? -1 : 0);
            answer.put("collageNum", group == null ? 0 : group.num);
            answer.put("collageEndTime", group == null ? "" : group.endTime);
            return answer;
        });
        server.api("1265", req -> {
            User user = user(api, req.param("authKey"));
            api.vipType(req);
            String end = api.vipEnd(user, req.intParam("vipType", 0));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("buyState", end != null);
            answer.put("buyEndTime", end == null ? "" : end);
            return answer;
        });
        server.api("1258", req -> {
            User user = user(api, req.param("authKey"));
            JsonObject type = api.vipType(req);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", (long) api.state.nextId());
            order.put("name", type.get("name").getAsString() + "会员");
            order.put("totalPrice", type.get("price").getAsDouble());
            order.put("userId", user.id);
            order.put("vipType", req.intParam("vipType", 0));
            synchronized (api) {
                api.orders.put((Long) order.get("id"), order);
            }
            return order;
        });
        // A charge for the channel; the order stays unpaid until the payment service confirms it.
        server.api("1259", req -> {
            User user = user(api, req.param("authKey"));
            Map<String, Object> order;
            synchronized (api) {
                order = api.orders.get((long) req.intParam("id", 0));
            }
            if (order == null || (int) order.get("userId") != user.id) {
                throw new Fail("订单不存在");
            }
            String channel = req.param("channel");
            if (!CHANNELS.contains(channel)) {
                throw new Fail("不支持的支付方式");
            }
            Map<String, Object> charge = new LinkedHashMap<>();
            charge.put("id", "ch_" + order.get("id"));
            charge.put("order_no", String.valueOf(order.get("id")));
            charge.put("amount", Math.round((double) order.get("totalPrice") * 100));
            charge.put("channel", channel);
            charge.put("paid", false);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("charge", StubServer.GSON.toJson(charge));
            answer.put("channel", channel);
            return answer;
        });
        server.api("1058", req -> {
            user(api, req.param("authKey"));
            List<Map<String, Object>> list = new ArrayList<>();
            String[] names = {"支付宝", "微信支付"};
            for (int i = 0; i < CHANNELS.size(); i++) {
                Map<String, Object> plug = new LinkedHashMap<>();
                plug.put("code", CHANNELS.get(i));
                plug.put("name", names[i]);
                plug.put("image", "http://www.scenic-guide.example/files/train_pay_" + CHANNELS.get(i) + ".png");
                list.add(plug);
            }
            return list;
        });
    }

    private static User user(TrainApi api, String authKey) throws Fail {
        User user = api.state.userByAuthKey(authKey);
        if (user == null) {
            throw new Fail(ServerState.NOT_LOGIN, "请先登录");
        }
        return user;
    }

    /** Records a yearly VIP of the course type, as a confirmed payment would. */
    public synchronized void addVip(User user, int vipType, String endDate) {
        vips.put(user.id + ":" + vipType, endDate);
    }

    private synchronized String vipEnd(User user, int vipType) {
        String end = user == null ? null : vips.get(user.id + ":" + vipType);
        return end != null && !LocalDate.parse(end).isBefore(LocalDate.now()) ? end : null;
    }

    private JsonObject vipType(Req req) throws Fail {
        JsonObject types = seed.getAsJsonObject("vipTypes");
        String type = req.param("vipType");
        if (type == null || !types.has(type)) {
            throw new Fail("会员类型不存在");
        }
        return types.getAsJsonObject(type);
    }

    private JsonObject course(int id) {
        for (JsonObject course : courses) {
            if (course.get("id").getAsInt() == id) {
                return course;
            }
        }
        return null;
    }

    /** The courses of a classification (all for 0), with the caller's VIP state of each course type. */
    private List<JsonObject> courses(Req req, int classId) {
        User user = state.userByAuthKey(req.param("authKey"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject seedCourse : courses) {
            if (classId == 0 || seedCourse.get("classId").getAsInt() == classId) {
                JsonObject course = seedCourse.deepCopy();
                String end = vipEnd(user, course.get("type_num").getAsInt());
                course.addProperty("buyType", end != null);
                course.addProperty("payState", end != null ? 1 : 0);
                course.addProperty("buyEndTime", end == null ? "" : end);
                list.add(course);
            }
        }
        return list;
    }
}
