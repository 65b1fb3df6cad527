/*
 * Stand-in backend: the community calls (communitycommon/..., read/..., post/...,
 * communitymessage/...) and the follow, team calls of personal/..., on in-memory groups, topics,
 * replies, likes, collections and follows. Groups, follows, group notices and teams are seeded
 * from data/common.json; everything else comes from what the app posts.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CommunityEndpoints {

    static final class Group {
        int fid;
        String name;
        int creator;
        final Set<Integer> members = new LinkedHashSet<Integer>();
    }

    static final class Post {
        int pid;
        int tid;
        int parent;
        int uid;
        String content;
        String time;
    }

    static final class Topic {
        int tid;
        int fid;
        int uid;
        String subject;
        String content;
        String time;
        List<String> images = new ArrayList<String>();
        final Set<Integer> likes = new LinkedHashSet<Integer>();
        final Map<Integer, String> collectedAt = new LinkedHashMap<Integer, String>();
        final List<Post> posts = new ArrayList<Post>();
    }

    static final Map<Integer, Group> groups = new LinkedHashMap<Integer, Group>();
    private static final List<Topic> topics = new ArrayList<Topic>();
    /** Who follows whom, as "follower:followed". */
    static final Set<String> follows = new LinkedHashSet<String>();
    private static int lastId;

    public static void register(BackendServer server) {
        synchronized (CommunityEndpoints.class) {
            groups.clear();
            topics.clear();
            follows.clear();
            lastId = 0;
            for (JsonNode node : Accounts.seed.get("groups")) {
                Group group = new Group();
                group.fid = node.get("fid").asInt();
                group.name = node.get("name").asText();
                group.creator = node.get("created_userid").asInt();
                for (JsonNode member : node.get("members")) {
                    group.members.add(member.asInt());
                }
                groups.put(group.fid, group);
            }
            for (JsonNode pair : Accounts.seed.get("follows")) {
                follows.add(pair.get(0).asInt() + ":" + pair.get(1).asInt());
            }
        }
        server.route("post", "addthread", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                Group group = joined(user, request.require("fid"));
                Topic topic = new Topic();
                topic.tid = ++lastId;
                topic.fid = group.fid;
                topic.uid = user.uid;
                topic.subject = request.require("title");
                topic.content = request.require("content");
                topic.time = now();
                if (request.param("aid[]") != null) {
                    for (String aid : request.param("aid[]").split(",")) {
                        topic.images.add(imageUrl(aid, ""));
                    }
                }
                topics.add(0, topic);
                return Accounts.map("tid", topic.tid);
            }
        });
        server.route("post", "uploadthreadimg", request -> {
            Accounts.user(request);
            if (request.param("image") == null) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "missing image");
            }
            synchronized (CommunityEndpoints.class) {
                int aid = ++lastId;
                return Accounts.map("aid", aid, "image_url", imageUrl("" + aid, ""), "image_url_20", imageUrl("" + aid, "_20"),
                        "image_url_10", imageUrl("" + aid, "_10"));
            }
        });
        server.route("post", "doreply", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                Topic topic = topic(request.require("tid"));
                Post post = new Post();
                post.pid = ++lastId;
                post.tid = topic.tid;
                post.parent = Integer.parseInt(request.require("pid"));
                post.uid = user.uid;
                post.content = request.require("content");
                post.time = now();
                if (post.parent != 0) {
                    post(topic, post.parent);
                }
                topic.posts.add(post);
                return Accounts.map("pid", post.pid, "create_time", post.time, "create_name", user.nickname);
            }
        });
        server.route("read", "threadsdetail", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                Topic topic = topic(request.require("tid"));
                Map<String, Object> detail = describe(topic, user);
                detail.put("group_name", groups.get(topic.fid).name);
                detail.put("is_join", groups.get(topic.fid).members.contains(user.uid) ? 1 : 0);
                return detail;
            }
        });
        server.route("read", "reply", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                List<Object> replies = new ArrayList<Object>();
                Topic topic = topic(request.require("tid"));
                for (Post post : topic.posts) {
                    if (post.parent == 0) {
                        Map<String, Object> reply = describe(post, topic);
                        reply.put("lou", replies.size() + 1);
                        replies.add(reply);
                    }
                }
                return page(replies, request);
            }
        });
        server.route("read", "replylist", request -> {
            Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                Topic topic = topic(request.require("tid"));
                Map<String, Object> reply = describe(post(topic, Integer.parseInt(request.require("pid"))), topic);
                List<Object> subs = new ArrayList<Object>();
                for (Post post : topic.posts) {
                    if (post.parent == (Integer) reply.get("pid")) {
                        subs.add(describe(post, topic));
                    }
                }
                reply.put("replysub", page(subs, request));
                return reply;
            }
        });
        server.route("communitycommon", "addcollection", request -> collect(request, true));
        server.route("communitycommon", "delcollection", request -> collect(request, false));
        server.route("communitycommon", "doLike", request -> like(request, request.require("tid"), true));
        server.route("communitycommon", "dodellike", request -> like(request, request.require("fromid"), false));
        server.route("communitycommon", "getmythrends", request -> topics(request, null, null));
        server.route("communitycommon", "getmycollectionthrends", request -> topics(request, null, Boolean.TRUE));
        server.route("communitycommon", "getsearchthread", request -> topics(request, request.require("keyword"), null));
        server.route("communitycommon", "getgroupthreads", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                Group group = group(request.require("fid"));
                List<Object> list = new ArrayList<Object>();
                for (Topic topic : topics) {
                    if (topic.fid == group.fid) {
                        list.add(describe(topic, user));
                    }
                }
                return page(list, request);
            }
        });
        server.route("communitycommon", "joingroup", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                if (!group(request.require("fid")).members.add(user.uid)) {
                    throw new BackendServer.ApiError(BackendServer.FAILED, "已加入该社区");
                }
                return null;
            }
        });
        server.route("communitycommon", "quitgroup", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                Group group = joined(user, request.require("fid"));
                if (group.creator == user.uid) {
                    throw new BackendServer.ApiError(BackendServer.FAILED, "创建者不能退出社区");
                }
                group.members.remove(user.uid);
                return null;
            }
        });
        server.route("communitycommon", "mygroups", request -> groups(request, null));
        server.route("communitycommon", "groupsearch", request -> groups(request, request.require("keyword")));
        server.route("communitycommon", "getgroupdetail", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                Map<String, Object> detail = describe(group(request.require("fid")), user);
                Accounts.User creator = Accounts.users.get(detail.get("created_userid"));
                detail.put("created_usershowname", creator == null ? "" : creator.nickname);
                return detail;
            }
        });
        server.route("communitycommon", "getnumsofgrouptop", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                int groupCount = 0;
                for (Group group : groups.values()) {
                    groupCount += group.members.contains(user.uid) ? 1 : 0;
                }
                Map<String, Object> top = Accounts.describe(user);
                top.put("groupCount", groupCount);
                top.put("patientCount", people(user, false, false, "").size());
                top.put("follows", people(user, true, true, "").size() + people(user, true, false, "").size());
                top.put("fans", people(user, false, true, "").size() + people(user, false, false, "").size());
                return top;
            }
        });
        server.route("communitycommon", "myfans", request -> people(request, false));
        server.route("communitycommon", "myfollows", request -> people(request, true));
        server.route("communitycommon", "friendsearch", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                List<Object> found = new ArrayList<Object>();
                for (Accounts.User other : Accounts.users.values()) {
                    if (other.doctor == "1".equals(request.param("type")) && other.uid != user.uid
                            && other.nickname.contains(request.require("keyword"))) {
                        found.add(person(user, other));
                    }
                }
                return page(found, request);
            }
        });
        server.route("personal", "adddocandpat", request -> {
            Accounts.User user = Accounts.user(request);
            Accounts.User doctor = Accounts.users.get(Integer.parseInt(request.require("doctor_id")));
            if (doctor == null || !doctor.doctor || doctor == user) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "医生不存在");
            }
            synchronized (CommunityEndpoints.class) {
                follows.add(user.uid + ":" + doctor.uid);
            }
            return null;
        });
        server.route("personal", "getallteambydoctor", request -> {
            Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            for (JsonNode team : Accounts.seed.get("teams")) {
                if (team.get("members").toString().matches(".*\\b" + request.require("doctor_id") + "\\b.*")) {
                    list.add(team(team));
                }
            }
            return list;
        });
        server.route("personal", "getteamdetails", request -> {
            Accounts.user(request);
            for (JsonNode team : Accounts.seed.get("teams")) {
                if (team.get("team_id").asText().equals(request.require("team_id"))) {
                    return team(team);
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "团队不存在");
        });
        server.route("communitymessage", "getattention", request -> {
            Accounts.User user = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                // One notice holding every follower: doctors are category 1, others 2.
                List<Object> fans = new ArrayList<Object>();
                for (String pair : follows) {
                    Accounts.User fan = Accounts.users.get(Integer.parseInt(pair.split(":")[0]));
                    if (pair.endsWith(":" + user.uid) && fan != null) {
                        Map<String, Object> person = person(user, fan);
                        person.put("category", fan.doctor ? "1" : "2");
                        person.put("is_followed", follows.contains(user.uid + ":" + fan.uid) ? 1 : 0);
                        fans.add(person);
                    }
                }
                List<Object> notices = new ArrayList<Object>();
                if (!fans.isEmpty()) {
                    notices.add(Accounts.map("id", user.uid, "uid", user.uid, "title", "关注我的", "extend_params", fans));
                }
                return page(notices, request);
            }
        });
        server.route("communitymessage", "getthreadreply", request -> replyNotices(request, false));
        server.route("communitymessage", "getpostreply", request -> replyNotices(request, true));
        server.route("communitymessage", "getgroupmessage", request -> {
            Accounts.User user = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            for (JsonNode notice : Accounts.seed.get("groupNotices")) {
                if (group(notice.get("fid").asText()).members.contains(user.uid)) {
                    list.add(Accounts.map("id", notice.get("id").asInt(), "uid", user.uid, "title", notice.get("title").asText(),
                            "type", "group", "extend_params", Accounts.map("title", notice.get("title").asText(),
                                    "content", notice.get("notices"))));
                }
            }
            return page(list, request);
        });
        server.route("communitymessage", "getgroupmessageinfo", request -> {
            Accounts.User user = Accounts.user(request);
            for (JsonNode notice : Accounts.seed.get("groupNotices")) {
                if (notice.get("id").asText().equals(request.require("id"))) {
                    joined(user, notice.get("fid").asText());
                    return notice.get("notices");
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "消息不存在");
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Accounts.now()));
    }

    private static String imageUrl(String aid, String size) {
        return "https://api.community.example/upload/" + aid + size + ".jpg";
    }

    /** The page= and perpage= slice of a list (pages from 1, 20 rows without perpage; perpage=0 is no paging: all of it). */
    static List<Object> page(List<Object> list, BackendServer.Request request) {
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        int size = request.param("perpage") == null ? 20 : Integer.parseInt(request.param("perpage"));
        if (size == 0) {
            return new ArrayList<Object>(list);
        }
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static Group group(String fid) throws BackendServer.ApiError {
        Group group = groups.get(Integer.parseInt(fid));
        if (group == null) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "社区不存在");
        }
        return group;
    }

    private static Group joined(Accounts.User user, String fid) throws BackendServer.ApiError {
        Group group = group(fid);
        if (!group.members.contains(user.uid)) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "请先加入该社区");
        }
        return group;
    }

    private static Topic topic(String tid) throws BackendServer.ApiError {
        for (Topic topic : topics) {
            if (String.valueOf(topic.tid).equals(tid)) {
                return topic;
            }
        }
        throw new BackendServer.ApiError(BackendServer.FAILED, "帖子不存在");
    }

    private static Post post(Topic topic, int pid) throws BackendServer.ApiError {
        for (Post post : topic.posts) {
            if (post.pid == pid) {
                return post;
            }
        }
        throw new BackendServer.ApiError(BackendServer.FAILED, "回复不存在");
    }

    private static String name(int uid) {
        Accounts.User user = Accounts.users.get(uid);
        return user == null ? "" : user.nickname;
    }

    private static Map<String, Object> describe(Topic topic, Accounts.User viewer) {
        int replies = 0;
        for (Post post : topic.posts) {
            replies += post.parent == 0 ? 1 : 0;
        }
        List<Object> images = new ArrayList<Object>();
        for (String url : topic.images) {
            images.add(Accounts.map("image_url", url));
        }
        return Accounts.map("tid", topic.tid, "fid", topic.fid, "created_userid", topic.uid, "uid", topic.uid,
                "created_username", name(topic.uid), "subject", topic.subject, "content", topic.content,
                "created_time", topic.time, "replies", replies, "like_count", topic.likes.size(),
                "save_count", topic.collectedAt.size(), "is_like", topic.likes.contains(viewer.uid) ? 1 : 0,
                "is_collection", topic.collectedAt.containsKey(viewer.uid) ? 1 : 0,
                "collection_time", topic.collectedAt.get(viewer.uid), "gname", groups.get(topic.fid).name,
                "image", images);
    }

    private static Map<String, Object> describe(Post post, Topic topic) {
        int replies = 0;
        for (Post other : topic.posts) {
            replies += other.parent == post.pid ? 1 : 0;
        }
        return Accounts.map("pid", post.pid, "created_userid", post.uid, "created_username", name(post.uid),
                "content", post.content, "created_time", post.time, "replies", replies);
    }

    static Map<String, Object> describe(Group group, Accounts.User viewer) {
        int threads = 0;
        for (Topic topic : topics) {
            threads += topic.fid == group.fid ? 1 : 0;
        }
        return Accounts.map("fid", group.fid, "name", group.name, "created_userid", group.creator, "threads", threads,
                "join_count", group.members.size(), "isjoined", group.members.contains(viewer.uid) ? 1 : 0,
                "iscreator", group.creator == viewer.uid ? 1 : 0, "tcname", name(group.creator));
    }

    private static Object collect(BackendServer.Request request, boolean add) throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        synchronized (CommunityEndpoints.class) {
            Topic topic = topic(request.require("tid"));
            if (add == topic.collectedAt.containsKey(user.uid)) {
                throw new BackendServer.ApiError(BackendServer.FAILED, add ? "已收藏" : "尚未收藏");
            }
            if (add) {
                topic.collectedAt.put(user.uid, now());
            } else {
                topic.collectedAt.remove(user.uid);
            }
            return Accounts.map("count", topic.collectedAt.size());
        }
    }

    private static Object like(BackendServer.Request request, String tid, boolean add) throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        synchronized (CommunityEndpoints.class) {
            Topic topic = topic(tid);
            if (add ? !topic.likes.add(user.uid) : !topic.likes.remove(user.uid)) {
                throw new BackendServer.ApiError(BackendServer.FAILED, add ? "已赞过" : "尚未点赞");
            }
            return Accounts.map("count", topic.likes.size());
        }
    }

    /** My topics, my collected topics (collected) or every topic matching keyword. */
    private static Object topics(BackendServer.Request request, String keyword, Boolean collected)
            throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        synchronized (CommunityEndpoints.class) {
            List<Object> list = new ArrayList<Object>();
            for (Topic topic : topics) {
                boolean match = keyword != null ? topic.subject.contains(keyword) || topic.content.contains(keyword)
                        : collected != null ? topic.collectedAt.containsKey(user.uid) : topic.uid == user.uid;
                if (match) {
                    list.add(describe(topic, user));
                }
            }
            return page(list, request);
        }
    }

    /** The groups I joined, or every group whose name holds keyword. */
    private static Object groups(BackendServer.Request request, String keyword) throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        synchronized (CommunityEndpoints.class) {
            List<Object> list = new ArrayList<Object>();
            for (Group group : groups.values()) {
                if (keyword != null ? group.name.contains(keyword) : group.members.contains(user.uid)) {
                    list.add(describe(group, user));
                }
            }
            return page(list, request);
        }
    }

    private static Map<String, Object> person(Accounts.User viewer, Accounts.User user) {
        Map<String, Object> person = Accounts.describe(user);
        person.put("isfollowed", follows.contains(viewer.uid + ":" + user.uid));
        return person;
    }

    /** My followers (or those I follow), doctors for type=1 and others for type=2, by name. */
    private static Object people(BackendServer.Request request, boolean following) throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        synchronized (CommunityEndpoints.class) {
            String name = request.param("name") == null ? "" : request.param("name");
            return page(people(user, following, "1".equals(request.param("type")), name), request);
        }
    }

    private static List<Object> people(Accounts.User user, boolean following, boolean doctors, String name) {
        List<Object> list = new ArrayList<Object>();
        for (String pair : follows) {
            String[] ids = pair.split(":");
            Accounts.User other = Accounts.users.get(Integer.parseInt(following ? ids[1] : ids[0]));
            if (ids[following ? 0 : 1].equals("" + user.uid) && other != null && other.doctor == doctors
                    && other.nickname.contains(name)) {
                list.add(person(user, other));
            }
        }
        return list;
    }

    /** Replies by others to my topics, or (posts) to my replies. */
    private static Object replyNotices(BackendServer.Request request, boolean posts) throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        synchronized (CommunityEndpoints.class) {
            List<Object> list = new ArrayList<Object>();
            for (Topic topic : topics) {
                for (Post post : topic.posts) {
                    Post parent = post.parent == 0 ? null : post(topic, post.parent);
                    int owner = posts ? (parent == null ? -1 : parent.uid) : (parent == null ? topic.uid : -1);
                    if (owner == user.uid && post.uid != user.uid) {
                        Map<String, Object> about = Accounts.map("pid", post.pid, "threadId", topic.tid,
                                "replyUserid", post.uid, "replyUsername", name(post.uid),
                                "replyUser", java.util.Collections.singletonList(name(post.uid)));
                        about.put(posts ? "postTitle" : "threadTitle", posts ? parent.content : topic.subject);
                        about.put(posts ? "postUserid" : "threadUserid", user.uid);
                        list.add(Accounts.map("id", post.pid, "uid", user.uid, "title", post.content,
                                "created_time", post.time, "fid", topic.fid, "extend_params", about));
                    }
                }
            }
            return page(list, request);
        }
    }

    private static Map<String, Object> team(JsonNode team) {
        List<Object> people = new ArrayList<Object>();
        for (JsonNode member : team.get("members")) {
            JsonNode profile = DoctorEndpoints.profileOf(member.asInt());
            people.add(Accounts.map("doctor_id", member.asInt(), "doctor_name", name(member.asInt()), "doctor_title",
                    profile.path("title_name").asText(), "expertise", profile.path("expertise").asText(), "hospital",
                    profile.path("hospital_name").asText()));
        }
        return Accounts.map("team_id", team.get("team_id").asInt(), "team_name", team.get("team_name").asText(),
                "leader_id", team.get("leader_id").asInt(), "team_introduce",
                team.get("team_introduce").asText(), "team_people", people);
    }
}
