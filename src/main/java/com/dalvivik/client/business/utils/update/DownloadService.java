/*
 * A background service that downloads the update apk with the system DownloadManager and installs
 * it when done. onStartCommand takes the response passed under "appversion" and enqueues one
 * download. downloadId stays 0 until then, so a second start while downloading only shows a toast.
 * The completion receiver, registered in onCreate and removed in onDestroy, checks the stored id's
 * status, runs installApk on success and stops the service. installApk repeats the package-name
 * and signature check before passing the file to the installer.
 */
package com.dalvivik.client.business.utils.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.dalvivik.client.business.data.AppVersionCompareResponse;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadService extends Service {

    private DownloadManager downloadManager;
    private CompleteReceiver completeReceiver;
    private AppVersionCompareResponse mResponse;
    /**
     * 0 means nothing has been enqueued. It is never reset, but stopSelf ends this instance, and a
     * new instance starts at 0.
     */
    private long downloadId = 0;
    /**
     * Public directory name the download is saved under. installApk and CheckVersionDelegate build
     * the same "/dalvivik_j/" path.
     */
    private static final String ROOT_ = "dalvivik_j";


    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        completeReceiver = new CompleteReceiver();
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so there is nothing to download.
        if (null == intent) {
            return super.onStartCommand(intent, flags, startId);
        }
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            mResponse = (AppVersionCompareResponse) bundle.getSerializable("appversion");
            if (null != mResponse) {
                startDownload();
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, which is why the
        // null-intent case above is handled.
        return Service.START_STICKY;
    }


    private void startDownload() {
        //判断是否正在下载
        if (0 == downloadId) {
            // Example: latest version 2.4.0 is saved as <external root>/dalvivik_j/2.4.0.apk, the
            // path that installApk and isExitApkInLocal look for.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mResponse.getDownloadUrl()))
                    .setTitle("丹露经销商")
                    .setMimeType("application/vnd.android.package-archive")
                    .setDescription("正在下载丹露经销商"+mResponse.getLatestVersion())
                    .setDestinationInExternalPublicDir(ROOT_, mResponse.getLatestVersion()+".apk")
                    .setVisibleInDownloadsUi(true);
            downloadId = downloadManager.enqueue(request);
            Toast.makeText(getApplicationContext(), "开始下载安装包了", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "正在下载中...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();

            //在广播完成接收里面要查询的下载项ID是开始下载的时候生成的ID,标识那一个下载。
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // The cursor is empty if the download entry was removed. Whatever the status, the
            // service stops after handling the broadcast.
            if (cursor.moveToFirst()) {
                //查看下载状态
                int culumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

                int status = cursor.getInt(culumnIndex);
                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    installApk();
                }
            }
            cursor.close();
            stopSelf();
        }
    }


    private void installApk() {
        Log.w("TAG", "start install apk");

        String currentFilePath = Environment.getExternalStorageDirectory() + "/dalvivik_j/" + mResponse.getLatestVersion() + ".apk";
        File file = new File(currentFilePath);

        if (!file.exists()) {
            Log.w("TAG", "文件不存在");
            stopSelf();
        } else if (!isSignedAsSelf(file)) {
            // A mismatched file is deleted so a later isExitApkInLocal call can't offer it.
            Log.w("TAG", "apk signature mismatch");
            file.delete();
            stopSelf();
        } else {
            /**
             * 安装apk
             */
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A Service context has no task, so the installer activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
            stopSelf();

        }
    }

    /**
     * Same check as in CheckVersionDelegate: the package name and the signature sets must both be
     * equal, and any missing data gives false.
     */
    private boolean isSignedAsSelf(File apk) {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo self = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || self.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(self.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
