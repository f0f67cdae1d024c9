// Stand-in for the app's server: the quiz PK endpoints (start a challenge with a computed opponent, submit the result),
// answered from the pk data set and the results submitted so far.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PkRoutes {
    /** Started sessions: session id to the question set it was started with. */
    static final Map<String, JsonObject> SESSIONS = new HashMap<>();
    /** Per album: the submitted results, each {score, correct_num}. */
    static final Map<String, List<int[]>> RESULTS = new HashMap<>();
    /** Per album: the latest submit's answer, with the best result so far. */
    static final Map<String, JsonObject> BEST = new ConcurrentHashMap<>();
    /** Every submit the app sent, as received. */
    public static final List<JsonObject> SUBMITS = new ArrayList<>();
    static int sessions = 0;

    private PkRoutes() {
    }

    static void register() {
        AppServer.route("/ky/app/album/v1/start_challenge/", r -> {
            JsonObject req = body(r);
            int place = questionSet(str(req, "album_id"));
            JsonObject set = place < 0 ? null : AppServer.DATA.getAsJsonArray("pk_question_sets").get(place).getAsJsonObject();
            if (set == null) return AppServer.fail(3101002, "no challenge for this album");
            // Each album has its own opponent: the competitor at the question set's place in the list.
            JsonArray competitors = AppServer.DATA.getAsJsonArray("pk_competitors");
            JsonObject competitor = competitors.get(place % competitors.size()).getAsJsonObject();
            String sessionId = "pk-" + (++sessions);
            JsonArray questions = set.getAsJsonArray("questions");
            JsonObject answers = new JsonObject();
            int score = 0;
            int correct = 0;
            int missEvery = competitor.get("miss_every").getAsInt();
            for (int i = 0; i < questions.size(); i++) {
                JsonObject q = questions.get(i).getAsJsonObject();
                boolean right = (i + 1) % missEvery != 0;
                JsonObject a = new JsonObject();
                a.addProperty("question_id", q.get("question_id").getAsString());
                a.addProperty("selected_option_id", option(q, right));
                a.addProperty("cost_time", competitor.get("seconds").getAsInt() + i % 3);
                a.addProperty("is_right", right);
                a.addProperty("score", right ? q.get("question_score").getAsInt() : 0);
                answers.add(q.get("question_id").getAsString(), a);
                if (right) {
                    correct++;
                    score += q.get("question_score").getAsInt();
                }
            }
            JsonObject answerInfo = new JsonObject();
            answerInfo.addProperty("score", score);
            answerInfo.addProperty("correct_num", correct);
            answerInfo.add("competitor_answers", answers);
            JsonObject data = new JsonObject();
            data.add("self", user(AppServer.DATA.getAsJsonObject("pk_self")));
            data.add("competitor", user(competitor));
            data.add("questions", questions);
            data.add("competitor_answer_info", answerInfo);
            data.addProperty("session_id", sessionId);
            SESSIONS.put(sessionId, set);
            return AppServer.ok(AppServer.data(data));
        });
        AppServer.route("/ky/app/album/v1/submit_challenge/", r -> {
            JsonObject req = body(r);
            SUBMITS.add(req);
            JsonObject set = SESSIONS.get(str(req, "session_id"));
            if (set == null || !set.get("album_id").getAsString().equals(str(req, "album_id"))) {
                return AppServer.fail(3101003, "unknown challenge session");
            }
            // The score is computed again here from the picks the app sent, not taken from the app.
            JsonObject picks = req.has("answer_info") && req.getAsJsonObject("answer_info").has("competitor_answers")
                    ? req.getAsJsonObject("answer_info").getAsJsonObject("competitor_answers") : new JsonObject();
            JsonArray questions = set.getAsJsonArray("questions");
            int score = 0;
            int correct = 0;
            for (JsonElement e : questions) {
                JsonObject q = e.getAsJsonObject();
                JsonObject pick = picks.has(q.get("question_id").getAsString()) ? picks.getAsJsonObject(q.get("question_id").getAsString()) : null;
                if (pick != null && option(q, true).equals(str(pick, "selected_option_id"))) {
                    correct++;
                    score += q.get("question_score").getAsInt();
                }
            }
            List<int[]> results = RESULTS.computeIfAbsent(str(req, "album_id"), k -> new ArrayList<>());
            results.add(new int[]{score, correct});
            int bestScore = 0;
            int bestNum = 0;
            for (int[] res : results) {
                bestScore = Math.max(bestScore, res[0]);
                bestNum = Math.max(bestNum, res[1]);
            }
            int opponent = req.has("opponent_score") ? req.get("opponent_score").getAsInt() : 0;
            JsonObject data = new JsonObject();
            data.addProperty("attended_count", results.size());
            data.addProperty("best_score", bestScore);
            data.addProperty("pk_status", score > opponent ? 1 : score < opponent ? 2 : 3);
            data.addProperty("score_status", bestNum == questions.size() ? 2 : 1);
            data.addProperty("curr_total_score", score);
            data.addProperty("best_num", bestNum);
            data.addProperty("total_num", questions.size());
            data.addProperty("trophy", score > opponent ? 1 : 0);
            BEST.put(str(req, "album_id"), data);
            return AppServer.ok(AppServer.data(data));
        });
    }

    /** The place of the album's question set in the data set, or -1. */
    private static int questionSet(String albumId) {
        JsonArray sets = AppServer.DATA.getAsJsonArray("pk_question_sets");
        for (int i = 0; i < sets.size(); i++) {
            if (sets.get(i).getAsJsonObject().get("album_id").getAsString().equals(albumId)) return i;
        }
        return -1;
    }

    /** The id of the question's right option, or of its first wrong one. */
    private static String option(JsonObject question, boolean right) {
        for (JsonElement e : question.getAsJsonArray("options")) {
            if (e.getAsJsonObject().get("is_right").getAsBoolean() == right) return e.getAsJsonObject().get("option_id").getAsString();
        }
        return "";
    }

    private static JsonObject user(JsonObject player) {
        JsonArray urls = new JsonArray();
        urls.add(AppServer.image(player.get("color").getAsString()));
        JsonObject cover = new JsonObject();
        cover.addProperty("uri", player.get("color").getAsString());
        cover.add("url_list", urls);
        JsonObject user = new JsonObject();
        user.addProperty("name", player.get("name").getAsString());
        user.add("cover", cover);
        return user;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject body(AppServer.Request r) {
        String text = new String(r.body == null ? new byte[0] : r.body, StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }
}
