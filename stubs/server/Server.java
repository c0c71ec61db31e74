// Stand-in for the portal's servers, which can't be had here: a small HTTPS server on this machine that
// answers the app's API requests (member sign-in, feeds, comments, likes, follows, bookmarks, messages,
// section sync, the coaching store) from the seed data in stubs/server/data, and keeps what users post,
// send, bookmark and follow in memory while it runs. Web pages get a plain page with a table, images a
// placeholder picture. Run: java stubs/server/Server.java <port> <keystore.p12> <password> <data dir>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    static final int PAGE = 8;
    /** Followers and following come two at a time, so that a few seed members fill several pages. */
    static final int FOLLOW_PAGE = 2;
    static final String DATE = "dd/MM/yyyy HH:mm:ss";
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPYsO8oSYhhVMOohuGrAQA4kjMf26XwGQAAAABJRU5ErkJggg==");

    static class Member {
        long id;
        String email, password, name, avatar, mobileVerified, incomplete, city, qualification, mobile, dob, regNo,
                country, occupation, joined, bio;
        int points, views, thanks;
    }

    static class Item {
        long id, member;
        String module, category, title, description, date, url, link, noticeType;
        int visits;
    }

    static class Comment {
        long id, item, member, groupedBy;
        String date, text;
        int likes;
    }

    static class Message {
        long id, from, to;
        String date, text;
    }

    static final Map<Long, Member> members = new LinkedHashMap<>();
    static final List<Item> items = new ArrayList<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Message> messages = new ArrayList<>();
    static final List<long[]> follows = new ArrayList<>();
    /** member id -> ids of the feed items the member bookmarked, oldest first */
    static final Map<Long, List<Long>> bookmarks = new HashMap<>();
    /** act id + "|" + section title -> the synced fields of a section bookmark or note */
    static final Map<String, Map<String, String>> sectionMarks = new LinkedHashMap<>();
    static final List<Map<String, String>> courses = new ArrayList<>(), materials = new ArrayList<>(),
            chapters = new ArrayList<>(), authors = new ArrayList<>(), slider = new ArrayList<>();
    static Path data;
    /** The member who signed in last, for the requests that name no member (a session stand-in). */
    static long currentMember = 0;
    static int registrations = 0;

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        data = Path.of(args[3]);
        load();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, args[2].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[2].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", Server::handle);
        server.start();
        System.out.println("stand-in portal server on 127.0.0.1:" + port);
    }

    // ---------------------------------------------------------------- seed data

    static List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                out.add(line.split("\t", -1));
            }
        }
        return out;
    }

    static List<Map<String, String>> table(String file, String... names) throws IOException {
        List<Map<String, String>> out = new ArrayList<>();
        for (String[] r : rows(file)) {
            Map<String, String> m = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                m.put(names[i], r[i]);
            }
            out.add(m);
        }
        return out;
    }

    static void load() throws IOException {
        for (String[] r : rows("members.tsv")) {
            Member m = new Member();
            m.id = Long.parseLong(r[0]);
            m.email = r[1];
            m.password = r[2];
            m.name = r[3];
            m.avatar = r[4];
            m.mobileVerified = r[5];
            m.incomplete = r[6];
            m.city = r[7];
            m.qualification = r[8];
            m.mobile = r[9];
            m.dob = r[10];
            m.regNo = r[11];
            m.country = r[12];
            m.occupation = r[13];
            m.joined = r[14];
            m.bio = r[15];
            m.points = Integer.parseInt(r[16]);
            m.views = Integer.parseInt(r[17]);
            members.put(m.id, m);
        }
        for (String[] r : rows("items.tsv")) {
            Item it = new Item();
            it.id = Long.parseLong(r[0]);
            it.module = r[1];
            it.category = r[2];
            it.member = Long.parseLong(r[3]);
            it.title = r[4];
            it.description = r[5];
            it.date = r[6];
            it.url = r[7];
            it.link = r[8];
            it.noticeType = r[9];
            items.add(it);
        }
        for (String[] r : rows("comments.tsv")) {
            Comment c = new Comment();
            c.id = Long.parseLong(r[0]);
            c.item = Long.parseLong(r[1]);
            c.member = Long.parseLong(r[2]);
            c.groupedBy = Long.parseLong(r[3]);
            c.date = r[4];
            c.likes = Integer.parseInt(r[5]);
            c.text = r[6];
            comments.add(c);
        }
        for (String[] r : rows("messages.tsv")) {
            Message m = new Message();
            m.id = Long.parseLong(r[0]);
            m.from = Long.parseLong(r[1]);
            m.to = Long.parseLong(r[2]);
            m.date = r[3];
            m.text = r[4];
            messages.add(m);
        }
        for (String[] r : rows("follows.tsv")) {
            follows.add(new long[]{Long.parseLong(r[0]), Long.parseLong(r[1])});
        }
        courses.addAll(table("courses.tsv", "course", "course_name", "header", "subject", "subject_name"));
        materials.addAll(table("materials.tsv", "id", "subject_id", "course_id", "author_id", "name", "variant",
                "subject_name", "teacher_name", "price", "duration", "language", "terms", "share_text", "video",
                "has_chapters", "pendrive", "ebook", "click_to_call", "query", "physical_book", "sub_join_id"));
        chapters.addAll(table("chapters.tsv", "join", "title", "duration", "accessible"));
        authors.addAll(table("authors.tsv", "id", "name", "title", "bio", "description"));
        slider.addAll(table("slider.tsv", "title", "description", "image", "action"));
    }

    // ---------------------------------------------------------------- plumbing

    static void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            Reply reply;
            synchronized (Server.class) {
                reply = route(path, p);
            }
            if (reply.location != null) {
                ex.getResponseHeaders().add("Location", reply.location);
            }
            ex.getResponseHeaders().add("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = ("error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        }
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(body);
        decode(body.toString(StandardCharsets.UTF_8), p);
        return p;
    }

    static void decode(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    static class Reply {
        int status = 200;
        String type = "text/plain; charset=utf-8";
        String location;
        byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply xml(String s) {
        return new Reply(200, "text/xml; charset=utf-8",
                ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + s).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String s) {
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String message) {
        return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String el(String tag, Object value) {
        return "<" + tag + ">" + esc(String.valueOf(value)) + "</" + tag + ">";
    }

    static long num(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.getOrDefault(key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    static String file(String name) {
        try {
            return Files.readString(data.resolve(name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- routes

    static Reply route(String path, Map<String, String> p) {
        String coaching = path.startsWith("/api/coaching2/") || path.startsWith("/api/common/slider_feed.asp") ? path : "";
        if (coaching.startsWith("/api/coaching2/get_chapter_list_public.asp")) return coachingChapters(p);
        if (coaching.startsWith("/api/coaching2/get_author.asp")) return coachingAuthor(p);
        if (coaching.startsWith("/api/coaching2/pen_con.asp")) return html(file("pen_terms.html"));
        if (coaching.startsWith("/api/coaching2/get_subject_list_public.asp")) return coachingMaterials(p);
        if (coaching.startsWith("/api/coaching2/get_master.asp")) return coachingMaster();
        if (coaching.startsWith("/api/common/slider_feed.asp")) return coachingSlider();
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "login_native_dual.asp": return login(p);
            case "login_social_dual.asp": return text("false#Sign-in with another service is not available.");
            case "social_profile_update_dual.asp": return updateProfile(p);
            case "thanks_user.asp": return thanks(p);
            case "bookmark_this.asp": return syncSection(p);
            case "bookmark_get.asp": return sectionBookmarks();
            case "bookmark_this_api.asp": return addBookmark(p);
            case "bookmark_del.asp": return deleteBookmark(p);
            case "forum_post.asp": return postQuestion(p);
            case "pm_sender_list.asp": return conversations(p);
            case "pm_msg_list.asp": return thread(p);
            case "pm_send.asp": return send(p);
            case "gst_pdf.xml": return new Reply(200, "text/xml; charset=utf-8", file("gst_pdf.xml").getBytes(StandardCharsets.UTF_8));
            case "follow_data.asp": return followData(p);
            case "paid_plans.asp": return new Reply(200, "text/xml; charset=utf-8", file("paid_plans.xml").getBytes(StandardCharsets.UTF_8));
            case "get_lb_points.asp": return points(p);
            case "user_details.asp": return userDetails(p);
            case "get_related.asp": return related(p);
            case "get_notes_sub.asp": return new Reply(200, "text/xml; charset=utf-8", file("notes_sub.xml").getBytes(StandardCharsets.UTF_8));
            case "get_comment.asp": return commentsOf(p);
            case "gcm_logout.asp":
            case "gcm_renew.asp": return text("true");
            case "gcm_register.asp": return p.containsKey("regId") ? text("true#SRV" + (++registrations)) : text("false#No token");
            case "comment_common.asp":
            case "experts_message_reply.asp":
            case "forum_message_reply.asp": return postComment(p);
            case "redirectpost.asp": return redirect(p);
            case "details.asp": return itemPage(num(p, "mod_id"));
            case "master_feed.asp":
            case "get_activities.asp":
            case "bookmark_get_data.asp":
            case "get_feed_user_forum.asp":
            case "get_notification.asp":
            case "get_leaderboard.asp": return feed(name, p);
            default:
                if (name.matches(".*\\.(jpg|jpeg|png|gif)$")) return new Reply(200, "image/png", PNG);
                return page(path);
        }
    }

    static Member member(Map<String, String> p, String key) {
        long id = num(p, key);
        return members.get(id == 0 ? currentMember : id);
    }

    // ---------------------------------------------------------------- members

    static Reply login(Map<String, String> p) {
        String email = p.getOrDefault("username", "").trim();
        for (Member m : members.values()) {
            if (m.email.equalsIgnoreCase(email) && m.password.equalsIgnoreCase(p.getOrDefault("password", ""))) {
                currentMember = m.id;
                return text(String.join("#", "true", String.valueOf(m.id), m.name, m.email, m.avatar, m.mobileVerified,
                        m.incomplete, m.city, m.qualification, m.mobile, m.dob, m.regNo, m.country));
            }
        }
        return text("false#The e-mail or password is not correct.");
    }

    static Reply updateProfile(Map<String, String> p) {
        Member m = members.get(num(p, "member_id"));
        String mobile = p.getOrDefault("mobile_no", "");
        if (m == null || !mobile.matches("\\d{10}")) {
            return error(400, "Unknown member or bad mobile number");
        }
        m.mobile = mobile;
        m.city = p.getOrDefault("city_id", m.city);
        m.qualification = p.getOrDefault("qualification_id", m.qualification);
        m.incomplete = "0";
        return text("true#Profile updated");
    }

    static Reply thanks(Map<String, String> p) {
        String module = p.getOrDefault("module_name", "");
        if (module.endsWith("_comment")) {
            for (Comment c : comments) {
                if (c.id == num(p, "item_id")) {
                    c.likes++;
                    return text("true#You liked this comment");
                }
            }
            return text("false#No such comment");
        }
        Member friend = members.get(num(p, "friend_id"));
        if (friend == null) {
            return text("false#No such member");
        }
        friend.thanks++;
        friend.points++;
        long me = num(p, "member_id");
        if (me != 0 && me != friend.id && follows.stream().noneMatch(f -> f[0] == me && f[1] == friend.id)) {
            follows.add(new long[]{me, friend.id});
        }
        return text("true#You liked and followed " + friend.name);
    }

    static Reply points(Map<String, String> p) {
        Member m = members.get(num(p, "friend_id"));
        return m == null ? error(404, "No such member") : text(String.valueOf(m.points));
    }

    static Reply userDetails(Map<String, String> p) {
        Member m = members.get(num(p, "friend_id"));
        if (m == null) {
            return error(404, "No such member");
        }
        m.views++;
        long followers = follows.stream().filter(f -> f[1] == m.id).count();
        long following = follows.stream().filter(f -> f[0] == m.id).count();
        String info = String.join("#", String.valueOf(m.id), String.valueOf(m.thanks), String.valueOf(m.views), m.joined,
                String.valueOf(m.points), "1", m.avatar.isEmpty() ? "0" : "1", "-", "0", String.valueOf(followers),
                String.valueOf(following));
        return xml("<root><r>" + el("n", m.name) + el("o", m.occupation) + el("i", info) + el("b", m.bio) + "</r></root>");
    }

    static Reply followData(Map<String, String> p) {
        Member m = members.get(num(p, "friend_id"));
        if (m == null) {
            return error(404, "No such member");
        }
        boolean followers = !"following".equals(p.get("showtype"));
        long before = p.containsKey("id") ? num(p, "id") : Long.MAX_VALUE;
        StringBuilder out = new StringBuilder("<root>");
        int n = 0;
        for (int i = follows.size() - 1; i >= 0 && n < FOLLOW_PAGE; i--) {
            long[] f = follows.get(i);
            long rowId = i + 1;
            if (rowId >= before || (followers ? f[1] : f[0]) != m.id) {
                continue;
            }
            Member other = members.get(followers ? f[0] : f[1]);
            out.append("<r>").append(el("mi", other.id)).append(el("name", other.name)).append(el("occ", other.occupation))
                    .append(el("id", rowId)).append("</r>");
            n++;
        }
        return xml(out.append("</root>").toString());
    }

    // ---------------------------------------------------------------- messages

    static Reply conversations(Map<String, String> p) {
        Member me = member(p, "member_id");
        if (me == null) {
            return error(404, "No such member");
        }
        Map<Long, Message> latest = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.from == me.id || m.to == me.id) {
                latest.putIfAbsent(m.from == me.id ? m.to : m.from, m);
            }
        }
        long before = "1".equals(p.get("getold")) ? num(p, "pm_id") : Long.MAX_VALUE;
        StringBuilder out = new StringBuilder("<root>");
        latest.forEach((other, m) -> {
            Member o = members.get(other);
            if (m.id < before) {
                out.append("<r>").append(el("n", o.name)).append(el("z", m.text)).append(el("i", String.join("#", m.date,
                        String.valueOf(m.id), String.valueOf(o.id), m.from == me.id ? "1" : "0", o.avatar.isEmpty() ? "0" : "1")))
                        .append("</r>");
            }
        });
        return xml(out.append("</root>").toString());
    }

    static Reply thread(Map<String, String> p) {
        Member me = member(p, "member_id");
        long other = num(p, "pm_member");
        if (me == null || !members.containsKey(other)) {
            return error(404, "No such member");
        }
        long before = p.containsKey("pm_id") ? num(p, "pm_id") : Long.MAX_VALUE;
        StringBuilder out = new StringBuilder("<root>");
        int n = 0;
        for (int i = messages.size() - 1; i >= 0 && n < 20; i--) {
            Message m = messages.get(i);
            boolean between = (m.from == me.id && m.to == other) || (m.from == other && m.to == me.id);
            if (between && m.id < before) {
                Member from = members.get(m.from);
                out.append("<r>").append(el("m", from.id)).append(el("n", from.name))
                        .append(el("d", m.text)).append(el("y", "my_avatars/" + from.id + ".jpg")).append(el("z", m.date)).append(el("w", m.id))
                        .append("</r>");
                n++;
            }
        }
        return xml(out.append("</root>").toString());
    }

    static Reply send(Map<String, String> p) {
        Member from = members.get(num(p, "pm_from"));
        Member to = members.get(num(p, "pm_to"));
        String body = p.getOrDefault("pm_body", "").trim();
        if (from == null || to == null || body.isEmpty()) {
            return error(400, "Bad message");
        }
        Message m = new Message();
        m.id = messages.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
        m.from = from.id;
        m.to = to.id;
        m.date = now();
        m.text = body;
        messages.add(m);
        return text("true#Message sent");
    }

    // ---------------------------------------------------------------- feeds

    static int commentCount(Item it) {
        return (int) comments.stream().filter(c -> c.item == it.id).count();
    }

    static String row(Item it) {
        Member m = members.get(it.member);
        String ext = "share_files".equals(it.module) ? "pdf" : "";
        String avatar = m != null && !m.avatar.isEmpty() ? "1" : "0";
        return "<r>" + el("t", it.title) + el("i", "#" + it.module + "#0#0#0#" + ext + "#" + avatar + "##0")
                + el("l_id", it.id + "," + it.member) + el("n", it.description) + el("c", commentCount(it))
                + el("x", it.url) + (it.link.isEmpty() ? "" : el("l", it.link))
                + (it.noticeType.isEmpty() ? "" : el("pt", it.noticeType)) + "</r>";
    }

    static Reply feed(String endpoint, Map<String, String> p) {
        String module = p.getOrDefault("module_name", "").toLowerCase();
        Member me = member(p, "member_id");
        List<Item> list;
        if (endpoint.equals("get_leaderboard.asp")) {
            return leaderboard();
        } else if (endpoint.equals("get_feed_user_forum.asp")) {
            long user = num(p, "user_id");
            list = filter(i -> i.member == user);
        } else if (endpoint.equals("get_activities.asp")) {
            long id = me == null ? 0 : me.id;
            list = "1".equals(p.get("status"))
                    ? filter(i -> i.module.equals("forum") && i.member == id)
                    : filter(i -> comments.stream().anyMatch(c -> c.item == i.id && c.member == id));
        } else if (endpoint.equals("bookmark_get_data.asp")) {
            List<Long> ids = me == null ? List.of() : bookmarks.getOrDefault(me.id, List.of());
            list = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                long id = ids.get(i);
                items.stream().filter(it -> it.id == id).findFirst().ifPresent(list::add);
            }
        } else if (endpoint.equals("get_notification.asp")) {
            list = filter(i -> i.module.equals("notifications"));
        } else {
            list = filter(i -> module.isEmpty() || module.equals(i.module) || !isModule(module));
            list.sort(Comparator.comparingLong((Item i) -> i.id).reversed());
        }
        String cat = p.getOrDefault("cat_id", "");
        if (!cat.isEmpty() && !cat.equals("-1")) {
            list.removeIf(i -> !i.category.equals(cat));
        }
        String notice = p.getOrDefault("notice_type", "");
        if (!notice.isEmpty()) {
            list.removeIf(i -> !i.noticeType.equals(notice));
        }
        String q = p.getOrDefault("q", "").toLowerCase();
        if (!q.isEmpty()) {
            list.removeIf(i -> !(i.title + " " + i.description).toLowerCase().contains(q));
        }
        String sort = p.containsKey("sortBy") ? p.get("sortBy") : p.getOrDefault("displaytype", "");
        if (sort.equals("ans")) {
            list.removeIf(i -> commentCount(i) == 0);
        } else if (sort.equals("unans")) {
            list.removeIf(i -> commentCount(i) > 0);
        } else if (sort.equals("visits")) {
            list.sort(Comparator.comparingInt((Item i) -> i.visits).reversed());
        }
        int from = 0;
        if ("1".equals(p.get("getold"))) {
            long last = num(p, "item_id");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).id == last) {
                    from = i + 1;
                }
            }
        }
        StringBuilder out = new StringBuilder("<feed lb=\"1\" adnativenew=\"0\" adcoaching=\"0\" qqid=\"1\" qname=\"Budget 2026\""
                + " qurl=\"https://www.portal.example/budget/\" nid=\"1\" nname=\"Updates\""
                + " nurl=\"https://www.portal.example/stream/updates.asp\">");
        for (Item it : list.subList(Math.min(from, list.size()), Math.min(from + PAGE, list.size()))) {
            out.append(row(it));
        }
        if (from == 0 && module.equals("news") && endpoint.equals("master_feed.asp")) {
            out.append("<sl>");
            for (Item it : filter(i -> i.module.equals("articles")).subList(0, 2)) {
                out.append("<item>").append(el("post_title", it.title)).append(el("module_name", it.module))
                        .append(el("img", "https://www.portal.example/img/slider/" + it.id + ".jpg")).append(el("link", it.url))
                        .append(el("type", "1")).append(el("post_msg", it.description)).append(el("mod_item_id", it.id))
                        .append("</item>");
            }
            out.append("</sl>");
        }
        return xml(out.append("</feed>").toString());
    }

    static boolean isModule(String module) {
        return items.stream().anyMatch(i -> i.module.equals(module));
    }

    static List<Item> filter(Predicate<Item> test) {
        return items.stream().filter(test).collect(Collectors.toCollection(ArrayList::new));
    }

    static Reply leaderboard() {
        List<Member> ranked = new ArrayList<>(members.values());
        ranked.sort(Comparator.comparingInt((Member m) -> m.points).reversed());
        StringBuilder out = new StringBuilder("<feed>");
        for (int i = 0; i < ranked.size(); i++) {
            Member m = ranked.get(i);
            out.append("<r>").append(el("t", m.name)).append(el("i", "#Leaderboard#0#0#0##" + (m.avatar.isEmpty() ? "0" : "1") + "##0"))
                    .append(el("l_id", (i + 1) + "," + m.id)).append(el("n", m.occupation)).append(el("c", m.points))
                    .append(el("x", "https://www.portal.example/members/" + m.id)).append("</r>");
        }
        return xml(out.append("</feed>").toString());
    }

    static Reply related(Map<String, String> p) {
        String[] words = p.getOrDefault("section_title", "").toLowerCase().split("\\W+");
        List<Item> list = filter(i -> (i.module.equals("articles") || i.module.equals("news"))
                && java.util.Arrays.stream(words).anyMatch(w -> w.length() > 3 && i.title.toLowerCase().contains(w)));
        if (list.isEmpty()) {
            list = filter(i -> i.module.equals("articles"));
        }
        StringBuilder out = new StringBuilder("<root>");
        list.stream().limit(5).forEach(i -> out.append(row(i)));
        return xml(out.append("</root>").toString());
    }

    static Reply addBookmark(Map<String, String> p) {
        Member me = member(p, "member_id");
        long id = num(p, "moditemid");
        if (me == null || items.stream().noneMatch(i -> i.id == id)) {
            return text("Could not bookmark this item.");
        }
        List<Long> list = bookmarks.computeIfAbsent(me.id, k -> new ArrayList<>());
        if (list.contains(id)) {
            return text("Already in your bookmarks.");
        }
        list.add(id);
        return text("Added to your bookmarks.");
    }

    static Reply deleteBookmark(Map<String, String> p) {
        Member me = member(p, "member_id");
        List<Long> list = me == null ? null : bookmarks.get(me.id);
        return list != null && list.remove(Long.valueOf(num(p, "moditemid")))
                ? text("Removed from your bookmarks.") : text("This item is not in your bookmarks.");
    }

    static Reply postQuestion(Map<String, String> p) {
        Member me = member(p, "member_id");
        String title = p.getOrDefault("title", "").trim();
        if (me == null || title.isEmpty() || p.getOrDefault("msg_body", "").trim().isEmpty()) {
            return text("false#Please write a title and your question.");
        }
        Item it = new Item();
        it.id = items.stream().mapToLong(i -> i.id).max().orElse(0) + 1;
        it.module = "forum";
        it.category = "1";
        it.member = me.id;
        it.title = title;
        it.description = me.name;
        it.date = now();
        it.url = "https://www.portal.example/forum/question-" + it.id + ".asp";
        it.link = "";
        it.noticeType = "";
        items.add(it);
        return text("true#Your question has been posted.");
    }

    // ---------------------------------------------------------------- item pages and comments

    static Reply redirect(Map<String, String> p) {
        long id = num(p, "mod_id");
        Item it = items.stream().filter(i -> i.id == id).findFirst().orElse(null);
        if (it == null) {
            return page("/" + p.getOrDefault("url", ""));
        }
        it.visits++;
        Reply r = new Reply(302, "text/html; charset=utf-8", new byte[0]);
        r.location = "https://www.portal.example/" + it.module + "/details.asp?mod_id=" + it.id;
        return r;
    }

    static Reply itemPage(long id) {
        Item it = items.stream().filter(i -> i.id == id).findFirst().orElse(null);
        if (it == null) {
            return error(404, "No such item");
        }
        return html("<html><body><h2>" + esc(it.title) + "</h2><p>" + esc(it.description) + " &middot; " + esc(it.date)
                + "</p><p>Full text of this " + esc(it.module) + " item.</p></body></html>");
    }

    static Reply page(String path) {
        return html("<html><body><h3>" + esc(path) + "</h3><table><tr><th>Page</th><th>Status</th></tr><tr><td>"
                + esc(path) + "</td><td>Available</td></tr></table></body></html>");
    }

    static Reply commentsOf(Map<String, String> p) {
        long item = num(p, "mod_item_id");
        StringBuilder out = new StringBuilder("<comments>");
        for (Comment c : comments) {
            if (c.item == item) {
                Member m = members.get(c.member);
                // The app turns every ampersand into "and" before it parses this list, so none is sent.
                out.append("<comment id=\"").append(c.id).append("\" member_id=\"").append(m.id)
                        .append("\" member_name=\"").append(plain(m.name)).append("\" user_name=\"").append(plain(m.name))
                        .append("\" like_count=\"").append(c.likes).append("\" date=\"").append(c.date)
                        .append("\" grouped_by=\"").append(c.groupedBy).append("\">").append(plain(c.text)).append("</comment>");
            }
        }
        return xml(out.append("</comments>").toString());
    }

    static String plain(String s) {
        return s.replace("&", "and").replace("<", "(").replace(">", ")").replace("\"", "'");
    }

    static Reply postComment(Map<String, String> p) {
        Member me = member(p, "member_id");
        long item = num(p, "item_id");
        String body = p.getOrDefault("msg_body", "").trim();
        if (me == null || items.stream().noneMatch(i -> i.id == item)) {
            return text("false#This item cannot take comments.");
        }
        if (body.isEmpty()) {
            return text("false#Please write a comment.");
        }
        Comment c = new Comment();
        c.id = comments.stream().mapToLong(x -> x.id).max().orElse(0) + 1;
        c.item = item;
        c.member = me.id;
        // A reply names the thread it belongs to; a new comment starts a thread of its own.
        c.groupedBy = p.containsKey("grouped_by") ? num(p, "grouped_by") : c.id;
        c.date = now();
        c.text = body;
        comments.add(c);
        return text("true#Your comment has been posted.");
    }

    // ---------------------------------------------------------------- acts sync

    static Reply syncSection(Map<String, String> p) {
        String title = p.getOrDefault("title", "");
        if (title.isEmpty() || !p.containsKey("act_id")) {
            return text("false");
        }
        sectionMarks.put(p.get("act_id") + "|" + title, new HashMap<>(p));
        return text("true");
    }

    static Reply sectionBookmarks() {
        StringBuilder out = new StringBuilder("<bookmarks>");
        for (Map<String, String> s : sectionMarks.values()) {
            out.append("<bookmark section_id=\"").append(esc(s.getOrDefault("section_id", "0")))
                    .append("\" act_id=\"").append(esc(s.get("act_id"))).append("\" title=\"").append(esc(s.get("title")))
                    .append("\" bookmark=\"").append(esc(s.getOrDefault("bookmark", "0"))).append("\" note=\"")
                    .append(esc(s.getOrDefault("notes", ""))).append("\" timestamp=\"").append(esc(s.getOrDefault("timestamp", "")))
                    .append("\" chapter=\"").append(esc(s.getOrDefault("chapter_id", ""))).append("\" />");
        }
        return xml(out.append("</bookmarks>").toString());
    }

    // ---------------------------------------------------------------- coaching

    static String attrs(Map<String, String> m, String... skip) {
        StringBuilder out = new StringBuilder();
        m.forEach((k, v) -> {
            if (!List.of(skip).contains(k)) {
                out.append(' ').append(k).append("=\"").append(esc(v)).append('"');
            }
        });
        return out.toString();
    }

    static Reply coachingMaster() {
        StringBuilder out = new StringBuilder("<master>");
        String course = null, header = null;
        for (Map<String, String> r : courses) {
            if (!r.get("course").equals(course)) {
                if (course != null) out.append("</course>");
                course = r.get("course");
                header = null;
                out.append("<course id=\"").append(course).append("\" name=\"").append(esc(r.get("course_name"))).append("\">");
            }
            if (!r.get("header").equals(header)) {
                header = r.get("header");
                out.append("<header name=\"").append(esc(header)).append("\" />");
            }
            out.append("<subject id=\"").append(r.get("subject")).append("\" name=\"").append(esc(r.get("subject_name"))).append("\" />");
        }
        if (course != null) out.append("</course>");
        return xml(out.append("</master>").toString());
    }

    static Reply coachingMaterials(Map<String, String> p) {
        Predicate<Map<String, String>> test;
        if (p.containsKey("oc_sub_join_id")) {
            String id = p.get("oc_sub_join_id");
            test = m -> m.get("id").equals(id) || m.get("sub_join_id").equals(id);
        } else if (p.containsKey("q")) {
            String q = p.get("q").toLowerCase();
            test = m -> (m.get("name") + " " + m.get("subject_name") + " " + m.get("teacher_name")).toLowerCase().contains(q);
        } else if (p.containsKey("subject_id")) {
            test = m -> m.get("subject_id").equals(p.get("subject_id")) && m.get("course_id").equals(p.get("course_id"))
                    && (!p.containsKey("show_variants") || m.get("author_id").equals(p.get("author_id")));
        } else if (p.containsKey("author_id")) {
            test = m -> m.get("author_id").equals(p.get("author_id"));
        } else {
            return error(400, "No material asked for");
        }
        StringBuilder out = new StringBuilder("<materials>");
        materials.stream().filter(test).forEach(m -> out.append("<material").append(attrs(m)).append(" />"));
        return xml(out.append("</materials>").toString());
    }

    static Reply coachingChapters(Map<String, String> p) {
        StringBuilder out = new StringBuilder("<chapters>");
        chapters.stream().filter(c -> c.get("join").equals(p.get("oc_sub_join_id")))
                .forEach(c -> out.append("<chapter").append(attrs(c, "join")).append(" />"));
        return xml(out.append("</chapters>").toString());
    }

    static Reply coachingAuthor(Map<String, String> p) {
        for (Map<String, String> a : authors) {
            if (a.get("id").equals(p.get("author_id"))) {
                return xml("<author" + attrs(a, "description") + ">" + esc(a.get("description")) + "</author>");
            }
        }
        return error(404, "No such faculty");
    }

    static Reply coachingSlider() {
        StringBuilder out = new StringBuilder("<slider>");
        slider.forEach(s -> out.append("<item").append(attrs(s)).append(" />"));
        return xml(out.append("</slider>").toString());
    }
}
