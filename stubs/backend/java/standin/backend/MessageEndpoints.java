/*
 * Stand-in backend: the message calls (doctormessage/..., message/...) on the messages seeded from
 * data/common.json: counts and lists follow from which of the user's messages are stored, read or
 * deleted.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class MessageEndpoints {
    private static final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();

    public static void register(BackendServer server) {
        synchronized (messages) {
            messages.clear();
            for (JsonNode node : Accounts.seed.get("messages")) {
                Map<String, Object> message = BackendServer.JSON.convertValue(node, Map.class);
                message.put("is_read", 0);
                messages.add(message);
            }
        }
        server.route("doctormessage", "newmessageremind", request -> {
            int count = 0;
            for (Map<String, Object> message : mine(request, null)) {
                count += message.get("is_read").equals(0) ? 1 : 0;
            }
            return Accounts.map("count", count);
        });
        server.route("doctormessage", "getmessagelist", request -> {
            List<Map<String, Object>> asking = mine(request, "asking");
            int unread = 0;
            for (Map<String, Object> message : asking) {
                unread += message.get("is_read").equals(0) ? 1 : 0;
            }
            Map<String, Object> latest = asking.isEmpty() ? null : asking.get(asking.size() - 1);
            return Accounts.map("asking", Accounts.map("count", unread, "info", latest));
        });
        server.route("doctormessage", "getaskinglist", request -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> message : mine(request, "asking")) {
                Map<String, Object> item = Accounts.map("id", message.get("id"), "title", message.get("title"),
                        "created_time", message.get("created_time"), "is_read", message.get("is_read"));
                item.put("extend_params", Accounts.map("qid", message.get("qid"), "patient_name", message.get("patient_name")));
                list.add(item);
            }
            int limit = request.param("limit") == null ? list.size() : Integer.parseInt(request.param("limit"));
            return list.subList(0, Math.min(limit, list.size()));
        });
        server.route("message", "getmessageinfo", request -> {
            for (Map<String, Object> message : mine(request, null)) {
                if (String.valueOf(message.get("id")).equals(request.require("id"))) {
                    return message;
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "消息不存在");
        });
        server.route("message", "updbatchmessage", request -> {
            for (Map<String, Object> message : chosen(request)) {
                message.put("is_read", 1);
            }
            return null;
        });
        server.route("message", "delbatchmessage", request -> {
            List<Map<String, Object>> chosen = chosen(request);
            synchronized (messages) {
                messages.removeAll(chosen);
            }
            return null;
        });
    }

    /** The user's messages, of one type or all, oldest first. */
    private static List<Map<String, Object>> mine(BackendServer.Request request, String type) throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        synchronized (messages) {
            for (Map<String, Object> message : messages) {
                if (message.get("uid").equals(user.uid) && (type == null || type.equals(message.get("type")))) {
                    mine.add(message);
                }
            }
        }
        return mine;
    }

    /** The user's messages named by ids[]. */
    private static List<Map<String, Object>> chosen(BackendServer.Request request) throws BackendServer.ApiError {
        List<String> ids = Arrays.asList(request.require("ids[]").split(","));
        List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> message : mine(request, null)) {
            if (ids.contains(String.valueOf(message.get("id")))) {
                chosen.add(message);
            }
        }
        return chosen;
    }
}
