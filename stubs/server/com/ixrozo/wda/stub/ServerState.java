/*
 * Part of the server stand-in (see StubServer): its records, kept in memory for the life of the
 * server, and the seed content read from the data files in server-data/. Records that several
 * areas share live here (users, the item catalogue, comments, favourites, follows, shares,
 * viewing history); an area's own records live in its Api class.
 */
package com.ixrozo.wda.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class ServerState {

    public static final String NOT_LOGIN = "MSG_21002F";

    /** The newest app version the update check (1402) knows, and its text and file. */
    public int latestVersionCode = 1;
    public String latestVersionText = "";
    public String latestVersionUrl = "";

    public final List<User> users = new ArrayList<>();
    /** Every item that can be opened, favourited, commented or shared, by {@link #key}. */
    public final Map<String, Item> items = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    /** Favourites (1012), follows (1016), shares (1018) and viewing history, newest last. */
    public final List<Mark> favourites = new ArrayList<>();
    public final List<Mark> follows = new ArrayList<>();
    public final List<Mark> shares = new ArrayList<>();
    public final List<Mark> history = new ArrayList<>();
    private int nextId = 1000;

    public synchronized int nextId() {
        return ++nextId;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String key(int type, String id) {
        return type + ":" + id;
    }

    /** A user of the app's account service. */
    public static class User {
        public int id;
        public String username;
        public String mobile;
        public String password;
        public String nickname;
        public String email;
        public String headImg;
        public int sex;
        public String birthday;
        public int utype;
        public int idenStatus;
        public int volunteer;
        public String openId;
        public String unionId;
        public String authKey;
    }

    /** Creates a user and signs it in: its auth key is returned in {@link User#authKey}. */
    public synchronized User addUser(String username, String mobile, String password) {
        User user = new User();
        user.id = nextId();
        user.username = username;
        user.mobile = mobile;
        user.password = password;
        user.nickname = username;
        user.email = "";
        user.headImg = "";
        user.birthday = "";
        signIn(user);
        users.add(user);
        return user;
    }

    public synchronized String signIn(User user) {
        user.authKey = UUID.randomUUID().toString().replace("-", "");
        return user.authKey;
    }

    public synchronized User userByAuthKey(String authKey) {
        for (User user : users) {
            if (authKey != null && !authKey.isEmpty() && authKey.equals(user.authKey)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose auth key the request carries; else the call fails as not logged in. */
    public User requireUser(StubServer.Req req) throws StubServer.Fail {
        User user = userByAuthKey(req.param("authKey"));
        if (user == null) {
            throw new StubServer.Fail(NOT_LOGIN, "请先登录");
        }
        return user;
    }

    /** An item of the catalogue, as the Me lists show it. */
    public static class Item {
        public int type;
        public int contentType;
        public String id;
        public int bigId;
        public String name;
        public String desc;
        public String image;
        public long viewCount;
        /** The user who uploaded it, or 0. */
        public int ownerId;

        public Item(int type, int contentType, String id, String name, String image) {
            this.type = type;
            this.contentType = contentType;
            this.id = id;
            this.name = name;
            this.image = image;
        }
    }

    public synchronized Item addItem(Item item) {
        items.put(key(item.type, item.id), item);
        return item;
    }

    public synchronized Item item(int type, String id) {
        return items.get(key(type, id));
    }

    /** A comment on an item; {@code replyTo} is the comment it answers, or 0. */
    public static class Comment {
        public int id;
        public int userId;
        public int type;
        public String refId;
        public String title;
        public String text;
        public String time;
        public int replyTo;
    }

    /** A user's mark on an item: a favourite, follow, share (with its platform and url) or view. */
    public static class Mark {
        public int id;
        public int userId;
        public int type;
        public String refId;
        public String platType;
        public String url;
        public String time;
    }

    public synchronized Mark mark(List<Mark> marks, User user, int type, String refId) {
        for (Mark mark : marks) {
            if (mark.userId == user.id && mark.type == type && mark.refId.equals(refId)) {
                return mark;
            }
        }
        return null;
    }

    public synchronized Mark addMark(List<Mark> marks, User user, int type, String refId) {
        Mark mark = new Mark();
        mark.id = nextId();
        mark.userId = user.id;
        mark.type = type;
        mark.refId = refId;
        mark.time = now();
        marks.add(mark);
        return mark;
    }

    /** Records that the user (if signed in) opened an item: the detail calls call this. */
    public synchronized void viewed(StubServer.Req req, int type, String refId) {
        User user = userByAuthKey(req.param("authKey"));
        if (user != null) {
            Mark old = mark(history, user, type, refId);
            if (old != null) {
                history.remove(old);
            }
            addMark(history, user, type, refId);
        }
    }

    /** A seed data file, parsed. */
    public static JsonElement seed(String name) {
        try (InputStream in = ServerState.class.getResourceAsStream("/server-data/" + name)) {
            if (in == null) {
                throw new IllegalStateException("no seed file " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
