/*
 * Part of the server stand-in (see StubServer): what users do to items, shared by all areas:
 * comments (1041 lists, 1042 add / delete / reply), favourites (1011, 1012), follows (1016),
 * share records (1017, 1018) and viewing history (1013, 1014).
 */
package com.ixrozo.wda.stub;

import com.ixrozo.wda.stub.ServerState.Comment;
import com.ixrozo.wda.stub.ServerState.Item;
import com.ixrozo.wda.stub.ServerState.Mark;
import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;
import com.ixrozo.wda.stub.StubServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SocialApi {

    private SocialApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state;
        server.api("1041", req -> comments(state, req));
        server.api("1042", req -> {
            User user = state.requireUser(req);
            int actionType = req.intParam("actionType", -1);
            synchronized (state) {
                if (actionType == 0) {
                    Comment comment = findComment(state, req.intParam("id", 0));
                    if (comment == null || comment.userId != user.id) {
                        throw new Fail("评论不存在");
                    }
                    state.comments.remove(comment);
                    return null;
                }
                String text = req.param("text");
                if (text == null || text.trim().isEmpty()) {
                    throw new Fail("评论内容不能为空");
                }
                Comment comment = new Comment();
                comment.id = state.nextId();
                comment.userId = user.id;
                comment.text = text;
                comment.time = ServerState.now();
                if (actionType == 2) {
                    Comment answered = findComment(state, req.intParam("id", 0));
                    if (answered == null) {
                        throw new Fail("评论不存在");
                    }
                    comment.replyTo = answered.id;
                    comment.type = answered.type;
                    comment.refId = answered.refId;
                } else if (actionType == 1) {
                    comment.type = req.intParam("type", 0);
                    comment.refId = req.param("id");
                    comment.title = req.param("title");
                } else {
                    throw new Fail("actionType错误");
                }
                state.comments.add(comment);
                return null;
            }
        });
        server.api("1011", req -> markList(state, req, state.favourites));
        server.api("1012", req -> toggle(state, req, state.favourites, "收藏"));
        server.api("1016", req -> toggle(state, req, state.follows, "关注"));
        server.api("1013", req -> markList(state, req, state.history));
        server.api("1014", req -> {
            User user = state.requireUser(req);
            synchronized (state) {
                state.history.removeIf(mark -> mark.userId == user.id);
            }
            return null;
        });
        server.api("1017", req -> markList(state, req, state.shares));
        server.api("1018", req -> {
            User user = state.requireUser(req);
            int type = req.intParam("type", 0);
            synchronized (state) {
                if (req.intParam("actionType", 1) == 0) {
                    if (!state.shares.removeIf(mark -> mark.userId == user.id
                            && String.valueOf(mark.id).equals(req.param("id")))) {
                        throw new Fail("分享记录不存在");
                    }
                    return null;
                }
                Mark mark = state.addMark(state.shares, user, type, req.param("id"));
                mark.platType = req.param("platType");
                mark.url = req.param("url");
            }
            return null;
        });
    }

    /** actionType 2: the item's comments; 1: the user's own; 3: the others' on the user's items and comments. */
    private static Object comments(ServerState state, Req req) throws Fail {
        int actionType = req.intParam("actionType", 2);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (state) {
            User user = actionType == 2 ? state.userByAuthKey(req.param("authKey")) : state.requireUser(req);
            for (int i = state.comments.size() - 1; i >= 0; i--) {
                Comment comment = state.comments.get(i);
                boolean wanted;
                if (actionType == 2) {
                    wanted = comment.type == req.intParam("type", 0) && comment.refId.equals(req.param("id"));
                } else if (actionType == 1) {
                    wanted = comment.userId == user.id;
                } else {
                    Comment answered = findComment(state, comment.replyTo);
                    Item item = state.item(comment.type, comment.refId);
                    wanted = comment.userId != user.id && ((answered != null && answered.userId == user.id)
                            || (item != null && item.ownerId == user.id));
                }
                if (wanted) {
                    rows.add(commentRow(state, comment));
                }
            }
        }
        return StubServer.page(rows, req, 20);
    }

    private static Map<String, Object> commentRow(ServerState state, Comment comment) {
        Map<String, Object> row = new LinkedHashMap<>();
        Item item = state.item(comment.type, comment.refId);
        row.put("id", comment.id);
        row.put("text", comment.text);
        row.put("refId", comment.refId);
        row.put("name", item != null ? item.name : comment.title);
        row.put("type", comment.type);
        row.put("contentType", item != null ? item.contentType : 0);
        row.put("time", comment.time);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        for (User user : state.users) {
            if (user.id == comment.userId) {
                userInfo.put("id", user.id);
                userInfo.put("nickname", user.nickname);
                userInfo.put("headImg", user.headImg);
            }
        }
        row.put("userInfo", userInfo);
        return row;
    }

    private static Comment findComment(ServerState state, int id) {
        for (Comment comment : state.comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        return null;
    }

    /** actionType 1 adds the mark, 0 removes it. */
    private static Object toggle(ServerState state, Req req, List<Mark> marks, String what) throws Fail {
        User user = state.requireUser(req);
        int type = req.intParam("type", 0);
        String id = req.param("id");
        synchronized (state) {
            Mark old = state.mark(marks, user, type, id);
            if (req.intParam("actionType", 1) == 1) {
                if (old != null) {
                    throw new Fail("已" + what);
                }
                state.addMark(marks, user, type, id);
            } else {
                if (old == null) {
                    throw new Fail("未" + what);
                }
                marks.remove(old);
            }
        }
        return null;
    }

    /** The user's marks, newest first, as the Me lists show them. */
    private static Object markList(ServerState state, Req req, List<Mark> marks) throws Fail {
        User user = state.requireUser(req);
        List<Map<String, Object>> rows = new ArrayList<>();
        synchronized (state) {
            List<Mark> mine = new ArrayList<>();
            for (Mark mark : marks) {
                if (mark.userId == user.id) {
                    mine.add(mark);
                }
            }
            Collections.reverse(mine);
            for (Mark mark : mine) {
                Item item = state.item(mark.type, mark.refId);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", mark.id);
                row.put("type", mark.type);
                row.put("contentType", item != null ? item.contentType : 0);
                row.put("refId", mark.refId);
                row.put("bigId", item != null ? item.bigId : 0);
                row.put("name", item != null ? item.name : "");
                row.put("desc", item != null ? item.desc : "");
                row.put("image", item != null ? item.image : "");
                row.put("viewCount", item != null ? item.viewCount : 0);
                row.put("commentCount", countComments(state, mark.type, mark.refId));
                row.put("time", mark.time);
                row.put("platType", mark.platType);
                row.put("url", mark.url);
                rows.add(row);
            }
        }
        return StubServer.page(rows, req, 20);
    }

    static int countComments(ServerState state, int type, String refId) {
        int count = 0;
        for (Comment comment : state.comments) {
            if (comment.type == type && refId.equals(comment.refId)) {
                count++;
            }
        }
        return count;
    }
}
