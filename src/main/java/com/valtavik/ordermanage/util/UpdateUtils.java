/*
 * Checks a server for a newer app version, downloads the APK, and starts the system installer. It
 * works through one shared instance. checkUpdate starts VersionQueryTask, which fetches and parses
 * the version JSON off the main thread and compares versions on it. A newer version shows a
 * prompt, and accepting it starts ApkDownloadTask, which saves the file while updating a progress
 * dialog. After a successful download an install dialog appears, and installApk launches the
 * installer only if the package name and signing certificates match the running app. Every outcome
 * is reported through the UpdateCallback, so setCallback must be called before checkUpdate.
 */
package com.valtavik.ordermanage.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.ResponseBean;
import com.valtavik.ordermanage.module.bean.UpdateBean;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateUtils {
    /**
     * Keeps the context from the first getInstance call. It is rebuilt only after release or after
     * a forced update is refused, since both set it to null.
     */
    private static UpdateUtils instance;
    private Context context;
    private UpdateCallback callback;
    private AlertDialog updateDialog;
    private ProgressDialog progressDialog;
    /**
     * Decides only whether an up-to-date result shows a toast.
     */
    private boolean isManualCheck;
    /**
     * Reset to true on each check. Once the progress dialog is dismissed it turns false, and
     * further progress does not show the dialog again.
     */
    private boolean progressVisible = true;

    /**
     * onStart fires when a newer version is found. onNoUpdate fires when the app is current or an
     * optional update is declined. onCancel fires on network or server failure, refusal of a
     * forced update, a rejected APK, or a cancelled install.
     */
    public interface UpdateCallback {
        void onStart();

        void onNoUpdate();

        void onCancel();
    }

    private UpdateUtils(Context context) {
        this.context = context;
    }

    public static UpdateUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateUtils.class) {
                if (instance == null) {
                    instance = new UpdateUtils(context);
                }
            }
        }
        return instance;
    }

    public void checkUpdate(boolean isManualCheck) {
        System.out.println("UpdateUtils.checkUpdate");
        this.isManualCheck = isManualCheck;
        progressVisible = true;
        queryUpdate();
    }

    private void queryUpdate() {
        System.out.println("UpdateUtils.queryUpdate");
        new VersionQueryTask(this).execute("http://updates.example/mystore/version/getVersion?channelId=ORDERMANAGER");
    }

    /**
     * Downloads the APK in the background, then reports progress and the result on the main thread
     * through the owning UpdateUtils.
     */
    private static class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {
        private UpdateUtils updater;

        public ApkDownloadTask(UpdateUtils updater) {
            this.updater = updater;
        }

        protected Boolean doInBackground(String... params) {
            Boolean result = false;

            try {
                String downloadDir = updater.getDownloadDir();
                File apkFile = new File(downloadDir, "ordermanage.apk");
                // FileOutputStream below truncates any existing file, so an earlier download is
                // overwritten.
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }

                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.connect();

                InputStream is = conn.getInputStream();

                // getContentLength returns -1 when the server sends no length, and the computed
                // progress is then negative.
                int fileSize = conn.getContentLength();
                byte[] buff = new byte[1024];
                int len;
                int finished = 0;
                FileOutputStream fos = new FileOutputStream(apkFile);
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                    finished += len;
                    // For example, 1024 of 4096 bytes gives 25. The dialog closes when the value
                    // reaches exactly 100.
                    int progress = (int) (((float) finished / fileSize) * 100);
                    publishProgress(progress);
                }
                fos.close();
                is.close();
                conn.disconnect();
                // True only after the whole body is copied. Any exception leaves the result false.
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updater.updateProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                updater.showUpdateDialog();
            } else {
                // The dialog may not exist if the download failed before any progress was
                // published.
                if (updater.progressDialog != null) {
                    updater.progressDialog.dismiss();
                }
                updater.showToast(R.string.connInterrupt);
                updater.callback.onCancel();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either install or cancel.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.installNow);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                installApk();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void installApk() {
        String downloadDir = StoragePaths.orderDirectory;
        // orderDirectory ends in a separator, so this is the same file that ApkDownloadTask wrote.
        File apkFile = new File(downloadDir + "ordermanage.apk");
        // An APK that fails verification is deleted and the update counts as cancelled.
        if (!hasAppSignature(apkFile)) {
            apkFile.delete();
            callback.onCancel();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The installer is started from a context that may not be an Activity, which needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * doInBackground fetches the version JSON on a worker thread, and onPostExecute handles it on
     * the main thread.
     */
    private static class VersionQueryTask extends AsyncTask<String, Void, String> {
        private UpdateUtils updater;

        public VersionQueryTask(UpdateUtils updater) {
            this.updater = updater;
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchVersionJson(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        /**
         * The body is decoded as UTF-8. Any failure returns null.
         */
        protected String fetchVersionJson(String... params) {
            String s = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.connect();

                InputStream is = conn.getInputStream();
                int len;
                byte[] buff = new byte[1024];
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((len = is.read(buff)) != -1) {
                    bytes.write(buff, 0, len);
                }
                s = bytes.toString("UTF-8");
                is.close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return s;
        }

        protected void handleResult(String s) {
            System.out.println("s = " + s);
            // Null means the request failed.
            if (TextUtils.isEmpty(s)) {
                updater.showToast(R.string.connInterrupt);
                updater.callback.onCancel();
            } else {
                TypeToken<ResponseBean<UpdateBean>> typeToken = new TypeToken<ResponseBean<UpdateBean>>() {
                };
                // parseResponse puts failures into the code. A code of 0 with missing data still
                // reaches the branch below with null data.
                ResponseBean<UpdateBean> responseBean = JsonUtils.parseResponse(s, typeToken.getType());
                UpdateBean updateBean = responseBean.getData();
                if (responseBean.getCode() == 0) {
                    int versionCode = updater.getVersionCode();
                    // A force value of 1 makes the update mandatory.
                    boolean isForcedUpdate = updateBean.getForce() == 1;
                    int newVersionCode = updateBean.getSystemVersion();
                    // getVersionCode gives -1 on failure, so any server version of 0 or more then
                    // counts as newer. For example, installed 5 and server 6 keeps the server's
                    // flag, while server 7 forces the update.
                    if (newVersionCode > versionCode) {
                        // Being more than one version behind always forces the update
                        isForcedUpdate = newVersionCode - versionCode <= 1 ? isForcedUpdate : true;

                        updater.callback.onStart();
                        updater.showUpdatePrompt(updateBean.getRemark(), updateBean.getDownPath(), isForcedUpdate);
                    } else {
                        updater.callback.onNoUpdate();
                        if (updater.isManualCheck) {
                            updater.showToast(R.string.latestVersion);
                        }
                    }
                } else {
                    updater.showToast(R.string.connInterrupt);
                    updater.callback.onCancel();
                }
            }
        }
    }

    /**
     * Returns true only if the archive parses, declares this app's package name, and has the same
     * set of signatures as the installed app. HashSet comparison ignores the order of the
     * signatures.
     */
    private boolean hasAppSignature(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(installed.signatures)).equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns -1 when the app's own package info cannot be read.
     */
    private int getVersionCode() {
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void showToast(int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the dialog in updateDialog so the confirm handler can dismiss it before the download
     * starts. Refusing a forced update shows a toast, clears the shared instance and reports
     * onCancel. Refusing an optional update reports onNoUpdate.
     */
    private void showUpdatePrompt(String content, final String downloadUrl, final boolean isForcedUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setTitle(R.string.update);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateDialog.dismiss();
                ApkDownloadTask downloader = new ApkDownloadTask(UpdateUtils.this);
                downloader.execute(downloadUrl);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isForcedUpdate) {
                    showToast(R.string.forcedUpdate);
                    instance = null;

                    callback.onCancel();
                } else {
                    callback.onNoUpdate();
                }
            }
        });
        builder.setCancelable(false);
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Creates the dialog the first time it is needed and reuses it for this instance's later
     * downloads. Dismissing it at 100 also sets progressVisible to false through the listener.
     */
    private void updateProgress(int progress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(context.getString(R.string.download));
            progressDialog.setMessage(context.getString(R.string.downloading));
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    progressVisible = false;
                }
            });
        }
        progressDialog.setProgress(progress);
        if (progressVisible) {
            if (progress == 100) {
                progressDialog.dismiss();
            } else {
                progressDialog.show();
            }
        }
    }

    /**
     * Creates the folder tree if it is missing. getPath drops the trailing separator that
     * orderDirectory has.
     */
    private String getDownloadDir() {
        String downloadDir = StoragePaths.orderDirectory;
        File downloadPath = new File(downloadDir);
        if (!downloadPath.exists()) {
            downloadPath.mkdirs();
        }
        return downloadPath.getPath();
    }

    public void setCallback(UpdateCallback callback) {
        System.out.println("UpdateUtils.setCallback");
        this.callback = callback;
    }

    /**
     * Clears the shared instance so the next getInstance call builds a new one with a fresh
     * context.
     */
    public void release() {
        context = null;
        instance = null;
    }
}
