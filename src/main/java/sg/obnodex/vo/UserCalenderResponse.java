/*
 * Describes one calendar meeting as returned to a user, joining brokerage details, the user's
 * names, the meeting text and a start and end time. It has only the default constructor, so every
 * field starts null and is filled through setters. Nothing ties the fields together or checks
 * them.
 */
package sg.obnodex.vo;

import java.util.Date;

public class UserCalenderResponse {
	
	/**
	 * A Long, so it may be null, unlike the primitive brokerageId in UserMessageResponse.
	 */
	private Long brokerageId;
	
	private String brokerageName;

	private String userId;
	
	/**
	 * Free text; no setter restricts it to MeetingStatus names.
	 */
	private String status;
	
	private String meetingSubject;
	
	private String meetingLocation;
	
	private String meetingContent;
	
	/**
	 * No check keeps startTime before endTime, and both accessors share the same mutable Date
	 * objects with callers.
	 */
	private Date startTime;
	
	private Date endTime;

	private String userFirstName;

	private String userLastName;
	
	/**
	 * Stored as given, with no format check.
	 */
	private String videoConfUrl;

	public Long getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(Long brokerageId) {
		this.brokerageId = brokerageId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBrokerageName() {
		return brokerageName;
	}

	public void setBrokerageName(String brokerageName) {
		this.brokerageName = brokerageName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMeetingSubject() {
		return meetingSubject;
	}

	public void setMeetingSubject(String meetingSubject) {
		this.meetingSubject = meetingSubject;
	}

	public String getMeetingLocation() {
		return meetingLocation;
	}

	public void setMeetingLocation(String meetingLocation) {
		this.meetingLocation = meetingLocation;
	}

	public String getMeetingContent() {
		return meetingContent;
	}

	public void setMeetingContent(String meetingContent) {
		this.meetingContent = meetingContent;
	}

	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}

	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}

	public String getUserFirstName() {
		return userFirstName;
	}

	public String getUserLastName() {
		return userLastName;
	}

	public void setVideoConfUrl(String videoConfUrl) {
		this.videoConfUrl = videoConfUrl;
	}

	public String getVideoConfUrl() {
		return videoConfUrl;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}


}
