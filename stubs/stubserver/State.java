// Part of the stand-in for the app's Parse server: its data, kept in memory (users, sessions, login
// codes, user exam metadata, quizzes, question metrics, subscriptions, licence codes, votes), and
// the JSON shapes of the app's models for each (ParseUser, UserExamMetadata, Subscription, ...).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the server's data in memory maps and lists, with nested record types that each render
 * themselves in the JSON shape the app reads: dates as ParseDate objects or ISO text, and
 * references as pointers. Ids are ten random letters or digits, session tokens are "r:" plus 24
 * random bytes in unpadded URL-safe Base64, and codes are random decimal digits. Users are found
 * by a case-insensitive linear scan over username or email.
 */
final class State {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Last login code e-mailed to each address (lower case), as a mail box would hold it. */
    final Map<String, Code> loginCodes = new HashMap<>();
    /** Last password-reset token e-mailed to each address (lower case). */
    final Map<String, Code> resetTokens = new HashMap<>();
    final Map<String, Uem> uems = new LinkedHashMap<>();
    final List<QuizRecord> quizzes = new ArrayList<>();
    final Map<String, Metric> metrics = new LinkedHashMap<>();
    final List<Sub> subscriptions = new ArrayList<>();
    /** The app's log events (ELK), as received. */
    final List<JsonObject> logs = new ArrayList<>();
    /** The lastFetchedAt of each fetchUserData call, as received (null: everything asked for). */
    final List<String> userDataSince = new ArrayList<>();
    final Map<String, Licence> licences = new HashMap<>();
    final Map<String, int[]> keywordVotes = new HashMap<>();

    static String newId() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    static String newToken() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return "r:" + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String newDigits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    /**
     * Passwords are stored as a salted SHA-256 digest in Base64 here, whereas Parse Server stores
     * bcrypt hashes.
     */
    static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    User userByLogin(String name) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(name) || user.email.equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    User userByEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    User userByUsername(String username) {
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    static final class User {
        String id;
        String username;
        String email;
        String salt;
        String passwordHash;
        String firstName;
        String lastName;
        Instant createdAt;
        Instant deleteRequestedDate;
        String currentUemId;
        String organizationId;
        Boolean onboardingCompleted;
        JsonElement messageConfig = JsonNull.INSTANCE;
        String referralCode;
        String referredBy;

        void setPassword(String password) {
            salt = newId();
            passwordHash = hash(salt, password);
        }

        boolean checkPassword(String password) {
            return passwordHash != null && password != null && passwordHash.equals(hash(salt, password));
        }

        /** The app's ParseUser (createdAt as ISO text); sessionToken may be null. */
        JsonObject toJson(String sessionToken) {
            JsonObject json = new JsonObject();
            json.addProperty("objectId", id);
            json.addProperty("sessionToken", sessionToken);
            json.addProperty("username", username);
            json.addProperty("email", email);
            json.addProperty("firstName", firstName);
            json.addProperty("lastName", lastName);
            json.addProperty("createdAt", Json.iso(createdAt));
            json.add("deleteRequestedDate", Json.parseDate(deleteRequestedDate));
            json.add("currentOrganization", Json.pointerOrNull("Organization", organizationId));
            json.add("currentUserExamMetadata", Json.pointerOrNull("UserExamMetadata", currentUemId));
            json.addProperty("onboardingCompleted", onboardingCompleted);
            return json;
        }
    }

    static final class Session {
        final String token;
        final String userId;
        final Instant expiresAt;

        Session(String token, String userId, Instant expiresAt) {
            this.token = token;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class Code {
        final String value;
        final Instant expiresAt;

        Code(String value, Instant expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    static final class Progress {
        String subjectId;
        String subjectName;
        int level = 1;
        int score;
        int goal;

        Progress copy() {
            Progress p = new Progress();
            p.subjectId = subjectId;
            p.subjectName = subjectName;
            p.level = level;
            p.score = score;
            p.goal = goal;
            return p;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("level", level);
            json.addProperty("subjectId", subjectId);
            json.addProperty("subjectName", subjectName);
            json.addProperty("score", score);
            json.addProperty("goal", goal);
            return json;
        }
    }

    /** UserExamMetadata: one per user and exam guid. */
    static final class Uem {
        String id;
        String userId;
        String examGuid;
        String examVersion;
        Instant createdAt;
        Instant updatedAt;
        List<String> flaggedQuestions = new ArrayList<>();
        Instant scheduledExamDate;
        List<String> disabledSubjects = new ArrayList<>();
        List<String> disabledSubjectIds = new ArrayList<>();
        Instant progressResetAt;
        List<Progress> levelUp = new ArrayList<>();
        List<Instant> levelUpResetDates = new ArrayList<>();

        JsonArray levelUpJson() {
            JsonArray array = new JsonArray();
            for (Progress progress : levelUp) {
                array.add(progress.toJson());
            }
            return array;
        }

        JsonObject toJson(User user) {
            JsonObject acl = new JsonObject();
            JsonObject access = new JsonObject();
            access.addProperty("read", true);
            access.addProperty("write", true);
            acl.add(userId, access);
            JsonArray resets = new JsonArray();
            for (Instant reset : levelUpResetDates) {
                resets.add(Json.parseDate(reset));
            }
            JsonObject json = new JsonObject();
            json.addProperty("objectId", id);
            json.addProperty("createdAt", Json.iso(createdAt));
            json.addProperty("updatedAt", Json.iso(updatedAt));
            json.add("ACL", acl);
            json.add("user", Json.pointer("_User", userId));
            json.addProperty("examGuid", examGuid);
            json.addProperty("examVersion", examVersion);
            json.add("flaggedQuestions", Json.array(flaggedQuestions));
            json.add("scheduledExamDate", Json.parseDate(scheduledExamDate));
            json.add("disabledSubjects", Json.array(disabledSubjects));
            json.add("disabledSubjectIds", Json.array(disabledSubjectIds));
            json.add("progressResetAt", Json.parseDate(progressResetAt));
            json.add("messageConfig", user.messageConfig);
            json.add("levelUpProgress", levelUpJson());
            json.add("levelUpResetDates", resets);
            return json;
        }
    }

    static final class QuizRecord {
        String id;
        String userId;
        String examGuid;
        Instant createdAt;
        JsonObject json;
        /** Answers as sent: serial, isCorrect and selected choice ids. */
        JsonArray answers;
    }

    /** Global (all users) answer counts of one question. */
    static final class Metric {
        final String serial;
        int correct;
        int incorrect;
        final Map<String, Integer> choiceStats = new LinkedHashMap<>();
        Instant updatedAt;

        Metric(String serial) {
            this.serial = serial;
        }

        JsonObject toJson() {
            JsonObject stats = new JsonObject();
            for (Map.Entry<String, Integer> entry : choiceStats.entrySet()) {
                stats.addProperty(entry.getKey(), entry.getValue());
            }
            JsonObject json = new JsonObject();
            json.addProperty("answeredCorrectlyCount", correct);
            json.addProperty("answeredIncorrectlyCount", incorrect);
            json.addProperty("questionSerial", serial);
            json.add("choiceStats", stats);
            return json;
        }
    }

    static final class Sub {
        String id;
        String userId;
        String bundleId;
        String examGuid;
        Instant createdAt;
        Instant expiresAt;
        JsonObject receipt;
        boolean isTrial;
        boolean willAutoRenew;
        long days;
        String source;
        String purchaseToken;
        String licenceCode;

        /** The app's Subscription (createdAt as ISO text, expiresAt as ParseDate). */
        JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("objectId", id);
            json.add("bundle", Json.pointerOrNull("AppBundle", bundleId));
            json.addProperty("examGuid", examGuid);
            json.addProperty("createdAt", Json.iso(createdAt));
            json.add("expiresAt", Json.parseDate(expiresAt));
            json.add("receipt", receipt);
            json.addProperty("isTrial", isTrial);
            json.addProperty("willAutoRenew", willAutoRenew);
            json.addProperty("days", days);
            json.addProperty("source", source);
            return json;
        }
    }

    /** A licence code a test added: it grants `days` of access to one exam (or the bundle when examGuid is null). */
    static final class Licence {
        String code;
        String examGuid;
        int days;
        Instant expiresAt;
        String redeemedBy;
        Instant redeemedAt;
    }
}
