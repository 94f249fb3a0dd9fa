/*
 * Stand-in for the app's backend (stubs/server): the content read from data.json — kana rows,
 * word books, category words, phrases and the plain content lists — with the helpers that turn
 * it into bean-shaped maps, plus kana/romaji conversion. Paths "/media/…" and "/page/…" in the
 * file become URLs on the stand-in itself.
 */
package com.evtelix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.evtelix.stubserver.StubServer.m;

final class Data {
    static final List<String> GROUPS = List.of("清音", "浊音", "拗音");

    static final class Row {
        int code;
        String group, name, zm, note;
        final List<Kana> cells = new ArrayList<>();

        List<Kana> kana() {
            return cells.stream().filter(k -> k != null).collect(Collectors.toList());
        }
    }

    static final class Kana {
        int id;
        Row row;
        String hira, kata, romaji, hOrigin = "", kOrigin = "", exKana = "", exWritten = "", exZh = "";
    }

    static final class Book {
        int id, type, px;
        String name, description, images;
        final List<Word> words = new ArrayList<>();
    }

    /** A book word (bookId > 0) or a category word (branchId > 0). */
    static final class Word {
        int id, bookId, branchId;
        String word, kana, romaji, zh, type = "", sentence = "", branchName = "";
    }

    /** One dictionary line for search, translation and furigana: written form, kana, Chinese. */
    record Entry(String written, String kana, String zh) {
    }

    final JsonObject root;
    final String base;
    final List<Row> rows = new ArrayList<>();
    final Map<Integer, Kana> kana = new LinkedHashMap<>();
    final List<Book> books = new ArrayList<>();
    final Map<Integer, Word> words = new LinkedHashMap<>();
    final List<Word> tagWords = new ArrayList<>();
    final List<Entry> dict = new ArrayList<>();
    private final Map<String, String> romajiOf = new HashMap<>();

    private Data(JsonObject root, String base) {
        this.root = root;
        this.base = base;
        int id = 0, code = 0;
        for (JsonElement e : arr("kana")) {
            JsonObject o = e.getAsJsonObject();
            Row row = new Row();
            row.code = ++code;
            row.group = str(o, "group");
            row.name = str(o, "name");
            row.zm = str(o, "zm");
            row.note = str(o, "note");
            for (JsonElement c : o.getAsJsonArray("cells")) {
                String[] f = c.getAsString().trim().split("\\s+");
                if (f[0].isEmpty()) {
                    row.cells.add(null);
                    continue;
                }
                Kana k = new Kana();
                k.id = ++id;
                k.row = row;
                k.hira = f[0];
                k.kata = f[1];
                k.romaji = f[2];
                if (f.length > 4 && !f[3].equals("-")) {
                    k.hOrigin = f[3];
                    k.kOrigin = f[4];
                }
                if (f.length > 5) {
                    String[] ex = f[5].split("/");
                    k.exKana = ex[0];
                    k.exWritten = ex[1];
                    k.exZh = ex[2];
                }
                row.cells.add(k);
                kana.put(k.id, k);
                romajiOf.put(k.hira, k.romaji);
                romajiOf.put(k.kata, k.romaji);
            }
            rows.add(row);
        }
        int wid = 0;
        for (JsonElement e : arr("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = num(o, "id");
            b.type = num(o, "type");
            b.px = num(o, "px");
            b.name = str(o, "name");
            b.description = str(o, "description");
            b.images = str(o, "images");
            for (JsonElement w : o.getAsJsonArray("words")) {
                Word word = word(++wid, w.getAsString());
                word.bookId = b.id;
                b.words.add(word);
                words.put(word.id, word);
            }
            books.add(b);
        }
        wid = 500;
        for (JsonElement g : arr("tagGroups"))
            for (JsonElement br : g.getAsJsonObject().getAsJsonArray("branches")) {
                JsonObject bo = br.getAsJsonObject();
                for (JsonElement w : bo.getAsJsonArray("words")) {
                    Word word = word(++wid, w.getAsString());
                    word.type = str(g.getAsJsonObject(), "pos");
                    word.branchId = num(bo, "branchId");
                    word.branchName = str(bo, "branchName");
                    tagWords.add(word);
                    words.put(word.id, word);
                }
            }
        for (Word w : words.values()) {
            dict.add(new Entry(w.word, w.kana, w.zh));
            int cut = w.sentence.indexOf('（');
            if (cut > 0 && w.sentence.endsWith("）")) dict.add(new Entry(w.sentence.substring(0, cut), "", w.sentence.substring(cut + 1, w.sentence.length() - 1)));
        }
        for (JsonElement p : arr("phrases")) {
            String[] f = p.getAsString().split("\\|");
            dict.add(new Entry(f[0], f[1], f[2]));
        }
        for (JsonElement c : arr("listening"))
            for (JsonElement u : c.getAsJsonObject().getAsJsonArray("units"))
                for (JsonElement l : u.getAsJsonObject().getAsJsonArray("lessons"))
                    for (JsonElement s : l.getAsJsonObject().getAsJsonArray("sentences")) {
                        String[] f = s.getAsString().split("\\|", -1);
                        dict.add(new Entry(f[1], f[2], f[3]));
                    }
        for (JsonElement d : arr("daySentences"))
            dict.add(new Entry(str(d.getAsJsonObject(), "japanese"), "", str(d.getAsJsonObject(), "text")));
    }

    private static Word word(int id, String line) {
        String[] f = line.split("\\|", -1);
        Word w = new Word();
        w.id = id;
        w.word = f[0];
        w.kana = f[1];
        w.romaji = f[2];
        w.zh = f[3];
        if (f.length > 4) w.type = f[4];
        if (f.length > 5) w.sentence = f[5];
        return w;
    }

    static Data load(Path file, String base) {
        try {
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            return new Data(localUrls(root, base).getAsJsonObject(), base);
        } catch (IOException e) {
            throw new UncheckedIOException("stub server data file " + file.toAbsolutePath(), e);
        }
    }

    /** Turns "/media/…" and "/page/…" strings into URLs on this server, throughout the tree. */
    private static JsonElement localUrls(JsonElement e, String base) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            return s.startsWith("/media/") || s.startsWith("/page/") ? new JsonPrimitive(base + s.substring(1)) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, localUrls(a.get(i), base));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(localUrls(en.getValue(), base));
        }
        return e;
    }

    // ------------------------------------------------------------ access

    JsonArray arr(String name) {
        return root.getAsJsonArray(name).deepCopy();
    }

    JsonObject obj(String name) {
        return root.getAsJsonObject(name).deepCopy();
    }

    /** A list of the data file as fresh objects, free to change. */
    List<JsonObject> objs(String name) {
        return arr(name).asList().stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    /** The object with this "id", or a 400 answer naming what was missing. */
    static JsonObject byId(List<JsonObject> list, String id, String what) {
        return list.stream().filter(o -> str(o, "id").equals(id.trim())).findFirst().orElseThrow(() -> StubServer.fail(400, what + "不存在: " + id));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    String media(String rel) {
        return base + "media/" + rel;
    }

    List<String> avatars(int n, int seed) {
        List<String> a = new ArrayList<>();
        for (int i = 0; i < n; i++) a.add(media("avatar/" + ((seed + i) % 9 + 1) + ".png"));
        return a;
    }

    Row row(String code) {
        try {
            int c = Integer.parseInt(code.trim());
            if (c >= 1 && c <= rows.size()) return rows.get(c - 1);
        } catch (RuntimeException ignored) {
        }
        throw StubServer.fail(400, "没有这一行: " + code);
    }

    Kana kana(String id) {
        try {
            Kana k = kana.get(Integer.parseInt(id.trim()));
            if (k != null) return k;
        } catch (RuntimeException ignored) {
        }
        throw StubServer.fail(400, "没有这个假名: " + id);
    }

    List<Kana> kanaOf(String group) {
        return rows.stream().filter(r -> r.group.equals(group)).flatMap(r -> r.kana().stream()).collect(Collectors.toList());
    }

    Book book(int id) {
        return books.stream().filter(b -> b.id == id).findFirst().orElseThrow(() -> StubServer.fail(400, "书籍不存在: " + id));
    }

    Word word(int id) {
        Word w = words.get(id);
        if (w == null) throw StubServer.fail(400, "单词不存在: " + id);
        return w;
    }

    String kanaAudio(Kana k) {
        return media("kana/" + k.id + "-" + k.romaji + ".mp3");
    }

    String wordAudio(Word w) {
        return media("word/" + w.id + ".mp3");
    }

    /** A kana as ToneBean / StudyInfoBean fields; null gives an empty cell (id 0). */
    Map<String, Object> tone(Kana k) {
        if (k == null) {
            Map<String, Object> empty = tone(kana.values().iterator().next());
            empty.replaceAll((key, v) -> v instanceof Number ? 0 : "");
            return empty;
        }
        String p = "kana/" + k.id + "-";
        String origin = k.hOrigin.isEmpty()
                ? k.row.note + "，读作 " + k.romaji + "。"
                : "平假名「" + k.hira + "」由汉字「" + k.hOrigin + "」的草书演变而来，片假名「" + k.kata + "」取自汉字「" + k.kOrigin + "」。";
        return m("id", k.id, "hiragana", k.hira, "katakana", k.kata, "romanTone", k.romaji,
                "hiraganaCharacter", k.hOrigin, "katakanaCharacter", k.kOrigin,
                "rowName", k.row.name, "rowProperties", k.row.code, "rowZm", k.row.zm, "pronunciationProperties", k.row.group,
                "columnProperties", k.romaji.substring(k.romaji.length() - 1),
                "associativeMemory", k.hOrigin.isEmpty() ? k.row.note : "「" + k.hira + "」像汉字「" + k.hOrigin + "」的草书",
                "originOfText", origin,
                "commonPhrases", k.exKana.isEmpty() ? "" : k.exKana + "（" + k.exWritten + "）" + k.exZh,
                "word", k.hira,
                "audioFile", kanaAudio(k), "commonPhraseologyAudio", k.exKana.isEmpty() ? "" : media(p + "phrase.mp3"),
                "hiraganaGif", media(p + "h.gif"), "katakanaGif", media(p + "k.gif"),
                "videoExplanation", media(p + "lesson.mp4"), "videoExplanationImg", media(p + "lesson.png"),
                "pronunciationMouth", media(p + "mouth.mp4"), "pronunciationMouthImg", media(p + "mouth.png"));
    }

    /** HomeStudyCount: basic kana studied, and the first row not finished yet. */
    Map<String, Object> studyCount(java.util.Set<Integer> studied) {
        List<Kana> basic = kanaOf("清音");
        long done = basic.stream().filter(x -> studied.contains(x.id)).count();
        Row next = rows.stream().filter(row -> row.kana().stream().anyMatch(x -> !studied.contains(x.id))).findFirst().orElse(rows.get(0));
        return m("numberOfLearned", done, "total", basic.size(), "progressBar", (double) done / basic.size(),
                "rowName", next.name, "pronunciationProperties", next.group);
    }

    // ------------------------------------------------------------ kana conversion

    static String toKatakana(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) sb.append(c >= 0x3041 && c <= 0x3096 ? (char) (c + 0x60) : c);
        return sb.toString();
    }

    String toRomaji(String s) {
        StringBuilder sb = new StringBuilder();
        boolean sokuon = false;
        for (int i = 0; i < s.length(); ) {
            String two = i + 2 <= s.length() ? romajiOf.get(s.substring(i, i + 2)) : null;
            String one = romajiOf.get(s.substring(i, i + 1));
            char c = s.charAt(i);
            String r = two != null ? two : one;
            if (c == 'っ' || c == 'ッ') {
                sokuon = true;
                i++;
                continue;
            }
            if (c == 'ー' && sb.length() > 0) r = String.valueOf(sb.charAt(sb.length() - 1));
            if (r == null) r = String.valueOf(c);
            if (sokuon && r.length() > 1) r = r.charAt(0) + r;
            sokuon = false;
            sb.append(r);
            i += two != null ? 2 : 1;
        }
        return sb.toString();
    }

    /** Dictionary entries whose key (by the given getter) is not blank, longest first. */
    List<Entry> keyed(java.util.function.Function<Entry, String> key) {
        return dict.stream().filter(e -> !key.apply(e).isBlank())
                .sorted(Comparator.comparingInt((Entry e) -> -key.apply(e).length())).collect(Collectors.toList());
    }
}
