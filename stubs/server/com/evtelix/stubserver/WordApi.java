/*
 * Stand-in for the app's backend (stubs/server): words — books, a user's memorised / spelled /
 * new-word (glossary) words, category words (numbers, dates), search, and a small dictionary
 * translation and furigana (the kuroshiro "convert" call) over the data file's words and sentences.
 * memorize/list "type": 1 all, 2 memorised, 3 new words, 4 to memorise and 5 to spell (with
 * typeId 1 whole book, 2 memorised, 3 new words), or a book type id (11…) for that type's books.
 * bookId -1 means the user's new-word book. SaveWordBean is read as {bookId, wordId, status};
 * saveAlreadyMemorized without status toggles. resetBook type: 0 all, 1 spelling, 2 memorised;
 * resetMemorized mode: 1 spelling, 2 memorised.
 */
package com.evtelix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.evtelix.stubserver.StubServer.body;
import static com.evtelix.stubserver.StubServer.fail;
import static com.evtelix.stubserver.StubServer.m;
import static com.evtelix.stubserver.StubServer.ok;
import static com.evtelix.stubserver.StubServer.page;

final class WordApi {
    private final Data d;

    private WordApi(Data d) {
        this.d = d;
    }

    static void register(StubServer s) {
        Data d = s.data;
        WordApi w = new WordApi(d);

        s.route("api/books/type", r -> ok(d.objs("bookTypes").stream().peek(t -> t.addProperty("selFlag", 0)).collect(Collectors.toList())));
        s.route("api/books/list", r -> {
            int type = r.i("type", 0);
            return ok(d.books.stream().filter(b -> type == 0 || b.type == type).map(b -> m("id", b.id, "name", b.name, "type", b.type,
                    "count", b.words.size(), "description", b.description, "images", b.images, "px", b.px, "isDel", 0)).collect(Collectors.toList()));
        });
        s.route("api/books/count", r -> ok(d.book(r.needInt("bookId")).words.size()));

        StubServer.Handler list = r -> {
            String type = r.s("type", "1");
            State.User u = type.matches("[2-5]") ? s.user(r) : s.userOpt(r);
            List<Data.Word> words = ("-1".equals(r.s("bookId", null)) && u != null ? w.set(u, -1) : w.pool(r.s("bookId", null), type)).stream()
                    .filter(w.selection(u, type, r.s("typeId", "1"))).filter(w.search(r.s("search", ""))).collect(Collectors.toList());
            return ok(page(words, r.i("page", 1), r.i("limit", 10)).stream().map(x -> w.bean(x, u)).collect(Collectors.toList()));
        };
        s.route("api/memorize/list", list);
        s.route("api/jpword/list", list);
        s.route("api/jpword/info", r -> ok(w.info(d.word(r.needInt("id")), s.userOpt(r))));

        s.route("api/memorize/isReset", r -> {
            List<Data.Word> ws = d.book(r.needInt("bookId")).words;
            State.User u = s.user(r);
            return ok(ws.stream().allMatch(x -> u.memorised.containsKey(x.id)));
        });
        s.route("api/memorize/findBookData", r -> {
            Data.Book b = d.book(r.needInt("bookId"));
            State.User u = s.user(r);
            boolean spell = r.s("type", "").equals("5") || r.s("type", "").equals("1");
            return ok(m("bookName", b.name, "total", b.words.size(),
                    "alreadyMemorized", b.words.stream().filter(x -> spell ? u.spelled.contains(x.id) : u.memorised.containsKey(x.id)).count(),
                    "newLearning", b.words.stream().filter(x -> StubServer.today().equals(u.memorised.get(x.id))).count()));
        });
        s.route("api/memorize/saveAlreadyMemorized", r -> {
            State.User u = s.user(r);
            Data.Word x = w.word(r);
            boolean mark = r.has("status") || !u.memorised.containsKey(x.id);
            if (mark) u.memorised.putIfAbsent(x.id, StubServer.today());
            else u.memorised.remove(x.id);
            return body(200, mark ? "已加入已背" : "已移出已背", mark ? 1 : 0);
        });
        s.route("api/memorize/saveSpell", r -> {
            s.user(r).spelled.add(w.word(r).id);
            return ok(1);
        });
        s.route("api/memorize/saveGlossary", r -> {
            State.User u = s.user(r);
            int id = w.word(r).id;
            boolean added = u.glossary.add(id) || !u.glossary.remove(id);
            return body(200, added ? "已加入生词本" : "已移出生词本", added ? 1 : 0);
        });
        s.route("api/memorize/resetBook", r -> {
            State.User u = s.user(r);
            int type = r.i("type", 0), n = 0;
            for (Data.Word x : d.book(r.needInt("bookId")).words) {
                if (type != 1 && u.memorised.remove(x.id) != null) n++;
                if (type != 2 && u.spelled.remove(x.id)) n++;
            }
            return ok(n);
        });
        s.route("api/memorize/findGlossaryList", r -> {
            State.User u = s.user(r);
            List<Integer> ids = new ArrayList<>(u.glossary);
            Collections.reverse(ids);
            return ok(page(ids, r.i("pageNum", 1), r.i("pageSize", 10)).stream().map(id -> w.detail(d.word(id))).collect(Collectors.toList()));
        });
        s.route("api/memorize/findGlossaryListSum", r -> ok(s.user(r).glossary.size()));
        s.route("api/memorize/findIsRevie", r -> {
            State.User u = s.user(r);
            List<Data.Word> set = w.set(u, r.i("bookId", -1));
            boolean spelling = r.i("type", 2) == 1 || r.i("type", 2) == 5;
            return ok(!set.isEmpty() && set.stream().allMatch(x -> spelling ? u.spelled.contains(x.id) : u.memorised.containsKey(x.id)));
        });
        s.route("api/memorize/resetMemorized", r -> {
            State.User u = s.user(r);
            boolean spelling = r.i("mode", 2) == 1;
            int n = 0;
            for (Data.Word x : w.set(u, r.i("bookId", -1))) n += (spelling ? u.spelled.remove(x.id) : u.memorised.remove(x.id) != null) ? 1 : 0;
            return ok(n);
        });
        s.route("api/jpword/feedback", r -> {
            Data.Word x = d.word(r.needInt("jpwordId"));
            String text = (r.s("questionTitle", "") + " " + r.s("questionDetails", "")).trim();
            if (text.isEmpty()) throw fail(500, "请填写反馈内容");
            s.record(r, "wordFeedback", "wordId", x.id, "text", text, "images", r.s("images", ""));
            return body(200, "感谢反馈", null);
        });

        s.route("api/tagBranch/findTagGroup", r -> {
            State.User u = s.userOpt(r);
            List<Object> groups = new ArrayList<>();
            for (JsonObject go : d.objs("tagGroups")) {
                List<Object> branches = new ArrayList<>();
                for (JsonElement b : go.getAsJsonArray("branches")) {
                    int id = Data.num(b.getAsJsonObject(), "branchId");
                    List<Data.Word> ws = w.branch(id);
                    branches.add(m("branchId", id, "branchName", Data.str(b.getAsJsonObject(), "branchName"), "img", Data.str(b.getAsJsonObject(), "img"),
                            "allNum", ws.size(), "alreadyNum", String.valueOf(u == null ? 0 : ws.stream().filter(x -> u.tagDone.contains(x.id)).count())));
                }
                groups.add(m("mainId", Data.num(go, "mainId"), "mainTagName", Data.str(go, "mainTagName"), "sort", Data.num(go, "sort"), "branchTagName", branches));
            }
            return ok(groups);
        });
        s.route("api/tagBranch/findById", r -> ok(w.branch(r.needInt("tagBranchId")).stream().map(w::detail).collect(Collectors.toList())));
        s.route("api/tagBranch/saveStatus", r -> {
            State.User u = s.user(r);
            int n = 0;
            if (r.json().has("dictionaryIds"))
                for (JsonElement id : r.json().getAsJsonArray("dictionaryIds"))
                    n += u.tagDone.add(d.word(id.getAsInt()).id) ? 1 : 0;
            return ok(n);
        });

        s.route("api/jlpt/search", r -> {
            String q = r.s("word", "");
            if (q.isEmpty()) return ok(List.of());
            List<Data.Word> hits = d.words.values().stream().filter(w.search(q)).collect(Collectors.toList());
            hits.sort(java.util.Comparator.comparing(x -> !w.exact(x, q)));
            return ok(hits.stream().map(w::searchBean).collect(Collectors.toList()));
        });
        s.route("appindex/chineseToJapanese", r -> {
            String str = r.need("str");
            boolean toJapanese = r.i("type", 1) == 1;
            String out = w.translate(str, toJapanese);
            return ok(m("result", out, "type", toJapanese ? 1 : 2,
                    "audioUrl", toJapanese ? d.media("tts/" + Integer.toHexString(out.hashCode()) + ".mp3") : ""));
        });
        s.route("convert", r -> m("result", w.convert(r.s("str", ""), r.s("to", "hiragana"), r.s("mode", "normal"))));
    }

    // ------------------------------------------------------------ selection

    private Data.Word word(StubServer.Req r) {
        Data.Word x = d.word(r.needInt("wordId"));
        int bookId = r.i("bookId", x.bookId);
        if (bookId > 0 && bookId != x.bookId) throw fail(400, "单词 " + x.id + " 不在书籍 " + bookId + " 中");
        return x;
    }

    /** Words of a book, of the books of a book type, or of all books. */
    private List<Data.Word> pool(String bookId, String type) {
        if (bookId != null && !bookId.equals("-1")) return d.book(Integer.parseInt(bookId)).words;
        int bookType = type.matches("\\d+") ? Integer.parseInt(type) : 0;
        return d.books.stream().filter(b -> bookType < 10 || b.type == bookType).flatMap(b -> b.words.stream()).collect(Collectors.toList());
    }

    private Predicate<Data.Word> selection(State.User u, String type, String typeId) {
        if (u == null) return x -> true;
        Predicate<Data.Word> mem = x -> u.memorised.containsKey(x.id), gl = x -> u.glossary.contains(x.id), sp = x -> u.spelled.contains(x.id);
        Predicate<Data.Word> inTab = typeId.equals("2") ? mem : typeId.equals("3") ? gl : x -> true;
        switch (type) {
            case "2": return mem;
            case "3": return gl;
            case "4": return typeId.equals("1") ? mem.negate() : inTab;
            case "5": return inTab.and(sp.negate());
            default: return x -> true;
        }
    }

    private Predicate<Data.Word> search(String q) {
        String t = q.trim().toLowerCase();
        return x -> t.isEmpty() || x.word.contains(t) || x.kana.contains(t) || x.romaji.toLowerCase().contains(t) || x.zh.contains(t);
    }

    private boolean exact(Data.Word x, String q) {
        return x.word.equals(q) || x.kana.equals(q) || x.romaji.equalsIgnoreCase(q) || x.zh.equals(q);
    }

    /** A book's words, or the user's new-word book for bookId -1. */
    private List<Data.Word> set(State.User u, int bookId) {
        return bookId == -1 ? u.glossary.stream().map(d::word).collect(Collectors.toList()) : d.book(bookId).words;
    }

    private List<Data.Word> branch(int id) {
        return d.tagWords.stream().filter(x -> x.branchId == id).collect(Collectors.toList());
    }

    // ------------------------------------------------------------ beans

    /** BookWorsListBean with the user's flags and four meaning options (TwordOption). */
    private Map<String, Object> bean(Data.Word x, State.User u) {
        List<Data.Word> others = new ArrayList<>(x.bookId > 0 ? d.book(x.bookId).words : d.tagWords);
        others.remove(x);
        Collections.shuffle(others);
        List<Data.Word> opts = new ArrayList<>(others.subList(0, Math.min(3, others.size())));
        opts.add((int) (Math.random() * (opts.size() + 1)), x);
        return m("id", x.id, "bookid", x.bookId, "bid", x.bookId, "word", x.word, "pseudonym", x.kana, "romaji", x.romaji,
                "translate", x.zh, "wordtype", x.type, "attribute", x.type, "sentences", x.sentence,
                "audio", d.wordAudio(x), "baudio", d.wordAudio(x),
                "alreadyMemorized", u != null && u.memorised.containsKey(x.id), "glossary", u != null && u.glossary.contains(x.id),
                "beiCiciShu", 0, "errorTimes", 0,
                "options", opts.stream().map(o -> m("pseudonym", o.kana, "content", o.zh, "isTrue", o == x)).collect(Collectors.toList()));
    }

    /** The word-detail page: bean() plus its book, its place there, and form: {part of speech: [meanings, example]} as JSON. */
    private Map<String, Object> info(Data.Word x, State.User u) {
        Map<String, Object> b = bean(x, u);
        List<Object> items = new ArrayList<>(List.of(m("translates", List.of(x.kana, x.zh))));
        if (!x.sentence.isEmpty())
            items.add(m("sentences", List.of(x.sentence.split("（")[0], x.sentence.replaceAll(".*（|）$", "")), "translateAudio", d.media("sentence/" + x.id + ".mp3")));
        b.put("tone", "");
        b.put("bookName", x.bookId > 0 ? d.book(x.bookId).name : x.branchName);
        b.put("lessonHourName", x.bookId > 0 ? "第" + (d.book(x.bookId).words.indexOf(x) + 1) + "词" : "");
        b.put("form", StubServer.GSON.toJson(m(x.type.isEmpty() ? "释义" : x.type, items)));
        return b;
    }

    /** NumberDateDetailedBean: a category word or a new-book word as a list row. */
    private Map<String, Object> detail(Data.Word x) {
        boolean book = x.bookId > 0;
        return m("id", x.id, "word", x.zh, "japanese", x.word.equals(x.kana) ? x.word : x.word + "（" + x.kana + "）", "romanTone", x.romaji,
                "audioFile", d.wordAudio(x), "img", "", "tagBranchId", String.valueOf(book ? x.bookId : x.branchId),
                "tagBranchName", book ? d.book(x.bookId).name : x.branchName);
    }

    /** SearchWordBean: the search screen's fields and the word-detail fields. */
    private Map<String, Object> searchBean(Data.Word x) {
        return m("id", x.id, "word", x.word, "kana", x.kana, "roman", x.romaji, "pos", x.type,
                "definition", x.zh, "accentNum", "", "audioUrl", d.wordAudio(x), "sentences", x.sentence,
                "japanese", x.word, "hirakana", x.kana, "pseudonym", x.kana, "romaji", x.romaji, "wordtype1", x.romaji,
                "translate", x.zh, "wordtype", x.type, "baudio", d.wordAudio(x), "level", x.bookId > 0 ? d.book(x.bookId).name : x.branchName, "type", "");
    }

    // ------------------------------------------------------------ translation and furigana

    private static final String PUNCT = "，。！？、,.!?；;：:（）()「」“”\"'…-";

    /** Longest-match translation over the dictionary; fails unless every part of the text is known. */
    private String translate(String text, boolean toJapanese) {
        Function<Data.Entry, String> from = toJapanese ? Data.Entry::zh : Data.Entry::written;
        List<Data.Entry> keys = new ArrayList<>();
        for (Data.Entry e : d.keyed(from)) {
            keys.add(e);
            if (toJapanese && e.zh().matches(".*[；，、].*"))
                for (String part : e.zh().split("[；，、]")) keys.add(new Data.Entry(e.written(), e.kana(), part.trim()));
            if (!toJapanese && !e.kana().isBlank() && !e.kana().equals(e.written())) keys.add(new Data.Entry(e.kana(), e.kana(), e.zh()));
        }
        keys.sort((a, b) -> from.apply(b).length() - from.apply(a).length());
        StringBuilder out = new StringBuilder();
        boolean known = false;
        String s = text.trim();
        for (int i = 0; i < s.length(); ) {
            Data.Entry hit = at(keys, from, s, i);
            if (hit == null) {
                char c = s.charAt(i++);
                if (!Character.isWhitespace(c) && PUNCT.indexOf(c) < 0) throw fail(500, "暂不支持这段内容的翻译，试试常用词或句子");
                out.append(punct(c, toJapanese));
            } else {
                out.append(stripEnd(toJapanese ? hit.written() : hit.zh()));
                i += stripEnd(from.apply(hit)).length();
                known = true;
            }
        }
        if (!known) throw fail(500, "暂不支持这段内容的翻译，试试常用词或句子");
        return out.toString();
    }

    /** The first entry (keys come longest first) whose key, end punctuation dropped, starts s at i. */
    private static Data.Entry at(List<Data.Entry> keys, Function<Data.Entry, String> key, String s, int i) {
        for (Data.Entry e : keys) {
            String k = stripEnd(key.apply(e));
            if (!k.isEmpty() && s.startsWith(k, i)) return e;
        }
        return null;
    }

    private static String stripEnd(String s) {
        return s.replaceAll("[。！？!?.]+$", "");
    }

    private static String punct(char c, boolean toJapanese) {
        String zh = "，。！？", ja = "、。！？";
        int i = (toJapanese ? zh : ja).indexOf(c);
        return i < 0 ? String.valueOf(c) : String.valueOf((toJapanese ? ja : zh).charAt(i));
    }

    /** kuroshiro-style: furigana (ruby tags over known kanji words), or the reading as hiragana, katakana or romaji. */
    private String convert(String str, String to, String mode) {
        List<Data.Entry> keys = d.keyed(Data.Entry::written).stream()
                .filter(e -> !e.kana().isBlank() && e.written().matches("[^。、！？]*\\p{IsHan}[^。、！？]*")).collect(Collectors.toList());
        Function<String, String> script = k -> to.equals("katakana") ? Data.toKatakana(k) : to.equals("romaji") ? d.toRomaji(k) : k;
        boolean furigana = mode.equals("furigana");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < str.length(); ) {
            Data.Entry hit = at(keys, Data.Entry::written, str, i);
            // Only kanji words in the data file's dictionary get a reading here, and any other
            // character is copied unchanged. Kuroshiro instead reads every kanji through its
            // morphological analyzer.
            String piece = hit == null ? str.substring(i, i + 1) : stripEnd(hit.written());
            String reading = hit == null ? piece : stripEnd(hit.kana());
            // Only the "furigana" and "spaced" modes are handled specially. Any other mode,
            // including kuroshiro's "okurigana" (which writes each kanji word followed by its
            // reading in parentheses), falls to the plain-reading branch, so an okurigana request
            // gets the same output as "normal".
            if (furigana && hit != null) out.append("<ruby>").append(piece).append("<rp>(</rp><rt>").append(script.apply(reading)).append("</rt><rp>)</rp></ruby>");
            else if (mode.equals("spaced") && hit != null) out.append(' ').append(reading).append(' ');
            else out.append(furigana ? piece : reading);
            i += piece.length();
        }
        return furigana ? out.toString() : script.apply(out.toString().trim().replaceAll(" +", " "));
    }
}
