/*
 * ORMLite-mapped row for the table table_min_dto, storing one reading per row with every
 * measurement kept as a string. Several Java names differ from their column names (macId is
 * macNum, heartRate is sleep_heartRate, breatRate is sleep_breathRate, rtc is rtc_time). Queries
 * written against raw column names must use the column names, not the Java ones.
 */
package com.peldevia.blelibrary.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "table_min_dto")
public class MinDto {
	/**
	 * ORMLite assigns this key on insert, so a new row should keep the default 0 rather than set
	 * its own gid.
	 */
	@DatabaseField(generatedId = true)
	private int gid;
	/**
	 * Stored in column macNum, so raw SQL or column-name queries must use that name, not macId.
	 */
	@DatabaseField(columnName = "macNum")
	private String macId;
	@DatabaseField(columnName = "bodyMove")
	private String bodyMove;
	@DatabaseField(columnName = "bodyMoveValue")
	private String bodyMoveValue;
	@DatabaseField(columnName = "sleep_heartRate")
	private String heartRate;
	@DatabaseField(columnName = "sleep_breathRate")
	private String breatRate;
	@DatabaseField(columnName = "noMan")
	private String noMan;
	@DatabaseField(columnName = "rtc_time")
	private String rtc;

	public String getBodyMove() {
		return bodyMove;
	}

	public String getBodyMoveValue() {
		return bodyMoveValue;
	}

	public String getBreatRate() {
		return breatRate;
	}

	public int getGid() {
		return gid;
	}

	public String getHeartRate() {
		return heartRate;
	}

	public String getMacId() {
		return macId;
	}

	public String getNoMan() {
		return noMan;
	}

	public String getRtc() {
		return rtc;
	}

	public void setBodyMove(String bodyMove) {
		this.bodyMove = bodyMove;
	}

	public void setBodyMoveValue(String bodyMoveValue) {
		this.bodyMoveValue = bodyMoveValue;
	}

	public void setBreatRate(String breatRate) {
		this.breatRate = breatRate;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setHeartRate(String heartRate) {
		this.heartRate = heartRate;
	}

	public void setMacId(String macId) {
		this.macId = macId;
	}

	public void setNoMan(String noMan) {
		this.noMan = noMan;
	}

	public void setRtc(String rtc) {
		this.rtc = rtc;
	}

	@Override
	public String toString() {
		// The output labels read hearthRate and breathRate, which differ from the field names.
		// Those two values are also printed without quotes, unlike the other strings.
		return "MinDto{" +
				"gid=" + gid +
				", macId='" + macId + '\'' +
				", bodyMove='" + bodyMove + '\'' +
				", bodyMoveValue='" + bodyMoveValue + '\'' +
				", hearthRate=" + heartRate +
				", breathRate=" + breatRate +
				", noMan='" + noMan + '\'' +
				", rtc='" + rtc + '\'' +
				'}';
	}
}
