/*
 * Static helpers that build and show dialogs from one Context: ColorDialog alerts and confirms,
 * KProgressHUD loading and progress overlays, ActionSheet menus, a text prompt, and plain Dialogs
 * around a given view. Most public methods are thin overloads that fill omitted arguments from the
 * private static defaults and hand off to a full-argument method. That method checks canShow,
 * configures the widget and calls show() last. When the context is null or a finishing Activity,
 * those methods return null instead of a dialog, so callers must check the result; the two
 * showDialogWithView methods skip that check and return a Dialog that has not been shown.
 */
package com.taldabex.qddialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.taldabex.qddialog.R;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.colordialog.ColorDialog.OnNegativeListener;
import com.taldabex.qddialog.colordialog.ColorDialog.OnPositiveListener;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;

@SuppressWarnings("WeakerAccess, unused")
public class DialogUtil {

    /**
     * Defaults shared by every overload. Nothing in this class reassigns them, so they act as
     * constants. defaultColor is the color string handed to ColorDialog.setColor; the next three
     * are the default title, confirm text and cancel text.
     */
    private static String defaultColor = "#ffffff";
    private static String defaultTitle = "提示";
    private static String defaultConfirmStr = "确定";
    private static String defaultCancelStr = "取消";
    /**
     * A color resource ID, resolved through getColor, used as the positive-button text color when
     * a confirm takes no positiveColor.
     */
    private static int defaultConfirmColor = R.color.c_ffffff;
    private static KProgressHUD.Style defaultStyle = KProgressHUD.Style.SPIN_INDETERMINATE;
    /**
     * Used by showProgress, while showLoading uses defaultStyle.
     */
    private static KProgressHUD.Style defaultProgressStyle = KProgressHUD.Style.ANNULAR_DETERMINATE;
    /**
     * Boxed because the full overloads take a Float dim; 0.3 is passed straight to setDimAmount.
     */
    private static Float defaultDimAmount = 0.3f;
    /**
     * Passed to setMaxProgress when the caller gives no maximum.
     */
    private static int defaultMaxProgress = 100;
    /**
     * Theme applied to every ActionSheet built here.
     */
    private static int defaultActionSheetStyle = R.style.ActionSheetStyleIOS7;

    /**
     * @param context 上下文对象
     * @param v       要显示的view
     * @return 对话框对象
     */
    public static Dialog showDialogWithView(Context context, View v) {
        // The dialog is built but not shown, so the caller must call show(). canShow is not
        // consulted, so a null or finishing context is not screened out here.
        Dialog dialog = new Dialog(context, R.style.color_dialog);
        dialog.setContentView(v);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 80% of the default display width, truncated to int; for a 1080 px wide display the
        // dialog is 864 px wide.
        int screenWidth = (int) (wm.getDefaultDisplay().getWidth() * 0.8);

        Window window = dialog.getWindow();
        // Writes the width straight into the attribute object returned by getAttributes.
        window.getAttributes().width = screenWidth;
        // Neither outside taps nor Back dismiss it, so the content view must offer its own way to
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * @param context 上下文对象
     * @param resId   布局资源id
     * @return 对话框对象
     */
    public static Dialog showDialogWithView(Context context, int resId) {
        // Same as the View overload, except the layout is inflated from resId and the width is the
        // full display width, e.g. 1080 px rather than 864.
        Dialog dialog = new Dialog(context, R.style.color_dialog);
        dialog.setContentView(resId);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();

        Window window = dialog.getWindow();
        window.getAttributes().width = screenWidth;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The showAlert overloads differ only in which of title, button text and listener they take.
     * Missing values come from the defaults or a null listener, and all of them land in the
     * six-argument form.
     */
    public static Dialog showAlert(Context context, String message) {
        return showAlert(context, defaultColor, defaultTitle, message, defaultConfirmStr, null);
    }

    public static Dialog showAlert(Context context, String message, String btnTxt) {
        return showAlert(context, defaultColor, defaultTitle, message, btnTxt, null);
    }

    public static Dialog showAlert(Context context, String message, OnPositiveListener listener) {
        return showAlert(context, defaultColor, defaultTitle, message, defaultConfirmStr, listener);
    }

    /**
     * Argument order tells this apart from the next overload: (message, listener, btnTxt) here
     * versus (title, message, listener) there.
     */
    public static Dialog showAlert(Context context, String message, OnPositiveListener listener, String btnTxt) {
        return showAlert(context, defaultColor, defaultTitle, message, btnTxt, listener);
    }

    public static Dialog showAlert(Context context, String title, String message, OnPositiveListener listener) {
        return showAlert(context, defaultColor, title, message, defaultConfirmStr, listener);
    }

    /**
     * Single-button ColorDialog. When canShow fails it returns null and nothing is shown.
     */
    public static Dialog showAlert(Context context, String color, String title, String message, String btnTxt, OnPositiveListener listener) {
        if (!canShow(context)) {
            return null;
        }
        ColorDialog dialog = new ColorDialog(context);
        dialog.setColor(color);
        // Title and content text colors are fixed resources, not parameters.
        dialog.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(context.getResources().getColor(R.color.c_666666));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentText(message);
        // Back does not cancel the alert.
        dialog.setCancelable(false);
        // Every setter runs before show(), so the dialog appears fully configured.
        // setPositiveListener returns the dialog, which lets show() chain on it, and a null
        // listener is passed through unchanged.
        dialog.setPositiveListener(btnTxt, listener).show();
        return dialog;
    }

    public static Dialog showAlertWithView(Context context, View v) {
        return showAlertWithView(context, v, defaultColor, defaultTitle, defaultConfirmStr, null);
    }

    public static Dialog showAlertWithView(Context context, View v, OnPositiveListener listener) {
        return showAlertWithView(context, v, defaultColor, defaultTitle, defaultConfirmStr, listener);
    }

    /**
     * Like the full showAlert, but a caller-supplied view takes the place of the message text.
     */
    public static Dialog showAlertWithView(Context context, View v, String color, String title, String btnTxt, OnPositiveListener listener) {
        if (!canShow(context)) {
            return null;
        }
        ColorDialog dialog = new ColorDialog(context);
        dialog.setColor(color);
        dialog.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(context.getResources().getColor(R.color.c_666666));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentV(v);
        dialog.setCancelable(false);
        dialog.setPositiveListener(btnTxt, listener).show();
        return dialog;
    }

    /**
     * The showConfirm overloads fill color, title and button texts from the defaults, with a null
     * negative listener unless one is given. Most reach the nine-argument form through the
     * eight-argument one, which adds defaultConfirmColor.
     */
    public static Dialog showConfirm(Context context, String message, OnPositiveListener listener) {
        return showConfirm(context, defaultColor, defaultTitle, message, defaultConfirmStr, listener, defaultCancelStr, null);
    }

    /**
     * Only the positive text changes. A showConfirm with these parameter types would have the same
     * signature as the (title, message, listener) overload, so it needs its own name.
     */
    public static Dialog showCustomConfirm(Context context, String message, String positiveText, OnPositiveListener listener) {
        return showConfirm(context, defaultColor, defaultTitle, message, positiveText, listener, defaultCancelStr, null);
    }

    public static Dialog showConfirm(Context context, String title, String message, OnPositiveListener listener) {
        return showConfirm(context, defaultColor, title, message, defaultConfirmStr, listener, defaultCancelStr, null);
    }

    public static Dialog showConfirm(Context context, String title, String message, String positive, OnPositiveListener listener) {
        return showConfirm(context, defaultColor, title, message, positive, listener, defaultCancelStr, null);
    }

    public static Dialog showConfirm(Context context, String message, OnPositiveListener listener, OnNegativeListener negativeListener) {
        return showConfirm(context, defaultColor, defaultTitle, message, defaultConfirmStr, listener, defaultCancelStr, negativeListener);
    }

    public static Dialog showConfirm(Context context, String message, String positive, OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        return showConfirm(context, defaultColor, defaultTitle, message, positive, positiveListener, negative, negativeListener);
    }

    public static Dialog showConfirm(Context context, String message, String positive, int color, OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        // Here color is a color resource ID for the positive text, not the dialog color; the
        // dialog color stays defaultColor.
        return showConfirm(context, defaultColor, defaultTitle, message, positive, color, positiveListener, negative, negativeListener);
    }

    public static Dialog showConfirm(Context context, String title, String message, String positive, OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        return showConfirm(context, defaultColor, title, message, positive, positiveListener, negative, negativeListener);
    }

    public static Dialog showConfirm(Context context, String color, String title,
                                     String message, String positive, OnPositiveListener positiveListener,
                                     String negative, OnNegativeListener negativeListener) {
        // Supplies defaultConfirmColor as the positive text color resource.
        return showConfirm(context, color, title, message, positive, defaultConfirmColor, positiveListener, negative, negativeListener);
    }

    /**
     * @param context          上下文
     * @param color            dialog颜色
     * @param title            title
     * @param message          message
     * @param positive         positve
     * @param positiveListener 点击确认的时间
     * @param negative         取消文案
     */
    public static Dialog showNewConfirm(Context context, int color, String title,
                                        String message, String positive, OnPositiveListener positiveListener,
                                        String negative, OnNegativeListener negativeListener) {
        // Delegates to the nine-argument showNewConfirm with defaultConfirmColor for the positive
        // text.
        return showNewConfirm(context, color, title, message, positive, defaultConfirmColor, positiveListener, negative, negativeListener);
    }

    /**
     * 对上方showNewConfirm方法的title采用空的抽象
     */
    public static Dialog showNewConfirm(Context context, int color, String message, String positive, OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        // The title is passed as an empty string, and the target then calls setTitleGone.
        return showNewConfirm(context, color, "", message, positive, defaultConfirmColor, positiveListener, negative, negativeListener);
    }

    public static Dialog showConfirm(Context context, String color,
                                     String title, String message, String positive, int positiveColor,
                                     OnPositiveListener positiveListener, String negative,
                                     OnNegativeListener negativeListener) {
        // Unlike showAlert, this does not call setCancelable(false), so Back and outside-tap
        // behaviour come from ColorDialog's own defaults.
        if (!canShow(context)) {
            return null;
        }
        ColorDialog dialog = new ColorDialog(context);
        dialog.setColor(color);
        dialog.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(context.getResources().getColor(R.color.c_666666));
        // positiveColor must be a color resource ID. An ARGB value passed here would fail the
        // resource lookup.
        dialog.setPositiveTextColor(context.getResources().getColor(positiveColor));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentText(message);
        dialog.setPositiveListener(positive, positiveListener);
        // The negative listener may be null; the negative button text is set either way.
        dialog.setNegativeListener(negative, negativeListener).show();
        return dialog;
    }


    /**
     * dialog支持所有字体颜色修改
     * @param context 上下文
     * @param color dialog颜色
     * @param title title
     * @param message message
     * @param positive 确定的值
     * @param positiveColor 确定的颜色资源
     * @param positiveListener 确定按钮的监听事件
     * @param negative 取消的值
     * @param negativeColor 取消的颜色资源
     * @param negativeListener 取消按钮的监听事件
     * @return 返回dialog
     */
    public static Dialog showAllConfirm(Context context, int color,
                                        String title, String message, String positive, @ColorRes int positiveColor,
                                        OnPositiveListener positiveListener, String negative, @ColorRes int negativeColor,
                                        OnNegativeListener negativeListener) {
        // Same null-on-failure rule as the other full forms.
        if (!canShow(context)) {
            return null;
        }
        ColorDialog dialog = new ColorDialog(context);
        // setColor gets an int here, while the String-color methods pass a color string.
        dialog.setColor(color);
        // All four colors are resolved with ContextCompat.getColor, so both button colors must be
        // @ColorRes IDs.
        dialog.setTitleTextColor(ContextCompat.getColor(context, R.color.c_333333));
        dialog.setContentTextColor(ContextCompat.getColor(context, R.color.c_666666));
        dialog.setPositiveTextColor(ContextCompat.getColor(context, positiveColor));
        dialog.setNegativeTextColor(ContextCompat.getColor(context, negativeColor));

        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentText(message);
        dialog.setPositiveListener(positive, positiveListener);
        dialog.setNegativeListener(negative, negativeListener).show();
        return dialog;
    }

    /**
     * 带自定义颜色参数、点击外部区域不会取消的confirm框。
     */
    public static Dialog showConfirmWithOutside(Context context, String message, String positive, int positiveColor, OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        // Always uses defaultColor and defaultTitle. Only the message, button texts, positive
        // color and listeners vary.
        if (!canShow(context)) {
            return null;
        }
        ColorDialog dialog = new ColorDialog(context);
        dialog.setColor(defaultColor);
        dialog.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(context.getResources().getColor(R.color.c_666666));
        dialog.setPositiveTextColor(context.getResources().getColor(positiveColor));
        dialog.setAnimationEnable(true);
        dialog.setTitle(defaultTitle);
        dialog.setContentText(message);
        dialog.setPositiveListener(positive, positiveListener);
        // Outside taps do not dismiss this confirm. Whether Back does is left to ColorDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeListener(negative, negativeListener).show();
        return dialog;
    }


    /**
     * 隐藏标题, 支持修改确定按钮的字体颜色
     *
     * @param context          上下文
     * @param title            title
     * @param message          message
     * @param positive         确定的值
     * @param positiveColor    确定的颜色资源
     * @param positiveListener 确定按钮的监听事件
     * @param negative         取消的值
     * @param negativeListener 取消按钮的监听事件
     * @return 返回dialog
     */
    public static Dialog showNewConfirm(Context context, int color,
                                        String title, String message, String positive, @ColorRes int positiveColor,
                                        OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        if (!canShow(context)) {
            return null;
        }
        // Builds a confirm whose title view is hidden. It returns null when canShow fails.
        ColorDialog dialog = new ColorDialog(context);
        dialog.setColor(color);
        dialog.setTitleTextColor(ContextCompat.getColor(context, R.color.c_333333));
        // Content text uses c_333333 like the title, where the other confirms use c_666666.
        dialog.setContentTextColor(ContextCompat.getColor(context, R.color.c_333333));
        dialog.setPositiveTextColor(ContextCompat.getColor(context, positiveColor));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        // Called after setTitle, so the text set just before goes into a view that is then hidden.
        dialog.setTitleGone();
        dialog.setContentText(message);
        dialog.setPositiveListener(positive, positiveListener);
        dialog.setNegativeListener(negative, negativeListener).show();
        return dialog;
    }

    public static Dialog showNewConfirmWithoutTitle(Context context, String message, OnPositiveListener positiveListener) {
        if (!canShow(context)) {
            return null;
        }
        // There is no setColor or setTitleTextColor call, so the dialog color is whatever
        // ColorDialog uses by default.
        ColorDialog dialog = new ColorDialog(context);
        dialog.setContentTextColor(ContextCompat.getColor(context, R.color.c_333333));
        dialog.setPositiveTextColor(ContextCompat.getColor(context, defaultConfirmColor));
        dialog.setAnimationEnable(true);
        dialog.setTitleGone();
        dialog.setContentText(message);
        dialog.setPositiveListener(defaultConfirmStr, positiveListener);
        dialog.setIsNormalContent(true);
        // The negative button gets text only, with no listener attached.
        dialog.setNegativeText(defaultCancelStr).show();
        return dialog;
    }

    /**
     * Same as the previous variant, except that a negative listener is attached.
     */
    public static Dialog showNewConfirmWithoutTitle(Context context, String message, OnPositiveListener positiveListener, OnNegativeListener negativeListener) {
        if (!canShow(context)) {
            return null;
        }
        ColorDialog dialog = new ColorDialog(context);
        dialog.setContentTextColor(ContextCompat.getColor(context, R.color.c_333333));
        dialog.setPositiveTextColor(ContextCompat.getColor(context, defaultConfirmColor));
        dialog.setAnimationEnable(true);
        dialog.setTitleGone();
        dialog.setContentText(message);
        dialog.setPositiveListener(defaultConfirmStr, positiveListener);
        dialog.setIsNormalContent(true);
        dialog.setNegativeListener(defaultCancelStr, negativeListener).show();
        return dialog;
    }



    /**
     * The showConfirmWithView overloads fill color and title from the defaults. The five-argument
     * one passes a null negative listener.
     */
    public static Dialog showConfirmWithView(Context context, View v, OnPositiveListener listener) {
        return showConfirmWithView(context, v, defaultColor, defaultTitle, defaultConfirmStr, listener, defaultCancelStr, null);
    }

    public static Dialog showConfirmWithView(Context context, View v, String positive, OnPositiveListener positiveListener, String negative) {
        return showConfirmWithView(context, v, defaultColor, defaultTitle, positive, positiveListener, negative, null);
    }

    public static Dialog showConfirmWithView(Context context, View v, String positive, OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        return showConfirmWithView(context, v, defaultColor, defaultTitle, positive, positiveListener, negative, negativeListener);
    }

    public static Dialog showConfirmWithView(Context context, View v, String color, String title, String positive, OnPositiveListener positiveListener, String negative, OnNegativeListener negativeListener) {
        if (!canShow(context)) {
            return null;
        }
        ColorDialog dialog = new ColorDialog(context);
        dialog.setColor(color);
        dialog.setTitleTextColor(context.getResources().getColor(R.color.c_333333));
        dialog.setContentTextColor(context.getResources().getColor(R.color.c_666666));
        // Positive text color is fixed to c_fe5f36 here rather than defaultConfirmColor.
        dialog.setPositiveTextColor(context.getResources().getColor(R.color.c_fe5f36));
        dialog.setAnimationEnable(true);
        dialog.setTitle(title);
        dialog.setContentV(v);
        dialog.setPositiveListener(positive, positiveListener);
        dialog.setNegativeListener(negative, negativeListener).show();
        return dialog;
    }

    /**
     * The label defaults to 加载中, with no details line.
     */
    public static KProgressHUD showLoading(Context context) {
        return showLoading(context, "加载中", null, defaultDimAmount);
    }

    public static KProgressHUD showLoading(Context context, String label) {
        return showLoading(context, label, null, defaultDimAmount);
    }

    public static KProgressHUD showLoading(Context context, String label, String details) {
        return showLoading(context, label, details, defaultDimAmount);
    }

    /**
     * Spinner HUD that the user cannot cancel and that has no auto-dismiss set. The caller must
     * keep the returned HUD and dismiss it.
     */
    public static KProgressHUD showLoading(Context context, String label, String details, Float dim) {
        if (!canShow(context)) {
            return null;
        }
        return KProgressHUD.create(context)
                .setStyle(defaultStyle)
                .setLabel(label)
                .setDetailsLabel(details)
                .setDimAmount(dim)
                .setCancellable(false)
                .show();
    }


    /**
     * Defaults are the annular determinate style, no labels, dim 0.3, max 100 and cancellable. An
     * int argument is the max and a String is the label, so showProgress(ctx, 200) and
     * showProgress(ctx, "Uploading") pick different overloads.
     */
    public static KProgressHUD showProgress(Context context) {
        return showProgress(context, defaultProgressStyle, null, null, defaultDimAmount, defaultMaxProgress, true);
    }

    public static KProgressHUD showProgress(Context context, KProgressHUD.Style style) {
        return showProgress(context, style, null, null, defaultDimAmount, defaultMaxProgress, true);
    }

    public static KProgressHUD showProgress(Context context, KProgressHUD.Style style, boolean cancellable) {
        return showProgress(context, style, null, null, defaultDimAmount, defaultMaxProgress, cancellable);
    }

    public static KProgressHUD showProgress(Context context, int maxProgress) {
        return showProgress(context, defaultProgressStyle, null, null, defaultDimAmount, maxProgress, true);
    }

    public static KProgressHUD showProgress(Context context, String label) {
        return showProgress(context, defaultProgressStyle, label, null, defaultDimAmount, defaultMaxProgress, true);
    }

    public static KProgressHUD showProgress(Context context, int maxProgress, boolean cancellable) {
        return showProgress(context, defaultProgressStyle, null, null, defaultDimAmount, maxProgress, cancellable);
    }

    public static KProgressHUD showProgress(Context context, KProgressHUD.Style style, int maxProgress) {
        return showProgress(context, style, null, null, defaultDimAmount, maxProgress, true);
    }

    public static KProgressHUD showProgress(Context context, KProgressHUD.Style style, int maxProgress, boolean cancellable) {
        return showProgress(context, style, null, null, defaultDimAmount, maxProgress, cancellable);
    }

    /**
     * Unlike showLoading, this sets a maximum, lets the caller choose cancellability and turns on
     * auto-dismiss. The caller keeps the returned HUD in order to update it.
     */
    public static KProgressHUD showProgress(Context context, KProgressHUD.Style style, String label, String details, Float dim, int maxProgress, boolean cancellable) {
        if (!canShow(context)) {
            return null;
        }
        return KProgressHUD.create(context)
                .setStyle(style)
                .setLabel(label)
                .setDetailsLabel(details)
                .setDimAmount(dim)
                .setMaxProgress(maxProgress)
                .setCancellable(cancellable)
                .setAutoDismiss(true)
                .show();
    }


    /**
     * Routes to the titled eight-argument form with a null title, cancel text, cancel listener and
     * dismiss listener, and auto-dismiss on item click.
     */
    public static ActionSheet showActionSheet(Context context, String[] itemTexts, ActionSheet.ItemClikListener clikListener) {
        return showActionSheet(context, null, itemTexts, clikListener, null, null, null, true);
    }

    public static ActionSheet showActionSheet(Context context, String[] itemTexts, ActionSheet.ItemClikListener clikListener, String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        return showActionSheet(context, null, itemTexts, clikListener, cancelText, cancelClickListener, null, true);
    }

    public static ActionSheet showActionSheet(Context context, String[] itemTexts, boolean cancelable, ActionSheet.ItemClikListener clikListener, String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        // Routes to the untitled eight-argument form with no dismiss listener and auto-dismiss on.
        return showActionSheet(context, itemTexts, cancelable, clikListener, cancelText, cancelClickListener, null, true);
    }

    /**
     * Titled variant that sets outside-touch cancel. Its dismiss listener is null and item clicks
     * always auto-dismiss.
     */
    public static ActionSheet showActionSheet(Context context, String title, String[] itemTexts, boolean cancelable, ActionSheet.ItemClikListener clikListener, String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        if (!canShow(context)) {
            return null;
        }
        return ActionSheet.init(context)
                .setTitle(title)
                .setTheme(defaultActionSheetStyle)
                .setItemTexts(itemTexts)
                .setCancelableOnTouchOutside(cancelable)
                .setItemClickListener(clikListener)
                .setCancelText(cancelText, cancelClickListener)
                .setDismissListener(null)
                .setItemClickAutoDismiss(true)
                .show();
    }

    /**
     * The title is forced to null, and the caller controls both the dismiss listener and
     * auto-dismiss.
     */
    public static ActionSheet showActionSheet(Context context, String[] itemTexts, boolean cancelable, ActionSheet.ItemClikListener clikListener, String cancelText, ActionSheet.CancelClickListener cancelClickListener, ActionSheet.DismissListener dismissListener, boolean autoDismiss) {
        if (!canShow(context)) {
            return null;
        }
        return ActionSheet.init(context)
                .setTitle(null)
                .setTheme(defaultActionSheetStyle)
                .setItemTexts(itemTexts)
                .setCancelableOnTouchOutside(cancelable)
                .setItemClickListener(clikListener)
                .setCancelText(cancelText, cancelClickListener)
                .setDismissListener(dismissListener)
                .setItemClickAutoDismiss(autoDismiss)
                .show();
    }

    /**
     * This form never calls setCancelableOnTouchOutside, so outside taps follow the ActionSheet
     * default. The two short overloads that take no cancelable flag both come through here.
     */
    public static ActionSheet showActionSheet(Context context, String title, String[] itemTexts, ActionSheet.ItemClikListener clikListener, String cancelText, ActionSheet.CancelClickListener cancelClickListener, ActionSheet.DismissListener dismissListener, boolean autoDismiss) {
        if (!canShow(context)) {
            return null;
        }
        return ActionSheet.init(context)
                .setTitle(title)
                .setTheme(defaultActionSheetStyle)
                .setItemTexts(itemTexts)
                .setItemClickListener(clikListener)
                .setCancelText(cancelText, cancelClickListener)
                .setDismissListener(dismissListener)
                .setItemClickAutoDismiss(autoDismiss)
                .show();
    }

    /**
     * Shows contentView instead of item texts. No item listener, dismiss listener or auto-dismiss
     * setting is applied.
     */
    public static ActionSheet showActionSheetWithView(Context context, View contentView) {
        return showActionSheetWithView(context, null, contentView, null, null);
    }

    public static ActionSheet showActionSheetWithView(Context context, View contentView, String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        return showActionSheetWithView(context, null, contentView, cancelText, cancelClickListener);
    }

    public static ActionSheet showActionSheetWithView(Context context, String title, View contentView, String cancelText, ActionSheet.CancelClickListener cancelClickListener) {
        if (!canShow(context)) {
            return null;
        }
        return ActionSheet.init(context)
                .setTitle(title)
                .setTheme(defaultActionSheetStyle)
                .setContentView(contentView)
                .setCancelText(cancelText, cancelClickListener)
                .show();
    }

    /**
     * Uses the default title and button texts, with no negative listener.
     */
    public static Dialog showPrompt(Context context, final OnPromptPositiveListener promptListener) {
        return showPrompt(context, defaultTitle, defaultConfirmStr, promptListener, defaultCancelStr, null);
    }

    public static Dialog showPrompt(Context context,
                                    String title,
                                    String positive, final OnPromptPositiveListener promptListener,
                                    String negative,
                                    OnNegativeListener negativeListener) {
        // Inflated with a null root, so the layout's root is not given layout params from a
        // parent.
        View v = LayoutInflater.from(context).inflate(R.layout.prompt_dialog_edit, null);
        // The layout must hold an EditText with id prompt_content. Otherwise editText is null and
        // the positive tap throws.
        final EditText editText = (EditText) v.findViewById(R.id.prompt_content);
        // Wraps the prompt listener in an OnPositiveListener. The text is read when the positive
        // button is tapped, not when the dialog is built, so it holds what the user typed. With a
        // null promptListener the tap does nothing here.
        return showConfirmWithView(context, v, defaultColor, title, positive, new OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                if (promptListener != null) {
                    promptListener.onClick(dialog, editText.getText().toString());
                }
            }
        }, negative, negativeListener);
    }

    private static boolean canShow(Context context) {
        // True for a non-null non-Activity context, e.g. an application context, and for an
        // Activity that is not finishing. False for null or a finishing Activity, so no dialog is
        // shown on a window that is being torn down.
        return context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing());
    }

    /**
     * Positive callback for showPrompt. It receives the dialog and the field's text as it was at
     * the moment of the tap.
     */
    public interface OnPromptPositiveListener {
        void onClick(ColorDialog dialog, String value);
    }


}
