/*
 * Stand-in backend: the doctor's questions (doctorquestion/...) and his chats with patients
 * (addexchange, getexchangelist, doctorpatient/getpatientexchangelistbydoctorid), on in-memory
 * records. The patients' questions and their first messages are seeded from data/questions.json
 * (the doctor app asks none); a doctor sees the questions put to him and the open ones (owner 0),
 * answers post to a question, a referral hands it to another doctor.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuestionEndpoints {
    private static final List<ObjectNode> questions = new ArrayList<ObjectNode>();
    /** Question messages (qid > 0) and chat messages (qid 0, with doctor and patient), oldest first. */
    private static final List<ObjectNode> messages = new ArrayList<ObjectNode>();
    /** The chats ("doctor:patient") a doctor took off his list. */
    private static final Set<String> hidden = new HashSet<String>();
    private static int lastId = 100;
    private static double lastStamp;

    public static void register(BackendServer server) throws Exception {
        JsonNode seed = BackendServer.JSON.readTree(new File("stubs/backend/data/questions.json"));
        synchronized (QuestionEndpoints.class) {
            questions.clear();
            messages.clear();
            hidden.clear();
            lastStamp = 0;
            for (JsonNode node : seed.get("questions")) {
                questions.add(0, (ObjectNode) node.deepCopy());
            }
            for (JsonNode node : seed.get("messages")) {
                messages.add((ObjectNode) node.deepCopy());
            }
        }
        server.route("doctorquestion", "getallquestionlist", request -> {
            Accounts.User doctor = Accounts.user(request);
            // A list reset to timestamp 0 asks the newest page again, whatever vieworder it still holds.
            int order = Double.parseDouble(request.require("timestamp")) == 0 ? 0 : (int) Double.parseDouble(request.require("vieworder"));
            boolean newer = "1".equals(request.param("direction"));
            List<Object> list = new ArrayList<Object>();
            synchronized (QuestionEndpoints.class) {
                for (ObjectNode question : questions) {
                    int at = question.get("vieworder").asInt();
                    if (visible(question, doctor) && (order == 0 || (newer ? at > order : at < order)) && list.size() < 20) {
                        list.add(describe(question));
                    }
                }
            }
            return list;
        });
        server.route("doctorquestion", "getquestionpriv", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode question = question(request, doctor);
            return describe(question).put("allow_answer", 1).put("doctor_name", doctor.nickname)
                    .put("allow_referral", question.get("owner_uid").asInt() == doctor.uid ? 1 : 0);
        });
        server.route("doctorquestion", "getinteractlist", request -> {
            Accounts.User doctor = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            synchronized (QuestionEndpoints.class) {
                for (ObjectNode question : questions) {
                    if (visible(question, doctor) && question.get("create_uid").asText().equals(request.require("patientId"))) {
                        List<ObjectNode> talk = talk(question.get("qid").asInt(), 0, 0);
                        list.add(describe(question).set("last_answer_info", talk.get(talk.size() - 1)));
                    }
                }
            }
            return CommunityEndpoints.page(list, request);
        });
        server.route("doctorquestion", "getplatcommulist", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode question = question(request, doctor);
            int other = Integer.parseInt(request.require("doctorId"));
            return page(request, "create_time", talk(question.get("qid").asInt(), question.get("create_uid").asInt(), other), doctor);
        });
        server.route("doctorquestion", "getplatquestiondoctorlist", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode question = question(request, doctor);
            Map<Integer, Object> doctors = new LinkedHashMap<Integer, Object>();
            for (ObjectNode message : talk(question.get("qid").asInt(), 0, 0)) {
                Accounts.User answerer = Accounts.users.get(message.get("uid").asInt());
                if (answerer != null && answerer.doctor) {
                    doctors.put(answerer.uid, Accounts.map("doctor", Accounts.describe(answerer), "last_commu",
                            new Object[] {message}, "last_commu_time", message.get("created_time").asText(),
                            "review", Accounts.map("is_review", 0)));
                }
            }
            return new ArrayList<Object>(doctors.values());
        });
        server.route("doctorquestion", "addanswer", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode question = question(request, doctor);
            ObjectNode message = post(request, doctor, "content").put("qid", question.get("qid").asInt());
            return Accounts.map("id", message.get("id"), "create_time", message.get("created_time"), "timestamp", message.get("timestamp"));
        });
        server.route("doctorquestion", "addreferral", request -> {
            Accounts.User doctor = Accounts.user(request);
            ObjectNode question = question(request, doctor);
            Accounts.User to = Accounts.users.get(Integer.parseInt(request.require("to_uid")));
            if (question.get("owner_uid").asInt() != doctor.uid) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "无权转诊该问题");
            }
            if (to == null || !to.doctor || to.uid == doctor.uid) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "医生不存在");
            }
            question.put("owner_uid", to.uid);
            return null;
        });
        server.route("doctorquestion", "getreferraldoctor", request -> {
            Accounts.User doctor = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            for (Accounts.User other : Accounts.users.values()) {
                if (other.doctor && other.uid != doctor.uid && matches(other, request.param("keyword"))) {
                    list.add(Accounts.map("id", other.uid, "master_id", other.uid, "doctor_id", other.uid,
                            "docname", other.nickname, "hospital_name", other.hospital));
                }
            }
            return CommunityEndpoints.page(list, request);
        });
        server.route("doctorquestion", "getattentiondoctor", request -> {
            Accounts.User doctor = Accounts.user(request);
            List<Object> list = new ArrayList<Object>();
            for (Accounts.User other : Accounts.users.values()) {
                if (other.doctor && CommunityEndpoints.follows.contains(doctor.uid + ":" + other.uid) && matches(other, request.param("keyword"))) {
                    list.add(Accounts.map("uid", other.uid, "name", other.nickname, "hospital_name", other.hospital, "category", 1));
                }
            }
            return CommunityEndpoints.page(list, request);
        });
        // Chats with the doctor's patients
        server.route("doctorquestion", "addexchange", request -> {
            Accounts.User doctor = Accounts.user(request);
            int patient = PatientEndpoints.mine(request, "touid").get("uid").asInt();
            ObjectNode message = post(request, doctor, "ask_content").put("qid", 0).put("doctor", doctor.uid).put("patient", patient);
            hidden.remove(doctor.uid + ":" + patient);
            return Accounts.map("id", message.get("id"), "created_time", message.get("created_time"), "timestamp", message.get("timestamp"));
        });
        server.route("doctorquestion", "getexchangelist", request -> {
            Accounts.User doctor = Accounts.user(request);
            return page(request, "timestamp", talk(0, doctor.uid, Integer.parseInt(request.require("patientid"))), doctor);
        });
        server.route("doctorpatient", "getpatientexchangelistbydoctorid", request -> {
            Accounts.User doctor = Accounts.user(request);
            Map<Integer, ObjectNode> last = new LinkedHashMap<Integer, ObjectNode>();
            Map<Integer, Integer> count = new LinkedHashMap<Integer, Integer>();
            synchronized (QuestionEndpoints.class) {
                for (ObjectNode message : messages) {
                    int patient = message.path("patient").asInt();
                    if (message.get("qid").asInt() == 0 && message.get("doctor").asInt() == doctor.uid && !hidden.contains(doctor.uid + ":" + patient)) {
                        last.put(patient, message);
                        count.put(patient, count.containsKey(patient) ? count.get(patient) + 1 : 1);
                    }
                }
            }
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<Integer, ObjectNode> entry : last.entrySet()) {
                ObjectNode message = entry.getValue();
                // The patient's avatar: an empty icon, as for a patient who set none.
                list.add(0, Accounts.map("patient_id", entry.getKey(), "patient_name", Accounts.users.get(entry.getKey()).nickname,
                        "patient_icon", Accounts.map(),
                        "ask_type", message.get("ask_type"), "content", message.path("ask_content").asText(),
                        "count", count.get(entry.getKey()), "created_time", message.get("created_time"), "timestamp", message.get("timestamp")));
            }
            return list;
        });
        server.route("doctorpatient", "deletequestionuser", request -> {
            Accounts.User doctor = Accounts.user(request);
            if (talk(0, doctor.uid, Integer.parseInt(request.require("patient_id"))).isEmpty()
                    || !hidden.add(doctor.uid + ":" + request.param("patient_id"))) {
                throw new BackendServer.ApiError(BackendServer.FAILED, "没有与该患者的对话");
            }
            return null;
        });
        // Pictures and voices a question or chat message carries
        for (String a : new String[] {"uploadimage", "uploadplantimage"}) {
            server.route("doctorquestion", a, request -> {
                Accounts.user(request);
                String url = "https://api.medical.example/upload/" + fileName(request, "image");
                return Accounts.map("ask_type", 2, "ask_img_url", Accounts.map("image_url", url, "image_url_10", url, "image_url_20", url));
            });
        }
        for (String a : new String[] {"uploadvoice", "uploadplantvoice"}) {
            server.route("doctorquestion", a, request -> {
                Accounts.user(request);
                String name = fileName(request, "voice");
                return Accounts.map("ask_type", 1, "ask_url", VoiceEndpoints.store(name, filePart(request, "voice")));
            });
        }
    }

    private static boolean visible(ObjectNode question, Accounts.User doctor) {
        int owner = question.get("owner_uid").asInt();
        return owner == 0 || owner == doctor.uid;
    }

    private static boolean matches(Accounts.User user, String keyword) {
        return keyword == null || keyword.isEmpty() || "null".equals(keyword) || user.nickname.contains(keyword);
    }

    /** The question named by qid, when the doctor may see it. */
    private static ObjectNode question(BackendServer.Request request, Accounts.User doctor) throws BackendServer.ApiError {
        synchronized (QuestionEndpoints.class) {
            for (ObjectNode question : questions) {
                if (question.get("qid").asText().equals(request.require("qid")) && visible(question, doctor)) {
                    return question;
                }
            }
        }
        throw new BackendServer.ApiError(BackendServer.FAILED, "问题不存在或已转诊");
    }

    private static ObjectNode describe(ObjectNode question) {
        return question.deepCopy().put("create_nickname", Accounts.users.get(question.get("create_uid").asInt()).nickname);
    }

    /** A question's messages (of its patient and the one doctor when given), or a chat's (qid 0). */
    private static List<ObjectNode> talk(int qid, int one, int other) {
        List<ObjectNode> list = new ArrayList<ObjectNode>();
        synchronized (QuestionEndpoints.class) {
            for (ObjectNode message : messages) {
                int uid = message.get("uid").asInt();
                boolean ours = qid == 0 ? message.path("doctor").asInt() == one && message.path("patient").asInt() == other
                        : one == 0 || uid == one || uid == other;
                if (message.get("qid").asInt() == qid && ours) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    /**
     * The page of messages the chat asks for, as chat rows: with a boundary timestamp, direction 0
     * gives those after it and 1 the last "limit" before it; without one, the last "limit".
     */
    private static List<Object> page(BackendServer.Request request, String boundary, List<ObjectNode> talk, Accounts.User viewer) {
        double at = request.param(boundary) == null || "null".equals(request.param(boundary)) ? 0 : Double.parseDouble(request.param(boundary));
        boolean after = "0".equals(request.param("direction")) && at > 0;
        int limit = request.param("limit") == null ? 20 : Integer.parseInt(request.param("limit"));
        List<Object> rows = new ArrayList<Object>();
        for (ObjectNode message : talk) {
            double stamp = message.get("timestamp").asDouble();
            if (at <= 0 || (after ? stamp > at : stamp < at)) {
                Accounts.User user = Accounts.users.get(message.get("uid").asInt());
                rows.add(Accounts.map("message", message, "position", user.uid == viewer.uid ? 1 : 0, "timestamp", stamp,
                        "user", Accounts.map("uid", user.uid, "name", user.nickname, "category", user.doctor ? 1 : 2)));
            }
        }
        return after ? rows : rows.subList(Math.max(0, rows.size() - limit), rows.size());
    }

    /** A new message from the posted kind (0 text, 1 voice, 2 picture) and its content. */
    private static ObjectNode post(BackendServer.Request request, Accounts.User from, String text) throws BackendServer.ApiError {
        String type = request.require("ask_type");
        String content = "0".equals(type) ? text : "1".equals(type) ? "ask_url" : "ask_img_url";
        if ("null".equals(request.require(content))) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "missing " + content);
        }
        synchronized (QuestionEndpoints.class) {
            ObjectNode message = message(from.uid, Integer.parseInt(type));
            if ("2".equals(type)) {
                String url = request.param(content);
                message.putObject(content).put("image_url", url).put("image_url_10", url).put("image_url_20", url);
            } else {
                message.put("0".equals(type) ? "ask_content" : content, request.param(content));
            }
            return message;
        }
    }

    /** A new message of the kind (0 text, 1 voice, 2 picture) from the user, stamped now and kept; the caller holds the lock. */
    private static ObjectNode message(int uid, int type) {
        lastStamp = Math.max(Accounts.now() / 1000.0, lastStamp + 0.001);
        ObjectNode message = BackendServer.JSON.createObjectNode().put("id", ++lastId).put("uid", uid).put("ask_type", type)
                .put("created_time", PatientEndpoints.now()).put("timestamp", lastStamp);
        messages.add(message);
        return message;
    }

    /** A text the patient sends his doctor from the patient app, which is not part of this project, as it reaches the backend. */
    public static void patientSends(int patient, int doctor, String text) {
        synchronized (QuestionEndpoints.class) {
            message(patient, 0).put("ask_content", text).put("qid", 0).put("doctor", doctor).put("patient", patient);
            hidden.remove(doctor + ":" + patient);
        }
    }

    /** The name of the file sent in the multipart field. */
    static String fileName(BackendServer.Request request, String field) throws BackendServer.ApiError {
        String file = request.require(field);
        if (!file.startsWith("file:")) {
            throw new BackendServer.ApiError(BackendServer.FAILED, "missing " + field + " file");
        }
        return file.substring(file.lastIndexOf('/') + 1);
    }

    /** The bytes of the file sent in the multipart field. */
    private static byte[] filePart(BackendServer.Request request, String field) throws BackendServer.ApiError {
        try {
            String body = new String(request.body, "ISO-8859-1");
            int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"" + field + "\"")) + 4;
            return body.substring(start, body.indexOf("\r\n--", start)).getBytes("ISO-8859-1");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new BackendServer.ApiError(BackendServer.FAILED, e.getMessage());
        }
    }
}
