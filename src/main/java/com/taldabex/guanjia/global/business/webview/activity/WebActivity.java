/*
 * Hosts a bridge-enabled web page and relays requests between that page and native screens.
 * onQdCreate reads the url and the full-screen flag and registers for EventBus. initView binds the
 * views, and it must run before setListener and getData, which use them. getData connects the
 * page's requests (menu, album, snapshot, scan, sign, speech, install checks) to native handlers,
 * then setContentByUrl sets cookies and loads the page. Results from other screens arrive in
 * onActivityResult or onEvent and go back to the page as action objects through sendAction.
 */
package com.taldabex.guanjia.global.business.webview.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.http.HttpUploadManager;
import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebView;
import com.taldabex.guanjia.framework.widget.jsbridge.BridgeWebViewListener;
import com.taldabex.guanjia.framework.widget.jsbridge.DefaultJsHandler;
import com.taldabex.guanjia.global.business.webview.GJBridgeManager;
import com.taldabex.guanjia.global.business.webview.bean.ImageCallbackBean;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;
import com.taldabex.guanjia.global.business.webview.event.H5ShareResultEvent;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ImageResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.IsInstallAppResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.MenuClickAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.PaySuccessAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ScanResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ShareResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.SignResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.VoiceToTextResultAction;
import com.taldabex.guanjia.global.business.webview.utils.HmacUtil;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.guanjia.wiget.WebMenuPop;
import com.taldabex.launch.CrmLoginLauncher;
import com.taldabex.image.compress.OnCompressImgListener;
import com.selvevio.image.manager.CompressImgManager;
import com.selvevio.image.utils.ImageUtil;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.StatusBarUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 打开webview
 */
public class WebActivity extends GJBaseActivity implements View.OnClickListener {
    /** The checkout's request (GJWebjsShowQDPayModule); its "jsonData" goes back to the page. */
    public static final int PAY_REQUEST = 100;
    /**
     * Request codes that route returned results in onActivityResult; each one has its own case
     * there, and a code with no case is ignored.
     */
    public static final int SCAN_REQUEST = 102;
    public static final int SIGN_REQUEST = 103;
    /**
     * Passed to CrmLoginLauncher.openFileChooser; the matching result answers mFilePathCallback.
     */
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 104;

    /**
     * Created only when the page asks for a menu of two or more items, so it stays null until
     * then; the click handler and clearDialogs both check for null.
     */
    private WebMenuPop menuPop;

    /**
     * Held from onShowFileChooser until the FILECHOOSER_RESULTCODE_FOR_ANDROID_5 result answers
     * it, then set to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set on each album request and read only when compression finishes, so a second request made
     * before then overwrites the type used for the first.
     */
    private String qdImageType;


    private LinearLayout rootBg;
    private LinearLayout llTitle;
    /**
     * 返回 按钮
     */
    private ImageView backBtn;
    /**
     * 关闭 按钮
     */
    private TextView closeBtn;
    /**
     * 标题
     */
    private TextView titletxt;
    /**
     * Stack of page titles kept in step with the web history: onReceivedTitle pushes, and back
     * navigation pops and shows the new top. It is created in getData.
     */
    private ArrayList<String> titleArray;
    /**
     * 菜单按钮
     */
    private TextView menuBtn;

    private ProgressBar webProgress;


    /**
     * url链接地址
     */
    public static final String URL = "url";
    /**
     * Read from the same extra in both onQdCreate and getData; setCookie also uses it to pick the
     * cookie domain.
     */
    private String url;
    private BridgeWebView webview;

    /**
     * True when the url contains "isFullScreen=true"; the title bar is then hidden and the status
     * bar made transparent.
     */
    private boolean hideNavBar;

    private Activity mContext;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(URL);
        if (!TextUtils.isEmpty(url) && url.contains("isFullScreen=true")) {
            hideNavBar = true;
        }

        if (hideNavBar) {
            StatusBarUtil.transparentStatusBar(this);
            com.selvevio.sdk.utils.StatusBarUtil.setDarkStatusBarIcons(this);
        }

        setContentView(R.layout.web_view);
        mContext = this;

        // Paired with the unregister in onDestroy; onEvent needs this registration to receive
        // share results.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void initView() {
        rootBg = (LinearLayout) findViewById(R.id.root_bg);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        closeBtn = (TextView) findViewById(R.id.close_btn);
        titletxt = (TextView) findViewById(R.id.titletxt);
        menuBtn = (TextView) findViewById(R.id.menu_btn);
        webProgress = (ProgressBar) findViewById(R.id.web_progress);
        webview = (BridgeWebView) findViewById(R.id.webview);

        // Depends on hideNavBar, which onQdCreate sets, so onQdCreate has to run first.
        if (hideNavBar) {
            llTitle.setVisibility(View.GONE);
        } else {
            llTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        closeBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button goes back in web history when it can and finishes the activity
        // otherwise; any exception is printed and swallowed.
        switch (v.getId()) {
            case R.id.back_btn:
                try {
                    if (webview.canGoBack()) {
                        // After the first step back, the close button is shown so the user can
                        // leave in one tap instead of walking back through the history.
                        if (closeBtn.getVisibility() == View.GONE) {
                            closeBtn.setVisibility(View.VISIBLE);
                        }
                        webview.goBack();
                        setTitleBtn();
                        // Drops the title of the page being left and shows the one before it.
                        if (titleArray.size() > 0) {
                            titleArray.remove(titleArray.size() - 1);
                            titletxt.setText(titleArray.get(titleArray.size() - 1));
                        }
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The hardware back key is consumed only when the web view has history; otherwise
            // super handles it. One title is always kept, so the first page's title stays on
            // screen.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
                webview.goBack();
                setTitleBtn();
                if (titleArray.size() > 1) {
                    titleArray.remove(titleArray.size() - 1);
                    titletxt.setText(titleArray.get(titleArray.size() - 1));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void hideMenuBtn() {
        menuBtn.setVisibility(View.INVISIBLE);

    }

    /**
     * Null or empty lists hide the button. A single item is shown as a text button that sends its
     * MenuClickAction directly. Two or more items show an icon and open menuPop; for example,
     * style 1 shows the add icon and any other value shows the more icon.
     */
    private void showMenuBtn(final List<WebMenuBean> list, int style) {
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                menuBtn.setVisibility(View.VISIBLE);
                menuBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                menuBtn.setText(list.get(0).getName());

                // 单item 点击事件
                menuBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MenuClickAction(webview,list.get(0)).sendAction();
                    }
                });

            } else {
                menuBtn.setVisibility(View.VISIBLE);
                int resId = style == 1 ? R.drawable.common_icon_add_white : R.drawable.common_ic_point_more;
                menuBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, resId), null, null, null);
                menuBtn.setText("");
                initMenu(list);

                menuBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (menuPop != null) {
                            menuPop.showMenu(menuBtn);
                        }
                    }
                });

            }
        } else {
            hideMenuBtn();
        }
    }

    /**
     * Each call replaces any earlier popup, so the newest list the page sent is the one shown.
     */
    private void initMenu(List<WebMenuBean> list) {
        menuPop = new WebMenuPop(mContext);
        menuPop.setMenuList(list);
        menuPop.setClickListener(new WebMenuPop.OnClickListener() {
            @Override
            public void onClickItem(int index, WebMenuBean bean) {
                new MenuClickAction(webview,bean).sendAction();
            }
        });
    }

    /**
     * Only hides the menu, so navigating or receiving a new title clears the previous page's menu
     * until the new page asks for one again.
     */
    private void setTitleBtn() {
        hideMenuBtn();
    }

    @Override
    protected void getData() {
        // Re-read here so that setContentByUrl and setCookie use the current extra.
        url = getIntent().getStringExtra(URL);

        webview.setDefaultHandler(new DefaultJsHandler());
        //js调用android
        new GJBridgeManager(webview, this, new GJBridgeManager.WebActionListener() {
            @Override
            public void onShowMenu(List<WebMenuBean> list, int style) {
                showMenuBtn(list, style);
            }

            @Override
            public void onCleanCache() {
                cleanCache();
            }

            @Override
            public void onSelectAlum(Integer maxCount, final String qdImageType) {
                WebActivity.this.qdImageType = qdImageType;
                // Flow: the gallery returns paths, they are compressed, then dealWith encodes them
                // and sendImg replies. Gallery and compression errors are ignored, so the page
                // gets no reply in those cases.
                PhotoManager.getInstance().openGalleryDialog(WebActivity.this, maxCount,
                        new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> paths, boolean isSystem) {
                                CompressImgManager.getInstance().compressImg(mContext, paths, new OnCompressImgListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File[] files) {
                                        // An empty or null result sends nothing to the page.
                                        if (files != null && files.length > 0) {
                                            List<String> list = new ArrayList<>();
                                            for (int i = 0; i < files.length; i++) {
                                                list.add(files[i].getAbsolutePath());
                                            }

                                            dealWith(list, WebActivity.this.qdImageType);
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {

                                    }
                                });

                            }

                            @Override
                            public void onGalleryError(int errorCode, String msg) {

                            }
                        });
            }

            @Override
            public void onSnapshot(String qdImageType) {
                // Captures rootBg, the whole layout including the title bar when it is visible,
                // and sends it through the same image path as album photos.
                Bitmap bitmap = ImageUtil.getBitmapByView(rootBg);

                dealByBitmap(bitmap, qdImageType);
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onSkipModel(String skipId) {
                SkipPluginLauncher.launchBySkipId(mContext, skipId);
            }

            @Override
            public void onScan(Boolean needPermission) {
                PageNavigator.getInstance().openScanWithCameraPermission(WebActivity.this, needPermission, SCAN_REQUEST);
            }

            @Override
            public void onIsInstallApp(Integer appType) {
                // Types 0, 1 and 2 each check one fixed package name; any other value sends no
                // reply.
                switch (appType) {
                    case 0:
                        sendIsInstallApp(appType, AppUtils.isAppAvilible(mContext, "com.eg.android.AlipayGphone"));
                        break;
                    case 1:
                        sendIsInstallApp(appType, AppUtils.isAppAvilible(mContext, "com.tencent.mm"));
                        break;
                    case 2:
                        sendIsInstallApp(appType, AppUtils.isAppAvilible(mContext, "com.tencent.mobileqq"));
                        break;
                }
            }

            @Override
            public void onSign() {
                PageNavigator.getInstance().openSign(WebActivity.this, SIGN_REQUEST);
            }

            @Override
            public void onShareResult(String type, String result) {
                sendShareResult(type, result);
            }

            @Override
            public void onHideCustomNavBar() {
                Log.e("WebActionListener", "onHideCustomNavBar");
            }

            @Override
            public void voiceToText() {
                showSpeechWindow();
            }
        });

        // Must exist before the load starts, because onReceivedTitle pushes into it.
        titleArray = new ArrayList<>();

        setContentByUrl();
    }

    private void showSpeechWindow() {
        new SpeechPopupwindow(mContext, rootBg, new SpeechPopupwindow.SpeechListener() {
            @Override
            public void onResult(String result) {
                new VoiceToTextResultAction(webview, result).sendAction();
            }
        });

    }

    private void sendIsInstallApp(Integer appType, Boolean install) {
        new IsInstallAppResultAction(webview, appType, install).sendAction();
    }

    private void sendShareResult(String type, String result) {
        new ShareResultAction(webview, type, result).sendAction();
    }

    private void cleanCache() {
        webview.clearCache(true);
    }

    private void setContentByUrl() {
        // JavaScript and DOM storage are turned on for the bridge page. The app cache is capped at
        // 1024 * 1024 * 8 = 8,388,608 bytes and kept in the app's cache directory.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
//        //设置缓存路径及最大缓存
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Mixed-content modes only exist from API 21; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webview.setWebViewListener(new BridgeWebViewListener() {

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
                // The page's own web links stay in the view; any other link is a skip for the app.
                if (!URLUtil.isNetworkUrl(url) && !URLUtil.isFileUrl(url)) {
                    PageNavigator.getInstance().onPushNotificationClick(mContext, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar and the base loading indicator are shown at page start and
                // hidden at page finish, so each new navigation shows them again.
                webProgress.setVisibility(View.GONE);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webProgress.setVisibility(View.VISIBLE);
                showLoading();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleBtn();
                if (!title.startsWith("http")) {
                    titleArray.add(title);
                    titletxt.setText(title);
                }
            }

            @Override
            public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept so onActivityResult can pass the chosen file back to the
                // page.
                mFilePathCallback = filePathCallback;
                CrmLoginLauncher.openFileChooser(mContext, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
            }
        });
        //设置的X-Requested-With
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Requested-With", mContext.getPackageName());
        headerMap.put("qdPlatform", "android");
        // Appends a marker to the default user agent, giving for example
        // "<default>/qd-app-<versionName>-android", so pages can recognise the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/qd-app-" + PackageUtil.getVersionName(mContext) + "-android");


        if (url.startsWith("http:") || url.startsWith("https:")) {
            setCookie();
            webview.loadUrl(url, headerMap);
        } else if (url.startsWith("file:")) {
            webview.loadUrl(url, headerMap);
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (url.startsWith("alipays://")) {
                    ToastUtil.show(mContext, Util.getString(R.string.no_alipay));
                }
            }

            finish();
        }

    }

    /**
     * 从url中取出域名
     */
    public static String getDomain(String url) {
        String domain = "";

        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                Uri uri = Uri.parse(url);
                domain = uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return domain;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pauses and resumes the web view together with the activity so page timers and media
        // follow the screen's state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Log.e("webview", "on resume");
            webview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Log.e("webview", "on pause");
            webview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("webview", "on destroy");
        // The web view is destroyed and its field cleared before the base class tears down.
        webview.destroy();
        webview = null;


        EventBusManager.getInstance().unregister(this);

        super.onDestroy();
    }


    /**
     * Sends a ResultAction carrying the message; most failure paths pass null.
     */
    private void sendError(String s) {

        ResultAction ra = new ResultAction(webview, s);


        ra.sendAction();
    }

    /**
     * Turns each path into a File and sends them all in one upload; the callback receives the list
     * of server urls.
     */
    private void uploadPics(List<String> list, QDHttpUpLoadFileCallback<List<String>> callback) {

        File[] files = new File[list.size()];

        for (int i = 0; i < list.size(); i++) {
            files[i] = new File(list.get(i));
        }

        HttpUploadManager.getInstance().upload(files, callback);

    }

    private void dealByBitmap(Bitmap map, String imageType) {
        List<Bitmap> list = new ArrayList<>();
        list.add(map);
        dealByBitmap(list, imageType);
    }


    /**
     * Each bitmap is both base64-encoded and saved as a cache file. A bitmap whose save fails is
     * left out of urls, so urls can be shorter than base64Images.
     */
    private void dealByBitmap(List<Bitmap> list, final String imageType) {
        final List<String> base64Images = new ArrayList<>();
        final ArrayList<String> urls = new ArrayList<>();

        for (Bitmap bitmap : list) {
            String base64 = ImageUtil.bitmapToBase64(bitmap);
            base64Images.add(base64);
            String path = saveBitmapToCache(bitmap);
            if (path != null) {
                urls.add(path);
            }
        }

        sendImg(urls, base64Images, imageType);
    }

    /**
     * Writes a temp file named snapshot…png into the cache directory and returns its absolute
     * path, or null on IOException. The stream is closed in finally on both paths. PNG is
     * lossless, so the quality value 100 has no effect.
     */
    private String saveBitmapToCache(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("snapshot", ".png", getCacheDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void dealWith(List<String> list, final String imageType) {
        final List<String> base64Images = new ArrayList<>();
        for (String path : list) {
            String base64 = ImageUtil.imgToBase64(path, 10);
            base64Images.add(base64);
        }
        sendImg(list, base64Images, imageType);
    }

    /**
     * Replies according to imageType. "base64Image" replies at once with no upload. "urlImage"
     * uploads and replies with server urls. "both" uploads and replies with both lists. Any other
     * type sends nothing. On upload failure "urlImage" sends a null error, while "both" passes on
     * the server message when the response is not a success.
     */
    private void sendImg(List<String> urls, final List<String> base64Images, String imageType) {
        final ImageCallbackBean imageBean = new ImageCallbackBean();

        switch (imageType) {
            case "base64Image":
                imageBean.setBase64ImageList(base64Images);
                ImageResultAction imageResultAction = new ImageResultAction(webview, imageBean);
                imageResultAction.sendAction();
                break;
            case "urlImage":
                uploadPics(urls, new QDHttpUpLoadFileCallback<List<String>>() {
                    @Override
                    public void onSuccess(QDResponse<List<String>> qdResponse) {
                        try {
                            if (qdResponse.isSuccess()) {
                                List<String> list = qdResponse.getData();
                                imageBean.setUrlImageList(list);
                                ImageResultAction imageResultAction = new ImageResultAction(webview, imageBean);
                                imageResultAction.sendAction();
                            } else {
                                sendError(null);
                            }
                        } catch (Exception e) {
                            sendError(null);
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String message) {
                        sendError(null);
                    }
                });
                break;
            case "both":
                uploadPics(urls, new QDHttpUpLoadFileCallback<List<String>>() {
                    @Override
                    public void onSuccess(QDResponse<List<String>> qdResponse) {
                        try {
                            if (qdResponse.isSuccess()) {
                                List<String> list = qdResponse.getData();
                                imageBean.setBase64ImageList(base64Images);
                                imageBean.setUrlImageList(list);
                                ImageResultAction imageResultAction = new ImageResultAction(webview, imageBean);
                                imageResultAction.sendAction();
                            } else {
                                sendError(qdResponse.getMsg());
                            }
                        } catch (Exception e) {
                            sendError(null);
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String message) {
                        sendError(null);
                    }
                });
                break;
        }
    }

    /**
     * Results are forwarded to the page only on RESULT_OK; a cancelled pay, scan or sign sends
     * nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        switch (requestCode) {
            case PAY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // jsonData is parsed as JSON, and payType, code, posURL, orderCode and
                    // payBusinessType are passed on in that order.
                    com.alibaba.fastjson.JSONObject pay = com.alibaba.fastjson.JSON.parseObject(intent.getStringExtra("jsonData"));
                    new PaySuccessAction(webview, pay.getString("payType"), pay.getString("code"), pay.getString("posURL"),
                            pay.getString("orderCode"), pay.getString("payBusinessType")).sendAction();
                }
                break;
            case SCAN_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    String scanResult = intent.getStringExtra("scanResult");

                    new ScanResultAction(webview, scanResult).sendAction();
                }
                break;
            case SIGN_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    String signResult = intent.getStringExtra("signResult");

                    new SignResultAction(webview, signResult).sendAction();
                }
                break;
            case FILECHOOSER_RESULTCODE_FOR_ANDROID_5:
                // With no pending callback there is nothing to answer.
                if (mFilePathCallback == null) {
                    return;
                }
                // A cancel answers the page with null so the page can open the chooser again.
                if (resultCode == Activity.RESULT_CANCELED) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    Uri[] results = null;
                    // Check that the response is a good one
                    if (resultCode == Activity.RESULT_OK) {
                        // Converts the returned intent into the Uri array the web chooser expects.
                        results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    }
                    mFilePathCallback.onReceiveValue(results);
                }
                // Always cleared, so a result that arrives later cannot answer a stale request.
                mFilePathCallback = null;
                break;
        }
    }

    /**
     * 清除web页面上的dialog
     */
    @Override
    public void clearDialogs() {
        // Also closes the menu popup if it is showing, along with the base class's dialogs.
        super.clearDialogs();
        if (menuPop != null && menuPop.isShowing()) {
            menuPop.dismiss();
        }
    }


    /**
     * Turns the HMAC's base64 into a url-safe form: "/" becomes "_", "+" becomes "-" and "="
     * padding is removed; for example, "ab+/c==" becomes "ab-_c". Returns null if the HMAC throws.
     */
    private String getHmacStr(String sStr) {
        String sCookie = null;
        try {
            sCookie = HmacUtil.cookieHmacSha1ToBase64(sStr).replaceAll("/", "_").replaceAll("\\+", "-").replaceAll("=", "");
        } catch (SignatureException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return sCookie;
    }


    /**
     * Builds the user and device JSON that goes into cookie X. aId and mId both come from getId,
     * so they hold the same value. saas_sessionId_online is added only when it is not empty.
     * Returns "" if building fails.
     */
    private String getUserInfoStr() {
        String info = "";
        try {
            JSONObject object = new JSONObject();
            String aId = UserInfoUtils.getInstance().getId();

            String mId = UserInfoUtils.getInstance().getId();

            String deviceModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            String deviceSerial = Build.SERIAL;
            String qdVersion = PackageUtil.getVersionName(mContext);

            object.put("aId", aId);
            object.put("mId", mId);
            object.put("qdDevice", deviceModel);
            object.put("deviceId", deviceSerial);
            object.put("qdPlatform", "android");
            object.put("qdAppName", "guanjia");
            object.put("qdVersion", qdVersion);
            object.put("OSVersion", osVersion);


            String saas_sessionId_online = UserInfoUtils.getInstance().getSaasIdOnline();
            if (!TextUtils.isEmpty(saas_sessionId_online)) {
                object.put("saas_sessionId_online", saas_sessionId_online);
            }


            info = object.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Clears all cookies first, so a logged-out user loads the page with none. For a logged-in
     * user, X holds the base64 user info. A url containing the configured value gets X and its
     * signature X.sig as expiring cookies; any other url gets a bare "X=…;" cookie with no expiry.
     * sync then flushes the cookies before loadUrl.
     */
    private void setCookie() {
        String domain = getDomain(url);
        String X;
        String taldabex;
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        if (UserInfoUtils.getInstance().isLogin()) {
            // 不要换行 号
            String userInfoStr = getUserInfoStr();
            // Base64.DEFAULT breaks lines every 76 characters, and a cookie value cannot contain
            // line breaks, so they are removed.
            X = Base64.encodeToString(userInfoStr.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
            if (url.contains(((ApiUrls.UrlConfig) null).value)) {
                cookieManager.setCookie(domain, createCookie("X", X));
                // The signature covers the full "X=" + X string, not the value alone.
                cookieManager.setCookie(domain, createCookie("X.sig", getHmacStr("X=" + X)));
            } else {
                taldabex = "X=" + X + ";";
                cookieManager.setCookie(domain, taldabex);
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Builds a cookie string with path "/" and an expiry seven days ahead, written in GMT with an
     * English pattern such as "EEE, dd MMM yyyy HH:mm:ss zzz".
     */
    private String createCookie(String key, String value) {
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 86400 * 1000 * 7 = 604,800,000 ms, one week; this fits in an int, so the multiplication
        // does not overflow before it is added to the long.
        Date curDate = new Date(System.currentTimeMillis() + 86400 * 1000 * 7);
        //Returns Greenwich Mean Time
        System.out.println("Current DateTime in GMT : "
                + dateFormatGmt.format(curDate));
        return key + "=" + value + "; domain=portal.example; path=/; expires="
                + dateFormatGmt.format(curDate);

    }

    @Subscribe
    public void onEvent(H5ShareResultEvent h5ShareResultEvent) {
        if (h5ShareResultEvent != null) {
            sendShareResult(h5ShareResultEvent.getShareType(), String.valueOf(h5ShareResultEvent.isShareResult()));
        }
    }
}
