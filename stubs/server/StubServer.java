// Stands in for the app's backend, which is not in the repository and cannot be had: a small loopback HTTP
// server serving the endpoints of http.HttpService with the JSON shapes of com.brarero.protocol.bean, seeded
// from stubs/server/seed.json and answering from what the users sent. SMS sign-in is a stand-in too: the code
// "sent" to a phone is kept and readable through smsCode(phone).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer {

    /** An answer with a non-zero code. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** One request: query parameters, JSON body and the user of the token (null when none). */
    static final class Req {
        final Map<String, String> query; final JsonObject body; final User user;
        Req(Map<String, String> query, JsonObject body, User user) { this.query = query; this.body = body; this.user = user; }

        String q(String k) { return query.getOrDefault(k, ""); }
        int qi(String k) {
            try { return Integer.parseInt(q(k).trim()); } catch (NumberFormatException e) { throw new Fail(400, "参数错误：" + k); }
        }
        int page(String k) { return query.containsKey(k) ? Math.max(1, qi(k)) : 1; }
        String s(String k) { JsonElement e = body.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
        int bi(String k) {
            try { return (int) Double.parseDouble(s(k).trim()); } catch (NumberFormatException e) { throw new Fail(400, "参数错误：" + k); }
        }
    }

    static final class Group {
        final int groupId, bookId, type; final String courseIds, createTime;
        final List<Integer> wordIds; final Map<Integer, Boolean> answers = new LinkedHashMap<>();
        boolean rewarded;
        Group(int groupId, int bookId, int type, String courseIds, List<Integer> wordIds) {
            this.groupId = groupId; this.bookId = bookId; this.type = type; this.courseIds = courseIds;
            this.wordIds = wordIds; this.createTime = now();
        }
        int correct() { int n = 0; for (boolean b : answers.values()) if (b) n++; return n; }
    }

    static final class User {
        int userId, areaCode, gold, wordNumber = 20;
        String phone, nickname, avatar = "", sex = "0", introduction = "", mode = "1", downTime, downTimeName, createTime, updateTime;
        final List<Integer> books = new ArrayList<>();
        final Map<Integer, String> learned = new LinkedHashMap<>();        // wordId -> date
        final Map<String, Set<Integer>> studied = new HashMap<>();         // date -> words learned or tested
        final Map<Integer, String> collects = new LinkedHashMap<>();       // word/question id -> time
        final Map<String, Set<String>> clock = new TreeMap<>();            // date -> "test"/"course"
        final Map<String, Set<String>> events = new HashMap<>();           // date -> coin task events done
        final Map<Integer, Group> groups = new LinkedHashMap<>();          // test groups
        final Map<Integer, Group> courseTests = new HashMap<>();           // courseId -> course test
        final Set<Integer> wrong = new LinkedHashSet<>();                  // wrong word ids
        final Set<Integer> unlocked = new HashSet<>();                     // paid gold papers
        final Map<Integer, String> answers = new HashMap<>();              // questionId -> chosen key
        final Map<Integer, JsonObject> sections = new HashMap<>();         // ptId -> {score, correct, count, time}
        final Map<Integer, JsonObject> exams = new HashMap<>();            // paperId -> {sumScore, time, list}
        final Set<Integer> read = new HashSet<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> goldRecords = new ArrayList<>();
        final Map<String, String> lastAsk = new HashMap<>();               // AI type -> last question
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject seed;
    private final int pageSize;
    private final AiStandIn ai;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Set<String> publicRoutes = new HashSet<>();

    private final Map<Integer, JsonObject> books = new LinkedHashMap<>(), courses = new LinkedHashMap<>(), words = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> papers = new LinkedHashMap<>(), sections = new LinkedHashMap<>(), questions = new LinkedHashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>(), reports = new ArrayList<>(), aiQuestions = new ArrayList<>();
    private int nextUserId = 10001, nextGroupId = 900001, nextFileId = 1, nextMsgId = 1001, nextRecordId = 1;

    private StubServer(int port) throws IOException {
        seed = loadSeed();
        pageSize = seed.get("pageSize").getAsInt();
        Map<String, String[]> lexicon = new LinkedHashMap<>();
        for (JsonElement b : seed.getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            books.put(book.get("bookId").getAsInt(), book);
            for (JsonElement c : book.getAsJsonArray("courses")) {
                JsonObject course = c.getAsJsonObject();
                course.addProperty("bookId", book.get("bookId").getAsInt());
                courses.put(course.get("courseId").getAsInt(), course);
                for (JsonElement w : course.getAsJsonArray("words")) {
                    JsonObject word = w.getAsJsonObject();
                    word.addProperty("courseId", course.get("courseId").getAsInt());
                    word.addProperty("bookId", book.get("bookId").getAsInt());
                    words.put(word.get("wordId").getAsInt(), word);
                    lexicon.put(str(word, "writing").toLowerCase(Locale.ROOT), new String[]{str(word, "writing"), str(word, "pronunciation"),
                            str(word, "speech"), str(word, "meaning"), str(word, "example"), str(word, "exampleMeaning")});
                }
            }
        }
        for (JsonElement p : seed.getAsJsonArray("papers")) {
            JsonObject paper = p.getAsJsonObject();
            papers.put(paper.get("paperId").getAsInt(), paper);
            for (JsonElement s : paper.getAsJsonArray("sections")) {
                JsonObject section = s.getAsJsonObject();
                section.addProperty("paperId", paper.get("paperId").getAsInt());
                sections.put(section.get("ptId").getAsInt(), section);
                for (JsonElement q : section.getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject();
                    question.addProperty("ptId", section.get("ptId").getAsInt());
                    question.addProperty("paperId", paper.get("paperId").getAsInt());
                    questions.put(question.get("questionId").getAsInt(), question);
                }
            }
        }
        ai = new AiStandIn(lexicon);
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
    }

    // ── API ───────────────────────────────────────────────────────────────

    /** Starts the server on 127.0.0.1:[port] (0: a free port). */
    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The SMS sign-in code last issued for [phone] and not used yet, or null. */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    /** stubs/server/seed.json from the working directory or one of its parents, else from the class path. */
    private static JsonObject loadSeed() throws IOException {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(p)) return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
        }
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("stubs/server/seed.json not found");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ── HTTP ──────────────────────────────────────────────────────────────

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("img/")) { send(ex, 200, "image/png", image(path)); return; }
            if (path.startsWith("files/")) { serveFile(ex, path); return; }
            if (path.startsWith("docs/")) { send(ex, 200, "application/pdf", pdf(path)); return; }
            if (path.startsWith("audio/")) { send(ex, 200, "audio/wav", wav(path)); return; }
            if (path.startsWith("pages/")) { servePage(ex, path.substring(6)); return; }
            Function<Req, Object> route = routes.get(path);
            if (route == null) { send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8)); return; }
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String auth = Optional.ofNullable(ex.getRequestHeaders().getFirst("Authorization")).orElse("");
            JsonObject env = new JsonObject();
            synchronized (this) {
                Integer uid = auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
                User user = uid == null ? null : users.get(uid);
                try {
                    if (user == null && !publicRoutes.contains(path)) throw new Fail(401, "请先登录");
                    Object data = route.apply(new Req(query, body, user));
                    env.addProperty("code", 0);
                    env.addProperty("message", "success");
                    env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                } catch (Fail f) {
                    env.addProperty("code", f.code);
                    env.addProperty("message", f.getMessage());
                    env.add("data", new JsonObject());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** A solid picture for a seed image name (book covers, explore covers); the colour follows the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A two-page PDF for a seed document name (grammar pages), each page naming the document and its number. */
    private static byte[] pdf(String name) {
        List<String> objects = new ArrayList<>(List.of("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R 5 0 R]/Count 2>>"));
        for (int page = 1; page <= 2; page++) {
            String text = "BT /F1 16 Tf 20 50 Td (" + name.replaceAll("[()\\\\]", "") + " " + page + ") Tj ET";
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 120]/Contents " + (objects.size() + 2) + " 0 R"
                    + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>");
            objects.add("<</Length " + text.length() + ">>stream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Half a second of a tone as 16-bit mono WAV for an audio name (listening files, words, examples); the pitch follows the name. */
    private static byte[] wav(String name) {
        int rate = 8000, samples = rate / 2;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        double pitch = 300 + (name.hashCode() & 0xff);
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
        return b.array();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        byte[] bytes;
        synchronized (this) { bytes = parts.length > 1 && parts[1].matches("\\d+") ? files.get(Integer.parseInt(parts[1])) : null; }
        if (bytes == null) send(ex, 404, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "application/octet-stream", bytes);
    }

    /** The agreement and privacy pages (seed "pages") as plain HTML for the app's web screen. */
    private void servePage(HttpExchange ex, String name) throws IOException {
        JsonElement p = seed.getAsJsonObject("pages").get(name);
        if (p == null) { send(ex, 404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8)); return; }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(p.getAsJsonObject(), "title") + "</title></head><body><h3>"
                + str(p.getAsJsonObject(), "title") + "</h3><p>" + str(p.getAsJsonObject(), "body") + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ── helpers ───────────────────────────────────────────────────────────

    private static String now() { return LocalDateTime.now().format(TIME); }
    private static String today() { return LocalDate.now().toString(); }
    private static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    private static int num(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * pageSize;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private String url(String rel) { return rel.isEmpty() || rel.startsWith("http") ? rel : baseUrl() + rel; }

    private static <T> T found(T t, String what) { if (t == null) throw new Fail(404, what + "不存在"); return t; }

    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (s.isBlank()) continue;
            try { out.add(Integer.parseInt(s.trim())); } catch (NumberFormatException e) { throw new Fail(400, "参数错误：" + csv); }
        }
        return out;
    }

    private void route(String path, boolean isPublic, Function<Req, Object> handler) {
        routes.put(path, handler);
        if (isPublic) publicRoutes.add(path);
    }

    /** Records a gold change with its reason. */
    private void addGold(User u, int amount, String reason, int taskId) {
        u.gold += amount;
        u.goldRecords.add(0, obj("scoreId", nextRecordId++, "dictDataName", reason, "dictDataCode", (amount > 0 ? "+" : "") + amount,
                "createTime", now(), "taskId", taskId == 0 ? null : taskId, "userId", u.userId, "dictId", taskId, "pid", 0));
    }

    /** Marks a coin task event done today; the first time a day it pays the task's gold. Answers the gold paid. */
    private int event(User u, String event) {
        if (!u.events.computeIfAbsent(today(), d -> new HashSet<>()).add(event)) return 0;
        for (JsonElement t : seed.getAsJsonArray("coinTasks")) {
            JsonObject task = t.getAsJsonObject();
            if (str(task, "event").equals(event)) {
                addGold(u, num(task, "gold"), str(task, "name"), num(task, "taskId"));
                return num(task, "gold");
            }
        }
        return 0;
    }

    private int goldToday(User u) {
        int n = 0;
        for (JsonObject r : u.goldRecords) if (str(r, "createTime").startsWith(today()) && num(r, "dictId") > 0) n += Integer.parseInt(str(r, "dictDataCode").replace("+", ""));
        return n;
    }

    private void message(User u, String title, String content) {
        u.messages.add(obj("msgId", nextMsgId++, "title", title, "content", content, "createTime", now()));
    }

    // ── beans ─────────────────────────────────────────────────────────────

    /** The next exam date of the seed's default (month/day), as yyyy-MM-dd. */
    private String defaultDowntime() {
        JsonObject d = seed.getAsJsonObject("downtime");
        LocalDate t = LocalDate.now(), exam = LocalDate.of(t.getYear(), num(d, "month"), num(d, "day"));
        return (exam.isBefore(t) ? exam.plusYears(1) : exam).toString();
    }

    private static String daysLeft(String date) {
        try { return String.valueOf(Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date)))); }
        catch (RuntimeException e) { return ""; }
    }

    private JsonObject userInfo(User u) {
        return obj("userId", u.userId, "username", u.phone, "nickname", u.nickname, "avatar", u.avatar, "sex", u.sex,
                "sexName", "1".equals(u.sex) ? "男" : "2".equals(u.sex) ? "女" : "保密", "phone", u.phone,
                "introduction", u.introduction, "status", 1, "deleted", 0, "tenantId", 1, "emailVerified", 0,
                "goldNumber", u.gold, "createTime", u.createTime, "updateTime", u.updateTime, "wordNumber", u.wordNumber,
                "mode", u.mode, "signCount", u.clock.size(), "addGoldNumber", goldToday(u),
                "downTime", u.downTime, "downTimeName", u.downTimeName, "downTimeCount", daysLeft(u.downTime),
                "enabled", true, "accountNonExpired", true, "accountNonLocked", true, "credentialsNonExpired", true);
    }

    private JsonObject word(JsonObject w, User u) {
        int id = num(w, "wordId");
        boolean collected = u != null && u.collects.containsKey(id);
        return obj("wordId", id, "uwId", u == null ? 0 : id, "courseId", num(w, "courseId"), "writing", str(w, "writing"),
                "pronunciation", str(w, "pronunciation"), "speech", str(w, "speech"), "tone", "", "meaning", str(w, "meaning"),
                "example", str(w, "example"), "exampleMeaning", str(w, "exampleMeaning"),
                "audio", url("audio/word-" + id + ".wav"), "exampleAudio", url("audio/example-" + id + ".wav"),
                "isCollect", collected ? 1 : 0, "collectId", collected ? String.valueOf(id) : null,
                "isCorrect", u != null && u.wrong.contains(id) ? 0 : 1, "isReadWriting", u != null && u.learned.containsKey(id) ? 1 : 0,
                "testId", String.valueOf(id), "createTime", "2024-09-01 08:00:00");
    }

    private List<JsonObject> wordsOf(Collection<Integer> ids, User u) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) out.add(word(words.get(id), u));
        return out;
    }

    private List<Integer> courseWordIds(int courseId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject w : words.values()) if (num(w, "courseId") == courseId) out.add(num(w, "wordId"));
        return out;
    }

    private List<Integer> bookWordIds(int bookId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject w : words.values()) if (num(w, "bookId") == bookId) out.add(num(w, "wordId"));
        return out;
    }

    private JsonObject course(JsonObject c, User u) {
        int id = num(c, "courseId");
        List<Integer> ids = courseWordIds(id);
        int learned = 0;
        if (u != null) for (int w : ids) if (u.learned.containsKey(w)) learned++;
        Group test = u == null ? null : u.courseTests.get(id);
        Object score = test == null || test.answers.size() < ids.size() ? null : test.correct() * 100 / ids.size();
        StringJoiner wordIds = new StringJoiner(",");
        ids.forEach(w -> wordIds.add(String.valueOf(w)));
        return obj("courseId", id, "bookId", num(c, "bookId"), "courseName", str(c, "courseName"), "grammarFile", url(str(c, "grammarFile")),
                "support", str(c, "support"), "sum", ids.size(), "finish", learned, "percent", ids.isEmpty() ? 0 : learned * 100 / ids.size(),
                "ucId", id, "userId", u == null ? 0 : u.userId, "dictId", num(c, "bookId"), "score", score, "wordIds", wordIds.toString(),
                "createTime", "2024-09-01 08:00:00");
    }

    private JsonObject courseRef(int courseId) {
        JsonObject c = courses.get(courseId);
        return obj("courseId", courseId, "bookId", num(c, "bookId"), "name", str(c, "courseName"), "grammarFile", url(str(c, "grammarFile")),
                "createTime", "2024-09-01 08:00:00");
    }

    private JsonObject clockIns(User u, int year, int month) {
        JsonArray learn = new JsonArray(), test = new JsonArray();
        for (Map.Entry<String, Set<String>> e : u.clock.entrySet()) {
            LocalDate d = LocalDate.parse(e.getKey());
            if (d.getYear() != year || d.getMonthValue() != month) continue;
            for (String type : e.getValue()) {
                JsonObject day = obj("dayInMonth", d.getDayOfMonth(), "createTime", e.getKey() + " 00:00:00", "finished", 1,
                        "userId", u.userId, "taskId", 1, "dictId", 0, "name", type.equals("test") ? "测试打卡" : "学习打卡");
                (type.equals("test") ? test : learn).add(day);
            }
        }
        return obj("sum", u.clock.size(), "seriesCount", streak(u), "learnList", learn, "testList", test);
    }

    /** Consecutive check-in days up to today (or up to yesterday when today has none yet). */
    private static int streak(User u) {
        LocalDate d = LocalDate.now();
        if (!u.clock.containsKey(d.toString())) d = d.minusDays(1);
        int n = 0;
        while (u.clock.containsKey(d.toString())) { n++; d = d.minusDays(1); }
        return n;
    }

    private JsonObject coinTasks(User u) {
        Set<String> done = u.events.getOrDefault(today(), Set.of());
        JsonArray list = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("coinTasks")) {
            JsonObject task = t.getAsJsonObject();
            list.add(obj("taskId", num(task, "taskId"), "dictId", num(task, "taskId"), "name", str(task, "name"),
                    "gold_number", str(task, "gold"), "finished", done.contains(str(task, "event")) ? 1 : 0, "userId", u.userId,
                    "createTime", today() + " 00:00:00", "updateTime", now()));
        }
        return obj("mode", 1, "list", list);
    }

    private JsonObject downtime(User u) {
        String date = u == null ? defaultDowntime() : u.downTime;
        String name = u == null ? str(seed.getAsJsonObject("downtime"), "downTimeName") : u.downTimeName;
        JsonObject o = obj("downTime", date, "downTimeName", name, "downTimeCount", daysLeft(date),
                "enabled", true, "accountNonExpired", true, "accountNonLocked", true, "credentialsNonExpired", true);
        if (u != null) { o.addProperty("signCount", u.clock.size()); o.addProperty("addGoldNumber", goldToday(u)); o.addProperty("userId", u.userId); }
        return o;
    }

    private Group test(User u, String id) {
        int n;
        try { n = Integer.parseInt(id.trim()); } catch (NumberFormatException e) { throw new Fail(400, "参数错误：" + id); }
        Group g = u.groups.get(n);
        if (g == null) g = u.courseTests.get(n);
        return found(g, "测试");
    }

    private JsonObject testWords(Group g, User u, List<Integer> ids, int page) {
        List<JsonObject> list = wordsOf(page(ids, page), u);
        for (JsonObject w : list) {
            Boolean known = g.answers.get(num(w, "wordId"));
            if (known != null) w.addProperty("isCorrect", known ? 1 : 0);
        }
        return obj("sumCount", g.wordIds.size(), "finishCount", g.answers.size(), "userWord", arr(list));
    }

    private List<Integer> unanswered(Group g, boolean answered) {
        List<Integer> out = new ArrayList<>();
        for (int id : g.wordIds) if (g.answers.containsKey(id) == answered) out.add(id);
        return out;
    }

    private boolean locked(User u, JsonObject paper) {
        return num(paper, "goldNumber") > 0 && (u == null || !u.unlocked.contains(num(paper, "paperId")));
    }

    /** The paper, refused when a gold paper was not paid for. */
    private JsonObject openPaper(User u, int paperId) {
        JsonObject p = found(papers.get(paperId), "试卷");
        if (locked(u, p)) throw new Fail(1007, "试卷未解锁，请先用岛币解锁");
        return p;
    }

    /** The sections of a paper, or the one section ptId. */
    private List<JsonObject> scope(JsonObject paper, String ptId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : paper.getAsJsonArray("sections")) {
            JsonObject sec = s.getAsJsonObject();
            if (ptId.isBlank() || str(sec, "ptId").equals(ptId.trim())) out.add(sec);
        }
        if (out.isEmpty()) throw new Fail(404, "专项不存在");
        return out;
    }

    private static int fullScore(JsonObject section) {
        int n = 0;
        for (JsonElement q : section.getAsJsonArray("questions")) n += num(q.getAsJsonObject(), "score");
        return n;
    }

    /** A question of a handed-in section not answered right; one left blank is wrong too. */
    private boolean wrong(User u, JsonObject q) {
        String a = u.answers.get(num(q, "questionId"));
        return u.sections.containsKey(num(q, "ptId")) && (a == null || !a.equalsIgnoreCase(str(q, "answer")));
    }

    private JsonObject question(JsonObject q, User u, int sort) {
        int id = num(q, "questionId");
        JsonObject sec = sections.get(num(q, "ptId")), paper = papers.get(num(q, "paperId"));
        String done = u.answers.get(id);
        JsonArray options = new JsonArray();
        int optionId = id * 10;
        for (Map.Entry<String, JsonElement> o : q.getAsJsonObject("options").entrySet())
            options.add(obj("optionId", ++optionId, "optionKey", o.getKey(), "optionValue", o.getValue().getAsString(), "questionId", id));
        return obj("questionId", id, "bigQuestionId", num(sec, "bigQuestionId"), "paperId", num(q, "paperId"), "paperName", str(paper, "name"),
                "content", str(q, "content"), "readContent", str(sec, "passage"), "answer", str(q, "answer"), "analysis", str(q, "analysis"),
                "score", num(q, "score"), "doAnswer", done == null ? "" : done, "isDone", done == null ? "0" : "1",
                "correct", done == null ? "0" : done.equalsIgnoreCase(str(q, "answer")) ? "1" : "0",
                "collect", u.collects.containsKey(id) ? "1" : "0", "collectId", id, "questionOptions", options,
                "type", num(sec, "typeId"), "typeName", str(sec, "typeName"), "name", str(sec, "typeName"),
                "bigQuestionContent", str(sec, "content"), "sortId", sort, "lsort", sort, "bsort", 1, "sort", sort,
                "hearingFile", url(str(paper, "hearingFile")), "isSelect", 0, "createTime", "2024-09-01 08:00:00");
    }

    private JsonObject sectionBean(JsonObject sec, User u) {
        JsonObject r = u.sections.get(num(sec, "ptId"));
        return obj("ptId", num(sec, "ptId"), "typeId", num(sec, "typeId"), "typeName", str(sec, "typeName"), "paperId", num(sec, "paperId"),
                "count", sec.getAsJsonArray("questions").size(), "score", r == null ? "" : str(r, "score"),
                "correctPercent", r == null ? "" : str(r, "correctPercent"), "isFinish", r == null ? "0" : "1",
                "time", r == null ? null : str(r, "time"), "isSelect", 0);
    }

    private JsonObject collectBean(User u, int id) {
        JsonObject w = words.get(id);
        JsonObject o = obj("collectId", id, "wordId", w == null ? 0 : id, "type", w == null ? 2 : 1, "userId", u.userId,
                "createTime", u.collects.getOrDefault(id, now()), "updateTime", now());
        if (w != null) for (String k : List.of("writing", "meaning", "pronunciation", "speech", "example", "exampleMeaning")) o.addProperty(k, str(w, k));
        if (w != null) { o.addProperty("tone", ""); o.addProperty("isReadWriting", u.learned.containsKey(id) ? 1 : 0); o.addProperty("correct", u.wrong.contains(id) ? 0 : 1); }
        return o;
    }

    private JsonObject wordClock(User u) {
        LocalDate t = LocalDate.now(), monday = t.with(DayOfWeek.MONDAY);
        String[] names = {"一", "二", "三", "四", "五", "六", "日"};
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            days.add(obj("date", String.format("%02d.%02d", d.getMonthValue(), d.getDayOfMonth()), "weekDay", names[i], "isToday", d.equals(t)));
        }
        int tested = 0, correct = 0;
        for (Group g : u.groups.values()) if (g.createTime.startsWith(today())) { tested += g.answers.size(); correct += g.correct(); }
        for (Group g : u.courseTests.values()) if (g.createTime.startsWith(today())) { tested += g.answers.size(); correct += g.correct(); }
        return obj("dayLearnWord", u.studied.getOrDefault(today(), Set.of()).size() + "词", "seriesCount", streak(u), "sum", u.clock.size(),
                "shareTest", "今日测试" + tested + "词，答对" + correct + "词", "dateList", days);
    }

    // ── endpoints (the paths of http.HttpService) ─────────────────────────

    private void registerRoutes() {
        // user
        route("user/info", false, r -> userInfo(r.user));
        route("user/sms/send", true, r -> {
            String phone = r.s("phone").trim();
            if (!phone.matches("\\d{5,15}")) throw new Fail(400, "请输入正确的手机号");
            smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
            return new JsonObject();
        });
        route("user/login", true, r -> {
            String phone = r.s("phone").trim();
            checkCode(phone, r.s("code"));
            User u = null;
            for (User x : users.values()) if (x.phone.equals(phone)) u = x;
            if (u == null) {
                u = new User();
                u.userId = nextUserId++;
                u.phone = phone;
                u.areaCode = r.body.has("areaCode") ? r.bi("areaCode") : 86;
                u.nickname = "岛民" + phone.substring(Math.max(0, phone.length() - 4));
                u.gold = seed.get("newUserGold").getAsInt();
                u.downTime = defaultDowntime();
                u.downTimeName = str(seed.getAsJsonObject("downtime"), "downTimeName");
                u.createTime = u.updateTime = now();
                users.put(u.userId, u);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u.userId);
            JsonObject info = userInfo(u);
            info.addProperty("token", token);
            return info;
        });
        route("user/area/codes", true, r -> seed.get("areaCodes"));
        route("user/unregister", false, r -> {
            if (!r.s("phone").trim().equals(r.user.phone)) throw new Fail(400, "手机号与账号不一致");
            checkCode(r.user.phone, r.s("code"));
            users.remove(r.user.userId);
            tokens.values().removeIf(id -> id == r.user.userId);
            return new JsonObject();
        });
        route("user/collect/list", false, r -> {
            List<Integer> ids = new ArrayList<>();
            for (int id : r.user.collects.keySet()) if (words.containsKey(id)) ids.add(0, id);
            List<JsonObject> out = new ArrayList<>();
            for (int id : page(ids, r.page("page"))) out.add(collectBean(r.user, id));
            return arr(out);
        });
        route("user/clock/list", false, r -> {
            int month = r.qi("month");
            if (month < 1 || month > 12) throw new Fail(400, "参数错误：month");
            return clockIns(r.user, r.qi("year"), month);
        });
        route("user/phone/bind", false, r -> {
            String phone = r.s("phone").trim();
            for (User x : users.values()) if (x != r.user && x.phone.equals(phone)) throw new Fail(1002, "该手机号已绑定其他账号");
            checkCode(phone, r.s("code"));
            r.user.phone = phone;
            if (r.body.has("areaCode")) r.user.areaCode = r.bi("areaCode");
            r.user.updateTime = now();
            return userInfo(r.user);
        });
        route("user/info/update", false, r -> {
            User u = r.user;
            if (r.body.has("nickname")) {
                if (r.s("nickname").isBlank()) throw new Fail(400, "昵称不能为空");
                u.nickname = r.s("nickname").trim();
            }
            if (r.body.has("sex")) u.sex = r.s("sex");
            if (r.body.has("avatar")) u.avatar = r.s("avatar");
            if (r.body.has("introduction")) u.introduction = r.s("introduction");
            if (r.body.has("wordNumber")) u.wordNumber = r.bi("wordNumber");
            if (r.body.has("mode")) u.mode = r.s("mode");
            if (r.body.has("downTime") && !r.s("downTime").isBlank()) {
                try { LocalDate.parse(r.s("downTime")); } catch (RuntimeException e) { throw new Fail(400, "日期格式应为 yyyy-MM-dd"); }
                u.downTime = r.s("downTime");
            }
            if (r.body.has("downTimeName") && !r.s("downTimeName").isBlank()) u.downTimeName = r.s("downTimeName");
            u.updateTime = now();
            return new JsonObject();
        });
        route("file/upload", false, r -> {
            String name = r.s("fileName").replaceAll("[^A-Za-z0-9._-]", "_");
            byte[] bytes;
            try { bytes = Base64.getDecoder().decode(r.s("content")); } catch (IllegalArgumentException e) { throw new Fail(400, "文件内容无效"); }
            if (bytes.length == 0) throw new Fail(400, "文件为空");
            int id = nextFileId++;
            files.put(id, bytes);
            String url = baseUrl() + "files/" + id + "/" + name;
            return obj("id", id, "name", name, "url", url, "downloadUrl", url, "thumbnail", url, "path", "files/" + id + "/" + name,
                    "length", bytes.length, "contentType", name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream",
                    "createUserId", r.user.userId);
        });
        route("app/version/check", true, r -> {
            JsonObject v = seed.getAsJsonObject("latestVersion");
            return obj("hasNew", r.qi("versionCode") < num(v, "versionCode"), "versionName", str(v, "versionName"));
        });

        // coins
        route("coin/tasks", false, r -> coinTasks(r.user));

        // home
        route("home/fetch", true, r -> {
            String path = "home/" + r.q("tag");
            Function<Req, Object> h = routes.get(path);
            if (h == null || path.equals("home/fetch") || !r.q("tag").matches("[a-z/]+")) throw new Fail(404, "没有数据：" + r.q("tag"));
            if (r.user == null && !publicRoutes.contains(path)) throw new Fail(401, "请先登录");
            return h.apply(r);
        });
        route("home/downtime", true, r -> downtime(r.user));
        route("home/books/mine", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int bookId : r.user.books) {
                JsonObject b = books.get(bookId);
                List<Integer> ids = bookWordIds(bookId);
                int learned = 0;
                for (int w : ids) if (r.user.learned.containsKey(w)) learned++;
                out.add(obj("ubId", r.user.userId * 100 + bookId, "bookId", bookId, "userId", r.user.userId, "name", str(b, "name"),
                        "volumeName", str(b, "volumeName"), "path", url("img/book-" + bookId + ".png"), "learnedNumber", learned,
                        "sumNumber", ids.size(), "createTime", now(), "updateTime", now()));
            }
            return arr(out);
        });
        route("home/books/covers", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : books.values())
                out.add(obj("bookId", num(b, "bookId"), "name", str(b, "name"), "volumeName", str(b, "volumeName"),
                        "path", url("img/book-" + num(b, "bookId") + ".png"), "typeId", str(b, "typeId"),
                        "wordNumber", bookWordIds(num(b, "bookId")).size(), "memo", str(b, "memo"), "content", str(b, "content")));
            return arr(out);
        });
        route("home/books/add", false, r -> {
            int bookId = r.bi("bookId");
            found(books.get(bookId), "词书");
            r.user.books.remove((Integer) bookId);
            r.user.books.add(0, bookId);
            return new JsonObject();
        });
        route("home/books/remove", false, r -> {
            if (!r.user.books.remove((Integer) r.bi("bookId"))) throw new Fail(404, "词书不在我的词书中");
            return new JsonObject();
        });
        route("book/courses", true, r -> {
            int bookId = r.qi("bookId");
            found(books.get(bookId), "词书");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : courses.values()) if (num(c, "bookId") == bookId) out.add(course(c, r.user));
            return arr(out);
        });
        route("course/words", true, r -> {
            int courseId = r.qi("courseId");
            found(courses.get(courseId), "课程");
            return arr(wordsOf(page(courseWordIds(courseId), r.page("page")), r.user));
        });
        route("home/tasks/daily", false, r -> coinTasks(r.user));
        route("book/words/learned", false, r -> {
            int bookId = r.qi("bookId");
            found(books.get(bookId), "词书");
            List<Integer> ids = new ArrayList<>();
            for (int w : r.user.learned.keySet()) if (num(words.get(w), "bookId") == bookId) ids.add(w);
            return arr(wordsOf(ids, r.user));
        });
        route("msg/read/state", false, r -> {
            boolean unread = false;
            for (JsonObject m : messages(r.user)) unread |= num(m, "isRead") == 1;
            return obj("isRead", unread ? 1 : 0);
        });
        route("msg/list", false, r -> arr(messages(r.user)));
        route("msg/read", false, r -> {
            int id = r.bi("msgId");
            boolean known = false;
            for (JsonObject m : messages(r.user)) known |= num(m, "msgId") == id;
            if (!known) throw new Fail(404, "消息不存在");
            r.user.read.add(id);
            return new JsonObject();
        });

        // discover
        route("discover/topics", true, r -> {
            JsonArray out = new JsonArray();
            int sort = 0;
            for (JsonElement t : seed.getAsJsonArray("discoverTopics")) {
                JsonObject o = t.getAsJsonObject().deepCopy();
                o.addProperty("sortNumber", ++sort);
                o.addProperty("dictId", 4);
                o.addProperty("dictName", "发现");
                out.add(o);
            }
            return out;
        });
        route("discover/explore/list", true, r -> {
            List<JsonObject> all = explore();
            int topicId = r.query.containsKey("topicId") ? r.qi("topicId") : 0;
            if (topicId > 0) all.removeIf(e -> num(e, "topicId") != topicId);
            return obj("count", all.size(), "list", arr(page(all, r.page("page"))));
        });
        route("discover/explore/detail", true, r -> {
            int id = r.qi("id");
            for (JsonObject e : explore()) if (num(e, "id") == id) return e;
            throw new Fail(404, "内容不存在");
        });

        // words, courses, tests
        route("word/search", true, r -> {
            String k = r.q("keyword").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> out = new ArrayList<>();
            if (k.isEmpty()) return arr(out);
            for (JsonObject w : words.values())
                if (str(w, "writing").toLowerCase(Locale.ROOT).contains(k) || str(w, "meaning").contains(k)) out.add(word(w, r.user));
            out.sort(Comparator.comparing(w -> !str(w, "writing").toLowerCase(Locale.ROOT).startsWith(k)));
            return arr(out);
        });
        route("course/group/words", false, r -> {
            Group g = test(r.user, r.q("groupId"));
            if (g.bookId != r.qi("bookId")) throw new Fail(404, "测试不存在");
            return testWords(g, r.user, g.wordIds, r.page("page")).get("userWord");
        });
        route("test/complete", false, r -> {
            Group g = test(r.user, r.s("groupId"));
            int paid = 0;
            if (!g.rewarded && g.answers.size() == g.wordIds.size()) { g.rewarded = true; paid = event(r.user, "test"); }
            List<JsonObject> list = wordsOf(g.wordIds, r.user);
            for (JsonObject w : list) { Boolean k = g.answers.get(num(w, "wordId")); w.addProperty("isCorrect", k != null && k ? 1 : 0); }
            return obj("sumCount", g.wordIds.size(), "correctCount", g.correct(),
                    "percent", g.wordIds.isEmpty() ? 0 : g.answers.size() * 100 / g.wordIds.size(),
                    "goldNumber", String.valueOf(paid), "dictId", g.bookId, "list", arr(list));
        });
        route("test/last/course", false, r -> {
            int bookId = r.qi("courseId");
            Group last = null;
            for (Group g : r.user.groups.values()) if (g.bookId == bookId) last = g;
            if (last == null) return new JsonObject();
            Set<Integer> cids = new LinkedHashSet<>();
            for (int w : last.wordIds) cids.add(num(words.get(w), "courseId"));
            List<JsonObject> list = new ArrayList<>();
            StringJoiner names = new StringJoiner("、");
            for (int c : cids) { list.add(courseRef(c)); names.add(str(courses.get(c), "courseName")); }
            boolean hasNext = false;
            for (JsonObject c : courses.values()) hasNext |= num(c, "bookId") == bookId && !cids.contains(num(c, "courseId"));
            return obj("groupId", last.groupId, "courseName", names.toString(), "courseList", arr(list), "isHaveNext", hasNext ? 1 : 0,
                    "percent", last.wordIds.isEmpty() ? 0 : last.answers.size() * 100 / last.wordIds.size());
        });
        route("test/course/words", false, r -> {
            int courseId = r.qi("courseId");
            found(courses.get(courseId), "课程");
            Group g = r.user.courseTests.get(courseId);
            int page = r.page("pageNumber");
            if (g == null || (page == 1 && g.answers.size() == g.wordIds.size())) {
                g = new Group(courseId, num(courses.get(courseId), "bookId"), 1, String.valueOf(courseId), courseWordIds(courseId));
                r.user.courseTests.put(courseId, g);
            }
            return testWords(g, r.user, unanswered(g, false), page);
        });
        route("test/result", false, r -> {
            Group g = test(r.user, r.q("courseId"));
            int wordId;
            try { wordId = Integer.parseInt(r.q("id").trim()); } catch (NumberFormatException e) { throw new Fail(400, "参数错误：id"); }
            if (!g.wordIds.contains(wordId)) throw new Fail(404, "单词不在本次测试中");
            boolean known = r.qi("isCompleted") == 1;
            g.answers.put(wordId, known);
            if (known) r.user.wrong.remove(wordId); else r.user.wrong.add(wordId);
            r.user.studied.computeIfAbsent(today(), d -> new HashSet<>()).add(wordId);
            JsonObject w = word(words.get(wordId), r.user);
            w.addProperty("isCorrect", known ? 1 : 0);
            return obj("sumCount", g.wordIds.size(), "correctCount", g.answers.size(), "userWord", w);
        });
        route("test/progress", false, r -> {
            Group g = test(r.user, r.q("phase"));
            return testWords(g, r.user, unanswered(g, r.qi("isCompleted") == 1), r.page("pageNumber"));
        });
        route("test/group/create", false, r -> {
            int bookId = r.bi("bookId"), type = r.body.has("type") ? r.bi("type") : 1;
            found(books.get(bookId), "词书");
            List<Integer> wordIds = new ArrayList<>();
            Set<Integer> cids = new LinkedHashSet<>();
            if (type == 2) {
                for (int w : r.user.wrong) if (num(words.get(w), "bookId") == bookId) { wordIds.add(w); cids.add(num(words.get(w), "courseId")); }
                if (wordIds.isEmpty()) throw new Fail(1005, "本书暂无错词");
            } else {
                cids.addAll(ids(r.s("courseIds")));
                if (cids.isEmpty()) throw new Fail(1004, "请选择课程");
                for (int c : cids) {
                    if (!courses.containsKey(c) || num(courses.get(c), "bookId") != bookId) throw new Fail(404, "课程不存在：" + c);
                    wordIds.addAll(courseWordIds(c));
                }
            }
            StringJoiner csv = new StringJoiner(",");
            cids.forEach(c -> csv.add(String.valueOf(c)));
            Group g = new Group(nextGroupId++, bookId, type, csv.toString(), wordIds);
            r.user.groups.put(g.groupId, g);
            List<JsonObject> list = new ArrayList<>();
            for (int c : cids) list.add(courseRef(c));
            return obj("testGroup", obj("groupId", g.groupId, "bookId", bookId, "courseIds", g.courseIds, "userId", r.user.userId,
                    "createTime", g.createTime, "number", wordIds.size(), "mode", type, "deleted", 0), "courseList", arr(list));
        });
        route("test/error/words", false, r -> {
            int bookId = r.qi("bookId");
            String k = r.q("keyword").trim().toLowerCase(Locale.ROOT);
            List<Integer> ids = new ArrayList<>();
            for (int w : r.user.wrong) {
                JsonObject word = words.get(w);
                if (num(word, "bookId") == bookId && (str(word, "writing").toLowerCase(Locale.ROOT).contains(k) || str(word, "meaning").contains(k))) ids.add(w);
            }
            return obj("sumCount", ids.size(), "finishCount", 0, "userWord", arr(wordsOf(page(ids, r.page("page")), r.user)));
        });
        route("test/word/clock", false, r -> wordClock(r.user));
        route("user/clock/in", false, r -> {
            String type = r.s("type");
            if (!type.equals("test") && !type.equals("course")) throw new Fail(400, "参数错误：type");
            if (type.equals("course") && r.bi("courseId") != 0) found(courses.get(r.bi("courseId")), "课程");
            r.user.clock.computeIfAbsent(today(), d -> new TreeSet<>()).add(type);
            event(r.user, "clock");
            LocalDate t = LocalDate.now();
            return clockIns(r.user, t.getYear(), t.getMonthValue());
        });
        route("course/summary", false, r -> {
            int courseId = r.qi("ucid");
            JsonObject c = found(courses.get(courseId), "课程");
            List<Integer> ids = courseWordIds(courseId);
            int before = 0;
            for (int w : ids) if (r.user.learned.containsKey(w)) before++;
            for (int w : ids(r.q("wids"))) {
                if (!ids.contains(w)) continue;
                r.user.learned.putIfAbsent(w, today());
                r.user.studied.computeIfAbsent(today(), d -> new HashSet<>()).add(w);
            }
            JsonObject bean = course(c, r.user);
            if (before < ids.size() && num(bean, "percent") == 100) event(r.user, "course");
            return bean;
        });
        route("word/feedback/reasons", true, r -> {
            JsonArray out = new JsonArray();
            int sort = 0;
            for (JsonElement g : seed.getAsJsonArray("feedbackReasons")) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                for (JsonElement e : group.getAsJsonArray("list")) {
                    JsonObject o = e.getAsJsonObject();
                    o.addProperty("dictDataCode", String.valueOf(num(o, "dictDataId")));
                    o.addProperty("sortNumber", ++sort);
                    o.addProperty("dictId", 7);
                    o.addProperty("deleted", 0);
                }
                out.add(group);
            }
            return out;
        });
        route("word/feedback", false, r -> {
            String word = r.s("word").trim();
            JsonElement reasons = r.body.get("reasons");
            boolean none = reasons == null || !reasons.isJsonArray() || reasons.getAsJsonArray().isEmpty();
            if (word.isEmpty()) throw new Fail(400, "缺少单词");
            if (none && r.s("description").isBlank()) throw new Fail(400, "请选择或填写反馈原因");
            feedbacks.add(obj("userId", r.user.userId, "word", word, "reasons", reasons, "description", r.s("description"), "createTime", now()));
            StringJoiner why = new StringJoiner("、");
            if (!none) for (JsonElement e : reasons.getAsJsonArray()) why.add(e.getAsString());
            message(r.user, "单词纠错已收到", "你对「" + word + "」的反馈（" + (none ? r.s("description") : why.toString()) + "）已收到，感谢你的帮助。");
            return new JsonObject();
        });

        // exam
        route("exam/types", true, r -> {
            JsonArray out = new JsonArray();
            int sort = 0;
            for (JsonElement t : seed.getAsJsonArray("examTypes")) {
                JsonObject o = t.getAsJsonObject();
                out.add(obj("dictDataId", num(o, "dictDataId"), "dictDataName", str(o, "dictDataName"), "dictDataCode", str(o, "dictDataCode"),
                        "sortNumber", ++sort, "dictId", 2, "deleted", 0));
            }
            return out;
        });
        route("exam/paper/list", true, r -> {
            int grade = r.qi("dictDataId");
            JsonObject type = null;
            for (JsonElement t : seed.getAsJsonArray("examTypes")) if (num(t.getAsJsonObject(), "dictDataId") == grade) type = t.getAsJsonObject();
            found(type, "考试类型");
            boolean hasGrammar = false;
            for (JsonElement g : seed.getAsJsonArray("keyGrammars")) hasGrammar |= num(g.getAsJsonObject(), "grade") == grade;
            Map<String, JsonArray> byYear = new TreeMap<>(Comparator.reverseOrder());
            int sort = 0;
            for (JsonObject p : papers.values()) {
                if (num(p, "grade") != grade) continue;
                int id = num(p, "paperId"), full = 0;
                for (JsonElement s : p.getAsJsonArray("sections")) full += fullScore(s.getAsJsonObject());
                JsonObject exam = r.user == null ? null : r.user.exams.get(id);
                boolean finished = exam != null;
                if (r.user != null && !finished) {
                    finished = true;
                    for (JsonElement s : p.getAsJsonArray("sections")) finished &= r.user.sections.containsKey(num(s.getAsJsonObject(), "ptId"));
                }
                byYear.computeIfAbsent(str(p, "year"), y -> new JsonArray()).add(obj("paperId", id, "name", str(p, "name"), "year", str(p, "year"),
                        "grade", grade, "gradeName", str(type, "dictDataName"), "goldNumber", num(p, "goldNumber"), "isLock", locked(r.user, p) ? 0 : 1,
                        "time", num(p, "time"), "hearingTime", num(p, "hearingTime"), "hearingFile", url(str(p, "hearingFile")),
                        "isFinish", finished ? 1 : 0, "testScore", exam == null ? null : str(exam, "sumScore"), "score", full,
                        "sort", ++sort, "status", 1));
            }
            JsonArray data = new JsonArray();
            byYear.forEach((year, list) -> data.add(obj("year", year, "list", list)));
            return obj("grammar", hasGrammar ? str(type, "grammarTitle") : "", "data", data);
        });
        route("exam/paper/unlock", false, r -> {
            JsonObject p = found(papers.get(r.bi("paperId")), "试卷");
            int cost = num(p, "goldNumber");
            if (locked(r.user, p)) {
                if (r.user.gold < cost) throw new Fail(1006, "岛币不足，需要" + cost + "岛币，当前" + r.user.gold + "岛币");
                addGold(r.user, -cost, "解锁试卷：" + str(p, "name"), 0);
                r.user.unlocked.add(num(p, "paperId"));
            }
            return obj("goldNumber", r.user.gold);
        });
        route("exam/grammar/list", true, r -> {
            int grade = r.qi("grade");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement g : seed.getAsJsonArray("keyGrammars")) {
                JsonObject o = g.getAsJsonObject();
                if (num(o, "grade") == grade)
                    out.add(obj("courseId", num(o, "courseId"), "courseName", str(o, "courseName"), "grammarFile", url(str(o, "grammarFile")),
                            "dictId", grade, "createTime", "2024-09-01 08:00:00"));
            }
            return arr(out);
        });
        route("exam/paper/types", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : scope(openPaper(r.user, r.qi("paperId")), "")) out.add(sectionBean(s, r.user));
            return arr(out);
        });
        route("exam/paper/result", false, r -> {
            JsonObject p = openPaper(r.user, r.qi("paperId"));
            JsonObject exam = r.user.exams.get(num(p, "paperId"));
            if (exam != null) return exam;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : scope(p, "")) list.add(obj("typeName", str(s, "typeName"), "score", 0.0, "actualScore", fullScore(s)));
            return obj("isExam", 0, "sumScore", 0, "time", "", "list", arr(list));
        });
        route("exam/paper/questions", false, r -> {
            JsonObject p = openPaper(r.user, r.qi("paperId"));
            boolean incorrect = r.q("list").equals("list_incorrect");
            List<JsonObject> out = new ArrayList<>();
            int sort = 0, bsort = 0;
            for (JsonObject s : scope(p, r.q("ptId"))) {
                JsonArray qs = new JsonArray();
                for (JsonElement q : s.getAsJsonArray("questions")) {
                    sort++;
                    if (!incorrect || wrong(r.user, q.getAsJsonObject())) qs.add(question(q.getAsJsonObject(), r.user, sort));
                }
                if (qs.isEmpty()) continue;
                bsort++;
                JsonObject big = obj("bigQuestionId", num(s, "bigQuestionId"), "paperId", num(p, "paperId"), "name", str(s, "typeName"),
                        "content", str(s, "content"), "bigQuestionContent", str(s, "content"), "type", num(s, "typeId"), "bsort", bsort,
                        "sideNumber", String.valueOf(bsort), "isParallel", "0", "analysis", "");
                if (s.has("passage")) {
                    big.add("paperReadList", arr(List.of(obj("id", num(s, "bigQuestionId") * 10 + 1, "bqId", num(s, "bigQuestionId"),
                            "paperId", num(p, "paperId"), "content", str(s, "passage"), "sort", 1, "examQuestions", qs))));
                    big.add("questionList", new JsonArray());
                } else {
                    big.add("questionList", qs);
                    big.add("paperReadList", new JsonArray());
                }
                out.add(big);
            }
            return arr(out);
        });
        route("exam/paper/answer_sheet", false, r -> {
            JsonObject p = openPaper(r.user, r.qi("paperId"));
            boolean incorrect = r.q("list").equals("list_incorrect");
            List<JsonObject> out = new ArrayList<>();
            int no = 0, count = 0;
            for (JsonObject s : scope(p, r.q("ptId"))) {
                JsonArray records = new JsonArray();
                int start = no + 1;
                for (JsonElement e : s.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    no++;
                    if (incorrect && !wrong(r.user, q)) continue;
                    String a = r.user.answers.get(num(q, "questionId"));
                    JsonObject rec = obj("sort", no, "bigQuestionId", num(s, "bigQuestionId"), "questionId", num(q, "questionId"),
                            "type", num(s, "typeId"), "correct", a != null && a.equalsIgnoreCase(str(q, "answer")) ? 1 : 0);
                    if (a != null) rec.addProperty("isDone", "1");
                    records.add(rec);
                }
                if (incorrect && records.isEmpty()) continue;
                count += records.size();
                JsonObject sec = sectionBean(s, r.user);
                sec.addProperty("count", records.size());
                sec.add("answers", arr(List.of(obj("startNo", start, "bigQuestionName", str(s, "typeName"), "examRecords", records))));
                out.add(sec);
            }
            return obj("count", count, "list", arr(out));
        });
        route("exam/paper/reset", false, r -> {
            for (JsonObject s : scope(openPaper(r.user, r.bi("paperId")), r.s("ptId"))) {
                for (JsonElement q : s.getAsJsonArray("questions")) r.user.answers.remove(num(q.getAsJsonObject(), "questionId"));
                r.user.sections.remove(num(s, "ptId"));
            }
            return new JsonObject();
        });
        route("exam/paper/submit", false, r -> {
            JsonObject p = openPaper(r.user, r.bi("paperId"));
            List<JsonObject> scope = scope(p, r.s("ptId"));
            Set<Integer> inScope = new HashSet<>();
            for (JsonObject s : scope) for (JsonElement q : s.getAsJsonArray("questions")) inScope.add(num(q.getAsJsonObject(), "questionId"));
            JsonElement answers = r.body.get("answers");
            if (answers != null && answers.isJsonArray()) for (JsonElement e : answers.getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                int qid = num(a, "questionId");
                if (!inScope.contains(qid)) throw new Fail(400, "题目不属于本试卷：" + qid);
                if (!str(a, "answer").isBlank()) r.user.answers.put(qid, str(a, "answer").trim());
            }
            int sum = 0, correct = 0, total = 0;
            JsonArray list = new JsonArray();
            for (JsonObject s : scope) {
                int score = 0, right = 0, n = 0;
                for (JsonElement e : s.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    n++;
                    String a = r.user.answers.get(num(q, "questionId"));
                    if (a != null && a.equalsIgnoreCase(str(q, "answer"))) { right++; score += num(q, "score"); }
                }
                r.user.sections.put(num(s, "ptId"), obj("score", String.valueOf(score), "correctPercent", String.valueOf(right * 100 / n),
                        "time", String.valueOf(System.currentTimeMillis())));
                list.add(obj("typeName", str(s, "typeName"), "score", (double) score, "actualScore", fullScore(s)));
                sum += score; correct += right; total += n;
            }
            if (r.s("ptId").isBlank())
                r.user.exams.put(num(p, "paperId"), obj("isExam", 1, "sumScore", sum, "time", String.valueOf(System.currentTimeMillis()), "list", list));
            event(r.user, "paper");
            return obj("sumScore", sum, "correctCount", correct, "count", total);
        });
        route("collect/toggle", false, r -> {
            int id = r.bi("collectId");
            if (!words.containsKey(id) && !questions.containsKey(id)) throw new Fail(404, "收藏对象不存在");
            if (questions.containsKey(id)) openPaper(r.user, num(questions.get(id), "paperId"));
            JsonObject bean = collectBean(r.user, id);
            if (r.user.collects.remove(id) == null) r.user.collects.put(id, now());
            return bean;
        });
        route("exam/favorite/types", false, r -> {
            Map<Integer, JsonObject> types = new LinkedHashMap<>();
            for (int id : r.user.collects.keySet()) {
                JsonObject q = questions.get(id);
                if (q == null) continue;
                JsonObject s = sections.get(num(q, "ptId"));
                JsonObject t = types.computeIfAbsent(num(s, "typeId"), k -> obj("typeId", k, "typeName", str(s, "typeName"), "count", 0));
                t.addProperty("count", num(t, "count") + 1);
            }
            return arr(types.values());
        });
        route("exam/favorite/list", false, r -> {
            int typeId = r.qi("typeId");
            List<JsonObject> out = new ArrayList<>();
            for (int id : r.user.collects.keySet()) {
                JsonObject q = questions.get(id);
                if (q != null && num(sections.get(num(q, "ptId")), "typeId") == typeId && !locked(r.user, papers.get(num(q, "paperId"))))
                    out.add(question(q, r.user, out.size() + 1));
            }
            return arr(out);
        });
        route("exam/report", false, r -> {
            String content = r.s("content").trim();
            if (content.isEmpty()) throw new Fail(400, "请填写纠错内容");
            if (content.length() > 200) throw new Fail(400, "纠错内容不能超过200字");
            reports.add(obj("userId", r.user.userId, "paperName", r.s("paperName"), "questionNo", r.bi("questionNo"),
                    "content", content, "images", r.body.get("images"), "createTime", now()));
            message(r.user, "试题纠错已收到", "你对《" + r.s("paperName") + "》第" + r.bi("questionNo") + "题的纠错已收到，我们会尽快核实。");
            return new JsonObject();
        });

        // AI assistant
        route("ai/type/descs", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("aiTypes")) {
                String type = str(t.getAsJsonObject(), "type");
                String text = r.user != null && r.user.lastAsk.containsKey(type) ? r.user.lastAsk.get(type) : str(t.getAsJsonObject(), "text");
                out.add(obj("type", type, "text", text, "result", ai.answer(type, text)));
            }
            return out;
        });
        route("ai/ask", true, r -> {
            String type = r.s("type"), text = r.s("text").trim();
            if (!List.of("Translation", "Correction", "Grammar", "Vocabulary").contains(type)) throw new Fail(400, "不支持的问题类型：" + type);
            if (text.isEmpty()) throw new Fail(400, "请输入问题");
            if (text.length() > 500) throw new Fail(400, "问题不能超过500字");
            String answer = ai.answer(type, text);
            aiQuestions.add(obj("userId", r.user == null ? 0 : r.user.userId, "type", type, "text", text, "answer", answer, "createTime", now()));
            if (r.user != null) r.user.lastAsk.put(type, text);
            return answer;
        });
    }

    private void checkCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        if (issued == null) throw new Fail(1001, "请先获取验证码");
        if (!issued.equals(code.trim())) throw new Fail(1001, "验证码错误");
        smsCodes.remove(phone);
    }

    /** The seed's messages and the user's own, newest first; isRead 0 read, 1 unread. */
    private List<JsonObject> messages(User u) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement m : seed.getAsJsonArray("messages")) all.add(m.getAsJsonObject().deepCopy());
        for (JsonObject m : u.messages) all.add(m.deepCopy());
        all.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).thenComparing(m -> num(m, "msgId")).reversed());
        for (JsonObject m : all) m.addProperty("isRead", u.read.contains(num(m, "msgId")) ? 0 : 1);
        return all;
    }

    private List<JsonObject> explore() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("explore")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("cover", url(str(o, "cover")));
            out.add(o);
        }
        return out;
    }
}
