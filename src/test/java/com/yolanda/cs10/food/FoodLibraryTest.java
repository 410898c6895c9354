/*
 * Exercises the food library's category pages, search, collecting and nutrition details, then the
 * quick-add list of one's own foods and sports and sending those for review, using FoodDayTest's
 * static helpers for navigation and server reads. openLibrary, openCategory and openRice build on
 * each other, each starting from a fresh login and ending one screen deeper; quickAdd likewise
 * ends on the quick-add list after writing one item. Server state sits in the StubServer shared
 * with FoodDayTest, and the paging test removes the foods it adds in a finally block. Lists that
 * carry a load-more footer are counted through their wrapped adapter.
 */
package com.yolanda.cs10.food;

import static com.yolanda.cs10.food.FoodDayTest.confirmDialog;
import static com.yolanda.cs10.food.FoodDayTest.entries;
import static com.yolanda.cs10.food.FoodDayTest.find;
import static com.yolanda.cs10.food.FoodDayTest.openDay;
import static com.yolanda.cs10.food.FoodDayTest.owner;
import static com.yolanda.cs10.food.FoodDayTest.tap;
import static com.yolanda.cs10.food.FoodDayTest.tapRow;
import static com.yolanda.cs10.food.FoodDayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.StandIn;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.service.food.fragment.AddOrDelFoodFragment;
import com.yolanda.cs10.service.food.fragment.FoodFirstFragment;
import com.yolanda.cs10.service.food.fragment.LevelOneFoodFragment;
import com.yolanda.cs10.service.food.fragment.QuickAddFragment;
import com.yolanda.cs10.service.food.fragment.RawMaterialsFragment;
import com.yolanda.cs10.service.food.fragment.SearchFragment;
import com.yolanda.cs10.service.food.fragment.SecondaryFoodFragment;
import com.yolanda.cs10.service.food.fragment.UploadFoodFragment;
import com.yolanda.cs10.service.food.view.CategoryDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The food library (categories, pages, search, collections, details) and the quick-add list of one's own foods. */
@RunWith(RobolectricTestRunner.class)
public class FoodLibraryTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Sets FoodDayTest.server too, because the borrowed helpers read the store through that
        // field and FoodDayTest's own BeforeClass method does not run for this class.
        server = FoodDayTest.server = StandIn.server();
    }

    @Before
    public void freshPreferences() throws Exception {
        StandIn.freshPreferences();
    }

    @After
    public void settle() throws Exception {
        StandIn.settle();
    }

    /** Breakfast's food library, as the day's "查找食物库" opens it. */
    static MainActivity openLibrary() throws Exception {
        // Each open starts from a new login and the day screen; breakfast is row 1.
        MainActivity main = StandIn.logInToMain();
        openDay(main);
        tapRow(main, R.id.categoryList, 1);
        tap(main, R.id.quickAddBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof LevelOneFoodFragment));
        return main;
    }

    static MainActivity openCategory(int row) throws Exception {
        MainActivity main = openLibrary();
        // The row is the category's position, which is its category_id minus one in these tests
        // (row 6 for 7, row 7 for 8).
        tapRow(main, R.id.food_levelLv, row);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SecondaryFoodFragment));
        return main;
    }

    static MainActivity openRice() throws Exception {
        MainActivity main = openCategory(0);
        // Rice is row 0 of category row 0.
        tapRow(main, R.id.secondLv, 0);
        assertTrue(main.getCurFragment() instanceof AddOrDelFoodFragment);
        return main;
    }

    /** The rows of a list with a "load more" footer. */
    static int rows(MainActivity main, int listId) {
        ListAdapter adapter = ((ListView) find(main, listId)).getAdapter();
        // The cast holds only when the list has a header or footer, here the load-more footer;
        // counting the wrapped adapter leaves that footer out.
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** A category of 28 foods comes in pages of 20; loading more after the last page says there is no more. */
    @Test
    public void categoryPagesLoadMoreUntilTheEnd() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        // 25 extra foods in category 8 bring it to 28, so 3 were there already: a full page of 20,
        // then 8 more.
        for (int i = 0; i < 25; i++) {
            JSONObject food = new JSONObject();
            food.put("food_id", 90000 + i);
            food.put("food_type", 0);
            food.put("category_id", 8);
            food.put("name", "零食" + i);
            food.put("remote_image", "");
            food.put("per_calorie", 400);
            food.put("per_intake", 100);
            added.add(food);
        }
        server.store.userFoods.addAll(added);
        try {
            // Row 7 is category_id 8.
            MainActivity main = openCategory(7);
            assertEquals(20, rows(main, R.id.secondLv));
            SecondaryFoodFragment page = (SecondaryFoodFragment) main.getCurFragment();
            // onLoadMore is called directly, as the footer would call it.
            page.onLoadMore();
            // Awaits any change from 20 before checking the exact 28.
            assertTrue(StandIn.await(() -> rows(main, R.id.secondLv) != 20));
            assertEquals(28, rows(main, R.id.secondLv));
            page.onLoadMore();
            // A further load after the last page only shows the toast and leaves the 28 rows.
            assertTrue(StandIn.await(() -> "已无更多数据了!".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(28, rows(main, R.id.secondLv));
        } finally {
            // The store outlives this test, so the foods are removed even when an assertion fails.
            server.store.userFoods.removeAll(added);
        }
    }

    @Test
    public void searchListsTheMatchingFoods() throws Exception {
        searchListsTheFourChickenFoods(openLibrary());
    }

    /** A search started from a category page lists the matches from the first page on. */
    @Test
    public void searchFromACategoryListsTheFirstMatches() throws Exception {
        // Same search helper, started from a category page instead of the library.
        searchListsTheFourChickenFoods(openCategory(0));
    }

    /** Searches "鸡" from the page shown; the search page lists its four matches. */
    private static void searchListsTheFourChickenFoods(MainActivity main) throws Exception {
        ((EditText) find(main, R.id.searchEd)).setText("鸡");
        // The search field and button are found on whichever of the two pages shows now.
        tap(main, R.id.searchBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof SearchFragment));
        // rows needs the search list to carry the load-more footer.
        assertEquals(4, rows(main, R.id.foodSearthLv));
    }

    /** A dish's material weighed in a decimal is refused with a message, not taken. */
    @Test
    public void aDecimalMaterialWeightIsRefusedWithAMessage() throws Exception {
        // Quick-adds an own breakfast 米饭 of 180, so the quick-add list has one row to send for
        // review.
        MainActivity main = quickAdd(1, "米饭", 180);
        // Row 0's status text opens the upload screen.
        tapInRow(main, R.id.foodLv, 0, R.id.upLoadStatusTv);
        assertTrue(main.getCurFragment() instanceof UploadFoodFragment);
        tap(main, R.id.dishTv);
        tap(main, R.id.rawMaterialsLy);
        assertTrue(main.getCurFragment() instanceof RawMaterialsFragment);
        ((EditText) find(main, R.id.rawMaterialNameEt)).setText("米");
        ((EditText) find(main, R.id.rawWeightEt)).setText("1.5");
        tap(main, R.id.rawBtn);
        // A weight with a decimal point is refused with this toast.
        assertEquals("重量格式不正确", ShadowToast.getTextOfLatestToast());
    }

    /** The star of a food collects it on the server, a second tap lets it go. */
    @Test
    public void collectsThenUncollectsAFood() throws Exception {
        MainActivity main = openRice();
        // food_grade is the star; the first tap adds one collect record for this account.
        tap(main, R.id.food_grade);
        assertTrue(StandIn.await(() -> "食物收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, collects());
        tap(main, R.id.food_grade);
        assertTrue(StandIn.await(() -> "该食物已从您的收藏中移除".equals(ShadowToast.getTextOfLatestToast())));
        // The second tap removes it, leaving none.
        assertEquals(0, collects());
    }

    /** The texts a view shows, joined. */
    static String texts(View view) {
        // A TextView, including subclasses such as EditText or Button, gives its text plus a space
        // so joined texts stay apart.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        // Any other view gives nothing; a ViewGroup's children are walked depth first in order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static int collects() {
        int n = 0;
        for (JSONObject c : server.store.foodCollects) {
            // 101 is the food_id FoodDayTest gives 米饭, the food openRice opens; only this
            // account's collects count.
            if (c.getLongValue("owner") == owner() && c.getLongValue("id") == 101) n++;
        }
        return n;
    }

    @Test
    public void nutritionDetailsShowOnRequest() throws Exception {
        MainActivity main = openRice();
        // Details start hidden.
        assertEquals(View.GONE, find(main, R.id.detailView).getVisibility());
        tap(main, R.id.stateF);
        assertEquals(View.VISIBLE, find(main, R.id.detailView).getVisibility());
        // Once shown, the toggle's label changes to the hide text.
        assertEquals("隐藏详情", text(main, R.id.stateTv));
        ListView details = (ListView) find(main, R.id.detailsLv);
        // Rows are built from the adapter; row 0 mentions protein and row 3 dietary fibre.
        assertTrue(texts(details.getAdapter().getView(0, null, details)).contains("蛋白质"));
        assertTrue(texts(details.getAdapter().getView(3, null, details)).contains("膳食纤维"));
    }

    /** The meal's last row opens quick add: a food of one's own is written (and comes ticked), then added to the meal. */
    @Test
    public void quickAddsAFoodOfOnesOwnToTheMeal() throws Exception {
        MainActivity main = StandIn.logInToMain();
        FoodFirstFragment day = openDay(main);
        tapRow(main, R.id.categoryList, 1);
        // With breakfast empty, its last row is row 0, the quick-add row.
        tapRow(main, R.id.detailList, 0);
        assertTrue(main.getCurFragment() instanceof QuickAddFragment);
        tap(main, R.id.addRecordIv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameEd)).setText("妈妈做的包子");
        ((EditText) dialog.findViewById(R.id.caloryEd)).setText("250");
        confirmDialog();
        // The own food lands in this account's history on the server.
        assertTrue(StandIn.await(() -> history("妈妈做的包子") != null));
        assertEquals(250, history("妈妈做的包子").getIntValue("calorie"));
        ListView list = (ListView) find(main, R.id.foodLv);
        assertTrue(StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        // The new food comes ticked in the list.
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb)).isChecked());
        // addBtn adds the ticked food to breakfast and returns to the day.
        tap(main, R.id.addBtn);
        assertTrue(StandIn.await(() -> entries().size() == 1));
        assertEquals("妈妈做的包子", entries().getJSONObject(0).getString("name"));
        assertEquals("breakfast", entries().getJSONObject(0).getString("code"));
        assertTrue(StandIn.await(() -> main.getCurFragment() == day));
        assertEquals("250", text(main, R.id.intakeTv));
    }

    /** Quick add writes one's own food or sport into the list of the day's row (1 breakfast, 8 aerobic); answers the main activity on QuickAddFragment. */
    static MainActivity quickAdd(int row, String name, int calories) throws Exception {
        MainActivity main = StandIn.logInToMain();
        openDay(main);
        // Row 1 is breakfast and row 8 aerobic sport.
        tapRow(main, R.id.categoryList, row);
        tapRow(main, R.id.detailList, 0);
        tap(main, R.id.addRecordIv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameEd)).setText(name);
        ((EditText) dialog.findViewById(R.id.caloryEd)).setText(String.valueOf(calories));
        confirmDialog();
        // Waits for both the history record and the list's adapter, so callers can tap row 0 at
        // once.
        assertTrue(StandIn.await(() -> history(name) != null && ((ListView) find(main, R.id.foodLv)).getAdapter() != null));
        return main;
    }

    static void tapInRow(MainActivity main, int listId, int row, int id) {
        ListView list = (ListView) find(main, listId);
        // The row view is built anew from the adapter rather than taken from the list's children,
        // and its child is clicked.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView listIn(View view) {
        // Depth-first search that returns the first ListView met in child order, or null when
        // there is none.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** One's own food sent for review under a name the library has: the server refuses it, and its status shows why. */
    @Test
    public void uploadsAFoodOfOnesOwnAndShowsTheRefusal() throws Exception {
        // An own 米饭 shares its name with a library food, which the server refuses.
        MainActivity main = quickAdd(1, "米饭", 180);
        tapInRow(main, R.id.foodLv, 0, R.id.upLoadStatusTv);
        assertTrue(main.getCurFragment() instanceof UploadFoodFragment);
        tap(main, R.id.rawMaterialsTv);
        tap(main, R.id.foodCategoryLy);
        assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof CategoryDialog));
        // The dialog's list is found in its window; position 0 is 谷薯类, stored as food_category_id
        // 1.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        assertEquals("谷薯类", text(main, R.id.foodSortTv));
        ((EditText) find(main, R.id.fullCaloriesEt)).setText("120");
        ((EditText) find(main, R.id.describeFoodEt)).setText("家里的米饭");
        tap(main, R.id.uploadBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof QuickAddFragment));
        // check_status 2 marks the refusal, whose reason shows when the status is tapped again.
        assertEquals(2, history("米饭").getIntValue("check_status"));
        assertEquals(1, history("米饭").getJSONObject("upload").getIntValue("food_category_id"));
        assertEquals(120, history("米饭").getJSONObject("upload").getIntValue("per_calorie"));
        tapInRow(main, R.id.foodLv, 0, R.id.upLoadStatusTv);
        assertTrue(StandIn.await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("审核失败了:食物库中已有同名食物")));
    }

    /** A sport of one's own sent for review offers the server's exercise categories, and is filed under the one picked. */
    @Test
    public void uploadsASportUnderTheCategoryPicked() throws Exception {
        MainActivity main = quickAdd(8, "骑行", 300);
        tapInRow(main, R.id.foodLv, 0, R.id.upLoadStatusTv);
        tap(main, R.id.sportCategoryLy);
        ListView categories = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The server's seed lists the exercise categories; each must appear at position
        // category_id - 1 in the dialog's list.
        JSONArray known = server.store.seed.getJSONObject("foods_and_sports").getJSONArray("exercise_category");
        assertEquals(known.size(), categories.getCount());
        for (int i = 0; i < known.size(); i++) {
            assertEquals(known.getJSONObject(i).getString("name"), categories.getItemAtPosition(known.getJSONObject(i).getIntValue("category_id") - 1));
        }
        // Position 3 is picked and its name read back from the screen, so the check does not
        // depend on which category that is.
        categories.performItemClick(null, 3, 0);
        String picked = text(main, R.id.SportSortTv);
        ((EditText) find(main, R.id.fullCaloriesEt)).setText("360");
        ((EditText) find(main, R.id.describeSportEt)).setText("骑车上班");
        tap(main, R.id.uploadBtn);
        assertTrue(StandIn.await(() -> main.getCurFragment() instanceof QuickAddFragment));
        // The upload records the category by the picked name.
        assertEquals(picked, history("骑行").getJSONObject("upload").getString("category_name"));
    }

    static JSONObject history(String name) {
        for (JSONObject own : server.store.foodHistory) {
            // Gives the first history record of this account with that name, or null.
            if (own.getLongValue("owner") == owner() && name.equals(own.getString("name"))) return own;
        }
        return null;
    }
}
