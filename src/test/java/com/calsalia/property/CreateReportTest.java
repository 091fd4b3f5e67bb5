/*
 * Drives the create-report screen as the host launches it, under Robolectric, and checks three
 * paths through it: a self report that picks a reason, is typed and committed to the test backend;
 * a building with no units in the location picker; and the floor bar of a unit with no rooms. Each
 * test starts the activity from a host intent, finds the self-report page and waits for its
 * default place to load. It then walks on through the screens each tap opens. The private list
 * helper finds, among the picker's pages, the list whose adapter is of a given class.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.createreport.activity.CreateReportActivity;
import com.calsalia.property.business.createreport.fragment.SelfReportFragment;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.crm.activity.CrmSelectReportLocationActivity;
import com.calsalia.property.crm.adapter.CrmBuildingAdapter;
import com.calsalia.property.crm.adapter.CrmCommunityAdapter;
import com.calsalia.property.crm.adapter.CrmUnitAdapter;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A self report from the host: the staff's own public room is the place, a reason is picked, and the report becomes a job. */
public class CreateReportTest extends PropertyJobTest {

    @Test
    public void selfReportBecomesAJob() throws Exception {
        // Path of the commit request whose body the test reads back after the submit tap.
        final String commit = "/qdp-common-app/api/json/wain/reportcommit";
        Intent intent = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_creatreport", "");
        // setup() takes the activity through create, start and resume, so the fragments and their
        // views exist before the loop below looks for them.
        CreateReportActivity screen = Robolectric.buildActivity(CreateReportActivity.class, intent).setup().get();
        View self = null;
        // The loop keeps the view of the last SelfReportFragment the manager holds; every later
        // lookup on this page goes through that view.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelfReportFragment) {
                self = fragment.getView();
            }
        }
        final TextView place = self.findViewById(com.calsalia.property.R.id.crmCreateReport_beReportPName);
        // The place name arrives from a request, so the test polls; contentEquals is used because
        // getText returns a CharSequence that need not be a String.
        PropertyTestEnv.waitFor(() -> "示例小区-物业中心".contentEquals(place.getText()));

        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.ll_reason_container));
        // The reason list screen that the tap opened; it must show its one reason before the row
        // can be tapped.
        GetReason1Activity reasons = next(GetReason1Activity.class);
        final ListView list = reasons.findViewById(com.calsalia.property.R.id.listView);
        PropertyTestEnv.waitFor(() -> list.getAdapter().getCount() == 1);
        HostTestSupport.tapItem(list, 0);
        // Confirming sends the picked reason back, and the self-report page then shows its name,
        // which the next wait checks.
        HostTestSupport.tap(reasons.findViewById(com.calsalia.property.R.id.tv_confirm));
        final TextView reason = self.findViewById(com.calsalia.property.R.id.crmCreateReport_reason);
        PropertyTestEnv.waitFor(() -> "公共维修".contentEquals(reason.getText()));
        closeFinished();

        HostTestSupport.typeInto(self.findViewById(com.calsalia.property.R.id.et_description), "二楼走廊灯不亮");
        // The first bottom button submits the report.
        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.bottomBtns_button1));
        JSONObject sent = sentTo(commit);
        // The report is checked field by field: the public room as the reported place, the
        // reason's id, and the description, which goes out as the path of the first detail entry.
        assertEquals("r-pub1", sent.getJSONObject("reportInfo").getString("beReportRoomId"));
        assertEquals("r-1", sent.getJSONObject("reportInfo").getString("reason1Id"));
        assertEquals("二楼走廊灯不亮", sent.getJSONArray("reportDetail").getJSONObject(0).getString("path"));
        // Beyond the request, the backend store must now hold a job whose content is the
        // description.
        assertNotNull(server.store().find("crmJobs", "content", "二楼走廊灯不亮"));
        // After the commit the create-report screen finishes.
        PropertyTestEnv.waitFor(screen::isFinishing);
    }

    @Test
    public void buildingWithoutUnitsShowsABlankRow() throws Exception {
        Intent intent = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_creatreport", "");
        CreateReportActivity screen = Robolectric.buildActivity(CreateReportActivity.class, intent).setup().get();
        View self = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelfReportFragment) {
                self = fragment.getView();
            }
        }
        final TextView place = self.findViewById(com.calsalia.property.R.id.crmCreateReport_beReportPName);
        PropertyTestEnv.waitFor(() -> "示例小区-物业中心".contentEquals(place.getText()));
        // This tap on the place selector opens the location picker.
        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.crmCreateReport_selectBeReportP));
        CrmSelectReportLocationActivity picker = next(CrmSelectReportLocationActivity.class);
        // the owner rooms' tab, 湖畔小区, its building A座 (no units yet): the unit page shows one blank row
        ViewGroup tabs = (ViewGroup) ((ViewGroup) picker.findViewById(com.calsalia.property.R.id.tab_indicator)).getChildAt(0);
        // Second child of the indicator's first child, which the comment above takes as the owner
        // rooms' tab.
        HostTestSupport.tap(tabs.getChildAt(1));
        // The owner-room fragment is found by its tag; its pager holds one list per level.
        View owners = picker.getSupportFragmentManager().findFragmentByTag("owner_room").getView();
        final ViewPager pages = owners.findViewById(com.calsalia.property.R.id.cvp_pager);
        // Rows load asynchronously, so each tap is preceded by a wait for its row to appear.
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(list(pages, CrmCommunityAdapter.class), "湖畔小区") != null);
        HostTestSupport.tapRow(list(pages, CrmCommunityAdapter.class), "湖畔小区");
        // Page index 1 is the building list; the wait also needs the A座 row, so a page switch
        // alone does not pass.
        PropertyTestEnv.waitFor(() -> pages.getCurrentItem() == 1 && HostTestSupport.row(list(pages, CrmBuildingAdapter.class), "A座") != null);
        HostTestSupport.tapRow(list(pages, CrmBuildingAdapter.class), "A座");
        // Page 2 is the unit list, and its single row is the blank row for a building with no
        // units.
        PropertyTestEnv.waitFor(() -> pages.getCurrentItem() == 2 && list(pages, CrmUnitAdapter.class).getAdapter().getItemCount() == 1);
        // tapping the blank row leaves the picker on the unit page
        HostTestSupport.tapItem(list(pages, CrmUnitAdapter.class), 0);
        // Still on page 2 with the picker not finishing shows the blank row selected nothing.
        assertEquals(2, pages.getCurrentItem());
        assertFalse(picker.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void floorBarOfAUnitWithoutRoomsSelectsNothing() throws Exception {
        Intent intent = PropertyTestEnv.openFromHost("13800000001", "com.calsalia.property.plugin.action_creatreport", "");
        CreateReportActivity screen = Robolectric.buildActivity(CreateReportActivity.class, intent).setup().get();
        // Here the first attached fragment's view is taken as the self-report page.
        View self = screen.getSupportFragmentManager().getFragments().get(0).getView();
        final TextView place = self.findViewById(com.calsalia.property.R.id.crmCreateReport_beReportPName);
        PropertyTestEnv.waitFor(() -> "示例小区-物业中心".contentEquals(place.getText()));
        HostTestSupport.tap(self.findViewById(com.calsalia.property.R.id.crmCreateReport_selectBeReportP));
        CrmSelectReportLocationActivity picker = next(CrmSelectReportLocationActivity.class);
        // Same owner-rooms tab as in the test above.
        HostTestSupport.tap(((ViewGroup) ((ViewGroup) picker.findViewById(com.calsalia.property.R.id.tab_indicator)).getChildAt(0)).getChildAt(1));
        View owners = picker.getSupportFragmentManager().findFragmentByTag("owner_room").getView();
        final ViewPager pages = owners.findViewById(com.calsalia.property.R.id.cvp_pager);
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(list(pages, CrmCommunityAdapter.class), "示例小区") != null);
        HostTestSupport.tapRow(list(pages, CrmCommunityAdapter.class), "示例小区");
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(list(pages, CrmBuildingAdapter.class), "1栋") != null);
        HostTestSupport.tapRow(list(pages, CrmBuildingAdapter.class), "1栋");
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(list(pages, CrmUnitAdapter.class), "1单元") != null);
        HostTestSupport.tapRow(list(pages, CrmUnitAdapter.class), "1单元");
        // the floor bar beside 1单元's rooms draws 1F, as the screen draws it
        View floors = owners.findViewById(com.calsalia.property.R.id.sideBar_right);
        // The bar is drawn into an ARGB bitmap of its own size so its pixels can be inspected.
        Bitmap drawn = Bitmap.createBitmap(floors.getWidth(), floors.getHeight(), Bitmap.Config.ARGB_8888);
        floors.draw(new Canvas(drawn));
        int floorTop = 0;
        // Walks down the middle column to the first pixel that is not 0 (fully transparent),
        // giving the top of the drawn 1F; if nothing is drawn it stops at the last row, e.g. 399
        // on a 400 px high bar.
        while (floorTop < drawn.getHeight() - 1 && drawn.getPixel(drawn.getWidth() / 2, floorTop) == 0) {
            floorTop++;
        }
        // back to the units, 2单元 has no rooms: its bar draws no floor, and a finger run along it to where 1F was selects none
        HostTestSupport.tap(((ViewGroup) ((ViewGroup) owners.findViewById(com.calsalia.property.R.id.tab_indicator)).getChildAt(0)).getChildAt(2));
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(list(pages, CrmUnitAdapter.class), "2单元") != null);
        HostTestSupport.tapRow(list(pages, CrmUnitAdapter.class), "2单元");
        // Page 3 is the page the floor bar sits beside; the wait also needs the bar shown before
        // it is drawn and swiped.
        PropertyTestEnv.waitFor(() -> pages.getCurrentItem() == 3 && floors.isShown());
        floors.draw(new Canvas(drawn));
        // The vertical argument is floorTop + 6 minus half the bar's height, e.g. floorTop 20 on a
        // 400 px bar gives 26 − 200 = −174.
        HostTestSupport.swipe(floors, 0, floorTop + 6 - floors.getHeight() / 2);
        // No floor was picked, so the pager stays on page 3 and the picker stays open.
        assertEquals(3, pages.getCurrentItem());
        assertFalse(picker.isFinishing());
    }

    /** The picker's list (one a page) that shows the adapter's rows. */
    private static RecyclerView list(ViewPager pages, Class<?> rows) {
        // Each pager child is cast to RefreshableRecyclerView, so a page of another type throws a
        // ClassCastException; the first inner list whose adapter is an instance of rows is
        // returned.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = ((RefreshableRecyclerView) pages.getChildAt(i)).getRefreshableView();
            if (rows.isInstance(list.getAdapter())) {
                return list;
            }
        }
        // No matching page fails the test with the adapter's simple name.
        throw new AssertionError("no page of " + rows.getSimpleName());
    }
}
