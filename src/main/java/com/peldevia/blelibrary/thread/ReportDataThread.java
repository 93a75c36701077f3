package com.peldevia.blelibrary.thread;

import com.peldevia.blelibrary.net.ReportFetcher;

/**
 * Fetches the day report on its own executor.
 */
public class ReportDataThread extends ReportFetcher {
}
