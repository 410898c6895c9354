/*
 * Drives the app's daily food and sport record the way a user taps it, then checks both the
 * screens and the records held by a StubServer. Each test logs in through StandIn, opens the day
 * from the arc menu, and walks meal or sport rows into library, amount and edit screens. The
 * static helpers idle the main looper after each tap, so posted work has run before the next
 * assertion. Server state lives in one static StubServer: tests seed days with serverDay before
 * opening the day, and read back the account's entries by matching the logged-in session's owner
 * id. The helpers are static so FoodLibraryTest can reuse them, which is why that class sets
 * FoodDayTest.server too.
 */
package com.yolanda.cs10.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.view.NumberPicker;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.measure.view.ArcMenu;
import com.yolanda.cs10.service.food.fragment.AddOrDelFoodFragment;
import com.yolanda.cs10.service.food.fragment.AddOrDelSportFragment;
import com.yolanda.cs10.service.food.fragment.FoodCalendarFragment;
import com.yolanda.cs10.service.food.fragment.FoodFirstFragment;
import com.yolanda.cs10.service.food.fragment.LevelOneFoodFragment;
import com.yolanda.cs10.service.food.fragment.LevelOneSportFragment;
import com.yolanda.cs10.service.food.fragment.SecondaryFoodFragment;
import com.yolanda.cs10.service.food.view.FoodUnitView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The day's food and sport record, reached from the measure screen's arc menu: adding, editing, deleting, other days. */
@RunWith(RobolectricTestRunner.class)
public class FoodDayTest {
    /**
     * Read by every static helper below, including when FoodLibraryTest calls them after assigning
     * this field itself.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Obtained once per class, so the store keeps its contents across the tests in it.
        server = StandIn.server();
    }

    @Before
    public void freshPreferences() throws Exception {
        StandIn.freshPreferences();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /** Opens the day's record as a user does: the measure tab's arc menu, item 2 (today's food). */
    static FoodFirstFragment openDay(MainActivity main) throws Exception {
        ((ArcMenu) main.findViewById(R.id.arcMenu)).mArcLayout.getChildAt(2).performClick();
        // Child 2 of the arc layout is the item that opens the day; the condition is passed to
        // StandIn.await before the cast below relies on it.
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof FoodFirstFragment));
        return (FoodFirstFragment) main.getCurFragment();
    }

    static View find(MainActivity main, int id) {
        // Looks only inside the current fragment's view, so ids resolve against whatever screen
        // shows now; findViewById gives null when that screen lacks the id.
        return main.getCurFragment().getView().findViewById(id);
    }

    static String text(MainActivity main, int id) {
        // Casts, so the id must belong to a TextView or one of its subclasses on the current
        // screen.
        return ((TextView) find(main, id)).getText().toString();
    }

    /** Taps a row of the list of the given id on the current screen. */
    static void tapRow(MainActivity main, int listId, int position) {
        ((ListView) find(main, listId)).performItemClick(null, position, 0);
        // Click handlers may post work to the main looper; idling runs it so the next assertion
        // sees the new screen or data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(MainActivity main, int id) {
        find(main, id).performClick();
        // Idles for the same reason as tapRow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(MainActivity main) {
        main.onBackPressed();
        // Idles so the fragment popped by back is showing before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapTitleRight(MainActivity main) {
        ((BaseFragment) main.getCurFragment()).getTitleBar().findViewById(R.id.rightTv).performClick();
        // In these tests the title bar's right-hand text saves on the amount screens and opens the
        // calendar on the day screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a view up by the given pixels, slowly, and lets go there: as a finger turns a wheel on by one row. */
    static void dragUp(View view, int pixels) {
        // One time base, so every event of the gesture shares one down time and the moves advance
        // 20 ms each.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 200, 0));
        for (int i = 1; i <= 20; i++) {
            // For i from 1 to 10 the finger rises pixels/10 per step (pixels 100 gives y 190, 180
            // … 100); for i from 11 to 20 Math.min holds it at 200 - pixels, so the last moves
            // before lifting do not travel.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20, 200 - pixels * Math.min(i, 10) / 10, 0));
        }
        // The up event lands where the moves stopped, 420 ms after the down, one interval past the
        // last move at 400 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 20, 200 - pixels, 0));
        // Advances the looper clock a full second so the wheel's posted settling work has time to
        // run before its highlight is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** What a wheel draws in the theme colour: its highlighted row. */
    static String highlighted(FoodUnitView wheel) {
        StringBuilder shown = new StringBuilder();
        // The wheel must already be laid out, since Bitmap.createBitmap rejects a zero width or
        // height; the bitmap only backs the canvas, and the override records text instead of
        // drawing it.
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Only text painted in exactly the theme colour is kept; if several pieces match,
                // they are joined in drawing order.
                if (paint.getColor() == BaseApp.getThemeColor()) shown.append(text);
            }
        });
        return shown.toString();
    }

    /** Taps the last (confirming) button of the dialog shown last. */
    static void confirmDialog() {
        // Relies on the dialog to confirm being the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.dialog_btn_bar);
        // The last child of the bar is taken as the confirming button, whatever the number of
        // buttons.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logged-in account's id on the server. */
    static long owner() {
        // Maps the current session key to the account id in the server's session table; entries,
        // serverDay and the collect and history lookups compare records against it.
        return server.store.sessions.get(AppPreferences.getSessionKey());
    }

    /** The account's entries on the server, of all days. */
    static JSONArray entries() {
        JSONArray all = new JSONArray();
        // Days of other accounts are skipped; entries keep store order day by day, so index 0 is
        // the first entry of this account's earliest-added day.
        for (JSONObject day : server.store.foodDays) {
            if (day.getLongValue("owner") == owner()) all.addAll(day.getJSONArray("entries"));
        }
        // Empty when the account has no day on the server.
        return all;
    }

    /** A day of the logged-in account on the server, with entries [meal code, name, calories, food_id or 0]. */
    static void serverDay(LocalDate date, Object[]... entries) {
        JSONObject day = new JSONObject();
        day.put("food_sport_record_id", server.store.newId());
        day.put("owner", owner());
        // LocalDate.toString gives the ISO form yyyy-MM-dd.
        day.put("current_date", date.toString());
        JSONArray list = new JSONArray();
        for (Object[] e : entries) {
            JSONObject entry = new JSONObject();
            entry.put("data_id", server.store.newId());
            entry.put("code", e[0]);
            entry.put("name", e[1]);
            entry.put("calorie", e[2]);
            // The cast requires the fourth element to be an Integer. A library food carries
            // food_id, food_type 0 and an intake of 100, so its calorie is for 100 (116 becomes
            // 232 at 200 in editsThenDeletesARecord); with 0 the entry has only a name and
            // calories, and the day then opens it in the quick edit dialog.
            if ((Integer) e[3] != 0) {
                entry.put("food_id", e[3]);
                entry.put("food_type", 0);
                entry.put("intake_value", 100);
            }
            list.add(entry);
        }
        day.put("entries", list);
        // Added straight to the store, so the app sees it only when it next fetches the day; tests
        // therefore seed before openDay.
        server.store.foodDays.add(day);
    }

    @Test
    public void todaysRecordShowsBasicCalorie() throws Exception {
        MainActivity main = StandIn.logInToMain();
        openDay(main);
        // The exact basic calorie is not pinned; only a lower bound of 1000 is checked.
        int base = Integer.parseInt(text(main, R.id.baseTv));
        assertTrue("basic calorie " + base, base > 1000);
        // A new day has neither intake nor consumption.
        assertEquals("0", text(main, R.id.intakeTv));
        assertEquals("0", text(main, R.id.consumeTv));
        assertEquals("今天", text(main, R.id.dateTitle));
    }

    /** Breakfast, the food library, a category, a food, two bowls of it on the unit wheel, saved: the server and the day count it. */
    @Test
    public void addsAFoodWithItsAmountToBreakfast() throws Exception {
        MainActivity main = StandIn.logInToMain();
        FoodFirstFragment day = openDay(main);
        // Row 1 of the day's category list is breakfast, as the saved entry's code confirms below.
        tapRow(main, R.id.categoryList, 1);
        // The label shows that this button leads to the food library.
        assertEquals("查找食物库", text(main, R.id.quickAddBtn));
        tap(main, R.id.quickAddBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof LevelOneFoodFragment));
        tapRow(main, R.id.food_levelLv, 0);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SecondaryFoodFragment));
        // Row 0 of the first category's page is 米饭, checked by the saved name below.
        tapRow(main, R.id.secondLv, 0);
        assertTrue(main.getCurFragment() instanceof AddOrDelFoodFragment);
        // The second tab of the amount screen holds the unit wheel and the number picker.
        tap(main, R.id.two_fragment);
        FoodUnitView wheel = (FoodUnitView) find(main, R.id.unitTwo);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        // Before any drag the wheel highlights 克.
        assertEquals("克", highlighted(wheel));
        assertEquals(1000, ((NumberPicker) find(main, R.id.food)).getMaxValue());
        // Dragging by half the wheel's height moves the highlight on to 碗.
        dragUp(wheel, wheel.getHeight() / 2);
        assertEquals("碗", highlighted(wheel));
        ((NumberPicker) find(main, R.id.food)).setCurValue(2);
        // Confirms the picked amount, 2 of the chosen unit, before the title bar saves it.
        tap(main, R.id.getFood);
        tapTitleRight(main);
        assertTrue(StandIn.await(() -> "添加食物成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject entry = entries().getJSONObject(0);
        assertEquals("米饭", entry.getString("name"));
        assertEquals("breakfast", entry.getString("code"));
        // Two bowls are stored as 300, so a bowl counts as 150; 300 at 116 per 100 gives the 348
        // calories, the same rate the other tests seed for food 101.
        assertEquals(300, entry.getIntValue("intake_value"));
        assertEquals(348, entry.getIntValue("calorie"));
        // demo keeps the amount as picked, count followed by unit.
        assertEquals("2碗", entry.getString("demo"));
        // Saving from the library returns to the category page, so two backs are needed to reach
        // the day.
        assertTrue(main.getCurFragment() instanceof SecondaryFoodFragment);
        back(main);
        assertTrue(main.getCurFragment() instanceof LevelOneFoodFragment);
        back(main);
        // The very same day fragment comes back, and its intake now includes the new entry.
        assertSame(day, main.getCurFragment());
        assertEquals("348", text(main, R.id.intakeTv));
    }

    /** Aerobic sport, the sport library, a walk of 30 minutes: its calories follow the weight measured. */
    @Test
    public void addsASportWithItsDuration() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // A measurement of 60 kg dated today 07:00 is put in the store before the day opens, so
        // the sport's calories are worked from that weight.
        JSONObject weighed = new JSONObject();
        weighed.put("user_id", owner());
        weighed.put("weight", 60.0);
        weighed.put("local_updated_at", LocalDate.now() + " 07:00:00");
        server.store.measurements.put(server.store.newId(), weighed);
        FoodFirstFragment day = openDay(main);
        // Row 8 of the day's category list is aerobic sport.
        tapRow(main, R.id.categoryList, 8);
        assertEquals("查找运动库", text(main, R.id.quickAddBtn));
        tap(main, R.id.quickAddBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof LevelOneSportFragment));
        tapRow(main, R.id.sport_levelLv, 0);
        // The sport library's second level is a SecondaryFoodFragment too.
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SecondaryFoodFragment));
        tapRow(main, R.id.secondLv, 0);
        assertTrue(main.getCurFragment() instanceof AddOrDelSportFragment);
        tap(main, R.id.two_fragment);
        ((NumberPicker) find(main, R.id.sportHour)).setCurValue(0);
        ((NumberPicker) find(main, R.id.sportMin)).setCurValue(30);
        // Zero hours and 30 minutes are stored as 30 in intake_value.
        tap(main, R.id.sportBtn);
        tapTitleRight(main);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SecondaryFoodFragment));
        JSONObject entry = entries().getJSONObject(0);
        assertEquals("散步", entry.getString("name"));
        assertEquals("aerobic", entry.getString("code"));
        assertEquals(30, entry.getIntValue("intake_value"));
        // 90 kcal for half an hour at 60 kg works out to 3 kcal per kg per hour.
        assertEquals(90, entry.getIntValue("calorie"));
        while (main.getCurFragment() != day) back(main);
        // The sport's calories show as the day's consumption.
        assertEquals("90", text(main, R.id.consumeTv));
    }

    /** A food of the day opened from its meal: a new amount updates it, delete (confirmed) removes it. */
    @Test
    public void editsThenDeletesARecord() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // Two lunch entries: a library rice (food 101, 116 at 100) and one's own 苹果派 at 300, so
        // intake starts at 416.
        serverDay(LocalDate.now(), new Object[] {"lunch", "米饭", 116, 101}, new Object[] {"lunch", "苹果派", 300, 0});
        FoodFirstFragment day = openDay(main);
        assertEquals("416", text(main, R.id.intakeTv));
        // Row 3 is lunch; detail row 0 is the first seeded entry, the rice, which opens on the
        // amount screen because it has a food_id.
        tapRow(main, R.id.categoryList, 3);
        tapRow(main, R.id.detailList, 0);
        assertTrue(main.getCurFragment() instanceof AddOrDelFoodFragment);
        tap(main, R.id.two_fragment);
        ((NumberPicker) find(main, R.id.food)).setCurValue(200);
        // 200 at 116 per 100 gives 232, and the day's intake becomes 232 + 300 = 532.
        tap(main, R.id.getFood);
        tapTitleRight(main);
        // Saving an edit goes straight back to the day, unlike adding from the library.
        assertTrue(StandIn.await(() -> main.getCurFragment() == day));
        assertEquals(232, entries().getJSONObject(0).getIntValue("calorie"));
        assertEquals(200, entries().getJSONObject(0).getIntValue("intake_value"));
        assertEquals("532", text(main, R.id.intakeTv));

        tapRow(main, R.id.detailList, 0);
        // Delete asks for confirmation, which confirmDialog gives through the dialog's last
        // button.
        tap(main, R.id.deleteBtn);
        confirmDialog();
        assertTrue(StandIn.await(() -> main.getCurFragment() == day));
        // Only 苹果派 remains, and intake falls to its 300.
        assertEquals(1, entries().size());
        assertEquals("苹果派", entries().getJSONObject(0).getString("name"));
        assertEquals("300", text(main, R.id.intakeTv));
    }

    /** A sport of one's own in the day is changed in its dialog, then deleted with the dialog's delete icon. */
    @Test
    public void editsThenDeletesAQuickRecordInItsDialog() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // An own record, with 0 as its fourth element, opens in an edit dialog rather than a
        // screen.
        serverDay(LocalDate.now(), new Object[] {"aerobic", "跳舞", 200, 0});
        FoodFirstFragment day = openDay(main);
        tapRow(main, R.id.categoryList, 8);
        tapRow(main, R.id.detailList, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog comes filled with the record's current name.
        assertEquals("跳舞", ((EditText) dialog.findViewById(R.id.nameEd)).getText().toString());
        ((EditText) dialog.findViewById(R.id.nameEd)).setText("广场舞");
        ((EditText) dialog.findViewById(R.id.caloryEd)).setText("250");
        confirmDialog();
        // The save is awaited on the server side; the meal code stays aerobic while name and
        // calories change.
        assertTrue(StandIn.await(() -> entries().getJSONObject(0).getIntValue("calorie") == 250));
        assertEquals("广场舞", entries().getJSONObject(0).getString("name"));
        assertEquals("aerobic", entries().getJSONObject(0).getString("code"));
        assertTrue(StandIn.await(() -> "250".equals(text(main, R.id.consumeTv))));

        tapRow(main, R.id.detailList, 0);
        // The dialog's title-right icon deletes at once, with no confirmation dialog, and the day
        // keeps showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.titleRightBtn).performClick();
        assertTrue(StandIn.await(() -> entries().isEmpty()));
        assertTrue(StandIn.await(() -> "0".equals(text(main, R.id.consumeTv))));
        assertSame(day, main.getCurFragment());
    }

    /** The quick edit dialog refuses an empty calorie field; a new figure moves the balance and its 10-week projection at once. */
    @Test
    public void quickEditRefusesNoCaloriesAndMovesTheBalance() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // One own lunch record of 500.
        serverDay(LocalDate.now(), new Object[] {"lunch", "面条", 500, 0});
        openDay(main);
        int base = Integer.parseInt(text(main, R.id.baseTv));
        tapRow(main, R.id.categoryList, 3);
        tapRow(main, R.id.detailList, 0);
        // The same EditText is used again after the refusal, which needs the dialog to stay open
        // when the calorie field is empty.
        EditText calories = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.caloryEd);
        calories.setText("");
        confirmDialog();
        assertEquals("摄入的卡路里需大于零", ShadowToast.getTextOfLatestToast());
        // Setting intake to base - 400 leaves a balance of 400; a base of 1500, for example, gives
        // an intake of 1100.
        calories.setText(String.valueOf(base - 400));
        confirmDialog();
        assertTrue(StandIn.await(() -> String.valueOf(base - 400).equals(text(main, R.id.intakeTv))));
        tap(main, R.id.logoutBtn);
        // The text shown in contentTv after tapping logoutBtn begins with the 400 kcal not eaten.
        assertTrue(text(main, R.id.contentTv).startsWith("您少摄入的400千卡"));
    }

    /** A food that left the library between browsing and saving: the server refuses it and the screen says so. */
    @Test
    public void addingAFoodTheServerNoLongerHasIsRefused() throws Exception {
        // A user food in category 7, which is row 6 of the library, added only so that the
        // category page lists it.
        JSONObject gone = new JSONObject();
        gone.put("food_id", 99001);
        gone.put("food_type", 0);
        gone.put("category_id", 7);
        gone.put("name", "松子");
        gone.put("remote_image", "");
        gone.put("per_calorie", 600);
        gone.put("per_intake", 100);
        server.store.userFoods.add(gone);
        MainActivity main = StandIn.logInToMain();
        openDay(main);
        tapRow(main, R.id.categoryList, 1);
        tap(main, R.id.quickAddBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof LevelOneFoodFragment));
        tapRow(main, R.id.food_levelLv, 6);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SecondaryFoodFragment));
        // Removed after the page has fetched its rows, so the screen still lists it while the
        // server no longer has it when saving.
        server.store.userFoods.remove(gone);
        // Row 2 of that page is the added food, as the name check below confirms.
        tapRow(main, R.id.secondLv, 2);
        assertEquals("松子", text(main, R.id.food_Name));
        tapTitleRight(main);
        assertTrue(StandIn.await(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(entries().isEmpty());
        // On the refusal the amount screen stays open.
        assertTrue(main.getCurFragment() instanceof AddOrDelFoodFragment);
    }

    /** The previous day is fetched with its own totals; the next one leads back to today. */
    @Test
    public void walksToThePreviousDayAndBack() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // Yesterday holds a 500 dinner and an 80 anaerobic sport, giving an intake of 500 and a
        // consumption of 80.
        serverDay(LocalDate.now().minusDays(1), new Object[] {"dinner", "面条", 500, 0}, new Object[] {"anaerobic", "俯卧撑", 80, 0});
        openDay(main);
        tap(main, R.id.prevBtn);
        // The previous day is fetched from the server, so its totals are awaited.
        assertTrue(StandIn.await(() -> "500".equals(text(main, R.id.intakeTv))));
        assertEquals("80", text(main, R.id.consumeTv));
        assertEquals("昨天", text(main, R.id.dateTitle));
        tap(main, R.id.nextBtn);
        // Today has no entries, so intake reads 0 again.
        assertTrue(StandIn.await(() -> "0".equals(text(main, R.id.intakeTv))));
        assertEquals("今天", text(main, R.id.dateTitle));
    }

    /** The calendar marks the month's days with a record by their balance; "detail" opens that day. */
    @Test
    public void calendarMarksTheMonthAndOpensADay() throws Exception {
        MainActivity main = StandIn.logInToMain();
        // A single very large lunch, so the day's balance is expected in overflow: the cry icon on
        // the calendar and the overflow text on the day.
        serverDay(LocalDate.now(), new Object[] {"lunch", "火锅", 9000, 0});
        openDay(main);
        // On the day screen the title-right button opens the calendar.
        tapTitleRight(main);
        assertTrue(main.getCurFragment() instanceof FoodCalendarFragment);
        GridView grid = (GridView) find(main, R.id.calendarGridView);
        // The grid has no adapter until the month is loaded.
        assertTrue(StandIn.await(() -> grid.getAdapter() != null));
        LocalDate today = LocalDate.now();
        // Cells start on Sunday: getValue runs from 1 for Monday to 7 for Sunday, so % 7 maps
        // Sunday to 0. A month starting on a Wednesday (3) puts its 10th in cell 3 + 10 - 1 = 12.
        int cellOfToday = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1;
        // The cell is built from the adapter; its child 0 holds the day number and child 1 the
        // mark icon.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(cellOfToday, null, grid);
        assertEquals(String.valueOf(today.getDayOfMonth()), ((TextView) cell.getChildAt(0)).getText().toString());
        ImageView icon = (ImageView) cell.getChildAt(1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // getCreatedFromResId tells which drawable the icon was made from.
        assertEquals(R.drawable.plan_calendar_cry, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // With today holding a record, the detail button is enabled and opens that day.
        assertTrue(find(main, R.id.checkDetailBtn).isEnabled());
        tap(main, R.id.checkDetailBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof FoodFirstFragment));
        assertEquals("9000", text(main, R.id.intakeTv));
        // The remaining-calorie label shows the overflow string.
        assertEquals(main.getString(R.string.food_rest_calory_overflow), text(main, R.id.leftTv));
    }
}
