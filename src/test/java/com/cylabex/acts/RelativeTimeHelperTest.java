/*
 * Checks RelativeTimeHelper on feed time text: a time five minutes back becomes "5 min. ago",
 * while text the helper does not parse gives null from parseDateTime and comes back unchanged from
 * getRelativeTime.
 */
package com.cylabex.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelativeTimeHelperTest {

    @Test
    public void feedTimestampBecomesAbbreviatedRelativeSpan() {
        // The time is formatted in the default locale with the day-first pattern and the current
        // clock, so the span measured is five minutes.
        String fiveMinutesAgo = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 5 * 60 * 1000));

        assertEquals("5 min. ago", RelativeTimeHelper.getRelativeTime(fiveMinutesAgo));
    }

    @Test
    public void textInAnotherFormatIsNotADate() {
        assertNull(RelativeTimeHelper.parseDateTime("12/12/2026 10:00:00"));
        // Text that cannot be parsed is returned as given rather than rejected.
        assertEquals("2026-12-12", RelativeTimeHelper.getRelativeTime("2026-12-12"));
    }
}
