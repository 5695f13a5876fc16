/*
 * Asks the server whether this client version is out of date and acts on the answer. getVersion
 * sends a fixed request on an IO thread. On the main thread it then either passes the result to
 * the caller's callback or, with no callback, shows a normal or forced update dialog itself. Each
 * dialog's update button first tries isExitApkInLocal, which installs an already downloaded apk
 * only if its package name and signatures match this app; otherwise it starts DownloadService with
 * the response. The static isShowDialog flag limits the normal prompt to once per process.
 */
package com.dalvivik.client.business.utils.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.core.Dalvivik;
import com.dalvivik.client.business.core.MainFactory;
import com.dalvivik.client.business.data.AppVersionCompareResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.AppVersionCompareRequest;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.view.ViewDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import retrofit.mime.TypedString;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckVersionDelegate {

    /**
     * Fixed values sent as appType, equipmentCode and osCode in every version request.
     */
    private static final String APP_TYPE = "1";
    private static final String EQUIPMENT = "0";
    private static final String OS_CODE = "0";
    private final Dalvivik mDalvivik;
    private long mDownloadId;
    /**
     * Set after the first normal update dialog and never reset here, so that prompt appears at
     * most once per process. The forced dialog ignores this flag.
     */
    public static boolean isShowDialog = false;

    public interface OnUpdateCallback {
        public void onSuccess(AppVersionCompareResponse data);

        public void onError(String msg);
    }

    public CheckVersionDelegate() {
        mDalvivik = MainFactory.getDalvivikInstance();
    }

    /**
     * With a null listener the method shows dialogs itself. With a listener it only reports, and
     * the caller decides what to show.
     */
    public void getVersion(final Context context, final OnUpdateCallback listener) {

        //删除本地以当前版本号命名的apk
        String path = Environment.getExternalStorageDirectory() + "/dalvivik_j/" + CommonUtils.getVersionName(context) + ".apk";
        // The apk named after the running version is already installed, so it is removed. For
        // example, running 2.3.0 deletes <external root>/dalvivik_j/2.3.0.apk.
        CommonUtils.deleteFile(path);

        AppVersionCompareRequest request = new AppVersionCompareRequest();
        request.setAppType(APP_TYPE);
        request.setEquipmentCode(EQUIPMENT);
        request.setOsCode(OS_CODE);
        request.setToken("");
        request.setClientVersion(CommonUtils.getVersionName(DalvivikApplication.mContext));

        TypedString requestBody = CommonUtils.beanToTypeString(request);
        // The request runs on an IO thread and results arrive on the main thread, which the dialog
        // code and callbacks need.
        mDalvivik.getVersion(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResultBean<AppVersionCompareResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError("请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultBean<AppVersionCompareResponse> resultBean) {
                        if (resultBean.getCode() == AppConfig.Http.HTTP_OK) {
                            // Dialog mode needs success "0" and clientObsoleted "1". forceUpgrade
                            // "0" gives the dismissible dialog, and any other value gives the
                            // forced one. For example, success "0", obsolete "1", force "1" shows
                            // the forced dialog; other combinations show nothing.
                            if (listener == null) {
                               AppVersionCompareResponse model = resultBean.getModel();
                                if (model.getSuccess().equals("0")) {
                                    if (model.getClientObsoleted().equals("1")) {
                                        if (model.getForceUpgrade().equals("0")) {
                                            createNormalUpdateDialog(model,context);
                                        } else {
                                            createForceUpdateDialog(model,context);
                                        }
                                    }
                                }

                            } else {
                                AppVersionCompareResponse model = resultBean.getModel();
                                // Callback mode reports success whenever success is "0", even if
                                // the client is current, so the listener must check
                                // clientObsoleted itself.
                                if (model.getSuccess().equals("0")){
                                    listener.onSuccess(resultBean.getModel());
                                } else {
                                    listener.onError(resultBean.getDescription());
                                }
                            }
                        } else if (listener != null) {
                            // A non-OK code with no listener is dropped silently.
                            listener.onError(resultBean.getDescription());
                        }
                    }
                });
    }

    /**
     * Returns true only when an installer activity was launched; false tells the caller to
     * download. A local file that fails the signature check is deleted first.
     */
    public boolean isExitApkInLocal(Context context, AppVersionCompareResponse model) {

        String currentFilePath = Environment.getExternalStorageDirectory() + "/dalvivik_j/" + model.getLatestVersion() + ".apk";
        File file = new File(currentFilePath);
        if (file.exists() && file.length() > 0) {
            if (!isSignedAsSelf(context, file)) {
                file.delete();
                return false;
            }
            /**
             * 安装apk
             */
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed when context is not an Activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Requires the archive's package name to equal this app's and the two signature sets to be
     * equal, in any order. Any missing info or failed lookup gives false.
     */
    private static boolean isSignedAsSelf(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || self.signatures == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(self.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * The dialog cannot be cancelled, and the update handler itself does not dismiss it. The exit
     * button kills the process and exits with status 1.
     */
    private void createForceUpdateDialog(final AppVersionCompareResponse data, final Context context) {
        ViewDialog.Builder builder = new ViewDialog.Builder(context);
        builder.setTitle(R.string.forceupgrade_title);
        builder.setMessage(R.string.forceupgrade_message);
        builder.setPositiveButton(R.string.update_version, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isExitApkInLocal(context, data)) {
                    startDownload(data, context);
                }
            }
        });
        builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * The update button dismisses the dialog only when a download was started. If a local apk was
     * passed to the installer, the dialog stays open.
     */
    private void createNormalUpdateDialog(final AppVersionCompareResponse data, final Context context) {
        if (!isShowDialog) {
            ViewDialog.Builder builder = new ViewDialog.Builder(context);
            builder.setMessage(R.string.normal_update);
            builder.setPositiveButton(R.string.normal_update_version, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!isExitApkInLocal(context, data)) {
                        startDownload(data, context);
                        dialog.dismiss();
                    }

                }
            });
            builder.setNegativeButton(R.string.go_use, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            isShowDialog = true;
        }
    }

    /**
     * The extra key "appversion" must match the key DownloadService reads, and the response must
     * stay Serializable.
     */
    public void startDownload(AppVersionCompareResponse data, Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("appversion", data);
        intent.putExtras(bundle);
        context.startService(intent);
    }

}
