// Part of the stand-in for the app's Parse server: its cloud functions (POST functions/<name>,
// body = the app's request model, answer {"result": ...}), working on the in-memory State and the
// sample exam.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CloudFunctions {
    private final StubServer server;
    private final State state;
    private final SampleExam exam;

    CloudFunctions(StubServer server) {
        this(server, server.exam);
    }

    /** The functions of one of the bundle's exams. */
    CloudFunctions(StubServer server, SampleExam exam) {
        this.server = server;
        this.state = server.state;
        this.exam = exam;
    }

    JsonObject call(String name, JsonObject body, String token) {
        JsonElement result;
        switch (name) {
            case "loginWithCode":
                result = loginWithCode(body);
                break;
            case "sendMagicEmail":
                result = sendMagicEmail(body);
                break;
            default:
                result = withUser(name, server.requireUser(token), body);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private JsonElement withUser(String name, State.User user, JsonObject body) {
        switch (name) {
            case "resetLevelUpProgress":
                return resetLevelUpProgress(user, body);
            case "submitKeywordDefinitionVote":
                return submitKeywordDefinitionVote(body);
            case "fetchDraleLorQuestions":
                return fetchDraleLorQuestions(user, body);
            case "isLevelUpEnabled":
                return isLevelUpEnabled(body);
            case "fetchReferralInfo":
                return fetchReferralInfo(user, body);
            case "updateCurrentExam":
                return updateCurrentExam(user, body);
            case "fetchKeywordDefinitions":
                return fetchKeywordDefinitions(body);
            case "onboardingCompleted":
                user.onboardingCompleted = true;
                return new JsonObject();
            case "subscribeWithGoogleReceipt":
                return subscribeWithGoogleReceipt(user, body);
            case "fetchQuizQuestions":
                return fetchQuizQuestions(user, body);
            case "fetchLevelUpQuizQuestions":
                return fetchLevelUpQuizQuestions(user, body);
            case "fetchPrebuiltQuizQuestions":
                return fetchPrebuiltQuizQuestions(user, body);
            case "fetchUserData":
                return fetchUserData(user, body);
            case "fetchQotd":
                return fetchQotd(body);
            case "recordQuiz":
            case "recordQotd":
            case "recordLevelUp":
                return recordQuiz(name.equals("recordLevelUp"), user, body);
            case "activateLicenseCode":
                return activateLicenseCode(user, body);
            case "resetQuizProgress":
                return resetQuizProgress(user, body);
            case "fetchSubscriptions":
                return subscriptionsOf(user);
            case "fetchQuestionsByExam":
                return fetchQuestionsByExam(body);
            default:
                throw ApiError.bad(ApiError.CLOUD_FUNCTION, "Invalid function: \"" + name + "\"");
        }
    }

    private static ApiError failed(String message) {
        return ApiError.bad(ApiError.CLOUD_FUNCTION, message);
    }

    // ---- log-in by e-mailed code ------------------------------------------------------------

    /** Mails a six-digit code to the address; the last one sent is the one that counts. A refused address fails the function (141), as any cloud function does. */
    private JsonElement sendMagicEmail(JsonObject body) {
        String email = Json.string(body, "email");
        if (email == null || !email.contains("@")) {
            throw failed("Email address format is invalid");
        }
        Instant expires = server.now().plus(Duration.ofMinutes(15));
        state.loginCodes.put(email.toLowerCase(Locale.ROOT), new State.Code(State.newDigits(6), expires));
        return new JsonObject();
    }

    /** Logs in (signing up a new address) with the code last mailed to it; a code works once. */
    private JsonElement loginWithCode(JsonObject body) {
        String email = String.valueOf(Json.string(body, "email"));
        State.Code code = state.loginCodes.get(email.toLowerCase(Locale.ROOT));
        if (code == null || !code.value.equals(Json.string(body, "code")) || !server.now().isBefore(code.expiresAt)) {
            throw ApiError.bad(ApiError.INVALID_LOGIN, "Invalid login code");
        }
        state.loginCodes.remove(email.toLowerCase(Locale.ROOT));
        State.User user = state.userByEmail(email);
        if (user == null) {
            user = server.createUser(email, email, null);
        }
        JsonObject result = server.userJson(user, server.newSession(user));
        result.add("createdAt", Json.parseDate(user.createdAt));
        return result;
    }

    // ---- exams and questions ----------------------------------------------------------------

    /** The exam version a request names by metadata id, by version ("2" or "2.0.0") or, lacking both, the latest. */
    private String versionFor(String examGuid, String examMetadataId, String version) {
        String found;
        if (examMetadataId != null) {
            found = exam.versionOfMetadata(examMetadataId);
        } else if (examGuid != null && !exam.isExam(examGuid)) {
            found = null;
        } else {
            found = version == null ? exam.latestVersion() : exam.versionForMajor(version);
        }
        if (found == null) {
            throw ApiError.notFound("Exam not found");
        }
        return found;
    }

    private static boolean keepType(JsonObject question, JsonObject body) {
        return Json.bool(body, "includeMatrixQuestions", true) || !SampleExam.isMatrix(question);
    }

    /** Serial -> whether the user's latest answer to it was right, over the exam's recorded quizzes. */
    private Map<String, Boolean> lastAnswers(State.User user) {
        Map<String, Boolean> last = new HashMap<>();
        for (State.QuizRecord quiz : state.quizzes) {
            if (quiz.userId.equals(user.id) && exam.isExam(quiz.examGuid)) {
                for (JsonElement answer : quiz.answers) {
                    JsonObject a = answer.getAsJsonObject();
                    last.put(a.get("questionSerial").getAsString(), Json.bool(a, "isCorrect", false));
                }
            }
        }
        return last;
    }

    /**
     * Quiz questions: active questions of the chosen subjects (all when none are named), matching
     * any of the include flags that are set (new, answered, flagged, incorrect); paid questions
     * only with a subscription to the exam; shuffled, at most questionCount.
     */
    private JsonElement fetchQuizQuestions(State.User user, JsonObject body) {
        String guid = Json.string(body, "examGuid");
        String version = versionFor(guid, Json.string(body, "examMetadataId"), Json.string(body, "majorVersion"));
        List<String> subjectIds = Json.strings(body, "subjectIds");
        JsonElement includeJson = body.get("include");
        JsonObject include = includeJson != null && includeJson.isJsonObject() ? includeJson.getAsJsonObject() : new JsonObject();
        boolean wantNew = Json.bool(include, "new", false);
        boolean wantAnswered = Json.bool(include, "answered", false);
        boolean wantFlagged = Json.bool(include, "flagged", false);
        boolean wantIncorrect = Json.bool(include, "incorrect", false);
        boolean anyFilter = wantNew || wantAnswered || wantFlagged || wantIncorrect;
        List<String> flagged = server.uemFor(user, exam.examGuid).flaggedQuestions;
        Map<String, Boolean> last = lastAnswers(user);
        boolean paid = server.isSubscribed(user, exam.examGuid);
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : exam.questions(version)) {
            String serial = q.get("serial").getAsString();
            String subjectId = q.getAsJsonObject("subject").get("objectId").getAsString();
            boolean answered = last.containsKey(serial);
            boolean included = !anyFilter
                    || wantNew && !answered
                    || wantAnswered && answered
                    || wantFlagged && flagged.contains(serial)
                    || wantIncorrect && Boolean.FALSE.equals(last.get(serial));
            if (SampleExam.isActiveStandard(q) && (subjectIds.isEmpty() || subjectIds.contains(subjectId))
                    && keepType(q, body) && (paid || q.get("isFree").getAsBoolean()) && included) {
                pool.add(q);
            }
        }
        Collections.shuffle(pool);
        return Json.array(pool.subList(0, Math.min(pool.size(), Math.max(0, Json.integer(body, "questionCount", 10)))));
    }

    /** Question of the day: day d shows question d mod n of the version; the last `count` days, today first. */
    private JsonElement fetchQotd(JsonObject body) {
        String version = versionFor(Json.string(body, "examGuid"), Json.string(body, "examMetadataId"), Json.string(body, "version"));
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : exam.questions(version)) {
            if (SampleExam.isActiveStandard(q) && keepType(q, body)) {
                pool.add(q);
            }
        }
        long today = body.get("daysSinceEpoch").getAsLong();
        JsonArray result = new JsonArray();
        for (int i = 0; i < Json.integer(body, "count", 10) && !pool.isEmpty(); i++) {
            long day = today - i;
            JsonObject q = pool.get((int) Math.floorMod(day, (long) pool.size())).deepCopy();
            q.addProperty("date", Json.iso(LocalDate.ofEpochDay(day).atStartOfDay().toInstant(ZoneOffset.UTC)));
            result.add(q);
        }
        return result;
    }

    /** A mock exam of the user's current version; one that is not enabled needs a subscription. */
    private JsonElement fetchDraleLorQuestions(State.User user, JsonObject body) {
        String version = server.uemFor(user, exam.examGuid).examVersion;
        JsonObject mock = exam.mockExam(version, String.valueOf(Json.string(body, "draleLorId")));
        if (mock == null) {
            throw ApiError.notFound("Mock exam not found");
        }
        if (!mock.get("enabled").getAsBoolean() && !server.isSubscribed(user, exam.examGuid)) {
            throw failed("A subscription is required for this mock exam");
        }
        JsonArray result = new JsonArray();
        for (String serial : Json.strings(mock, "questionSerials")) {
            JsonObject q = exam.question(version, serial);
            if (keepType(q, body)) {
                result.add(q);
            }
        }
        return result;
    }

    /** The whole question set of one exam version (what the app stores as the exam's content). */
    private JsonElement fetchQuestionsByExam(JsonObject body) {
        String[] key = Json.readCompositeKey(body.get("compositeKey"));
        String version = key != null && exam.isExam(key[0]) && exam.hasVersion(key[1]) ? key[1]
                : exam.versionOfMetadata(String.valueOf(Json.string(body, "examMetadataId")));
        if (version == null) {
            throw ApiError.notFound("Exam not found");
        }
        JsonArray result = new JsonArray();
        for (JsonObject q : exam.questions(version)) {
            if (keepType(q, body)) {
                result.add(q);
            }
        }
        return result;
    }

    private JsonElement fetchKeywordDefinitions(JsonObject body) {
        List<String> serials = Json.strings(body, "serials");
        JsonArray result = new JsonArray();
        if (exam.isExam(Json.string(body, "examGuid"))) {
            for (JsonObject keyword : exam.keywords()) {
                if (serials.contains(keyword.get("serial").getAsString())) {
                    result.add(keyword);
                }
            }
        }
        return result;
    }

    /** Adds the vote changes to a definition's counts (never below zero) and answers the counts. */
    private JsonElement submitKeywordDefinitionVote(JsonObject body) {
        String keyword = String.valueOf(Json.string(body, "keyword"));
        String serial = String.valueOf(Json.string(body, "serial"));
        boolean known = false;
        for (JsonObject definition : exam.keywords()) {
            known |= definition.get("keyword").getAsString().equalsIgnoreCase(keyword)
                    && definition.get("serial").getAsString().equals(serial);
        }
        if (!known || !exam.isExam(Json.string(body, "examGuid"))) {
            throw failed("Unknown keyword definition");
        }
        int[] votes = state.keywordVotes.computeIfAbsent(serial + "|" + keyword.toLowerCase(Locale.ROOT), k -> new int[2]);
        votes[0] = Math.max(0, votes[0] + Json.integer(body, "helpfulVoteChange", 0));
        votes[1] = Math.max(0, votes[1] + Json.integer(body, "unhelpfulVoteChange", 0));
        JsonObject result = new JsonObject();
        result.addProperty("helpfulVotes", votes[0]);
        result.addProperty("unhelpfulVotes", votes[1]);
        return result;
    }

    // ---- user exam data ---------------------------------------------------------------------

    private JsonElement updateCurrentExam(State.User user, JsonObject body) {
        String version = exam.versionOfMetadata(String.valueOf(Json.string(body, "examMetadataId")));
        if (version == null) {
            throw ApiError.notFound("Exam not found");
        }
        State.Uem uem = server.uemFor(user, exam.examGuid);
        uem.examVersion = version;
        uem.updatedAt = server.now();
        user.currentUemId = uem.id;
        return uem.toJson(user);
    }

    /** Starts the exam over: quizzes recorded so far are dropped and progressResetAt is set. */
    private JsonElement resetQuizProgress(State.User user, JsonObject body) {
        String guid = Json.string(body, "examGuid");
        String metadataId = Json.string(body, "examMetadataId");
        if (guid != null ? !exam.isExam(guid) : metadataId == null || exam.versionOfMetadata(metadataId) == null) {
            throw ApiError.notFound("Exam not found");
        }
        State.Uem uem = server.uemFor(user, exam.examGuid);
        state.quizzes.removeIf(quiz -> quiz.userId.equals(user.id) && exam.isExam(quiz.examGuid));
        uem.progressResetAt = server.now();
        uem.updatedAt = uem.progressResetAt;
        return uem.toJson(user);
    }

    /**
     * The user's data for an exam: quizzes recorded after lastFetchedAt (all when it is null) and
     * question metrics changed after it, with the metadata, user, subscriptions, referral info,
     * level-up subjects and the assignments of the user's organisation.
     */
    private JsonElement fetchUserData(State.User user, JsonObject body) {
        String version = versionFor(Json.string(body, "examGuid"), Json.string(body, "examMetadataId"), Json.string(body, "version"));
        String lastFetched = Json.string(body, "lastFetchedAt");
        state.userDataSince.add(lastFetched);
        Instant since = lastFetched == null ? null : Json.parseTime(lastFetched);
        State.Uem uem = server.uemFor(user, exam.examGuid);
        // The version whose data the app syncs is the one the user studies: a quiz sent without a version is recorded on it.
        uem.examVersion = version;
        JsonArray quizzes = new JsonArray();
        for (State.QuizRecord quiz : state.quizzes) {
            if (quiz.userId.equals(user.id) && exam.isExam(quiz.examGuid) && (since == null || quiz.createdAt.isAfter(since))) {
                quizzes.add(quiz.json);
            }
        }
        JsonArray metrics = new JsonArray();
        if (Json.bool(body, "includeQuestionMetrics", true)) {
            for (JsonObject q : exam.questions(version)) {
                State.Metric metric = state.metrics.get(q.get("serial").getAsString());
                if (metric != null && (since == null || metric.updatedAt.isAfter(since))) {
                    metrics.add(metric.toJson());
                }
            }
        }
        JsonArray levels = new JsonArray();
        for (JsonObject subject : exam.subjects()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("subjectId", subject.get("objectId").getAsString());
            entry.addProperty("subjectName", subject.get("name").getAsString());
            JsonArray numbers = new JsonArray();
            for (int level = 1; level <= exam.levelCount; level++) {
                numbers.add(level);
            }
            entry.add("levels", numbers);
            levels.add(entry);
        }
        boolean inOrganization = exam.organization.get("objectId").getAsString().equals(user.organizationId);
        JsonArray assignments = new JsonArray();
        for (JsonObject prebuilt : exam.prebuiltQuizzes()) {
            if (inOrganization && !exam.availableDate(prebuilt).isAfter(server.now())) {
                assignments.add(exam.prebuiltQuiz(prebuilt));
            }
        }
        JsonObject flags = new JsonObject();
        flags.addProperty("assignmentsEnabled", inOrganization);
        JsonObject data = new JsonObject();
        data.add("quizzes", quizzes);
        data.add("subscriptions", subscriptionsOf(user));
        data.add("userExamMetadata", uem.toJson(user));
        data.add("user", user.toJson(null));
        data.add("referralInfo", referralInfo(user));
        data.add("subjectsWithLevels", levels);
        data.add("questionMetrics", metrics);
        data.add("assignments", assignments);
        data.add("userFlags", flags);
        return data;
    }

    /** An assignment's questions, for members of the organisation once it is available. */
    private JsonElement fetchPrebuiltQuizQuestions(State.User user, JsonObject body) {
        String id = String.valueOf(Json.string(body, "prebuiltQuizId"));
        for (JsonObject prebuilt : exam.prebuiltQuizzes()) {
            if (prebuilt.get("objectId").getAsString().equals(id)
                    && exam.organization.get("objectId").getAsString().equals(user.organizationId)) {
                if (exam.availableDate(prebuilt).isAfter(server.now())) {
                    throw failed("This assignment is not available yet");
                }
                String version = prebuilt.get("examVersion").getAsString();
                JsonArray questions = new JsonArray();
                for (String serial : Json.strings(prebuilt, "questionSerials")) {
                    questions.add(exam.question(version, serial));
                }
                JsonObject result = new JsonObject();
                result.add("questions", questions);
                result.add("prebuiltQuiz", exam.prebuiltQuiz(prebuilt));
                return result;
            }
        }
        throw ApiError.notFound("Assignment not found");
    }

    /**
     * Records a finished quiz: stores it, adds its answers to the global question metrics and, for
     * Level Up, adds the right answers to the subject's score; a level whose goal is reached opens
     * the next level (the last level keeps its score). The stored quiz carries the progress as it
     * was before this quiz.
     */
    private JsonElement recordQuiz(boolean levelUp, State.User user, JsonObject body) {
        String guid = Json.string(body, "examGuid");
        if (!exam.isExam(guid)) {
            throw failed("Unknown exam");
        }
        State.Uem uem = server.uemFor(user, exam.examGuid);
        String version = Json.version(body.get("examVersion"));
        version = version == null ? uem.examVersion : version;
        if (!exam.hasVersion(version)) {
            throw failed("Unknown exam version");
        }
        JsonArray answers = body.has("answers") && body.get("answers").isJsonArray() ? body.getAsJsonArray("answers") : new JsonArray();
        List<String> serials = new ArrayList<>();
        for (JsonElement answer : answers) {
            String serial = Json.string(answer.getAsJsonObject(), "questionSerial");
            if (serial == null || exam.question(version, serial) == null) {
                throw failed("Unknown question: " + serial);
            }
            serials.add(serial);
        }
        State.Progress progress = null;
        State.Progress before = null;
        if (levelUp) {
            String subjectId = Json.string(body, "levelSubjectId");
            String subjectName = Json.string(body, "levelSubjectName");
            for (State.Progress p : uem.levelUp) {
                if (subjectId != null ? p.subjectId.equals(subjectId) : p.subjectName.equals(subjectName)) {
                    progress = p;
                }
            }
            if (progress == null) {
                throw failed("Unknown Level Up subject");
            }
            before = progress.copy();
        }
        JsonObject prebuiltQuiz = null;
        String prebuiltId = Json.string(body, "prebuiltQuizId");
        if (prebuiltId != null) {
            for (JsonObject prebuilt : exam.prebuiltQuizzes()) {
                if (prebuilt.get("objectId").getAsString().equals(prebuiltId)) {
                    JsonObject full = exam.prebuiltQuiz(prebuilt);
                    prebuiltQuiz = new JsonObject();
                    prebuiltQuiz.add("objectId", full.get("objectId"));
                    prebuiltQuiz.add("name", full.get("name"));
                    prebuiltQuiz.add("dueDate", full.get("dueDate"));
                }
            }
            if (prebuiltQuiz == null) {
                throw failed("Unknown assignment");
            }
        }
        String draleLorId = Json.string(body, "draleLorId");
        if (draleLorId != null && exam.mockExam(version, draleLorId) == null) {
            throw failed("Unknown mock exam");
        }

        Instant now = server.now();
        JsonArray metrics = new JsonArray();
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            State.Metric metric = state.metrics.computeIfAbsent(answer.get("questionSerial").getAsString(), State.Metric::new);
            if (Json.bool(answer, "isCorrect", false)) {
                metric.correct++;
            } else {
                metric.incorrect++;
            }
            for (String choice : Json.strings(answer, "selectedChoices")) {
                metric.choiceStats.merge(choice, 1, Integer::sum);
            }
            metric.updatedAt = now;
        }
        for (State.Metric metric : state.metrics.values()) {
            if (serials.contains(metric.serial)) {
                metrics.add(metric.toJson());
            }
        }
        int correct = Json.integer(body, "correctCount", 0);
        if (progress != null) {
            progress.score += correct;
            if (progress.score >= progress.goal && progress.level < exam.levelCount) {
                progress.level++;
                progress.score = 0;
            }
            uem.updatedAt = now;
        }

        State.QuizRecord record = new State.QuizRecord();
        record.id = State.newId();
        record.userId = user.id;
        record.examGuid = exam.examGuid;
        record.createdAt = now;
        record.answers = answers;
        JsonObject quiz = new JsonObject();
        quiz.addProperty("objectId", record.id);
        String startedAt = Json.string(body, "startedAt");
        quiz.add("startedAt", Json.parseDate(startedAt == null ? now : Json.parseTime(startedAt)));
        quiz.add("platform", body.has("platform") ? body.get("platform") : JsonNull.INSTANCE);
        quiz.addProperty("examGuid", guid);
        quiz.add("mode", body.get("mode"));
        quiz.addProperty("correctCount", correct);
        quiz.addProperty("incorrectCount", Json.integer(body, "incorrectCount", 0));
        quiz.addProperty("durationSeconds", body.has("durationSeconds") ? body.get("durationSeconds").getAsLong() : 0L);
        quiz.add("answers", answers);
        quiz.add("draleLor", Json.pointerOrNull("DraleLor", draleLorId));
        quiz.addProperty("createdAt", Json.iso(now));
        quiz.add("prebuiltQuiz", prebuiltQuiz == null ? JsonNull.INSTANCE : prebuiltQuiz);
        quiz.add("questionSerials", Json.array(serials));
        quiz.addProperty("examVersion", version);
        quiz.addProperty("levelSubjectName", Json.string(body, "levelSubjectName"));
        quiz.addProperty("levelSubjectId", Json.string(body, "levelSubjectId"));
        quiz.add("levelUpProgress", before == null ? JsonNull.INSTANCE : before.toJson());
        record.json = quiz;
        state.quizzes.add(record);

        JsonObject result = new JsonObject();
        result.add("quiz", quiz);
        result.add("globalMetrics", metrics);
        result.add("levelUpProgress", levelUp ? uem.levelUpJson() : JsonNull.INSTANCE);
        return result;
    }

    // ---- Level Up ---------------------------------------------------------------------------

    private JsonElement isLevelUpEnabled(JsonObject body) {
        String guid = Json.string(body, "examGuid");
        String bundleId = Json.string(body, "bundleId");
        return new com.google.gson.JsonPrimitive(exam.levelUpEnabled
                && (guid == null || exam.isExam(guid)) && (bundleId == null || exam.bundleId.equals(bundleId)));
    }

    /**
     * A level's questions: the subject's active questions are split in order into as many equal
     * parts as there are levels; only levels up to the user's current one are open.
     */
    private JsonElement fetchLevelUpQuizQuestions(State.User user, JsonObject body) {
        if (!exam.levelUpEnabled) {
            throw failed("Level Up is not enabled for this exam");
        }
        String version = versionFor(Json.string(body, "examGuid"), Json.string(body, "examMetadataId"), Json.string(body, "majorVersion"));
        String subjectId = String.valueOf(Json.string(body, "subjectId"));
        int level = Json.integer(body, "level", 1);
        State.Progress progress = null;
        for (State.Progress p : server.uemFor(user, exam.examGuid).levelUp) {
            if (p.subjectId.equals(subjectId)) {
                progress = p;
            }
        }
        if (progress == null) {
            throw ApiError.notFound("Subject not found");
        }
        if (level < 1 || level > exam.levelCount) {
            throw failed("Unknown level " + level);
        }
        if (level > progress.level) {
            throw failed("Level " + level + " is not unlocked yet");
        }
        List<JsonObject> subjectQuestions = new ArrayList<>();
        for (JsonObject q : exam.questions(version)) {
            if (SampleExam.isActiveStandard(q) && q.getAsJsonObject("subject").get("objectId").getAsString().equals(subjectId)) {
                subjectQuestions.add(q);
            }
        }
        int n = subjectQuestions.size();
        boolean paid = server.isSubscribed(user, exam.examGuid);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject q : subjectQuestions.subList((level - 1) * n / exam.levelCount, level * n / exam.levelCount)) {
            if (keepType(q, body) && (paid || q.get("isFree").getAsBoolean())) {
                result.add(q);
            }
        }
        Collections.shuffle(result);
        return Json.array(result);
    }

    /** Every subject back to level 1 with no score; the reset date is kept. */
    private JsonElement resetLevelUpProgress(State.User user, JsonObject body) {
        if (!exam.isExam(Json.string(body, "examGuid"))) {
            throw ApiError.notFound("Exam not found");
        }
        State.Uem uem = server.uemFor(user, exam.examGuid);
        for (State.Progress progress : uem.levelUp) {
            progress.level = 1;
            progress.score = 0;
        }
        uem.updatedAt = server.now();
        uem.levelUpResetDates.add(uem.updatedAt);
        return uem.levelUpJson();
    }

    // ---- subscriptions, licences, referrals -------------------------------------------------

    private JsonArray subscriptionsOf(State.User user) {
        JsonArray list = new JsonArray();
        for (State.Sub sub : state.subscriptions) {
            if (sub.userId.equals(user.id)) {
                list.add(sub.toJson());
            }
        }
        return list;
    }

    private State.Sub newSubscription(State.User user, long days, String source, JsonObject receipt) {
        State.Sub sub = new State.Sub();
        sub.id = State.newId();
        sub.userId = user.id;
        sub.createdAt = server.now();
        sub.expiresAt = sub.createdAt.plus(Duration.ofDays(days));
        sub.days = days;
        sub.source = source;
        sub.receipt = receipt;
        state.subscriptions.add(sub);
        return sub;
    }

    /**
     * A Google Play purchase becomes a bundle subscription, only while the billing stand-in says
     * receipts are valid (StubServer.receiptsValid); a purchase token is used once.
     */
    private JsonElement subscribeWithGoogleReceipt(State.User user, JsonObject body) {
        if (!StubServer.receiptsValid) {
            throw failed("Receipt is not valid");
        }
        if (!exam.bundleId.equals(Json.string(body, "bundleId"))) {
            throw failed("Unknown bundle");
        }
        String token = String.valueOf(Json.string(body, "purchaseToken"));
        for (State.Sub sub : state.subscriptions) {
            if (token.equals(sub.purchaseToken)) {
                if (!sub.userId.equals(user.id)) {
                    throw failed("Receipt already used by another account");
                }
                return sub.toJson();
            }
        }
        String product = String.valueOf(Json.string(body, "productId")).toLowerCase(Locale.ROOT);
        long days = product.contains("year") || product.contains("annual") ? 365
                : product.contains("quarter") || product.contains("3month") ? 90 : 30;
        JsonObject data = new JsonObject();
        data.addProperty("packageName", Json.string(body, "packageName"));
        data.addProperty("productId", Json.string(body, "productId"));
        data.addProperty("purchaseToken", token);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("source", "Google");
        receipt.add("data", data);
        receipt.add("license", JsonNull.INSTANCE);
        State.Sub sub = newSubscription(user, days, "Google", receipt);
        sub.bundleId = exam.bundleId;
        sub.willAutoRenew = true;
        sub.isTrial = product.contains("trial");
        sub.purchaseToken = token;
        return sub.toJson();
    }

    /**
     * Redeems a licence code a test added (addLicenseCode): unknown, expired or someone else's
     * codes are refused; the user joins the code's organisation.
     */
    private JsonElement activateLicenseCode(State.User user, JsonObject body) {
        String key = String.valueOf(Json.string(body, "licenseKey")).trim();
        State.Licence licence = state.licences.get(key.toUpperCase(Locale.ROOT));
        if (licence == null) {
            throw failed("Invalid licence code");
        }
        if (!server.now().isBefore(licence.expiresAt)) {
            throw failed("This licence code has expired");
        }
        if (licence.redeemedBy != null && !licence.redeemedBy.equals(user.id)) {
            throw failed("This licence code has already been used");
        }
        State.Sub sub = null;
        for (State.Sub existing : state.subscriptions) {
            if (licence.code.equals(existing.licenceCode)) {
                sub = existing;
            }
        }
        if (sub == null) {
            licence.redeemedBy = user.id;
            licence.redeemedAt = server.now();
            JsonObject license = new JsonObject();
            license.add("organization", exam.organization);
            license.addProperty("licenseKey", licence.code);
            license.add("expirationDate", Json.parseDate(licence.expiresAt));
            license.add("redeemedDate", Json.parseDate(licence.redeemedAt));
            JsonObject data = new JsonObject();
            data.addProperty("licenseKey", licence.code);
            JsonObject receipt = new JsonObject();
            receipt.addProperty("source", "Bulk Purchase");
            receipt.add("data", data);
            receipt.add("license", license);
            sub = newSubscription(user, licence.days, "Bulk Purchase", receipt);
            sub.examGuid = licence.examGuid;
            sub.bundleId = licence.examGuid == null ? exam.bundleId : null;
            sub.licenceCode = licence.code;
            user.organizationId = exam.organization.get("objectId").getAsString();
        }
        JsonObject entry = new JsonObject();
        entry.add("subscription", sub.toJson());
        JsonArray result = new JsonArray();
        result.add(entry);
        return result;
    }

    private JsonObject referralInfo(State.User user) {
        int redeemed = 0;
        for (State.User other : state.users.values()) {
            if (user.referralCode.equals(other.referredBy)) {
                redeemed++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("redeemedUsersCount", redeemed);
        info.addProperty("code", user.referralCode);
        return info;
    }

    private JsonElement fetchReferralInfo(State.User user, JsonObject body) {
        if (!exam.bundleId.equals(Json.string(body, "bundleId"))) {
            throw failed("Unknown bundle");
        }
        return referralInfo(user);
    }
}
