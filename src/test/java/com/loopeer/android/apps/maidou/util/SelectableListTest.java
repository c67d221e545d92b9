/*
 * Checks SelectableList, which inflates one child per item into a LinearLayout and tracks
 * selection as those children are clicked. Each test gets a new container from a set-up activity.
 * build fills the container with three items in the given mode and records every forwarded click
 * in clicked.
 */
package com.loopeer.android.apps.maidou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectableListTest {
    private LinearLayout container;
    private final List<String> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        container = new LinearLayout(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private SelectableList<String> build(int mode, boolean allowDeselect) {
        return new SelectableList.Builder<String>()
                .setContainer(container)
                .setItems(Arrays.asList("a", "b", "c"))
                .setLayoutId(android.R.layout.simple_list_item_1)
                .setChoiceMode(mode)
                .setAllowDeselect(allowDeselect)
                .setItemClickListener((item, view) -> clicked.add(item))
                .build();
    }

    @Test
    public void singleModeSelectsOneAndIgnoresARepeatedClick() {
        SelectableList<String> list = build(SelectableList.MODE_SINGLE, true);
        // One child is inflated per item.
        assertEquals(3, container.getChildCount());
        container.getChildAt(1).performClick();
        // A repeated click on the already selected item in single mode is not forwarded, so
        // clicked holds just one "b".
        container.getChildAt(1).performClick();
        assertEquals("b", list.getSelectedItem());
        assertEquals(Arrays.asList("b"), clicked);
        // Selection also shows on the children themselves through isSelected.
        assertTrue(container.getChildAt(1).isSelected());
        assertFalse(container.getChildAt(0).isSelected());
    }

    @Test
    public void multipleModeTogglesUnlessDeselectIsOff() {
        SelectableList<String> list = build(SelectableList.MODE_MULTIPLE, true);
        // a on, c on, a off: only c stays selected.
        container.getChildAt(0).performClick();
        container.getChildAt(2).performClick();
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("c"), list.getSelectedItems());

        // With deselect off, a second click leaves the item selected.
        SelectableList<String> sticky = build(SelectableList.MODE_MULTIPLE, false);
        container.getChildAt(0).performClick();
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("a"), sticky.getSelectedItems());
    }

    @Test
    public void emptyItemsHideTheContainer() {
        // An empty item list hides the container as GONE; no mode or click listener is needed for
        // that.
        new SelectableList.Builder<String>().setContainer(container).setItems(new ArrayList<>())
                .setLayoutId(android.R.layout.simple_list_item_1).build();
        assertEquals(View.GONE, container.getVisibility());
    }
}
