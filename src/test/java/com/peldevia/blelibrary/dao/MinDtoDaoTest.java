/*
 * Checks MinDtoDao on a store that may already hold rows: one save and a two-row insertAll add
 * three to the count, and findByTime(n) returns the first n rows in insertion order.
 */
package com.peldevia.blelibrary.dao;

import com.peldevia.blelibrary.bean.MinDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 140: the minute-data store on OrmLite. */
@RunWith(RobolectricTestRunner.class)
public class MinDtoDaoTest {

    private static MinDto minute(String rtc) {
        MinDto dto = new MinDto();
        dto.setRtc(rtc);
        dto.setHeartRate("62");
        return dto;
    }

    @Test
    public void storesCountsAndReadsTheFirstRows() {
        MinDtoDao dao = new MinDtoDao(RuntimeEnvironment.getApplication());
        // Counts are relative to this start, so rows already stored do not upset the checks.
        long start = dao.count();
        assertTrue(dao.save(minute("2024-03-05 07:09")));
        assertEquals(2, dao.insertAll(Arrays.asList(minute("2024-03-05 07:10"), minute("2024-03-05 07:11"))));
        assertEquals(start + 3, dao.count());

        // Asking for start + 2 rows gives every earlier row plus the first two inserted, so the
        // last is the 07:10 minute from insertAll.
        List<MinDto> first = dao.findByTime((int) start + 2);
        assertEquals(start + 2, first.size());
        assertEquals("2024-03-05 07:10", first.get(first.size() - 1).getRtc());
        assertEquals("62", first.get(first.size() - 1).getHeartRate());
    }
}
