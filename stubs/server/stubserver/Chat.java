/*
 * Stand-in server (see StubServer): the relay behind the chat client's stand-in (stubs/lib/com/easemob), under
 * {URL_HOST}im/: chat users register and log in, a sent message waits in the recipient's queue until the
 * recipient's client polls for it. Plain HTTP statuses, outside the app's envelope.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Chat {
    private static final String[] MESSAGE_FIELDS = {"id", "from", "to", "type", "time", "body", "filename", "file"};

    private Chat() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.onRaw("im/register", (r, reply) -> {
            String user = r.require("user");
            if (store.chatUsers.containsKey(user)) return 409;
            store.chatUsers.put(user, r.get("password", ""));
            return 200;
        });
        server.onRaw("im/login", (r, reply) -> {
            String password = store.chatUsers.get(r.require("user"));
            if (password == null) return 404;
            return password.equals(r.get("password", "")) ? 200 : 401;
        });
        server.onRaw("im/send", (r, reply) -> {
            if (!store.chatUsers.containsKey(r.require("from"))) return 401;
            JSONObject message = new JSONObject();
            for (String field : MESSAGE_FIELDS) {
                if (r.get(field) != null) message.put(field, r.get(field));
            }
            synchronized (store.chatQueues) {
                queue(store, r.require("to")).add(message);
            }
            return 200;
        });
        server.onRaw("im/poll", (r, reply) -> {
            synchronized (store.chatQueues) {
                List<JSONObject> queue = queue(store, r.require("user"));
                reply.put("messages", new JSONArray(new ArrayList<Object>(queue)));
                queue.clear();
            }
            return 200;
        });
    }

    private static List<JSONObject> queue(Store store, String user) {
        Map<String, List<JSONObject>> queues = store.chatQueues;
        return queues.computeIfAbsent(user, u -> new ArrayList<>());
    }
}
