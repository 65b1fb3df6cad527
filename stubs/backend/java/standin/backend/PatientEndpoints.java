/*
 * Stand-in backend: the doctor's patients (doctorpatient/..., doctorpatmanage/...), patient groups
 * (doctorusergroup/...), rehabilitation paths (rehabilitationpath/...) and questionnaires, on
 * in-memory records. Patients, their cases and timeline, the department, drug and check-item
 * catalogues and the questionnaires are seeded from data/doctor.json (no call of the doctor app
 * creates them); the seed's patients are users who can log in, and a patient without a doctor
 * who adds one (personal/adddocandpat, a follow in CommunityEndpoints) becomes that doctor's.
 * Groups and paths come from what the app posts.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PatientEndpoints {
    static JsonNode seed;
    /** Patients by uid: the seed's, each with the doctor it belongs to (0: none). */
    static final Map<Integer, ObjectNode> patients = new LinkedHashMap<Integer, ObjectNode>();
    static final List<ObjectNode> timeline = new ArrayList<ObjectNode>();
    private static final Map<Integer, ObjectNode> groups = new LinkedHashMap<Integer, ObjectNode>();
    private static final Map<Integer, ObjectNode> paths = new LinkedHashMap<Integer, ObjectNode>();
    private static final List<ObjectNode> surveys = new ArrayList<ObjectNode>();
    private static int lastId = 1000;

    public static void register(BackendServer server) throws Exception {
        synchronized (PatientEndpoints.class) {
            seed = BackendServer.JSON.readTree(new File("stubs/backend/data/doctor.json"));
            patients.clear();
            timeline.clear();
            groups.clear();
            paths.clear();
            surveys.clear();
            for (JsonNode node : seed.get("patients")) {
                patients.put(node.get("uid").asInt(), (ObjectNode) node.deepCopy());
                Accounts.User user = new Accounts.User();
                user.uid = node.get("uid").asInt();
                user.mobile = node.get("mobile").asText();
                user.nickname = node.get("nickname").asText();
                user.doctor = false;
                Accounts.users.putIfAbsent(user.uid, user);
            }
            for (JsonNode node : seed.get("timeline")) {
                timeline.add((ObjectNode) node.deepCopy());
            }
            for (JsonNode node : seed.get("surveys")) {
                surveys.add((ObjectNode) node.deepCopy());
            }
        }
        // Patients
        server.route("doctorpatient", "getpatientlistbydoctorid", request -> patientsOf(request, null, true));
        server.route("doctorpatient", "searchmypatient", request -> patientsOf(request, request.require("patient_name"), true));
        server.route("Doctorusergroup", "fetchuserbydoctorid", request -> patientsOf(request, request.param("nickname"), true));
        server.route("doctorpatmanage", "getmypatient", request -> patientsOf(request, null, false));
        server.route("doctorpatmanage", "getnormalpatient", request -> {
            List<Object> normal = new ArrayList<Object>();
            for (Object patient : patientsOf(request, null, false)) {
                if (((ObjectNode) patient).get("normal").asInt() == 1) {
                    normal.add(patient);
                }
            }
            return normal;
        });
        server.route("doctorpatient", "getpatientinfobymobile", request -> {
            Accounts.user(request);
            List<Object> found = new ArrayList<Object>();
            synchronized (PatientEndpoints.class) {
                for (ObjectNode patient : patients.values()) {
                    if (patient.get("mobile").asText().equals(request.require("patient_mobile"))) {
                        found.add(describe(patient));
                    }
                }
            }
            return found;
        });
        server.route("doctorpatient", "getpatientinfo", request -> describe(mine(request, "patient_id")));
        server.route("doctorpatient", "getattentionbydoctor", request -> mine(request, "patient_id").put("is_attention", 1));
        server.route("doctorpatient", "lostattentionbydoctor", request -> mine(request, "patient_id").put("is_attention", 0));
        server.route("doctorpatmanage", "deletepatient", request -> mine(request, "uid").put("doctor", 0));
        server.route("doctorpatmanage", "getillnesscaselist", request -> casesOf(mine(request, "patient_id")));
        server.route("doctorpatmanage", "getusersportlist", request -> {
            ObjectNode patient = mine(request, "patient_id");
            // One entry per slot of the period: the hours of the day (dataType 0), the 7 days up to
            // it (1), the days of its month (2) or the months of its year (3); each slot's steps are
            // the sum of the patient's records in it, and its created_time names the slot.
            String date = request.param("datetime") == null || request.param("datetime").isEmpty() ? now().substring(0, 10) : request.require("datetime");
            int type = Integer.parseInt(request.require("dataType"));
            java.time.LocalDate day = java.time.LocalDate.parse(date);
            List<String> slots = new ArrayList<String>();
            int count = new int[] {24, 7, day.lengthOfMonth(), 12}[type];
            for (int i = 0; i < count; i++) {
                slots.add(type == 0 ? String.format("%s %02d", date, i) : type == 1 ? day.minusDays(6 - i).toString()
                        : type == 2 ? day.withDayOfMonth(i + 1).toString() : String.format("%s-%02d", date.substring(0, 4), i + 1));
            }
            int[] steps = new int[count];
            synchronized (PatientEndpoints.class) {
                for (ObjectNode entry : timeline) {
                    if (entry.get("patient_id").asInt() == patient.get("uid").asInt() && entry.get("type").asText().equals("sports")) {
                        String time = entry.get("data").get("created_time").asText();
                        int slot = slots.indexOf(time.substring(0, slots.get(0).length()));
                        if (slot >= 0) {
                            steps[slot] += entry.get("data").get("steps").asInt();
                        }
                    }
                }
            }
            List<Object> sports = new ArrayList<Object>();
            for (int i = 0; i < count; i++) {
                sports.add(Accounts.map("uid", patient.get("uid").asInt(), "steps", steps[i], "created_time", slots.get(i)));
            }
            return Accounts.map("datas", sports, "date_time", date);
        });
        server.route("doctorpatmanage", "saveadviceinfo", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode patient = mine(request, "patient_id");
            ObjectNode entry = BackendServer.JSON.createObjectNode();
            entry.put("patient_id", patient.get("uid").asInt()).put("created_time", now().substring(0, 10))
                    .put("type", "advice_" + request.require("type")).putObject("data")
                    .put("content", request.require("content")).put("created_name", doctor.nickname)
                    .put("created_time", now());
            synchronized (PatientEndpoints.class) {
                timeline.add(0, entry);
            }
            return null;
        });
        server.route("doctorpatmanage", "getinfofortimeline", request -> {
            ObjectNode patient = mine(request, "patient_id");
            String types = request.param("dataType[]");
            Map<String, Map<String, Object>> days = new LinkedHashMap<String, Map<String, Object>>();
            synchronized (PatientEndpoints.class) {
                for (ObjectNode entry : timeline) {
                    String type = entry.get("type").asText();
                    if (entry.get("patient_id").asInt() != patient.get("uid").asInt()
                            || types != null && !("," + types + ",").contains("," + type.replace("advice_", "") + ",")) {
                        continue;
                    }
                    String day = entry.get("created_time").asText();
                    if (!days.containsKey(day)) {
                        days.put(day, Accounts.map("created_time", day, "datas", new ArrayList<Object>()));
                    }
                    ((List<Object>) days.get(day).get("datas")).add(Accounts.map("type", type, "data", entry.get("data")));
                }
            }
            return Accounts.map("is_main_doc", "1", "timeline_info", new ArrayList<Object>(days.values()));
        });
        server.route("doctorpersonal", "getillnesscasedetails", request -> {
            Accounts.user(request);
            for (JsonNode node : seed.get("cases")) {
                if (node.get("id").asText().equals(request.require("case_id"))) {
                    return node;
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "病历不存在");
        });
        // Patient groups
        server.route("doctorusergroup", "adddoctorusergroup", request -> saveGroup(request, BackendServer.JSON.createObjectNode()));
        server.route("doctorusergroup", "updatedoctorusergroup", request -> saveGroup(request, group(request)));
        server.route("doctorusergroup", "deletePwEyDoctorUserGroup", request -> {
            synchronized (PatientEndpoints.class) {
                return groups.remove(group(request).get("dug_id").asInt());
            }
        });
        server.route("doctorusergroup", "fetchbydoctorid", request -> {
            Accounts.User doctor = Accounts.user(request);
            String name = request.param("dug_name");
            List<Object> list = new ArrayList<Object>();
            synchronized (PatientEndpoints.class) {
                for (ObjectNode group : groups.values()) {
                    if (group.get("doctor").asInt() == doctor.uid && (name == null || group.get("dug_name").asText().contains(name))) {
                        list.add(group);
                    }
                }
            }
            return list;
        });
        server.route("doctorusergroup", "fetchMemberByDugid", request -> {
            List<Object> members = new ArrayList<Object>();
            for (JsonNode uid : group(request).get("members")) {
                members.add(describe(patients.get(uid.asInt())));
            }
            return members;
        });
        server.route("doctorusergroup", "uploaddoctorusergroup", request -> {
            Accounts.user(request);
            String file = request.require("image");
            String url = "https://api.clinic.example/upload/" + file.substring(file.lastIndexOf('/') + 1);
            return Accounts.map("image_url", url, "image_url_10", url, "image_url_20", url);
        });
        server.route("doctorusergroup", "fetchdepartmentanddiseasebydoctorid", request -> catalogue(request, "departments", null, null));
        // Rehabilitation paths
        server.route("rehabilitationpath", "fetchrpdepartmentmarkbydoctorid", request -> catalogue(request, "recommendPaths", "department_id", request.require("dept_id")));
        server.route("rehabilitationpath", "fetchlikemedicinename", request -> catalogue(request, "drugs", "medicine_name", request.require("medicine_name")));
        server.route("rehabilitationpath", "fetchipcatebyipcatename", request -> catalogue(request, "ipcates", "ipcate_name", request.require("ipcate_name")));
        server.route("rehabilitationpath", "addrp", request -> savePath(request, false));
        server.route("rehabilitationpath", "updaterp", request -> savePath(request, true));
        server.route("rehabilitationpath", "deleterp", request -> {
            synchronized (PatientEndpoints.class) {
                return paths.remove(path(request, request.require("rp_id")).get("rp_id").asInt());
            }
        });
        server.route("rehabilitationpath", "fetchrpbydoctorid", request -> {
            Accounts.User doctor = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            synchronized (PatientEndpoints.class) {
                for (ObjectNode path : paths.values()) {
                    if (path.get("doctor").asInt() == doctor.uid) {
                        ObjectNode row = path.deepCopy();
                        row.remove("rpp_plan");
                        // The doctor's own paths can be changed (isupdate 0 would show them read-only).
                        row.put("isupdate", 1);
                        ObjectNode group = groups.get(path.path("dug_id").asInt());
                        row.put("dug_name", group == null ? "" : group.get("dug_name").asText());
                        list.add(row);
                    }
                }
            }
            return list;
        });
        server.route("rehabilitationpath", "fetchrpplanbyrpid", request -> path(request, request.require("rp_id")).get("rpp_plan"));
        // Questionnaires
        server.route("doctorpatient", "getsurveylistbydoctorid", request -> {
            Accounts.User doctor = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            synchronized (PatientEndpoints.class) {
                for (ObjectNode survey : surveys) {
                    if (survey.get("doctor").asInt() == doctor.uid) {
                        list.add(survey);
                    }
                }
            }
            return list;
        });
        server.route("doctorpatient", "delsurvey", request -> {
            Accounts.User doctor = Accounts.user(request);
            synchronized (PatientEndpoints.class) {
                for (ObjectNode survey : surveys) {
                    if (survey.get("doctor").asInt() == doctor.uid && survey.get("survey_id").asText().equals(request.require("survey_id"))) {
                        surveys.remove(survey);
                        return null;
                    }
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "问卷不存在");
        });
    }

    /** The logged-in doctor, who takes on each patient without a doctor that follows him. */
    private static Accounts.User doctor(BackendServer.Request request) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        synchronized (CommunityEndpoints.class) {
            for (String follow : CommunityEndpoints.follows) {
                ObjectNode patient = patients.get(Integer.parseInt(follow.split(":")[0]));
                if (follow.endsWith(":" + doctor.uid) && patient != null && patient.get("doctor").asInt() == 0) {
                    patient.put("doctor", doctor.uid);
                }
            }
        }
        return doctor;
    }

    /** The logged-in doctor's patients, those whose name holds the text when one is given. */
    private static List<Object> patientsOf(BackendServer.Request request, String name, boolean asPatient) throws BackendServer.ApiError {
        Accounts.User doctor = doctor(request);
        List<Object> list = new ArrayList<Object>();
        synchronized (PatientEndpoints.class) {
            for (ObjectNode patient : patients.values()) {
                if (patient.get("doctor").asInt() == doctor.uid && (name == null || patient.get("nickname").asText().contains(name))) {
                    list.add(asPatient ? describe(patient) : patient);
                }
            }
        }
        return list;
    }

    /** One of the logged-in doctor's patients, by the id in the named parameter. */
    static ObjectNode mine(BackendServer.Request request, String param) throws BackendServer.ApiError {
        Accounts.User doctor = doctor(request);
        synchronized (PatientEndpoints.class) {
            ObjectNode patient = patients.get(Integer.parseInt(request.require(param)));
            if (patient == null || patient.get("doctor").asInt() != doctor.uid) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "不是您的患者");
            }
            return patient;
        }
    }

    /** A patient as the Patient bean reads one (with an avatar, none here, as the patient lists show one). */
    private static ObjectNode describe(ObjectNode patient) {
        ObjectNode copy = patient.deepCopy();
        copy.putObject("patient_icon");
        return copy.put("patient_id", patient.get("uid").asInt()).put("patient_name", patient.get("nickname").asText())
                .put("name", patient.get("nickname").asText()).put("attention", patient.get("is_attention").asInt());
    }

    private static List<Object> casesOf(ObjectNode patient) {
        List<Object> list = new ArrayList<Object>();
        for (JsonNode node : seed.get("cases")) {
            if (node.get("patient_id").asInt() == patient.get("uid").asInt()) {
                list.add(node);
            }
        }
        return list;
    }

    /** The seed catalogue's entries whose field holds the text (all of them without a field). */
    private static List<Object> catalogue(BackendServer.Request request, String name, String field, String text) throws BackendServer.ApiError {
        Accounts.user(request);
        List<Object> list = new ArrayList<Object>();
        int counts = request.param("counts") == null ? Integer.MAX_VALUE : Integer.parseInt(request.param("counts"));
        for (JsonNode node : seed.get(name)) {
            if ((field == null || node.get(field).asText().contains(text)) && list.size() < counts) {
                list.add(node);
            }
        }
        return list;
    }

    private static ObjectNode group(BackendServer.Request request) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        synchronized (PatientEndpoints.class) {
            ObjectNode group = groups.get(Integer.parseInt(request.require("dug_id")));
            if (group == null || group.get("doctor").asInt() != doctor.uid) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "分组不存在");
            }
            return group;
        }
    }

    /** Stores the posted name, image and members into the group, a new one without an id. */
    private static ObjectNode saveGroup(BackendServer.Request request, ObjectNode group) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        synchronized (PatientEndpoints.class) {
            ArrayNode members = BackendServer.JSON.createArrayNode();
            if (request.param("user_arr[]") != null) {
                for (String uid : request.param("user_arr[]").split(",")) {
                    request.params.put("patient_id", uid);
                    members.add(mine(request, "patient_id").get("uid").asInt());
                }
            }
            if (!group.has("dug_id")) {
                group.put("dug_id", ++lastId).put("doctor", doctor.uid).put("timestamp", lastId);
            }
            group.put("dug_name", request.require("dug_name")).put("img_url", request.param("img_url")).set("members", members);
            groups.put(group.get("dug_id").asInt(), group);
            return group;
        }
    }

    private static ObjectNode path(BackendServer.Request request, String id) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        synchronized (PatientEndpoints.class) {
            ObjectNode path = paths.get(Integer.parseInt(id));
            if (path == null || path.get("doctor").asInt() != doctor.uid) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "康复路径不存在");
            }
            return path;
        }
    }

    /** Stores the posted path (a JSON body) with its plans, each plan and item given an id. */
    private static Object savePath(BackendServer.Request request, boolean update) throws BackendServer.ApiError {
        Accounts.User doctor = Accounts.user(request);
        JsonNode body;
        try {
            body = BackendServer.JSON.readTree(request.body);
        } catch (java.io.IOException e) {
            body = null;
        }
        if (!(body instanceof ObjectNode) || body.path("rp_name").asText().isEmpty()) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "missing rp_name");
        }
        ObjectNode posted = (ObjectNode) body;
        synchronized (PatientEndpoints.class) {
            int id = update ? path(request, posted.path("rp_id").asText()).get("rp_id").asInt() : ++lastId;
            posted.put("rp_id", id).put("doctor", doctor.uid).put("timestamp", Accounts.now() / 1000.0);
            for (JsonNode plan : posted.withArray("rpp_plan")) {
                ((ObjectNode) plan).put("rpp_id", plan.path("rpp_id").asInt() > 0 ? plan.get("rpp_id").asInt() : ++lastId);
                for (JsonNode item : plan.withArray("item_arr")) {
                    ((ObjectNode) item).put("id", item.path("id").asInt() > 0 ? item.get("id").asInt() : ++lastId);
                }
            }
            paths.put(id, posted);
            return Accounts.map("rp_id", id);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Accounts.now()));
    }
}
