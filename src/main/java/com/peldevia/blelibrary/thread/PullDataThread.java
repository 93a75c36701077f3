package com.peldevia.blelibrary.thread;

import com.peldevia.blelibrary.net.DataSyncUploader;

/**
 * Uploads the stored minute data; setStatus sends the next batch with that sync status.
 */
public class PullDataThread extends DataSyncUploader {

    public void setStatus(String status) {
        uploadBatch(status);
    }
}
