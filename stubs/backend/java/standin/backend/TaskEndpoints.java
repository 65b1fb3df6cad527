/*
 * Stand-in backend: the task centre (task/...): the tasks and badges seeded from
 * data/common.json; the daily-login task (condition child "conlogin") counts a login of the day;
 * claiming a task's reward adds it to the user's credit, the ranking orders
 * users by credit and a badge is received once enough rewards are claimed.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TaskEndpoints {
    /** The task ids whose reward each user has claimed. */
    private static final Map<Integer, Set<Integer>> claimed = new HashMap<Integer, Set<Integer>>();

    public static void register(BackendServer server) {
        synchronized (claimed) {
            claimed.clear();
        }
        server.route("task", "getdaytask", request -> tasks(request, "day", null));
        server.route("task", "getsystask", request -> tasks(request, "sys", request.param("type")));
        server.route("task", "gettaskreward", request -> {
            Accounts.User user = Accounts.user(request);
            for (JsonNode task : Accounts.seed.get("tasks")) {
                if (task.get("taskid").asText().equals(request.require("id"))) {
                    synchronized (claimed) {
                        if (!claimed(user).add(task.get("taskid").asInt())) {
                            throw new BackendServer.ApiError(BackendServer.FAILED, "奖励已领取");
                        }
                        user.credit += task.get("reward").get("num").asInt();
                    }
                    return null;
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "任务不存在");
        });
        server.route("task", "getranking", request -> {
            Accounts.User user = Accounts.user(request);
            List<Accounts.User> users = new ArrayList<Accounts.User>(Accounts.users.values());
            Collections.sort(users, (a, b) -> b.credit - a.credit);
            List<Object> rank = new ArrayList<Object>();
            for (Accounts.User other : users) {
                rank.add(Accounts.map("uid", other.uid, "name", other.nickname, "credit", other.credit,
                        "task_sum", claimed(other).size()));
            }
            return Accounts.map("position", users.indexOf(user) + 1, "rank", rank);
        });
        server.route("task", "getreward", request -> {
            Accounts.User user = Accounts.user(request);
            List<Object> received = new ArrayList<Object>();
            List<Object> unreceive = new ArrayList<Object>();
            for (JsonNode badge : Accounts.seed.get("badges")) {
                (claimed(user).size() >= badge.get("award_condition").asInt() ? received : unreceive).add(badge);
            }
            return Accounts.map("received", received, "receiving", new ArrayList<Object>(), "unreceive", unreceive);
        });
        server.route("task", "getbadge", request -> {
            Accounts.user(request);
            for (JsonNode badge : Accounts.seed.get("badges")) {
                if (badge.get("medal_id").asText().equals(request.require("id"))) {
                    return badge;
                }
            }
            throw new BackendServer.ApiError(BackendServer.FAILED, "勋章不存在");
        });
    }

    static Set<Integer> claimed(Accounts.User user) {
        synchronized (claimed) {
            if (!claimed.containsKey(user.uid)) {
                claimed.put(user.uid, new LinkedHashSet<Integer>());
            }
            return claimed.get(user.uid);
        }
    }

    private static Object tasks(BackendServer.Request request, String type, String tag) throws BackendServer.ApiError {
        Accounts.User user = Accounts.user(request);
        List<Object> list = new ArrayList<Object>();
        for (JsonNode task : Accounts.seed.get("tasks")) {
            // The system task pages: all, in progress (tags 1 and 4), not begun (2 and 3), done (5).
            String kind = "1".equals(task.get("tag").asText()) || "4".equals(task.get("tag").asText()) ? "do"
                    : "5".equals(task.get("tag").asText()) ? "done" : "notbegin";
            if (task.get("task_type").asText().equals(type) && (tag == null || "all".equals(tag) || kind.equals(tag))) {
                ObjectNode copy = task.deepCopy();
                // A done task's reward: 2 still to claim, 4 claimed.
                copy.put("task_status", claimed(user).contains(task.get("taskid").asInt()) ? "4" : "2");
                if ("conlogin".equals(task.get("conditions").path("child").asText())) {
                    copy.putObject("task_step").put("num", PatientEndpoints.now().substring(0, 10).equals(user.loginDay) ? 1 : 0);
                }
                list.add(copy);
            }
        }
        return list;
    }
}
