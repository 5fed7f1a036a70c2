// Stands in for the app's server (a Parse Server behind https://api.study.example/ and the exam
// image host https://cdn.study.example/): every call of the app's ApiService (app/sync/ApiService.kt), served from memory on
// the JDK's HTTP server at 127.0.0.1. Cloud functions are in CloudFunctions, the exam content in
// SampleExam (stubs/stubserver/sample-exam.json), the stored data in State.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Answers every request from the in-memory State while holding this server's lock, routing on
 * method and decoded path segments to users, sessions, AppBundle queries, exam metadata edits,
 * logs, cloud functions and generated exam images. It reads only the X-Parse-Session-Token header
 * and never checks an application id or key, unlike Parse Server, which answers a request that has
 * no X-Parse-Application-Id with an unauthorized error.
 */
public class StubServer {
    /** The billing stand-in: Google receipts count as paid only when a test sets this. */
    public static volatile boolean receiptsValid = false;

    static final String SESSION_HEADER = "X-Parse-Session-Token";
    private static final Duration CODE_LIFETIME = Duration.ofMinutes(15);

    final State state = new State();
    final SampleExam exam = new SampleExam(Instant.now());
    /** The bundle's second exam (listed once offerSecondExam is called): calls that name it are its own. */
    final SampleExam second = exam.secondExam();
    private final CloudFunctions functions = new CloudFunctions(this);
    private final CloudFunctions secondFunctions = new CloudFunctions(this, second);
    private final int port;
    private Duration sessionLifetime = Duration.ofDays(365);
    private volatile boolean secondExam;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println(server.baseUrl());
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The last login code sendMagicEmail mailed to this address, or null: what the mail box shows. */
    public synchronized String lastCodeSentTo(String email) {
        State.Code code = state.loginCodes.get(email.toLowerCase(Locale.ROOT));
        return code == null ? null : code.value;
    }

    /** The token of the last password-reset mail to this address (the reset link's token), or null. */
    public synchronized String lastPasswordResetTokenSentTo(String email) {
        State.Code token = state.resetTokens.get(email.toLowerCase(Locale.ROOT));
        return token == null ? null : token.value;
    }

    /** Makes a licence code known: it grants `days` of access to the exam (the whole bundle when examGuid is null). */
    public synchronized void addLicenseCode(String code, String examGuid, int days) {
        State.Licence licence = new State.Licence();
        licence.code = code;
        licence.examGuid = examGuid;
        licence.days = days;
        licence.expiresAt = now().plus(Duration.ofDays(365));
        state.licences.put(code.toUpperCase(Locale.ROOT), licence);
    }

    /** The log events (ELK) the app sent, oldest first. */
    public synchronized List<JsonObject> loggedEvents() {
        return new ArrayList<>(state.logs);
    }

    /** The lastFetchedAt of each fetchUserData call received, oldest first (null: a full sync). */
    public synchronized List<String> userDataSyncs() {
        return new ArrayList<>(state.userDataSince);
    }

    /** The bundle also offers a second exam (the sample data's secondExam, with its own questions). */
    public synchronized void offerSecondExam() {
        secondExam = true;
    }

    /** How long a new session token stays valid. */
    public synchronized void setSessionLifetime(Duration lifetime) {
        sessionLifetime = lifetime;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private static final class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = URLDecoder.decode(parts[i], StandardCharsets.UTF_8);
            }
            String token = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
            byte[] raw = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), parts, query(exchange, "where"), raw, token);
            }
        } catch (ApiError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("error", e.getMessage());
            reply = Reply.json(e.status, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 1);
            error.addProperty("error", "Internal server error: " + e);
            reply = Reply.json(500, error);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
        exchange.close();
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static JsonObject body(byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw ApiError.bad(107, "Invalid JSON");
    }

    private Reply route(String method, String[] p, String where, byte[] raw, String token) {
        String first = p[0];
        if (method.equals("POST") && first.equals("functions") && p.length == 2) {
            JsonObject body = body(raw);
            return Reply.json(200, (second.isNamedIn(body) ? secondFunctions : functions).call(p[1], body, token));
        }
        if (method.equals("POST") && p.length == 1 && first.equals("users")) {
            return Reply.json(201, signUp(body(raw)));
        }
        // Only POST logs in here, while Parse Server also accepts GET login with the username and
        // password as query parameters.
        if (method.equals("POST") && p.length == 1 && first.equals("login")) {
            return Reply.json(200, logIn(body(raw)));
        }
        if (method.equals("POST") && p.length == 1 && first.equals("requestPasswordReset")) {
            return Reply.json(200, requestPasswordReset(body(raw)));
        }
        if (method.equals("POST") && p.length == 1 && first.equals("resetPassword")) {
            return Reply.json(200, resetPassword(body(raw)));
        }
        if (method.equals("GET") && p.length == 2 && first.equals("users") && p[1].equals("me")) {
            return Reply.json(200, userJson(requireUser(token), token));
        }
        if (method.equals("PUT") && p.length == 2 && first.equals("users")) {
            return Reply.json(200, putUser(ownUser(token, p[1]), body(raw), token));
        }
        if (method.equals("DELETE") && p.length == 2 && first.equals("users")) {
            deleteUser(ownUser(token, p[1]));
            return Reply.json(200, new JsonObject());
        }
        if (method.equals("GET") && p.length == 2 && first.equals("classes") && p[1].equals("AppBundle")) {
            return Reply.json(200, appBundles(where));
        }
        if (method.equals("PUT") && p.length == 3 && first.equals("classes") && p[1].equals("UserExamMetadata")) {
            return Reply.json(200, putUserExamMetadata(requireUser(token), p[2], body(raw)));
        }
        if (method.equals("POST") && p.length == 1 && first.equals("logs")) {
            state.logs.add(body(raw));
            return Reply.json(200, new JsonObject());
        }
        if (method.equals("GET") && p.length == 4 && first.equals("cdn")) {
            return image(p[1], p[2], p[3]);
        }
        throw new ApiError(404, ApiError.INVALID_LOGIN, "No such call: " + method + " " + String.join("/", p));
    }

    // ---- sessions and users -----------------------------------------------------------------

    Instant now() {
        return Instant.now();
    }

    /** The user of a live session token; 209 for a missing, unknown or expired token. */
    State.User requireUser(String token) {
        State.Session session = token == null ? null : state.sessions.get(token);
        if (session != null && !now().isBefore(session.expiresAt)) {
            state.sessions.remove(token);
            session = null;
        }
        State.User user = session == null ? null : state.users.get(session.userId);
        if (user == null) {
            throw ApiError.bad(ApiError.INVALID_SESSION, "Invalid session token");
        }
        return user;
    }

    private State.User ownUser(String token, String userId) {
        State.User user = requireUser(token);
        if (!state.users.containsKey(userId)) {
            throw ApiError.notFound("User not found");
        }
        if (!user.id.equals(userId)) {
            throw ApiError.bad(ApiError.NOT_ALLOWED, "Cannot modify another user");
        }
        return user;
    }

    String newSession(State.User user) {
        String token = State.newToken();
        state.sessions.put(token, new State.Session(token, user.id, now().plus(sessionLifetime)));
        return token;
    }

    private void revokeSessions(State.User user) {
        state.sessions.values().removeIf(session -> session.userId.equals(user.id));
    }

    JsonObject userJson(State.User user, String token) {
        return user.toJson(token);
    }

    State.User createUser(String username, String email, String password) {
        State.User user = new State.User();
        user.id = State.newId();
        user.username = username;
        user.email = email;
        if (password != null) {
            user.setPassword(password);
        }
        user.createdAt = now();
        user.referralCode = State.newId().substring(0, 8).toUpperCase(Locale.ROOT);
        state.users.put(user.id, user);
        return user;
    }

    private JsonObject signUp(JsonObject body) {
        String username = Json.string(body, "username");
        String password = Json.string(body, "password");
        String email = Json.string(body, "email");
        if (username == null || username.isEmpty()) {
            throw ApiError.bad(ApiError.USERNAME_MISSING, "Username is required");
        }
        if (password == null || password.isEmpty()) {
            throw ApiError.bad(ApiError.PASSWORD_MISSING, "Password is required");
        }
        if (email == null || !email.contains("@")) {
            throw ApiError.bad(ApiError.INVALID_EMAIL, "Email address format is invalid");
        }
        if (state.userByUsername(username) != null) {
            throw ApiError.bad(ApiError.USERNAME_TAKEN, "Account already exists for this username");
        }
        if (state.userByEmail(email) != null) {
            throw ApiError.bad(ApiError.EMAIL_TAKEN, "Account already exists for this email address");
        }
        State.User user = createUser(username, email, password);
        String referrer = Json.string(body, "referralCode");
        for (State.User other : state.users.values()) {
            if (other != user && other.referralCode.equalsIgnoreCase(String.valueOf(referrer))) {
                user.referredBy = other.referralCode;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("objectId", user.id);
        answer.addProperty("sessionToken", newSession(user));
        answer.addProperty("createdAt", Json.iso(user.createdAt));
        return answer;
    }

    private JsonObject logIn(JsonObject body) {
        String username = Json.string(body, "username");
        State.User user = username == null ? null : state.userByLogin(username);
        if (user == null || !user.checkPassword(Json.string(body, "password"))) {
            throw ApiError.bad(ApiError.INVALID_LOGIN, "Invalid username/password.");
        }
        return userJson(user, newSession(user));
    }

    /** Mails a reset link: the token is kept per address (see lastPasswordResetTokenSentTo). */
    private JsonObject requestPasswordReset(JsonObject body) {
        String email = Json.string(body, "email");
        if (email == null || state.userByEmail(email) == null) {
            throw ApiError.bad(ApiError.EMAIL_NOT_FOUND, "No user found with email " + email);
        }
        state.resetTokens.put(email.toLowerCase(Locale.ROOT), new State.Code(State.newToken(), now().plus(Duration.ofHours(1))));
        return new JsonObject();
    }

    /** The page the reset link opens: {token, password} sets the new password and ends every session. */
    private JsonObject resetPassword(JsonObject body) {
        String token = Json.string(body, "token");
        String password = Json.string(body, "password");
        Iterator<Map.Entry<String, State.Code>> entries = state.resetTokens.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, State.Code> entry = entries.next();
            if (entry.getValue().value.equals(token) && now().isBefore(entry.getValue().expiresAt)) {
                if (password == null || password.isEmpty()) {
                    throw ApiError.bad(ApiError.PASSWORD_MISSING, "Password is required");
                }
                State.User user = state.userByEmail(entry.getKey());
                entries.remove();
                if (user == null) {
                    break;
                }
                user.setPassword(password);
                revokeSessions(user);
                return new JsonObject();
            }
        }
        throw ApiError.bad(ApiError.INVALID_LOGIN, "Invalid or expired password reset link");
    }

    private JsonObject putUser(State.User user, JsonObject body, String token) {
        if (body.has("password")) {
            String password = Json.string(body, "password");
            if (password == null || password.isEmpty()) {
                throw ApiError.bad(ApiError.PASSWORD_MISSING, "Password is required");
            }
            user.setPassword(password);
            revokeSessions(user);
            JsonObject answer = new JsonObject();
            answer.addProperty("updatedAt", Json.iso(now()));
            answer.addProperty("sessionToken", newSession(user));
            return answer;
        }
        String username = Json.string(body, "username");
        if (body.has("username")) {
            State.User other = username == null ? null : state.userByUsername(username);
            if (username == null || username.isEmpty()) {
                throw ApiError.bad(ApiError.USERNAME_MISSING, "Username is required");
            }
            if (other != null && other != user) {
                throw ApiError.bad(ApiError.USERNAME_TAKEN, "Account already exists for this username");
            }
        }
        String email = Json.string(body, "email");
        if (body.has("email")) {
            State.User other = email == null ? null : state.userByEmail(email);
            if (email == null || !email.contains("@")) {
                throw ApiError.bad(ApiError.INVALID_EMAIL, "Email address format is invalid");
            }
            if (other != null && other != user) {
                throw ApiError.bad(ApiError.EMAIL_TAKEN, "Account already exists for this email address");
            }
        }
        if (username != null) {
            user.username = username;
        }
        if (email != null) {
            user.email = email;
        }
        if (body.has("firstName")) {
            user.firstName = Json.string(body, "firstName");
        }
        if (body.has("lastName")) {
            user.lastName = Json.string(body, "lastName");
        }
        if (body.has("deleteRequestedDate")) {
            JsonElement date = body.get("deleteRequestedDate");
            user.deleteRequestedDate = isDeleteOp(date) ? null : Json.readDate(date);
        }
        if (body.has("messageConfig")) {
            user.messageConfig = body.get("messageConfig");
        }
        JsonObject answer = userJson(user, token);
        answer.addProperty("updatedAt", Json.iso(now()));
        return answer;
    }

    private static boolean isDeleteOp(JsonElement value) {
        return value.isJsonObject() && "Delete".equals(Json.string(value.getAsJsonObject(), "__op"));
    }

    /** Deletes the account now, with its sessions, exam data, quizzes and subscriptions. */
    private void deleteUser(State.User user) {
        revokeSessions(user);
        state.uems.values().removeIf(uem -> uem.userId.equals(user.id));
        state.quizzes.removeIf(quiz -> quiz.userId.equals(user.id));
        state.subscriptions.removeIf(sub -> sub.userId.equals(user.id));
        state.users.remove(user.id);
    }

    // ---- classes ----------------------------------------------------------------------------

    /** {"results": [AppBundle]} of the bundles that match every "a.b": value pair of `where`. */
    private JsonObject appBundles(String where) {
        JsonObject bundle = exam.bundle();
        if (secondExam) {
            for (JsonObject version : second.versions()) {
                bundle.getAsJsonArray("exams").add(second.examMetadata(version));
            }
        }
        boolean matches = true;
        // Parse Server's where also takes query operators such as $in or $exists, and it reads
        // limit, order and keys parameters. Here each condition must equal, as literal JSON, the
        // value at its dotted path in the one bundle, so an operator object never matches and the
        // other query parameters are ignored. The answer holds either the whole bundle or nothing.
        if (where != null && !where.isEmpty()) {
            for (Map.Entry<String, JsonElement> condition : body(where.getBytes(StandardCharsets.UTF_8)).entrySet()) {
                JsonElement value = bundle;
                for (String name : condition.getKey().split("\\.")) {
                    value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
                }
                matches &= condition.getValue().equals(value);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", Json.array(matches ? List.of(bundle) : List.of()));
        return answer;
    }

    /** The user's metadata for an exam, made on first use (latest version, level 1 in each subject). */
    State.Uem uemFor(State.User user, String examGuid) {
        for (State.Uem uem : state.uems.values()) {
            if (uem.userId.equals(user.id) && uem.examGuid.equalsIgnoreCase(examGuid)) {
                return uem;
            }
        }
        SampleExam exam = second.isExam(examGuid) ? second : this.exam;
        State.Uem uem = new State.Uem();
        uem.id = State.newId();
        uem.userId = user.id;
        uem.examGuid = exam.examGuid;
        uem.examVersion = exam.latestVersion();
        uem.createdAt = now();
        uem.updatedAt = uem.createdAt;
        for (JsonObject subject : exam.subjects()) {
            State.Progress progress = new State.Progress();
            progress.subjectId = subject.get("objectId").getAsString();
            progress.subjectName = subject.get("name").getAsString();
            progress.goal = exam.levelGoal;
            uem.levelUp.add(progress);
        }
        state.uems.put(uem.id, uem);
        return uem;
    }

    /**
     * Edits of the user's own exam metadata: lists are set whole or changed by Parse ops
     * (AddUnique, Remove, Delete); scheduledExamDate takes a ParseDate or null.
     */
    private JsonObject putUserExamMetadata(State.User user, String objectId, JsonObject body) {
        State.Uem uem = state.uems.get(objectId);
        if (uem == null || !uem.userId.equals(user.id)) {
            throw ApiError.notFound("Object not found.");
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            switch (field.getKey()) {
                case "flaggedQuestions":
                    uem.flaggedQuestions = edit(uem.flaggedQuestions, field.getValue());
                    break;
                case "disabledSubjects":
                    uem.disabledSubjects = edit(uem.disabledSubjects, field.getValue());
                    break;
                case "disabledSubjectIds":
                    uem.disabledSubjectIds = edit(uem.disabledSubjectIds, field.getValue());
                    break;
                case "scheduledExamDate":
                    uem.scheduledExamDate = isDeleteOp(field.getValue()) ? null : Json.readDate(field.getValue());
                    break;
                case "messageConfig":
                    user.messageConfig = field.getValue();
                    break;
                default:
                    throw ApiError.bad(ApiError.NOT_ALLOWED, "Field cannot be changed: " + field.getKey());
            }
        }
        uem.updatedAt = now();
        return uem.toJson(user);
    }

    private static List<String> edit(List<String> list, JsonElement value) {
        if (value.isJsonNull() || isDeleteOp(value)) {
            return new ArrayList<>();
        }
        if (value.isJsonArray()) {
            List<String> set = new ArrayList<>();
            value.getAsJsonArray().forEach(item -> set.add(item.getAsString()));
            return set;
        }
        JsonObject op = value.getAsJsonObject();
        List<String> result = new ArrayList<>(list);
        List<String> objects = Json.strings(op, "objects");
        switch (String.valueOf(Json.string(op, "__op"))) {
            case "AddUnique":
            case "Add":
                for (String item : objects) {
                    if (!result.contains(item)) {
                        result.add(item);
                    }
                }
                return result;
            case "Remove":
                result.removeAll(objects);
                return result;
            default:
                throw ApiError.bad(ApiError.NOT_ALLOWED, "Unknown operation " + Json.string(op, "__op"));
        }
    }

    // ---- exam images ------------------------------------------------------------------------

    /** cdn/<examGuid>/<version>/<file>: a small solid PNG for each image the exam's questions show. */
    private Reply image(String guid, String version, String file) {
        if (!exam.isExam(guid) || !exam.hasVersion(version) || !exam.hasImage(version, file)) {
            throw ApiError.notFound("No such image");
        }
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        float hue = (file.hashCode() & 0xff) / 255f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, png.toByteArray(), "image/png");
    }

    // ---- subscriptions ----------------------------------------------------------------------

    /** An unexpired subscription of the user that covers this exam (by exam guid or by bundle). */
    boolean isSubscribed(State.User user, String examGuid) {
        for (State.Sub sub : state.subscriptions) {
            boolean covers = sub.examGuid != null ? sub.examGuid.equalsIgnoreCase(examGuid)
                    : exam.bundleId.equals(sub.bundleId) && (exam.isExam(examGuid) || second.isExam(examGuid));
            if (sub.userId.equals(user.id) && covers && now().isBefore(sub.expiresAt)) {
                return true;
            }
        }
        return false;
    }
}
