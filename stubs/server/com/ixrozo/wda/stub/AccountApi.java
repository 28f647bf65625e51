/*
 * Part of the server stand-in (see StubServer): the account service, namely SMS codes (1007),
 * register (1001), password and phone login (1002), profile changes (1003), WeChat login (1004),
 * logout (1005) and password change (1006), and the image upload hosts (streamupload.svl,
 * imagebase64upload.svl) that store a Base64 image and answer its URL.
 */
package com.ixrozo.wda.stub;

import com.ixrozo.wda.stub.ServerState.User;
import com.ixrozo.wda.stub.StubServer.Fail;
import com.ixrozo.wda.stub.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * register builds one AccountApi per server, keeps it in a weak map that sentCode reads, and binds
 * its handlers to the api numbers and upload paths. sms stores a six-digit code under
 * "type:mobile", replacing any earlier one. Register, code login, mobile binding and password
 * change each remove the code of their own type (1, 4, 3, 2) and fail without it, so a code works
 * once. The codes map is only read or changed under the ServerState lock. upload accepts bytes
 * that begin like a JPEG or PNG and serves them at a new /files path on the request's host.
 */
public final class AccountApi {

    private static final Map<StubServer, AccountApi> APIS = new java.util.WeakHashMap<>();
    private static final String MOBILE = "1[3-9]\\d{9}";

    private final StubServer server;
    private final ServerState state;
    /** The codes sent by SMS, by "type:mobile"; the call that a code allows spends it. */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private AccountApi(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(StubServer server) {
        AccountApi api = new AccountApi(server);
        synchronized (APIS) {
            APIS.put(server, api);
        }
        server.api("1007", api::sms);
        server.api("1001", api::register);
        server.api("1002", api::login);
        server.api("1003", api::change);
        server.api("1004", api::oauthLogin);
        server.api("1005", req -> {
            api.state.requireUser(req).authKey = null;
            return null;
        });
        server.api("1006", api::changePassword);
        for (String host : new String[]{"www.upload-host.example", "www.scenic-guide.example"}) {
            server.host(host + "/streamupload.svl", req -> api.upload(req, true));
            server.host(host + "/imagebase64upload.svl", req -> api.upload(req, false));
        }
    }

    /** The last SMS code the server sent to a mobile for a type (what the user reads on the phone). */
    public static String sentCode(StubServer server, int type, String mobile) {
        AccountApi api;
        synchronized (APIS) {
            api = APIS.get(server);
        }
        synchronized (api.state) {
            return api.codes.get(type + ":" + mobile);
        }
    }

    /** type 1 register, 2 forgot or change password, 3 bind phone, 4 phone login, 6 contest contact; the code is returned too. */
    private Object sms(Req req) throws Fail {
        String mobile = String.valueOf(req.param("mobile"));
        int type = req.intParam("type", 0);
        if (!mobile.matches(MOBILE)) {
            throw new Fail("手机号格式不正确");
        }
        if (!md5(mobile).equalsIgnoreCase(String.valueOf(req.param("sign")))) {
            throw new Fail("签名错误");
        }
        if (type < 1 || type > 4 && type != 6) {
            throw new Fail("短信类型错误");
        }
        synchronized (state) {
            User owner = byMobile(mobile);
            if ((type == 1 || type == 3) && owner != null) {
                throw new Fail(type == 1 ? "该手机号已注册" : "该手机号已被绑定");
            }
            if ((type == 2 || type == 4) && owner == null) {
                throw new Fail("该手机号未注册");
            }
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            codes.put(type + ":" + mobile, code);
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("mobile", mobile);
            sms.put("status", "1");
            sms.put("verify", code);
            return sms;
        }
    }

    private Object register(Req req) throws Fail {
        String mobile = String.valueOf(req.param("account"));
        String pwd = req.param("pwd");
        synchronized (state) {
            if (byMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            if (pwd == null || pwd.length() < 6) {
                throw new Fail("密码至少6位");
            }
            spendCode(1, mobile);
            return account(state.addUser(mobile, mobile, pwd));
        }
    }

    /** loginType 1: account (user name or mobile) and password; 2: a mobile that was just sent a code. */
    private Object login(Req req) throws Fail {
        String account = String.valueOf(req.param("account"));
        synchronized (state) {
            User user = byMobile(account);
            if (req.intParam("loginType", 0) == 2) {
                spendCode(4, account);
                if (user == null) {
                    throw new Fail("该手机号未注册");
                }
            } else {
                for (User u : state.users) {
                    if (user == null && account.equals(u.username)) {
                        user = u;
                    }
                }
                if (user == null || user.password == null || !user.password.equals(req.param("pwd"))) {
                    throw new Fail("用户名或密码错误");
                }
            }
            state.signIn(user);
            return account(user);
        }
    }

    /** Finds the WeChat user by openId or unionId, or registers it. */
    private Object oauthLogin(Req req) throws Fail {
        String openId = req.param("openId");
        String unionId = req.param("oldId");
        if (openId == null || openId.isEmpty()) {
            throw new Fail("授权信息不完整");
        }
        synchronized (state) {
            User user = null;
            for (User u : state.users) {
                if (openId.equals(u.openId) || (unionId != null && !unionId.isEmpty() && unionId.equals(u.unionId))) {
                    user = u;
                }
            }
            if (user == null) {
                user = state.addUser("wx_" + openId, null, null);
                user.nickname = req.param("nickname");
                user.headImg = req.param("headImg");
            }
            user.openId = openId;
            user.unionId = unionId;
            state.signIn(user);
            return account(user);
        }
    }

    /** Changes the one profile field sent; a mobile must have been sent a binding code. */
    private Object change(Req req) throws Fail {
        User user = state.requireUser(req);
        synchronized (state) {
            if (req.param("nickname") != null) {
                if (req.param("nickname").trim().isEmpty()) {
                    throw new Fail("昵称不能为空");
                }
                user.nickname = req.param("nickname");
            } else if (req.param("email") != null) {
                if (!req.param("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Fail("邮箱格式不正确");
                }
                user.email = req.param("email");
            } else if (req.param("sex") != null) {
                int sex = req.intParam("sex", -1);
                if (sex < 0 || sex > 2) {
                    throw new Fail("性别错误");
                }
                user.sex = sex;
            } else if (req.param("birthday") != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                format.setLenient(false);
                try {
                    format.parse(req.param("birthday"));
                } catch (ParseException e) {
                    throw new Fail("生日格式不正确");
                }
                user.birthday = req.param("birthday");
            } else if (req.param("mobile") != null) {
                String mobile = req.param("mobile");
                User owner = byMobile(mobile);
                if (owner != null && owner != user) {
                    throw new Fail("该手机号已被绑定");
                }
                spendCode(3, mobile);
                user.mobile = mobile;
            } else {
                throw new Fail("没有要修改的信息");
            }
            return null;
        }
    }

    /** actionType 1: forgotten password of a mobile; 2: the signed-in user's, by the user's own mobile. */
    private Object changePassword(Req req) throws Fail {
        String mobile = String.valueOf(req.param("mobile"));
        String pwd = req.param("pwd");
        User user;
        if (req.intParam("actionType", 1) == 2) {
            user = state.requireUser(req);
            if (!mobile.equals(user.mobile)) {
                throw new Fail("手机号与当前账号不符");
            }
            String orgPwd = req.param("orgPwd");
            if (orgPwd != null && !orgPwd.isEmpty() && !orgPwd.equals(user.password)) {
                throw new Fail("原密码错误");
            }
        } else {
            user = byMobile(mobile);
            if (user == null) {
                throw new Fail("该手机号未注册");
            }
        }
        synchronized (state) {
            if (pwd == null || pwd.length() < 6) {
                throw new Fail("密码至少6位");
            }
            spendCode(2, mobile);
            user.password = pwd;
        }
        return null;
    }

    /** Stores a Base64 image (form field img); an avatar upload also makes it the user's avatar. */
    private StubServer.Raw upload(Req req, boolean avatar) {
        User user = state.userByAuthKey(req.param("authKey"));
        Map<String, Object> answer = new LinkedHashMap<>();
        byte[] image = null;
        try {
            image = Base64.getMimeDecoder().decode(String.valueOf(req.param("img")));
        } catch (IllegalArgumentException ignored) {
            // not Base64: refused below
        }
        if (user == null) {
            answer.put("state", "UNLOGIN");
        } else if (image == null || image.length < 4 || !(image[0] == (byte) 0xFF && image[1] == (byte) 0xD8
                || image[0] == (byte) 0x89 && image[1] == 'P')) {
            answer.put("state", "UNABLE_UPLOAD"); // not a JPEG or PNG
        } else {
            final byte[] bytes = image;
            boolean png = bytes[0] == (byte) 0x89;
            String path = "/files/acc_" + state.nextId() + (png ? ".png" : ".jpg");
            server.host(req.host + path, r -> new StubServer.Raw(200, png ? "image/png" : "image/jpeg", bytes));
            String url = "http://" + req.host + path;
            if (avatar) {
                synchronized (state) {
                    user.headImg = url;
                }
            }
            answer.put("state", "SUCCESS");
            answer.put("url", url);
        }
        return StubServer.Raw.text(200, "application/json;charset=utf-8", StubServer.GSON.toJson(answer));
    }

    private void spendCode(int type, String mobile) throws Fail {
        if (codes.remove(type + ":" + mobile) == null) {
            throw new Fail("请先获取短信验证码");
        }
    }

    private User byMobile(String mobile) {
        for (User user : state.users) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The login answer: the auth key and the profile. */
    private static Map<String, Object> account(User user) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("authKey", user.authKey);
        model.put("username", user.username);
        model.put("nickname", user.nickname);
        model.put("mobile", user.mobile);
        model.put("email", user.email);
        model.put("headImg", user.headImg);
        model.put("sex", user.sex);
        model.put("birthday", user.birthday);
        model.put("utype", user.utype);
        model.put("idenStatus", user.idenStatus);
        model.put("volunteer", user.volunteer);
        return model;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
