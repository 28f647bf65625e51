/*
 * Part of the server stand-in (see StubServer): the scenic units (seed units.json, catalogue type 3):
 * the unit detail with its live cameras and replays (1213) and its related items (1114): the content
 * of content.json whose unitInfo names the unit, and the plant articles its "plants" list names.
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrozo.wda.stub.ServerState.Item;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UnitApi {

    private final Map<String, JsonObject> units = new LinkedHashMap<>();

    private UnitApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state;
        UnitApi api = new UnitApi();
        for (JsonElement element : ServerState.seed("units.json").getAsJsonArray()) {
            JsonObject unit = element.getAsJsonObject();
            String id = unit.get("id").getAsString();
            api.units.put(id, unit);
            Item item = state.addItem(new Item(3, 0, id, unit.get("name").getAsString(), unit.get("image").getAsString()));
            item.desc = unit.get("desc").getAsString();
            item.viewCount = unit.get("viewCount").getAsLong();
        }
        // The unit as its detail screen reads it, with the caller's follow state; counts as a view.
        server.api("1213", req -> {
            String id = req.param("id");
            JsonObject seed = api.units.get(id);
            if (seed == null) {
                throw new Fail("景点不存在");
            }
            JsonObject unit = seed.deepCopy();
            synchronized (state) {
                Item item = state.item(3, id);
                item.viewCount++;
                unit.addProperty("viewCount", item.viewCount);
                User user = state.userByAuthKey(req.param("authKey"));
                unit.addProperty("follow", user != null && state.mark(state.follows, user, 3, id) != null ? 1 : 0);
                unit.addProperty("commentCount", SocialApi.countComments(state, 3, id));
            }
            state.viewed(req, 3, id);
            return unit;
        });
        // actionType 1: the news tab, 3: the plants tab; first page only in the app.
        server.api("1114", req -> {
            String id = req.param("id");
            JsonObject unit = api.units.get(id);
            if (unit == null) {
                throw new Fail("景点不存在");
            }
            boolean plants = req.intParam("actionType", 1) == 3;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String group : new String[]{"news", "pictures", "videos"}) {
                for (JsonElement element : ContentApi.seedRows(group)) {
                    JsonObject row = element.getAsJsonObject();
                    boolean related = plants ? unit.has("plants") && unit.getAsJsonArray("plants").contains(row.get("id"))
                            : row.has("unitInfo") && id.equals(row.getAsJsonObject("unitInfo").get("unitId").getAsString());
                    if (related) {
                        rows.add(tabRow(state, row));
                    }
                }
            }
            return StubServer.page(rows, req, 20);
        });
    }

    /** A related item in the fields the tab rows read, with its current view count. */
    private static Map<String, Object> tabRow(ServerState state, JsonObject row) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String field : new String[]{"id", "type", "contentType", "name", "desc", "time", "creator"}) {
            answer.put(field, row.get(field));
        }
        answer.put("image", row.getAsJsonArray("image").size() > 0 ? row.getAsJsonArray("image").get(0) : "");
        Item item = state.item(row.get("type").getAsInt(), row.get("id").getAsString());
        answer.put("viewCount", item != null ? item.viewCount : row.get("viewCount").getAsLong());
        return answer;
    }
}
