/*
 * Walks the offline material picker in CrmSelectMaterialActivity and its search screen. setUp
 * initialises the app singletons and stores a fixed catalogue in CrmMaterialCache before any
 * activity is built, so the screens read it without a server. Tests tap through the category list,
 * the material list fragment and the confirm button with HostTestSupport. They then inspect the
 * next started intent: its target class and the CrmOrderMaterielBean list carried under crmData.
 */
package com.taldabex.commonbiz;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.sdk.base.ApplicationUtil;
import com.taldabex.commonbiz.activity.CrmAddMaterialActivity;
import com.taldabex.commonbiz.activity.CrmSearchMaterialActivity;
import com.taldabex.commonbiz.activity.CrmSelectMaterialActivity;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.taldabex.commonbiz.fragment.CrmMaterialFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Materials are picked from the offline catalogue: category, then material, then on to the add screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectMaterialTest {
    /**
     * One category, type 3, holding two materials. The first has a single spec priced 21.0 against
     * its own price of 18.5; the second has no specs.
     */
    private static final String CATALOGUE = "{\"materielTypeList\":[{\"materielType\":3,\"materielTypeName\":\"水暖\","
            + "\"materielList\":[{\"materielId\":31,\"materielMemo\":\"球阀 DN20\",\"materielPrice\":\"18.5\","
            + "\"specsList\":[{\"specsId\":7,\"specsName\":\"DN20\",\"specsPrice\":21.0}]},"
            + "{\"materielId\":32,\"materielMemo\":\"生料带\",\"materielPrice\":\"2\"}]}]}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ApplicationUtil.init(app);
        ApplicationProxy.getSingleInstance().init(false, app);
        // Must run before the activity is built, since the picker shows this stored catalogue.
        CrmMaterialCache.saveMaterialList(CATALOGUE);
    }

    private ListView listOf(Fragment fragment) {
        // Works only once the fragment's view has been created.
        return (ListView) fragment.getView().findViewById(R.id.listView);
    }

    @Test
    public void pickedMaterialGoesToTheAddScreenPricedByItsOnlySpec() {
        CrmSelectMaterialActivity activity = Robolectric.buildActivity(CrmSelectMaterialActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The first fragment holds the categories; tapping the only one adds a material-list
        // fragment.
        ListView categories = listOf(activity.getSupportFragmentManager().getFragments().get(0));
        HostTestSupport.tapItem(categories, 0);
        ShadowLooper.idleMainLooper();

        CrmMaterialFragment materials = null;
        // The loop keeps the last CrmMaterialFragment found; the test expects there to be only
        // one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CrmMaterialFragment) {
                materials = (CrmMaterialFragment) f;
            }
        }
        ListView materialList = listOf(materials);
        HostTestSupport.tapItem(materialList, 0);
        HostTestSupport.tap(activity.findViewById(R.id.btn_ok));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrmAddMaterialActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<CrmOrderMaterielBean> picked = next.getParcelableArrayListExtra("crmData");
        assertEquals(1, picked.size());
        assertEquals(31, picked.get(0).getMaterielId());
        assertEquals("水暖", picked.get(0).getMaterielTypeName());
        // The actual price is the only spec's 21.0, not the material's 18.5, and the spec id comes
        // from that spec too.
        assertEquals("21.0", picked.get(0).getActualPrice());
        assertEquals(7, picked.get(0).getSpecsId());
        // Only one material was picked, so no second list is sent.
        assertNull(next.getParcelableArrayListExtra("crmDataMore"));
    }

    @Test
    public void nothingPickedStaysOnTheScreen() {
        CrmSelectMaterialActivity activity = Robolectric.buildActivity(CrmSelectMaterialActivity.class).setup().get();
        // With nothing picked, confirm starts no activity.
        HostTestSupport.tap(activity.findViewById(R.id.btn_ok));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSearchBoxOpensTheMaterialSearch() {
        CrmSelectMaterialActivity activity = Robolectric.buildActivity(CrmSelectMaterialActivity.class).setup().get();
        HostTestSupport.tap(activity.findViewById(R.id.ll_search_material));   // the search box
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.taldabex.commonbiz.activity.CrmSearchMaterialActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The keyboard's search key, which sends its action with no key event, lists the materials whose name holds the word. */
    @Test
    public void theKeyboardSearchKeyListsTheMatchingMaterial() {
        CrmSelectMaterialActivity activity = Robolectric.buildActivity(CrmSelectMaterialActivity.class).setup().get();
        HostTestSupport.tap(activity.findViewById(R.id.ll_search_material));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The search screen is built from the intent the picker started, so it gets whatever
        // extras the picker sent.
        CrmSearchMaterialActivity search = Robolectric.buildActivity(CrmSearchMaterialActivity.class, next).setup().get();
        EditText input = search.findViewById(R.id.et_searchEdit);
        // Part of the second material's name, which the search must match.
        HostTestSupport.typeInto(input, "生料");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(HostTestSupport.row(search.findViewById(R.id.listView), "生料带"));
    }
}
