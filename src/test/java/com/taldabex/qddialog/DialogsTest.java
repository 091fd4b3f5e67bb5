/*
 * Robolectric tests that drive DialogUtil's confirm dialog, action sheet and loading HUDs on a
 * started Activity. They tap the real views through HostTestSupport.tap and then check which
 * listener ran and whether the dialog is still showing. Each test builds its own dialogs. The last
 * test finishes the activity to check that nothing is shown over it.
 */
package com.taldabex.qddialog;

import com.taldabex.guanjia.HostTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's dialog front (DialogUtil): confirm dialog, action sheet and loading HUD. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit 4 creates a new test instance for every test, so each test gets its own started
     * activity. Finishing it in the last test therefore leaves the others unaffected.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmRunsPositiveListenerAndCancelDismisses() {
        final List<ColorDialog> clicked = new ArrayList<>();
        // This listener records the dialog it is given and closes it itself, so the test can tell
        // the click reached it.
        Dialog dialog = DialogUtil.showConfirm(activity, "确定删除？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog d) {
                clicked.add(d);
                d.dismiss();
            }
        });
        assertTrue(dialog.isShowing());
        HostTestSupport.tap(dialog.findViewById(R.id.btnPositive));
        // assertSame shows the listener receives the very object showConfirm returned, not a
        // wrapper.
        assertSame(dialog, clicked.get(0));
        assertFalse(dialog.isShowing());

        // no negative listener: the cancel button just closes the dialog
        Dialog second = DialogUtil.showConfirm(activity, "再试一次？", null);
        HostTestSupport.tap(second.findViewById(R.id.btnNegative));
        assertFalse(second.isShowing());
    }

    /** Most of the app's confirm listeners act and leave closing to the dialog (e.g. the preview's delete). */
    @Test
    public void confirmClosesAfterAListenerThatDoesNotDismiss() {
        final List<ColorDialog> clicked = new ArrayList<>();
        Dialog dialog = DialogUtil.showConfirm(activity, "您确定要删除这张图片吗？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog d) {
                clicked.add(d);
            }
        });
        // The listener only records and never dismisses, so the closed dialog checked below is the
        // dialog's own doing.
        HostTestSupport.tap(dialog.findViewById(R.id.btnPositive));
        assertSame(dialog, clicked.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionSheetItemTapReportsItsIndex() {
        final List<Integer> picked = new ArrayList<>();
        ActionSheet sheet = DialogUtil.showActionSheet(activity, new String[]{"拍照", "从相册选择"},
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        picked.add(index);
                    }
                });
        assertTrue(sheet.isShown());
        // Action sheet items are looked up by their label in the view tree. "从相册选择" is the second
        // entry of the array, so it should report index 1.
        HostTestSupport.tap(findButton(sheet, "从相册选择"));
        // "[1]" proves the listener ran exactly once and with index 1.
        assertEquals("[1]", picked.toString());
    }

    /**
     * Depth-first search for the first Button whose text equals the given label. It returns null
     * when no button matches, and the tap then gets null.
     */
    private static View findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findButton((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadingHudShowsAndHides() {
        KProgressHUD hud = DialogUtil.showLoading(activity, "加载中");
        assertNotNull(hud);
        assertTrue(hud.isShowing());
        hud.dismiss();
        assertFalse(hud.isShowing());
    }

    @Test
    public void progressHudClosesItselfAtMaxProgress() {
        KProgressHUD hud = DialogUtil.showProgress(activity, KProgressHUD.Style.PIE_DETERMINATE, "下载中...", null, 0.3f, 100, false);
        // Halfway progress keeps the HUD open. Reaching 100 must close it without a dismiss call.
        hud.setProgress(50);
        assertTrue(hud.isShowing());
        hud.setProgress(100);
        assertFalse(hud.isShowing());
    }

    @Test
    public void nothingIsShownOverAFinishingActivity() {
        // Once the activity is finishing, both the loading HUD and the alert come back as null
        // instead of being shown.
        activity.finish();
        assertNull(DialogUtil.showLoading(activity));
        assertNull(DialogUtil.showAlert(activity, "提示"));
    }
}
