/*
 * Shows an image or a looping video in a view stub supplied by a subclass, with optional blur.
 * setMedia stores the source and inflates the stub; the inflate listener captures the player or
 * image views and loads the first picture. resume and pause set playWhenReady, and for video
 * updatePlayback either starts the cached file on the single player thread or downloads it first,
 * with the download callback starting playback on the UI thread. applyFilter toggles blur for both
 * kinds of media, and onDestroyView and onDestroy hand the player's release and the thread's end
 * to that same thread.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import android.databinding.DataBindingUtil;
import android.databinding.ViewStubProxy;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.DraweeViewBinding;
import com.loopeer.android.apps.maidou.databinding.VideoTexturePlayerBinding;
import com.loopeer.android.apps.maidou.ui.activity.MaiDouBaseActivity;
import com.loopeer.android.apps.maidou.util.BitmapUtils;
import com.loopeer.android.apps.maidou.util.MediaFileCache;
import com.yezi.openglmedia.filter.GlFilter;
import com.yezi.openglmedia.filter.PassthroughFilter;
import com.yezi.openglmedia.render.type.MediaType;
import com.yezi.openglmedia.view.texture.VideoTextureView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MediaFragment extends ToolbarFragment {

    /**
     * Remote source address; setMedia ignores empty ones.
     */
    private String url;
    private String thumbnailUrl;
    /**
     * Cache name derived from url, and the local file path built from it; both are set only for
     * video.
     */
    private String cachePath;
    private String playUrl;

    private boolean isVideo;
    private ViewStubProxy viewStub;
    private VideoTextureView videoView;
    private SimpleDraweeView imageView;
    private SimpleDraweeView thumbnailView;

    private boolean blurEnabled;
    /**
     * Keeps a second download from starting while one runs.
     */
    private boolean downloading = false;
    /**
     * Latest request from resume or pause; read again when a download finishes and when
     * applyFilter removes blur.
     */
    private boolean playWhenReady = false;
    // One thread drives the player, so its calls run in the order they were asked for.
    private final ExecutorService playerThread = Executors.newSingleThreadExecutor();

    public void setMedia(String url, String thumbnailUrl, boolean isVideo,
            ViewStubProxy viewStub, boolean blurEnabled) {
        // An empty url returns before anything is stored or inflated, so the previous media state
        // stays as it was.
        if (TextUtils.isEmpty(url)) return;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.isVideo = isVideo;
        if (this.isVideo) {
            cachePath = MediaFileCache.getVideoCacheName(this.url);
            // playUrl points at the cache file before it exists; isCacheReady checks the file
            // itself.
            playUrl = MediaFileCache.getCachedVideoPath(cachePath);
        }
        this.viewStub = viewStub;
        this.blurEnabled = blurEnabled;

        inflateMediaView();
    }

    private void inflateMediaView() {
        if (isVideo) {
            // Layout and inflate listener must both be set before inflate() below, since the
            // listener is what captures the views.
            viewStub.getViewStub().setLayoutResource(R.layout.view_video_texture_player);
            viewStub.setOnInflateListener((stub, inflated) -> {
                VideoTexturePlayerBinding videoBinding = DataBindingUtil.bind(inflated);
                videoView = videoBinding.videoPlayerView;
                thumbnailView = videoBinding.imgCover;
                loadThumbnail();
                // The thumbnail covers the video until the player reports its first drawn frame.
                videoView.setDrawFrameListener(() -> hideThumbnail());
                videoView.initSurface();
                videoView.setLoopPlay(true);
            });
        } else {
            viewStub.getViewStub().setLayoutResource(R.layout.view_draweeview);
            viewStub.setOnInflateListener((stub, inflated) -> {
                DraweeViewBinding draweeViewBinding = DataBindingUtil.bind(inflated);
                imageView = draweeViewBinding.imagePlayerView;
                thumbnailView = draweeViewBinding.imgCover;
                loadImage();
            });
        }
        viewStub.getViewStub().inflate();
    }

    private void loadImage() {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            // Blurred with a thumbnail shows a blurred thumbnail and reveals the full image 80 ms
            // after the blur finishes; blurred without one blurs the full image itself; unblurred
            // hides the thumbnail and shows the image directly.
            if (blurEnabled) {
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    imageView.setVisibility(View.INVISIBLE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    BitmapUtils.blurImageWithCallback(thumbnailView, thumbnailUrl, 7, 9, () -> {
                        Observable.just(0)
                                .delay(80, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(integer -> imageView.setVisibility(View.VISIBLE))
                                .subscribe();
                    });
                    imageView.setImageURI(UriUtil.parseUriOrNull(url));
                } else {
                    BitmapUtils.blurImage(imageView, url, 23, 23);
                }
            } else {
                thumbnailView.setVisibility(View.INVISIBLE);
                imageView.setImageURI(UriUtil.parseUriOrNull(url));
            }
        }
    }

    /**
     * play chooses between startPlay and prepare only; with blur on, the player is paused after
     * either.
     */
    private void startPlayback(boolean play) {
        // Does nothing before the video view is inflated or when there is no local path.
        if (videoView == null || TextUtils.isEmpty(playUrl)) return;
        // Player setup runs on the player thread, including the filter change made by applyFilter.
        VideoTextureView videoView = this.videoView;
        playerThread.execute(() -> {
            applyFilter(blurEnabled);
            videoView.setPlayUrl(playUrl);
            if (play) {
                videoView.startPlay();
            } else {
                videoView.prepare();
            }
            if (blurEnabled) {
                videoView.pausePlay();
            }
        });
    }

    /**
     * Called from outside after a purchase to drop blur; each call builds a fresh GL filter, with
     * radius 17 for blur and a passthrough otherwise.
     */
    public void applyFilter(boolean blur) {
        blurEnabled = blur;
        if (isVideo) {
            if (videoView != null) {
                videoView.setFilter(blurEnabled ? new GlFilter(MediaType.VIDEO).setRadius(17)
                        : new PassthroughFilter(MediaType.VIDEO));
                // Unblurred video plays on only while it is wanted, not after pause().
                if (blurEnabled || !playWhenReady) {
                    videoView.pausePlay();
                } else {
                    videoView.resumePlay();
                }
            }
        } else {
            loadImage(); // change filter by reload it
        }
    }

    /**
     * Only stores the flag; unlike applyFilter it changes nothing on screen until the next load or
     * playback.
     */
    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    /**
     * For image media this only records the flag.
     */
    public synchronized void resume() {
        playWhenReady = true;
        if (isVideo) updatePlayback();
    }

    public synchronized void pause() {
        playWhenReady = false;
        if (isVideo) updatePlayback();
    }

    /**
     * Without a cached file a download starts, and its completion uses the playWhenReady current
     * at that time, so a pause during the download is honoured.
     */
    private void updatePlayback() {
        if (isCacheReady()) {
            startPlayback(playWhenReady);
        } else {
            downloadMedia();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            // Stop and release run on the player thread, after the calls asked before. The view
            // is dropped, so later calls find none.
            VideoTextureView videoView = this.videoView;
            this.videoView = null;
            playerThread.execute(() -> {
                videoView.stopRender();
                videoView.release();
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls already asked for still run; the thread then ends.
        playerThread.shutdown();
    }

    private boolean isCacheReady() {
        // Checked on disk each call, since a download may finish between calls.
        return !TextUtils.isEmpty(playUrl) && new File(playUrl).exists();
    }

    private void loadThumbnail() {
        // With no thumbnail address the cover keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            runOnUi(() -> {
                if (blurEnabled) {
                    BitmapUtils.blurImage(thumbnailView, thumbnailUrl, 7, 9);
                } else {
                    thumbnailView.setImageURI(UriUtil.parseUriOrNull(thumbnailUrl));
                }
                thumbnailView.setVisibility(View.VISIBLE);
            });
        }
    }

    private void hideThumbnail() {
        // Goes through runOnUi so the view is changed on the UI thread whichever thread reports
        // the frame.
        runOnUi(() -> thumbnailView.setVisibility(View.INVISIBLE));
    }

    private void hideThumbnailDelayed() {
        // Hides the thumbnail after an 80 ms delay.
        Observable.just(0)
                .delay(80, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(integer -> thumbnailView.setVisibility(View.INVISIBLE))
                .subscribe();
    }

    private void downloadMedia() {
        // Either a cache name or a url is enough to start; the flag is cleared on completion and
        // on error, so a failed download is retried by the next resume or pause.
        if ((!TextUtils.isEmpty(cachePath) || ! TextUtils.isEmpty(url)) && !downloading) {
            downloading = true;
            MediaFileCache.downloadFile(url, cachePath, new MediaFileCache.DownloadCallback() {
                @Override
                public void onProgress(float v) {

                }

                @Override
                public void onComplete(String s) {
                    downloading = false;
                    // The path is rebuilt from cachePath so isCacheReady and startPlayback see the
                    // new file.
                    playUrl = MediaFileCache.getCachedVideoPath(cachePath);
                    runOnUi(() -> startPlayback(playWhenReady));
                }

                @Override
                public void onError() {
                    downloading = false;
                }
            });
        }
    }

    private void runOnUi(Runnable runnable) {
        if (runnable != null) {
            // Requires the host to be a MaiDouBaseActivity; with no context the runnable is
            // dropped.
            MaiDouBaseActivity activity = (MaiDouBaseActivity) getContext();
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }
}
