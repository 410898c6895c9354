/*
 * Imitates the chat SDK's manager as a small HTTP client of the project's own server. Logins,
 * sends and read acks run as form POSTs on one daemon sender thread. A daemon poll thread turns
 * each polled JSON message into an EMMessage and hands it to the main thread for delivery. Sends,
 * deletes and acks rewrite the current user's conversations to a JSON file. EMChat.init must run
 * first, because context() throws until that method has stored the application context.
 */
package com.easemob.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.util.PathUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the chat SDK's manager (the real SDK is not served by any registry), written from
 * this app's callers. It is a small working chat client over plain HTTP to the project's stand-in
 * server ({base} = URL_HOST + "im/", see EMChat):
 * <ul>
 * <li>createAccountOnServer: POST {base}register (user, password); login: POST {base}login
 * (user, password). A 2xx reply is success.</li>
 * <li>sendMessage: POST {base}send with id, from, to, type (txt, image, voice, ack), body (the
 * text, or the voice length in seconds) and, for a file, filename and file (base64). The
 * callback hears onSuccess on a 2xx reply, otherwise onError.</li>
 * <li>While logged in, GET {base}poll?user=.. every two seconds answers {"messages":[{the fields
 * sent}]} with the messages waiting for this user. Each one joins the sender's conversation as
 * unread, and an ordered broadcast {@link #getNewMessageBroadcastAction()} with the extras "from",
 * "msgid" and "type" tells the app; when the app is not in the foreground a status-bar notice is
 * posted with the texts and intent of the options' listeners.</li>
 * </ul>
 * Conversations are kept in memory and in files/easemob/{user}.json; a user stays logged in across
 * app starts until logout.
 */
public class EMChatManager {

    private static final String TAG = "chat-standin";
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final EMChatOptions options = new EMChatOptions();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "chat-send");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String currentUser;
    private Thread poller;
    private int notifyId = 0x3e11;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + context().getPackageName();
    }

    String getCurrentUser() {
        return currentUser;
    }

    // ---------------------------------------------------------------- accounts

    public void createAccountOnServer(String username, String password) throws Exception {
        // Registration is a plain POST whose only check is the HTTP status: any non-2xx reply
        // becomes a generic Exception. The chat SDK instead throws its own exception type carrying
        // an error code.
        int code = post("register", params("user", username, "password", password), null);
        if (code / 100 != 2) {
            throw new Exception("register " + username + " failed: HTTP " + code);
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        // Login is one POST checked by HTTP status alone and queued behind any pending sends on
        // the single sender thread. The callback therefore runs on that thread, not the main
        // thread, and the chat SDK's own connection to its chat service is never made.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    code = post("login", params("user", username, "password", password), null);
                } catch (Exception e) {
                    callback.onError(-1, "无法连接聊天服务器: " + e.getMessage());
                    return;
                }
                if (code / 100 != 2) {
                    callback.onError(code, "登录失败: HTTP " + code);
                    return;
                }
                synchronized (EMChatManager.this) {
                    if (!username.equals(currentUser)) {
                        currentUser = username;
                        load();
                    }
                    prefs().edit().putString("user", username).apply();
                    startPolling();
                }
                callback.onSuccess();
            }
        });
    }

    public synchronized void logout() {
        save();
        currentUser = null;
        synchronized (conversations) {
            conversations.clear();
        }
        prefs().edit().remove("user").apply();
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    /** Forgets the session of an earlier application object (nothing is deleted). */
    synchronized void reset() {
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
        currentUser = null;
        synchronized (conversations) {
            conversations.clear();
        }
    }

    /** At start: the user logged in when the app last ran is logged in again (no logout since). */
    synchronized void restore() {
        String user = prefs().getString("user", null);
        if (user != null && currentUser == null) {
            currentUser = user;
            load();
            startPolling();
        }
    }

    // ---------------------------------------------------------------- conversations

    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    public boolean deleteConversation(String username) {
        EMConversation removed;
        synchronized (conversations) {
            removed = conversations.remove(username);
        }
        save();
        return removed != null;
    }

    public void setMessageListened(EMMessage message) {
        message.listened = true;
        save();
    }

    /** Tells the sender that its message was read: an "ack" message carrying the message id. */
    public void ackMessageRead(String from, String msgId) throws Exception {
        final String user = currentUser;
        if (user == null) {
            throw new Exception("not logged in");
        }
        final Map<String, String> fields = params("id", java.util.UUID.randomUUID().toString(), "from", user,
                "to", from, "type", "ack", "body", msgId);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    post("send", fields, null);
                } catch (Exception e) {
                    Log.w(TAG, "ack failed: " + e);
                }
            }
        });
    }

    /** Writes again the file of a received message whose file could not be written. */
    public void asyncFetchMessage(EMMessage message) {
        // Nothing is downloaded here, unlike in the chat SDK, which fetches the attachment from
        // its server. Only base64 data still held in memory from the poll is written again.
        // pendingData is not saved to the JSON file, so after a restart an unwritten file ends as
        // FAIL.
        if (message.body instanceof FileMessageBody && message.direct == EMMessage.Direct.RECEIVE) {
            FileMessageBody body = (FileMessageBody) message.body;
            if (message.pendingData != null && writeReceivedFile(message, body, message.pendingData)) {
                message.pendingData = null;
                message.status = EMMessage.Status.SUCCESS;
                save();
                if (body.downloadCallback != null) {
                    body.downloadCallback.onSuccess();
                }
            } else if (message.status != EMMessage.Status.SUCCESS) {
                message.status = EMMessage.Status.FAIL;
                if (body.downloadCallback != null) {
                    body.downloadCallback.onError(-1, "文件不可用");
                }
            }
        }
    }

    // ---------------------------------------------------------------- sending

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        if (message.from == null) {
            message.from = currentUser;
        }
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.peer()).addMessage(message);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                String error;
                int code = -1;
                try {
                    if (currentUser == null) {
                        throw new IllegalStateException("未登录聊天服务器");
                    }
                    message.from = currentUser;
                    code = post("send", fields(message), callback);
                    error = code / 100 == 2 ? null : "发送失败: HTTP " + code;
                } catch (Exception e) {
                    error = "发送失败: " + e.getMessage();
                }
                message.status = error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
                save();
                if (callback != null) {
                    if (error == null) {
                        callback.onSuccess();
                    } else {
                        callback.onError(code, error);
                    }
                }
            }
        });
    }

    private Map<String, String> fields(EMMessage message) throws Exception {
        Map<String, String> fields = params("id", message.msgId, "from", message.from, "to", message.to,
                "type", typeName(message.type), "time", String.valueOf(message.msgTime));
        if (message.body instanceof TextMessageBody) {
            fields.put("body", ((TextMessageBody) message.body).message);
        } else if (message.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.body;
            fields.put("body", message.body instanceof VoiceMessageBody
                    ? String.valueOf(((VoiceMessageBody) message.body).length) : body.fileName);
            fields.put("filename", body.fileName);
            // The whole file travels inline as base64 inside the send form, with no separate
            // upload. Progress is therefore reported by request() as the form bytes are written,
            // in 16 KB chunks.
            fields.put("file", Base64.encodeToString(readFile(new File(body.localUrl)), Base64.NO_WRAP));
        }
        return fields;
    }

    // ---------------------------------------------------------------- receiving

    private void startPolling() {
        if (poller != null && poller.isAlive()) {
            return;
        }
        // Messages arrive by polling, not over a kept-open connection as in the chat SDK. Polls
        // are two seconds apart, or five seconds after any failure. The thread ends when
        // interrupted, or when currentUser is found null at the top of a round.
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    String user = currentUser;
                    long pause = 2000;
                    if (user == null) {
                        return;
                    }
                    try {
                        StringBuilder reply = new StringBuilder();
                        int code = request("GET", "poll?user=" + URLEncoder.encode(user, "UTF-8"), null, reply, null);
                        if (code / 100 == 2 && reply.length() > 0) {
                            JSONArray list = new JSONObject(reply.toString()).optJSONArray("messages");
                            for (int i = 0; list != null && i < list.length(); i++) {
                                receive(list.getJSONObject(i));
                            }
                        }
                    } catch (Exception e) {
                        pause = 5000;
                    }
                    try {
                        Thread.sleep(pause);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "chat-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void receive(JSONObject json) {
        String type = json.optString("type", "txt");
        final String from = json.optString("from");
        if ("ack".equals(type)) {
            EMMessage sent = getConversation(from).findMessage(json.optString("body"));
            if (sent != null) {
                sent.isAcked = true;
                save();
            }
            return;
        }
        final EMMessage message = new EMMessage(typeOf(type), EMMessage.Direct.RECEIVE);
        message.msgId = json.optString("id", message.msgId);
        message.from = from;
        message.to = json.optString("to");
        message.msgTime = json.optLong("time", System.currentTimeMillis());
        message.unread = true;
        message.status = EMMessage.Status.SUCCESS;
        String bodyText = json.optString("body");
        if (message.type == EMMessage.Type.TXT) {
            message.body = new TextMessageBody(bodyText);
        } else {
            FileMessageBody body;
            if (message.type == EMMessage.Type.VOICE) {
                VoiceMessageBody voice = new VoiceMessageBody();
                try {
                    voice.length = Integer.parseInt(bodyText);
                } catch (NumberFormatException e) {
                    voice.length = 0;
                }
                body = voice;
            } else {
                body = new ImageMessageBody();
            }
            body.fileName = json.optString("filename", message.msgId);
            message.body = body;
            String data = json.optString("file", "");
            if (!writeReceivedFile(message, body, data)) {
                message.pendingData = data;
                message.status = EMMessage.Status.FAIL;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(message);
            }
        });
    }

    private boolean writeReceivedFile(EMMessage message, FileMessageBody body, String data) {
        File dir = message.type == EMMessage.Type.VOICE ? PathUtil.getInstance().getVoicePath()
                : PathUtil.getInstance().getImagePath();
        File file = new File(dir, message.msgId.replaceAll("[^A-Za-z0-9_-]", "_") + "_" + new File(body.fileName).getName());
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            if (bytes.length == 0) {
                return false;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot write " + file + ": " + e);
            return false;
        }
        body.localUrl = file.getAbsolutePath();
        body.remoteUrl = "file://" + file.getAbsolutePath();
        if (body instanceof ImageMessageBody) {
            ((ImageMessageBody) body).thumbnailUrl = body.remoteUrl;
        }
        return true;
    }

    private void deliver(EMMessage message) {
        if (currentUser == null) {
            return;
        }
        getConversation(message.from).addMessage(message);
        Context context = context();
        Intent intent = new Intent(getNewMessageBroadcastAction());
        intent.setPackage(context.getPackageName());
        intent.putExtra("from", message.from);
        intent.putExtra("msgid", message.msgId);
        intent.putExtra("type", message.type.ordinal());
        context.sendOrderedBroadcast(intent, null);
        if (!isForeground(context)) {
            notifyMessage(context, message);
        }
    }

    private boolean isForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo p : processes) {
                    if (p.pid == android.os.Process.myPid()) {
                        return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void notifyMessage(Context context, EMMessage message) {
        try {
            String title = null;
            String text = null;
            int icon = 0;
            OnMessageNotifyListener texts = options.notifyTextListener;
            if (texts != null) {
                title = texts.onSetNotificationTitle(message);
                text = texts.onNewMessageNotify(message);
                icon = texts.onSetSmallIcon(message);
            }
            if (icon == 0) {
                icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat;
            }
            Intent open = options.notificationClickListener != null
                    ? options.notificationClickListener.onNotificationClick(message) : null;
            if (open == null) {
                open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("chat", "chat", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "chat");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(icon)
                    .setContentTitle(title != null ? title : message.from)
                    .setContentText(text != null ? text : String.valueOf(message.body))
                    .setAutoCancel(true);
            if (open != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            nm.notify(notifyId, builder.build());
        } catch (Exception e) {
            Log.w(TAG, "notice failed: " + e);
        }
    }

    // ---------------------------------------------------------------- storage

    private SharedPreferences prefs() {
        return context().getSharedPreferences("easemob_standin", Context.MODE_PRIVATE);
    }

    private static Context context() {
        Context context = EMChat.getInstance().appContext;
        if (context == null) {
            throw new IllegalStateException("EMChat.init was not called");
        }
        return context;
    }

    private File storeFile(String user) {
        File dir = new File(context().getFilesDir(), "easemob");
        dir.mkdirs();
        try {
            return new File(dir, URLEncoder.encode(user, "UTF-8") + ".json");
        } catch (Exception e) {
            return new File(dir, "user.json");
        }
    }

    private void load() {
        synchronized (conversations) {
            conversations.clear();
            File file = storeFile(currentUser);
            if (!file.exists()) {
                return;
            }
            try {
                JSONArray list = new JSONObject(new String(readFile(file), "UTF-8")).getJSONArray("conversations");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.getJSONObject(i);
                    EMConversation conversation = new EMConversation(c.getString("user"));
                    JSONArray messages = c.getJSONArray("messages");
                    for (int j = 0; j < messages.length(); j++) {
                        conversation.messages.add(fromJson(messages.getJSONObject(j)));
                    }
                    conversations.put(conversation.userName, conversation);
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot read " + file + ": " + e);
            }
        }
    }

    synchronized void save() {
        if (currentUser == null || EMChat.getInstance().appContext == null) {
            return;
        }
        try {
            JSONArray list = new JSONArray();
            List<EMConversation> all;
            synchronized (conversations) {
                all = new ArrayList<EMConversation>(conversations.values());
            }
            for (EMConversation conversation : all) {
                JSONArray messages = new JSONArray();
                synchronized (conversation) {
                    for (EMMessage m : conversation.messages) {
                        messages.put(toJson(m));
                    }
                }
                list.put(new JSONObject().put("user", conversation.userName).put("messages", messages));
            }
            File file = storeFile(currentUser);
            File tmp = new File(file.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(new JSONObject().put("conversations", list).toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            tmp.renameTo(file);
        } catch (Exception e) {
            Log.w(TAG, "cannot save conversations: " + e);
        }
    }

    private static JSONObject toJson(EMMessage m) throws Exception {
        JSONObject json = new JSONObject();
        json.put("id", m.msgId).put("type", typeName(m.type)).put("direct", m.direct.name())
                .put("status", m.status.name()).put("time", m.msgTime).put("listened", m.listened)
                .put("acked", m.isAcked).put("unread", m.unread);
        json.putOpt("from", m.from).putOpt("to", m.to);
        if (m.body instanceof TextMessageBody) {
            json.putOpt("text", ((TextMessageBody) m.body).message);
        } else if (m.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) m.body;
            json.putOpt("filename", body.fileName).putOpt("local", body.localUrl).putOpt("remote", body.remoteUrl);
            if (body instanceof VoiceMessageBody) {
                json.put("length", ((VoiceMessageBody) body).length);
            } else if (body instanceof ImageMessageBody) {
                json.putOpt("thumb", ((ImageMessageBody) body).thumbnailUrl);
            }
        }
        return json;
    }

    private static EMMessage fromJson(JSONObject json) {
        EMMessage m = new EMMessage(typeOf(json.optString("type")), EMMessage.Direct.valueOf(json.optString("direct", "SEND")));
        m.msgId = json.optString("id", m.msgId);
        m.status = EMMessage.Status.valueOf(json.optString("status", "SUCCESS"));
        if (m.status == EMMessage.Status.INPROGRESS) {
            m.status = EMMessage.Status.FAIL;
        }
        m.msgTime = json.optLong("time", m.msgTime);
        m.listened = json.optBoolean("listened");
        m.isAcked = json.optBoolean("acked");
        m.unread = json.optBoolean("unread");
        m.from = json.isNull("from") ? null : json.optString("from");
        m.to = json.isNull("to") ? null : json.optString("to");
        if (m.type == EMMessage.Type.TXT) {
            m.body = new TextMessageBody(json.optString("text"));
        } else {
            FileMessageBody body;
            if (m.type == EMMessage.Type.VOICE) {
                VoiceMessageBody voice = new VoiceMessageBody();
                voice.length = json.optInt("length");
                body = voice;
            } else {
                ImageMessageBody image = new ImageMessageBody();
                image.thumbnailUrl = json.isNull("thumb") ? null : json.optString("thumb");
                body = image;
            }
            body.fileName = json.optString("filename");
            body.localUrl = json.isNull("local") ? null : json.optString("local");
            body.remoteUrl = json.isNull("remote") ? null : json.optString("remote");
            m.body = body;
        }
        return m;
    }

    private static String typeName(EMMessage.Type type) {
        return type == EMMessage.Type.IMAGE ? "image" : type == EMMessage.Type.VOICE ? "voice" : "txt";
    }

    private static EMMessage.Type typeOf(String name) {
        return "image".equals(name) ? EMMessage.Type.IMAGE : "voice".equals(name) ? EMMessage.Type.VOICE : EMMessage.Type.TXT;
    }

    // ---------------------------------------------------------------- HTTP

    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private int post(String path, Map<String, String> fields, EMCallBack progress) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return request("POST", path, form.toString().getBytes("UTF-8"), null, progress);
    }

    private int request(String method, String path, byte[] body, StringBuilder reply, EMCallBack progress) throws Exception {
        String base = EMChat.getInstance().serverBase;
        if (base == null) {
            throw new IllegalStateException("no chat server (meta-data URL_HOST)");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                int chunk = 16 * 1024;
                for (int off = 0; off < body.length; off += chunk) {
                    out.write(body, off, Math.min(chunk, body.length - off));
                    if (progress != null) {
                        progress.onProgress((int) (100L * Math.min(body.length, off + chunk) / body.length), null);
                    }
                }
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                String text = new String(readAll(in), "UTF-8");
                if (reply != null) {
                    reply.append(text);
                }
            }
            return code;
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readFile(File file) throws Exception {
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
