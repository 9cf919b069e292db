/*
 * Builds the design grid views from Gson-parsed design maps and checks their paging, titles and
 * taps. design(n) makes a map of n numbered items; GridView splits items into ViewPager pages of
 * five columns times its row count. GridViewGroup shows the design's title and opens a tapped
 * item's link as the app routes links.
 */
package com.by.yuquan.app.component;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.NoSrollGridView;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The design grids, built from design maps as the my page builds them. */
@RunWith(RobolectricTestRunner.class)
public class DesignGridTest {

    /** A design map with n items; item i links to /page{i} and is named 工具{i}. */
    private static LinkedTreeMap design(int n) {
        // Item keys are the strings '0' to 'n-1', each a keyed object; for n = 2 the items are '0'
        // named 工具0 linking to /page0 and '1' named 工具1 linking to /page1.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < n; i++) {
            items.append(i == 0 ? "" : ",").append("'").append(i).append("':{text:'工具").append(i)
                    .append("',img:'',link:{url:'/page").append(i).append("',label:'工具").append(i).append("',type:'1'}}");
        }
        // The title value carries its own double quotes; the group test expects the shown title
        // without them.
        return new Gson().fromJson("{title:'\"我的工具\"',bgColor:'#ffffff',items:{" + items + "}}", LinkedTreeMap.class);
    }

    @Test
    public void gridViewPagesFiveARowAndReportsTheTappedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        // A one-slot array lets the lambda record the position it is handed.
        int[] tapped = {-1};
        grid.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);
        grid.updateView(design(7));
        // With the default one row a page holds 5 items, so 7 items make 2 pages; with two rows a
        // page holds 10, so all 7 fit on one.
        GridView tall = new GridView(activity);
        tall.setRows(2);
        tall.updateView(design(7));
        // Only grid is attached to the window; idling the looper lets its pager lay out the pages
        // read below.
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = grid.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, ((ViewPager) tall.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Page 0 holds items 0 to 4; page 1 holds items 5 and 6, so its child 1 is item 6 and the
        // tap must report overall position 6, not the page-local 1.
        android.widget.GridView first = (android.widget.GridView) pager.getChildAt(0);
        assertEquals(5, first.getNumColumns());
        assertEquals(5, first.getAdapter().getCount());
        android.widget.GridView second = (android.widget.GridView) pager.getChildAt(1);
        assertEquals(2, second.getAdapter().getCount());
        assertEquals("工具6", ((TextView) second.getChildAt(1).findViewById(R.id.grid_item_name)).getText().toString());
        second.getChildAt(1).performClick();
        assertEquals(6, tapped[0]);
    }

    /**
     * Page count of the grid's pager adapter.
     */
    private static int pages(GridView grid) {
        return ((ViewPager) grid.findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    @Test
    public void gridViewUpdatedAgainPagesOnlyTheNewItemsAndTakesTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        grid.updateView(design(3));
        // The second update replaces the 3 items: 10 items at 5 per page is 2 pages, where
        // appending (13 items) would give 3.
        grid.updateView(design(10));
        assertEquals(2, pages(grid));

        StringBuilder imgs = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            imgs.append(i == 0 ? "" : ",").append("{name:'工具").append(i).append("'}");
        }
        // Model path: rows 2 means 10 per page, so 12 imgs make 2 pages; feeding the same model
        // twice must still give 2, not the 3 that 24 items would.
        GridViewModel model = new Gson().fromJson("{rows:2,imgs:[" + imgs + "]}", GridViewModel.class);
        GridView byHand = new GridView(activity);
        byHand.updateView(model);
        byHand.updateView(model);
        assertEquals(2, pages(byHand));

        int[] taps = {0};
        // The GridView itself still delivers a plain click to its listener, exactly once.
        grid.setOnClickListener(v -> taps[0]++);
        grid.performClick();
        assertEquals(1, taps[0]);
    }

    @Test
    public void gridViewGroupShowsItsTitleAndOpensTheTappedLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridViewGroup group = new GridViewGroup(activity);
        LinkedTreeMap design = design(3);
        ((LinkedTreeMap) ((LinkedTreeMap) ((LinkedTreeMap) design.get("items")).get("1")).get("link")).put("url", "/setting");
        group.updateView(design);
        activity.setContentView(group);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("我的工具", ((TextView) group.findViewById(R.id.title)).getText().toString());
        NoSrollGridView items = group.findViewById(R.id.myselft_tools_gridview);
        assertEquals(3, items.getChildCount());
        // Clicking position 1 opens item 1's link; the started intent is read from the activity's
        // shadow.
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertEquals(SettingMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
