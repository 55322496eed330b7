/*
 * Holds the fields of one report as a plain mutable bean that ReportBlob reads through its getters
 * when encoding. Setters keep the given maps, lists and Location themselves, so later changes to
 * them appear in any blob built afterwards.
 */
package com.report.storage;

import android.location.Location;

import java.util.List;
import java.util.Map;

public class ReportInfo {
	private long startTime;
	private long endTime;
	private long sentTime;
	/**
	 * This is a raw Map, and ReportBlob casts its keys and values to String.
	 */
	private Map headers;
	private int type;
	private int priority;
	private Location location;
	private int sequence;
	private byte status;
	/**
	 * Boxed so it can be null, in which case ReportBlob writes a false flag instead of a value.
	 */
	private Long timestamp;
	/**
	 * ReportBlob reads the keys as String and the values as IntValue.
	 */
	private Map eventCounts;
	private String name;
	private String referrer;

	private String campaign;
	private String buildId;
	private String osVersion;
	private String carrier;
	/**
	 * ReportBlob casts each element to Marker.
	 */
	private List markers;
	/**
	 * ReportBlob casts each element to EventDetail.
	 */
	private List details;
	private boolean enabled;
	private Map customParams;
	/**
	 * ReportBlob writes this total on its own, regardless of how many entries details holds.
	 */
	private int eventCount;

	/**
	 * Times, type, sequence, status and eventCount start at -1, priority at 0 and enabled at
	 * false, and reference fields start null. Name, buildId, osVersion and carrier must be set
	 * before a ReportBlob is built, because writeUTF throws on null.
	 */
	public ReportInfo() {
		startTime = -1L;
		endTime = -1L;
		sentTime = -1L;
		type = -1;
		priority = 0;
		sequence = -1;
		status = -1;
		enabled = false;
		eventCount = -1;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public void setCampaign(String campaign) {
		this.campaign = campaign;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setCustomParams(Map customParams) {
		this.customParams = customParams;
	}

	/**
	 * Only the leading details whose sizes sum to at most 160000 are encoded.
	 */
	public void setDetails(List details) {
		this.details = details;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setEventCount(int eventCount) {
		this.eventCount = eventCount;
	}

	public void setEventCounts(Map eventCounts) {
		this.eventCounts = eventCounts;
	}

	public void setHeaders(Map headers) {
		this.headers = headers;
	}

	/**
	 * The Location is stored as given, and only its latitude, longitude and accuracy are read when
	 * encoding.
	 */
	public void setLocation(Location location) {
		this.location = location;
	}

	public void setMarkers(List markers) {
		this.markers = markers;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBuildId() {
		return buildId;
	}

	public String getCampaign() {
		return campaign;
	}

	public String getCarrier() {
		return carrier;
	}

	public Map getCustomParams() {
		return customParams;
	}

	public List getDetails() {
		return details;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getEventCount() {
		return eventCount;
	}

	public Map getEventCounts() {
		return eventCounts;
	}

	public Map getHeaders() {
		return headers;
	}

	public Location getLocation() {
		return location;
	}

	public List getMarkers() {
		return markers;
	}

	public String getName() {
		return name;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public int getPriority() {
		return priority;
	}

	public String getReferrer() {
		return referrer;
	}

	public long getSentTime() {
		return sentTime;
	}

	public int getSequence() {
		return sequence;
	}

	public long getStartTime() {
		return startTime;
	}

	public byte getStatus() {
		return status;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
