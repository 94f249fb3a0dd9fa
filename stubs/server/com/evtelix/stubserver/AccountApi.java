/*
 * Stand-in for the app's backend (stubs/server): accounts — phone captcha (a random 6-digit
 * code per phone, printed and kept; five wrong tries or five minutes void it) and login, one-tap
 * login (token "onelogin-<digits>"), profile and questionnaire tags, avatar, log out (signOut)
 * and delete account (logOut) — plus version, dialling codes, uploads, bug reports, device
 * activation, the WeChat business card and the activation code, which it refuses every time.
 */
package com.evtelix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.evtelix.stubserver.StubServer.body;
import static com.evtelix.stubserver.StubServer.fail;
import static com.evtelix.stubserver.StubServer.m;
import static com.evtelix.stubserver.StubServer.msg;
import static com.evtelix.stubserver.StubServer.ok;

final class AccountApi {
    private static final long CAPTCHA_LIFE_MS = 5 * 60 * 1000;
    private static final int MAX_TRIES = 5;

    static void register(StubServer s) {
        State st = s.state;
        Data d = s.data;

        s.route("appindex/sendLoginCaptcha", r -> {
            String phone = r.need("mobile");
            if (!phone.matches("\\d{6,15}")) throw fail(250, "请输入正确的手机号");
            int digits = 6;
            String code = String.valueOf((int) Math.pow(10, digits - 1) + State.RANDOM.nextInt(9 * (int) Math.pow(10, digits - 1)));
            st.captchas.put(phone, new Object[]{code, System.currentTimeMillis() + CAPTCHA_LIFE_MS, 0});
            st.lastCaptcha.put(phone, code);
            System.out.println("[stub-server] SMS captcha for " + phone + ": " + code);
            return body(200, "验证码已发送", m("mobile", phone, "codeType", r.s("codeType", "")));
        });

        s.route("appindex/userLogin", r -> {
            String phone = r.need("mobile"), captcha = r.s("captcha", "");
            Object[] sent = st.captchas.get(phone);
            if (sent == null || (long) sent[1] < System.currentTimeMillis()) throw fail(500, "请先获取验证码");
            if (!sent[0].equals(captcha)) {
                sent[2] = (int) sent[2] + 1;
                if ((int) sent[2] < MAX_TRIES) throw fail(500, "验证码错误");
                st.captchas.remove(phone);
                throw fail(500, "验证码错误次数过多，请重新获取");
            }
            st.captchas.remove(phone);
            return login(st, phone, r);
        });

        s.route("appindex/phoneLogin", r -> {
            String token = r.s("token", "");
            if (!token.matches("onelogin-\\d{6,15}") || r.s("process_id", "").isEmpty() || r.s("authcode", "").isEmpty())
                throw fail(500, "一键登录校验失败，请使用验证码登录");
            return login(st, token.substring("onelogin-".length()), r);
        });

        s.route("api/user/get", r -> {
            // No token at all: the guest record the Mine tab shows (userId -1). An unknown token: 501.
            if (r.token().isEmpty())
                return ok(m("userId", -1, "name", "游客", "avatar", "", "sex", 0, "identityTagId", 0, "isNew", "0",
                        "numberOfLearned", 0, "toBeReviewed", 0, "studyDays", 0, "likeNum", 0, "collectNum", 0, "messageNum", 0, "daySign", 0));
            return ok(userInfo(s.user(r)));
        });

        s.route("api/user/update", r -> {
            State.User u = s.user(r);
            JsonObject j = r.json();
            if (j.has("name")) {
                String name = r.s("name", "");
                if (name.length() > 16) throw fail(500, "昵称不能超过16个字");
                if (!name.isEmpty()) u.name = name;
            }
            if (j.has("avatar") && !r.s("avatar", "").isEmpty()) u.avatar = r.s("avatar", "");
            if (j.has("sex")) u.sex = r.i("sex", u.sex);
            for (JsonObject g : d.objs("userTags")) {
                String group = Data.str(g, "groupTag");
                if (r.s(group, null) == null) continue;
                int id = r.i(group, 0);
                boolean known = false;
                for (JsonElement o : g.getAsJsonArray("options")) known |= o.getAsJsonArray().get(0).getAsInt() == id;
                if (!known) throw fail(500, "标签不存在: " + group + "=" + id);
                if (group.equals("identityTagId")) u.identityTagId = id;
                if (group.equals("japaneseTagId")) u.japaneseTagId = id;
                if (group.equals("purposeTagId")) u.purposeTagId = id;
                u.isNew = 0;
            }
            return body(200, "保存成功", m("msg", "保存成功"));
        });

        s.route("api/user/updateAvatar", r -> {
            State.User u = s.user(r);
            u.avatar = s.keep(r.file("avatarfile"), u, "avatar");
            return body(200, u.avatar, m("msg", u.avatar));
        });

        s.route("api/user/logOut", r -> {
            st.delete(s.user(r));
            return body(200, "账号已注销", m("msg", "账号已注销"));
        });

        s.route("api/user/signOut", r -> {
            State.User u = s.user(r);
            st.tokens.remove(r.token());
            return body(200, "已退出登录", m("msg", "已退出登录", "userId", u.id));
        });

        s.route("appindex/thyLogin", r -> {
            State.User u = s.user(r);
            return ok(m("token", "thy-" + st.newToken(u), "userId", u.id));
        });

        s.route("api/userTag/list", r -> {
            List<Object> list = new ArrayList<>();
            int sort = 0;
            for (JsonObject q : d.objs("userTags")) {
                List<Object> options = new ArrayList<>();
                for (JsonElement o : q.getAsJsonArray("options")) {
                    var a = o.getAsJsonArray();
                    options.add(m("id", a.get(0).getAsInt(), "tagName", a.get(1).getAsString(), "tagLedger", a.get(2).getAsString(),
                            "groupTag", Data.str(q, "groupTag"), "problem", Data.str(q, "problem"), "title", Data.str(q, "title"),
                            "img", d.media("tag/option-" + a.get(0).getAsInt() + ".png"), "sort", options.size() + 1, "status", 1, "createTime", "2024-01-01 00:00:00"));
                }
                list.add(m("problem", Data.str(q, "problem"), "title", Data.str(q, "title"), "sort", ++sort, "list", options));
            }
            return ok(list);
        });

        s.route("api/internationalCode/list", r -> ok(d.arr("internationalCodes")));
        s.route("appindex/version/get", r -> ok(d.obj("version")));

        s.route("oss/upload", r -> {
            String url = s.keep(r.file("file"), s.userOpt(r), "upload");
            return body(200, url, url);
        });

        s.route("api/bugRecord/save", r -> {
            String text = r.s("text", "");
            if (text.isEmpty()) throw fail(500, "请填写问题描述");
            StubServer.Part f = r.file("file");
            s.record(r, "bugRecord", "text", text, "jx", r.s("jx", ""), "file", f == null ? "" : s.keep(f, s.userOpt(r), "feedback"));
            return body(200, "感谢反馈", m("msg", "感谢反馈"));
        });

        s.route("h5/BusinessScheme/getScheme", r -> {
            JsonObject wx = d.obj("wechat");
            s.record(r, "scheme", "equipmentNo", r.s("equipmentNo", ""), "source", r.s("source", ""));
            Map<String, Object> card = m("id", 1, "name", Data.str(wx, "nickname"), "nickname", Data.str(wx, "nickname"),
                    "wechatnumber", Data.str(wx, "wechatnumber"), "businesscard", Data.str(wx, "businesscard"),
                    "wechatqrcode", Data.str(wx, "wechatqrcode"), "tag", Data.str(wx, "tag"), "cardbindnum", st.count("scheme", 1));
            return body(200, Data.str(wx, "scheme"), m("businessCard", card, "wxTag", Data.str(wx, "tag")));
        });

        for (String path : List.of("appindex/jh", "appindex/appPayments"))
            s.route(path, r -> {
                s.record(r, path, "oaid", r.s("oaid", ""), "imei", r.s("imei", ""), "equipmentNo", r.header("equipmentNo"), "channel", r.header("model"));
                return msg(path.endsWith("jh") ? "激活成功" : "已记录");
            });

        s.route("api/activationCode/exchange", r -> {
            String code = r.s("code", r.s("exchangeCode", ""));
            s.record(r, "exchangeCode", "code", code);
            throw fail(500, code.isEmpty() ? "请输入激活码" : "激活码无效或已被使用");
        });
    }

    /** Finds or creates the user of the phone and answers LoginBean with a new token. */
    private static Map<String, Object> login(State st, String phone, StubServer.Req r) {
        Map.Entry<State.User, Boolean> e = st.userOfPhone(phone);
        State.User u = e.getKey();
        u.activeDays.add(StubServer.today());
        st.record("login", m("userId", u.id, "equipmentNo", r.s("equipmentNo", ""), "oaid", r.s("oaid", "")));
        Map<String, Object> user = userInfo(u);
        user.put("isNew", e.getValue() ? 1 : 0);
        user.put("identityTagId", String.valueOf(u.identityTagId));
        user.put("sex", String.valueOf(u.sex));
        user.put("inside", 0);
        return body(200, "登录成功", m("token", st.newToken(u), "user", user));
    }

    /** UserInfoBean fields, counted from what the user did. */
    static Map<String, Object> userInfo(State.User u) {
        int studied = u.studied().size();
        return m("userId", u.id, "name", u.name, "avatar", u.avatar, "sex", u.sex, "identityTagId", u.identityTagId,
                "isNew", String.valueOf(u.isNew), "numberOfLearned", studied,
                "toBeReviewed", (int) u.studied().stream().filter(id -> !u.reviewed.contains(id)).count(),
                "studyDays", u.activeDays.size(), "likeNum", u.likes.size(), "collectNum", u.collects.size(),
                "messageNum", 0, "daySign", u.signDays.size());
    }
}
