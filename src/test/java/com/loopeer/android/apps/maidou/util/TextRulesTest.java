/*
 * Tests text rules with plain inputs: the byte-length and no-newline input filters, number
 * formatting and time formatting. The filters are called with the source, its range, the
 * destination and the destination range being replaced, and the returned text is what would be
 * inserted.
 */
package com.loopeer.android.apps.maidou.util;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    @Test
    public void byteLengthFilterCountsChineseAsTwoBytesAndCuts() {
        // The limit is 6 bytes. "ab" already uses 2 and "中c" needs 3 more, 5 in all, so the source
        // is kept whole.
        ByteLengthInputFilter filter = new ByteLengthInputFilter(6);
        SpannedString dest = new SpannedString("ab");
        assertEquals("中c", filter.filter("中c", 0, 2, dest, 2, 2).toString());
        // 2 bytes typed: (6 - 2) / 2 = 2 chars of the source are kept
        assertEquals("中文", filter.filter("中文字", 0, 3, dest, 2, 2).toString());
        // a replaced range does not count against the limit, and a deleted range goes whole
        SpannedString full = new SpannedString("abcdef");
        // Replacing 2 of the 6 characters leaves 4 bytes; "xy" adds 2 for exactly 6, which still
        // fits.
        assertEquals("xy", filter.filter("xy", 0, 2, full, 2, 4).toString());
        assertEquals("", filter.filter("", 0, 0, full, 1, 4).toString());
    }

    @Test
    public void noNewlineFilterBlocksOnlyALoneNewline() {
        NoNewlineFilter filter = new NoNewlineFilter();
        SpannedString dest = new SpannedString("");
        // A lone newline comes back as an empty string, while text that has a newline among other
        // characters passes unchanged.
        assertEquals("", filter.filter("\n", 0, 1, dest, 0, 0));
        assertEquals("a\nb", filter.filter("a\nb", 0, 3, dest, 0, 0));
    }

    @Test
    public void formatUtilsDropTrailingZeros() {
        assertEquals("12.5", FormatUtils.formatFloat(12.50f));
        assertEquals("3", FormatUtils.formatFloat(3.0f));
        // 100 cents formats as "1", with no decimal part.
        assertEquals("1", FormatUtils.formatCents(100));
        assertEquals("10", FormatUtils.trimTrailingZeros("10"));
        // Null formats as "0".
        assertEquals("0", FormatUtils.formatNumber(null));
    }

    @Test
    public void dateUtilsNamesThisWeekAndDatesEarlierOnes() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 9);
        now.set(Calendar.MINUTE, 5);
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK counts Sunday as 1, hence the minus one into the name table. A time today
        // shows as the weekday name and HH:mm.
        assertEquals(names[now.get(Calendar.DAY_OF_WEEK) - 1] + " 09:05",
                DateUtils.formatTime(now.getTimeInMillis()));
        Calendar old = Calendar.getInstance();
        old.set(2016, Calendar.MARCH, 7, 9, 5);
        // An earlier date shows as month-day without zero padding, followed by the time.
        assertEquals("3-7 09:05", DateUtils.formatTime(old.getTimeInMillis()));
    }
}
