/*
 * Exercises the mood diary screens against the stub server. diaryOnServer seeds diaries into
 * server.store.diaries, openTimeAxis turns to DiaryTimeAxisFragment, and taps on title and content
 * views move on to AddDiaryFragment or EditDiaryFragment. Each test then checks up to three
 * places: the server's diaries of the current user (ownDiaries), the phone's diary cache file
 * (cachedDiaries), and the visible views and toasts. cachedDiaries first waits for the app's
 * background thread, so cache reads follow any writes queued before them. The seeding helpers read
 * CurrentUser, so every test logs in first.
 */
package com.yolanda.cs10.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.service.diary.DiaryHelper;
import com.yolanda.cs10.service.diary.fragment.AddDiaryFragment;
import com.yolanda.cs10.service.diary.fragment.DiaryTimeAxisFragment;
import com.yolanda.cs10.service.diary.fragment.EditDiaryFragment;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.util.ThreadUtils;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The mood diary: its time axis (downloaded once by DiaryLoadTask), writing, editing and deleting. Its caller in the
 * other version is the service grid, which has no route here, so the tests turn to it from the measure tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    /**
     * Created once per class in startServer and read by all static helpers.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.server();
    }

    @Before
    public void freshPreferences() throws Exception {
        StandIn.freshProcess();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /**
     * Adds one diary of the current user with mood 2, weather 1 and no linked measurement
     * (measurement_id 0), created at the given date-time text. It returns the very object held in
     * the store; anEditedDiaryGoesToTheServer relies on this, watching that object's content
     * change after the upload.
     */
    static JSONObject diaryOnServer(String at, String content) {
        JSONObject diary = new JSONObject();
        diary.put("diary_id", server.store.newId());
        diary.put("user_id", CurrentUser.getCurrentUserId());
        diary.put("measurement_id", 0);
        diary.put("mood_type", 2);
        diary.put("weather_type", 1);
        diary.put("local_created_at", at);
        diary.put("content", content);
        server.store.diaries.add(diary);
        return diary;
    }

    /**
     * Filters the store by the logged-in user's id, so diaries of any other user id in the shared
     * store are not counted.
     */
    static List<JSONObject> ownDiaries() {
        List<JSONObject> own = new java.util.ArrayList<>();
        for (JSONObject d : server.store.diaries) {
            if (d.getLongValue("user_id") == CurrentUser.getCurrentUserId()) own.add(d);
        }
        return own;
    }

    /**
     * Turns from whatever fragment is current and waits until the time axis has become the current
     * fragment.
     */
    static DiaryTimeAxisFragment openTimeAxis(MainActivity main) throws Exception {
        ((BaseFragment) main.getCurFragment()).turnTo(new DiaryTimeAxisFragment());
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof DiaryTimeAxisFragment));
        return (DiaryTimeAxisFragment) main.getCurFragment();
    }

    /**
     * Clicks rightImage in the current fragment's title bar: on the time axis it opens the writing
     * screen, on an opened diary it switches to editing.
     */
    static void tapTitleRight(MainActivity main) {
        main.getCurFragment().getView().findViewById(R.id.rightImage).performClick();
    }

    /** Taps down the first day's row of the time axis until a diary opens. */
    static EditDiaryFragment openFirstDiary(MainActivity main, ListView axis) throws Exception {
        // The first day's row is built straight from the adapter, not laid out by the list. Taps
        // therefore step down it 10 pixels at a time at x 1000, up to y 2990, which is at most 300
        // down-up pairs, stopping as soon as EditDiaryFragment is current.
        View day = axis.getAdapter().getView(0, null, axis);
        for (int y = 0; y < 3000 && !(main.getCurFragment() instanceof EditDiaryFragment); y += 10) {
            long now = SystemClock.uptimeMillis();
            day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000, y, 0));
            day.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000, y, 0));
            // An always-true condition gives queued work a chance to run between taps before the
            // loop checks the fragment again.
            StandIn.await(() -> true);
        }
        // Fails when no tap in the whole range opened a diary.
        assertTrue(main.getCurFragment() instanceof EditDiaryFragment);
        return (EditDiaryFragment) main.getCurFragment();
    }

    @Test
    public void aNewUserWritesAndUploadsTheFirstDiary() throws Exception {
        MainActivity main = StandIn.logInToMain();
        DiaryTimeAxisFragment axis = openTimeAxis(main);
        // A new user has no diary, so once loading ends the no-data text must be visible.
        assertTrue(StandIn.await(() -> axis.getView().findViewById(R.id.baseProgress).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, axis.getView().findViewById(R.id.nodataText).getVisibility());
        tapTitleRight(main);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof AddDiaryFragment));
        View write = main.getCurFragment().getView();
        // The guide overlay is tapped away in two steps only when it shows, so the test passes
        // either way.
        if (write.findViewById(R.id.l_guideAssociated).getVisibility() == View.VISIBLE) {
            write.findViewById(R.id.l_guideAssociated).performClick();
            write.findViewById(R.id.l_guideupLoad).performClick();
        }
        // a mood cell that the grid reuses for another position shows that position's icon
        GridView moods = write.findViewById(R.id.moodGv);
        // The cell built for position 0 is passed back in as the convertView for position 1; its
        // icon must then match getItem(1), which the comparison shows is a drawable resource id.
        ImageView reused = moods.getAdapter().getView(1, moods.getAdapter().getView(0, null, moods), moods).findViewById(R.id.moodIv);
        assertEquals(moods.getAdapter().getItem(1), shadowOf(reused.getDrawable()).getCreatedFromResId());
        // Tapping fingerView starts the writing; the empty-diary test below shows that saving
        // before this gives a different refusal.
        write.findViewById(R.id.fingerView).performClick();
        ((EditText) write.findViewById(R.id.writeDiaryEd)).setText("今天称了体重，心情不错");
        // Ticking upload before saving sends the diary to the server; without it, as the last
        // writing test shows, it stays only on the phone.
        write.findViewById(R.id.uploadIv).performClick();
        main.getCurFragment().getView().findViewById(R.id.rightTv).performClick();
        assertTrue(StandIn.await(() -> ownDiaries().size() == 1));
        assertEquals("今天称了体重，心情不错", ownDiaries().get(0).getString("content"));
        assertTrue(StandIn.await(() -> "日记上传成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandIn.await(() -> cachedDiaries().size() == 1));
        // The cached diary takes the server's diary_id as its server id, which links the phone
        // copy to the uploaded row.
        assertEquals(ownDiaries().get(0).getLongValue("diary_id"), cachedDiaries().get(0).getServerId());
    }

    @Test
    public void timeAxisShowsTheDownloadedDiariesByDay() throws Exception {
        MainActivity main = StandIn.logInToMain();
        String today = LocalDate.now().toString();
        diaryOnServer(LocalDate.now().minusDays(3) + " 21:00:00", "三天前");
        diaryOnServer(today + " 08:00:00", "早上");
        diaryOnServer(today + " 12:30:00", "中午");
        DiaryTimeAxisFragment axis = openTimeAxis(main);
        ListView list = (ListView) axis.getView().findViewById(R.id.diaryTimeAxis);
        assertTrue(StandIn.await(() -> list.getAdapter() != null));
        // Three diaries spread over two days give two rows, so the axis groups diaries by day.
        assertEquals(2, list.getAdapter().getCount());
        // The download puts all three diaries into the phone cache.
        assertEquals(3, cachedDiaries().size());
        EditDiaryFragment diary = openFirstDiary(main, list);
        // The first day reached is today, and the first diary hit from its top is the 12:30 entry,
        // not the 08:00 one.
        assertEquals("中午", ((TextView) diary.getView().findViewById(R.id.diaryTv1)).getText().toString());
    }

    @Test
    public void anEditedDiaryGoesToTheServer() throws Exception {
        MainActivity main = StandIn.logInToMain();
        JSONObject stored = diaryOnServer(LocalDate.now() + " 08:00:00", "早上");
        DiaryTimeAxisFragment axis = openTimeAxis(main);
        ListView list = (ListView) axis.getView().findViewById(R.id.diaryTimeAxis);
        assertTrue(StandIn.await(() -> list.getAdapter() != null));
        EditDiaryFragment diary = openFirstDiary(main, list);
        // On an open diary, the title's right image switches it to editing.
        tapTitleRight(main);
        ((EditText) diary.getView().findViewById(R.id.editTvDiary)).setText("早上跑了五公里");
        main.getCurFragment().getView().findViewById(R.id.rightTv).performClick();
        // stored is the object the server holds, so its new content shows that the edit was
        // uploaded.
        assertTrue(StandIn.await(() -> "早上跑了五公里".equals(stored.getString("content"))));
        assertTrue(StandIn.await(() -> "早上跑了五公里".equals(((TextView) diary.getView().findViewById(R.id.diaryTv1)).getText().toString())));
        // Only the first cached diary is checked, the one that was edited, since it is the newest.
        assertTrue(StandIn.await(() -> cachedDiaries().stream().limit(1).anyMatch(kept -> "早上跑了五公里".equals(kept.getContent()))));
    }

    @Test
    public void aDeletedDiaryLeavesServerAndCache() throws Exception {
        MainActivity main = StandIn.logInToMain();
        diaryOnServer(LocalDate.now().minusDays(1) + " 08:00:00", "昨天");
        JSONObject today = diaryOnServer(LocalDate.now() + " 08:00:00", "今天");
        DiaryTimeAxisFragment axis = openTimeAxis(main);
        ListView list = (ListView) axis.getView().findViewById(R.id.diaryTimeAxis);
        assertTrue(StandIn.await(() -> list.getAdapter() != null));
        EditDiaryFragment diary = openFirstDiary(main, list);
        // Here the delete dialog's first button confirms, unlike the last-button dialogs
        // elsewhere.
        diary.getView().findViewById(R.id.savalocationIv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_btn_bar);
        buttons.getChildAt(0).performClick();
        // Only today's diary leaves the server; yesterday's stays, as the count of one confirms.
        assertTrue(StandIn.await(() -> !server.store.diaries.contains(today)));
        assertEquals(1, ownDiaries().size());
        // After the delete, the open diary view moves on to the remaining diary from yesterday.
        assertTrue(StandIn.await(() -> "昨天".equals(((TextView) diary.getView().findViewById(R.id.diaryTv1)).getText().toString())));
        assertTrue(StandIn.await(() -> cachedDiaries().size() == 1));
    }

    @Test
    public void writeRefusesAnEmptyDiaryAndKeepsAnUnsentOneOnThePhone() throws Exception {
        MainActivity main = StandIn.logInToMain();
        openTimeAxis(main);
        assertTrue(StandIn.await(() -> main.getCurFragment().getView().findViewById(R.id.baseProgress).getVisibility() == View.GONE));
        tapTitleRight(main);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof AddDiaryFragment));
        View write = main.getCurFragment().getView();
        View save = write.findViewById(R.id.rightTv);
        // Saving before writing starts gives one refusal; text of spaces only gives another, so
        // blank content counts as empty.
        save.performClick();
        assertEquals("您还没有开始写日记呢", ShadowToast.getTextOfLatestToast());
        write.findViewById(R.id.fingerView).performClick();
        ((EditText) write.findViewById(R.id.writeDiaryEd)).setText("   ");
        save.performClick();
        assertEquals("您的日记还是空白呢", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.writeDiaryEd)).setText("只存在手机上");
        save.performClick();
        assertEquals("日记保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.await(() -> cachedDiaries().size() == 1));
        Diary kept = cachedDiaries().get(0);
        assertEquals("只存在手机上", kept.getContent());
        // Saved without upload: the cached diary is not marked as in the cloud, and the server has
        // no diary for the user.
        assertFalse(kept.inCloud());
        assertTrue(ownDiaries().isEmpty());
        // Saving returns to the time axis, which now lists the one local diary.
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof DiaryTimeAxisFragment));
        ListView list = (ListView) main.getCurFragment().getView().findViewById(R.id.diaryTimeAxis);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void theDownloadMergesWithDiariesAlreadyOnThePhone() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // A local-only diary with no server id, dated yesterday, is written straight into the
        // cache file before the time axis opens.
        Diary local = new Diary();
        local.setUserServerId(CurrentUser.getCurrentUserId());
        local.setContent("手机上的");
        local.setMoodType(1);
        local.setWeatherType(1);
        local.setDate(com.yolanda.cs10.util.DateUtils.parseDay(LocalDate.now().minusDays(1).toString()));
        // The file is overwritten whole with a one-element JSON list in UTF-8, in the format
        // loadDiaries reads back.
        java.nio.file.Files.write(java.nio.file.Paths.get(DiaryHelper.getDiaryFilePath(CurrentUser.getCurrentUserId())),
                com.alibaba.fastjson.JSON.toJSONString(java.util.Collections.singletonList(local)).getBytes("UTF-8"));
        diaryOnServer(LocalDate.now() + " 08:00:00", "云端今天");
        diaryOnServer(LocalDate.now().minusDays(2) + " 08:00:00", "云端前天");
        DiaryTimeAxisFragment axis = openTimeAxis(main);
        ListView list = (ListView) axis.getView().findViewById(R.id.diaryTimeAxis);
        assertTrue(StandIn.await(() -> list.getAdapter() != null));
        // Three diaries on three different days give three rows.
        assertEquals(3, list.getAdapter().getCount());
        List<Diary> cached = cachedDiaries();
        // Local and downloaded diaries end up in one cache, ordered by date newest first: today,
        // yesterday, two days ago.
        assertEquals(java.util.Arrays.asList("云端今天", "手机上的", "云端前天"),
                java.util.Arrays.asList(cached.get(0).getContent(), cached.get(1).getContent(), cached.get(2).getContent()));
    }

    /** The phone's diary cache, read once the app's background thread has written what it was handed (it rewrites the file whole). */
    private static List<Diary> cachedDiaries() throws InterruptedException {
        // The latch is counted down by a task put onto the app's background thread. Waiting on it,
        // for up to 10 seconds, lets writes handed over earlier finish before the file is read; a
        // timeout fails the assertion.
        CountDownLatch written = new CountDownLatch(1);
        ThreadUtils.runOnBackgroundThread(written::countDown);
        assertTrue(written.await(10, TimeUnit.SECONDS));
        return DiaryHelper.loadDiaries(CurrentUser.getCurrentUserId());
    }
}
