/*
 * Gathers the diary helpers. Mood and weather type codes are mapped to drawables and to bitmaps
 * that are decoded lazily and cached. The current weather is fetched from the Baidu weather API
 * and classified. Each user's diary list is read from and written to a JSON file under the app's
 * files directory, and server and cached lists are merged by date. The create, update and delete
 * HTTP calls are issued here, and their callbacks write the caller's memoryCache back through
 * saveDiaries.
 */
package com.yolanda.cs10.service.diary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.util.FileUtils;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日记工具类
 *
 */
public class DiaryHelper {

    /**
     * 心情图片
     */
    private static SparseArray<Bitmap> moodBitmaps;
    /**
     * Indexed by mood type minus one, so mood types run 1 to 10. A type of 0 or above 10 makes
     * getMoodResId throw ArrayIndexOutOfBoundsException.
     */
    public static final int[] MOOD_ICON_IDS = new int[]{
            R.drawable.diary_smile_1, R.drawable.diary_laughed_2, R.drawable.diary_hermouth_3, R.drawable.diary_shy_4,
            R.drawable.diary_love_5, R.drawable.diary_black_10,
            R.drawable.diary_notgreat_9, R.drawable.diary_silence_8, R.drawable.diary_cry_7, R.drawable.diary_rage_6
    };
    /**
     * 天气图片
     */
    private static SparseArray<Bitmap> weatherBitmaps;
    /**
     * Indexed by weather type minus one, so getWeatherResId accepts types 1 to 8.
     */
    public static final int[] WEATHER_ICON_IDS = new int[]{
            R.drawable.weather_clear_1, R.drawable.weather_partly_cloudy_2, R.drawable.weather_clouds_3, R.drawable.weather_cloud_rain_4,
            R.drawable.weather_black_cloud_rain_5, R.drawable.weather_cloud_big_rain_6, R.drawable.weather_windy_7,
            R.drawable.weather_cloud_snow_8
    };

    /**
     * 获取心情id
     *
     * @param moodType
     * @return
     */
    public static int getMoodResId(int moodType) {
        // Example: moodType 3 reads index 2, diary_hermouth_3.
        return MOOD_ICON_IDS[moodType - 1];
    }

    /**
     * 获取天气id
     *
     * @param weatherType
     * @return
     */
    public static int getWeatherResId(int weatherType) {
        return WEATHER_ICON_IDS[weatherType - 1];
    }

    /**
     * 解析天气类型
     *
     * @param strWeather 天气字符串
     * @return
     */
    public static int getWeatherType(String strWeather) {
        // Returns a 0-based position from 0 to 7, and 5 is never produced. Any string that matches
        // no branch, including the empty string left by a failed fetch, falls through to 0, the
        // same value as the first case.
        int type = 0;
        if (strWeather.equals("晴")) {
            type = 0;
        } else if (strWeather.equals("多云")) {
            type = 1;
        } else if (strWeather.equals("阴")) {
            type = 2;
        } else if (strWeather.equals("小雨")) {
            type = 3;
        } else if (strWeather.equalsIgnoreCase("大雨") || strWeather.equals("中雨") || strWeather.equals("暴雨") || strWeather.equals("大暴雨")
                || strWeather.equals("特大暴雨") || strWeather.equals("中雨转大雨") || strWeather.equals("小雨转中雨")
                || strWeather.equals("大雨转暴雨") || strWeather.equals("暴雨转大暴雨")) {
            type = 4;
        } else if (strWeather.equalsIgnoreCase("雷阵雨伴有冰雹")) {
            type = 6;
        } else if (strWeather.equalsIgnoreCase("小雪") || strWeather.equalsIgnoreCase("中雪") || strWeather.equalsIgnoreCase("大雪")
                || strWeather.equals("暴雪") || strWeather.equals("小雪转中雪") || strWeather.equals("中雪转大雪") || strWeather.equals("大雪转暴雪")) {
            type = 7;
        }
        return type;
    }

    /**
     * Reassigned on every fetchWeatherType call and disconnected in that call's finally block.
     */
    private static HttpURLConnection weatherConnection;

    /**
     * 获取天气信息
     *
     * @param gps 经纬度
     * @return
     */
    public static int fetchWeatherType(String[] gps) {
        // Stays empty if the request fails or parsing throws, and getWeatherType then maps it to
        // 0.
        String strWeather = "";
        StringBuffer sb = new StringBuffer();
        // The coordinates are sent in reverse array order, gps[1] then gps[0], so gps needs at
        // least two elements.
        sb.append("location=").append(gps[1] + "," + gps[0]).append("&output=json").append("&ak=").append("YOUR_BAIDU_API_KEY");
        try {
            URL url = new URL("http://api.map.baidu.com/telematics/v3/weather?" + sb.toString());
            weatherConnection = (HttpURLConnection) url.openConnection();
            // Connect and read each time out after 5000 ms. Because this is a blocking network
            // call, WeatherTask runs it from doInBackground rather than on the main thread.
            weatherConnection.setConnectTimeout(5000);
            weatherConnection.setReadTimeout(5000);
            weatherConnection.setRequestMethod("GET");
            int responseCode = weatherConnection.getResponseCode();
            // Any non-200 code shows a toast and leaves strWeather empty.
            if (responseCode == 200) {
                InputStream inputStream = weatherConnection.getInputStream();
                InputStreamReader in = new InputStreamReader(inputStream, "utf-8");
                BufferedReader reader = new BufferedReader(in);
                StringBuilder buffer = new StringBuilder();
                String line;
                // Lines are joined without separators; the JSON parser does not need them.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }

                String json = buffer.toString();
                // Reads results[0].weather_data[0].weather. A missing key or an empty array
                // throws, and the exception is caught below.
                JSONObject jsonObject = new JSONObject(json);
                JSONArray resultsArray = jsonObject.getJSONArray("results");
                JSONArray weatherArray = resultsArray.getJSONObject(0).getJSONArray("weather_data");
                JSONObject weatherJSONObj = weatherArray.getJSONObject(0);
                Object weatherObj = weatherJSONObj.get("weather");
                strWeather = weatherObj.toString();
            } else {
                ToastUtils.showToast("连接网络失败了");
            }
        } catch (Exception e) {
            // All failures, including timeouts and malformed JSON, are only printed, and the
            // method still returns a type.
            e.printStackTrace();
        } finally {
            weatherConnection.disconnect();
        }

        return getWeatherType(strWeather);
    }

    /**
     * 获取心情图片
     *
     * @param moodType 心情类型
     * @return
     */
    public static Bitmap getMoodBitmap(int moodType) {
        // The cache is created on first use and each moodType is decoded once. Later calls return
        // the same Bitmap instance, so callers must not recycle it.
        if (moodBitmaps == null) {
            moodBitmaps = new SparseArray<Bitmap>();
        }
        if (moodBitmaps.get(moodType) == null) {
            int id = getMoodResId(moodType);
            moodBitmaps.put(moodType, BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), id));
        }
        return moodBitmaps.get(moodType);
    }

    /**
     * 获取天气图片
     *
     * @param weatherType 天气类型
     * @return
     */
    public static Bitmap getWeatherBitmap(int weatherType) {
        // Same lazy caching as getMoodBitmap, keyed by weatherType, which must be 1 to 8.
        if (weatherBitmaps == null) {
            weatherBitmaps = new SparseArray<Bitmap>();
        }
        if (weatherBitmaps.get(weatherType) == null) {
            int id = getWeatherResId(weatherType);
            weatherBitmaps.put(weatherType, BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), id));
        }
        return weatherBitmaps.get(weatherType);
    }

    /**
     * 返回日记文件路径
     *
     * @param userId
     * @return
     */
    public static String getDiaryFilePath(long userId) {
        // Builds <filesDir>/diary/<userId>.dat; for example, user 42 gives .../diary/42.dat. The
        // diary directory is created before the file name is appended, so every call has that
        // filesystem side effect.
        StringBuilder sb = new StringBuilder(50);
        sb.append(BaseApp.getInstance().getFilesDir());
        sb.append("/").append("diary");
        FileUtils.createDir(sb.toString());
        sb.append("/").append(userId).append(".dat");
        return sb.toString();
    }

    /**
     * 加载指定用户的日记
     *
     * @param userId
     * @return
     */
    public static List<Diary> loadDiaries(long userId) {
        List<Diary> diaries;
        String path = getDiaryFilePath(userId);
        // A missing or unreadable file, bad JSON or a null parse result all produce an empty,
        // mutable list, so the result is never null.
        try {
            String content = FileUtils.readFile(path);
            diaries = JSON.parseArray(content, Diary.class);
            if (diaries == null) {
                diaries = new ArrayList<Diary>();
            }
        } catch (Exception e) {
            diaries = new ArrayList<Diary>();
        }
        return diaries;
    }

    /**
     * 合并缓存
     *
     * @param userId
     * @param newDiaries
     * @return
     */
    public static List<Diary> mergeDiaries(long userId, List<Diary> newDiaries) {
        // Works like the merge step of merge sort, so both lists must already be sorted newest
        // first and every diary needs a non-null date. Equal timestamps count as the same diary,
        // and the newDiaries copy wins. Example: new [t5, t3] and cache [t4, t3, t1] give t5
        // (new), t4 (cache), t3 (new, cached copy dropped), then the leftover t1.
        List<Diary> cacheDiaries = loadDiaries(userId);
        // When either side is empty, the other list object itself is returned, not a copy.
        // newDiaries must not be null.
        if (cacheDiaries == null || cacheDiaries.size() == 0) {
            return newDiaries;
        }
        if (newDiaries.size() == 0) {
            return cacheDiaries;
        }
        List<Diary> result = new ArrayList<Diary>();
        int i = 0, j = 0;
        Diary nd, cd;
        while (i < newDiaries.size() && j < cacheDiaries.size()) {
            nd = newDiaries.get(i);
            cd = cacheDiaries.get(j);
            if (nd.getDate().getTime() > cd.getDate().getTime()) {
                ++i;
                result.add(nd);
            } else if (nd.getDate().getTime() < cd.getDate().getTime()) {
                ++j;
                result.add(cd);
            } else {
                ++i;
                ++j;
                result.add(nd);
            }
        }

        // At most one of these appends runs, and the leftover tail is already in order.
        if (i < newDiaries.size()) result.addAll(newDiaries.subList(i, newDiaries.size()));
        if (j < cacheDiaries.size()) result.addAll(cacheDiaries.subList(j, cacheDiaries.size()));
        return result;
    }

    /**
     * 保存日记到缓存中
     *
     * @param userId
     * @param diaries
     */
    public static void saveDiaries(long userId, List<Diary> diaries) {
        // Returns without waiting for the write. The list reference itself is handed to
        // WriteDiaryCacheTask, so changes made to it before the task runs end up in the file.
        ThreadUtils.runOnBackgroundThread(new WriteDiaryCacheTask(userId, diaries));
    }

    public static void createDiary(ActivityHost ctx, Diary diary, Runnable onSuccess, List<Diary> memoryCache) {
        // CreateDiaryCallback saves memoryCache on success, so the new diary reaches disk only if
        // it is already in that list.
        Http.post("v5/diaries.json", DiaryMapper.toCreateParams(diary), new CreateDiaryCallback(ctx, diary, memoryCache, onSuccess));
    }

    public static void updateDiary(ActivityHost ctx, Diary diary, OnCompleteListener callback, List<Diary> memoryCache) {
        // The diary object is not given to the callback; its edits must already be in memoryCache,
        // which UpdateDiaryCallback writes on success.
        Http.post("v5/diaries/update_diary.json", DiaryMapper.toUpdateParams(diary), new UpdateDiaryCallback(ctx, memoryCache, callback));
    }

    public static void deleteDiary(ActivityHost ctx, Diary diary, OnCompleteListener callback) {
        AjaxParams params = new AjaxParams();
        // The delete is a PUT carrying only the server id, and the local cache file is not changed
        // by this path.
        params.put("diary_id", diary.getServerId());
        Http.put("v5/diaries/delete.json", params, new DeleteDiaryCallback(ctx, callback));
    }
}
