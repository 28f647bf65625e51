/*
 * Part of the server stand-in (see StubServer): the contest works (seed works.json): the works list
 * of the home tab with its banner and a search by name (1270), votes (1283: a user votes for a work
 * once a day, and at most DAILY_LIMIT times a day), and the comments on a work (1293 lists, 1289 adds).
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class VoteApi {

    public static final int DAILY_LIMIT = 3;
    public static final String LIMIT_REACHED = "您今天投票次数已满";
    private static final Map<StubServer, VoteApi> APIS = new WeakHashMap<>();

    private final JsonObject seed = ServerState.seed("works.json").getAsJsonObject();
    private final Map<Integer, JsonObject> works = new LinkedHashMap<>();
    /** Votes as "userId:workId:date". */
    private final List<String> votes = new ArrayList<>();
    /** Comments, newest last, in the fields of the app's comment rows. */
    private final List<Map<String, Object>> comments = new ArrayList<>();

    private VoteApi() {
        for (JsonElement work : seed.getAsJsonArray("works")) {
            works.put(work.getAsJsonObject().get("id").getAsInt(), work.getAsJsonObject());
        }
    }

    public static synchronized VoteApi of(StubServer server) {
        return APIS.get(server);
    }

    static void register(StubServer server) {
        ServerState state = server.state;
        VoteApi api = new VoteApi();
        synchronized (VoteApi.class) {
            APIS.put(server, api);
        }
        // The works whose name holds workName (all without it), with the caller's vote of today.
        server.api("1270", req -> {
            User user = state.userByAuthKey(req.param("authKey"));
            String name = req.param("workName");
            List<JsonObject> list = new ArrayList<>();
            synchronized (api) {
                for (JsonObject seedWork : api.works.values()) {
                    if (name == null || seedWork.get("workName").getAsString().contains(name)) {
                        JsonObject work = seedWork.deepCopy();
                        work.addProperty("state", user != null && api.votes.contains(vote(user, work)) ? 1 : 0);
                        list.add(work);
                    }
                }
            }
            Map<String, Object> head = new LinkedHashMap<>();
            head.put("banner", api.seed.get("banner"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("head", head);
            // A search with no match is an empty first page; an empty plain list is no data.
            answer.put("list", name != null && list.isEmpty() ? list : StubServer.page(list, req, 6));
            return answer;
        });
        server.api("1283", req -> {
            User user = state.requireUser(req);
            JsonObject work = api.work(req.intParam("workId", 0));
            String today = ":" + LocalDate.now();
            synchronized (api) {
                long mine = api.votes.stream().filter(v -> v.startsWith(user.id + ":") && v.endsWith(today)).count();
                if (mine >= DAILY_LIMIT || api.votes.contains(vote(user, work))) {
                    throw new Fail(LIMIT_REACHED);
                }
                api.votes.add(vote(user, work));
                work.addProperty("votesNum", work.get("votesNum").getAsInt() + 1);
            }
            return null;
        });
        server.api("1293", req -> {
            int workId = api.work(req.intParam("workId", 0)).get("id").getAsInt();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (api) {
                for (int i = api.comments.size() - 1; i >= 0; i--) {
                    if ((int) api.comments.get(i).get("workId") == workId) {
                        list.add(api.comments.get(i));
                    }
                }
            }
            if (list.isEmpty()) {
                throw new Fail(StubServer.NO_DATA, "暂无评论");
            }
            return list;
        });
        server.api("1289", req -> {
            User user = state.requireUser(req);
            JsonObject work = api.work(req.intParam("workId", 0));
            String text = req.param("comment");
            if (text == null || text.trim().isEmpty()) {
                throw new Fail("评论内容不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", state.nextId());
            comment.put("workId", work.get("id").getAsInt());
            comment.put("baseId", user.id);
            comment.put("nickName", user.nickname);
            comment.put("headImg", user.headImg);
            comment.put("comment", text);
            comment.put("createTime", System.currentTimeMillis());
            synchronized (api) {
                api.comments.add(comment);
            }
            return null;
        });
    }

    private static String vote(User user, JsonObject work) {
        return user.id + ":" + work.get("id").getAsInt() + ":" + LocalDate.now();
    }

    private synchronized JsonObject work(int id) throws Fail {
        JsonObject work = works.get(id);
        if (work == null) {
            throw new Fail("作品不存在");
        }
        return work;
    }
}
