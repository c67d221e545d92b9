/*
 * Robolectric tests of the custom widgets, each built by hand or through a generated binding. They
 * cover FormTextItem rows, the elastic drag-to-dismiss layout, the publish layout, the progress
 * bars, the page and bottom indicators, the progress circle, the refresh indicator and the upload
 * handler's thread hop. Views are created in the app theme so theme attributes resolve. Bars get
 * their progress before they have any size and are then sized with lay, which shows that a value
 * set early still applies once the size is known.
 */
package com.loopeer.android.apps.maidou.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ActivityPublishMediaBinding;
import com.loopeer.android.apps.maidou.databinding.ActivitySettingBinding;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHandler;
import com.loopeer.android.librarys.imagegroupview.utils.ImageUploadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Wrapping the application in AppTheme lets inflated layouts and widgets resolve attributes
     * from the app's theme.
     */
    private final Context app = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void formRowShowsItsLabelBoundContentAndArrow() {
        ActivitySettingBinding binding = ActivitySettingBinding.inflate(LayoutInflater.from(app));
        // executePendingBindings applies the bound cache size now rather than on a later frame.
        binding.setCacheSize(12.5);
        binding.executePendingBindings();
        FormTextItem row = binding.getRoot().findViewById(R.id.item_clear_cache);
        assertEquals("清除缓存", row.getDescText());
        // A cache size of 12.5 is shown with two decimals and an "M" suffix: "12.50M".
        assertEquals("12.50M", row.getContentText());
        View arrow = row.findViewById(R.id.imgArrow);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertNotNull(((android.widget.ImageView) arrow).getDrawable());
        // A row with default attributes is enabled, so it takes clicks and shows its arrow.
        assertTrue(row.isClickable());
    }

    @Test
    public void rowAttributesSetContentClicksAndArrowAndEnablingTogglesTheArrow() {
        // formEnable false makes the row unclickable and removes the arrow (GONE); setFormEnable
        // then toggles the arrow between VISIBLE and GONE.
        FormTextItem row = new FormTextItem(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.formEnable, "false")
                .addAttribute(R.attr.contentText, "2.0.1")
                .build());
        assertEquals("2.0.1", row.getContentText());
        assertFalse(row.isClickable());
        assertEquals(View.GONE, row.findViewById(R.id.imgArrow).getVisibility());
        row.setFormEnable(true);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgArrow).getVisibility());
        row.setFormEnable(false);
        assertEquals(View.GONE, row.findViewById(R.id.imgArrow).getVisibility());

        // textRightVisibility hides the arrow as INVISIBLE while the row stays enabled and
        // clickable, unlike formEnable, which uses GONE.
        FormTextItem noArrow = new FormTextItem(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textRightVisibility, "invisible")
                .build());
        assertTrue(noArrow.isClickable());
        assertEquals(View.INVISIBLE, noArrow.findViewById(R.id.imgArrow).getVisibility());
    }

    @Test
    public void dragPastTheDismissDistanceDismissesAndAShortOneSettles() {
        ElasticDragDismissFrameLayout layout = new ElasticDragDismissFrameLayout(app);
        layout.setDragDismissDistance(100);
        List<String> events = new ArrayList<>();
        layout.addDragListener(new ElasticDragDismissFrameLayout.DragListener() {
            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        // An unconsumed dy of -50 drags the layout down; stopping short of the 100 distance lets
        // it settle without a dismiss.
        layout.onNestedScroll(layout, 0, 0, 0, -50);
        assertTrue(layout.getTranslationY() > 0);
        layout.onStopNestedScroll(layout);
        assertTrue(events.isEmpty());

        // A drag of 150 passes the 100 distance, so stopping fires onDismiss exactly once.
        layout.onNestedScroll(layout, 0, 0, 0, -150);
        layout.onStopNestedScroll(layout);
        assertEquals(1, events.size());
    }

    @Test
    public void publishLayoutBindsTheCaptionAndPriceSteps() {
        ActivityPublishMediaBinding binding = ActivityPublishMediaBinding.inflate(LayoutInflater.from(app));
        binding.executePendingBindings();
        // The switcher holds two child steps, and the price step starts at "0" with its free label
        // showing.
        assertEquals(2, binding.switcher.getChildCount());
        assertNotNull(binding.inputTextBinding);
        assertEquals("0", binding.setMaidouBinding.textMaidou.getText().toString());
        assertEquals(View.VISIBLE, binding.setMaidouBinding.textFreeMaidou.getVisibility());
    }

    /**
     * Measures with EXACTLY specs and then lays out at the origin, the two passes a parent would
     * run, so the view gets exactly this size.
     */
    private static void lay(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void barsGivenTheirProgressBeforeMeasuringShowItOnceMeasured() {
        DragRangeBar drag = new DragRangeBar(app);
        // Progress 0.5 is set before the bar has a width. After layout the thumb (child 1) sits
        // halfway along the free track, (400 - dragSize) / 2, within one pixel; with a 40 pixel
        // thumb that is 180.
        drag.setCurrentPosition(0.5f);
        lay(drag, 400, 60);
        int dragSize = app.getResources().getDimensionPixelSize(R.dimen.drag_range_bar_drag_size);
        assertEquals((400 - dragSize) / 2, drag.getChildAt(1).getX(), 1);

        DragColorBackground track = new DragColorBackground(app);
        // The bars get 0.6 before layout, and their centre pixel is then compared with a fixed
        // colour to show the early progress was drawn.
        track.setProgress(0.6f);
        lay(track, 300, 40);
        assertEquals(0xFFF5A623, TestServer.pixelAtCentre(track));

        ColorRangeBar range = new ColorRangeBar(app);
        range.setProgress(0.6f);
        lay(range, 400, 20);
        assertEquals(0xFFFF5A5F, TestServer.pixelAtCentre(range));
    }

    @Test
    public void indicatorsKeepTheirDotsSizeModeAndBitmap() {
        PageIndicator dots = new PageIndicator(app);
        ColorDrawable normal = new ColorDrawable(Color.GRAY);
        ColorDrawable selected = new ColorDrawable(Color.BLACK);
        dots.setDrawables(normal, selected);
        // Shrinking from five dots to two after selecting page 4 must still allow a new selection.
        // Page 1 then holds the very selected drawable that was passed in.
        dots.setPageCount(5);
        dots.setCurrentPage(4);
        dots.setPageCount(2);
        dots.setCurrentPage(1);
        assertSame(selected, ((ImageView) dots.getChildAt(1)).getDrawable());

        BottomNavigation navigation = new BottomNavigation(app);
        // setMode returns the navigation, so calls chain, and each switch shows the views of the
        // mode set last.
        navigation.setMode(BottomNavigation.MODE_CONTROL).setMode(BottomNavigation.MODE_ARROWS);
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.arrows_right).getVisibility());
        navigation.setMode(BottomNavigation.MODE_CONTROL);
        assertEquals(View.VISIBLE, navigation.findViewById(R.id.btn_control).getVisibility());

        // A reattached progress circle draws its marker again.
        FrameLayout root = new FrameLayout(app);
        // Making the root an activity's content view attaches it to a window, so removing and
        // re-adding the circle really detaches and reattaches it.
        Robolectric.setupActivity(Activity.class).setContentView(root);
        NumberCircleProgress circle = new NumberCircleProgress(app);
        root.addView(circle);
        root.removeView(circle);
        root.addView(circle);
        lay(circle, 200, 200);
        // The centre pixel is read only to force a draw. Nothing is asserted, so the test passes
        // as long as drawing after reattachment does not throw.
        TestServer.pixelAtCentre(circle);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void theRefreshIndicatorsDefaultSizeFollowsAFractionalDensity() {
        RefreshIndicatorView indicator = new RefreshIndicatorView(app);
        // UNSPECIFIED passed as a whole spec means size zero in unspecified mode, leaving the view
        // to pick its own default size.
        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals((int) (1.5f * RefreshIndicatorView.DEFAULT_SIZE), indicator.getMeasuredWidth());
    }

    @Test
    public void uploadCallbacksFromAWorkerThreadArriveOnTheMainThread() throws Exception {
        List<String> calls = new ArrayList<>();
        // Each callback records whether it ran on the main looper.
        ImageUploadHandler handler = new ImageUploadHandler(new ImageUploadHelper.OnImageUploadListener() {
            @Override
            public void onUploadStart() {
                calls.add("start " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onUploadComplete() {
                calls.add("done " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onUploadFail() {
                calls.add("fail " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        // All three handler calls are made from a worker thread, never from the main one.
        Thread worker = new Thread(() -> {
            handler.start();
            handler.finish();
            handler.fail();
        });
        worker.start();
        worker.join();
        // After the join, idling the main looper runs everything the handler posted. The expected
        // list shows all three callbacks ran on the main thread, in call order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start true", "done true", "fail true"), calls);
    }
}
