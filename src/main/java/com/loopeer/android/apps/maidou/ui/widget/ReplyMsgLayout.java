/*
 * A reply bar that inflates its own child layout and switches between three looks: a bare send
 * button, a send button with a number, or a formatted text with no button. Each mode setter
 * decides which child views are visible and puts the caller's click listener on the shared
 * container, replacing any earlier one. hide() blanks the container but keeps its space in the
 * layout.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReplyMsgLayout extends RelativeLayout {
    public static final int TYPE_FREE = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_OPEN = 2;
    public static final int TYPE_LOCKED = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReplyType {
    }

    private LinearLayout container;
    private TextView maidouText;
    private ImageView sendButton;
    private SimpleDraweeView avatar;

    public ReplyMsgLayout(Context context) {
        this(context, null);
    }

    public ReplyMsgLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyMsgLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the parent, so the layout's children become direct children
        // here, and the lookups below depend on that.
        View.inflate(context, R.layout.view_reply_msg, this);
        container = (LinearLayout) findViewById(R.id.container);
        maidouText = (TextView) findViewById(R.id.text_maidou);
        sendButton = (ImageView) findViewById(R.id.btn_send);
        avatar = (SimpleDraweeView) findViewById(R.id.img_avatar);
    }

    public ReplyMsgLayout setAvatarUrl(String avatarUrl) {
        // Returns this so calls can be chained; Fresco's parseUriOrNull gives null for a null
        // string, and that null URI is passed on to the view.
        avatar.setImageURI(UriUtil.parseUriOrNull(avatarUrl));
        return this;
    }

    public void hide() {
        // INVISIBLE keeps the container's space in the layout, and none of the setters below make
        // it visible again.
        container.setVisibility(View.INVISIBLE);
    }

    public void setFreeSend(OnClickListener listener) {
        maidouText.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        container.setOnClickListener(listener);
    }

    public void setMaidouCount(int maidouCount, OnClickListener listener) {
        maidouText.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        maidouText.setText(String.valueOf(maidouCount));
        container.setOnClickListener(listener);
    }

    public void setOpenMaidou(int maidouCount, OnClickListener listener) {
        maidouText.setVisibility(View.VISIBLE);
        // The count is passed as a format argument to text_open_maidou, which is looked up in the
        // app-wide resources rather than through this view's context.
        maidouText.setText(MaiDouApp.getAppResources().getString(R.string.text_open_maidou, maidouCount));
        sendButton.setVisibility(View.GONE);
        container.setOnClickListener(listener);
    }
}
