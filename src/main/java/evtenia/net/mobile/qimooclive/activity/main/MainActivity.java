/*
 * Shows the current user's courses in a two-column recycler list, loaded page by page through
 * HttpTools, with the results delivered as messages to the handler field. On start it also checks
 * whether the server has a newer app build. When one exists, a VERSON_UPDATA message opens a
 * prompt; confirming it starts a worker thread that downloads the package and reports its length,
 * progress and completion through mhandler, then opens the saved file with a package-archive view
 * intent. The refresh, load-more and response paths share the pager and isHasMore fields to keep
 * paging in step, and the back key must be pressed twice within two seconds to finish.
 */
package evtenia.net.mobile.qimooclive.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.center.CenterActivity;
import evtenia.net.mobile.qimooclive.activity.livecamera.LiveCameraActivity;
import evtenia.net.mobile.qimooclive.activity.main.adapter.MainListAdapter;
import evtenia.net.mobile.qimooclive.activity.search.SearchActivity;
import evtenia.net.mobile.qimooclive.application.MlsApplication;
import evtenia.net.mobile.qimooclive.base.activity.BaseRecyclerListActivity;
import evtenia.net.mobile.qimooclive.httpserver.HttpTools;
import evtenia.net.mobile.qimooclive.model.AppVersion;
import evtenia.net.mobile.qimooclive.model.CourseTeListBean;
import evtenia.net.mobile.qimooclive.model.User;
import evtenia.net.mobile.qimooclive.utils.FileUtils;
import evtenia.net.mobile.qimooclive.utils.LogTracker;
import evtenia.net.mobile.qimooclive.utils.Net;
import evtenia.net.mobile.qimooclive.utils.NetListener;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;
import evtenia.net.mobile.qimooclive.utils.UIHelper;
import evtenia.net.mobile.qimooclive.view.dialog.CommonDialog;

/**
 * Uses the base class's mLRecyclerView, mLRecyclerViewAdapter, screen_layout, back and RefreshBtn
 * views and its initRecyclerView helper.
 */
public class MainActivity extends BaseRecyclerListActivity {
    private MainListAdapter mainListAdapter;
    /**
     * Overwritten by each successful non-empty response; when it is false, load-more only marks
     * the list as finished.
     */
    private boolean isHasMore = true;
    /**
     * Next page to request: reset to 1 on refresh and advanced to currentPage + 1 only when the
     * server reports more pages.
     */
    private int pager = 1;
    /**
     * Requested as a set, so if either permission is missing, both are asked for again.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };
    private static final int PERMISSION_REQUEST_CODE = 1;
    private User user;
    private MlsApplication application;

    /**
     * Message code that handler turns into the update prompt via verUpdate.
     */
    private final int VERSON_UPDATA = -1;
    /**
     * External storage root set in initView; downloaded packages are saved beneath it under
     * AppConst.VER_SAVE_PATH.
     */
    private String basePath;

    public static final int DIALOG_BASE = 0;
    public static final int VERUPDATE_DIALOG = 3;
    /**
     * Server version data; it stays null until initDownLoad parses a response, and verUpdate does
     * nothing while it is null.
     */
    private AppVersion.AppVersionData.AppVersionBean appVersionBean;

    private ProgressDialog progressDialog;
    private CommonDialog commonDialog;
    /**
     * Receives download progress from the worker thread; it is built in the prompt's ok() before
     * that thread starts, because the thread posts to it.
     */
    private Handler mhandler;

    private void permissionCheck() {
        // PERMISSION_GRANTED is 0 and a denial is -1, so OR-ing the results stays 0 only when
        // every permission is granted; a single denial makes the total -1 and triggers the
        // request.
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        for (String permission : permissionManifest) {
            permissionCheck = permissionCheck | PermissionChecker.checkSelfPermission(this, permission);
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissionManifest, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void initView() {
        // Runtime permission requests exist only from Android 6.0 (M) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck();
        }
        application = (MlsApplication) getApplication();
        user = application.getCurrentUser();
        basePath = Environment.getExternalStorageDirectory().getPath();
        // The version check runs only when some network type is available.
        if (application.getAPNType() != MlsApplication.NONE) {
            // If the version data is already known it is compared here; otherwise it is fetched,
            // and the fetch callback does the same comparison.
            if (appVersionBean != null) {
                if (appVersionBean.getBuild_num() > getVersionCode()) {
                    handler.sendEmptyMessage(VERSON_UPDATA);
                }
            } else {
                initDownLoad();
            }
        }
        initList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1; the response with currentPage 1 then replaces the
                // list instead of appending to it.
                pager = 1;
                HttpTools.sendCourseTelistRequest(mActivity, handler, "N", pager, AppConst.PAGESIZE, "");
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isHasMore comes from the last response, and pager already points at the next
                // page to fetch.
                if (isHasMore) {
                    HttpTools.sendCourseTelistRequest(mActivity, handler, "N", pager, AppConst.PAGESIZE, "");
                } else {
                    mLRecyclerView.setNoMore(true);
                }
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // is_end "N" marks a course that is still open; status 0 there means streaming has
                // not begun, so only open courses with non-zero status open the camera screen with
                // their content_id.
                if ("N".equals(mainListAdapter.getDataList().get(position).getIs_end())) {
                    if (mainListAdapter.getDataList().get(position).getStatus() == 0) {
                        ToastUtil.showMessage("未到推流时间，请耐心等待");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("content_id", mainListAdapter.getDataList().get(position).getContent_id());
                        UIHelper.jumpWithParam(mActivity, LiveCameraActivity.class, bundle);
                    }
                } else {
                    ToastUtil.showMessage("课程已结束");
                }
            }
        });
        screen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.jumpToActivity(mActivity, CenterActivity.class);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.jumpToActivity(mActivity, SearchActivity.class);
            }
        });
        // Same page-1 request as pull-to-refresh, but without notifying the adapter.
        RefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager = 1;
                HttpTools.sendCourseTelistRequest(mActivity, handler, "N", pager, AppConst.PAGESIZE, "");
            }
        });
    }

    private void initList() {
        mainListAdapter = new MainListAdapter(this);
        initRecyclerView(mainListAdapter, null, null, new GridLayoutManager(mActivity, 2), null);
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 directly, which matches pager's starting value.
        HttpTools.sendCourseTelistRequest(mActivity, handler, "N", 1, AppConst.PAGESIZE, "");
    }

    /**
     * Created during construction on the main thread and bound to its looper, so list and dialog
     * updates here run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VERSON_UPDATA:
                    verUpdate();
                    break;
                case HttpTools.COURSE_TELIST:
                    CourseTeListBean mCourseTeListBean = (CourseTeListBean) msg.obj;
                    //这里处理401
                    if (mCourseTeListBean.getStatusCode() == HttpTools.ANOTHER_PLACE_LOGIN) {
                        logoutApp();
                        return;
                    }
                    // Ends the refresh or load indicator before the success check, so an
                    // unsuccessful response still stops it.
                    mLRecyclerView.refreshComplete(AppConst.PAGESIZECOUNT);
                    if (mCourseTeListBean.isIsSuccess()) {
                        // An empty page shows the error layout, even when earlier pages are
                        // already listed.
                        if (mCourseTeListBean.getData().getList().size() > 0) {
                            isErrorLayout(false);
                            if (mCourseTeListBean.getData().getCurrentPage() == 1) {
                                mainListAdapter.setDataList(mCourseTeListBean.getData().getList());
                            } else {
                                mainListAdapter.addAll(mCourseTeListBean.getData().getList());
                            }
                            // Example: currentPage 2 with hasMore true sets pager to 3; with
                            // hasMore false, pager stays as it is and the next load-more calls
                            // setNoMore.
                            isHasMore = mCourseTeListBean.getData().isHasMore();
                            if (isHasMore) {
                                pager = mCourseTeListBean.getData().getCurrentPage() + 1;
                            }
                            recyclerIsHasMore(mCourseTeListBean.getData().getList().size(), AppConst.PAGESIZECOUNT);
                        } else {
                            isErrorLayout(true);
                        }
                    }
                    break;
                // A network failure shows the error layout and ends the indicator.
                case HttpTools.NETWORK_ERROR:
                    isErrorLayout(true);
                    mLRecyclerView.refreshComplete(AppConst.PAGESIZECOUNT);
                    break;
            }
        }
    };

    public void onBackPressed() {
        exit();
    }

    /**
     * The back key is consumed (returns true) and routed to the double-press exit; other keys get
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    private long clickTime = 0;// 记录第一次点击时间

    private void exit() {
        // clickTime starts at 0, so the first press only shows the hint and records the time; a
        // press at 11,500 ms after one at 10,000 ms gives 1500, which is within 2000, so the
        // activity finishes.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            ToastUtil.showMessage("再按一次返回键退出程序");
            clickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    private void initDownLoad() {
        List<NameValuePair> m_params = new ArrayList<NameValuePair>();
        // Posts the user's site id, app type "A" and use "live" to the version-detail endpoint;
        // user is set in initView before this runs.
        m_params.add(new BasicNameValuePair("site_id", user.getSiteId() + ""));
        m_params.add(new BasicNameValuePair("app_type", "A"));
        m_params.add(new BasicNameValuePair("use", "live"));

        Net mNet = new Net(AppConst.USER_APPVERDETAIL, m_params, true);
        mNet.setListener(new NetListener() {
            @Override
            public void onFinish(byte[] ozData) {
                try {
                    // Any decode, parse or null failure is caught and printed, so the update
                    // prompt is simply skipped.
                    String str = new String(ozData, "UTF-8");
                    AppVersion appVersion = JSON.parseObject(str, AppVersion.class);
                    appVersionBean = appVersion.getData().getAppVersion();
                    if (getVersionCode() < appVersionBean.getBuild_num()) {
                        // Goes through handler instead of calling verUpdate directly, so the
                        // prompt is opened on the main thread.
                        handler.sendEmptyMessage(VERSON_UPDATA);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                LogTracker.traceD("versiononError()");
            }

            @Override
            public void onCancel() {
                LogTracker.traceD("versiononCancel()");
            }
        });
        mNet.requestData(this);
    }

    private PackageInfo info = null;

    public int getVersionCode() {
        try {
            // Reads this package's versionCode with flags 0 and keeps the PackageInfo in info.
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionCode;
    }

    private void verUpdate() {
        // Skipped when there is no version data, or while a download progress dialog is showing,
        // so repeated messages do not open a prompt over a running download.
        if (appVersionBean != null && (progressDialog == null || !progressDialog.isShowing())) {
            showDialog(VERUPDATE_DIALOG);
        }
    }

    /**
     * Reached through showDialog(VERUPDATE_DIALOG); the CommonDialog is built and shown here
     * directly.
     */
    protected Dialog onCreateDialog(int id) {
        super.onCreateDialog(id);
        switch (id) {
            case VERUPDATE_DIALOG:
                int tag = R.string.cencel;
                // A forced update ("Y") labels the negative button exit instead of cancel.
                if (appVersionBean.getIs_force_update().equals("Y")) {
                    tag = R.string.exit;
                }
                commonDialog = new CommonDialog(this, "版本更新", R.string.confirm, tag, false, true) {
                    @Override
                    public void ok() {
                        // On M and above, if write permission is still missing, it asks again and
                        // returns with the prompt open, so the user confirms again after granting.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PackageManager pm = getPackageManager();
                            boolean permission = (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "evtenia.net.mobile.qimooclive") == PackageManager.PERMISSION_GRANTED);
                            if (pm.checkPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, "evtenia.net.mobile.qimooclive") == PackageManager.PERMISSION_GRANTED) {
                            }
                            if (!permission) {
                                permissionCheck();
                                return;
                            }
                        }
                        commonDialog.close();
                        mhandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Codes from downLoadUpdateFile: 100 is a failure, 0 carries the
                                // total length in KB, 1 carries the kilobytes received so far, and
                                // any other code (10) is completion with the saved path.
                                if (msg.what == 100) {
                                    progressDialog.cancel();
                                    Toast.makeText(MainActivity.this, "更新失败，网络连接异常", Toast.LENGTH_SHORT).show();
                                } else if (msg.what == 0) {
                                    progressDialog.setMax(msg.getData().getInt("fileLen"));
                                } else if (msg.what == 1) {
                                    progressDialog.setProgress(msg.getData().getInt("sum"));
                                } else {
                                    progressDialog.setProgress(progressDialog.getMax());
                                    progressDialog.cancel();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    File apkfile = new File(msg.getData().getString("path"));
                                    // If the file is missing, nothing is launched.
                                    if (!apkfile.exists()) {
                                        return;
                                    }
                                    // A file Uri with the package-archive type asks the system to
                                    // open the download for installation.
                                    Uri uri = Uri.fromFile(apkfile);
                                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                                super.handleMessage(msg);
                            }
                        };
                        //进度条
                        progressDialog = new ProgressDialog(MainActivity.this);
                        progressDialog.setProgressStyle(
                                ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("版本更新");
                        // Placeholder maximum until message 0 replaces it with the length in KB.
                        progressDialog.setMax(100);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Started last, because the thread's first message needs both mhandler and
                        // progressDialog to exist.
                        downLoadUpdateFile();
                    }

                    @Override
                    public void cancel() {
                        commonDialog.close();
                        // Cancel on a normal update only closes the prompt; on a forced update it
                        // finishes this activity, pops every tracked activity and ends the
                        // process.
                        if (appVersionBean.getIs_force_update().equals("Y")) {
                            finish();
                            application.getActivityManager().popAllActivity();
                            System.exit(0);
                        }
                    }
                };
                commonDialog.show();
                break;
            default:
                break;
        }
        return null;
    }

    private void downLoadUpdateFile() {
        // Runs the download off the main thread; all UI feedback goes through mhandler.
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(appVersionBean.getFile_url());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);//30秒 超时
                    // Takes the last path segment minus its last three characters, and "apk" is
                    // appended at save time, e.g. ".../live-2.apk" gives "live-2." and then
                    // "live-2.apk".
                    String name = appVersionBean.getFile_url().substring(appVersionBean.getFile_url().lastIndexOf("/") + 1, appVersionBean.getFile_url().length() - 3);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                        // getContentLength returns -1 when the server sends no length, and integer
                        // division by 1024 then makes the dialog maximum 0.
                        int fileLen = conn.getContentLength();
                        Message message = new Message();
                        message.what = 0;
                        message.getData().putInt("fileLen", fileLen / 1024);
                        mhandler.sendMessage(message);
                        String savepath = basePath + AppConst.VER_SAVE_PATH + name + "apk";

                        File file = new File(savepath);
                        // An existing file of the same name is deleted so the download starts
                        // fresh, and the parent directory is created if it is absent.
                        if (FileUtils.isExist(savepath)) {//如果文件已经存在，从现在的开始重新开始下载
                            FileUtils.delete(savepath);
                        }
                        if (!FileUtils.isExist(file.getParent())) {
                            FileUtils.createDir(file.getParent());
                        }
                        InputStream in = conn.getInputStream();
                        BufferedInputStream reader = new BufferedInputStream(in);
                        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                        // 100 KB buffer; every read posts the running byte total divided by 1024,
                        // e.g. 250,000 bytes gives 244.
                        byte[] buffer = new byte[1024 * 100];
                        int sum = 0;
                        int n;
                        while ((n = reader.read(buffer)) > -1) {
                            Message msg = new Message();
                            sum += n;
                            out.write(buffer, 0, n);
                            msg.what = 1;
                            msg.getData().putInt("sum", sum / 1024);
                            mhandler.sendMessage(msg);
                        }
                        in.close();
                        reader.close();
                        out.close();
                        Message finishMessage = new Message();
                        // Code 10 has no branch of its own and falls into mhandler's completion
                        // branch.
                        finishMessage.what = 10;
                        finishMessage.getData().putString("path", file.getPath());
                        mhandler.sendMessage(finishMessage);
                    } else {
                        Message msg = new Message();
                        msg.what = 100;
                        mhandler.sendMessage(msg);
                        Log.d("Downloader", "更新失败，网络连接异常");
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    msg.what = 100;
                    mhandler.sendMessage(msg);
                    Log.d("Downloader", "文件下载失败，网络连接异常");
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
