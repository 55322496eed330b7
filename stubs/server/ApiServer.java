// Stand-in for the app's API server (api_base_url), which cannot be had: it serves the calls ApiClient makes.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps users (by email_address), their tokens, the questions and what the app sends: answers, reports,
 * question openings and withdrawals. Its starting state is a data file such as sample-data.json.
 */
public class ApiServer {
    private static final int TOP_USERS = 10;
    private static final int MIN_WITHDRAWAL = 1500;
    private final HttpServer http;
    private final int pageSize;
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final List<JSONObject> questions = new ArrayList<JSONObject>();
    public final List<JSONObject> answers = new ArrayList<JSONObject>();
    public final List<JSONObject> reports = new ArrayList<JSONObject>();
    public final List<JSONObject> openings = new ArrayList<JSONObject>();
    public final List<JSONObject> withdrawals = new ArrayList<JSONObject>();

    /** An error answered as {"error": message} with a 4xx status. */
    private static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ApiServer(JSONObject data) throws IOException, JSONException {
        this.pageSize = data.optInt("page_size", 10);
        long now = System.currentTimeMillis() / 1000;
        JSONArray userList = data.getJSONArray("users");
        for (int i = 0; i < userList.length(); i++) {
            JSONObject user = userList.getJSONObject(i);
            users.put(user.getString("email_address"), user);
        }
        JSONArray questionList = data.getJSONArray("questions");
        for (int i = 0; i < questionList.length(); i++) {
            JSONObject question = questionList.getJSONObject(i);
            question.put("expiry_timestamp", now + question.getLong("expires_in"));
            question.remove("expires_in");
            questions.add(question);
        }
        questions.sort((a, b) -> a.optInt("question_id") - b.optInt("question_id"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/1/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 and a free port with the given data (the format of sample-data.json). */
    public static ApiServer start(String dataJson) throws IOException, JSONException {
        return new ApiServer(new JSONObject(dataJson));
    }

    /** The data shipped beside the server, read from the project directory. */
    public static String sampleData() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The user with that email address, as the server keeps it (points, test_status, ...). */
    public synchronized JSONObject user(String email) {
        return users.get(email);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(3);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject user = authorization == null ? null : users.get(tokens.get(authorization.replaceFirst("^Bearer ", "")));
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.equals("question_prizes")) {
                sendImage(exchange, query(exchange.getRequestURI().getRawQuery()));
                return;
            }
            JSONObject in = path.equals("answers") || body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
            JSONObject out;
            if (path.equals("users")) out = signUp(in);
            else if (path.equals("sign_in")) out = signIn(in);
            else if (path.equals("guest_questions")) out = listQuestions(in, null);
            else if (path.equals("reports")) out = report(in, user);
            else if (path.equals("ranks")) out = ranks(user);
            else if (user == null) throw new ApiError(401, "invalid_token");
            else if (path.equals("profile")) out = profile(user);
            else if (path.equals("questions")) out = listQuestions(in, user);
            else if (path.equals("question_opened")) out = questionOpened(in, user);
            else if (path.equals("answers")) out = answer(multipart(exchange, body), user);
            else if (path.equals("new_questions")) out = newQuestions(in, user);
            else if (path.equals("withdrawals")) out = withdraw(in, user);
            else throw new ApiError(404, "not_found");
            send(exchange, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            send(exchange, e.status, "application/json", ("{\"error\": " + JSONObject.quote(e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, "application/json", "{\"error\": \"invalid_request\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject signUp(JSONObject in) throws ApiError, JSONException {
        String email = in.optString("email_address");
        if (users.containsKey(email)) throw new ApiError(409, "user_already_registered");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "email_address_invalid");
        if (in.optString("password").length() < 6) throw new ApiError(400, "password_too_short");
        JSONObject user = new JSONObject().put("username", in.optString("username")).put("email_address", email)
                .put("password", in.getString("password")).put("points", 0).put("rating", 0).put("test_status", "not_taken");
        users.put(email, user);
        return new JSONObject().put("username", user.getString("username")).put("email_address", email);
    }

    private JSONObject signIn(JSONObject in) throws ApiError, JSONException {
        JSONObject user = users.get(in.optString("email_address"));
        if (user == null || !user.getString("password").equals(in.optString("password"))) throw new ApiError(400, "invalid_grant");
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("email_address"));
        return new JSONObject().put("access_token", token).put("token_type", "bearer")
                .put("username", user.getString("username")).put("email_address", user.getString("email_address"));
    }

    private JSONObject profile(JSONObject user) throws JSONException {
        return new JSONObject().put("username", user.getString("username")).put("email_address", user.getString("email_address"))
                .put("rating", user.get("rating")).put("points", user.getInt("points"));
    }

    /** Unexpired questions in the subjects that the user (null: a guest) may answer and has not answered. */
    private List<JSONObject> openQuestions(JSONObject user, JSONArray subjects) throws JSONException {
        String testStatus = user == null ? "not_taken" : user.getString("test_status");
        Set<String> answered = new HashSet<String>();
        for (JSONObject answer : answers) {
            if (user != null && answer.getString("email_address").equals(user.getString("email_address"))) answered.add(answer.getString("question_id"));
        }
        Set<String> subjectNames = strings(subjects);
        List<JSONObject> open = new ArrayList<JSONObject>();
        for (JSONObject question : questions) {
            boolean allowed = question.getBoolean("is_test") ? testStatus.equals("not_taken") : !testStatus.equals("failed");
            if (allowed && subjectNames.contains(question.getString("subject")) && !answered.contains(question.getString("question_id"))
                    && question.getLong("expiry_timestamp") > System.currentTimeMillis() / 1000) open.add(question);
        }
        return open;
    }

    private JSONObject listQuestions(JSONObject in, JSONObject user) throws JSONException {
        Set<String> excluded = strings(in.optJSONArray("excluded_question_ids"));
        int after = in.optInt("last_paid_question_id", 0);
        JSONArray page = new JSONArray();
        for (JSONObject question : openQuestions(user, in.optJSONArray("subjects"))) {
            if (page.length() < pageSize && question.getInt("question_id") > after && !excluded.contains(question.getString("question_id"))) page.put(question);
        }
        return new JSONObject().put("test_status", user == null ? "not_taken" : user.getString("test_status")).put("questions", page);
    }

    private JSONObject question(int id) throws ApiError {
        for (JSONObject question : questions) {
            if (question.optInt("question_id") == id) return question;
        }
        throw new ApiError(404, "question_not_found");
    }

    private void sendImage(HttpExchange exchange, Map<String, String> query) throws ApiError, IOException {
        JSONObject question = question(Integer.parseInt(query.get("question_id")));
        if (!question.optString("user_id").equals(query.get("user_id")) || !question.optString("image_file_extension").equals(query.get("image_file_extension"))) {
            throw new ApiError(404, "question_not_found");
        }
        boolean thumbnail = "1".equals(query.get("is_thumbnail"));
        BufferedImage image = new BufferedImage(thumbnail ? 160 : 640, thumbnail ? 120 : 480, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0xEEEEEE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private JSONObject questionOpened(JSONObject in, JSONObject user) throws ApiError, JSONException {
        if (!user.getString("email_address").equals(in.optString("user_id"))) throw new ApiError(401, "invalid_token");
        JSONObject question = question(in.getInt("question_id"));
        openings.add(new JSONObject().put("question_id", in.getInt("question_id")).put("email_address", in.getString("user_id"))
                .put("opened_at", System.currentTimeMillis() / 1000));
        return new JSONObject().put("question_id", in.getInt("question_id")).put("expiry_timestamp", question.getLong("expiry_timestamp"));
    }

    /** The multipart form's fields by name, each as its bytes. */
    private static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        Map<String, byte[]> fields = new HashMap<String, byte[]>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) continue;
            fields.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }

    private JSONObject answer(Map<String, byte[]> fields, JSONObject user) throws ApiError, JSONException {
        if (user.has("account_frozen")) return new JSONObject().put("account_frozen", user.getString("account_frozen"));
        String uploadId = new String(fields.get("upload_id"), StandardCharsets.UTF_8);
        for (JSONObject answer : answers) {
            if (answer.getString("upload_id").equals(uploadId)) return new JSONObject().put("answer_id", answer.getInt("answer_id"));
        }
        int questionId = Integer.parseInt(new String(fields.get("question_id"), StandardCharsets.UTF_8));
        if (question(questionId).getLong("expiry_timestamp") <= System.currentTimeMillis() / 1000) throw new ApiError(400, "question_expired");
        JSONObject answer = new JSONObject().put("answer_id", answers.size() + 1).put("question_id", questionId)
                .put("email_address", user.getString("email_address")).put("upload_id", uploadId).put("image", fields.get("image"));
        answers.add(answer);
        return new JSONObject().put("answer_id", answer.getInt("answer_id"));
    }

    private JSONObject report(JSONObject in, JSONObject user) throws ApiError, JSONException {
        question(in.getInt("question_id"));
        reports.add(new JSONObject().put("question_id", in.getInt("question_id")).put("email_address", user == null ? null : user.getString("email_address")));
        return new JSONObject().put("question_id", in.getInt("question_id"));
    }

    private JSONObject rankOf(JSONObject user) throws JSONException {
        int rank = 1;
        for (JSONObject other : users.values()) {
            if (other.getInt("points") > user.getInt("points")) rank++;
        }
        return new JSONObject().put("rank", rank).put("name", user.getString("username")).put("points", user.getInt("points"));
    }

    private JSONObject ranks(JSONObject user) throws JSONException {
        List<JSONObject> ranked = new ArrayList<JSONObject>(users.values());
        ranked.sort((a, b) -> b.optInt("points") - a.optInt("points"));
        JSONArray top = new JSONArray();
        for (JSONObject each : ranked.subList(0, Math.min(TOP_USERS, ranked.size()))) top.put(rankOf(each));
        JSONObject out = new JSONObject().put("top_users", top);
        return user == null ? out : out.put("current_user", rankOf(user));
    }

    /** The paid questions opened since this user's last check. */
    private JSONObject newQuestions(JSONObject in, JSONObject user) throws JSONException {
        int count = 0;
        int lastSeen = user.optInt("last_notified_question_id", 0);
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject question : openQuestions(user, in.optJSONArray("subjects"))) {
            if (!question.getBoolean("is_test") && question.getInt("question_id") > lastSeen) {
                count++;
                total = total.add(new BigDecimal(question.getString("price")));
                user.put("last_notified_question_id", question.getInt("question_id"));
            }
        }
        return new JSONObject().put("have_paid_questions", count > 0).put("num_new_questions", count).put("total_price", total.toPlainString());
    }

    private JSONObject withdraw(JSONObject in, JSONObject user) throws ApiError, JSONException {
        int points = in.getInt("points");
        if (points < MIN_WITHDRAWAL) throw new ApiError(400, "minimum_withdrawal_" + MIN_WITHDRAWAL + "_points");
        if (points > user.getInt("points")) throw new ApiError(400, "insufficient_points");
        user.put("points", user.getInt("points") - points);
        String dollars = BigDecimal.valueOf(points, 2).toPlainString();
        withdrawals.add(new JSONObject().put("email_address", user.getString("email_address")).put("points", points).put("dollar_amount", dollars));
        return new JSONObject().put("dollar_amount", dollars).put("points", user.getInt("points"));
    }

    private static Set<String> strings(JSONArray array) throws JSONException {
        Set<String> strings = new HashSet<String>();
        for (int i = 0; array != null && i < array.length(); i++) strings.add(array.getString(i));
        return strings;
    }

    private static Map<String, String> query(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Runs the server alone: java server.ApiServer [data.json]; prints its URL. */
    public static void main(String[] args) throws IOException, JSONException {
        ApiServer server = start(args.length > 0 ? new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8) : sampleData());
        System.out.println("API server stand-in at " + server.url());
    }
}
