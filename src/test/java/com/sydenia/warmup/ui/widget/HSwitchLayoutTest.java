/*
 * Checks with Robolectric that HSwitchLayout gives a screen a snap offset equal to the top its
 * layout assigned, with screens of unequal height.
 */
package com.sydenia.warmup.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vertical screen switcher's snapping rule. */
@RunWith(RobolectricTestRunner.class)
public class HSwitchLayoutTest {

    /** A screen's snap offset is where onLayout put its top, also when the screens differ in height. */
    @Test
    public void aScreensSnapOffsetIsItsTop() {
        HSwitchLayout layout = new HSwitchLayout(RuntimeEnvironment.getApplication(), null);
        // Texts of three, one and two lines give the screens different heights.
        for (String text : new String[]{"一\n二\n三", "一", "一\n二"}) {
            TextView screen = new TextView(RuntimeEnvironment.getApplication());
            screen.setText(text);
            layout.addView(screen);
        }
        // Width is exactly 480, and AT_MOST caps the height at 800 without forcing it.
        layout.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST));
        layout.layout(0, 0, 480, 800);
        // Makes sure the first and third heights really differ, so screens of equal size cannot
        // satisfy the next check.
        assertNotEquals(layout.getChildAt(0).getHeight(), layout.getChildAt(2).getHeight());
        assertEquals(layout.getChildAt(2).getTop(), layout.getTargetChildHeight(2));
    }
}
