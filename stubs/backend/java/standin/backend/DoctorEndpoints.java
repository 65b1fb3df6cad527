/*
 * Stand-in backend: the doctor's own services, on in-memory records: personal info and its review
 * status (doctorpersonal/personal, add, adddoctorinfo, avatars, getdoctorchecked, case lists),
 * certification, activities (getactivitylist, addactivity), wealth (doctorwealth/...), masters and
 * apprentices (doctormasapp/...), the doctor forum (doctorforum/..., over the community's groups)
 * and events with their drug stores (doctorevents/...). The seed doctors' profiles, the
 * master-apprentice relations, events and stores come from data/services.json (no call of the
 * app creates them); a doctor's points are his credit, earned by the task rewards he claimed.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DoctorEndpoints {
    private static JsonNode seed;
    private static final Map<Integer, ObjectNode> profiles = new HashMap<Integer, ObjectNode>();
    /** Certification photo and state by doctor. */
    private static final Map<Integer, Map<String, Object>> certifications = new HashMap<Integer, Map<String, Object>>();
    private static final List<ObjectNode> activities = new ArrayList<ObjectNode>();
    /** Master-apprentice pairs as "master:apprentice". */
    private static final List<String> relations = new ArrayList<String>();
    /** Sign-ups as "eid:uid" with their state (0 awaiting review, 1 signed up). */
    private static final Map<String, String> enrolled = new LinkedHashMap<String, String>();
    private static int lastId;

    public static void register(BackendServer server) throws Exception {
        synchronized (DoctorEndpoints.class) {
            seed = BackendServer.JSON.readTree(new File("stubs/backend/data/services.json"));
            profiles.clear();
            certifications.clear();
            activities.clear();
            relations.clear();
            enrolled.clear();
            for (JsonNode node : seed.get("profiles")) {
                profiles.put(node.get("uid").asInt(), (ObjectNode) node.deepCopy());
            }
            for (JsonNode node : seed.get("relations")) {
                relations.add(node.get("master").asInt() + ":" + node.get("apprentice").asInt());
            }
        }
        // Personal info
        server.route("doctorpersonal", "personal", DoctorEndpoints::profile);
        server.route("doctorpersonal", "unpersonal", DoctorEndpoints::profile);
        server.route("doctorpersonal", "getdoctorchecked", request -> profile(request).path("checked").asInt());
        server.route("doctorpersonal", "add", request -> {
            ObjectNode profile = profile(request);
            String[] birthday = request.require("birthday").split("-");
            if (birthday.length == 3) {
                profile.put("byear", Integer.parseInt(birthday[0])).put("bmonth", Integer.parseInt(birthday[1])).put("bday", Integer.parseInt(birthday[2]));
            }
            profile.put("hospital_id", Integer.parseInt(request.require("hospitalid"))).put("department_id", Integer.parseInt(request.require("department")))
                    .put("title_id", Integer.parseInt(request.require("title_id"))).put("gender", Integer.parseInt(request.require("gender")))
                    .put("location", Integer.parseInt(request.require("location")));
            for (String field : new String[] {"expertise", "detailed_address", "worktime"}) {
                profile.put(field, request.param(field));
            }
            return null;
        });
        server.route("doctorpersonal", "adddoctorinfo", request -> {
            ObjectNode profile = profile(request);
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (param.getKey().endsWith("_path") || param.getKey().equals("headicon")) {
                    String name = param.getKey().equals("headicon") ? "headicon" : param.getKey() + "_url";
                    profile.set(name, param.getValue().isEmpty() ? null : BackendServer.JSON.valueToTree(image(param.getValue())));
                } else if (!param.getKey().matches("m|app|c|a|uid|checked|mobile")) {
                    profile.put(param.getKey(), param.getValue());
                }
            }
            if (profile.path("checked").asInt() != 1) {
                profile.put("checked", 2);
            }
            return null;
        });
        server.route("doctorpersonal", "doavatar", request -> profile(request).set("headicon", BackendServer.JSON.valueToTree(upload(request, "avatar"))));
        server.route("doctorpersonal", "doregisteravatar", request -> upload(request, "avatar"));
        server.route("doctorpersonal", "dorun", request -> {
            if (!request.require("type").matches("license|certificate|id")) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "未知的照片类型");
            }
            return upload(request, "avatar");
        });
        server.route("doctorpersonal", "getillnesscaselist", request -> {
            request.params.put("patient_id", request.require("uid"));
            int patient = PatientEndpoints.mine(request, "patient_id").get("uid").asInt();
            List<Object> list = new ArrayList<Object>();
            for (JsonNode node : PatientEndpoints.seed.get("cases")) {
                if (node.get("patient_id").asInt() == patient) {
                    list.add(Accounts.map("id", node.get("id"), "type", 1, "create_time", node.get("case_time"),
                            "frist_param", Accounts.map("key", "科室", "value", node.get("department_name")),
                            "second_param", Accounts.map("key", "疾病", "value", node.get("disease_name")),
                            "third_param", Accounts.map("key", "就诊时间", "value", node.get("order_time"))));
                }
            }
            return list;
        });
        // Certification
        server.route("doctorpersonal", "uploadauthenimage", request -> {
            Accounts.User doctor = Accounts.user(request);
            String path = request.require("authenimg_path");
            if ("null".equals(path)) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "请选择认证照片");
            }
            Map<String, Object> image = image("https://api.service.example/upload/" + path.substring(path.lastIndexOf('/') + 1));
            synchronized (certifications) {
                certifications.put(doctor.uid, Accounts.map("image_path", image.get("image_url"), "image_state", "认证中"));
            }
            return image;
        });
        server.route("doctorpersonal", "getauthenstate", request -> {
            Accounts.User doctor = Accounts.user(request);
            synchronized (certifications) {
                Map<String, Object> state = certifications.get(doctor.uid);
                return state != null ? state : Accounts.map("image_path", request.param("authenimg_path"), "image_state", "未认证");
            }
        });
        // Activities
        server.route("doctorpersonal", "addactivity", request -> {
            Accounts.User doctor = Accounts.user(request);
            Integer.parseInt(request.require("activity_pnum"));
            ObjectNode activity = BackendServer.JSON.createObjectNode();
            for (String field : new String[] {"activity_name", "activity_starttime", "activity_endtime", "activity_address", "activity_pnum", "activity_introduce", "activity_money"}) {
                activity.put(field, field.equals("activity_money") ? request.param(field) : request.require(field));
            }
            synchronized (activities) {
                activities.add(0, activity.put("activity_id", ++lastId).put("doctor", doctor.uid).put("activity_num", "0"));
            }
            return Accounts.map("activity_id", lastId);
        });
        server.route("doctorpersonal", "getactivitylist", request -> {
            Accounts.User doctor = Accounts.user(request);
            String today = PatientEndpoints.now().substring(0, 10);
            List<Object> list = new ArrayList<Object>();
            synchronized (activities) {
                for (ObjectNode activity : activities) {
                    if (activity.get("doctor").asInt() == doctor.uid) {
                        String start = activity.get("activity_starttime").asText();
                        String end = activity.get("activity_endtime").asText();
                        list.add(activity.deepCopy().put("activity_time", start + "至" + end)
                                .put("activity_statetime", end.compareTo(today) < 0 ? 0 : start.compareTo(today) <= 0 ? 1 : 2)
                                .put("activity_statepeople", activity.get("activity_num").asText().equals(activity.get("activity_pnum").asText()) ? "1" : "0"));
                    }
                }
            }
            return list;
        });
        // Wealth: points are the credit; what came in is the task rewards claimed
        server.route("doctorwealth", "getmypoint", request -> {
            Accounts.User doctor = Accounts.user(request);
            return Accounts.map("mypoint", doctor.credit, "point_total", doctor.credit, "withdrawals", 0);
        });
        server.route("doctorwealth", "getmywealth", request -> {
            Accounts.User doctor = Accounts.user(request);
            int next = (doctor.credit / 100 + 1) * 100;
            return Accounts.map("empiricalValue", String.valueOf(doctor.credit), "nextid", String.valueOf(next),
                    "rate", doctor.credit % 100, "totalCredit", String.valueOf(doctor.credit));
        });
        server.route("doctorwealth", "getpoint", request -> {
            Accounts.User doctor = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            if (!"2".equals(request.param("type"))) {
                for (JsonNode task : Accounts.seed.get("tasks")) {
                    if (TaskEndpoints.claimed(doctor).contains(task.get("taskid").asInt())) {
                        list.add(0, Accounts.map("id", task.get("taskid"), "affect", task.get("reward").get("num"), "ctype", 1,
                                "logtype", "task", "descrip", task.path("title").asText(), "created_userid", doctor.uid,
                                "created_username", doctor.nickname));
                    }
                }
            }
            return CommunityEndpoints.page(list, request);
        });
        // Masters and apprentices
        server.route("doctormasapp", "getmasterlist", request -> relatives(request, true));
        server.route("doctormasapp", "getapprenticelist", request -> relatives(request, false));
        server.route("doctormasapp", "deleterelation", request -> {
            Accounts.User doctor = Accounts.user(request);
            String other = request.require("id");
            String pair = "master".equals(request.require("type")) ? other + ":" + doctor.uid : doctor.uid + ":" + other;
            synchronized (relations) {
                if (!relations.remove(pair)) {
                    throw new BackendServer.ApiError(BackendServer.FAILED, "师徒关系不存在");
                }
            }
            return null;
        });
        // Forum: the community's groups the doctor created (type 0) or joined (type 1)
        server.route("doctorforum", "mygroupsbytype", request -> forums(request, "0".equals(request.require("type")) ? 1 : 2));
        server.route("doctorforum", "getrecommendgroups", request -> forums(request, 0));
        server.route("doctorforum", "getrecommenddoctor", request -> {
            Accounts.User doctor = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            for (Accounts.User other : Accounts.users.values()) {
                if (other.doctor && other.uid != doctor.uid && !CommunityEndpoints.follows.contains(doctor.uid + ":" + other.uid)) {
                    list.add(describe(other).put("isfollowed", false));
                }
            }
            return CommunityEndpoints.page(list, request);
        });
        server.route("doctorForum", "dismissed", request -> {
            Accounts.User doctor = Accounts.user(request);
            synchronized (CommunityEndpoints.class) {
                CommunityEndpoints.Group group = CommunityEndpoints.group(request.require("fid"));
                if (group.creator != doctor.uid) {
                    throw new BackendServer.ApiError(BackendServer.FAILED, "只有创建者可以解散");
                }
                CommunityEndpoints.groups.remove(group.fid);
                return null;
            }
        });
        // Events and drug stores
        server.route("doctorevents", "geteventdetail", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode event = event(request);
            synchronized (enrolled) {
                String state = enrolled.get(event.get("eid").asInt() + ":" + doctor.uid);
                return event.put("is_enrolled", state == null ? "-1" : state);
            }
        });
        server.route("doctorevents", "addeventuser", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode event = event(request);
            String key = event.get("eid").asInt() + ":" + doctor.uid;
            synchronized (enrolled) {
                if (event.get("doc_event_statu").asText().equals("end") || enrolled.containsKey(key)) {
                    throw new BackendServer.ApiError(BackendServer.FAILED, enrolled.containsKey(key) ? "已报名" : "活动已结束");
                }
                enrolled.put(key, event.get("review").asInt() == 1 ? "0" : "1");
                return enrolled.get(key);
            }
        });
        server.route("doctorevents", "getdtcstorelist", request -> {
            Accounts.user(request);
            String area = request.require("areaid");
            List<Object> list = new ArrayList<Object>();
            for (JsonNode store : seed.get("stores")) {
                if (store.get("medicines").toString().matches(".*\\b" + request.require("medicine_id") + "\\b.*")
                        && (area.equals("0") || store.get("areaid").asText().equals(area))) {
                    list.add(store);
                }
            }
            return CommunityEndpoints.page(list, request);
        });
        server.route("doctorevents", "getdtcstoredetail", request -> {
            Accounts.user(request);
            for (JsonNode store : seed.get("stores")) {
                if (store.get("id").asText().equals(request.require("id"))) {
                    return store;
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "药店不存在");
        });
    }

    /** The logged-in doctor's profile, as the personal User bean reads it (a new doctor's is empty). */
    private static ObjectNode profile(BackendServer.Request request) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        synchronized (profiles) {
            if (!profiles.containsKey(doctor.uid)) {
                profiles.put(doctor.uid, BackendServer.JSON.createObjectNode().put("uid", doctor.uid).put("checked", 0));
            }
            return profiles.get(doctor.uid).put("nickname", doctor.nickname).put("mobile", doctor.mobile);
        }
    }

    /** A copy of a doctor's profile as seeded or saved; empty for one without. */
    static ObjectNode profileOf(int uid) {
        synchronized (profiles) {
            return profiles.containsKey(uid) ? profiles.get(uid).deepCopy() : BackendServer.JSON.createObjectNode();
        }
    }

    private static ObjectNode describe(Accounts.User doctor) {
        return profileOf(doctor.uid).put("uid", doctor.uid)
                .put("nickname", doctor.nickname).put("name", doctor.nickname).put("hospital_name", doctor.hospital);
    }

    private static Map<String, Object> image(String url) {
        return Accounts.map("image_url", url, "image_url_10", url, "image_url_20", url);
    }

    private static Map<String, Object> upload(BackendServer.Request request, String field) throws BackendServer.ApiError {
        Accounts.user(request);
        return image("https://api.service.example/upload/" + QuestionEndpoints.fileName(request, field));
    }

    /** The doctor's masters, or apprentices, with the relation they stand in. */
    private static Object relatives(BackendServer.Request request, boolean masters) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        List<Object> list = new ArrayList<Object>();
        synchronized (relations) {
            for (String pair : relations) {
                String[] uids = pair.split(":");
                if (uids[masters ? 1 : 0].equals(String.valueOf(doctor.uid))) {
                    Accounts.User other = Accounts.users.get(Integer.parseInt(uids[masters ? 0 : 1]));
                    list.add(describe(other).put("relationship", masters ? "master" : "apprentice"));
                }
            }
        }
        return CommunityEndpoints.page(list, request);
    }

    /** The community's groups by the doctor's part in them: 0 none, 1 creator, 2 member only. */
    private static Object forums(BackendServer.Request request, int part) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        List<Object> list = new ArrayList<Object>();
        synchronized (CommunityEndpoints.class) {
            for (CommunityEndpoints.Group group : CommunityEndpoints.groups.values()) {
                int is = group.creator == doctor.uid ? 1 : group.members.contains(doctor.uid) ? 2 : 0;
                if (is == part) {
                    Map<String, Object> forum = CommunityEndpoints.describe(group, doctor);
                    forum.put("isJoin", false);
                    list.add(forum);
                }
            }
        }
        return CommunityEndpoints.page(list, request);
    }

    private static ObjectNode event(BackendServer.Request request) throws BackendServer.ApiError {
        for (JsonNode event : seed.get("events")) {
            if (event.get("eid").asText().equals(request.require("eid"))) {
                return (ObjectNode) event.deepCopy();
            }
        }
        throw new BackendServer.ApiError(BackendServer.FAILED, "活动不存在");
    }
}
