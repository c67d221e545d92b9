/*
 * Plays a source as either a looping video or a still image on an OpenGL texture view inflated
 * from a caller-supplied ViewStub, optionally through a blur filter. setSource or
 * setSourceWithCover records the source and calls setupPlayer, which inflates the matching layout;
 * play then starts at once when playUrl names an existing file, or downloads into MediaFileCache
 * first and starts on the UI thread. For video a cover image stays visible until the view reports
 * a drawn frame. play and pause are synchronized on the activity, and onDestroy frees the views
 * off the main thread.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.ViewStubProxy;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ImageTexturePlayerBinding;
import com.loopeer.android.apps.maidou.databinding.VideoTexturePlayerBinding;
import com.loopeer.android.apps.maidou.util.BitmapUtils;
import com.loopeer.android.apps.maidou.util.MediaFileCache;
import com.yezi.openglmedia.filter.GlFilter;
import com.yezi.openglmedia.filter.PassthroughFilter;
import com.yezi.openglmedia.render.type.MediaType;
import com.yezi.openglmedia.view.texture.ImageTextureView;
import com.yezi.openglmedia.view.texture.VideoTextureView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PlayMediaActivity extends MaiDouBaseActivity {

    private VideoTextureView videoView;
    private ImageTextureView imageView;
    private SimpleDraweeView coverView;

    private ViewStubProxy viewStub;

    /**
     * Path of the file to play; for cached sources the file may not exist yet, which play checks.
     */
    private String playUrl;
    /**
     * Cache name derived from sourceUrl and used as the download destination.
     */
    private String localPath;

    private String sourceUrl;
    private String coverUrl;

    private boolean isVideo;
    private boolean useBlur;

    /**
     * An empty playUrl returns before any state changes. Video is detected only by the "mp4"
     * suffix, compared case-sensitively, so "clip.mp4" is a video while "clip.MP4" or "photo.jpg"
     * is an image. sourceUrl and localPath are left as they were.
     */
    public void setSource(String playUrl, ViewStubProxy viewStub, boolean useBlur) {
        if (TextUtils.isEmpty(playUrl)) return;

        this.playUrl = playUrl;
        this.viewStub = viewStub;
        this.isVideo = this.playUrl.endsWith("mp4");
        this.useBlur = useBlur;

        setupPlayer();
    }

    public void setSourceWithCover(String sourceUrl, String coverUrl, boolean isVideo, ViewStubProxy viewStub, boolean useBlur) {
        if (TextUtils.isEmpty(sourceUrl)) return;

        this.sourceUrl = sourceUrl;
        this.coverUrl = coverUrl;
        this.viewStub = viewStub;
        this.isVideo = isVideo;

        // The cache name and path come from the video or image helpers depending on isVideo;
        // playUrl becomes the cached path whether or not that file exists yet.
        if (this.isVideo) {
            // check local
            localPath = MediaFileCache.getVideoCacheName(this.sourceUrl);
            playUrl = MediaFileCache.getCachedVideoPath(localPath);
        } else {
            localPath = MediaFileCache.getImageCacheName(this.sourceUrl);
            playUrl = MediaFileCache.getCachedImagePath(localPath);
        }
        this.useBlur = useBlur;
        setupPlayer();
    }

    /**
     * The layout resource and inflate listener must be set before inflate(), because the listener
     * runs during inflation and is what captures the bound views and initialises their surfaces.
     * The video branch shows the cover and registers hideCover as the draw-frame listener so the
     * cover drops once frames render.
     */
    private void setupPlayer() {
        if (isVideo) {
            viewStub.getViewStub().setLayoutResource(R.layout.view_video_texture_player);
            viewStub.setOnInflateListener((vs, view) -> {
                VideoTexturePlayerBinding binding = DataBindingUtil.bind(view);
                videoView = binding.videoPlayerView;
                coverView = binding.imgCover;
                showCover();
                videoView.setDrawFrameListener(this::hideCover);
                videoView.initSurface();
                videoView.setLoopPlay(true);
            });
        } else {
            viewStub.getViewStub().setLayoutResource(R.layout.view_image_texture_player);
            viewStub.setOnInflateListener((vs, view) -> {
                ImageTexturePlayerBinding binding = DataBindingUtil.bind(view);
                imageView = binding.texturePlayerView;
                imageView.initSurface();
            });
        }
        viewStub.getViewStub().inflate();
    }

    private void startVideo() {
        // Returns quietly until the video view is inflated and a path exists; the filter is
        // applied before the URL is set and playback starts.
        if (videoView == null || TextUtils.isEmpty(playUrl)) return;
        setFilterEnabled(useBlur);
        videoView.setPlayUrl(playUrl);
        videoView.startPlay();
    }

    private void startImage() {
        if (imageView == null || TextUtils.isEmpty(playUrl)) return;
        // Loads playUrl as a scaled bitmap, then applies the filter.
        imageView.setBitmap(BitmapUtils.loadScaledBitmap(playUrl));
        setFilterEnabled(useBlur);
    }

    /**
     * Picks a GlFilter with radius 17 when blurring, otherwise a passthrough filter; video filters
     * are built with MediaType.VIDEO. Does nothing while the relevant view is not inflated.
     */
    public void setFilterEnabled(boolean useBlur) {
        if (isVideo) {
            if (videoView == null) return;
            videoView.setFilter(useBlur ? new GlFilter(MediaType.VIDEO).setRadius(17) : new PassthroughFilter(MediaType.VIDEO));
        } else {
            if (imageView == null) return;
            imageView.setFilter(useBlur ? new GlFilter().setRadius(17) : new PassthroughFilter());
        }
    }

    /**
     * Only stores the flag; it takes effect on the next startVideo, startImage or showCover call,
     * or through setFilterEnabled.
     */
    public void setBlur(boolean blur) {
        useBlur = blur;
    }

    public synchronized void play() {
        // A file already on disk starts now; otherwise the download callback starts playback.
        if (hasLocalFile()) {
            if (isVideo) {
                startVideo();
            } else {
                startImage();
            }
        } else {
            downloadMedia(new MediaFileCache.DownloadCallback() {
                @Override
                public void onProgress(float progress) {

                }

                @Override
                public void onComplete(String path) {
                    // Converts the path returned by the cache back into a playable path, then
                    // posts playback through runOnUiThread, which works whichever thread delivers
                    // the callback.
                    playUrl = isVideo ? MediaFileCache.getCachedVideoPath(path) : MediaFileCache.getCachedImagePath(path);
                    PlayMediaActivity.this.runOnUiThread(() -> {
                        if (isVideo) {
                            startVideo();
                        } else {
                            startImage();
                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Only video has playback to pause; an image view is left as is.
     */
    public synchronized void pause() {
        if (videoView != null) {
            videoView.pausePlay();
        }
    }

    private void showCover() {
        // With no coverUrl nothing is loaded or made visible. The blur branch passes the view and
        // URL to BitmapUtils.blurImage, and the plain branch sets the parsed URI directly.
        if (!TextUtils.isEmpty(coverUrl)) {
            runOnUiThread(() -> {
                if (useBlur) {
                    BitmapUtils.blurImage(coverView, coverUrl, 7, 9);
                } else {
                    coverView.setImageURI(UriUtil.parseUriOrNull(coverUrl));
                }
                coverView.setVisibility(View.VISIBLE);
            });
        }
    }

    private void hideCover() {
        // Posted through runOnUiThread so it is correct whichever thread invokes the frame
        // listener.
        runOnUiThread(() -> coverView.setVisibility(View.INVISIBLE));
    }

    private void hideCoverDelayed() {
        // Hides the cover about 80 ms later on the main thread.
        Observable.just(0)
                .delay(80, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(t -> coverView.setVisibility(View.INVISIBLE))
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopRender and release run on a new thread for each view, so the main thread is not held
        // while they shut down; the image view also calls recycle.
        if (videoView != null) {
            new Thread(() -> {
                videoView.stopRender();
                videoView.release();
            }).start();
        }

        if (imageView != null) {
            new Thread(() -> {
                imageView.stopRender();
                imageView.release();
                imageView.recycle();
            }).start();
        }
    }

    private boolean hasLocalFile() {
        // True only for a non-empty path naming a file that exists.
        return !TextUtils.isEmpty(playUrl) && new File(playUrl).exists();
    }

    private void downloadMedia(MediaFileCache.DownloadCallback cb) {
        // Returns without calling the callback when both localPath and sourceUrl are empty;
        // otherwise hands both to MediaFileCache.downloadFile.
        if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(sourceUrl)) return;
        MediaFileCache.downloadFile(sourceUrl, localPath, cb);
    }
}
