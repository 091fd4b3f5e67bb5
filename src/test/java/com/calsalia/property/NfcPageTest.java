/*
 * Starts PageService with a pages bundle and reads the one activity it launches, if any.
 * startPages() keeps the tag content fixed and varies the source and flag. The source chooses
 * between the new and old inspection actions, and an empty flag starts nothing.
 */
package com.calsalia.property;

import android.content.Intent;
import android.os.Bundle;

import com.calsalia.property.business.service.PageService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An NFC page from the host opens the new or the old FM inspection with the tag's content. */
public class NfcPageTest extends PropertyJobTest {

    /**
     * Returns null when the service started no activity, which the second test relies on. Each
     * call takes the intent off the queue, so the next call sees only its own.
     */
    private static Intent startPages(String from, String flag) {
        Bundle pages = new Bundle();
        pages.putString("page_flag", flag);
        pages.putString("page_data", "NFC-0042");
        pages.putString("from", from);
        Intent intent = new Intent("com.calsalia.property.plugin.longfor_pages");
        intent.putExtra("pages_bundle", pages);
        Robolectric.buildService(PageService.class, intent).create().startCommand(0, 1);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void nfcTagOpensTheInspectionMatchingItsSource() {
        Intent fresh = startPages("nfc_new_fm_inspection", "inspection");
        assertEquals("com.calsalia.property.plugin.action_new_inspection", fresh.getAction());
        // The tag content reaches the new inspection unchanged as nfcResult.
        assertEquals("NFC-0042", fresh.getStringExtra("nfcResult"));

        Intent old = startPages("nfc_old_fm_inspection", "inspection");
        assertEquals("com.calsalia.property.plugin.action_inspection", old.getAction());
    }

    @Test
    public void pageWithoutFlagOpensNothing() {
        assertNull(startPages("nfc_new_fm_inspection", ""));
    }
}
