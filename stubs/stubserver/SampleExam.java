// Part of the stand-in for the app's Parse server: the exam content it serves (app bundle, exam
// metadata of each version, questions, mock exams, keyword definitions, assignments), read from
// the made-up sample exam in stubs/stubserver/sample-exam.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the exam content served to the app from the sample-exam.json data, found through the
 * stubserver.data system property, then relative to the working folder, then two folders above the
 * class location. A question belongs to a version from its since version onward and is marked
 * archived from its archivedIn version onward, with versions compared number by number. Matrix
 * questions get one choice per cell, with ids such as a-r1c2 where "a" marks a right answer. Exam
 * metadata counts mock, standard and archived questions per version, and active standard and mock
 * questions per subject. Every relative day count (sunset, availability, due date) is added to the
 * start instant given to the constructor, and secondExam overlays the data's secondExam keys on a
 * deep copy of this exam's data.
 */
final class SampleExam {
    final JsonObject data;
    final String bundleId;
    final String examGuid;
    final boolean levelUpEnabled;
    final int levelCount;
    final int levelGoal;
    final JsonObject organization;
    private final Instant started;
    private final Map<String, JsonObject> subjects = new LinkedHashMap<>();

    SampleExam(Instant started) {
        this(started, JsonParser.parseString(read()).getAsJsonObject());
    }

    /** An exam read from its data (the sample's, or the second exam's made by secondExam()). */
    SampleExam(Instant started, JsonObject data) {
        this.started = started;
        this.data = data;
        bundleId = data.getAsJsonObject("bundle").get("objectId").getAsString();
        examGuid = data.get("examGuid").getAsString();
        levelUpEnabled = Json.bool(data, "levelUpEnabled", false);
        levelCount = Json.integer(data, "levelCount", 1);
        levelGoal = Json.integer(data, "levelGoal", 10);
        organization = data.getAsJsonObject("organization");
        for (JsonElement subject : data.getAsJsonArray("subjects")) {
            subjects.put(subject.getAsJsonObject().get("objectId").getAsString(), subject.getAsJsonObject());
        }
    }

    /** The data file: system property stubserver.data, else stubs/stubserver/ seen from the working or build folder. */
    private static String read() {
        List<File> candidates = new ArrayList<>();
        String property = System.getProperty("stubserver.data");
        if (property != null) {
            candidates.add(new File(property));
        }
        candidates.add(new File("stubs/stubserver/sample-exam.json"));
        try {
            File classes = new File(SampleExam.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(new File(classes, "../../stubs/stubserver/sample-exam.json"));
        } catch (Exception e) {
            // no code source location: only the other candidates
        }
        for (File file : candidates) {
            if (file.isFile()) {
                try {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
        }
        throw new IllegalStateException("sample-exam.json not found; set -Dstubserver.data=<path>");
    }

    /** The bundle's second exam: the data's secondExam, whose keys replace the sample's (the rest, as the organisation, is shared). */
    SampleExam secondExam() {
        JsonObject merged = data.deepCopy();
        data.getAsJsonObject("secondExam").entrySet().forEach(entry -> merged.add(entry.getKey(), entry.getValue()));
        return new SampleExam(started, merged);
    }

    /** Whether a request names this exam: by its guid, a composite key or an exam metadata id of one of its versions. */
    boolean isNamedIn(JsonObject body) {
        String[] key = Json.readCompositeKey(body.get("compositeKey"));
        String metadataId = Json.string(body, "examMetadataId");
        return isExam(key != null ? key[0] : Json.string(body, "examGuid")) || metadataId != null && versionOfMetadata(metadataId) != null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    List<JsonObject> versions() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement version : data.getAsJsonArray("versions")) {
            list.add(version.getAsJsonObject());
        }
        return list;
    }

    String latestVersion() {
        String latest = null;
        for (JsonObject v : versions()) {
            String version = v.get("version").getAsString();
            if (latest == null || compareVersions(version, latest) > 0) {
                latest = version;
            }
        }
        return latest;
    }

    boolean isExam(String guid) {
        return guid != null && guid.equalsIgnoreCase(examGuid);
    }

    boolean hasVersion(String version) {
        for (JsonObject v : versions()) {
            if (v.get("version").getAsString().equals(version)) {
                return true;
            }
        }
        return false;
    }

    /** The version whose exam metadata has this objectId, or null. */
    String versionOfMetadata(String objectId) {
        for (JsonObject v : versions()) {
            if (v.get("objectId").getAsString().equals(objectId)) {
                return v.get("version").getAsString();
            }
        }
        return null;
    }

    String metadataId(String version) {
        for (JsonObject v : versions()) {
            if (v.get("version").getAsString().equals(version)) {
                return v.get("objectId").getAsString();
            }
        }
        return null;
    }

    /** The newest version with this major number ("2" or "2.1.0"), or the full version when it exists. */
    String versionForMajor(String major) {
        if (major == null) {
            return null;
        }
        if (hasVersion(major)) {
            return major;
        }
        String wanted = major.split("\\.")[0];
        String best = null;
        for (JsonObject v : versions()) {
            String version = v.get("version").getAsString();
            if (version.split("\\.")[0].equals(wanted) && (best == null || compareVersions(version, best) > 0)) {
                best = version;
            }
        }
        return best;
    }

    List<JsonObject> subjects() {
        return new ArrayList<>(subjects.values());
    }

    private static boolean inVersion(JsonObject raw, String version) {
        String since = Json.string(raw, "since");
        return since == null || compareVersions(version, since) >= 0;
    }

    private static boolean archivedIn(JsonObject raw, String version) {
        String archived = Json.string(raw, "archivedIn");
        return archived != null && compareVersions(version, archived) >= 0;
    }

    /** Every question of a version, mock and archived ones included, in the app's Question shape. */
    List<JsonObject> questions(String version) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("questions")) {
            JsonObject raw = element.getAsJsonObject();
            if (inVersion(raw, version)) {
                list.add(question(raw, version));
            }
        }
        return list;
    }

    JsonObject question(String version, String serial) {
        for (JsonObject question : questions(version)) {
            if (question.get("serial").getAsString().equals(serial)) {
                return question;
            }
        }
        return null;
    }

    static boolean isMatrix(JsonObject question) {
        return Json.norm(question.get("type").getAsString()).startsWith("matrix");
    }

    /** Active standard questions: what quizzes draw from. */
    static boolean isActiveStandard(JsonObject question) {
        return !question.get("isMockQuestion").getAsBoolean() && !question.get("isArchived").getAsBoolean();
    }

    private JsonObject question(JsonObject raw, String version) {
        JsonObject q = new JsonObject();
        q.addProperty("serial", raw.get("serial").getAsString());
        q.addProperty("type", raw.get("type").getAsString());
        q.addProperty("prompt", raw.get("prompt").getAsString());
        JsonObject subject = subjects.get(raw.get("subject").getAsString());
        JsonObject subjectJson = new JsonObject();
        subjectJson.addProperty("objectId", subject.get("objectId").getAsString());
        subjectJson.addProperty("name", subject.get("name").getAsString());
        subjectJson.addProperty("isArchived", false);
        q.add("subject", subjectJson);
        JsonObject matrix = raw.getAsJsonObject("matrix");
        if (matrix == null) {
            q.add("choices", raw.get("choices"));
        } else {
            addMatrix(q, matrix);
        }
        q.add("passage", orNull(raw.get("passage")));
        q.add("passageImage", orNull(raw.get("passageImage")));
        q.addProperty("explanation", raw.get("explanation").getAsString());
        q.add("explanationImage", orNull(raw.get("explanationImage")));
        q.add("references", raw.has("references") ? raw.get("references") : new JsonArray());
        q.addProperty("isFree", Json.bool(raw, "isFree", false));
        q.addProperty("isMockQuestion", Json.bool(raw, "isMockQuestion", false));
        q.addProperty("isArchived", archivedIn(raw, version));
        q.addProperty("compositeKey", Json.compositeKey(examGuid, version));
        q.add("date", JsonNull.INSTANCE);
        q.add("questionScenario", JsonNull.INSTANCE);
        if (matrix == null) {
            q.add("matrixLabels", JsonNull.INSTANCE);
            q.add("matrixChoiceLayout", JsonNull.INSTANCE);
        }
        q.add("passageLabel", orNull(raw.get("passageLabel")));
        return q;
    }

    /**
     * Matrix cells: one id per row and column, starting with "a" where the cell is a right answer
     * (the app's rule), "b" elsewhere; each cell is also a choice named after its column.
     */
    private static void addMatrix(JsonObject q, JsonObject matrix) {
        JsonArray rows = matrix.getAsJsonArray("rows");
        JsonArray columns = matrix.getAsJsonArray("columns");
        JsonArray answers = matrix.getAsJsonArray("answers");
        JsonArray layout = new JsonArray();
        JsonArray choices = new JsonArray();
        for (int r = 0; r < rows.size(); r++) {
            JsonArray row = new JsonArray();
            for (int c = 0; c < columns.size(); c++) {
                boolean correct = false;
                for (JsonElement answer : answers.get(r).getAsJsonArray()) {
                    correct |= answer.getAsInt() == c;
                }
                String id = (correct ? "a" : "b") + "-r" + (r + 1) + "c" + (c + 1);
                row.add(id);
                JsonObject choice = new JsonObject();
                choice.addProperty("id", id);
                choice.addProperty("text", columns.get(c).getAsString());
                choice.addProperty("isCorrect", correct);
                choices.add(choice);
            }
            layout.add(row);
        }
        JsonObject labels = new JsonObject();
        labels.addProperty("columnLabelForRows", matrix.get("columnLabelForRows").getAsString());
        labels.add("rows", rows);
        labels.add("columns", columns);
        q.add("choices", choices);
        q.add("matrixLabels", labels);
        q.add("matrixChoiceLayout", layout);
    }

    private static JsonElement orNull(JsonElement value) {
        return value == null ? JsonNull.INSTANCE : value;
    }

    /** The image files the questions of a version show (served under cdn/<key>/). */
    boolean hasImage(String version, String file) {
        for (JsonObject q : questions(version)) {
            for (String field : new String[] {"passageImage", "explanationImage"}) {
                JsonElement image = q.get(field);
                if (image.isJsonObject() && image.getAsJsonObject().get("url").getAsString().equals(file)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Mock exams with the serials that exist in this version. */
    List<JsonObject> mockExams(String version) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("mockExams")) {
            JsonObject mock = element.getAsJsonObject().deepCopy();
            JsonArray serials = new JsonArray();
            for (String serial : Json.strings(mock, "questionSerials")) {
                if (question(version, serial) != null) {
                    serials.add(serial);
                }
            }
            mock.add("questionSerials", serials);
            list.add(mock);
        }
        return list;
    }

    JsonObject mockExam(String version, String objectId) {
        for (JsonObject mock : mockExams(version)) {
            if (mock.get("objectId").getAsString().equals(objectId)) {
                return mock;
            }
        }
        return null;
    }

    JsonObject examMetadata(JsonObject v) {
        String version = v.get("version").getAsString();
        int items = 0;
        int special = 0;
        int archived = 0;
        Map<String, int[]> perSubject = new LinkedHashMap<>();
        for (String id : subjects.keySet()) {
            perSubject.put(id, new int[2]);
        }
        for (JsonObject q : questions(version)) {
            int[] counts = perSubject.get(q.getAsJsonObject("subject").get("objectId").getAsString());
            if (q.get("isMockQuestion").getAsBoolean()) {
                special++;
                counts[1]++;
            } else {
                items++;
                if (q.get("isArchived").getAsBoolean()) {
                    archived++;
                } else {
                    counts[0]++;
                }
            }
        }
        JsonObject areas = new JsonObject();
        for (Map.Entry<String, int[]> entry : perSubject.entrySet()) {
            JsonObject area = new JsonObject();
            area.addProperty("name", subjects.get(entry.getKey()).get("name").getAsString());
            area.addProperty("count", entry.getValue()[0]);
            area.addProperty("specialCount", entry.getValue()[1]);
            area.addProperty("classicCount", entry.getValue()[0]);
            areas.add(entry.getKey(), area);
        }
        JsonObject m = new JsonObject();
        m.addProperty("objectId", v.get("objectId").getAsString());
        m.addProperty("examGuid", examGuid);
        m.addProperty("nativeAppName", data.get("nativeAppName").getAsString());
        m.addProperty("descriptiveName", data.get("descriptiveName").getAsString());
        m.addProperty("version", version);
        m.addProperty("compositeKey", Json.compositeKey(examGuid, version));
        m.addProperty("itemCount", items);
        m.addProperty("specialQuestions", special);
        m.addProperty("archivedCount", archived);
        m.add("knowledgeAreas", areas);
        m.add("releaseInfo", orNull(v.get("releaseInfo")));
        m.addProperty("isFree", false);
        m.addProperty("hideReferences", false);
        m.add("mockExams", Json.array(mockExams(version)));
        m.addProperty("description", Json.string(data, "description"));
        m.add("sunsetAt", v.has("sunsetInDays") ? Json.parseDate(daysFromStart(v.get("sunsetInDays").getAsInt())) : JsonNull.INSTANCE);
        m.add("minorVersionMessaging", orNull(v.get("minorVersionMessaging")));
        return m;
    }

    /** The AppBundle: name, android app data and every exam version. */
    JsonObject bundle() {
        JsonObject source = data.getAsJsonObject("bundle");
        JsonObject bundle = new JsonObject();
        bundle.addProperty("objectId", bundleId);
        bundle.addProperty("name", source.get("name").getAsString());
        bundle.add("android", source.get("android"));
        JsonArray exams = new JsonArray();
        for (JsonObject v : versions()) {
            exams.add(examMetadata(v));
        }
        bundle.add("exams", exams);
        return bundle;
    }

    Instant daysFromStart(int days) {
        return started.plus(Duration.ofDays(days));
    }

    List<JsonObject> keywords() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement keyword : data.getAsJsonArray("keywords")) {
            list.add(keyword.getAsJsonObject());
        }
        return list;
    }

    List<JsonObject> prebuiltQuizzes() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement quiz : data.getAsJsonArray("prebuiltQuizzes")) {
            list.add(quiz.getAsJsonObject());
        }
        return list;
    }

    Instant availableDate(JsonObject prebuilt) {
        return daysFromStart(Json.integer(prebuilt, "availableInDays", 0));
    }

    /** A prebuilt quiz (assignment) in the app's PrebuiltQuiz shape. */
    JsonObject prebuiltQuiz(JsonObject raw) {
        JsonObject teacher = data.getAsJsonObject("teacher");
        JsonObject creator = teacher.deepCopy();
        creator.add("sessionToken", JsonNull.INSTANCE);
        creator.addProperty("createdAt", Json.iso(started));
        creator.add("deleteRequestedDate", JsonNull.INSTANCE);
        creator.add("currentOrganization", Json.pointer("Organization", organization.get("objectId").getAsString()));
        creator.add("currentUserExamMetadata", JsonNull.INSTANCE);
        creator.add("onboardingCompleted", JsonNull.INSTANCE);
        JsonObject quiz = new JsonObject();
        quiz.addProperty("objectId", raw.get("objectId").getAsString());
        quiz.addProperty("name", raw.get("name").getAsString());
        quiz.add("questionSerials", raw.get("questionSerials"));
        quiz.add("creator", creator);
        quiz.add("organization", organization);
        quiz.add("examMetadata", Json.pointer("ExamMetadata", metadataId(raw.get("examVersion").getAsString())));
        quiz.add("availableDate", Json.parseDate(availableDate(raw)));
        quiz.add("dueDate", Json.parseDate(daysFromStart(raw.get("dueInDays").getAsInt())));
        quiz.add("config", orNull(raw.get("config")));
        return quiz;
    }
}
