/*
 * Bottom bar inflated from a layout, with a left arrow container on one side and, on the other,
 * either a right arrow button or a text button chosen by the mode. Each setter returns this so
 * calls can be chained. setMode should run before setControlText, setControlTextRes and
 * setClickListeners, since those read the current mode to decide which widget they touch.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BottomNavigation extends RelativeLayout {

    /**
     * Values for NavigationMode; setMode treats any value other than MODE_ARROWS as MODE_CONTROL.
     */
    public static final int MODE_ARROWS = 0;
    public static final int MODE_CONTROL = 1;
    private FrameLayout arrowsLeftContainer;
    private ImageButton arrowsRight;
    private Button controlButton;
    /**
     * Starts as MODE_ARROWS, but no visibility is changed until setMode runs, so the layout's own
     * visibility holds until then.
     */
    private int mode = MODE_ARROWS;

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this view itself, so the lookups below find children of this layout.
        View.inflate(context, R.layout.view_bottom_navigation, this);
        arrowsRight = (ImageButton) findViewById(R.id.arrows_right);
        controlButton = (Button) findViewById(R.id.btn_control);
        arrowsLeftContainer = (FrameLayout) findViewById(R.id.arrows_left_container);
    }

    public BottomNavigation setMode(@NavigationMode int mode) {
        // Any value other than the two constants collapses to MODE_CONTROL; for example, 5 becomes
        // MODE_CONTROL.
        this.mode = mode == MODE_ARROWS ? MODE_ARROWS : MODE_CONTROL;
        // The widget the new mode uses is shown and the other one hidden.
        if (this.mode == MODE_ARROWS) {
            // INVISIBLE rather than GONE keeps the hidden widget's space in the layout, so the
            // bar's arrangement does not shift between modes.
            controlButton.setVisibility(INVISIBLE);
            arrowsRight.setVisibility(VISIBLE);
        } else {
            arrowsRight.setVisibility(INVISIBLE);
            controlButton.setVisibility(VISIBLE);
        }
        return this;
    }

    public BottomNavigation setControlText(String text) {
        // Text is dropped in arrows mode, so the mode has to be set first.
        if (mode == MODE_CONTROL) {
            controlButton.setText(text);
        }
        return this;
    }

    public BottomNavigation setControlTextRes(@StringRes int res) {
        if (mode == MODE_CONTROL) {
            controlButton.setText(MaiDouApp.getAppResources().getText(res));
        }
        return this;
    }

    public BottomNavigation setClickListeners(OnClickListener arrowsLeftClick,
            OnClickListener controlClick) {
        arrowsLeftContainer.setOnClickListener(arrowsLeftClick);
        // The second listener goes to whichever right-hand widget the current mode uses; a later
        // mode change does not move it.
        if (mode == MODE_ARROWS) {
            arrowsRight.setOnClickListener(controlClick);
        } else {
            controlButton.setOnClickListener(controlClick);
        }
        return this;
    }

    /**
     * Lint-only constraint on setMode arguments; SOURCE retention keeps nothing at runtime.
     */
    @IntDef({MODE_ARROWS, MODE_CONTROL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NavigationMode{}
}
