/*
 * Lists one detail screen's videos as episode titles, and a tap on a title shows a
 * SweetAlertDialog asking whether to stream or download. Streaming loads an AdMob interstitial and
 * shows it once it is loaded. After the ad closes or fails to load, it opens ActivityVideoPlayer
 * with the video URL and records the video as recent. Downloading queues the file with the system
 * DownloadManager, remembers its id, and loads an interstitial the same way without waiting for
 * it. The constructor registers a completion receiver on the given activity, so the host must call
 * unregisterReceiver before that activity is gone.
 */
package com.branofen.official.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.branofen.official.R;
import com.branofen.official.activity.ActivityDetail;
import com.branofen.official.activity.ActivityVideoPlayer;
import com.branofen.official.model.ModelVideo;
import com.branofen.official.utils.Constant;
import com.branofen.official.utils.GDPR;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class AdapterDetail extends RecyclerView.Adapter<AdapterDetail.ItemViewHolder> {

    /**
     * The list handed to this instance's constructor.
     */
    private ArrayList<ModelVideo> listDetail;
    private Activity activity;
    /**
     * Id of the most recently queued download. Each new download replaces it, so only the latest
     * one's completion raises the success dialog. It stays 0 until the first download is queued.
     */
    long downloadId;

    public AdapterDetail(Activity activity, ArrayList<ModelVideo> listDetail) {
        this.activity = activity;
        this.listDetail = listDetail;
        // The receiver is registered once per adapter instance, for every DownloadManager
        // completion broadcast, until unregisterReceiver is called.
        this.activity.registerReceiver(onDownloadComplete,new IntentFilter(DownloadManager.
                ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Stops listening for download completions; the hosting activity calls it when it is destroyed.
     */
    public void unregisterReceiver() {
        activity.unregisterReceiver(onDownloadComplete);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lsv_item_video, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final ModelVideo modelVideo = listDetail.get(position);
        holder.title.setText(modelVideo.getVideoTitle());
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this dialog the cancel button means streaming and the confirm button means
                // downloading.
                new SweetAlertDialog(activity)
                        .setTitleText("Please select options?")
                        .setCancelText("Streaming it")
                        .setConfirmText("Download it")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // A new interstitial is built for every tap. Playback is launched
                                // only from its callbacks, so nothing opens until the ad either
                                // closes or fails to load.
                                final InterstitialAd mInterstitial = new InterstitialAd(activity);
                                mInterstitial.setAdUnitId(Constant.inter_id);
                                mInterstitial.loadAd(new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, GDPR.getBundleAd(activity)).build());
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        if (mInterstitial.isLoaded()) {
                                            mInterstitial.show();
                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // Opens the player with the URL under "url", stores the id
                                        // in Constant.LATEST_IDD, and saves the video as recent
                                        // through ActivityDetail.
                                        Intent intent = new Intent(activity, ActivityVideoPlayer.class);
                                        intent.putExtra("url", modelVideo.getVideoUrl());
                                        activity.startActivity(intent);
                                        Constant.LATEST_IDD = modelVideo.getVideoID();
                                        // The id is also parsed as an int for the last argument. A
                                        // non-numeric video id therefore throws
                                        // NumberFormatException here, after the player has already
                                        // been started.
                                        ActivityDetail.setDatabaseRecent(modelVideo.getVideoID(), modelVideo.getVideoTitle(), modelVideo.getVideoUrl(), Integer.parseInt(modelVideo.getVideoID()));
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        // Repeats the onAdClosed steps, so a failed ad load still
                                        // leads straight to playback.
                                        Intent intent = new Intent(activity, ActivityVideoPlayer.class);
                                        intent.putExtra("url", modelVideo.getVideoUrl());
                                        activity.startActivity(intent);
                                        Constant.LATEST_IDD = modelVideo.getVideoID();
                                        ActivityDetail.setDatabaseRecent(modelVideo.getVideoID(), modelVideo.getVideoTitle(), modelVideo.getVideoUrl(), Integer.parseInt(modelVideo.getVideoID()));
                                    }
                                });
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // The folder is created first because the destination path set
                                // below points inside it.
                                bikinFolder();
                                Uri Download_Uri = Uri.parse(modelVideo.getVideoUrl());
                                final DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                                DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                                // The download may use Wi-Fi or mobile data, but not while
                                // roaming.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                                        | DownloadManager.Request.NETWORK_MOBILE);
                                request.setAllowedOverRoaming(false);
                                request.setTitle("Downloading " + modelVideo.getVideoTitle() + ".mp4");
                                request.setDescription("Downloading " + modelVideo.getVideoTitle() + ".mp4");
                                request.setVisibleInDownloadsUi(true);
                                // Saved as "<title>.mp4" in the "Anime Indo" folder of the public
                                // Downloads directory, which bikinFolder creates.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Anime Indo/" + modelVideo.getVideoTitle() + ".mp4");
                                // enqueue returns immediately, and the returned id lets
                                // onDownloadComplete pick out this download's broadcast.
                                downloadId = downloadManager.enqueue(request);
                                // This ad is shown only if it loads, and the download already
                                // queued does not depend on it.
                                final InterstitialAd mInterstitial = new InterstitialAd(activity);
                                mInterstitial.setAdUnitId(Constant.inter_id);
                                mInterstitial.loadAd(new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, GDPR.getBundleAd(activity)).build());
                                mInterstitial.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        if (mInterstitial.isLoaded()) {
                                            mInterstitial.show();
                                        }
                                    }
                                });
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listDetail.size();
    }

    /**
     * Holds just the episode_title text, which is also the tap target for the stream-or-download
     * dialog.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.episode_title);
        }
    }

    /**
     * Creates the download folder in the public Downloads directory when it is missing; a failure
     * is only logged.
     */
    private void bikinFolder() {
        // The slashes around the child name are resolved away, leaving a folder directly under the
        // public Downloads directory.
        File Folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/Anime Indo/");
        if (!Folder.exists()) {
            // mkdirs also creates any missing parent folders. A false result is only logged, and
            // the caller goes on to queue the download anyway.
            if (!Folder.mkdirs()) {
                Log.d("App", "failed to create directory");
            }
        }
    }

    /**
     * Receives every DownloadManager completion broadcast while registered, including downloads
     * started elsewhere, and reacts only when the id matches downloadId.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if(downloadId==id) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Downloaded!")
                        .setContentText("Your imaginary file has been downloaded!")
                        .setConfirmText("OK")
                        .setConfirmClickListener(null)
                        .show();
            }
        }
    };
}
