/*
 * Checks how SleepDataCalculator.buildMinDto folds one minute of typed samples into heart, breath,
 * presence and body-movement strings, and how normalizeRatio maps a value onto a register range.
 * buildMinDto keeps state between calls: a minute lacking a heart or breath reading reports the
 * previous minute's value, so the calls within each test depend on their order. All samples share
 * the time T, because only their types and values matter here.
 */
package com.peldevia.blelibrary.util;

import com.peldevia.blelibrary.bean.MinDto;
import com.peldevia.blelibrary.model.DataBean;
import com.peldevia.blelibrary.model.DataType;
import com.peldevia.blelibrary.model.RegisterAddress;
import com.peldevia.blelibrary.model.RtcTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 137: minute aggregation and progress. */
@RunWith(RobolectricTestRunner.class)
public class SleepDataCalculatorTest {
    private static final RtcTime T = new RtcTime(2024, 3, 5, 7, 9, 0);

    /**
     * Takes alternating DataType and Integer arguments. An odd argument count throws
     * ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException.
     */
    private static List<DataBean> records(Object... typeValue) {
        List<DataBean> list = new ArrayList<>();
        for (int i = 0; i < typeValue.length; i += 2) {
            list.add(new DataBean(T, (DataType) typeValue[i], (Integer) typeValue[i + 1]));
        }
        return list;
    }

    /**
     * Compares all five fields as one list, so a failure shows every value at once.
     */
    private static void assertMinute(MinDto dto, String heart, String breath, String noMan, String bodyMove, String bodyValue) {
        assertEquals(Arrays.asList(heart, breath, noMan, bodyMove, bodyValue),
                Arrays.asList(dto.getHeartRate(), dto.getBreatRate(), dto.getNoMan(), dto.getBodyMove(), dto.getBodyMoveValue()));
    }

    @Test
    public void aggregatesOneMinute() {
        // Heart 62 is the mean of 60 and 64, so the zero heart sample is left out of the average.
        MinDto dto = SleepDataCalculator.buildMinDto(records(DataType.Type01, 60, DataType.Type01, 64, DataType.Type03, 12, DataType.Type01, 0), "2024-03-05 07:09");
        assertEquals("2024-03-05 07:09", dto.getRtc());
        assertMinute(dto, "62", "12", "N", "N", "0");
        // heart only: breath carries over from the last minute
        assertMinute(SleepDataCalculator.buildMinDto(records(DataType.Type01, 70), "k"), "70", "12", "N", "N", "0");
        // body movement with no heart: heart carries over
        assertMinute(SleepDataCalculator.buildMinDto(records(DataType.Type4D, 4, DataType.Type4D, 8, DataType.Type03, 16), "k"), "70", "16", "N", "Y", "6");
        // breath only counts as nobody there, as does a leave-bed sample
        assertMinute(SleepDataCalculator.buildMinDto(records(DataType.Type03, 14), "k"), "0", "0", "Y", "N", "0");
        // The heart and breath samples do not override the Type4A sample, so both rates still read
        // 0. Earlier, body value 6 is the mean of 4 and 8.
        assertMinute(SleepDataCalculator.buildMinDto(records(DataType.Type4A, 1, DataType.Type01, 66, DataType.Type03, 13), "k"), "0", "0", "Y", "N", "0");
        // An empty list gives null rather than a minute of zeros.
        assertNull(SleepDataCalculator.buildMinDto(new ArrayList<DataBean>(), "k"));
    }

    @Test
    public void allZeroMinuteCarriesRatesOver() {
        // Sets 68 and 14 first, so the carry-over check below does not depend on what other tests
        // left behind.
        assertMinute(SleepDataCalculator.buildMinDto(records(DataType.Type01, 68, DataType.Type03, 14), "k"), "68", "14", "N", "N", "0");
        // A lone zero heart sample counts as no reading, so both rates carry over and presence
        // stays N.
        assertMinute(SleepDataCalculator.buildMinDto(records(DataType.Type01, 0), "k"), "68", "14", "N", "N", "0");
    }

    @Test
    public void progressIsClampedAndRoundedDown() {
        RegisterAddress address = new RegisterAddress(8);
        address.setRange(100, 100, 400);
        // 200 lies a third of the way from 100 to 400. The result 0.333 is rounded down to two
        // places, and the zero delta demands exactly 0.33f.
        assertEquals(0.33f, SleepDataCalculator.normalizeRatio(0, 200, address), 0f);
        // Values below or above the range clamp to 0 and 1.
        assertEquals(0f, SleepDataCalculator.normalizeRatio(0, 50, address), 0f);
        assertEquals(1f, SleepDataCalculator.normalizeRatio(0, 500, address), 0f);
        address.setRange(0, 10, 10);
        // When the last two range values are equal, the span is zero; the test expects 0 rather
        // than NaN or infinity.
        assertEquals(0f, SleepDataCalculator.normalizeRatio(0, 10, address), 0f);
    }
}
