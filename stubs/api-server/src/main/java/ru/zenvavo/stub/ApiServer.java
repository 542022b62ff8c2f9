/*
 * Stand-in for the app's web API. The app's own HTTP client (network/ApiClient.kt and the
 * domain APIs) calls https://<ApiConfig.host>/api<path>; point ApiConfig.host at 127.0.0.1:<port> of this
 * server. It answers the paths, methods, query parameters and JSON shapes those classes send and parse,
 * with state kept in memory and seeded from one data file (stubs/api-server/data.json). Writes (bookmarks,
 * folders, notes, comments, votes, ratings, reviews, collections, friendships, ignore list, reports,
 * notifications, profile edits, uploads) change later reads. Loopback only; self-signed certificate.
 */
package ru.zenvavo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONString;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ApiServer {

    /** Password of the PKCS12 trust store written by {@link #writeTrustStore}. */
    public static final String TRUST_STORE_PASSWORD = "changeit";
    static final int PER_PAGE = 20;

    private final HttpsServer server;
    private final HeldCertificate certificate;
    private final Store store;

    private ApiServer(HttpsServer server, HeldCertificate certificate, Store store) {
        this.server = server;
        this.certificate = certificate;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port), seeded from dataFile. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        Store store = new Store(new JSONObject(Files.readString(dataFile)));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HeldCertificate cert = new HeldCertificate.Builder()
                .commonName("localhost")
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName(loopback.getHostAddress())
                .build();
        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(cert).build();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls.sslContext()));
        ApiServer api = new ApiServer(server, cert, store);
        store.base = "https://" + api.host();
        server.createContext("/", api::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "api-stand-in"); t.setDaemon(true); return t; }));
        server.start();
        return api;
    }

    public int port() { return server.getAddress().getPort(); }

    /** "127.0.0.1:port", the value for the app's ApiConfig.host. */
    public String host() { return server.getAddress().getAddress().getHostAddress() + ":" + port(); }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The certificate in PEM form. */
    public String certificatePem() { return certificate.certificatePem(); }

    /** Writes the certificate as a PKCS12 trust store (password {@link #TRUST_STORE_PASSWORD}) for javax.net.ssl.trustStore. */
    public void writeTrustStore(Path path) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("api-stand-in", certificate.certificate());
        try (OutputStream out = Files.newOutputStream(path)) {
            ks.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8443;
        Path data = Path.of("data.json");
        Path trust = null, pem = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--data" -> data = Path.of(args[i + 1]);
                case "--truststore" -> trust = Path.of(args[i + 1]);
                case "--pem" -> pem = Path.of(args[i + 1]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        ApiServer api = start(port, data);
        if (trust != null) api.writeTrustStore(trust);
        if (pem != null) Files.writeString(pem, api.certificatePem());
        System.out.println("api stand-in listening on https://" + api.host() + "/api");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request as the router sees it. */
    record Req(String method, String path, Map<String, List<String>> query, JSONObject body, Integer userId, String rawBody) {
        String q(String k) { List<String> v = query.get(k); return v == null || v.isEmpty() ? null : v.get(0); }
        List<String> qs(String k) { return query.getOrDefault(k, List.of()); }
        int page() { try { return Math.max(1, Integer.parseInt(Objects.requireNonNullElse(q("page"), "1"))); } catch (NumberFormatException e) { return 1; } }
    }

    /** An answer: status and JSON text, or raw bytes of another content type (images). */
    record Resp(int status, String json, byte[] bytes, String type) {
        Resp(int status, String json) { this(status, json, null, null); }
    }

    static final class HttpError extends RuntimeException {
        final int status;
        final String field;
        HttpError(int status, String message) { this(status, message, "message"); }
        HttpError(int status, String message, String field) { super(message); this.status = status; this.field = field; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            URI uri = ex.getRequestURI();
            Map<String, List<String>> query = parseQuery(uri.getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            String ct = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            String text = new String(raw, StandardCharsets.UTF_8);
            JSONObject body = new JSONObject();
            if (ct.startsWith("multipart/")) {
                body = parseMultipart(raw, ct);
            } else if (!text.isBlank() && text.trim().startsWith("{")) {
                body = new JSONObject(text);
            }
            Integer user = store.userForToken(bearer(ex.getRequestHeaders().getFirst("Authorization")));
            Req req = new Req(ex.getRequestMethod(), uri.getPath(), query, body, user, text);
            synchronized (store) {
                resp = route(req);
            }
        } catch (HttpError e) {
            resp = error(e.status, e.getMessage(), e.field);
        } catch (org.json.JSONException | NumberFormatException e) {
            // A body or query value missing or of the wrong form.
            resp = error(422, "Неверные данные: " + e.getMessage(), "message");
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, "Ошибка сервера", "message");
        }
        byte[] out = resp.bytes != null ? resp.bytes : resp.json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", resp.bytes != null ? resp.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(resp.status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    static String bearer(String header) {
        if (header == null) return null;
        return header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
    }

    /** Errors carry both a toast (read by most APIs) and a message; 422 adds the field errors map. */
    static Resp error(int status, String message, String field) {
        JSONObject o = new JSONObject()
                .put("message", message)
                .put("toast", new JSONObject().put("type", "error").put("message", message));
        if (status == 422) {
            o.put("errors", new JSONObject().put(field, new JSONArray().put(message)));
            // The app's error reading (throwIfError, checkForErrors) takes data's first member as the list of messages
            o.put("data", (JSONString) () -> "{" + JSONObject.quote(field) + ":" + new JSONArray().put(message) + "}");
        }
        if (status == 401) o.put("error", "Unauthenticated.");
        return new Resp(status, o.toString());
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    /** Multipart form: text fields become string members; a file part is stored as its size and name. */
    static JSONObject parseMultipart(byte[] raw, String ct) {
        JSONObject o = new JSONObject();
        int b = ct.indexOf("boundary=");
        if (b < 0) return o;
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0];
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                o.put(name.group(1), new JSONObject().put("filename", file.group(1)).put("size", bytes.length).put("b64", Base64.getEncoder().encodeToString(bytes)));
            } else {
                o.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return o;
    }

    static Resp ok(Object data) { return new Resp(200, new JSONObject().put("data", data).toString()); }

    /**
     * The reply object with its scalar members first (id first), as the real API writes them: the app's
     * BookmarkApi.checkForErrors takes an array under the first key for a list of error messages.
     */
    static JSONString scalarsFirst(JSONObject o) {
        return () -> {
            List<String> keys = new ArrayList<>(o.keySet());
            keys.sort(Comparator.comparing((String k) -> o.get(k) instanceof JSONObject || o.get(k) instanceof JSONArray).thenComparing(k -> !k.equals("id")));
            StringBuilder sb = new StringBuilder("{");
            for (String k : keys) sb.append(sb.length() > 1 ? "," : "").append(JSONObject.quote(k)).append(':').append(JSONObject.valueToString(o.get(k)));
            return sb.append('}').toString();
        };
    }

    /** A done toast of type "info": the app's bookmark, folder and comment deletes and the folder order count only that one as done. */
    static Resp okInfo(String message) {
        return new Resp(200, new JSONObject().put("data", new JSONObject().put("toast", new JSONObject().put("type", "info").put("message", message))).toString());
    }

    static Resp okToast(Object data, String message) {
        JSONObject d = data instanceof JSONObject j ? j : new JSONObject();
        d.put("toast", new JSONObject().put("type", "success").put("message", message));
        return new Resp(200, new JSONObject().put("data", d).toString());
    }

    /** A page of a list with the paging members the app reads (meta.current_page/has_next_page/last_page, links.next). */
    static Resp page(List<?> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        int last = Math.max(1, (all.size() + perPage - 1) / perPage);
        boolean next = to < all.size();
        JSONObject meta = new JSONObject().put("current_page", page).put("has_next_page", next)
                .put("last_page", last).put("per_page", perPage).put("total", all.size());
        JSONObject links = new JSONObject().put("next", next ? "?page=" + (page + 1) : JSONObject.NULL);
        return new Resp(200, new JSONObject().put("data", new JSONArray(all.subList(from, to))).put("meta", meta).put("links", links).toString());
    }

    int requireUser(Req r) {
        if (r.userId == null) throw new HttpError(401, "Требуется авторизация");
        return r.userId;
    }

    static HttpError notFound() { return new HttpError(404, "Не найдено"); }

    // ---------------------------------------------------------------- routing

    private Resp route(Req r) {
        String p = r.path;
        if (p.equals("/auth/oauth/authorize")) return store.authorize(r);
        if (p.startsWith("/img/") || p.startsWith("/uploads/")) return store.image(p);
        if (!p.startsWith("/api")) throw notFound();
        p = p.substring(4);
        if (p.isEmpty() || p.equals("/")) {
            if (r.q("time") != null) return store.home(r);
            throw notFound();
        }
        String[] s = Arrays.stream(p.split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
        String m = r.method;
        Store st = store;
        // /api/{type}/{id}/vote, /subscribe, /report come first: {type} may be any content kind.
        if (s.length == 3 && m.equals("POST") && s[1].matches("\\d+")) {
            if (s[2].equals("vote")) return st.vote(r, s[0], Long.parseLong(s[1]), requireUser(r));
            if (s[2].equals("subscribe")) return st.subscribe(r, s[0], Long.parseLong(s[1]), requireUser(r));
            if (s[2].equals("report")) return st.report(r, requireUser(r));
        }
        switch (s[0]) {
            case "auth":
                if (p.equals("/auth/oauth/token")) return st.token(r);
                if (p.equals("/auth/me")) return ok(st.me(requireUser(r)));
                break;
            case "constants": return ok(st.constants(r.qs("fields[]")));
            case "reports":
                if (s.length == 1 && m.equals("POST")) return st.report(r, requireUser(r));
                if (s.length == 2 && s[1].equals("types")) return new Resp(200, st.reportTypes(r.qs("namespaces[]")).toString());
                break;
            case "latest-updates": return st.latestUpdates(r, null);
            case "user-latest-updates": return st.latestUpdates(r, requireUser(r));
            case "media":
                if (s.length == 2 && s[1].equals("top-views")) return st.topViews(r);
                break;
            case "manga": case "book": case "anime":
                if (s.length == 1) return st.catalog(r, s[0]);
                if (s.length == 2 && s[1].equals("rate") && m.equals("POST")) return st.rate(r, requireUser(r));
                return st.mediaRoute(r, s);
            case "branches": return ok(st.branches(Long.parseLong(s[1]), r.userId));
            case "chapters":
                if (s.length == 3 && s[2].equals("like")) return st.likeChapter(r, Long.parseLong(s[1]), requireUser(r));
                break;
            case "similar": if (m.equals("POST")) return st.addSimilar(r, requireUser(r)); break;
            case "bookmarks": return st.bookmarks(r, s);
            case "comments": return st.comments(r, s);
            case "favorites": return st.favorites(r, s);
            case "notifications": return st.notifications(r, s, requireUser(r));
            case "user": return st.users(r, s);
            case "ignore": return st.ignore(r, s, requireUser(r));
            case "friendship": return st.friendship(r, s, requireUser(r));
            case "teams": return st.teams(r, s);
            case "people": case "publisher": case "franchise": case "character":
                return st.entities(r, s);
            case "faq": return st.faq(r, s);
            case "news": if (s.length == 2) return ok(st.news(Long.parseLong(s[1]))); break;
            case "reviews": return st.reviews(r, s);
            case "collections": return st.collections(r, s);
            case "bans": return st.bans(r, r.userId);
            case "upload": return st.upload(r, s, requireUser(r));
            case "app": if (s.length == 2 && s[1].equals("version")) return new Resp(200, st.appVersion("1".equals(r.q("beta"))).toString()); break;
            default:
                break;
        }
        throw notFound();
    }

    // ---------------------------------------------------------------- state

    static final class Store {
        final JSONObject seed;
        final String site;
        /** The site that serves titles of model "book" (novels are read on their own site). */
        final String bookSite;
        final List<JSONObject> media = new ArrayList<>();
        final Map<Long, JSONObject> chapters = new LinkedHashMap<>();
        final Map<Long, JSONObject> chapterMedia = new HashMap<>();
        final Map<Long, JSONObject> users = new LinkedHashMap<>();
        final Map<Long, JSONObject> teams = new LinkedHashMap<>();
        final Map<Long, JSONObject> people = new LinkedHashMap<>();
        final Map<String, Integer> accessTokens = new HashMap<>();
        final Map<String, Integer> refreshTokens = new HashMap<>();
        final Map<String, JSONObject> codes = new HashMap<>();
        final Map<Long, Map<Integer, Integer>> ratings = new HashMap<>();
        final Map<Long, Map<Integer, Boolean>> chapterLikes = new HashMap<>();
        final Map<String, Map<Integer, Integer>> votes = new HashMap<>();
        final List<JSONObject> bookmarks = new ArrayList<>();
        final List<JSONObject> folders = new ArrayList<>();
        final List<JSONObject> notes = new ArrayList<>();
        final List<JSONObject> comments = new ArrayList<>();
        final List<JSONObject> favorites = new ArrayList<>();
        final List<JSONObject> notificationsList = new ArrayList<>();
        final List<JSONObject> friendships = new ArrayList<>();
        final List<JSONObject> ignores = new ArrayList<>();
        final List<JSONObject> reports = new ArrayList<>();
        final List<JSONObject> reviewsList = new ArrayList<>();
        final List<JSONObject> collectionsList = new ArrayList<>();
        final List<JSONObject> similars = new ArrayList<>();
        final List<JSONObject> uploads = new ArrayList<>();
        final Map<Integer, JSONObject> notifySettings = new HashMap<>();
        final Map<Integer, JSONObject> contentFilters = new HashMap<>();
        long nextId = 1000;
        /** https://host:port of this server; covers, pages and uploads are served from it. */
        String base = "";
        final Map<String, byte[]> files = new HashMap<>();
        final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Store(JSONObject seed) {
            this.seed = seed;
            this.site = seed.optString("site", "1");
            this.bookSite = seed.optString("bookSite", "3");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (Object o : seed.getJSONArray("media")) {
                JSONObject m = (JSONObject) o;
                media.add(m);
                for (Object c : m.getJSONArray("chapters")) {
                    JSONObject ch = (JSONObject) c;
                    chapters.put(ch.getLong("id"), ch);
                    chapterMedia.put(ch.getLong("id"), m);
                }
            }
            for (Object o : seed.getJSONArray("users")) users.put(((JSONObject) o).getLong("id"), (JSONObject) o);
            for (Object o : seed.getJSONArray("teams")) teams.put(((JSONObject) o).getLong("id"), (JSONObject) o);
            for (Object o : seed.getJSONArray("people")) people.put(((JSONObject) o).getLong("id"), (JSONObject) o);
        }

        long id() { return ++nextId; }
        String now() { return fmt.format(new Date()); }

        /** A comment as the app reads it back (HTML, which its renderer parses): the rich-text document it sent
         *  ({type: doc, content: [paragraph {content: [text]}]}) as paragraphs of escaped text, hard breaks and spoilers;
         *  a plain string stays as it is. */
        /** The comment lists' order: sort_by votes_up (the sum of votes) or id (default); sort_type asc or desc (default). */
        Comparator<JSONObject> commentOrder(Req r) {
            Comparator<JSONObject> cmp = "votes_up".equals(r.q("sort_by"))
                    ? Comparator.comparingLong((JSONObject c) -> votes.getOrDefault("comments:" + c.getLong("id"), Map.of()).values().stream().mapToInt(Integer::intValue).sum())
                    : Comparator.comparingLong((JSONObject c) -> c.getLong("id"));
            return "asc".equals(r.q("sort_type")) ? cmp : cmp.reversed();
        }

        /** A comment with nothing in it: no value, or a rich-text document of empty paragraphs and breaks only. */
        static boolean blank(Object doc) {
            if (!(doc instanceof JSONObject n)) return doc == null || doc.toString().isBlank();
            if (n.has("text")) return n.getString("text").isBlank();
            if (!List.of("doc", "paragraph", "hardBreak", "").contains(n.optString("type"))) return false;
            for (Object c : n.optJSONArray("content") == null ? new JSONArray() : n.getJSONArray("content")) if (!blank(c)) return false;
            return true;
        }

        static String html(Object doc) {
            if (!(doc instanceof JSONObject)) return doc.toString();
            JSONObject n = (JSONObject) doc;
            if (n.has("text")) return n.getString("text").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            StringBuilder out = new StringBuilder();
            for (Object c : n.optJSONArray("content") == null ? new JSONArray() : n.getJSONArray("content")) out.append(html(c));
            if (n.optString("type").equals("hardBreak")) return "<br>";
            // The editor's spoiler (its shown label in attrs.visibleText) as the span the comment renderer folds
            if (n.optString("type").equals("spoilerInline")) return "<span class=\"mark-spoiler\" data-spoiler-text=\""
                    + n.getJSONObject("attrs").getString("visibleText").replace("&", "&amp;").replace("\"", "&quot;") + "\">" + out + "</span>";
            return n.optString("type").equals("paragraph") ? "<p>" + out + "</p>" : out.toString();
        }

        // ------------------------------------------------ sign-in

        Integer userForToken(String token) { return token == null ? null : accessTokens.get(token); }

        /** The sign-in page stand-in: issues a code for ?username= (default: the first user) and redirects. */
        Resp authorize(Req r) {
            // No password is asked here: any seeded username gets a code, and the first seeded
            // user gets one when no username is named. A standard OAuth authorization endpoint
            // signs the user in first.
            String name = Objects.requireNonNullElse(r.q("username"), users.values().iterator().next().getString("username"));
            JSONObject user = users.values().stream().filter(u -> u.getString("username").equals(name)).findFirst()
                    .orElseThrow(() -> new HttpError(422, "Неверные данные для входа"));
            String code = UUID.randomUUID().toString();
            // The redirect_uri kept with the code is never compared when the code is exchanged,
            // because token reads only the code and code_verifier. A standard OAuth token endpoint
            // rejects a redirect_uri that differs from the one given at authorization.
            codes.put(code, new JSONObject().put("user", user.getInt("id"))
                    .put("challenge", Objects.requireNonNullElse(r.q("code_challenge"), ""))
                    .put("redirect_uri", Objects.requireNonNullElse(r.q("redirect_uri"), "")));
            String state = Objects.requireNonNullElse(r.q("state"), "");
            String location = r.q("redirect_uri") + "?code=" + code + "&state=" + state;
            // This answers 200 with the code, the state and the would-be location as JSON, and
            // sends no redirect. A standard OAuth authorization endpoint redirects the browser to
            // redirect_uri with the code and state in its query.
            return new Resp(200, new JSONObject().put("code", code).put("state", state).put("location", location).toString());
        }

        /** POST: exchanges an authorization code (PKCE S256 checked) or a refresh token for tokens. GET: a silent toast when signed in. */
        Resp token(Req r) {
            if (r.method.equals("GET")) {
                if (r.userId == null) throw new HttpError(401, "Требуется авторизация");
                return new Resp(200, new JSONObject().put("toast", new JSONObject().put("type", "silent").put("message", "")).toString());
            }
            // grant_type, code, code_verifier and refresh_token are read from a JSON body, since
            // handle parses only JSON and multipart bodies. Standard OAuth clients send these
            // form-encoded. Such a body reaches this method as an empty object, so
            // codes.remove("") finds nothing and the answer is 400 invalid_grant.
            JSONObject b = r.body;
            Integer user;
            if ("refresh_token".equals(b.optString("grant_type"))) {
                user = refreshTokens.remove(b.optString("refresh_token"));
                if (user == null) return new Resp(400, new JSONObject().put("error", "invalid_grant").toString());
            } else {
                JSONObject c = codes.remove(b.optString("code"));
                if (c == null) return new Resp(400, new JSONObject().put("error", "invalid_grant").toString());
                String challenge = c.getString("challenge");
                // code_challenge_method is ignored and the challenge is always checked as S256.
                // PKCE also defines a plain method that compares the verifier itself, and a client
                // using it fails here. When authorize got no code_challenge, the challenge is
                // empty and any verifier, or none, passes.
                if (!challenge.isEmpty() && !challenge.equals(s256(b.optString("code_verifier"))))
                    return new Resp(400, new JSONObject().put("error", "invalid_grant").toString());
                user = c.getInt("user");
            }
            String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
            accessTokens.put(access, user);
            refreshTokens.put(refresh, user);
            // expires_in announces 30 days (3600 × 24 × 30 = 2592000 seconds), but nothing here
            // ever expires a token. An access token stays valid until the server stops. A refresh
            // token is single-use only because it is removed when exchanged, and the access token
            // issued with it stays valid after the refresh.
            return new Resp(200, new JSONObject().put("token_type", "Bearer").put("access_token", access)
                    .put("refresh_token", refresh).put("expires_in", 3600L * 24 * 30).toString());
        }

        static String s256(String verifier) {
            try {
                byte[] d = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
                return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
            } catch (Exception e) { throw new IllegalStateException(e); }
        }

        // ------------------------------------------------ JSON shapes

        JSONObject cover(String kind, long id) {
            String base = this.base + "/img/" + kind + "/" + id;
            return new JSONObject().put("default", base + "/cover.jpg").put("thumbnail", base + "/thumb.jpg").put("orig", base + "/orig.jpg").put("md", base + "/md.jpg");
        }

        JSONObject byId(String key, int id) {
            for (Object o : seed.getJSONArray(key)) if (((JSONObject) o).getInt("id") == id) return (JSONObject) o;
            return new JSONObject().put("id", id).put("label", "").put("name", "");
        }

        JSONObject rating(JSONObject m, Integer viewer) {
            Map<Integer, Integer> rs = ratings.getOrDefault(m.getLong("id"), Map.of());
            double avg = rs.values().stream().mapToInt(Integer::intValue).average().orElse(0);
            String f = String.format(Locale.ROOT, "%.2f", avg);
            JSONObject o = new JSONObject().put("average", f).put("averageFormated", String.format(Locale.ROOT, "%.1f", avg))
                    .put("votes", rs.size()).put("votesFormated", String.valueOf(rs.size()));
            Integer mine = viewer == null ? null : rs.get(viewer);
            // The viewer's own score (1-10): MediaApi reads it as the user's rating of the title
            o.put("user", mine == null ? "" : String.valueOf(mine));
            return o;
        }

        List<JSONObject> chaptersOf(JSONObject m) {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : m.getJSONArray("chapters")) l.add((JSONObject) o);
            return l;
        }

        JSONObject lastItem(JSONObject m) {
            JSONObject last = null;
            for (JSONObject c : chaptersOf(m)) if (last == null || c.getString("created_at").compareTo(last.getString("created_at")) > 0) last = c;
            if (last == null) return null;
            return new JSONObject().put("id", last.getLong("id")).put("branch_id", String.valueOf(last.getLong("team")))
                    .put("volume", last.getString("volume")).put("number", last.getString("number"))
                    .put("item_number", chaptersOf(m).indexOf(last) + 1).put("created_at", last.getString("created_at"));
        }

        /** The short media object used in lists (catalog, feeds, relations, bookmarks). */
        JSONObject mediaShort(JSONObject m, Integer viewer) {
            JSONObject type = byId("types", m.getInt("type"));
            JSONObject o = new JSONObject()
                    .put("id", m.getLong("id")).put("name", m.getString("name")).put("rus_name", m.getString("rus_name"))
                    .put("eng_name", m.getString("eng_name")).put("slug", m.getString("slug"))
                    .put("slug_url", m.getLong("id") + "--" + m.getString("slug")).put("model", m.getString("model"))
                    .put("site", m.getString("model").equals("book") ? bookSite : site).put("cover", cover(m.getString("model"), m.getLong("id")))
                    .put("type", new JSONObject().put("id", type.getInt("id")).put("label", type.getString("label")))
                    .put("status", byId("status", m.getInt("status")))
                    .put("ageRestriction", byId("ageRestriction", m.getInt("ageRestriction")))
                    .put("rating", rating(m, viewer)).put("releaseDateString", m.optString("releaseDate")).put("releaseDate", m.optString("releaseDate"));
            JSONObject last = lastItem(m);
            if (last != null) o.put("metadata", new JSONObject().put("last_item", last));
            if (viewer != null) {
                JSONObject bm = bookmarkOf(viewer, m.getLong("id"));
                o.put("userBookmark", bm == null ? JSONObject.NULL : new JSONObject().put("status", bm.getInt("status")));
            }
            return o;
        }

        JSONObject media(String slugUrl) {
            String slug = slugUrl.contains("--") ? slugUrl.substring(slugUrl.indexOf("--") + 2) : slugUrl;
            for (JSONObject m : media) if (m.getString("slug").equals(slug) || String.valueOf(m.getLong("id")).equals(slugUrl)) return m;
            throw notFound();
        }

        JSONObject mediaById(long id) {
            for (JSONObject m : media) if (m.getLong("id") == id) return m;
            throw notFound();
        }

        JSONObject userShort(int id) {
            JSONObject u = users.get((long) id);
            if (u == null) throw notFound();
            String avatar = u.optString("avatar", "");
            // last_online_at is always the time of the request, so every user shows as online just
            // now rather than at their own last visit.
            return new JSONObject().put("id", id).put("username", u.getString("username"))
                    .put("avatar", new JSONObject().put("url", avatar.isEmpty() ? base + "/img/static/images/placeholders/user_avatar.png" : base + "/uploads/" + avatar)
                            .put("filename", avatar.isEmpty() ? "user_avatar.png" : avatar))
                    .put("last_online_at", now());
        }

        JSONObject team(JSONObject t) {
            return new JSONObject().put("id", t.getLong("id")).put("slug", t.getString("slug_url").replaceFirst("^\\d+--", ""))
                    .put("slug_url", t.getString("slug_url")).put("name", t.getString("name"))
                    .put("cover", cover("team", t.getLong("id"))).put("vk", t.optString("vk", null))
                    .put("discord", t.optString("discord", null)).put("website", t.optString("website", null));
        }

        JSONObject person(JSONObject p) {
            return new JSONObject().put("id", p.getLong("id")).put("slug_url", p.getString("slug_url")).put("name", p.getString("name"))
                    .put("rus_name", p.optString("rus_name")).put("alt_name", p.optString("alt_name", null))
                    .put("cover", cover("people", p.getLong("id"))).put("model", p.getString("kind"));
        }

        JSONArray ids(JSONObject m, String key, String seedKey) {
            JSONArray a = new JSONArray();
            for (Object id : m.getJSONArray(key)) a.put(byId(seedKey, (Integer) id));
            return a;
        }

        JSONArray peopleOf(JSONObject m, String key) {
            JSONArray a = new JSONArray();
            for (Object id : m.optJSONArray(key) == null ? new JSONArray() : m.getJSONArray(key)) a.put(person(people.get(((Integer) id).longValue())));
            return a;
        }

        JSONObject mediaFull(JSONObject m, Integer viewer) {
            JSONObject o = mediaShort(m, viewer);
            JSONArray teamArr = new JSONArray();
            for (Object t : m.getJSONArray("teams")) teamArr.put(team(teams.get(((Integer) t).longValue())));
            int uploaded = m.getJSONArray("chapters").length();
            long comments = this.comments.stream().filter(c -> c.getString("relation_type").equals("media") && c.getLong("relation_id") == m.getLong("id")).count();
            o.put("otherNames", new JSONArray()).put("summary", m.getString("summary")).put("close_view", 0)
                    .put("releaseDate", m.optString("releaseDate")).put("background", new JSONObject().put("url", base + "/img/" + m.getString("model") + "/" + m.getLong("id") + "/bg.jpg"))
                    .put("views", new JSONObject().put("total", m.getInt("views")).put("short", String.valueOf(m.getInt("views"))))
                    .put("genres", ids(m, "genres", "genres")).put("tags", ids(m, "tags", "tags"))
                    .put("authors", peopleOf(m, "authors")).put("artists", peopleOf(m, "artists"))
                    .put("publisher", peopleOf(m, "publisher")).put("franchise", new JSONArray())
                    .put("teams", teamArr).put("format", ids(m, "format", "format"))
                    .put("scanlateStatus", byId("scanlateStatus", m.getInt("scanlateStatus")))
                    .put("items_count", new JSONObject().put("uploaded", uploaded).put("total", uploaded))
                    .put("moderated", new JSONObject().put("id", 1).put("label", "Одобрено"))
                    .put("caution", JSONObject.NULL)
                    .put("metadata", new JSONObject(o.optJSONObject("metadata") == null ? "{}" : o.getJSONObject("metadata").toString())
                            .put("close_comments", 0).put("count", new JSONObject().put("covers", 1).put("comments", comments)));
            return o;
        }

        // ------------------------------------------------ feeds, catalog, title

        Resp home(Req r) {
            Integer v = r.userId;
            List<JSONObject> byViews = new ArrayList<>(media);
            byViews.sort(Comparator.comparingInt((JSONObject m) -> m.getInt("views")).reversed());
            List<JSONObject> newest = new ArrayList<>(media);
            newest.sort(Comparator.comparing((JSONObject m) -> m.getString("created_at")).reversed());
            JSONObject data = new JSONObject()
                    .put("popular", new JSONArray(byViews.stream().map(m -> mediaShort(m, v)).toList()))
                    .put("currently_views", topViewsData(v))
                    .put("newest", new JSONArray(newest.stream().map(m -> mediaShort(m, v)).toList()))
                    .put("latest_updates", new JSONArray(latest(null).stream().limit(PER_PAGE).map(m -> mediaShort(m, v)).toList()))
                    .put("collections", new JSONArray(collectionsList.stream().limit(10).map(this::collectionJson).toList()))
                    .put("weekly_top_users", weeklyTop());
            return ok(data);
        }

        JSONArray weeklyTop() {
            JSONArray a = new JSONArray();
            List<Map.Entry<Integer, Long>> counts = comments.stream().collect(Collectors.groupingBy(c -> c.getJSONObject("user").getInt("id"), Collectors.counting()))
                    .entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).toList();
            int rank = 0;
            for (Map.Entry<Integer, Long> e : counts) {
                long points = e.getValue() * 10;
                a.put(userShort(e.getKey()).put("points_info", new JSONObject().put("level", 1 + points / 100).put("max_level_points", 100)
                        .put("current_level_points", points % 100).put("top", String.valueOf(++rank)).put("total_points", String.valueOf(points))));
            }
            return a;
        }

        /** Titles by the time of their newest chapter, newest first; for a user only the bookmarked ones. */
        List<JSONObject> latest(Integer user) {
            return media.stream().filter(m -> lastItem(m) != null)
                    .filter(m -> user == null || bookmarkOf(user, m.getLong("id")) != null)
                    .sorted(Comparator.comparing((JSONObject m) -> lastItem(m).getString("created_at")).reversed()).toList();
        }

        Resp latestUpdates(Req r, Integer user) {
            return page(latest(user).stream().map(m -> mediaShort(m, r.userId)).toList(), r.page(), PER_PAGE);
        }

        JSONObject topViewsData(Integer v) {
            JSONObject items = new JSONObject();
            String[] keys = {"1", "2", "3"};
            for (String k : keys) {
                List<JSONObject> l = new ArrayList<>(media);
                if (k.equals("1")) l.sort(Comparator.comparing((JSONObject m) -> m.getString("created_at")).reversed());
                else l.sort(Comparator.comparingInt((JSONObject m) -> m.getInt("views")).reversed());
                JSONArray a = new JSONArray();
                for (JSONObject m : l) a.put(new JSONObject().put("views", m.getInt("views")).put("media", mediaShort(m, v)));
                items.put(k, a);
            }
            return new JSONObject().put("items", items);
        }

        Resp topViews(Req r) {
            if (r.q("page") == null) return ok(topViewsData(r.userId));
            String time = Objects.requireNonNullElse(r.q("time"), "day");
            List<JSONObject> l = new ArrayList<>(media);
            l.sort(Comparator.comparingInt((JSONObject m) -> m.getInt("views")).reversed());
            return page(l.stream().map(m -> mediaShort(m, r.userId).put("views_" + time, m.getInt("views"))).toList(), r.page(), PER_PAGE);
        }

        JSONObject constants(List<String> fields) {
            JSONObject o = new JSONObject();
            for (String f : fields) {
                switch (f) {
                    case "genres", "tags", "format" -> {
                        JSONArray a = new JSONArray();
                        for (Object x : seed.getJSONArray(f)) a.put(new JSONObject(x.toString()).put("site_ids", new JSONArray().put(Integer.parseInt(site))));
                        o.put(f, a);
                    }
                    case "types" -> {
                        JSONArray a = new JSONArray();
                        for (Object x : seed.getJSONArray("types")) a.put(new JSONObject(x.toString()).put("site_ids", new JSONArray().put(Integer.parseInt(site))));
                        o.put(f, a);
                    }
                    case "imageServers" -> {
                        JSONArray a = new JSONArray();
                        for (Object x : seed.getJSONArray(f)) a.put(new JSONObject(x.toString()).put("url", base));
                        o.put(f, a);
                    }
                    default -> { if (seed.has(f)) o.put(f, seed.get(f)); }
                }
            }
            return o;
        }

        JSONArray reportTypes(List<String> namespaces) {
            JSONArray a = new JSONArray();
            for (Object o : seed.getJSONArray("reportTypes")) {
                JSONObject t = (JSONObject) o;
                if (namespaces.isEmpty() || t.getJSONArray("namespaces").toList().stream().anyMatch(n -> namespaces.contains(String.valueOf(n)))) a.put(t);
            }
            return a;
        }

        static boolean hasAll(JSONArray have, List<String> want) {
            Set<String> h = new HashSet<>();
            for (Object o : have) h.add(String.valueOf(o));
            return h.containsAll(want);
        }

        static boolean hasNone(JSONArray have, List<String> excluded) {
            for (Object o : have) if (excluded.contains(String.valueOf(o))) return false;
            return true;
        }

        /** GET /{model}: catalog with q, types[], genres[], tags[], status[], scanlate_status[], format[], caution[], sort_by, sort_type. */
        Resp catalog(Req r, String model) {
            Predicate<JSONObject> f = m -> m.getString("model").equals(model);
            String q = r.q("q");
            if (q != null && !q.isBlank()) {
                String ql = q.toLowerCase(Locale.ROOT);
                f = f.and(m -> (m.getString("name") + " " + m.getString("rus_name") + " " + m.getString("eng_name")).toLowerCase(Locale.ROOT).contains(ql));
            }
            for (String[] k : new String[][]{{"types[]", "type"}, {"status[]", "status"}, {"scanlate_status[]", "scanlateStatus"}, {"caution[]", "ageRestriction"}}) {
                List<String> want = r.qs(k[0]);
                if (!want.isEmpty()) f = f.and(m -> want.contains(String.valueOf(m.getInt(k[1]))));
            }
            for (String k : new String[]{"genres", "tags", "format"}) {
                List<String> want = r.qs(k + "[]"), not = r.qs(k + "_exclude[]");
                if (!want.isEmpty()) f = f.and(m -> hasAll(m.getJSONArray(k), want));
                if (!not.isEmpty()) f = f.and(m -> hasNone(m.getJSONArray(k), not));
            }
            String target = r.q("target_id");
            if (target != null) {
                // A team's or a person's page lists their titles: target_model "team" is the team, the others a person (author, artist or publisher)
                List<String> keys = "team".equals(r.q("target_model")) ? List.of("teams") : List.of("authors", "artists", "publisher");
                f = f.and(m -> keys.stream().anyMatch(k -> m.getJSONArray(k).toList().contains(Integer.parseInt(target))));
            }
            if (r.userId != null && contentFilters.containsKey(r.userId)) {
                // The signed-in user's content filter hides titles with the genres/tags it lists.
                for (Object o : contentFilters.get(r.userId).getJSONArray("filters")) {
                    JSONObject cf = (JSONObject) o;
                    String k = cf.optString("type");
                    if (k.equals("genres") || k.equals("tags")) f = f.and(m -> hasNone(m.getJSONArray(k), List.of(String.valueOf(cf.opt("value")))));
                }
            }
            String sortBy = Objects.requireNonNullElse(r.q("sort_by"), "rate_avg");
            Comparator<JSONObject> c = switch (sortBy) {
                case "rus_name", "name" -> Comparator.comparing((JSONObject m) -> m.getString(sortBy));
                case "views" -> Comparator.comparingInt((JSONObject m) -> m.getInt("views"));
                case "created_at" -> Comparator.comparing((JSONObject m) -> m.getString("created_at"));
                case "last_chapter_at" -> Comparator.comparing((JSONObject m) -> lastItem(m) == null ? "" : lastItem(m).getString("created_at"));
                case "chap_count" -> Comparator.comparingInt((JSONObject m) -> m.getJSONArray("chapters").length());
                case "releaseDate" -> Comparator.comparing((JSONObject m) -> m.optString("releaseDate"));
                case "rate" -> Comparator.comparingInt((JSONObject m) -> ratings.getOrDefault(m.getLong("id"), Map.of()).size());
                default -> Comparator.comparingDouble((JSONObject m) -> ratings.getOrDefault(m.getLong("id"), Map.of()).values().stream().mapToInt(Integer::intValue).average().orElse(0));
            };
            if (!"asc".equals(r.q("sort_type"))) c = c.reversed();
            List<JSONObject> l = media.stream().filter(f).sorted(c.thenComparingLong(m -> m.getLong("id"))).map(m -> mediaShort(m, r.userId)).toList();
            return page(l, r.page(), 60);
        }

        Resp mediaRoute(Req r, String[] s) {
            JSONObject m = media(s[1]);
            if (s.length == 2) {
                if (r.method.equals("PUT")) return ok(mediaFull(m, requireUser(r)));
                return ok(mediaFull(m, r.userId));
            }
            switch (s[2]) {
                case "chapters": return ok(chapterList(m));
                case "chapter": return ok(chapter(m, r));
                case "covers": return ok(new JSONArray().put(new JSONObject().put("id", m.getLong("id")).put("order", 1).put("cover", cover(m.getString("model"), m.getLong("id")))));
                case "stats": return ok(stats(m));
                case "bookmark": {
                    int u = requireUser(r);
                    JSONObject b = bookmarkOf(u, m.getLong("id"));
                    if (b == null) throw notFound();
                    return ok(bookmarkJson(b));
                }
                case "relations": {
                    JSONArray a = new JSONArray();
                    for (Object o : m.optJSONArray("relations") == null ? new JSONArray() : m.getJSONArray("relations")) {
                        JSONObject rel = (JSONObject) o;
                        a.put(new JSONObject().put("id", rel.getLong("media_id")).put("media", mediaShort(mediaById(rel.getLong("media_id")), r.userId))
                                .put("related_type", new JSONObject().put("label", rel.getString("label"))));
                    }
                    return ok(a);
                }
                case "similar": {
                    JSONArray a = new JSONArray();
                    for (JSONObject sim : similars) {
                        if (sim.getLong("source_id") != m.getLong("id")) continue;
                        a.put(new JSONObject().put("id", sim.getLong("id")).put("media", mediaShort(mediaById(sim.getLong("similar_id")), r.userId))
                                .put("similar", sim.optString("reason", "Похожее"))
                                .put("votes", votesJson("similar", sim.getLong("id"), r.userId)));
                    }
                    return ok(a);
                }
                default: throw notFound();
            }
        }

        int requireUser(Req r) {
            if (r.userId == null) throw new HttpError(401, "Требуется авторизация");
            return r.userId;
        }

        JSONObject branchJson(JSONObject ch) {
            JSONObject t = teams.get(ch.getLong("team"));
            long likes = chapterLikes.getOrDefault(ch.getLong("id"), Map.of()).size();
            return new JSONObject().put("id", ch.getLong("id")).put("branch_id", ch.getLong("team"))
                    .put("created_at", ch.getString("created_at")).put("teams", new JSONArray().put(team(t)))
                    .put("user", userShort(ch.getInt("user"))).put("expired_type", 0)
                    .put("restricted_view", new JSONObject().put("is_open", true)).put("likes_count", likes);
        }

        JSONArray chapterList(JSONObject m) {
            JSONArray a = new JSONArray();
            int n = 0;
            for (JSONObject ch : chaptersOf(m)) {
                a.put(new JSONObject().put("id", ch.getLong("id")).put("index", ++n).put("item_number", n)
                        .put("volume", ch.getString("volume")).put("number", ch.getString("number"))
                        .put("number_secondary", ch.getString("number")).put("name", ch.optString("name"))
                        .put("branches_count", 1).put("branches", new JSONArray().put(branchJson(ch))));
            }
            return a;
        }

        JSONObject chapter(JSONObject m, Req r) {
            String volume = r.q("volume"), number = r.q("number"), branch = r.q("branch_id");
            JSONObject ch = chaptersOf(m).stream().filter(c -> c.getString("volume").equals(volume) && c.getString("number").equals(number)
                    && (branch == null || String.valueOf(c.getLong("team")).equals(branch))).findFirst().orElseThrow(ApiServer::notFound);
            long id = ch.getLong("id");
            JSONObject o = new JSONObject().put("id", id).put("model", "chapter").put("volume", volume).put("number", number)
                    .put("name", ch.optString("name")).put("branch_id", ch.getLong("team")).put("manga_id", m.getLong("id"))
                    .put("created_at", ch.getString("created_at")).put("teams", new JSONArray().put(team(teams.get(ch.getLong("team")))))
                    .put("likes_count", chapterLikes.getOrDefault(id, Map.of()).size())
                    .put("is_liked", String.valueOf(r.userId != null && chapterLikes.getOrDefault(id, Map.of()).containsKey(r.userId)));
            if (ch.has("pages")) {
                JSONArray pages = new JSONArray();
                for (int i = 1; i <= ch.getInt("pages"); i++)
                    pages.put(new JSONObject().put("id", id * 100 + i).put("slug", i).put("image", i + ".jpg")
                            .put("url", "/uploads/" + m.getString("model") + "/" + m.getString("slug") + "/chapters/" + id + "/" + i + ".jpg")
                            .put("width", 800).put("height", 1200).put("ratio", "0.667"));
                o.put("pages", pages);
            } else {
                // A novel chapter's text in the block layout the book reader reads: blocks of a type with their content under data
                JSONArray content = new JSONArray();
                for (Object p : ch.getJSONArray("text"))
                    content.put(new JSONObject().put("type", "paragraph").put("data", new JSONObject().put("text", p)));
                o.put("content", new JSONObject().put("blocks", content).toString()).put("attachments", new JSONArray()).put("pages", new JSONArray());
            }
            return o;
        }

        /** The title's branches (one per team); notify is set when the viewer follows the team with notifications. */
        JSONArray branches(long mediaId, Integer viewer) {
            JSONObject m = mediaById(mediaId);
            JSONArray a = new JSONArray();
            for (Object t : m.getJSONArray("teams")) {
                JSONObject team = teams.get(((Integer) t).longValue());
                JSONObject fav = viewer == null ? null : favourite("team", team.getLong("id"), viewer);
                a.put(new JSONObject().put("id", team.getLong("id")).put("branch_id", team.getLong("id"))
                        .put("notify", fav != null && fav.optBoolean("notify")).put("teams", new JSONArray().put(team(team))));
            }
            return a;
        }

        JSONObject stats(JSONObject m) {
            long id = m.getLong("id");
            Map<Integer, Integer> rs = ratings.getOrDefault(id, Map.of());
            JSONArray rstats = new JSONArray();
            for (int v = 10; v >= 1; v--) {
                int vv = v;
                long n = rs.values().stream().filter(x -> x == vv).count();
                rstats.put(new JSONObject().put("value", v).put("label", String.valueOf(v)).put("count", n)
                        .put("percent", rs.isEmpty() ? "0" : String.valueOf(Math.round(100.0 * n / rs.size()))));
            }
            JSONArray bstats = new JSONArray();
            List<JSONObject> mine = bookmarks.stream().filter(b -> b.getLong("media_id") == id).toList();
            long total = mine.size();
            Map<String, Long> byName = mine.stream().collect(Collectors.groupingBy(b -> folderName(b.getInt("status")), LinkedHashMap::new, Collectors.counting()));
            int idx = 0;
            for (Map.Entry<String, Long> e : byName.entrySet())
                bstats.put(new JSONObject().put("value", ++idx).put("label", e.getKey()).put("count", e.getValue())
                        .put("percent", String.valueOf(Math.round(100.0 * e.getValue() / total))));
            return new JSONObject().put("rating", new JSONObject().put("count", rs.size()).put("stats", rstats))
                    .put("bookmarks", new JSONObject().put("count", total).put("stats", bstats));
        }

        String folderName(int folderId) {
            return folders.stream().filter(f -> f.getInt("id") == folderId).map(f -> f.getString("name")).findFirst().orElse("");
        }

        Resp rate(Req r, int user) {
            JSONObject m = mediaById(r.body.getLong("rateable_id"));
            int score = r.body.optInt("score", 0);
            if (score < 0 || score > 10) throw new HttpError(422, "Оценка от 1 до 10");
            Map<Integer, Integer> rs = ratings.computeIfAbsent(m.getLong("id"), k -> new HashMap<>());
            if (score == 0) rs.remove(user); else rs.put(user, score);
            return ok(rating(m, user));
        }

        Resp likeChapter(Req r, long chapterId, int user) {
            if (!chapters.containsKey(chapterId)) throw notFound();
            Map<Integer, Boolean> l = chapterLikes.computeIfAbsent(chapterId, k -> new HashMap<>());
            boolean liked = l.remove(user) == null;
            if (liked) l.put(user, true);
            return ok(new JSONObject().put("likes_count", l.size()).put("is_liked", liked)
                    .put("toast", new JSONObject().put("type", "success").put("message", String.valueOf(l.size()))));
        }

        Resp addSimilar(Req r, int user) {
            JSONObject b = r.body;
            mediaById(b.getLong("source_id"));
            mediaById(b.getLong("similar_id"));
            JSONObject s = new JSONObject().put("id", id()).put("source_id", b.getLong("source_id")).put("similar_id", b.getLong("similar_id"))
                    .put("user_id", user).put("reason", b.optJSONArray("similar_by") == null ? "" : b.getJSONArray("similar_by").join(", ").replace("\"", ""));
            similars.add(s);
            JSONObject m = mediaById(s.getLong("similar_id"));
            return ok(new JSONObject().put("id", String.valueOf(s.getLong("id"))).put("media", mediaShort(m, user))
                    .put("similar", s.getString("reason")).put("votes", votesJson("similar", s.getLong("id"), user)));
        }

        // ------------------------------------------------ votes, favourites, reports

        JSONObject votesJson(String type, long id, Integer viewer) {
            Map<Integer, Integer> v = votes.getOrDefault(type + ":" + id, Map.of());
            Integer mine = viewer == null ? null : v.get(viewer);
            return new JSONObject().put("up", v.values().stream().filter(x -> x > 0).count())
                    .put("down", v.values().stream().filter(x -> x < 0).count()).put("user", mine == null ? "" : mine > 0 ? "1" : "0"); // the app's 1 up, 0 down
        }

        Resp vote(Req r, String type, long id, int user) {
            // The app votes 1 (up) or 0 (down) on /api/comment/{id}/vote, /api/articles/{id}/vote...; the same vote again takes it back
            int vote = r.body.optInt("vote", 0) > 0 ? 1 : -1;
            type = switch (type) { case "comment" -> "comments"; case "articles" -> "faq"; case "collection" -> "collections"; default -> type; };
            Map<Integer, Integer> v = votes.computeIfAbsent(type + ":" + id, k -> new HashMap<>());
            if (Integer.valueOf(vote).equals(v.get(user))) v.remove(user); else v.put(user, vote);
            return ok(votesJson(type, id, user));
        }

        JSONObject favourite(String type, long id, int user) {
            for (JSONObject f : favorites) if (f.getString("source_type").equals(type) && f.getLong("source_id") == id && f.getInt("user_id") == user) return f;
            return null;
        }

        JSONObject favouriteRelation(String type, long id) {
            return switch (type) {
                case "team" -> { JSONObject t = teams.get(id); if (t == null) throw notFound(); yield team(t); }
                case "people", "publisher", "franchise", "character" -> { JSONObject p = people.get(id); if (p == null) throw notFound(); yield person(p); }
                case "collection" -> collectionJson(collectionsList.stream().filter(c -> c.getLong("id") == id).findFirst().orElseThrow(ApiServer::notFound));
                default -> throw notFound();
            };
        }

        Resp favorites(Req r, String[] s) {
            int user = requireUser(r);
            if (r.method.equals("POST")) {
                String type = r.body.getString("source_type");
                long id = r.body.getLong("source_id");
                favouriteRelation(type, id);
                JSONObject f = favourite(type, id, user);
                if (f == null) favorites.add(new JSONObject().put("id", id()).put("source_type", type).put("source_id", id).put("user_id", user).put("is_subscribed", true).put("notify", false));
                else favorites.remove(f);
                long count = favorites.stream().filter(x -> x.getString("source_type").equals(type) && x.getLong("source_id") == id).count();
                return new Resp(200, new JSONObject().put("data", new JSONObject().put("is_subscribed", f == null))
                        .put("meta", new JSONObject().put("stats", new JSONObject().put("label", "В избранном").put("value", count))).toString());
            }
            if (s.length == 3) {
                JSONObject f = favourite(s[1], Long.parseLong(s[2]), user);
                return ok(new JSONObject().put("source_type", s[1]).put("source_id", Long.parseLong(s[2])).put("is_subscribed", f != null));
            }
            String type = r.q("source_type");
            List<JSONObject> l = favorites.stream().filter(f -> f.getInt("user_id") == user && (type == null || f.getString("source_type").equals(type)))
                    .map(f -> new JSONObject(f.toString()).put("relation", favouriteRelation(f.getString("source_type"), f.getLong("source_id")))).toList();
            return page(l, r.page(), PER_PAGE);
        }

        Resp subscribe(Req r, String type, long id, int user) {
            JSONObject d = r.body.optJSONObject("data");
            JSONObject f = favourite(type, id, user);
            if (f == null) throw notFound();
            f.put("notify", d != null && d.optBoolean("notify"));
            return okToast(new JSONObject(f.toString()), "Сохранено");
        }

        Resp report(Req r, int user) {
            JSONObject b = r.body;
            if (b.optString("reason").isEmpty() && !r.path.endsWith("/report")) throw new HttpError(422, "Выберите причину");
            JSONObject rep = new JSONObject(b.toString()).put("id", id()).put("user_id", user).put("created_at", now());
            reports.add(rep);
            return ok(new JSONObject().put("id", rep.getLong("id")));
        }

        // ------------------------------------------------ bookmarks, folders, notes

        void ensureFolders(int user) {
            if (folders.stream().anyMatch(f -> f.getInt("user_id") == user)) return;
            String[][] defs = {{"Читаю", "#66bb6a"}, {"В планах", "#42a5f5"}, {"Брошено", "#ef5350"}, {"Прочитано", "#ab47bc"}, {"Любимые", "#ffca28"}};
            int order = 0;
            // The default folders keep the ids the app knows them by (1..5, its folder statuses), per user
            for (String[] d : defs) folders.add(new JSONObject().put("id", order + 1).put("user_id", user).put("name", d[0]).put("color", d[1])
                    .put("textColor", "#ffffff").put("public", true).put("notify", true).put("order", order++));
        }

        JSONObject folderJson(JSONObject f) {
            long count = bookmarks.stream().filter(b -> b.getInt("status") == f.getInt("id") && b.getInt("user_id") == f.getInt("user_id")).count();
            return new JSONObject().put("id", f.getInt("id")).put("name", f.getString("name")).put("color", f.getString("color"))
                    .put("textColor", f.getString("textColor")).put("count", count).put("public", String.valueOf(f.getBoolean("public")))
                    .put("notify", String.valueOf(f.getBoolean("notify"))).put("order", f.getInt("order")).put("site_ids", new JSONArray().put(Integer.parseInt(site)));
        }

        JSONObject folder(int id, int user) {
            return folders.stream().filter(f -> f.getInt("id") == id && f.getInt("user_id") == user).findFirst().orElseThrow(ApiServer::notFound);
        }

        JSONObject bookmarkOf(int user, long mediaId) {
            for (JSONObject b : bookmarks) if (b.getInt("user_id") == user && b.getLong("media_id") == mediaId) return b;
            return null;
        }

        JSONObject bookmarkJson(JSONObject b) {
            JSONObject m = mediaById(b.getLong("media_id"));
            JSONObject o = new JSONObject().put("id", b.getLong("id")).put("status", b.getInt("status")).put("media_id", m.getLong("id"))
                    .put("media_type", m.getString("model")).put("media", mediaShort(m, b.getInt("user_id")))
                    .put("created_at", b.getString("created_at")).put("updated_at", b.getString("updated_at"));
            Integer mine = ratings.getOrDefault(m.getLong("id"), Map.of()).get(b.getInt("user_id"));
            o.put("rating", mine == null ? 0 : mine);
            JSONObject last = lastItem(m);
            o.put("last_item", last == null ? JSONObject.NULL : last);
            if (b.has("item_id")) {
                JSONObject ch = chapters.get(b.getLong("item_id"));
                if (ch != null) o.put("item", new JSONObject().put("id", ch.getLong("id")).put("model", "chapter").put("volume", ch.getString("volume"))
                        .put("number", ch.getString("number")).put("name", ch.optString("name")).put("branch_id", String.valueOf(ch.getLong("team")))
                        .put("item_number", chaptersOf(m).indexOf(ch) + 1));
            }
            int total = m.getJSONArray("chapters").length();
            int read = b.has("item_id") ? chaptersOf(m).indexOf(chapters.get(b.getLong("item_id"))) + 1 : 0;
            int progress;
            try { progress = Integer.parseInt(b.optString("progress", "0")); } catch (NumberFormatException e) { progress = 0; }
            o.put("progress", progress);
            o.put("meta", new JSONObject().put("items_count", total).put("read_count", read).put("unread", Math.max(0, total - read))
                    .put("notes_count", notes.stream().filter(n -> n.getLong("bookmark_id") == b.getLong("id")).count()));
            return o;
        }

        JSONObject noteJson(JSONObject n) {
            JSONObject ch = chapters.get(n.getLong("item_id"));
            JSONObject item = ch == null ? new JSONObject().put("id", n.getLong("item_id"))
                    : new JSONObject().put("id", ch.getLong("id")).put("model", "chapter").put("volume", ch.getString("volume")).put("number", ch.getString("number"))
                    .put("name", ch.optString("name")).put("branch_id", ch.getLong("team"));
            return new JSONObject().put("id", n.getLong("id")).put("bookmark_id", n.getLong("bookmark_id")).put("bookmark_type", n.getString("bookmark_type"))
                    .put("item", item).put("notes", n.getJSONArray("notes"));
        }

        /** The bookmark lists' sorts: name, rus_name, created_at, last_chapter_at (of the title), updated_at (default); sort_type asc or desc (default). */
        Comparator<JSONObject> bookmarkOrder(String sortBy, String sortType) {
            Comparator<JSONObject> c = switch (Objects.requireNonNullElse(sortBy, "updated_at")) {
                case "name", "rus_name" -> Comparator.comparing((JSONObject b) -> mediaById(b.getLong("media_id")).getString(sortBy).toLowerCase(Locale.ROOT));
                case "created_at" -> Comparator.comparing((JSONObject b) -> b.getString("created_at"));
                case "last_chapter_at" -> Comparator.comparing((JSONObject b) -> lastItem(mediaById(b.getLong("media_id"))) == null ? "" : lastItem(mediaById(b.getLong("media_id"))).getString("created_at"));
                default -> Comparator.comparing((JSONObject b) -> b.getString("updated_at"));
            };
            return "asc".equals(sortType) ? c : c.reversed();
        }

        Resp bookmarks(Req r, String[] s) {
            String m = r.method;
            if (s.length == 1 && m.equals("GET")) {
                long uid = Long.parseLong(Objects.requireNonNullElse(r.q("user_id"), String.valueOf(requireUser(r))));
                if (!users.containsKey(uid)) throw notFound();
                String status = r.q("status");
                List<JSONObject> l = bookmarks.stream().filter(b -> b.getInt("user_id") == uid)
                        .filter(b -> status == null || status.equals("0") || String.valueOf(b.getInt("status")).equals(status)) // 0: the app's "all" folder
                        .filter(b -> uid == Objects.requireNonNullElse(r.userId, -1) || folder(b.getInt("status"), (int) uid).getBoolean("public"))
                        .sorted(bookmarkOrder(r.q("sort_by"), r.q("sort_type")))
                        .map(this::bookmarkJson).toList();
                return page(l, r.page(), PER_PAGE);
            }
            int user = requireUser(r);
            ensureFolders(user);
            if (s.length == 1 && m.equals("POST")) {
                JSONObject bm = r.body.getJSONObject("bookmark");
                JSONObject media = media(r.body.getString("media_slug"));
                folder(bm.getInt("status"), user);
                JSONObject b = bookmarkOf(user, media.getLong("id"));
                if (b == null) {
                    b = new JSONObject().put("id", id()).put("user_id", user).put("media_id", media.getLong("id")).put("created_at", now());
                    bookmarks.add(b);
                }
                b.put("status", bm.getInt("status")).put("updated_at", now());
                if (bm.has("item_id")) b.put("item_id", bm.getLong("item_id"));
                if (bm.has("progress")) b.put("progress", bm.get("progress"));
                if (r.body.has("meta")) b.put("meta", r.body.get("meta"));
                return ok(bookmarkJson(b));
            }
            if (s.length == 2 && m.equals("DELETE") && s[1].matches("\\d+")) {
                long id = Long.parseLong(s[1]);
                JSONObject b = bookmarks.stream().filter(x -> x.getLong("id") == id && x.getInt("user_id") == user).findFirst().orElseThrow(ApiServer::notFound);
                bookmarks.remove(b);
                notes.removeIf(n -> n.getLong("bookmark_id") == id);
                return okInfo("Закладка удалена");
            }
            if (s.length >= 2 && s[1].equals("folder")) return folders(r, s, user);
            if (s.length >= 2 && s[1].equals("note")) return notes(r, s, user);
            throw notFound();
        }

        Resp folders(Req r, String[] s, int user) {
            String m = r.method;
            if (s.length == 2 && m.equals("POST")) {
                String name = r.body.optString("name").trim();
                if (name.isEmpty()) throw new HttpError(422, "Укажите название папки");
                int order = (int) folders.stream().filter(f -> f.getInt("user_id") == user).count();
                JSONObject f = new JSONObject().put("id", (int) id()).put("user_id", user).put("name", name).put("color", "#9e9e9e")
                        .put("textColor", "#000000").put("public", true).put("notify", true).put("order", order);
                folders.add(f);
                return ok(scalarsFirst(folderJson(f)));
            }
            if (s.length == 3 && s[2].equals("order") && m.equals("PUT")) {
                JSONArray order = r.body.getJSONArray("order");
                for (int i = 0; i < order.length(); i++) folder(order.getInt(i), user).put("order", i);
                return okInfo("Порядок сохранён");
            }
            if (s.length == 3 && s[2].equals("notifications") && m.equals("DELETE")) {
                JSONArray list = r.body.optJSONArray("folders");
                if (list == null) throw new HttpError(422, "Не указаны папки");
                for (Object o : list) folder(((JSONObject) o).getInt("id"), user).put("notify", ((JSONObject) o).optBoolean("notify"));
                return okToast(null, "Настройки уведомлений сохранены");
            }
            if (s.length == 3 && m.equals("GET")) {
                long uid = Long.parseLong(s[2]);
                if (!users.containsKey(uid)) throw notFound();
                ensureFolders((int) uid);
                return ok(new JSONArray(folders.stream().filter(f -> f.getInt("user_id") == uid)
                        .filter(f -> uid == user || f.getBoolean("public"))
                        .sorted(Comparator.comparingInt(f -> f.getInt("order"))).map(this::folderJson).toList()));
            }
            if (s.length == 3 && m.equals("PUT")) {
                JSONObject f = folder(Integer.parseInt(s[2]), user);
                String name = r.body.optString("name", f.getString("name")).trim();
                if (name.isEmpty()) return ok(new JSONObject().put("name", new JSONArray().put("Укажите название папки")));
                f.put("name", name).put("public", r.body.optBoolean("public", f.getBoolean("public")))
                        .put("notify", r.body.optBoolean("notify", f.getBoolean("notify"))).put("color", r.body.optString("color", f.getString("color")));
                return ok(scalarsFirst(folderJson(f)));
            }
            if (s.length == 3 && m.equals("DELETE")) {
                JSONObject f = folder(Integer.parseInt(s[2]), user);
                if (folders.stream().filter(x -> x.getInt("user_id") == user).count() <= 1) throw new HttpError(422, "Нельзя удалить последнюю папку");
                int moveTo = r.body.optInt("move_to", -1);
                if (moveTo != -1) {
                    folder(moveTo, user);
                    bookmarks.stream().filter(b -> b.getInt("status") == f.getInt("id") && b.getInt("user_id") == user).forEach(b -> b.put("status", moveTo));
                } else {
                    bookmarks.removeIf(b -> b.getInt("status") == f.getInt("id") && b.getInt("user_id") == user);
                }
                folders.remove(f);
                return okInfo("Папка удалена");
            }
            throw notFound();
        }

        Resp notes(Req r, String[] s, int user) {
            String m = r.method;
            if (m.equals("GET") && s.length == 2) {
                long bid = Long.parseLong(Objects.requireNonNullElse(r.q("bookmark_id"), "0"));
                String type = r.q("bookmark_type");
                List<JSONObject> l = notes.stream().filter(n -> n.getInt("user_id") == user && n.getLong("bookmark_id") == bid)
                        .filter(n -> type == null || n.getString("bookmark_type").equals(type)).map(this::noteJson).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (m.equals("GET") && s.length == 3 && s[2].matches("(chapter|episodes)-\\d+")) {
                // The editor's form: the note of bookmark {id} on the chapter of volume number_first, number number_secondary
                long bid = Long.parseLong(s[2].substring(s[2].indexOf('-') + 1));
                return ok(noteJson(notes.stream().filter(n -> n.getInt("user_id") == user && n.getLong("bookmark_id") == bid).filter(n -> {
                    JSONObject ch = chapters.get(n.getLong("item_id"));
                    return ch != null && ch.getString("volume").equals(r.q("number_first")) && ch.getString("number").equals(r.q("number_secondary"));
                }).findFirst().orElseThrow(ApiServer::notFound)));
            }
            if (m.equals("GET") && s.length == 3) {
                long id = Long.parseLong(s[2]);
                return ok(noteJson(notes.stream().filter(n -> n.getLong("id") == id && n.getInt("user_id") == user).findFirst().orElseThrow(ApiServer::notFound)));
            }
            if (m.equals("POST") && s.length == 2) {
                JSONObject b = r.body;
                long bid = b.getLong("bookmark_id");
                long item = b.getLong("item_id");
                JSONArray list = b.optJSONArray("content") == null ? new JSONArray() : b.getJSONArray("content");
                for (Object o : list) if (((JSONObject) o).optString("text").isBlank()) return ok(new JSONObject().put("notes", new JSONArray().put("Заметка не может быть пустой")));
                JSONObject n = notes.stream().filter(x -> x.getInt("user_id") == user && x.getLong("bookmark_id") == bid && x.getLong("item_id") == item).findFirst().orElse(null);
                if (n == null) {
                    n = new JSONObject().put("id", id()).put("user_id", user).put("bookmark_id", bid).put("item_id", item)
                            .put("bookmark_type", b.optString("bookmark_type", "manga"));
                    notes.add(n);
                }
                n.put("notes", list);
                return ok(scalarsFirst(noteJson(n)));
            }
            if (m.equals("DELETE") && s.length == 3) {
                long id = Long.parseLong(s[2]);
                long bid = r.body.optLong("bookmark_id", -1);
                boolean removed = notes.removeIf(n -> n.getInt("user_id") == user && (n.getLong("id") == id || n.getLong("bookmark_id") == id && (bid == -1 || n.getLong("item_id") == bid)));
                if (!removed) throw notFound();
                return okToast(null, "Заметка удалена");
            }
            throw notFound();
        }

        // ------------------------------------------------ comments

        JSONObject commentJson(JSONObject c, Integer viewer) {
            JSONObject o = new JSONObject(c.toString());
            o.put("user", userShort(c.getJSONObject("user").getInt("id")));
            o.put("votes", votesJson("comments", c.getLong("id"), viewer));
            o.put("replies_count", comments.stream().filter(x -> x.optLong("parent_comment", -1) == c.getLong("id")).count());
            return o;
        }

        /** What a comment is about: the title, or the chapter with its title. */
        JSONObject relationOf(JSONObject c) {
            long rid = c.getLong("relation_id");
            switch (c.getString("relation_type")) {
                case "manga", "media", "book": return media.stream().filter(m -> m.getLong("id") == rid).findFirst().map(m -> mediaShort(m, null)).orElse(null);
                case "chapter": {
                    JSONObject ch = chapters.get(rid);
                    if (ch == null) return null;
                    return new JSONObject().put("id", rid).put("volume", ch.getString("volume")).put("number", ch.getString("number"))
                            .put("branch_id", String.valueOf(ch.getLong("team"))).put("item_number", chaptersOf(chapterMedia.get(rid)).indexOf(ch) + 1)
                            .put("media", mediaShort(chapterMedia.get(rid), null));
                }
                case "collection": return collectionsList.stream().filter(x -> x.getLong("id") == rid).findFirst().map(x -> new JSONObject().put("id", rid).put("name", x.optString("name")).put("site_id", site)).orElse(null);
                default: return null;
            }
        }

        JSONObject commentById(long id) {
            return comments.stream().filter(c -> c.getLong("id") == id).findFirst().orElseThrow(ApiServer::notFound);
        }

        void checkPost(String type, long id) {
            boolean ok = switch (type) {
                case "manga", "media", "book" -> media.stream().anyMatch(m -> m.getLong("id") == id);
                case "chapter" -> chapters.containsKey(id);
                case "collection" -> collectionsList.stream().anyMatch(c -> c.getLong("id") == id);
                case "review" -> reviewsList.stream().anyMatch(c -> c.getLong("id") == id);
                case "news" -> true;
                default -> false;
            };
            if (!ok) throw notFound();
        }

        Resp comments(Req r, String[] s) {
            String m = r.method;
            if (s.length == 1 && m.equals("GET")) {
                String type = r.q("post_type");
                long post = Long.parseLong(Objects.requireNonNullElse(r.q("post_id"), "0"));
                // Comments of users the viewer ignores are left out.
                Predicate<JSONObject> shown = c -> r.userId == null || ignoreOf(r.userId, c.getJSONObject("user").getLong("id")) == null;
                List<JSONObject> roots = comments.stream().filter(c -> c.getString("relation_type").equals(type) && c.getLong("relation_id") == post && c.isNull("parent_comment"))
                        .filter(shown).toList();
                roots = roots.stream().sorted(commentOrder(r)).toList();
                int page = r.page(), per = PER_PAGE;
                List<JSONObject> slice = roots.subList(Math.min(roots.size(), (page - 1) * per), Math.min(roots.size(), page * per));
                Set<Long> ids = slice.stream().map(c -> c.getLong("id")).collect(Collectors.toSet());
                JSONArray replies = new JSONArray();
                for (JSONObject c : comments) if (!c.isNull("root_id") && ids.contains(c.getLong("root_id")) && shown.test(c)) replies.put(commentJson(c, r.userId));
                JSONObject data = new JSONObject().put("root", new JSONArray(slice.stream().map(c -> commentJson(c, r.userId)).toList())).put("replies", replies);
                return new Resp(200, new JSONObject().put("data", data).put("meta", new JSONObject().put("current_page", page)
                        .put("has_next_page", page * per < roots.size())).toString());
            }
            if (s.length == 2 && s[1].equals("sticky") && m.equals("GET")) {
                String type = r.q("post_type");
                long post = Long.parseLong(Objects.requireNonNullElse(r.q("post_id"), "0"));
                return ok(new JSONArray(comments.stream().filter(c -> c.getString("relation_type").equals(type) && c.getLong("relation_id") == post && c.has("sticky_info"))
                        .map(c -> commentJson(c, r.userId)).toList()));
            }
            if (s.length == 1 && m.equals("POST")) {
                int user = requireUser(r);
                JSONObject b = r.body;
                if (blank(b.opt("comment"))) throw new HttpError(422, "Комментарий не может быть пустым", "comment");
                String type = b.getString("post_type");
                long post = b.getLong("post_id");
                checkPost(type, post);
                JSONObject c = new JSONObject().put("id", id()).put("comment", html(b.get("comment"))).put("created_at", now())
                        .put("comment_level", b.optInt("comment_level", 0)).put("parent_comment", b.opt("parent_comment") == null ? JSONObject.NULL : b.get("parent_comment"))
                        .put("root_id", b.opt("root_id") == null ? JSONObject.NULL : b.get("root_id")).put("post_page", String.valueOf(b.optInt("post_page", 1)))
                        .put("user", userShort(user)).put("relation_id", post).put("relation_type", type);
                if (!c.isNull("parent_comment")) {
                    JSONObject parent = commentById(c.getLong("parent_comment"));
                    int to = parent.getJSONObject("user").getInt("id");
                    if (to != user) {
                        // The data part is what the app's comment notification mapper reads: user, comment with its relation.
                        JSONObject cm = new JSONObject().put("id", c.getLong("id")).put("root_id", c.get("root_id")).put("post_page", Integer.parseInt(c.getString("post_page")))
                                .put("relation_type", type.equals("chapter") ? "chapter" : "media").put("relation_id", post);
                        JSONObject rel = relationOf(c);
                        if (rel != null) cm.put("relation", rel);
                        notify(to, "comments", "comment", userShort(user).getString("username") + " ответил на ваш комментарий", "/comments/" + c.getLong("id"),
                                new JSONObject().put("user", userShort(user)).put("comment", cm));
                    }
                }
                comments.add(c);
                return ok(commentJson(c, user));
            }
            long id = Long.parseLong(s[1]);
            if (s.length == 3 && s[2].equals("sticky")) {
                int user = requireUser(r);
                JSONObject c = commentById(id);
                if (r.body.optBoolean("sticky")) c.put("sticky_info", new JSONObject().put("sticky_at", now()).put("user", userShort(user))); else c.remove("sticky_info");
                return ok(commentJson(c, user));
            }
            if (s.length == 2 && m.equals("GET")) {
                JSONObject c = commentById(id);
                JSONObject root = c.isNull("root_id") ? c : commentById(c.getLong("root_id"));
                JSONArray replies = new JSONArray();
                for (JSONObject x : comments) if (!x.isNull("root_id") && x.getLong("root_id") == root.getLong("id")) replies.put(commentJson(x, r.userId));
                return ok(new JSONObject().put("root", new JSONArray().put(commentJson(root, r.userId))).put("replies", replies)
                        .put("comment", commentJson(c, r.userId)));
            }
            if (s.length == 2 && (m.equals("POST") || m.equals("PUT"))) {
                int user = requireUser(r);
                JSONObject c = commentById(id);
                if (c.getJSONObject("user").getInt("id") != user) throw new HttpError(403, "Нет доступа");
                if (blank(r.body.opt("comment"))) throw new HttpError(422, "Комментарий не может быть пустым", "comment");
                c.put("comment", html(r.body.get("comment"))).put("updated_at", now());
                return ok(commentJson(c, user));
            }
            if (s.length == 2 && m.equals("DELETE")) {
                int user = requireUser(r);
                JSONObject c = commentById(id);
                if (c.getJSONObject("user").getInt("id") != user) throw new HttpError(403, "Нет доступа");
                comments.removeIf(x -> x.getLong("id") == id || !x.isNull("root_id") && x.getLong("root_id") == id);
                return okInfo("Комментарий удалён");
            }
            throw notFound();
        }

        // ------------------------------------------------ notifications

        /** A notification; category is one of the app's tabs: chapter, comments, other. */
        void notify(int user, String category, String type, String text, String link, JSONObject data) {
            notificationsList.add(new JSONObject().put("id", id()).put("user_id", user).put("category", category).put("type", type)
                    .put("is_read", false).put("created_at", now()).put("content", new JSONObject().put("type", "paragraph") // one rich-text node: the row's text
                            .put("content", new JSONArray().put(new JSONObject().put("type", "text").put("text", text))))
                    .put("data", data.put("link", link)));
        }

        Predicate<JSONObject> notifFilter(int user, String category, String read) {
            return n -> n.getInt("user_id") == user
                    && (category == null || category.equals("all") || n.getString("category").equals(category))
                    && (read == null || read.equals("all") || read.equals("read") == n.getBoolean("is_read"));
        }

        Resp notifications(Req r, String[] s, int user) {
            String m = r.method;
            if (s.length == 1) {
                Comparator<JSONObject> c = Comparator.comparingLong((JSONObject n) -> n.getLong("id"));
                if (!"asc".equals(r.q("sort_type"))) c = c.reversed();
                List<JSONObject> l = notificationsList.stream().filter(notifFilter(user, r.q("notification_type"), r.q("read_type"))).sorted(c).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (s[1].equals("count")) {
                JSONObject d = new JSONObject();
                for (String read : List.of("unread", "read", "all")) {
                    JSONObject g = new JSONObject();
                    for (String cat : List.of("all", "chapter", "comments", "other"))
                        g.put(cat, notificationsList.stream().filter(notifFilter(user, cat, read)).count());
                    d.put(read, g);
                }
                return ok(d);
            }
            if (s[1].equals("bulk")) {
                Predicate<JSONObject> p = notifFilter(user, r.body.optString("notification_type", "all"), "all");
                if (m.equals("DELETE")) notificationsList.removeIf(p);
                else {
                    boolean read = r.body.isNull("is_read") || r.body.optBoolean("is_read", true);
                    notificationsList.stream().filter(p).forEach(n -> n.put("is_read", read));
                }
                // The app counts a bulk delete done on "silent" and a bulk read-state change done on "success"
                return ok(new JSONObject().put("toast", new JSONObject().put("type", m.equals("DELETE") ? "silent" : "success").put("message", "")));
            }
            long id = Long.parseLong(s[1]);
            JSONObject n = notificationsList.stream().filter(x -> x.getLong("id") == id && x.getInt("user_id") == user).findFirst().orElseThrow(ApiServer::notFound);
            if (m.equals("DELETE")) notificationsList.remove(n); // as the bulk call: DELETE deletes, PUT marks read
            else n.put("is_read", true);
            return okToast(null, "success");
        }

        // ------------------------------------------------ users, ignore, friendship

        JSONObject me(int user) {
            JSONObject u = users.get((long) user);
            // premium is always reported as disabled, for every user.
            JSONObject o = userShort(user).put("email", u.optString("email")).put("roles", u.getJSONArray("roles"))
                    .put("premium", new JSONObject().put("enabled", false)).put("settings", notifySettings.getOrDefault(user, new JSONObject()));
            JSONArray ts = new JSONArray();
            for (JSONObject t : teams.values()) if (t.getJSONArray("members").toList().contains(user)) ts.put(team(t));
            return o.put("teams", ts);
        }

        JSONObject pointsInfo(int id) {
            long points = comments.stream().filter(c -> c.getJSONObject("user").getInt("id") == id).count() * 10;
            return new JSONObject().put("level", 1 + points / 100).put("max_level_points", 100).put("current_level_points", points % 100)
                    .put("top", JSONObject.NULL).put("total_points", String.valueOf(points));
        }

        JSONObject profile(int id, Integer viewer) {
            JSONObject u = users.get((long) id);
            if (u == null) throw notFound();
            JSONObject o = me(id);
            if (viewer == null || viewer != id) o.remove("email");
            long points = comments.stream().filter(c -> c.getJSONObject("user").getInt("id") == id).count() * 10;
            String[] genders = {"Не указан", "Мужской", "Женский"};
            int g = Math.max(0, Math.min(2, u.optInt("gender")));
            // created_at is one fixed value shared by every profile, not a registration time kept
            // per user. The users list at the route below sends the same value.
            o.put("about", u.optString("about")).put("gender", new JSONObject().put("id", g).put("label", genders[g])).put("created_at", "2024-01-01T00:00:00.000Z")
                    .put("background", new JSONObject().put("url", u.optString("background", base + "/img/user/" + id + "/background.jpeg")))
                    .put("points_info", new JSONObject().put("level", 1 + points / 100).put("max_level_points", 100).put("current_level_points", points % 100)
                            .put("top", JSONObject.NULL).put("total_points", String.valueOf(points)))
                    .put("confirmed", true).put("oauth", u.has("oauth") ? u.getJSONArray("oauth") : new JSONArray()); // the seed's linked outside accounts
            if (viewer != null && viewer != id) {
                o.put("friendship", friendJson(viewer, id));
                o.put("ignore", ignoreJson(viewer, id));
            }
            return o;
        }

        Resp users(Req r, String[] s) {
            String m = r.method;
            if (s.length == 1) {
                String q = r.q("q");
                List<JSONObject> l = users.values().stream().filter(u -> q == null || u.getString("username").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
                        .map(u -> userShort(u.getInt("id")).put("created_at", "2024-01-01T00:00:00.000Z").put("points_info", pointsInfo(u.getInt("id")))).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (s[1].equals("settings") && s.length == 3 && s[2].equals("notifications")) {
                int user = requireUser(r);
                JSONObject set = notifySettings.computeIfAbsent(user, k -> new JSONObject().put("com_chapter", 1).put("com_manga", 1).put("reading", true).put("plan_read", false).put("on_hold", false)
                        .put("completed", false).put("favourites", true).put("manga", true).put("push_chapter", true).put("push_comments", true)
                        .put("disable_friends_notif", false).put("disable_old_comments_notif", 0).put("disable_paid_notf", 0).put("post", 1));
                if (!m.equals("GET")) r.body.remove("user_id");
                if (!m.equals("GET")) for (String k : r.body.keySet()) set.put(k, r.body.get(k));
                JSONObject out = new JSONObject(set.toString());
                if (!m.equals("GET")) out.put("toast", new JSONObject().put("type", "silent").put("message", ""));
                return ok(out);
            }
            int id = Integer.parseInt(s[1]);
            if (!users.containsKey((long) id)) throw notFound();
            if (s.length == 2 && m.equals("GET")) return ok(profile(id, r.userId));
            if (s.length == 2 && (m.equals("PUT") || m.equals("POST"))) {
                int user = requireUser(r);
                if (user != id) throw new HttpError(403, "Нет доступа");
                JSONObject u = users.get((long) id), b = r.body;
                switch (b.optString("update_type", "info")) {
                    case "password" -> {
                        if (!u.optString("password", "password").equals(b.optString("current_password"))) throw new HttpError(422, "Неверный текущий пароль");
                        if (b.optString("password").length() < 6 || !b.optString("password").equals(b.optString("confirm_password"))) throw new HttpError(422, "Пароли не совпадают или короче 6 символов");
                        u.put("password", b.getString("password"));
                        return ok(new JSONObject().put("id", id));
                    }
                    case "email" -> {
                        if (!b.optString("email").matches("[^@\\s]+@[^@\\s]+")) throw new HttpError(422, "Неверный адрес почты");
                        u.put("email", b.getString("email"));
                        return ok(new JSONObject().put("id", id).put("email", u.getString("email")));
                    }
                    default -> {
                        if (b.has("username") && b.optString("username").isBlank()) throw new HttpError(422, "Укажите имя");
                        for (String k : List.of("username", "about", "gender")) if (b.has(k)) u.put(k, b.get(k));
                        if (b.has("avatar")) { if (b.isNull("avatar")) u.remove("avatar"); else u.put("avatar", uploaded(id, b.getString("avatar"))); }
                        if (b.has("cover")) { if (b.isNull("cover")) u.remove("background"); else u.put("background", base + "/uploads/" + uploaded(id, b.getString("cover"))); }
                        return ok(profile(id, user));
                    }
                }
            }
            if (s.length == 3 && s[2].equals("stats")) {
                long reviews = reviewsList.stream().filter(x -> x.getInt("user_id") == id).count();
                long comm = comments.stream().filter(c -> c.getJSONObject("user").getInt("id") == id).count();
                long chaps = chapters.values().stream().filter(c -> c.getInt("user") == id).count();
                long likes = chapterLikes.values().stream().filter(l -> l.containsKey(id)).count();
                // Genres and tags of the titles in the user's bookmarks, most frequent first.
                Map<String, JSONArray> tops = new HashMap<>();
                for (String k : List.of("genres", "tags")) {
                    Map<Integer, Long> count = bookmarks.stream().filter(b -> b.getInt("user_id") == id).map(b -> mediaById(b.getLong("media_id")))
                            .flatMap(md -> md.getJSONArray(k).toList().stream().map(x -> (Integer) x)).collect(Collectors.groupingBy(x -> x, Collectors.counting()));
                    JSONArray a = new JSONArray();
                    count.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed())
                            .forEach(e -> a.put(new JSONObject().put("label", byId(k, e.getKey()).getString("name")).put("value", e.getValue())));
                    tops.put(k, a);
                }
                // manga_added is always 0, whatever the user did; only reviews, chapters, comments
                // and likes are counted from the stored state.
                return ok(new JSONObject().put("reviews", new JSONObject().put("label", "Отзывы").put("value", reviews))
                        .put("manga_added", new JSONObject().put("label", "Добавлено тайтлов").put("value", 0))
                        .put("chapters_added", new JSONObject().put("label", "Добавлено глав").put("value", chaps))
                        .put("comments", new JSONObject().put("label", "Комментарии").put("value", comm))
                        .put("likes", new JSONObject().put("label", "Лайки").put("value", likes))
                        .put("genres", tops.get("genres")).put("tags", tops.get("tags")).put("points_info", pointsInfo(id)));
            }
            if (s.length == 3 && s[2].equals("comments")) {
                String type = r.q("post_type"), post = r.q("post_id");
                // post_type manga: comments on titles; chapter: on chapters (post_id: of that title); collection
                Predicate<JSONObject> kind = c -> type == null || switch (type) {
                    case "chapter", "collection" -> c.getString("relation_type").equals(type)
                            && (post == null || type.equals("collection") || String.valueOf(chapterMedia.get(c.getLong("relation_id")).getLong("id")).equals(post));
                    default -> !List.of("chapter", "collection").contains(c.getString("relation_type")) && (post == null || String.valueOf(c.getLong("relation_id")).equals(post));
                };
                List<JSONObject> l = comments.stream().filter(c -> c.getJSONObject("user").getInt("id") == id).filter(kind)
                        .sorted(commentOrder(r))
                        .map(c -> { JSONObject o = commentJson(c, r.userId); JSONObject rel = relationOf(c); if (rel != null) o.put("relation", rel); return o; }).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (s.length == 3 && s[2].equals("content-filter")) {
                int user = requireUser(r);
                if (user != id) throw new HttpError(403, "Нет доступа");
                JSONObject f = contentFilters.computeIfAbsent(id, k -> new JSONObject().put("filters", new JSONArray()));
                if (!m.equals("GET")) {
                    JSONArray list = r.body.optJSONArray("filters");
                    if (list == null) throw new HttpError(422, "Не указаны фильтры");
                    f.put("filters", list);
                }
                return ok(new JSONArray(f.getJSONArray("filters").toString()));
            }
            throw notFound();
        }

        JSONObject ignoreOf(int user, long target) {
            return ignores.stream().filter(i -> i.getInt("user_id") == user && i.getLong("sourceable_id") == target).findFirst().orElse(null);
        }

        /** The ignore state between the viewer and another user: id/comment of the viewer's entry and both directions. */
        JSONObject ignoreJson(int user, long target) {
            JSONObject mine = ignoreOf(user, target);
            JSONObject o = new JSONObject().put("id", mine == null ? "" : String.valueOf(mine.getLong("id")))
                    .put("comment", mine == null ? "" : mine.optString("comment"))
                    .put("status", new JSONObject().put("blocked_by_user", mine != null).put("is_blocked", ignoreOf((int) target, user) != null));
            if (mine != null) o.put("created_at", mine.getString("created_at"));
            return o;
        }

        Resp ignore(Req r, String[] s, int user) {
            String m = r.method;
            if (s.length == 1 && m.equals("GET")) {
                String q = r.q("q");
                List<JSONObject> l = ignores.stream().filter(i -> i.getInt("user_id") == user)
                        .sorted(Comparator.comparingLong((JSONObject i) -> i.getLong("id")).reversed())
                        .map(i -> ignoreJson(user, i.getLong("sourceable_id")).put("user", userShort(i.getInt("sourceable_id"))))
                        .filter(o -> q == null || o.getJSONObject("user").getString("username").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (s.length == 1 && m.equals("POST")) {
                long target = r.body.optLong("user_id", -1);
                if (!users.containsKey(target)) throw notFound();
                if (target == user) throw new HttpError(422, "Нельзя игнорировать себя");
                JSONObject i = ignoreOf(user, target);
                if (i == null) ignores.add(i = new JSONObject().put("id", id()).put("user_id", user).put("sourceable_id", target).put("created_at", now()));
                i.put("comment", r.body.optString("comment"));
                return ok(ignoreJson(user, target));
            }
            if (s.length == 2 && m.equals("GET")) return ok(ignoreJson(user, Long.parseLong(s[1])));
            if (s.length == 2 && m.equals("PUT")) {
                long id = Long.parseLong(s[1]);
                JSONObject i = ignores.stream().filter(x -> x.getInt("user_id") == user && x.getLong("id") == id).findFirst().orElseThrow(ApiServer::notFound);
                i.put("comment", r.body.optString("comment"));
                return ok(ignoreJson(user, i.getLong("sourceable_id")));
            }
            if (s.length == 2 && m.equals("DELETE")) {
                // Lifted by the entry's id, as the app's list and profile send it (UserApi.getIgnoreStatus)
                long id = Long.parseLong(s[1]);
                JSONObject i = ignores.stream().filter(x -> x.getInt("user_id") == user && x.getLong("id") == id).findFirst().orElseThrow(ApiServer::notFound);
                long target = i.getLong("sourceable_id");
                ignores.remove(i);
                JSONObject d = new JSONObject().put("ignore", ignoreJson(user, target));
                d.put("toast", new JSONObject().put("type", "success").put("message", "Пользователь удалён из игнора"));
                return ok(d);
            }
            throw notFound();
        }

        /** A friendship: sender_id, recipient_id, status 0 = request waiting, 1 = friends. */
        JSONObject friendship(long a, long b) {
            for (JSONObject f : friendships)
                if (f.getLong("sender_id") == a && f.getLong("recipient_id") == b || f.getLong("sender_id") == b && f.getLong("recipient_id") == a) return f;
            return null;
        }

        JSONObject friendJson(int viewer, long other) {
            JSONObject f = friendship(viewer, other);
            boolean friends = f != null && f.getInt("status") == 1;
            JSONObject o = new JSONObject().put("id", f == null ? "" : String.valueOf(f.getLong("id"))).put("comment", f == null ? "" : f.optString("comment"))
                    .put("status", new JSONObject().put("is_friend", friends)
                            .put("is_awaiting_confirmation", f != null && !friends && f.getLong("sender_id") == viewer)
                            .put("is_requested", f != null && !friends && f.getLong("recipient_id") == viewer));
            return o;
        }

        JSONObject friendItem(JSONObject f, long of) {
            long other = f.getLong("sender_id") == of ? f.getLong("recipient_id") : f.getLong("sender_id");
            return new JSONObject().put("id", f.getLong("id")).put("user", userShort((int) other))
                    .put("comment", f.optString("comment", "null")).put("created_at", f.getString("created_at"));
        }

        /** Status 1 accepts a request sent to the viewer; any other status ends the friendship or request. */
        Resp setFriendStatus(int user, long target, int status) {
            JSONObject f = friendship(user, target);
            if (f == null) throw notFound();
            if (status == 1) {
                if (f.getLong("recipient_id") != user && f.getInt("status") != 1) throw new HttpError(422, "Заявку принимает получатель");
                f.put("status", 1);
            } else {
                friendships.remove(f);
            }
            return ok(friendJson(user, target));
        }

        Resp friendship(Req r, String[] s, int user) {
            String m = r.method;
            if (s.length == 1 && m.equals("GET")) {
                long uid = Long.parseLong(Objects.requireNonNullElse(r.q("user_id"), String.valueOf(user)));
                int status = Integer.parseInt(Objects.requireNonNullElse(r.q("status"), "1"));
                String sender = r.q("sender"), q = r.q("q");
                List<JSONObject> l = friendships.stream().filter(f -> f.getLong("sender_id") == uid || f.getLong("recipient_id") == uid)
                        .filter(f -> f.getInt("status") == status)
                        .filter(f -> status == 1 || (uid == user && (sender == null || sender.equals("1") == (f.getLong("sender_id") == uid))))
                        .sorted(Comparator.comparingLong((JSONObject f) -> f.getLong("id")).reversed())
                        .map(f -> friendItem(f, uid))
                        .filter(o -> q == null || o.getJSONObject("user").getString("username").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (s.length == 1 && m.equals("POST")) {
                long target = r.body.optLong("recipient_id", -1);
                if (!users.containsKey(target)) throw notFound();
                if (target == user) throw new HttpError(422, "Нельзя добавить себя");
                // The refusal as the app's UserApi.updateFriendship reads it: data.toast without a status
                if (ignoreOf((int) target, user) != null) return new Resp(403, new JSONObject().put("data", new JSONObject()
                        .put("toast", new JSONObject().put("type", "error").put("message", "Пользователь ограничил заявки"))).toString());
                JSONObject f = friendship(user, target);
                if (f == null) {
                    friendships.add(new JSONObject().put("id", id()).put("sender_id", user).put("recipient_id", target).put("status", 0).put("comment", "").put("created_at", now()));
                    notify((int) target, "other", "friend", userShort(user).getString("username") + " хочет добавить вас в друзья", "/user/" + user,
                            new JSONObject().put("user", userShort(user)));
                } else if (f.getLong("recipient_id") == user) {
                    f.put("status", 1);
                }
                return ok(friendJson(user, target));
            }
            if (s.length == 2 && s[1].equals("bulk")) {
                int status = r.body.optInt("status", 0);
                List<JSONObject> incoming = friendships.stream().filter(f -> f.getLong("recipient_id") == user && f.getInt("status") == 0).toList();
                for (JSONObject f : incoming) if (status == 1) f.put("status", 1); else friendships.remove(f);
                return okToast(null, status == 1 ? "Заявки приняты" : "Заявки отклонены");
            }
            if (s.length == 2 && m.equals("GET")) {
                long target = Long.parseLong(s[1]);
                if (!users.containsKey(target)) throw notFound();
                return ok(friendJson(user, target));
            }
            if (s.length == 2 && (m.equals("PUT") || m.equals("POST"))) return setFriendStatus(user, Long.parseLong(s[1]), r.body.optInt("status", 0));
            if (s.length == 2 && m.equals("DELETE")) return setFriendStatus(user, Long.parseLong(s[1]), 0);
            if (s.length == 3 && s[2].equals("mutual")) {
                long other = Long.parseLong(s[1]);
                List<JSONObject> l = friendships.stream().filter(f -> f.getInt("status") == 1 && (f.getLong("sender_id") == other || f.getLong("recipient_id") == other))
                        .filter(f -> { long third = f.getLong("sender_id") == other ? f.getLong("recipient_id") : f.getLong("sender_id"); return third != user && isFriend(user, third); })
                        .map(f -> friendItem(f, other)).toList();
                return page(l, r.page(), PER_PAGE);
            }
            throw notFound();
        }

        boolean isFriend(int a, long b) { JSONObject f = friendship(a, b); return f != null && f.getInt("status") == 1; }

        // ------------------------------------------------ teams and people

        Resp teams(Req r, String[] s) {
            if (s.length == 1) {
                String q = r.q("q");
                // sort_by=name orders by name (sort_type asc or desc); the other fields keep the seed order
                Comparator<JSONObject> byName = Comparator.comparing((JSONObject t) -> t.getString("name"));
                List<JSONObject> l = teams.values().stream().filter(t -> q == null || t.getString("name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
                        .sorted("name".equals(r.q("sort_by")) ? ("asc".equals(r.q("sort_type")) ? byName : byName.reversed()) : (a, b) -> 0)
                        .map(this::teamFull).toList();
                return page(l, r.page(), PER_PAGE);
            }
            JSONObject t = teams.values().stream().filter(x -> x.getString("slug_url").equals(s[1]) || String.valueOf(x.getLong("id")).equals(s[1])).findFirst().orElseThrow(ApiServer::notFound);
            if (s.length == 2) return ok(teamFull(t).put("subscription", subscription("team", t.getLong("id"), r.userId)));
            if (s[2].equals("users")) {
                JSONArray a = new JSONArray();
                for (Object u : t.getJSONArray("members")) a.put(new JSONObject().put("user", userShort((Integer) u)).put("roles_string", "Переводчик"));
                return ok(a);
            }
            if (s[2].equals("chapters")) {
                List<JSONObject> l = chapters.values().stream().filter(c -> c.getLong("team") == t.getLong("id"))
                        .sorted(Comparator.comparing((JSONObject c) -> c.getString("created_at")).reversed())
                        .map(c -> new JSONObject().put("chapter", new JSONObject().put("id", c.getLong("id")).put("volume", c.getString("volume")).put("number", c.getString("number"))
                                        .put("name", c.optString("name")).put("branch_id", String.valueOf(c.getLong("team"))).put("created_at", c.getString("created_at"))
                                        .put("item_number", chaptersOf(chapterMedia.get(c.getLong("id"))).indexOf(c) + 1))
                                .put("manga", mediaShort(chapterMedia.get(c.getLong("id")), r.userId))
                                .put("ageRestriction", byId("ageRestriction", chapterMedia.get(c.getLong("id")).getInt("ageRestriction")))).toList();
                return page(l, r.page(), PER_PAGE);
            }
            throw notFound();
        }

        JSONObject subscription(String type, long id, Integer viewer) {
            return new JSONObject().put("source_type", type).put("source_id", id).put("is_subscribed", viewer != null && favourite(type, id, viewer) != null);
        }

        JSONObject teamFull(JSONObject t) {
            long titles = media.stream().filter(m -> m.getJSONArray("teams").toList().contains(t.getInt("id"))).count();
            long chaps = chapters.values().stream().filter(c -> c.getLong("team") == t.getLong("id")).count();
            return team(t).put("stats", new JSONArray().put(new JSONObject().put("value", titles).put("label", "Тайтлы").put("tag", "titles"))
                    .put(new JSONObject().put("value", chaps).put("label", "Главы").put("tag", "chapters")))
                    .put("background", new JSONObject().put("url", base + "/img/team/" + t.getLong("id") + "/bg.jpg"))
                    .put("description", t.optString("description", ""))
                    .put("titles_count_details", titlesPerSite(m -> m.getJSONArray("teams").toList().contains(t.getInt("id"))));
        }

        /** The count of the titles [of] picks on each site, keyed "1" to "5" (the app reads the keys in order from "1"). */
        JSONObject titlesPerSite(Predicate<JSONObject> of) {
            JSONObject o = new JSONObject();
            for (int i = 1; i <= 5; i++) {
                String k = String.valueOf(i);
                o.put(k, media.stream().filter(m -> of.test(m) && (m.getString("model").equals("book") ? bookSite : site).equals(k)).count());
            }
            return o;
        }

        Resp entities(Req r, String[] s) {
            String kind = s[0];
            List<JSONObject> all = people.values().stream().filter(p -> kind.equals("people") ? p.getString("kind").equals("people") : p.getString("kind").equals(kind)).toList();
            if (s.length == 1) {
                String q = r.q("q");
                return page(all.stream().filter(p -> q == null || (p.getString("name") + p.optString("rus_name")).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
                        .map(this::person).toList(), r.page(), PER_PAGE);
            }
            JSONObject p = all.stream().filter(x -> x.getString("slug_url").equals(s[1]) || String.valueOf(x.getLong("id")).equals(s[1])).findFirst().orElseThrow(ApiServer::notFound);
            long works = media.stream().filter(m -> m.getJSONArray("authors").toList().contains(p.getInt("id")) || m.getJSONArray("artists").toList().contains(p.getInt("id"))
                    || m.getJSONArray("publisher").toList().contains(p.getInt("id"))).count();
            return ok(person(p).put("dsc", p.optString("dsc", null)).put("stats", new JSONArray().put(new JSONObject().put("value", works).put("label", "Тайтлы")))
                    .put("titles_count_details", titlesPerSite(m -> List.of("authors", "artists", "publisher").stream().anyMatch(k -> m.getJSONArray(k).toList().contains(p.getInt("id")))))
                    .put("subscription", subscription(kind, p.getLong("id"), r.userId)));
        }

        // ------------------------------------------------ FAQ, news, app

        Resp faq(Req r, String[] s) {
            JSONObject faq = seed.getJSONObject("faq");
            if (s.length == 2 && s[1].equals("category")) {
                JSONArray a = new JSONArray();
                for (Object o : faq.getJSONArray("categories")) a.put(categoryJson((JSONObject) o));
                return ok(a);
            }
            if (s.length == 2 && s[1].equals("articles")) {
                String cat = r.q("category_id");
                JSONArray a = new JSONArray();
                for (Object o : faq.getJSONArray("articles")) if (cat == null || String.valueOf(((JSONObject) o).getInt("category_id")).equals(cat)) a.put(articleJson((JSONObject) o, r.userId));
                return ok(a);
            }
            if (s.length == 3 && s[1].equals("articles")) {
                long id = Long.parseLong(s[2].split("-")[0]); // the app asks by slug_url ("{id}-...")
                for (Object o : faq.getJSONArray("articles")) if (((JSONObject) o).getLong("id") == id) return ok(articleJson((JSONObject) o, r.userId));
            }
            throw notFound();
        }

        JSONObject categoryJson(JSONObject c) {
            long n = 0;
            for (Object o : seed.getJSONObject("faq").getJSONArray("articles")) if (((JSONObject) o).getInt("category_id") == c.getInt("id")) n++;
            return new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name")).put("posts_count", n)
                    .put("root_category_id", c.isNull("parent_id") ? JSONObject.NULL : c.get("parent_id"));
        }

        JSONObject articleJson(JSONObject a, Integer viewer) {
            JSONObject cat = null;
            for (Object o : seed.getJSONObject("faq").getJSONArray("categories")) if (((JSONObject) o).getInt("id") == a.getInt("category_id")) cat = (JSONObject) o;
            JSONObject text = new JSONObject().put("type", "paragraph").put("content", new JSONArray().put(new JSONObject().put("type", "text").put("text", a.getString("content"))));
            return new JSONObject(a.toString()).put("attachments", new JSONArray())
                    .put("content", text) // one rich-text node, the object FaqApi reads as the article body
                    .put("category", cat == null ? JSONObject.NULL : categoryJson(cat)).put("votes", votesJson("faq", a.getLong("id"), viewer));
        }

        JSONObject news(long id) {
            for (Object o : seed.getJSONArray("news")) if (((JSONObject) o).getLong("id") == id) return (JSONObject) o;
            throw notFound();
        }

        /** The update check: the newest Android build of the seed (version_code against the app's own 46); with the app's beta setting on, its beta build ("app_beta") when seeded. The changelog goes out as
         *  the rich-text nodes (JSON text of a node array) the update screen lays out. */
        JSONObject appVersion(boolean beta) {
            JSONObject a = seed.getJSONObject(beta && seed.has("app_beta") ? "app_beta" : "app");
            return new JSONObject().put("android", new JSONObject().put("status", a.optString("status", "release"))
                    .put("version_code", a.getInt("version")).put("beta_version_code", a.optInt("beta_version_code", 0))
                    .put("version_name", a.getString("version_name")).put("changelog", new JSONArray().put(new JSONObject().put("type", "paragraph")
                            .put("content", new JSONArray().put(new JSONObject().put("type", "text").put("text", a.optString("changelog"))))).toString())
                    .put("download_url", a.optString("download_url", "")).put("priority", a.optInt("priority", 0))
                    .put("type", a.optString("type", "default")).put("news_id", a.opt("news_id") == null ? JSONObject.NULL : a.get("news_id"))
                    .put("attachments", new JSONArray()));
        }

        /** GET /bans?user_id=: the bans of one user (seeded moderation records), expiry computed now. */
        Resp bans(Req r, Integer user) {
            if (r.q("user_id") == null && user == null) throw new HttpError(401, "Требуется авторизация");
            long uid = Long.parseLong(Objects.requireNonNullElse(r.q("user_id"), String.valueOf(user)));
            String now = now();
            List<JSONObject> l = new ArrayList<>();
            for (Object o : seed.optJSONArray("bans") == null ? new JSONArray() : seed.getJSONArray("bans")) {
                JSONObject b = (JSONObject) o;
                if (b.getLong("user_id") != uid) continue;
                l.add(new JSONObject(b.toString()).put("is_expried", b.optString("expired_at", "9999").compareTo(now) < 0));
            }
            return page(l, r.page(), PER_PAGE);
        }

        /** POST /api/upload/image[/id], multipart with one file part: stores the file and answers its attachment. */
        Resp upload(Req r, String[] s, int user) {
            if (s.length >= 2 && s[1].equals("image") && r.method.equals("POST")) {
                JSONObject file = null;
                for (String k : r.body.keySet()) if (r.body.get(k) instanceof JSONObject f && f.has("filename")) file = f;
                if (file == null || file.getInt("size") == 0)
                    return new Resp(422, new JSONObject().put("data", new JSONObject().put("content", new JSONArray().put("Файл не выбран"))).toString());
                byte[] bytes = Base64.getDecoder().decode(file.getString("b64"));
                java.awt.image.BufferedImage img;
                try { img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes)); } catch (IOException e) { img = null; }
                if (img == null)
                    return new Resp(422, new JSONObject().put("data", new JSONObject().put("content", new JSONArray().put("Файл не является изображением"))).toString());
                String name = file.getString("filename");
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "png";
                long id = id();
                String stored = UUID.randomUUID() + "." + ext;
                files.put(stored, bytes);
                JSONObject u = new JSONObject().put("id", id).put("user_id", user).put("filename", stored).put("name", stored).put("extension", ext)
                        .put("width", img.getWidth()).put("height", img.getHeight()).put("size", bytes.length)
                        .put("url", base + "/uploads/" + stored).put("for", s.length == 3 ? s[2] : JSONObject.NULL);
                uploads.add(u);
                JSONObject out = new JSONObject(u.toString());
                out.remove("user_id");
                return ok(out);
            }
            throw notFound();
        }

        /** The stored file of the user's newest upload that the app names by its stored filename; else the value itself. */
        String uploaded(int user, String sent) {
            for (int i = uploads.size() - 1; i >= 0; i--) {
                JSONObject u = uploads.get(i);
                if (u.getInt("user_id") == user && u.getString("filename").equals(sent)) return u.getString("filename");
            }
            return sent;
        }

        /** Images: an uploaded file by name, or a generated picture for a cover/page path. */
        Resp image(String path) {
            if (path.startsWith("/uploads/") && files.containsKey(path.substring(9))) {
                String n = path.substring(9);
                return new Resp(200, null, files.get(n), n.endsWith(".png") ? "image/png" : "image/jpeg");
            }
            // Any /img/ or /uploads/ path that is not an uploaded file gets a generated JPEG
            // instead of a 404, whether or not such an image exists. It is 800×1200 when the path
            // contains /chapters/, else 300×420. Its colour comes from the path's hash, and the
            // path's last three segments are drawn on it. A real file server answers 404 for a
            // missing file.
            boolean page = path.contains("/chapters/");
            int w = page ? 800 : 300, h = page ? 1200 : 420;
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x202020 | (path.hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, w, h);
            g.setColor(java.awt.Color.WHITE);
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, page ? 36 : 20));
            String[] parts = path.split("/");
            g.drawString(String.join(" ", Arrays.copyOfRange(parts, Math.max(0, parts.length - 3), parts.length)), 20, h / 2);
            g.dispose();
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try { javax.imageio.ImageIO.write(img, "jpg", out); } catch (IOException e) { throw new IllegalStateException(e); }
            return new Resp(200, null, out.toByteArray(), "image/jpeg");
        }

        // ------------------------------------------------ reviews and collections

        static final Map<String, String> REVIEW_LABELS = Map.of("draft", "Черновик", "published", "Опубликован", "full", "Рецензия", "short", "Отзыв",
                "positive", "Положительная", "neutral", "Нейтральная", "negative", "Отрицательная");

        static JSONObject labelled(Object id) {
            String k = String.valueOf(id);
            return new JSONObject().put("id", k).put("label", REVIEW_LABELS.getOrDefault(k, k));
        }

        Resp reviews(Req r, String[] s) {
            String m = r.method;
            if (s.length == 1 && m.equals("GET")) {
                String type = r.q("reviewable_type"), rid = r.q("reviewable_id"), uid = r.q("user_id");
                List<JSONObject> l = reviewsList.stream().filter(x -> type == null || x.getString("reviewable_type").equals(type))
                        .filter(x -> rid == null || String.valueOf(x.getLong("reviewable_id")).equals(rid))
                        .filter(x -> uid == null || String.valueOf(x.getInt("user_id")).equals(uid))
                        .filter(x -> x.optString("status").equals("published") || r.userId != null && x.getInt("user_id") == r.userId)
                        .sorted(Comparator.comparingLong((JSONObject x) -> x.getLong("id")).reversed()).map(x -> reviewJson(x, r.userId)).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (s.length == 2 && m.equals("GET")) {
                JSONObject x = reviewsList.stream().filter(y -> y.getLong("id") == Long.parseLong(s[1])).findFirst().orElseThrow(ApiServer::notFound);
                x.put("views", x.optInt("views") + 1);
                return ok(reviewJson(x, r.userId));
            }
            int user = requireUser(r);
            JSONObject b = r.body;
            if (s.length == 1 && m.equals("POST")) {
                if (b.optString("title").isBlank() || b.isNull("content")) throw new HttpError(422, "Заполните заголовок и текст");
                mediaById(b.getLong("reviewable_id"));
                JSONObject x = new JSONObject(b.toString()).put("id", id()).put("user_id", user).put("created_at", now()).put("updated_at", now()).put("views", 0);
                reviewsList.add(x);
                return ok(reviewJson(x, user));
            }
            JSONObject x = reviewsList.stream().filter(y -> y.getLong("id") == Long.parseLong(s[1])).findFirst().orElseThrow(ApiServer::notFound);
            if (x.getInt("user_id") != user) throw new HttpError(403, "Нет доступа");
            if (m.equals("DELETE")) { reviewsList.remove(x); return okToast(null, "Отзыв удалён"); }
            for (String k : b.keySet()) if (!k.equals("id") && !k.equals("user_id")) x.put(k, b.get(k));
            x.put("updated_at", now());
            return ok(reviewJson(x, user));
        }

        JSONObject reviewJson(JSONObject x, Integer viewer) {
            JSONObject o = new JSONObject(x.toString());
            o.put("votes", votesJson("reviews", x.getLong("id"), viewer)).put("user", userShort(x.getInt("user_id")))
                    .put("related", mediaShort(mediaById(x.getLong("reviewable_id")), viewer).put("background", new JSONObject().put("filename", "bg.jpg").put("url", base + "/img/bg/" + x.getLong("reviewable_id") + ".jpg")))
                    .put("status", labelled(x.opt("status"))).put("type", labelled(x.opt("type"))).put("evaluation", labelled(x.opt("evaluation")))
                    .put("rating", x.optJSONArray("user_rating") == null ? new JSONArray() : x.getJSONArray("user_rating"))
                    .put("site_id", site)
                    .put("comments_count", comments.stream().filter(c -> c.getString("relation_type").equals("review") && c.getLong("relation_id") == x.getLong("id")).count());
            return o;
        }

        List<JSONObject> collectionItems(JSONObject c) {
            List<JSONObject> l = new ArrayList<>();
            JSONArray blocks = c.optJSONArray("blocks");
            if (blocks != null) for (Object b : blocks) {
                JSONArray items = ((JSONObject) b).optJSONArray("items");
                if (items != null) for (Object i : items) l.add((JSONObject) i);
            }
            return l;
        }

        JSONObject collectionJson(JSONObject c) {
            JSONObject o = new JSONObject(c.toString());
            JSONArray previews = new JSONArray();
            JSONArray blocks = new JSONArray();
            for (Object bo : c.optJSONArray("blocks") == null ? new JSONArray() : c.getJSONArray("blocks")) {
                JSONObject block = new JSONObject(bo.toString());
                JSONArray items = new JSONArray();
                for (Object io : block.optJSONArray("items") == null ? new JSONArray() : block.getJSONArray("items")) {
                    JSONObject it = new JSONObject(io.toString());
                    long mid = it.optLong("item_id", -1);
                    media.stream().filter(m -> m.getLong("id") == mid).findFirst().ifPresent(m -> {
                        it.put("related", mediaShort(m, null));
                        if (previews.length() < 3) previews.put(cover(m.getString("model"), mid));
                    });
                    items.put(it);
                }
                blocks.put(block.put("items", items));
            }
            long id = c.getLong("id");
            return o.put("blocks", blocks).put("previews", previews).put("items_count", collectionItems(c).size())
                    .put("votes", votesJson("collections", id, null)).put("user", userShort(c.getInt("user_id")))
                    .put("favorites_count", favorites.stream().filter(f -> f.getString("source_type").equals("collection") && f.getLong("source_id") == id).count())
                    .put("comments_count", comments.stream().filter(x -> x.getString("relation_type").equals("collection") && x.getLong("relation_id") == id).count())
                    .put("site_id", site);
        }

        Resp collections(Req r, String[] s) {
            String m = r.method;
            if (s.length == 1 && m.equals("GET")) {
                String uid = r.q("user_id");
                String sort = Objects.requireNonNullElse(r.q("sort_by"), "created_at");
                Comparator<JSONObject> cmp = sort.equals("views") ? Comparator.comparingInt(c -> c.optInt("views")) : Comparator.comparing(c -> c.getString("created_at"));
                if (!"asc".equals(r.q("sort_type"))) cmp = cmp.reversed();
                // subscriptions=1 (the owner's second tab): the collections the user has in favourites, not the own ones
                boolean subscribed = "1".equals(r.q("subscriptions"));
                List<JSONObject> l = collectionsList.stream().filter(c -> uid == null || (subscribed
                                ? favorites.stream().anyMatch(f -> f.getString("source_type").equals("collection") && f.getLong("source_id") == c.getLong("id") && String.valueOf(f.getInt("user_id")).equals(uid))
                                : String.valueOf(c.getInt("user_id")).equals(uid)))
                        .filter(c -> !c.optBoolean("private") || r.userId != null && c.getInt("user_id") == r.userId)
                        .sorted(cmp).map(this::collectionJson).toList();
                return page(l, r.page(), PER_PAGE);
            }
            if (s.length == 2 && m.equals("GET")) {
                JSONObject c = collectionsList.stream().filter(x -> x.getLong("id") == Long.parseLong(s[1])).findFirst().orElseThrow(ApiServer::notFound);
                c.put("views", c.optInt("views") + 1);
                return ok(collectionJson(c).put("subscription", subscription("collection", c.getLong("id"), r.userId)));
            }
            int user = requireUser(r);
            JSONObject b = r.body;
            if (s.length == 1 && m.equals("POST")) {
                if (b.optString("name").isBlank()) throw new HttpError(422, "Укажите название");
                JSONObject c = new JSONObject(b.toString()).put("id", id()).put("user_id", user).put("created_at", now()).put("views", 0);
                collectionsList.add(c);
                return ok(collectionJson(c));
            }
            JSONObject c = collectionsList.stream().filter(x -> x.getLong("id") == Long.parseLong(s[1])).findFirst().orElseThrow(ApiServer::notFound);
            if (c.getInt("user_id") != user) throw new HttpError(403, "Нет доступа");
            if (m.equals("DELETE")) { collectionsList.remove(c); return okToast(null, "Коллекция удалена"); }
            for (String k : b.keySet()) if (!k.equals("id") && !k.equals("user_id")) c.put(k, b.get(k));
            c.put("updated_at", now());
            return ok(collectionJson(c));
        }
    }

}
