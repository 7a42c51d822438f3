/*
 * Downloads a guideline as a PDF, or a single guideline component as a PNG, on the IntentService
 * worker thread. onHandleIntent copies the IDs into fields, shows a notification and calls
 * initDownload, which picks the endpoint and extension, runs the request synchronously and hands
 * the body to downloadGuideline. That method parses a JSON reply and Base64-decodes FileContent
 * into the public Downloads folder. onDownloadComplete then broadcasts 100% progress and replaces
 * the notification with one that opens the file. Every failure path sends a local "message_error"
 * broadcast instead.
 */
package com.lorlavia.apollo.Services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Interfaces.ApiInterface;
import com.lorlavia.apollo.Model.Download;
import com.lorlavia.apollo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class FileDownload_Service extends IntentService {
    private int totalFileSize;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Per-intent state read by the later helpers; an IntentService handles one intent at a time,
     * so each call overwrites these values before they are used.
     */
    private int GuidelineID, GuidelineComponentID;
    /**
     * Set in initDownload and reused for the file name and the MIME lookup, so both must agree.
     */
    private String extension;



    public FileDownload_Service() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra gives 0, and a component ID of 0 selects the whole-guideline PDF
        // download.
        GuidelineID = intent.getIntExtra("GuidelineID",0);
        GuidelineComponentID = intent.getIntExtra("GuidelineComponentID",0);
        HashMap<String, String> postParam = new HashMap<>();
        postParam.put("GuidelineID", "" + GuidelineID);
        if (GuidelineComponentID != 0) {
            postParam.put("GuidelineComponentID",""+GuidelineComponentID);
        } else {
            // The WithCodes option is sent only for whole-guideline downloads.
            postParam.put("WithCodes", intent.getStringExtra("WithCodes"));
        }
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_file_download_black_24dp)
                .setContentTitle("Download")
                .setContentText("Downloading File")
                .setAutoCancel(true);
        // Notification ID 0 is reused by every update, so each notify replaces the same entry.
        notificationManager.notify(0, notificationBuilder.build());
        initDownload(postParam);
    }

    private void initDownload(HashMap<String, String> postParam) {
        // The authorization value is the stored token type, a space and the access token, e.g.
        // "Bearer abc123".
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call;
        if (GuidelineComponentID == 0) {
            extension = ".pdf";
            call = api.downloadGuideline(
                    Global_Utils.GetValueFromSharedPreferences(this,"token_type","")+" "+Global_Utils.GetValueFromSharedPreferences(this,"access_token",""),
                    postParam
            );
        } else {
            extension = ".png";
            call = api.DownloadMobileGuideLineImage(
                    Global_Utils.GetValueFromSharedPreferences(this,"token_type","")+" "+Global_Utils.GetValueFromSharedPreferences(this,"access_token",""),
                    postParam
            );
        }
        Response<ResponseBody> response;
        try {
            // execute() blocks, which is acceptable here because onHandleIntent runs off the main
            // thread; network failures surface as IOException.
            response = call.execute();
            downloadGuideline(response.body());
        } catch (IOException e) {
            e.printStackTrace();
            sendErrorIntent(e.getMessage());
        }
    }

    private void downloadGuideline(ResponseBody body) throws IOException {
        // Unsuccessful responses carry no body
        if (body == null) {
            sendErrorIntent("Empty response");
            return;
        }
        try {
            // string() reads the whole body into memory and consumes it, so it can be read only
            // once.
            JSONObject json = new JSONObject(body.string());
            // A missing "error" key throws JSONException, which is caught below and reported as an
            // error.
            if (!json.getBoolean("error")) {
                // The file is named after the guideline ID, e.g. 42 with ".pdf" gives
                // Downloads/42.pdf; an existing file of that name is overwritten.
                try (FileOutputStream fl = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + GuidelineID + extension)) {
                    fl.write(Base64.decode(json.getString("FileContent"),Base64.NO_WRAP));
                }
                onDownloadComplete();
            } else {
                sendErrorIntent(json.getString("errorMsg"));
            }
        } catch (JSONException | IllegalArgumentException e) {
            // IllegalArgumentException: FileContent is not Base64.
            e.printStackTrace();
            sendErrorIntent(e.getMessage());
        }
    }

    private void sendNotification(Download download) {
        sendIntent(download);
        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText("Downloading file " + download.getCurrentFileSize() + "/" + totalFileSize + " MB");
        notificationManager.notify(0, notificationBuilder.build());
    }



    private void sendIntent(Download download) {
        // Receivers in this process listen for "message_progress" and read the Download from the
        // "download" extra.
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendErrorIntent(String errorMsg) {
        Intent intent = new Intent("message_error");
        intent.putExtra("Error", errorMsg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void onDownloadComplete() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        File fl = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + GuidelineID + extension);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The text after the first dot is the extension, e.g. "42.png" gives "png" and the type
        // "image/png".
        String type = mime.getMimeTypeFromExtension(fl.getName().substring(fl.getName().indexOf(".") + 1));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(fl));
        intent.setDataAndType(Uri.fromFile(fl), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        Download download = new Download();
        download.setProgress(100);
        sendIntent(download);
        notificationManager.cancel(0);
        // Zero max and progress remove the progress bar from the notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("File Downloaded");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Runs when the app's task is removed, so the notification is cleared and listeners are told
     * the download stopped.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
        sendErrorIntent("TaskRemoved");
    }


}
