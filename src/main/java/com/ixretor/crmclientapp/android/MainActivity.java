/*
 * Hosts the app's whole UI as a Crosswalk web page loaded from assets and connects that page to
 * native features. The page calls into JsInterface, registered as NativeInterface, to pick or
 * shoot images, start Baidu navigation, share, log in through third parties, download PDFs and
 * read stored settings. Native code answers by loading javascript: URLs into the same XWalkView.
 * Image requests go out through startActivityForResult with request codes 1 to 6 and come back in
 * onActivityResult, where they are cropped, scaled, Base64-encoded and pushed to the page. Push
 * extras on the current intent become page navigation on every resume, and the static activityList
 * is scanned by the route-plan listener before it opens the guide screen.
 */
package com.ixretor.crmclientapp.android;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mobstat.StatService;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.ixretor.crmclientapp.android.utils.Base64Coder;
import com.ixretor.crmclientapp.android.utils.DSFLogin;
import com.ixretor.crmclientapp.android.utils.DownLoadPDF;
import com.ixretor.crmclientapp.android.utils.LocationUtils;
import com.ixretor.crmclientapp.android.utils.NavigationGuideActivity;
import com.ixretor.crmclientapp.android.utils.PDFDownLoadCompleteReceiver;
import com.ixretor.crmclientapp.android.utils.PatternLockUtils;
import com.ixretor.crmclientapp.android.utils.PgyerUtils;
import com.ixretor.crmclientapp.android.utils.PushMessageUtils;
import com.ixretor.crmclientapp.android.utils.SettingUtils;
import com.ixretor.crmclientapp.android.utils.ShareUtils;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkView;
import org.xwalk.core.internal.XWalkViewBridge;

public class MainActivity extends AppCompatActivity {
    public static final String TAG = "MainActivity";

    /**
     * Bundle key under which DemoRoutePlanListener stores the start node for
     * NavigationGuideActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String SHOW_CUSTOM_ITEM = "showCustomItem";
    public static final String RESET_END_NODE = "resetEndNode";
    public static final String VOID_MODE = "voidMode";

    /**
     * Passed to PatternLockUtils together with the outgoing state bundle in onSaveInstanceState.
     */
    public boolean confirmStarted = false;

    /**
     * Static registry of live activities that outlives any single instance. This activity adds
     * itself in onCreate and removes itself in onDestroy, and DemoRoutePlanListener scans the list
     * by class name before it launches the guide screen.
     */
    public static List<Activity> activityList = new LinkedList<Activity>();

    /**
     * Folder that initDirs creates under the external storage root; it is also passed to Baidu
     * navigation as its folder name.
     */
    private static final String APP_FOLDER_NAME = "CrmClientApp";
    private XWalkView xWalkView;
    /**
     * Set by selectImg or selectHeadImg before an image flow starts, and read in setPicToView to
     * choose which page function receives the encoded image.
     */
    private boolean isUploadHead = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; it is handed the web view when it is
     * constructed.
     */
    private PDFDownLoadCompleteReceiver completeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The web view has to exist before the lines below, because the download receiver,
        // ShareUtils and DSFLogin are all built around xWalkView.
        initWebView();

        //注册下载完成广播
        completeReceiver = new PDFDownLoadCompleteReceiver(xWalkView);
        // Receives DownloadManager completion broadcasts for as long as the activity lives;
        // onDestroy removes the registration.
        registerReceiver(completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        //初始化图案密码模块
        PatternLockUtils.init( this, savedInstanceState );
        //初始化内测安装包更新
        PgyerUtils.init( this );
        //初始化推送
        PushMessageUtils.init( this );
        //启动定位
        LocationUtils.init( this );
        // Location starts here, so a last known fix can exist by the time the page asks naviRoute
        // for a route.
        LocationUtils.startLocate();

        activityList.add(this);
        // Navigation is initialised only when external storage is mounted and the app folder is
        // ready. naviRoute checks isNaviInited before it plans a route.
        if (initDirs()) {
            initNavi();
        }

        //初始化友盟分享模块
        sController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The share controller is created once here; openShare refills it with new content on each
        // call.
        ShareUtils.init( this, sController, xWalkView );

        /********************************************************************************/
        /************************以下为初始化第三方登陆*********************************/
        dsflogin = new DSFLogin(this, xWalkView);
    }

    /**
     * Third-party login helper. onActivityResult also uses its controller to route SSO
     * authorisation results.
     */
    public DSFLogin dsflogin;

    public UMSocialService sController;//友盟controller


    /**
     * External storage root found by initDirs, or null when storage is not mounted; also passed to
     * Baidu navigation.
     */
    private String mSDCardPath = null;
    public final String ZZ = "/DCAD";

    String authinfo = null; //百度导航信息
    /**
     * Returns false when external storage is not mounted or when creating the folder throws;
     * otherwise it returns true, and an existing folder is left as it is.
     */
    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private void initNavi() {
        // Initialises Baidu navigation with the storage root and the app folder. All listener
        // callbacks are empty, so readiness is not tracked here and is checked later through
        // BaiduNaviManager.isNaviInited.
        BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME,
                new BaiduNaviManager.NaviInitListener() {
                    @Override
                    public void onAuthResult(int status, final String msg) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    public void initSuccess() {
                    }

                    public void initStart() {
                    }

                    public void initFailed() {
                    }
                }, null);
    }

    /**
     * Returns the external storage root only when its state equals mounted, compared
     * case-insensitively; in every other state it returns null.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Builds start and end route nodes and launches the Baidu navigator. Only the GCJ02 coordinate
     * type produces nodes; for any other type both nodes stay null and nothing is launched.
     */
    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType, double sLatitude, double
            sLongitude, String sTag, double eLatitude, double eLongitude, String eTag ) {
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        switch (coType) {
            case GCJ02: {
                // BNRoutePlanNode takes longitude before latitude, which is the reverse of this
                // method's parameter order.
                sNode = new BNRoutePlanNode(sLongitude, sLatitude, sTag, null, coType);
                eNode = new BNRoutePlanNode(eLongitude, eLatitude, eTag, null, coType);
                break;
            }
        }
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The listener keeps the start node so it can pass it to the guide screen when route
            // planning hands over.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode) );
        }
    }

    private void initWebView() {
        XWalkPreferences.setValue("animatable-xwalk-view", false);
        // Remote debugging of the web content is on only when the app is built debuggable.
        XWalkPreferences.setValue("remote-debugging", (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 实例化 XWalkView
        xWalkView = new XWalkView(this, this);
        //这里变的参数必须是Context，所以要传this

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view fills the whole window and is the activity's only content.
        setContentView(xWalkView, layoutParams);
        // 加载 Assets 目录下的网页
        xWalkView.load("file:///android_asset/app/index.html", null);
        // The page reaches every JsInterface method through the global name NativeInterface.
        xWalkView.addJavascriptInterface(new JsInterface(), "NativeInterface");

        // 通过反射取得 XWalkViewBridge 以开启应用缓存
        try {
            // The bridge is reached through reflection with setAccessible so the application cache
            // can be enabled. Any reflection failure is swallowed, and the page then runs without
            // that cache.
            Method getBridgeMethod = XWalkView.class.getDeclaredMethod("getBridge");
            getBridgeMethod.setAccessible(true);
            XWalkViewBridge xWalkViewBridge = (XWalkViewBridge)getBridgeMethod.invoke(xWalkView);
            xWalkViewBridge.getSettings().setAppCacheEnabled(true);
        } catch (NoSuchMethodException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate and drops this instance from the shared list,
        // so the route listener no longer sees it.
        super.onDestroy();
        //如果在安装新版本之前不解除广播注册,就有可能有内存泄露的风险
        unregisterReceiver(completeReceiver);
        activityList.remove(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //添加图案密码模块
        PatternLockUtils.onSaveInstanceState( confirmStarted, outState );
    }

    @Override
    public void onBackPressed() {
        // Back does not close the activity here. It asks the page's isMainPage script instead, and
        // the page can close the app through the bridge's tuichu or guanbichengxu.
        xWalkView.load("javascript:isMainPage();", null);

    }


    /**
     * Time of the last exit request in milliseconds. Because it starts at 0, the first request
     * always shows the toast.
     */
    private long mPressedTime = 0;
    /**
     * Finishes only when called twice within 2000 ms. Example: with mPressedTime 0, a call at
     * 10000 leaves a gap of 10000, so the toast shows and 10000 is stored. A call at 11500 leaves
     * a gap of 1500 and finishes the activity; a call at 12500 instead would show the toast again.
     */
    public void tuichuchengxu(){

        long mNowTime =System.currentTimeMillis();//获取第一次按键时间
        if((mNowTime-mPressedTime)>2000){//比较两次按键时间差
            Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            mPressedTime=mNowTime;
        }
        else{//退出程序
            this.finish();
        }
    }


    /* UMeng share */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = dsflogin.getmController().getConfig().getSsoHandler(requestCode);
        // Every result is offered first to the third-party login SSO handler and then to
        // PatternLockUtils, before the switch below. Request codes: 1 gallery and 2 camera for
        // plain uploads, 4 gallery and 5 camera for the head image, 3 crop result, 6 camera photo
        // to save.
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        PatternLockUtils.onActivityResult(this, requestCode, resultCode);
        switch (requestCode) {
            // Gallery pick for a plain upload. The picked content URI is copied into the uri
            // extra, which also makes getExtras non-null, so setPicToView has a URI to decode when
            // no data bitmap is present.
            case 1:
                //打开相册
                if (data!=null && data.getData() != null) {
                    data.putExtra("uri", data.getData().toString());
                    setPicToView(data);
                }
                break;
            // Camera result for a plain upload. The photo was written to 123.jpg, so a fresh
            // intent carrying only that file's URI goes to setPicToView, which finds no bitmap
            // extra and therefore loads, scales and encodes the file.
            case 2:
                //照相
                Intent intent =new Intent();
                File file = new File(Environment.getExternalStorageDirectory() + "/" + "123.jpg");
                if (file.exists() || file.isDirectory()) {
                    intent.putExtra("uri", Uri.fromFile(file).toString());

                    setPicToView(intent);
                }else{
                    return;
                }
                break;

            // Crop result from startPhotoZoom. return-data was requested, so the cropped bitmap is
            // expected in the data extra.
            case 3:
                //裁剪照片
                if (data != null) {
                    setPicToView(data);
                }
                break;
            // Head-image camera result. Only when the camera reports RESULT_OK and the file exists
            // is the photo sent to cropping, and that result comes back as request 3.
            case 5:
                //裁剪照片
                File temp = new File(Environment.getExternalStorageDirectory() + "/" + "123.jpg");
                if (resultCode == RESULT_OK && (temp.exists() || temp.isDirectory())) {
                    Uri uri=Uri.fromFile(temp);
                    startPhotoZoom(uri);
                }else{
                    return;
                }
                break;

            // A head-image gallery pick goes straight to cropping too.
            case 4:
                if (data!=null && data.getData() != null) {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            // Photo taken through dakaixiangji. It is re-encoded from 123.jpg as a JPEG at quality
            // 50 into DCIM/Camera under a timestamp name, and a media-scan broadcast is then sent
            // so the gallery lists it.
            case 6:
                if (resultCode == RESULT_OK) {
                    String sdStatus = Environment.getExternalStorageState();
                    if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
                        Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                        return;
                    }

                    // Android DateFormat's hh is the 1 to 12 hour, so the name carries no AM/PM
                    // marker; the name is also shown in a toast.
                    String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    Toast.makeText(MainActivity.this, name, Toast.LENGTH_LONG).show();
                    Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" + "123.jpg");
                    if (bmp == null) {
                        return;
                    }
                    FileOutputStream fOut = null;
                    // mkdirs creates the target folder when it is missing; if writing still fails,
                    // the FileNotFoundException below is caught and printed.
                    File ff = new File("/sdcard/DCIM/Camera/");
                    ff.mkdirs();
                    String path="/sdcard/DCIM/Camera/" + name;
                    try {
                        fOut = new FileOutputStream(path);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                        //发送广播实时更新图库
                        sendBroadcast( new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse( "file://" + Environment.getExternalStorageDirectory() + "/DCIM/Camera/" ) ) );

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the file whether or not writing succeeded.
                        try {
                            if (fOut != null) {
                                fOut.flush();
                                fOut.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deletes any leftover 123.jpg before offering gallery (request 1) or camera (request 2). As a
     * result, the camera branch of onActivityResult finds the file only when a new photo was
     * written.
     */
    private void ShowPickDialog() {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "123.jpg");
        if (file.exists() || file.isDirectory()) {
            file.delete();
        }

        new AlertDialog.Builder(this)
                .setTitle("上传图片")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 1);
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), "123.jpg")));
                        startActivityForResult(intent, 2);
                    }
                })
                .show();
    }

    /**
     * Same choice as ShowPickDialog, but with request codes 4 and 5, so both results are routed to
     * cropping before the upload.
     */
    private void ShowPickHeadImgDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设置头像")
                .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 4);
                    }
                })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), "123.jpg")));
                        startActivityForResult(intent, 5);
                    }
                })
                .show();

    }

    /**
     * Starts the system crop activity with a 1:1 aspect ratio and a 300 x 300 output, and asks for
     * the bitmap back in the result, which arrives as request 3.
     */
    public void startPhotoZoom(Uri uri) {
        Log.i("uri",uri.toString());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Uses the bitmap in the data extra when one is present, as with a crop result; otherwise it
     * decodes the image at the uri extra and shrinks it with yasuotupian. Nothing happens when the
     * intent carries no extras.
     */
    private void setPicToView(Intent picdata) {
        // 通过这种方法，可以直接取得缩略图,但是是在返回有东西的时候
        Bundle bundle = picdata.getExtras();

        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            if (photo == null) { // 没有返回缩略图时，从Uri读取图片并压缩
                try {
                    photo = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(), Uri.parse(picdata.getStringExtra("uri")));
                    photo = yasuotupian(photo);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // The image is compressed to JPEG at quality 90, Base64-encoded and kept in userimg,
            // then passed to the page as a double-quoted string argument: to uploadImgHead when
            // isUploadHead is set, otherwise to uploadImg.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            byte[] b = stream.toByteArray();
            //将图片流以字符串形式存储下来
            userimg = new String(Base64Coder.encodeLines(b));
            if (isUploadHead)
                xWalkView.load("javascript:uploadImgHead(\"" + userimg + "\");", null);
            else
                xWalkView.load("javascript:uploadImg(\"" + userimg + "\");", null);
        }
    }

    /**
     * Reads the pages extra of the current intent and drives the page to the matching screen. Each
     * handled extra is removed so the same navigation is not repeated on the next resume; an
     * absent or unknown pages value leads only to that final removal.
     */
    public void getPushMsgPage(){
        Intent i = getIntent();
        String pages = i.getStringExtra("pages");
        if("1".equals(pages)){
            xWalkView.load("javascript:myApp.router.loadPage('pages/mmaq/mmaq.html');", null);
        }else if("ltjm".equals(pages)){
            // ltid is passed first and zxid second. A missing extra becomes the text null through
            // String.valueOf and is then quoted: for example, no ltid and zxid 7 give
            // jump_page_ltjm("null","7").
            String zxid = i.getStringExtra("zxid");
            String ltid = i.getStringExtra("ltid");
            // 参数经转义后再拼入脚本
            xWalkView.load("javascript:jump_page_ltjm(" + JSONObject.quote(String.valueOf(ltid)) + "," + JSONObject.quote(String.valueOf(zxid)) + ");", null);
            i.removeExtra("zxid");
            i.removeExtra("ltid");
        }else if("dljy".equals(pages)){
            xWalkView.load("javascript:jump_page_jyfw();", null);
        }else if("yyby".equals(pages)){
            xWalkView.load("javascript:jump_page_yyby();", null);
        }else if("xwhd".equals(pages)){
            String zxid = i.getStringExtra("zxid");
            String ltid = i.getStringExtra("ltid");
            xWalkView.load("javascript:jump_page_zxhd(" + JSONObject.quote(String.valueOf(ltid)) + "," + JSONObject.quote(String.valueOf(zxid)) + ");", null);
            i.removeExtra("zxid");
            i.removeExtra("ltid");
        }
        i.removeExtra("pages");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a notification intent delivered through onNewIntent takes
        // effect when the activity returns to the front.
        getPushMsgPage();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what lets getPushMsgPage see the new extras; without it,
        // getIntent keeps returning the intent the activity was created with.
        setIntent(intent);
    }

    /**
     * Last encoded image sent to the page; only setPicToView writes it.
     */
    private String userimg;
    /**
     * Methods the page calls through NativeInterface. Results flow back either as return values or
     * as javascript: loads into xWalkView.
     */
    public class JsInterface {
        // 声明了JavaScript调用该函数
        @JavascriptInterface
        public void cache_yhsc() {
            // The load is posted to the view so that it runs on the view's thread rather than on
            // the thread delivering the bridge call.
            xWalkView.post(new Runnable() {
                @Override
                public void run() {
                    xWalkView.load("javascript:acbd_yhsc_cache();", null);
                }
            });
        }
        @JavascriptInterface
        public void getPdfFileIntent(String name){
            DownLoadPDF dl = new DownLoadPDF();
            dl.getPdfFileIntent(MainActivity.this,name);
        }
        @JavascriptInterface
        public String getSDCardPDFFileName(){
            DownLoadPDF dl = new DownLoadPDF();
            return dl.getSDCardPDFFileName();
        }
        @JavascriptInterface
        public void downLoadDPF(String url){
            DownLoadPDF dl = new DownLoadPDF();
            dl.downLoadPDF(MainActivity.this, url);
        }
        @JavascriptInterface
        public String getCity() {
            // Reads the CRMAPP preferences and returns an empty string when no city has been
            // stored.
            SharedPreferences shared = getSharedPreferences("CRMAPP", MODE_PRIVATE);
            return shared.getString("City", "");
        }
        @JavascriptInterface
        public void setGesturePattern(){
            PatternLockUtils.startSetPatternActivity( MainActivity.this );
        }

        @JavascriptInterface
        public void setDeletePattern(){
            PatternLockUtils.startDeletePatternActivity( MainActivity.this );
        }

        @JavascriptInterface
        public void selectImg() {
            // The flag has to be set before the dialog opens so that setPicToView later sends the
            // image to uploadImg.
            isUploadHead = false;
            ShowPickDialog();
        }
        @JavascriptInterface
        public void selectHeadImg() {
            isUploadHead = true;
            ShowPickHeadImgDialog();
        }
        @JavascriptInterface
        public void sayMessage(String message) {
            if (TextUtils.isEmpty(message)) {
                message = "empty message.";
            }
            Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        @JavascriptInterface
        public void consoleLog(final String message) {
            xWalkView.post(new Runnable() {
                @Override
                public void run() {
                    xWalkView.load("javascript:console.log(" + JSONObject.quote(String.valueOf(message)) + ")", null);
                }
            });
        }
        @JavascriptInterface
        public void setAutoUpgradeInWifi(boolean value){
            SettingUtils.setAutoUpgradeInWifi( MainActivity.this, value );
        }
        @JavascriptInterface
        public void setNotDisturbMode(boolean value){
            SettingUtils.setNotDisturbMode( MainActivity.this, value );
        }
        @JavascriptInterface
        public float getLatitude(){
            // Reads the default preferences and returns 0 when no latitude has been stored;
            // getLongitude below works the same way.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            return pref.getFloat( "latitude", 0 );
        }
        @JavascriptInterface
        public float getLongitude(){
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            return pref.getFloat( "longitude", 0 );
        }
        @JavascriptInterface
        public String getAddress(){
            SharedPreferences shared = getSharedPreferences("CRMAPP", MODE_PRIVATE);
            return shared.getString("Address", "");
        }

        /* 是否安装qq的接口 */
        @JavascriptInterface
        public String get_qq_isclientinstalled(){
            // The install flags are stored as strings, so the page receives an empty string when
            // nothing has been recorded.
            SharedPreferences shared = getSharedPreferences("CRMAPP", MODE_PRIVATE);
            return shared.getString("qq_isclientinstalled", "");
        }

        /* 是否安装微信的接口 */
        @JavascriptInterface
        public String get_wx_isclientinstalled(){
            SharedPreferences shared = getSharedPreferences("CRMAPP", MODE_PRIVATE);
            return shared.getString("wx_isclientinstalled", "");
        }


        @JavascriptInterface
        public void naviRoute(float endX, float endY) {
            // endX is the destination's longitude and endY its latitude, in bd09ll. The start is
            // the last known fix, and without one nothing happens. Both points are converted with
            // bd09ll2gcj because routeplanToNavi builds nodes only for GCJ02, and planning is
            // attempted only once navigation has been initialised.
            Log.d("NAVI","("+endX+":"+endY+")");
            BDLocation startLoc = LocationUtils.locationClient.getLastKnownLocation();
            if (startLoc == null) {
                return;
            }
            BDLocation endLoc = new BDLocation();
            endLoc.setLongitude( endX );
            endLoc.setLatitude( endY );
            endLoc.setCoorType( "bd09ll" );
            startLoc = LocationClient.getBDLocationInCoorType( startLoc, "bd09ll2gcj" );
            endLoc = LocationClient.getBDLocationInCoorType( endLoc, "bd09ll2gcj" );
            if (BaiduNaviManager.isNaviInited()) {
                routeplanToNavi( BNRoutePlanNode.CoordinateType.GCJ02, startLoc.getLatitude(), startLoc.getLongitude(), "S", endLoc.getLatitude(), endLoc.getLongitude(), "E" );
            }
        }
        @JavascriptInterface
        public String getChannelID(){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( MainActivity.this );
            // Returns the stored ChannelID value, or an empty string before one has been saved.
            String channelID = prefs.getString("ChannelID", "");
            Log.d(TAG, channelID);
            return channelID;
        }

        /* QQ登陆 */
        @JavascriptInterface
        public void getQQLogin() {
            dsflogin.QQLogin();
        }

        /*新浪微博登陆*/
        @JavascriptInterface
        public void getWBLogin() {
            dsflogin.WBLogin();
        }

        /* 微信登陆 */
        @JavascriptInterface
        public void getWXLogin() {
            dsflogin.WXLogin();
        }

        // 分享
        @JavascriptInterface
        public void openShare(String zz, String xwid, String title){
            // The default link and title are used only when both xwid and title are empty;
            // otherwise the link is built from zz and xwid exactly as given. Example: xwid "" with
            // title "abc" still takes the built link, which ends in an empty xwid parameter.
            String target_url = "http://www.carclub.example";
            if (xwid.length() == 0 && title.length() == 0) {
                title = "我也在用车友会app，你也来用吧！";
            } else {
                target_url = "https://crmapp.example/app/share.do?zz=" + zz + "&xwid=" + xwid;
            }

            //友盟分享
            QQShareContent qqShareContent = new QQShareContent();
            // The same title, launcher icon, text and link go into the QQ, WeiXin, Circle and Sina
            // share contents, and each is registered on the shared controller before the panel
            // opens.
            qqShareContent.setTitle("车友会");
            qqShareContent.setShareImage(new UMImage(MainActivity.this, R.mipmap.ic_launcher));
            qqShareContent.setShareContent(title);
            qqShareContent.setTargetUrl(target_url);
            sController.setShareMedia(qqShareContent);

            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setTitle("车友会");
            weixinContent.setShareImage(new UMImage(MainActivity.this, R.mipmap.ic_launcher));
            weixinContent.setShareContent(title);
            weixinContent.setTargetUrl(target_url);
            sController.setShareMedia(weixinContent);

            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setTitle("车友会");
            circleMedia.setShareImage(new UMImage(MainActivity.this, R.mipmap.ic_launcher));
            circleMedia.setShareContent(title);
            circleMedia.setTargetUrl(target_url);
            sController.setShareMedia(circleMedia);

            SinaShareContent ssc = new SinaShareContent();
            ssc.setTitle("车友会");
            ssc.setShareImage(new UMImage(MainActivity.this, R.mipmap.ic_launcher));// 缺省图片为应用icon
            ssc.setShareContent(title);
            ssc.setTargetUrl(target_url);

            sController.setShareMedia(ssc);

            // ShareUtils is re-initialised with the refilled controller before openShare shows the
            // panel.
            ShareUtils.init(MainActivity.this, sController, xWalkView);
            ShareUtils.openShare();
            //友盟分享结束
        }

        /*退出程序*/
        @JavascriptInterface
        public void tuichu(){
            tuichuchengxu();
        }

        @JavascriptInterface
        public void getBrowser4Update(String url) {
            // Hands the URL to whichever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }

        @JavascriptInterface
        public void guanbichengxu(){
            finish();
        }

        @JavascriptInterface
        public void dakaixiangji(){
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定调用相机拍照后照片的储存路径
            Uri imageUri = Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), "123.jpg"));
            // The camera writes straight to 123.jpg, and request 6 in onActivityResult then copies
            // the photo into the camera folder.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            startActivityForResult(intent, 6);
        }

        @JavascriptInterface
        public void xw_share(){
        }

        @JavascriptInterface
        public void test123(){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://www.carclub.example");
            intent.setData(content_url);
            startActivity(intent);
        }
        @JavascriptInterface
        public void openBrowser(String url){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // If any tracked activity's class name ends with BNDemoGuideActivity, the jump is
            // skipped. Otherwise the guide screen opens with the start node stored under
            // ROUTE_PLAN_NODE.
            for (Activity ac : activityList) {

                if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

                    return;
                }
            }
            Intent intent = new Intent(MainActivity.this, NavigationGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);

        }

        @Override
        public void onRoutePlanFailed() {
            Toast.makeText( MainActivity.this, "算路失败", Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Scales the image so its longer side is at most 768 while keeping the aspect ratio; smaller
     * images are returned unchanged. Example: 1536 x 1024 gives a rate of 768/1536 = 0.5 and a 768
     * x 512 result. The input is recycled when a scaled copy is made, so callers must use only the
     * returned bitmap.
     */
    public Bitmap yasuotupian(Bitmap bit){
        Bitmap returnBitmap = null;
        float scaleRate = 1;
        int width = bit.getWidth();
        int height = bit.getHeight();
        if(width > 768 || height > 768){
            if(width > height)
                scaleRate = (float) (768.0/width);
            else
                scaleRate = (float) (768.0/height);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleRate, scaleRate);
            // 得到新的图片
            returnBitmap = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
            // recycle bit
            bit.recycle();
            bit = returnBitmap;
        }
        return bit;
    }
}
