/*
 * Part of the server stand-in (see StubServer): the content area, from content.json (news, picture
 * sets, content videos, resource videos, links) and plants.json: news (1201), picture set (1203),
 * content video (1202) and its recommendations (1122), resource video (1216) and its
 * recommendations (1117), the plants list (1110) and plant detail (1215).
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ContentApi {

    /** The type under which plants are viewed (the router opens none of this type). */
    public static final int PLANT = 7;

    /** Detail records by ServerState.key, per server: the seeds, and users' works that other areas add. */
    private static final Map<ServerState, Map<String, JsonObject>> DETAILS = new WeakHashMap<>();

    private ContentApi() {
    }

    /**
     * Adds (or replaces) an item's detail record, in the fields of content.json (type and id included), so that 1201 / 1202 /
     * 1203 answer it; e.g. a user's uploaded work. Its Item must be in state.items.
     */
    public static synchronized void putDetail(ServerState state, int type, String id, JsonObject detail) {
        DETAILS.computeIfAbsent(state, s -> new LinkedHashMap<>()).put(ServerState.key(type, id), detail);
    }

    static synchronized JsonObject detail(ServerState state, int type, String id) {
        Map<String, JsonObject> details = DETAILS.get(state);
        return details == null ? null : details.get(ServerState.key(type, id));
    }

    /** The seed rows of one group of content.json ("news", "pictures", "videos", "resVideos", "links"). */
    public static JsonArray seedRows(String group) {
        return ServerState.seed("content.json").getAsJsonObject().getAsJsonArray(group);
    }

    static void register(StubServer server) {
        ServerState state = server.state;
        for (Map.Entry<String, JsonElement> group : ServerState.seed("content.json").getAsJsonObject().entrySet()) {
            for (JsonElement element : group.getValue().getAsJsonArray()) {
                JsonObject row = element.getAsJsonObject();
                Item item = new Item(row.get("type").getAsInt(), row.get("contentType").getAsInt(),
                        row.get("id").getAsString(), row.get("name").getAsString(), firstImage(row));
                item.desc = row.get("desc").getAsString();
                item.viewCount = row.get("viewCount").getAsLong();
                state.addItem(item);
                putDetail(state, item.type, item.id, row);
            }
        }
        List<JsonObject> plants = new ArrayList<>();
        for (JsonElement element : ServerState.seed("plants.json").getAsJsonArray()) {
            JsonObject plant = element.getAsJsonObject();
            plants.add(plant);
            String image = plant.getAsJsonArray("picInfos").get(0).getAsJsonObject().get("path").getAsString();
            state.addItem(new Item(PLANT, 0, plant.get("id").getAsString(), plant.get("plantName").getAsString(), image))
                    .desc = plant.get("message").getAsString();
        }

        // News in the language asked for (langs "en" gives the English text where there is one).
        server.api("1201", req -> {
            JsonObject news = viewed(state, req, 1, 1);
            JsonObject en = news.getAsJsonObject("en");
            boolean english = "en".equals(req.param("langs")) && en != null;
            Map<String, Object> answer = common(state, req, news);
            answer.put("id", news.get("id").getAsInt());
            answer.put("text", news.get("text"));
            if (english) {
                copy(en, answer, "name", "desc", "text");
            }
            answer.put("hasEn", en != null ? 1 : 0);
            answer.put("picInfos", news.has("picInfos") ? news.get("picInfos") : new JsonArray());
            answer.put("taglist", news.has("taglist") ? news.get("taglist") : new JsonArray());
            // 1288: no unit.
            answer.put("unitInfo", news.has("unitInfo") ? news.get("unitInfo") : Collections.singletonMap("unitId", 1288));
            return answer;
        });
        server.api("1203", req -> {
            JsonObject set = viewed(state, req, 1, 3);
            Map<String, Object> answer = common(state, req, set);
            copy(set, answer, "text", "picInfos", "taglist", "creatorInfo");
            return answer;
        });
        server.api("1202", req -> video(state, req, viewed(state, req, 1, 2), "text", "taglist"));
        server.api("1216", req -> {
            Map<String, Object> answer = video(state, req, viewed(state, req, 4, -1), "nameShort", "mediaPath");
            answer.put("id", Integer.parseInt(req.param("id")));
            return answer;
        });
        server.api("1122", req -> recommend(state, req, 1, "creatorInfo"));
        server.api("1117", req -> recommend(state, req, 4, "author", "nameShort", "mediaPath"));
        // Plants, 10 a page unless pageCount says otherwise.
        server.api("1110", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject plant : plants) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", plant.get("id").getAsInt());
                row.put("plantName", plant.get("plantName").getAsString());
                row.put("plantImageUrl", state.item(PLANT, plant.get("id").getAsString()).image);
                row.put("seaso", plant.get("season").getAsString());
                rows.add(row);
            }
            return StubServer.page(rows, req, 10);
        });
        server.api("1215", req -> {
            for (JsonObject plant : plants) {
                if (plant.get("id").getAsString().equals(req.param("id"))) {
                    state.viewed(req, PLANT, req.param("id"));
                    return plant;
                }
            }
            throw new Fail("植物不存在");
        });
    }

    /** The detail record of the item the request names (contentType -1: any), counted as viewed. */
    private static JsonObject viewed(ServerState state, Req req, int type, int contentType) throws Fail {
        String id = req.param("id");
        Item item = state.item(type, id == null ? "" : id);
        JsonObject detail = item == null ? null : detail(state, type, id);
        if (detail == null || (contentType >= 0 && item.contentType != contentType)) {
            throw new Fail("内容不存在");
        }
        synchronized (state) {
            item.viewCount++;
        }
        state.viewed(req, type, id);
        return detail;
    }

    /** The fields every detail answer has: the catalogue's, the counts and the user's collect flag. */
    private static Map<String, Object> common(ServerState state, Req req, JsonObject detail) {
        Item item = state.item(detail.get("type").getAsInt(), detail.get("id").getAsString());
        User user = state.userByAuthKey(req.param("authKey"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", item.id);
        answer.put("type", item.type);
        answer.put("contentType", item.contentType);
        answer.put("name", item.name);
        answer.put("desc", item.desc);
        answer.put("image", item.image);
        answer.put("url", detail.has("url") ? detail.get("url").getAsString() : "");
        answer.put("time", detail.has("time") ? detail.get("time").getAsString() : "");
        answer.put("viewCount", item.viewCount);
        answer.put("commentCount", SocialApi.countComments(state, item.type, item.id));
        answer.put("collect", user != null && state.mark(state.favourites, user, item.type, item.id) != null ? 1 : 0);
        return answer;
    }

    private static Map<String, Object> video(ServerState state, Req req, JsonObject video, String... fields) {
        Map<String, Object> answer = common(state, req, video);
        copy(video, answer, "pathlist", "unitInfo", "creatorInfo");
        copy(video, answer, fields);
        return answer;
    }

    /** The other seed videos of the same type, paged (the screen asks for 2). */
    private static Object recommend(ServerState state, Req req, int type, String... fields) throws Fail {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : seedRows(type == 1 ? "videos" : "resVideos")) {
            JsonObject video = element.getAsJsonObject();
            String id = video.get("id").getAsString();
            if (id.equals(req.param("id"))) {
                continue;
            }
            Map<String, Object> row = common(state, req, video);
            row.remove("collect");
            row.put("id", Integer.parseInt(id));
            copy(video, row, "pathlist");
            copy(video, row, fields);
            rows.add(row);
        }
        return StubServer.page(rows, req, 2);
    }

    private static void copy(JsonObject from, Map<String, Object> to, String... fields) {
        for (String field : fields) {
            to.put(field, from.get(field));
        }
    }

    private static String firstImage(JsonObject row) {
        JsonArray images = row.getAsJsonArray("image");
        return images == null || images.size() == 0 ? "" : images.get(0).getAsString();
    }
}
