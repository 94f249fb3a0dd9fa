/*
 * Stand-in for the app's backend (stubs/server): the kana part — chart, study rows, lessons,
 * generated practice / row-test / review questions, scores, review, the 50-sound exam graded here
 * with its weekly ranking, row-test rankings, and result texts. A kana with a saved score counts
 * as studied. Question types (TestListBean.type): 0 write the kana; 1 hear it, pick the kana;
 * 2 see it, pick the sound (options are audio URLs); 3 see it, pick romaji or katakana.
 * Review question sets come in fives per kana (one writing, four scored), as the practice screen grades them.
 */
package com.evtelix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.evtelix.stubserver.StubServer.fail;
import static com.evtelix.stubserver.StubServer.m;
import static com.evtelix.stubserver.StubServer.ok;

final class KanaApi {
    private final Data d;
    private final State st;
    private final Random random = new Random();
    /** The exam is made once per run, so question ids stay valid between fetching and grading. */
    private final List<Map<String, Object>> exam;
    private final Map<Integer, Map<String, Object>> examQuestions = new HashMap<>();

    private KanaApi(StubServer s) {
        this.d = s.data;
        this.st = s.state;
        this.exam = makeExam(new Random(50));
    }

    static void register(StubServer s) {
        KanaApi k = new KanaApi(s);
        Data d = s.data;
        s.route("api/romanTone/fiftyToneMap", r -> ok(m("unvoiced", k.chart("清音"), "voiced", k.chart("浊音"), "slang", k.chart("拗音"))));
        s.route("api/romanTone/studyList", r -> ok(k.studyList(s.userOpt(r))));
        s.route("api/romanTone/studyInfo", r -> {
            State.User u = s.userOpt(r);
            return ok(d.row(r.need("rowProperties")).kana().stream().map(x -> {
                Map<String, Object> t = d.tone(x);
                t.put("status", u != null && u.studied().contains(x.id) ? "1" : "0");
                return t;
            }).collect(Collectors.toList()));
        });
        s.route("api/romanTone/practise", r -> {
            Data.Kana x = d.kana(r.need("id"));
            return ok(List.of(k.write(x), k.hear(x, false), k.sound(x, false), k.pick(x, "romaji"), k.pick(x, "katakana")));
        });
        StubServer.Handler rowTest = r -> {
            List<Object> qs = new ArrayList<>();
            for (Data.Kana x : d.row(r.need("rowProperties")).kana()) {
                qs.add(k.hear(x, false));
                qs.add(k.pick(x, "romaji"));
            }
            return ok(qs);
        };
        s.route("api/romanTone/testList", rowTest);
        s.route("api/romanTone/testQuestion", rowTest);
        s.route("api/romanTone/review", r -> k.reviewPage(s.user(r)));
        s.route("api/romanTone/reviewQuestions", r -> k.reviewQuestions(s.user(r), r.i("id", 1)));
        s.route("api/romanTone/reviewReset", r -> {
            s.user(r).reviewed.clear();
            return StubServer.body(200, "复习进度已重置", m("msg", "复习进度已重置"));
        });
        s.route("api/wordUserScore/save", r -> {
            State.User u = s.user(r);
            Data.Kana x = d.kana(r.need("romanToneId"));
            int score = r.i("score", 0);
            u.kanaScore.merge(x.id, score, Math::max);
            return ok(k.rainbow(score, x.hira));
        });
        s.route("api/rowUserScore/save", r -> {
            int score = r.i("score", 0);
            Data.Row row = d.row(r.need("rowProperties"));
            k.rowDone(s.user(r), row, score);
            return ok(k.rainbow(score, row.name));
        });
        s.route("api/wordUserScore/reviewSave", r -> {
            State.User u = s.user(r);
            JsonArray review = r.json().has("review") ? r.json().getAsJsonArray("review") : new JsonArray();
            int sum = 0;
            for (JsonElement e : review) {
                JsonObject o = e.getAsJsonObject();
                Data.Kana x = d.kana(Data.str(o, "romanToneId"));
                int score = Data.num(o, "score");
                sum += score;
                u.kanaScore.merge(x.id, score, Math::max);
                u.reviewed.add(x.id);
            }
            return ok(k.rainbow(review.size() == 0 ? 1 : Math.round((float) sum / review.size()), "复习"));
        });
        s.route("api/rowUserScore/testSave", r -> k.saveRowTest(s.user(r), r));
        s.route("api/rowUserScore/rankList", r -> {
            Data.Row row = d.row(r.need("rowProperties"));
            return ok(k.ranked(k.st.rowTests, row.code, LocalDate.MIN).stream().map(t -> {
                State.User u = k.st.users.get(t.userId());
                return m("userId", t.userId(), "name", u.name, "avatar", u.avatar, "rate", t.rate(), "timeCost", (int) t.time(), "score", t.score());
            }).collect(Collectors.toList()));
        });
        s.route("api/checkText/get", r -> {
            int p = r.i("proficient", 0);
            Map<Integer, Object> byType = k.inRange("checkText", p);
            return ok(m("theme", byType.get(1), "subtitle", byType.get(2), "duck", byType.get(3)));
        });
        s.route("api/wanLiu/list", r -> ok(new ArrayList<>(k.inRange("wanLiu", r.i("progressMade", 0)).values())));
        s.route("api/question/findList", r -> ok(k.exam));
        s.route("api/answer/saveAnswer", r -> k.grade(s.user(r), r.json()));
        s.route("api/question/ranking", r -> k.ranking(s.userOpt(r), r.i("pageNum", 1), r.i("pageSize", 20)));
        s.route("api/romanTone/feedback", r -> {
            String text = r.s("feedbackContent", "");
            if (text.isEmpty()) throw fail(500, "请填写反馈内容");
            s.record(r, "kanaFeedback", "romanToneId", r.s("romanToneId", ""), "text", text);
            return StubServer.body(200, "感谢反馈", null);
        });
    }

    // ------------------------------------------------------------ chart and study

    /** One group as the chart's map: "0".."n-1" -> the row's cells (empty cells have id 0). */
    private Map<String, Object> chart(String group) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Data.Row row : d.rows)
            if (row.group.equals(group)) map.put(String.valueOf(map.size()), row.cells.stream().map(d::tone).collect(Collectors.toList()));
        return map;
    }

    private Map<String, Object> studyList(State.User u) {
        List<Object> groups = new ArrayList<>();
        for (String g : Data.GROUPS) {
            List<Object> rows = new ArrayList<>();
            for (Data.Row row : d.rows) {
                if (!row.group.equals(g)) continue;
                List<Data.Kana> ks = row.kana();
                long done = u == null ? 0 : ks.stream().filter(x -> u.studied().contains(x.id)).count();
                rows.add(m("rowCode", row.code, "rowProperties", String.valueOf(row.code), "rowName", row.name, "pronunciationProperties", g,
                        "score", u == null ? 0 : u.rowScore.getOrDefault(row.code, 0), "allNum", ks.size(), "completeNum", done,
                        "progress", ks.isEmpty() ? 0.0 : (double) done / ks.size()));
            }
            groups.add(Map.of(g, rows));
        }
        return m("studyList", groups);
    }

    // ------------------------------------------------------------ questions

    private Map<String, Object> q(int type, Data.Kana x, String topic, String describe, String answer, List<Object> options) {
        return m("type", type, "romanToneId", x.id, "topic", topic, "describe", describe, "answer", answer, "options", options);
    }

    private Map<String, Object> write(Data.Kana x) {
        return q(0, x, x.hira, "按笔顺写出「" + x.hira + "」（" + x.romaji + "）", x.hira, List.of());
    }

    /** Hear the kana, pick its hiragana (or katakana). */
    private Map<String, Object> hear(Data.Kana x, boolean kata) {
        Function<Data.Kana, String> f = kata ? k -> k.kata : k -> k.hira;
        return q(1, x, d.kanaAudio(x), "听发音，选出对应的" + (kata ? "片假名" : "平假名"), f.apply(x), options(x, f, false));
    }

    /** See the kana, pick the sound it makes. */
    private Map<String, Object> sound(Data.Kana x, boolean kata) {
        String shown = kata ? x.kata : x.hira;
        return q(2, x, shown, "选出「" + shown + "」的正确读音", d.kanaAudio(x), options(x, d::kanaAudio, true));
    }

    /** See the hiragana, pick its romaji or its katakana. */
    private Map<String, Object> pick(Data.Kana x, String what) {
        boolean romaji = what.equals("romaji");
        Function<Data.Kana, String> f = romaji ? k -> k.romaji : k -> k.kata;
        return q(3, x, x.hira, "「" + x.hira + "」的" + (romaji ? "罗马音" : "片假名") + "是？", f.apply(x), options(x, f, false));
    }

    /** Four options: the right one and three other kana of the same group that look different. */
    private List<Object> options(Data.Kana x, Function<Data.Kana, String> f, boolean audio) {
        List<Data.Kana> pool = new ArrayList<>(d.kanaOf(x.row.group));
        Collections.shuffle(pool, random);
        List<String> values = new ArrayList<>(List.of(f.apply(x)));
        for (Data.Kana o : pool) {
            if (values.size() == 4) break;
            if (!values.contains(f.apply(o)) && !o.romaji.equals(x.romaji)) values.add(f.apply(o));
        }
        Collections.shuffle(values, random);
        String right = f.apply(x);
        return values.stream().map(v -> (Object) m("name", v, "isRight", v.equals(right), "url", audio ? v : "")).collect(Collectors.toList());
    }

    private Map<String, Object> reviewPage(State.User u) {
        List<Object> types = new ArrayList<>();
        for (JsonObject o : d.objs("kanaQuestionTypes")) {
            types.add(m("id", Data.num(o, "id"), "title", Data.str(o, "title"), "isCheck", types.isEmpty()));
        }
        long reviewed = u.studied().stream().filter(u.reviewed::contains).count();
        return ok(m("questionTypeList", types, "reviewCount", m("reviewed", reviewed, "totalNum", u.studied().size()), "spikeTrainingCampVo", trainingCamp()));
    }

    private JsonObject trainingCamp() {
        JsonObject camp = d.obj("trainingCamp");
        camp.addProperty("playVolume", Data.num(camp, "playVolume") + st.users.size());
        camp.addProperty("countdownTimestamp", String.valueOf(LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        return camp;
    }

    /** For each studied kana not reviewed yet (at most four kana): writing it, then four questions of the chosen type. */
    private Map<String, Object> reviewQuestions(State.User u, int type) {
        List<Object> qs = new ArrayList<>();
        u.studied().stream().filter(id -> !u.reviewed.contains(id)).sorted().limit(4).map(d.kana::get).forEach(x -> {
            qs.add(write(x));
            for (int i = 0; i < 4; i++) {
                boolean kata = i % 2 == 1;
                qs.add(type == 2 ? sound(x, kata) : type == 3 ? pick(x, kata ? "katakana" : "romaji") : hear(x, kata));
            }
        });
        return ok(qs);
    }

    /** The score's text; title names what was practised (the kana or the row), as the score screen shows it. */
    private Map<String, Object> rainbow(int score, String title) {
        JsonArray texts = d.obj("rainbow").getAsJsonArray(String.valueOf(Math.max(1, Math.min(3, score))));
        JsonObject t = texts.get(st.count("rainbow", 1) % texts.size()).getAsJsonObject();
        return m("title", title, "rainbowFarName", Data.str(t, "rainbowFarName"));
    }

    /** Per type, the text of a data list ({id,type,start,end,copywriting}) whose range holds value. */
    private Map<Integer, Object> inRange(String list, int value) {
        Map<Integer, Object> byType = new LinkedHashMap<>();
        for (JsonObject o : d.objs(list)) {
            if (value >= Data.num(o, "start") && value <= Data.num(o, "end")) byType.putIfAbsent(Data.num(o, "type"), o);
        }
        return byType;
    }

    // ------------------------------------------------------------ tests and rankings

    /** A row test counts for the row (best medals) and for each of its kana. */
    private void rowDone(State.User u, Data.Row row, int score) {
        u.rowScore.merge(row.code, score, Math::max);
        for (Data.Kana x : row.kana()) u.kanaScore.merge(x.id, score, Math::max);
    }

    private Map<String, Object> saveRowTest(State.User u, StubServer.Req r) {
        Data.Row row = d.row(r.need("rowProperties"));
        int right = r.i("correctNumber", 0), wrong = r.i("errorsNumber", 0);
        int rate = right + wrong == 0 ? 0 : right * 100 / (right + wrong);
        int score = r.i("score", 0), time = r.i("timeCost", 0);
        st.rowTests.add(new State.Score(u.id, row.code, score, rate, time, System.currentTimeMillis()));
        rowDone(u, row, score);
        List<State.Score> ranked = ranked(st.rowTests, row.code, LocalDate.MIN);
        int rank = 1 + ranked.indexOf(ranked.stream().filter(t -> t.userId() == u.id).findFirst().orElseThrow());
        int others = ranked.size() - 1;
        return ok(m("title", row.name, "rowProperties", String.valueOf(row.code), "userRank", String.valueOf(rank),
                "exceedPercentage", String.valueOf(others == 0 ? 100 : (ranked.size() - rank) * 100 / others),
                "rate", rate, "timeCost", time, "score", String.valueOf(score)));
    }

    /** Best result per user for a row (0 = the exam) since a day: higher score/rate, then less time. */
    private List<State.Score> ranked(List<State.Score> all, int row, LocalDate since) {
        long from = since.equals(LocalDate.MIN) ? 0 : since.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Comparator<State.Score> better = Comparator.comparingInt((State.Score t) -> -t.score()).thenComparingInt(t -> -t.rate()).thenComparingLong(State.Score::time);
        Map<Long, State.Score> best = new LinkedHashMap<>();
        for (State.Score t : all)
            if (t.row() == row && t.at() >= from && st.users.containsKey(t.userId()))
                best.merge(t.userId(), t, (a, b) -> better.compare(a, b) <= 0 ? a : b);
        return best.values().stream().sorted(better).collect(Collectors.toList());
    }

    private Map<String, Object> ranking(State.User me, int pageNum, int pageSize) {
        List<State.Score> week = ranked(st.exams, 0, LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Score t : week) {
            State.User u = st.users.get(t.userId());
            all.add(m("num", all.size() + 1, "userId", u.id, "username", u.name, "avatar", u.avatar, "score", t.score(), "answerTime", t.time()));
        }
        Object mine = me == null ? null : all.stream().filter(e -> e.get("userId").equals(me.id)).findFirst().orElse(null);
        return ok(m("rankingDO", mine, "list", StubServer.page(all, pageNum, pageSize)));
    }

    /** The exam: 5 listening (6 points each), 5 choice (8 each), 5 fill-in (6 each) = 100. */
    private List<Map<String, Object>> makeExam(Random rnd) {
        List<Data.Kana> basic = new ArrayList<>(d.kanaOf("清音"));
        Collections.shuffle(basic, rnd);
        List<Map<String, Object>> sections = new ArrayList<>();
        String[] titles = {"听力题", "选择题", "填空题"};
        String[] instructions = {"一、请根据听到的录音，写出对应的罗马音（每题6分，共5题）", "二、请选出平假名对应的片假名（每题8分，共5题）", "三、请写出片假名对应的罗马音（每题6分，共5题）"};
        int id = 1000;
        for (int sec = 0; sec < 3; sec++) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                Data.Kana x = basic.get(sec * 5 + i);
                Map<String, Object> q = m("id", ++id, "questionType", sec + 1, "title", titles[sec], "audio", "", "question", "",
                        "correctAnswer", x.romaji, "describe", instructions[sec], "optionDOList", List.of(),
                        "answerFlag", 0, "userAnswer", "", "points", sec == 1 ? 8 : 6, "romanToneId", x.id);
                if (sec == 0) {
                    q.put("audio", d.kanaAudio(x));
                    q.put("question", "听音频，写出听到的假名的罗马音");
                } else if (sec == 1) {
                    q.put("question", "「" + x.hira + "」对应的片假名是？");
                    q.put("correctAnswer", x.kata);
                    List<String> opts = new ArrayList<>(List.of(x.kata));
                    for (Data.Kana o : basic) if (opts.size() < 4 && o != x) opts.add(o.kata);
                    Collections.shuffle(opts, rnd);
                    int qid = id;
                    List<Object> dos = new ArrayList<>();
                    for (String o : opts) dos.add(m("id", qid * 10 + dos.size(), "questionId", qid, "item", o, "isTrue", o.equals(x.kata) ? "1" : "0"));
                    q.put("optionDOList", dos);
                } else {
                    q.put("question", "写出「" + x.kata + "」的罗马音：____");
                }
                list.add(q);
                examQuestions.put(id, q);
            }
            sections.add(m("title", titles[sec], "list", list));
        }
        return sections;
    }

    /** Grades FiftyExamAnswerBean ({answerTime, listen|choice|input: [{questionId, answer}]}) itself. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> grade(State.User u, JsonObject body) {
        Map<Integer, String> answers = new HashMap<>();
        for (String part : List.of("listen", "choice", "input"))
            if (body.has(part) && body.get(part).isJsonArray())
                for (JsonElement e : body.getAsJsonArray(part)) {
                    JsonObject a = e.getAsJsonObject();
                    int qid = Data.num(a, "questionId");
                    String ans = Data.str(a, "answer");
                    if (examQuestions.containsKey(qid) && !ans.equals("未作答")) answers.merge(qid, ans, (x, y) -> x.isEmpty() ? y : x);
                }
        int[] fraction = new int[3];
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> sec : exam) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) sec.get("list")) {
                Map<String, Object> q = new LinkedHashMap<>((Map<String, Object>) o);
                String given = answers.getOrDefault((Integer) q.get("id"), "").trim();
                Data.Kana x = d.kana.get((Integer) q.get("romanToneId"));
                boolean right = !given.isEmpty() && (given.equalsIgnoreCase((String) q.get("correctAnswer"))
                        || (int) q.get("questionType") == 1 && given.equals(x.hira));
                if (right) fraction[(int) q.get("questionType") - 1] += (int) q.get("points");
                q.put("answerFlag", right ? 1 : 0);
                q.put("userAnswer", given);
                list.add(q);
            }
            result.add(m("title", sec.get("title"), "list", list));
        }
        int score = fraction[0] + fraction[1] + fraction[2];
        long time = body.has("answerTime") ? body.get("answerTime").getAsLong() : 0;
        st.exams.add(new State.Score(u.id, 0, score, score, time, System.currentTimeMillis()));
        return ok(m("listenFraction", fraction[0], "choiceFraction", fraction[1], "inputFraction", fraction[2], "score", score,
                "username", u.name, "dateTime", StubServer.today(), "number", score >= 80 ? st.count("certificate", 1) : 0,
                "lackScore", Math.max(0, 80 - score), "list", result, "spikeTrainingCampVo", trainingCamp()));
    }
}
