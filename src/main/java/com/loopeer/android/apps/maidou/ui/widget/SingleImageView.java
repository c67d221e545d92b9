/*
 * An image view that, when tapped, asks whether to take a photo or pick one from the gallery, then
 * opens the picker sized to the screen. The host must pass the picker result to onImagesPicked,
 * which stores the first image's local path and redraws. refreshImage shows the local path first,
 * then the network URL, then the default resource, and keeps retrying through posted calls until
 * the view has a height. A disabled or non-clickable view ignores touches entirely, so neither the
 * click nor the picker fires.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.librarys.imagegroupview.NavigatorImage;
import com.loopeer.android.librarys.imagegroupview.model.Image;
import com.loopeer.android.librarys.imagegroupview.model.SquareImage;
import com.loopeer.android.librarys.imagegroupview.utils.Album;
import com.loopeer.android.librarys.imagegroupview.utils.ImageGroupDisplayHelper;

import java.util.List;

public class SingleImageView extends SimpleDraweeView implements View.OnClickListener {

    /**
     * Holds both a local path and a network URL; setImage replaces the whole object, while a
     * picked image overwrites only its local path.
     */
    private SquareImage image;
    /**
     * Resource drawn when neither URL is set, and also passed along for network loads.
     */
    private int defaultImageRes;
    private Album album;

    public SingleImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initView();
    }

    public SingleImageView(Context context) {
        super(context);
        initView();
    }

    public SingleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Setting a click listener also makes the view clickable, which dispatchTouchEvent
        // requires before it lets touches through.
        setOnClickListener(this);
        image = new SquareImage();
        album = new Album(getContext());
    }

    private void setAlbumOptions(Album.Options options) {
        album.setOptions(options);
    }

    public void selectImage() {
        // Uses the full screen size as the target size for the captured or picked image.
        showImageSourceDialog(DeviceScreenUtils.getScreenWidth(getContext()), DeviceScreenUtils.getScreenHeight(getContext()));
    }

    public void showImageSourceDialog(final int width, final int height) {
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{getContext().getString(R.string.take_photo), getContext().getString(R.string.select_images)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, take photo; any other index opens the
                        // gallery.
                        if (which == 0) {
                            takePhoto(width, height);
                        } else {
                            selectImages(width, height);
                        }
                    }
                }).create().show();
    }

    // 1: take a photo with the camera
    public void takePhoto(int width, int height) {
        // The view's id is sent with the request, together with the target width and height.
        NavigatorImage.startImageActivity(album, getId(), 1, width, height);
    }

    // 2: pick from the gallery
    public void selectImages(int width, int height) {
        NavigatorImage.startImageActivity(album, getId(), 2, width, height);
    }

    @Override
    public void onClick(View v) {
        selectImage();
    }

    /**
     * Only the picker's request code is handled, and only the first picked image is used. A non-null list
     * must hold at least one entry.
     */
    public void onImagesPicked(int requestCode, Intent data) {
        if (data != null) {
            List<Image> images = (List<Image>) data.getSerializableExtra(NavigatorImage.EXTRA_PHOTOS_URL);
            if (requestCode == NavigatorImage.REQUEST_CODE_PHOTO && images != null) {
                setLocalUrl(images.get(0).url);
            }
        }
    }

    private void setLocalUrl(String localUrl) {
        image.localUrl = localUrl;
        refreshImage();
    }

    private void refreshImage() {
        // Before layout the height is 0, so the method posts itself to the message queue and
        // retries after the next layout pass; a view that never gets a height keeps retrying.
        if (getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshImage();
                }
            });
        } else {
            // The local path takes priority over the network URL, so a picked image replaces one
            // set by setImage without clearing that URL.
            if (image.localUrl != null) {
                ImageGroupDisplayHelper.displayLocalImage(SingleImageView.this, image.localUrl, getWidth(), getHeight());
            } else if (image.interNetUrl != null) {
                ImageGroupDisplayHelper.displayNetworkImage(SingleImageView.this, image.interNetUrl, defaultImageRes, getWidth(), getHeight());
            } else {
                SingleImageView.this.setImageResource(defaultImageRes);
            }
        }
    }

    public void setImage(SquareImage image) {
        this.image = image;
        refreshImage();
    }

    public String getLocalUrl(){
        // Returns only the local path, so an image that has just a network URL gives null.
        return image == null ? null : image.localUrl;
    }

    @NonNull
    private String getPhotoKey() {
        return "image_" + System.currentTimeMillis();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both checks must pass, or the event is dropped before any touch handling, including the
        // click that opens the dialog.
        if (isEnabled() && isClickable())
            return super.dispatchTouchEvent(ev);
        return false;
    }
}
