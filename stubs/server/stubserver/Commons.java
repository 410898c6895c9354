/*
 * Stand-in server (see StubServer): the common endpoints (v5/commons/*, v5/apps/check_revision.json,
 * v5/feedbacks.json) as the app sends and reads them.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import stubserver.StubServer.Failure;

final class Commons {
    private Commons() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("v5/commons/get_holiday_images.json", r -> {
            JSONObject data = new JSONObject();
            data.put("holiday_images", store.seed.getJSONArray("holiday_images"));
            return data;
        });
        server.on("v5/commons/get_scale_type_for_mac.json", r -> {
            // The scale type is known by the MAC address's maker prefix (the first three bytes).
            String mac = r.require("mac").toUpperCase();
            JSONObject types = store.seed.getJSONObject("scale_types");
            String type = types.getString(mac.length() >= 8 ? mac.substring(0, 8) : mac);
            if (type == null) throw new Failure(40201, "不支持的秤");
            JSONObject data = new JSONObject();
            data.put("scale_type", type);
            return data;
        });
        server.on("v5/commons/get_upload_token.json", r -> {
            r.sessionUser();
            String token = UUID.randomUUID().toString();
            store.uploadTokens.put(token, r.get("upload_type", "yolanda"));
            JSONObject data = new JSONObject();
            data.put("upload_token", token);
            data.put("host_url", StubServer.filesUrl());
            return data;
        });
        server.on("v5/commons/save_device.json", r -> {
            JSONObject account = r.sessionUser();
            String mac = r.require("mac");
            JSONArray devices = account.getJSONArray("devices");
            JSONObject device = null;
            for (int i = 0; i < devices.size(); i++) {
                if (mac.equals(devices.getJSONObject(i).getString("mac"))) device = devices.getJSONObject(i);
            }
            if (device == null) {
                device = new JSONObject();
                device.put("mac", mac);
                device.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                devices.add(device);
            }
            device.put("scale_type", r.getInt("scale_type", 0));
            device.put("actual_scale_type", r.getInt("scale_type", 0));
            device.put("actual_device_type", r.get("actual_device_type"));
            device.put("demo", r.get("demo"));
            return device;
        });
        server.on("v5/commons/delete_device.json", r -> {
            JSONArray devices = r.sessionUser().getJSONArray("devices");
            String mac = r.require("mac");
            devices.removeIf(device -> mac.equals(((JSONObject) device).getString("mac")));
            return null;
        });
        server.on("v5/commons/save_errors.json", r -> {
            store.receive("error", r.params, r.user);
            return null;
        });
        server.on("v5/commons/save_logs.json", r -> {
            store.receive("log", r.params, r.user);
            return null;
        });
        server.on("v5/feedbacks.json", r -> {
            r.sessionUser();
            store.receive("feedback", r.params, r.user);
            return null;
        });
        server.on("v5/apps/check_revision.json", r -> {
            // The newest version in the seed when it is newer than the app's; none is a business error, which the
            // app reads as "already the newest". message_flag 1 forces the update, show_flag 1 shows it at once.
            JSONObject latest = store.seed.getJSONObject("app");
            if (compare(latest.getString("version"), r.get("app_revision", "0")) <= 0) throw new Failure(40901, "当前已是最新版本");
            JSONObject app = new JSONObject();
            app.put("message_flag", latest.getIntValue("force"));
            app.put("show_flag", latest.getIntValue("show_flag"));
            app.put("message", latest.getString("message"));
            app.put("download_url", latest.getString("download_url"));
            JSONObject data = new JSONObject();
            data.put("app", app);
            return data;
        });
    }

    static void saveFile(String key, byte[] content) {
        try {
            StubServer.fileDir.mkdirs();
            Files.write(new File(StubServer.fileDir, key).toPath(), content);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted versions such as "V4.0.8" and "4.1.0". */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
