/*
 * Part of the server stand-in (see StubServer): full-text search over the item catalogue (1197)
 * and the feedback the settings screen sends to the feedback host (1048).
 */
package com.ixrozo.wda.stub;

import com.ixrozo.wda.stub.ServerState.Item;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;
import com.ixrozo.wda.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class SearchApi {

    private static final Map<StubServer, SearchApi> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    /** The item types of the result tabs; "all" (0) searches these. */
    private static final List<Integer> TAB_TYPES = Arrays.asList(1, 3, 6, 4);

    /** Feedback received, oldest first. */
    public final List<Feedback> feedback = Collections.synchronizedList(new ArrayList<>());

    private SearchApi() {
    }

    /** This area's records on a running server. */
    public static SearchApi of(StubServer server) {
        return BY_SERVER.get(server);
    }

    public static final class Feedback {
        /** The sender, or 0 when not signed in. */
        public int userId;
        public String title;
        public String text;
        public String email;
        public String time;
    }

    static void register(StubServer server) {
        SearchApi api = new SearchApi();
        BY_SERVER.put(server, api);
        ServerState state = server.state;
        server.api("1197", req -> search(state, req));
        server.api("1048", req -> {
            Feedback feedback = new Feedback();
            feedback.title = req.param("title");
            feedback.text = req.param("text");
            feedback.email = req.param("email");
            if (isBlank(feedback.title) || isBlank(feedback.text) || isBlank(feedback.email)) {
                throw new Fail("反馈内容不完整");
            }
            User user = state.userByAuthKey(req.param("authKey"));
            feedback.userId = user != null ? user.id : 0;
            feedback.time = ServerState.now();
            api.feedback.add(feedback);
            return null;
        });
    }

    /** Items of the type whose name or description holds every word of q. */
    private static Object search(ServerState state, Req req) throws Fail {
        int type = req.intParam("type", 0);
        String q = req.param("q");
        if (isBlank(q)) {
            throw new Fail("请输入搜索内容");
        }
        String[] words = q.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (state) {
            for (Item item : state.items.values()) {
                if (type == 0 ? !TAB_TYPES.contains(item.type) : item.type != type) {
                    continue;
                }
                String text = (item.name + " " + (item.desc == null ? "" : item.desc)).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    all &= text.contains(word);
                }
                if (!all) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", item.id);
                row.put("type", item.type);
                row.put("contentType", item.contentType);
                row.put("bigId", item.bigId);
                row.put("name", item.name);
                row.put("desc", item.desc);
                row.put("image", item.image);
                row.put("viewCount", item.viewCount);
                row.put("commentCount", SocialApi.countComments(state, item.type, item.id));
                rows.add(row);
            }
        }
        return StubServer.page(rows, req, 20);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
