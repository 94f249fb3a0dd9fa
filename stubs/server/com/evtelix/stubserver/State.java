/*
 * Stand-in for the app's backend (stubs/server): what users do, kept in memory while the stand-in
 * runs — users and tokens, captchas, kana and word progress, video reactions, votes, check-ins,
 * scores, uploads and plain records of feedback, reports and device activations. Callers hold the
 * lock on this object (StubServer runs every handler synchronized on it).
 */
package com.evtelix.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class State {
    static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        final long id;
        final String phone;
        String name, avatar = "";
        /** sex: 1 男, 2 女, -1 not given (as the app reads it). */
        int sex = -1, identityTagId, japaneseTagId, purposeTagId;
        /** 1 until the new-user questionnaire is answered. */
        int isNew = 1;
        final Set<String> activeDays = new TreeSet<>(), signDays = new TreeSet<>();
        /** Kana: romanToneId -> best score (a kana with a score counts as studied); reviewed ids. */
        final Map<Integer, Integer> kanaScore = new HashMap<>();
        final Set<Integer> reviewed = new HashSet<>();
        /** Row code -> best medal count (1..3). */
        final Map<Integer, Integer> rowScore = new HashMap<>();
        /** Words: wordId -> day memorised; spelled and new-word (glossary) ids, newest last. */
        final Map<Integer, String> memorised = new LinkedHashMap<>();
        final Set<Integer> spelled = new LinkedHashSet<>(), glossary = new LinkedHashSet<>(), tagDone = new HashSet<>();
        /** Videos. */
        final Set<Integer> likes = new LinkedHashSet<>(), collects = new LinkedHashSet<>(), hidden = new HashSet<>();
        final Set<Long> blockedAuthors = new HashSet<>();
        /** Listening: sentenceId -> URL of the user's own recording. */
        final Map<Integer, String> recordings = new HashMap<>();
        Integer votedEntry;

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
            this.name = "学员" + phone.substring(Math.max(0, phone.length() - 4));
        }

        Set<Integer> studied() {
            return kanaScore.keySet();
        }
    }

    record Upload(int n, String name, String contentType, byte[] data, Long userId, String kind) {
    }

    /** A finished test: the 50-sound exam (row 0) or a row test. */
    record Score(long userId, int row, int score, int rate, long time, long at) {
    }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    /** phone -> {code, expiry millis, wrong tries}; lastCaptcha keeps the last code sent even after use. */
    final Map<String, Object[]> captchas = new HashMap<>();
    final Map<String, String> lastCaptcha = new HashMap<>();
    final List<Upload> uploads = new ArrayList<>();
    final List<Score> exams = new ArrayList<>(), rowTests = new ArrayList<>();
    final Map<String, Integer> counters = new HashMap<>();
    final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
    private long nextUserId = 10001;

    User byToken(String token) {
        Long id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Finds the user of a phone number, or creates one; the boolean says whether it is new. */
    Map.Entry<User, Boolean> userOfPhone(String phone) {
        User u = byPhone.get(phone);
        if (u != null) return Map.entry(u, false);
        u = new User(nextUserId++, phone);
        users.put(u.id, u);
        byPhone.put(phone, u);
        return Map.entry(u, true);
    }

    String newToken(User u) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), u.id);
        return sb.toString();
    }

    void dropTokens(User u) {
        tokens.values().removeIf(id -> id == u.id);
    }

    void delete(User u) {
        dropTokens(u);
        users.remove(u.id);
        byPhone.remove(u.phone);
        exams.removeIf(s -> s.userId() == u.id);
        rowTests.removeIf(s -> s.userId() == u.id);
    }

    /** Adds delta to a named counter and answers the new value. */
    int count(String key, int delta) {
        return counters.merge(key, delta, Integer::sum);
    }

    void record(String kind, Map<String, Object> entry) {
        entry.put("time", System.currentTimeMillis());
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }
}
