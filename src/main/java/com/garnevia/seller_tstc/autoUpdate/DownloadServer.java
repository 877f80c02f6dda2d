/*
 * Runs as a started service that turns in-app download requests into system downloads and reports
 * each outcome back inside the app. Starting the service registers MyReceiver once with the local
 * broadcast manager. Each request bundle passes to DownloadManager as a Wi-Fi-only download. A
 * one-shot receiver then waits for the system's completion broadcast and sends "OK" or "false" on
 * a second local action. The downloadId field is shared by both receivers, so a completion is
 * reported only when its id matches the latest enqueued request. onDestroy removes the request
 * receiver.
 */
package com.garnevia.seller_tstc.autoUpdate;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;

/**
 * 使用系统下载器下载
 */
public class DownloadServer extends Service {
    /**
     * Obtained in onCreate; both receivers use it, to enqueue requests and to query the finished
     * download's status.
     */
    private DownloadManager downloadManager;
    private String serviceString = Context.DOWNLOAD_SERVICE;
    /**
     * Written on every request and read by the completion receiver, so only the most recently
     * enqueued download can produce a result broadcast.
     */
    private long downloadId;
    /**
     * Stays null until the first onStartCommand, and that null check keeps repeated starts from
     * registering a second request receiver.
     */
    private BroadcastReceiver mRecriver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service works only through startService
        // and broadcasts.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        //Android 系统DM管理器
        downloadManager = (DownloadManager) getSystemService(serviceString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the request receiver registered in onStartCommand, so requests sent after
        // destruction no longer reach this service.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRecriver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 下载请求只在本应用内部广播，且每个服务只注册一次
        if (mRecriver == null) {
            mRecriver = new MyReceiver();
            IntentFilter mFilter = new IntentFilter("com.zhongjinghetian.download.www");
            LocalBroadcastManager.getInstance(this).registerReceiver(mRecriver, mFilter);
        }
        // If the system kills the process, the service is not recreated, and the receiver stays
        // unregistered until the service is started again.
        return START_NOT_STICKY;
    }

    /**
     * Handles one download per broadcast and registers a fresh completion listener each time, so
     * several listeners can be waiting at once.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a "downloadInfo" bundle extra holding the "downloadUrl" and "filepath"
            // strings; both are used exactly as given.
            Bundle bundle = intent.getBundleExtra("downloadInfo");

            String url = bundle.getString("downloadUrl");
            String filepath = bundle.getString("filepath");

            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI); // 下载只允许wifi
            // The download is written straight to the file path from the request, given as a file
            // URI.
            request.setDestinationUri(Uri.fromFile(new File(filepath)));
            request.setTitle("下载天山天池商户App");// 下载标题
            request.setDescription("正在下载");// 描述
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);// 下载过程中显示通知
            // The returned id is stored in the field so the completion listener can tell this
            // download apart from other finished downloads.
            downloadId = downloadManager.enqueue(request);

            //注册广播，监听app是否下载完毕了
            IntentFilter mFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // Registered on the Context rather than locally, because the completion broadcast
            // comes from the system.
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A broadcast without the id extra yields -1 here; any id that differs from
                    // downloadId leaves this listener registered.
                    long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (downloadId == completeDownLoadId) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor c = downloadManager.query(query);
                        // With no matching row, nothing is broadcast, but the cursor is still
                        // closed and the listener removed below.
                        if (c.moveToFirst()) {
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            String statusString = "";
                            // Paused, pending and running all map to the same label, and every
                            // status except success ends in the "false" branch.
                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    statusString = "STATUS_SUCCESSFUL";
                                    break;
                                case DownloadManager.STATUS_FAILED:
                                    statusString = "STATUS_FAILED";
                                    break;
                                case DownloadManager.STATUS_PAUSED:
                                case DownloadManager.STATUS_PENDING:
                                case DownloadManager.STATUS_RUNNING:
                                    statusString = "STATUS_RUNNING";
                                    break;
                                default:
                                    statusString = "未知状态";
                                    break;
                            }

                            // Listeners on "com.zhongjing.install.www" read the "msg" extra: "OK"
                            // after a successful download, "false" in all other cases.
                            if (statusString.equals("STATUS_SUCCESSFUL")) {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction("com.zhongjing.install.www");
                                sendIntent.putExtra("msg", "OK");
                                LocalBroadcastManager.getInstance(DownloadServer.this).sendBroadcast(sendIntent);
                            } else {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction("com.zhongjing.install.www");
                                sendIntent.putExtra("msg", "false");
                                LocalBroadcastManager.getInstance(DownloadServer.this).sendBroadcast(sendIntent);
                            }
                        }
                        c.close();
                        // Removes itself once its download id matches, so each listener handles
                        // one completion only.
                        unregisterReceiver(this);
                    }
                }
            };
            registerReceiver(broadcastReceiver, mFilter);
        }
    }
}
