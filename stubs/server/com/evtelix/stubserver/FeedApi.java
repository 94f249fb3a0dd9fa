/*
 * Stand-in for the app's backend (stubs/server): what the app shows and what users do with it —
 * short videos (likes, collections, "not interested", blocked authors and reports hide videos
 * from that user's lists), the one-vote-per-user contest, banners with click counts, pop-ups, the
 * home page, courses and interest classes, daily sentences with check-ins (the list's msg is "-1"
 * once the user checked in today), listening courses with the user's own recordings, learning
 * materials, design data and the promotion page. "offset" in paged calls is the page number.
 * h5/course/list answers {courseIntroduction: [CourseIntroduction], items: [interest class Item]}.
 */
package com.evtelix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static com.evtelix.stubserver.Data.byId;
import static com.evtelix.stubserver.Data.num;
import static com.evtelix.stubserver.Data.str;
import static com.evtelix.stubserver.StubServer.body;
import static com.evtelix.stubserver.StubServer.fail;
import static com.evtelix.stubserver.StubServer.m;
import static com.evtelix.stubserver.StubServer.msg;
import static com.evtelix.stubserver.StubServer.ok;
import static com.evtelix.stubserver.StubServer.page;

final class FeedApi {
    private final Data d;
    private final State st;

    private FeedApi(StubServer s) {
        d = s.data;
        st = s.state;
    }

    static void register(StubServer s) {
        FeedApi f = new FeedApi(s);
        Data d = s.data;
        State st = s.state;

        // ---- videos
        s.route("appindex/findModule", r -> ok(d.arr("videoModules")));
        s.route("appindex/videoList", r -> {
            State.User u = s.userOpt(r);
            String module = r.s("videoModule", "");
            return ok(page(f.videos(u, module), r.i("offset", 1), r.i("limit", 20)));
        });
        s.route("api/videoDiscovery/giveLike/*", r -> {
            s.user(r).likes.add(f.videoId(r.pathParam));
            return msg("点赞成功");
        });
        s.route("api/videoDiscovery/giveCancelLike/*", r -> {
            s.user(r).likes.remove(f.videoId(r.pathParam));
            return msg("已取消点赞");
        });
        s.route("api/videoCollect/giveCollect", r -> {
            State.User u = s.user(r);
            int id = f.videoId(r.need("id"));
            // The app reads the new state from the message: "取消" means it was removed.
            if (u.collects.remove(id)) return msg("已取消收藏");
            u.collects.add(id);
            return msg("收藏成功");
        });
        s.route("api/videoDiscovery/getLike", r -> f.mine(s.user(r), true, r));
        s.route("api/videoDiscovery/getCollect", r -> f.mine(s.user(r), false, r));
        s.route("api/videoDiscovery/interest", r -> {
            s.user(r).hidden.add(f.videoId(r.need("id")));
            return msg("将减少此类内容的推荐");
        });
        s.route("api/videoDiscovery/dislikeAuthor", r -> {
            String author = r.need("authorId");
            if (d.objs("videos").stream().noneMatch(v -> str(v, "userId").equals(author))) throw fail(400, "作者不存在: " + author);
            s.user(r).blockedAuthors.add(Long.parseLong(author));
            return msg("已屏蔽该作者");
        });
        s.route("api/reportype/list", r -> ok(d.arr("reportTypes")));
        s.route("api/report/save", r -> {
            State.User u = s.user(r);
            int video = f.videoId(r.need("videoId"));
            String type = str(byId(d.objs("reportTypes"), r.need("reportType"), "举报类型"), "name");
            u.hidden.add(video);
            s.record(r, "report", "videoId", video, "reportType", type, "describe", r.s("describe", ""));
            return msg("举报成功，我们会尽快处理");
        });

        // ---- vote contest
        s.route("api/voteVideo/list", r -> {
            State.User u = s.userOpt(r);
            JsonObject c = f.contest(r.i("id", 1));
            boolean voted = u != null && u.votedEntry != null;
            List<Object> list = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("entries")) {
                JsonObject v = e.getAsJsonObject();
                int id = num(v, "id");
                list.add(m("id", id, "title", str(v, "title"), "author", str(v, "author"), "voteNum", f.votes(v),
                        "video", d.media("vote/" + id + ".mp4"), "img", d.media("vote/" + id + ".png"), "canVote", voted ? "-1" : "1"));
            }
            return ok(m("bgColor", str(c, "bgColor"), "btColor", str(c, "btColor"), "btText", str(c, "btText"),
                    "isVote", voted ? -1 : 1, "videoId", voted ? u.votedEntry : -1, "list", page(list, r.i("offset", 1), r.i("limit", 20))));
        });
        s.route("api/voteVideo/saveNum", r -> {
            State.User u = s.user(r);
            JsonObject v = byId(f.contest(1).getAsJsonArray("entries").asList().stream().map(JsonElement::getAsJsonObject)
                    .collect(Collectors.toList()), r.need("id"), "作品");
            if (u.votedEntry != null) throw fail(500, "每人只能投一票哦");
            u.votedEntry = num(v, "id");
            return body(200, "投票成功", f.votes(v));
        });

        // ---- banners, pop-ups, home
        s.route("appindex/homeAllBanner", r -> ok(d.arr("banners")));
        s.route("appindex/clickBanner", r -> ok(st.count("banner:" + r.needInt("id") + ":" + r.i("type", 1), 1)));
        s.route("appindex/popList", r -> ok(d.arr("popList")));
        s.route("appindex/home", r -> {
            State.User u = s.userOpt(r);
            JsonArray banners = d.arr("banners");
            JsonObject design = d.objs("designData").get(0);
            List<Object> videos = f.videos(u, "");
            return ok(m("bannerList", banners, "homeAllBannerList", banners, "funCultureClass", f.funClass(0, 0), "funLearning", f.funClass(1, 0),
                    "homeStudyCount", d.studyCount(u == null ? Set.of() : u.studied()),
                    "designDataDO", f.designItem(design.getAsJsonArray("list").get(0).getAsJsonObject(), design),
                    "spikeTrainingCampVo", null, "videoDiscoveryList", videos.subList(0, Math.min(4, videos.size()))));
        });
        s.route("appindex/videoChangeBatch", r -> {
            // the next four of the user's videos after the last batch, round the list
            List<Object> videos = f.videos(s.userOpt(r), "");
            int n = st.count("videoChangeBatch", 1);
            List<Object> batch = new ArrayList<>();
            for (int i = 0; i < Math.min(4, videos.size()); i++) batch.add(videos.get((4 * n + i) % videos.size()));
            return ok(batch);
        });
        s.route("appindex/changeBatch", r -> {
            int n = st.count("changeBatch", 1);
            return ok(m("funCultureClass", f.funClass(0, n), "funLearning", f.funClass(1, n)));
        });

        // ---- courses; interestClassPage puts the item "id" (and its tab) first
        s.route("api/course/interestClassPage", r -> {
            int start = r.i("id", -1);
            List<Object> tabs = new ArrayList<>();
            for (JsonObject t : d.objs("interestClasses")) {
                List<Object> items = new ArrayList<>();
                boolean first = false;
                for (JsonElement i : t.getAsJsonArray("items")) {
                    JsonObject it = i.getAsJsonObject();
                    it.addProperty("courseTypeId", num(t, "courseTypeId"));
                    it.addProperty("courseTypeName", str(t, "name"));
                    it.addProperty("status", 1);
                    first |= num(it, "id") == start;
                    items.add(num(it, "id") == start ? 0 : items.size(), it);
                }
                tabs.add(first ? 0 : tabs.size(), m("name", str(t, "name"), "items", items));
            }
            return ok(tabs);
        });
        s.route("h5/course/list", r -> ok(m("courseIntroduction", d.objs("courses").stream().peek(c -> c.remove("chapters")).collect(Collectors.toList()),
                "items", d.objs("interestClasses").stream().flatMap(t -> t.getAsJsonArray("items").asList().stream().map(JsonElement::getAsJsonObject)
                        .peek(i -> i.addProperty("courseTypeName", str(t, "name")))).collect(Collectors.toList()))));
        s.route("api/course/courseList/*", r -> {
            JsonObject c = byId(d.objs("courses"), r.pathParam, "课程");
            int views = st.count("courseViews:" + num(c, "id"), 1);
            List<Object> list = new ArrayList<>();
            for (JsonElement ch : c.getAsJsonArray("chapters")) {
                int n = list.size() + 1, id = num(c, "id") * 100 + n;
                list.add(m("id", id, "introductionId", str(c, "id"), "introductionName", str(c, "name"), "sort", n, "status", 1,
                        "title", "第" + n + "课 " + ch.getAsString(), "videoUrl", d.media("course/lesson-" + id + ".mp4"),
                        "videoImage", d.media("course/lesson-" + id + ".png"), "views", String.valueOf(views)));
            }
            return ok(list);
        });

        // ---- daily sentences: newest first, one a day back from today
        s.route("api/dataDayjapanese/list", r -> {
            State.User u = s.userOpt(r);
            long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            List<Object> list = new ArrayList<>();
            for (JsonObject o : d.objs("daySentences")) {
                int real = st.count("sign:" + num(o, "id"), 0);
                o.addProperty("realNum", real);
                o.addProperty("showNum", num(o, "showNum") + real);
                o.addProperty("time", day - list.size() * 86_400_000L);
                o.add("avatars", StubServer.GSON.toJsonTree(d.avatars(3, list.size())));
                list.add(o);
            }
            boolean signed = u != null && u.signDays.contains(StubServer.today());
            return body(200, signed ? "-1" : "0", page(list, r.i("offset", 1), r.i("limit", 10)));
        });
        s.route("api/dataDayjapanese/saveNum", r -> {
            State.User u = s.user(r);
            JsonObject sentence = byId(d.objs("daySentences"), r.need("id"), "句子");
            if (u.signDays.add(StubServer.today())) st.count("sign:" + num(sentence, "id"), 1);
            return body(200, "签到成功", u.signDays.size());
        });

        // ---- listening; sentence ids are lessonId * 100 + n
        s.route("api/listeningType/list", r -> {
            State.User u = s.userOpt(r);
            return ok(d.objs("listening").stream().map(c -> f.course(c, u)).collect(Collectors.toList()));
        });
        s.route("api/listeningJapan/list", r -> {
            State.User u = s.userOpt(r);
            JsonObject c = byId(d.objs("listening"), r.need("type"), "课程");
            List<Object> units = new ArrayList<>();
            for (JsonElement ue : c.getAsJsonArray("units")) {
                JsonObject un = ue.getAsJsonObject();
                List<Object> lessons = new ArrayList<>();
                int total = 0, done = 0;
                for (JsonElement le : un.getAsJsonArray("lessons")) {
                    JsonObject l = le.getAsJsonObject();
                    int n = l.getAsJsonArray("sentences").size(), mine = f.recorded(u, l);
                    total += n;
                    done += mine;
                    lessons.add(m("id", num(l, "id"), "name", str(l, "name"), "sentenceTotal", n, "userTotal", mine));
                }
                units.add(m("id", num(un, "id"), "name", str(un, "name"), "title", str(un, "title"), "pathid", num(c, "id"),
                        "type", num(c, "type"), "children", lessons, "sentenceTotal", total, "userTotal", done));
            }
            Map<String, Object> course = f.course(c, u);
            return ok(m("listeningJapanDOS", units, "total", course.get("total"), "userExerciseNum", course.get("userTotal")));
        });
        s.route("api/listeningSentence/list", r -> {
            State.User u = s.userOpt(r);
            JsonObject l = f.lesson(r.needInt("id"));
            List<Object> list = new ArrayList<>();
            for (JsonElement e : l.getAsJsonArray("sentences")) {
                String[] p = e.getAsString().split("\\|", -1);
                int id = num(l, "id") * 100 + list.size() + 1;
                list.add(m("id", id, "sectionId", num(l, "id"), "name", p[0], "korean", p[1], "pseudonym", p[2], "chinese", p[3], "type", 1,
                        "narratorType", p[0].isEmpty() ? 0 : 1, "audio", d.media("listen/" + id + ".mp3"),
                        "userAudio", u == null ? "" : u.recordings.getOrDefault(id, "")));
            }
            return ok(list);
        });
        s.route("api/listeningSentence/save", r -> {
            State.User u = s.user(r);
            int id = r.needInt("sentenceId");
            if (id % 100 < 1 || id % 100 > f.lesson(id / 100).getAsJsonArray("sentences").size()) throw fail(400, "句子不存在: " + id);
            u.recordings.put(id, r.need("audioUrl"));
            return ok(u.recordings.size());
        });

        // ---- materials, design data, promotion
        s.route("api/dataInfo/list", r -> ok(d.arr("materials")));
        s.route("api/designData/list", r -> ok(d.objs("designData").stream().map(g -> m("branchId", num(g, "branchId"), "name", str(g, "name"),
                "list", g.getAsJsonArray("list").asList().stream().map(i -> f.designItem(i.getAsJsonObject(), g)).collect(Collectors.toList())))
                .collect(Collectors.toList())));
        s.route("api/promote/list", r -> {
            State.User u = s.userOpt(r);
            JsonObject p = d.obj("promote");
            p.addProperty("nickName", u == null ? "同学" : u.name);
            return ok(p);
        });
        s.route("api/promoteReview/save", r -> {
            s.user(r);
            if (r.s("contactInformation", "").isEmpty()) throw fail(500, "请填写联系方式");
            if (r.s("link", "").isEmpty() && r.s("imageOne", "").isEmpty()) throw fail(500, "请上传截图或填写链接");
            s.record(r, "promoteReview", "type", r.i("type", 0), "link", r.s("link", ""), "contactInformation", r.s("contactInformation", ""),
                    "imageOne", r.s("imageOne", ""), "imageAccount", r.s("imageAccount", ""));
            return body(200, "提交成功，审核通过后发放奖励", null);
        });
    }

    // ------------------------------------------------------------ helpers

    /** VideoListBeans of a module ("" = all) the user has not hidden and whose author is not blocked. */
    private List<Object> videos(State.User u, String module) {
        return d.objs("videos").stream().filter(v -> module.isEmpty() || str(v, "module").equals(module))
                .filter(v -> u == null || !u.hidden.contains(num(v, "id")) && !u.blockedAuthors.contains((long) num(v, "userId")))
                .map(v -> video(v, u)).collect(Collectors.toList());
    }

    private int videoId(String id) {
        return num(byId(d.objs("videos"), id, "视频"), "id");
    }

    /** VideoListBean: counts are the data file's plus what users did. */
    private Map<String, Object> video(JsonObject v, State.User u) {
        int id = num(v, "id");
        long likes = st.users.values().stream().filter(x -> x.likes.contains(id)).count();
        long collects = st.users.values().stream().filter(x -> x.collects.contains(id)).count();
        return m("id", id, "title", str(v, "title"), "videoModule", str(v, "module"), "userId", num(v, "userId"),
                "userName", str(v, "userName"), "avatar", str(v, "avatar"), "videoDirection", num(v, "videoDirection"),
                "videoUrl", d.media("video/" + id + ".mp4"), "videoImg", d.media("video/" + id + ".png"),
                "likeNum", num(v, "likeNum") + likes, "collectNum", num(v, "collectNum") + collects, "numberOfShares", num(v, "numberOfShares"),
                "isLike", u != null && u.likes.contains(id), "isCollect", u != null && u.collects.contains(id));
    }

    /** The user's liked or collected videos, newest first, one page. */
    private Map<String, Object> mine(State.User u, boolean likes, StubServer.Req r) {
        List<Integer> ids = new ArrayList<>(likes ? u.likes : u.collects);
        Collections.reverse(ids);
        List<Object> list = ids.stream().map(id -> (Object) video(byId(d.objs("videos"), String.valueOf(id), "视频"), u)).collect(Collectors.toList());
        return ok(page(list, r.i("offset", 1), r.i("limit", 20)));
    }

    private JsonObject contest(int id) {
        return byId(List.of(d.obj("voteContest")), String.valueOf(id), "活动");
    }

    private int votes(JsonObject entry) {
        int id = num(entry, "id");
        return num(entry, "voteNum") + (int) st.users.values().stream().filter(u -> u.votedEntry != null && u.votedEntry == id).count();
    }

    /** FunCultureClass from an interest-class tab; n rotates through its items ("换一批"). */
    private Map<String, Object> funClass(int tab, int n) {
        JsonArray items = d.objs("interestClasses").get(tab).getAsJsonArray("items");
        JsonObject it = items.get(n % items.size()).getAsJsonObject();
        return m("id", num(it, "id"), "title", str(it, "title"), "videoUrl", str(it, "videoUrl"),
                "videoImg", str(it, "videoImageUrl"), "playVolume", num(it, "views"), "avatar", d.avatars(3, n + tab));
    }

    /** DesignDataBean: up to five texts, each with its picture. */
    private Map<String, Object> designItem(JsonObject i, JsonObject group) {
        int id = num(i, "id");
        Map<String, Object> b = m("id", id, "sort", num(i, "sort"), "title", str(i, "title"), "name", str(group, "name"),
                "content", str(i, "content"), "showNum", num(i, "showNum"), "receiveNum", num(i, "receiveNum"),
                "avatars", d.avatars(3, id));
        String[] n = {"One", "Two", "Three", "Four", "Five"};
        JsonArray texts = i.getAsJsonArray("images");
        for (int k = 0; k < 5; k++) {
            b.put("text" + n[k], k < texts.size() ? texts.get(k).getAsString() : "");
            b.put("img" + n[k], k < texts.size() ? d.media("design/" + id + "-" + (k + 1) + ".png") : "");
        }
        return b;
    }

    private JsonObject lesson(int id) {
        return byId(d.objs("listening").stream().flatMap(c -> c.getAsJsonArray("units").asList().stream())
                .flatMap(u -> u.getAsJsonObject().getAsJsonArray("lessons").asList().stream())
                .map(JsonElement::getAsJsonObject).collect(Collectors.toList()), String.valueOf(id), "课时");
    }

    /** How many sentences of a lesson the user has recorded. */
    private int recorded(State.User u, JsonObject lesson) {
        int id = num(lesson, "id"), n = lesson.getAsJsonArray("sentences").size();
        return u == null ? 0 : (int) u.recordings.keySet().stream().filter(s -> s / 100 == id && s % 100 >= 1 && s % 100 <= n).count();
    }

    /** ListenCarFullBean with totals over its lessons. */
    private Map<String, Object> course(JsonObject c, State.User u) {
        int total = 0, done = 0;
        for (JsonElement ue : c.getAsJsonArray("units"))
            for (JsonElement le : ue.getAsJsonObject().getAsJsonArray("lessons")) {
                total += le.getAsJsonObject().getAsJsonArray("sentences").size();
                done += recorded(u, le.getAsJsonObject());
            }
        return m("id", num(c, "id"), "type", num(c, "type"), "name", str(c, "name"), "desc", str(c, "desc"), "backImage", str(c, "backImage"),
                "studentsNum", num(c, "studentsNum"), "avatar", d.avatars(3, num(c, "id")), "total", total, "userTotal", done);
    }
}
