/*
 * Finds PDF417 symbols in a black-and-white matrix by scanning rows for the start and stop guard
 * patterns and following each one down the image. The public entry point asks the list builder for
 * groups of eight corner points and, if none are found, asks again on a rotated copy. For each
 * group the start pattern is searched first, then the stop pattern from where the start pattern
 * ends. Each pattern search finds a first matching row, moves up to the pattern's top, then tracks
 * it downward while both edges stay within a few pixels. A row matches when its alternating run
 * widths score low enough against the pattern's module widths.
 */
package com.google.zxing.pdf417.a;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class a {
    // Result slots for the points of the start pattern search
    private static final int[] a = {0, 4, 1, 5};
    // Result slots for the points of the stop pattern search
    private static final int[] b = {6, 2, 7, 3};
    // Module widths of the start pattern
    private static final int[] c = {8, 1, 1, 1, 1, 1, 1, 3};
    // Module widths of the stop pattern
    private static final int[] d = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * The second search runs only when the first finds nothing. The returned result holds whichever
     * matrix produced the rows, so the points match that matrix.
     */
    public static PDF417DetectorResult a(com.google.zxing.BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean multiple) throws NotFoundException {
        com.google.zxing.common.BitMatrix matrix = image.getBlackMatrix();
        List<ResultPoint[]> rows = a(multiple, matrix);
        if (rows.isEmpty()) {
            // Nothing found: retry on a transformed copy of the matrix
            matrix = matrix.clone();
            matrix.rotate180();
            rows = a(multiple, matrix);
        }
        // The matrix in the result is either the original or the rotated clone, whichever the rows
        // were last searched on.
        return new PDF417DetectorResult(matrix, rows);
    }

    /**
     * Without multiple, it returns after the first group. With multiple, scanning resumes at that
     * group's top right, so symbols further right on the same rows are found. When a scan from
     * there finds nothing, scanning restarts at column 0, five rows below the lowest bottom point
     * found. The list is empty when the first scan finds nothing.
     */
    private static List<ResultPoint[]> a(boolean multiple, com.google.zxing.common.BitMatrix matrix) {
        List<ResultPoint[]> rows = new ArrayList<>();
        int barcodeNumber = 0;
        int column = 0;
        int row = 0;
        while (row < matrix.getHeight()) {
            ResultPoint[] scannedRow = a(matrix, row, column);
            // Slot 0 is the start pattern's top left and slot 3 is the stop pattern's bottom
            // right. Both are null only when neither pattern was found from this row and column.
            if (scannedRow[0] == null && scannedRow[3] == null) {
                if (barcodeNumber != 0) {
                    // Continue below the lowest point found so far
                    for (ResultPoint[] points : rows) {
                        if (points[1] != null) {
                            row = (int) Math.max(row, points[1].getY());
                        }
                        if (points[3] != null) {
                            row = Math.max(row, (int) points[3].getY());
                        }
                    }
                    column = 0;
                    row += 5;
                    barcodeNumber = 0;
                    continue;
                }
            } else {
                rows.add(scannedRow);
                if (multiple) {
                    // Slot 2 is the stop pattern's top right. Without a stop pattern, the start
                    // pattern's top right in slot 4 is used.
                    if (scannedRow[2] != null) {
                        column = (int) scannedRow[2].getX();
                        row = (int) scannedRow[2].getY();
                    } else {
                        column = (int) scannedRow[4].getX();
                        row = (int) scannedRow[4].getY();
                    }
                    barcodeNumber = 1;
                    continue;
                }
            }
            break;
        }
        return rows;
    }

    private static ResultPoint[] a(com.google.zxing.common.BitMatrix matrix, int row, int column) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        ResultPoint[] result = new ResultPoint[8];
        a(result, a(matrix, height, width, row, column, c), a);
        // If the start pattern was not found, the stop search begins from the caller's row and
        // column.
        if (result[4] != null) {
            // Search the stop pattern from where the start pattern was found
            column = (int) result[4].getX();
            row = (int) result[4].getY();
        }
        a(result, a(matrix, height, width, row, column, d), b);
        return result;
    }

    /**
     * All four target slots are overwritten, with null wherever that search failed.
     */
    private static void a(ResultPoint[] result, ResultPoint[] rowResults, int[] rowIndices) {
        for (int i = 0; i < rowIndices.length; i++) {
            result[rowIndices[i]] = rowResults[i];
        }
    }

    /**
     * Returns the top left, top right, bottom left and bottom right of the pattern, in that order.
     * Candidate rows are tried every five rows from startRow. The counters array is shared scratch
     * for every row scan.
     */
    private static ResultPoint[] a(com.google.zxing.common.BitMatrix matrix, int height, int width, int startRow, int startColumn, int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        int[] counters = new int[pattern.length];
        boolean patternFound;
        while (true) {
            if (startRow >= height) {
                patternFound = false;
                break;
            }
            int[] loc = a(matrix, startColumn, startRow, width, false, pattern, counters);
            if (loc != null) {
                // Move up to the first row that still shows the pattern
                while (startRow > 0) {
                    startRow--;
                    int[] previousPatternLoc = a(matrix, startColumn, startRow, width, false, pattern, counters);
                    if (previousPatternLoc == null) {
                        startRow++;
                        break;
                    }
                    loc = previousPatternLoc;
                }
                // loc[0] is the column where the pattern begins and loc[1] the column where it
                // ends.
                result[0] = new ResultPoint(loc[0], startRow);
                result[1] = new ResultPoint(loc[1], startRow);
                patternFound = true;
                break;
            }
            startRow += 5;
        }
        int stopRow = startRow + 1;
        if (patternFound) {
            // Each following row is scanned from the previous row's left edge.
            int[] previousRowLoc = new int[]{(int) result[0].getX(), (int) result[1].getX()};
            int skippedRowCount = 0;
            while (stopRow < height) {
                int[] loc = a(matrix, previousRowLoc[0], stopRow, width, false, pattern, counters);
                // A row counts as a match only if both edges moved fewer than 5 columns. Otherwise
                // the previous edges are carried forward, so a noisy row cannot shift them.
                if (loc != null && Math.abs(previousRowLoc[0] - loc[0]) < 5 && Math.abs(previousRowLoc[1] - loc[1]) < 5) {
                    skippedRowCount = 0;
                } else {
                    if (skippedRowCount > 25) {
                        break;
                    }
                    skippedRowCount++;
                    loc = previousRowLoc;
                }
                stopRow++;
                previousRowLoc = loc;
            }
            // This backs off over the trailing misses and the final increment. For example, if the
            // last match is row r, misses at r+1 through r+26 end the loop with stopRow r+27 and
            // 26 skipped rows, and 27 is subtracted to give r.
            stopRow -= skippedRowCount + 1;
            result[2] = new ResultPoint(previousRowLoc[0], stopRow);
            result[3] = new ResultPoint(previousRowLoc[1], stopRow);
        }
        // Groups under ten rows tall are dropped. When no pattern was found, stopRow is
        // startRow+1, so that case is also cleared here.
        if (stopRow - startRow < 10) {
            Arrays.fill(result, null);
        }
        return result;
    }

    /**
     * Returns the pattern's first and last column on this row, or null. counters must have the
     * pattern's length; it is cleared on entry.
     */
    private static int[] a(com.google.zxing.common.BitMatrix matrix, int column, int row, int width, boolean whiteFirst, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        int patternStart = column;
        int whiteCount = 0;
        // Step left while the module is set, a few steps at most
        while (matrix.get(patternStart, row) && patternStart > 0) {
            int whiteCount2 = whiteCount + 1;
            if (whiteCount >= 3) {
                break;
            }
            patternStart--;
            whiteCount = whiteCount2;
        }
        int counterPosition = 0;
        int patternLength = pattern.length;
        // With whiteFirst false, the first counted run is set modules, because a module joins the
        // current run when its value differs from isWhite.
        boolean isWhite = whiteFirst;
        int x = patternStart;
        while (x < width) {
            if (matrix.get(x, row) != isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                int counterPosition2;
                // A color change after the last run has started closes a full window, which is
                // then scored.
                if (counterPosition == patternLength - 1) {
                    if (a(counters, pattern, 0.8f) < 0.42f) {
                        return new int[]{patternStart, x};
                    }
                    // On a failed score, the window slides by one bar and space pair: patternStart
                    // moves past their widths, the remaining counts shift down two slots (which
                    // keeps the colors in step), and the run starting at x is counted in the
                    // second-to-last slot.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    counterPosition2 = counterPosition - 1;
                } else {
                    counterPosition2 = counterPosition + 1;
                }
                counters[counterPosition2] = 1;
                counterPosition = counterPosition2;
                isWhite = !isWhite;
            }
            x++;
        }
        // The row's last run has no closing color change, so it is scored here, with x-1 as the
        // end column.
        return counterPosition == patternLength - 1 && a(counters, pattern, 0.8f) < 0.42f ? new int[]{patternStart, x - 1} : null;
    }

    /**
     * Scores how far the run widths are from the pattern scaled to their total: the sum of
     * absolute differences divided by the total pixels. For example, start-pattern runs
     * {16,2,2,2,2,2,2,6} total 34 over 17 modules, so the unit is 2.0 and each run matches
     * exactly, giving a score of 0. The result is infinite when there are fewer pixels than
     * modules, or when any run is off by more than the given fraction of a unit.
     */
    private static float a(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = ((float) total) / ((float) patternLength);
        maxIndividualVariance *= unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = ((float) pattern[x]) * unitBarWidth;
            float variance = ((float) counter) > scaledPattern ? ((float) counter) - scaledPattern : scaledPattern - ((float) counter);
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / ((float) total);
    }
}
