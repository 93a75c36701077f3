/*
 * Groups a batchId and a syncStatus with a list of MinDto rows. The list reference is stored and
 * returned as given, so callers share one mutable list.
 */
package com.peldevia.blelibrary.bean;

import java.util.List;

public class PullDataBean  {
	private String batchId;
	private String syncStatus;
	private List<MinDto> datas;

	public String getBatchId() {
		return batchId;
	}

	public List<MinDto> getDatas() {
		return datas;
	}

	public String getSyncStatus() {
		return syncStatus;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setDatas(List<MinDto> datas) {
		this.datas = datas;
	}

	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}

}
