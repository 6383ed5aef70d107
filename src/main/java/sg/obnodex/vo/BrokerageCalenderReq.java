/*
 * Carries one user's request for a calendar meeting: the slot date plus subject, location, content
 * and status text. It is a plain mutable holder, built either empty and then filled through
 * setters, or all at once through the six-argument constructor. Nothing is validated, so any field
 * may stay null.
 */
package sg.obnodex.vo;

import java.util.Date;

public class BrokerageCalenderReq {
	
	private String userId;
	
	/**
	 * The getter and setter hand out and keep the same mutable Date object, so changing that
	 * object elsewhere changes this request too.
	 */
	private Date calenderSlot;
	
	private String meetingSubject;
	
	private String meetingLocation;
	
	private String meetingContent;
	
	/**
	 * Plain text rather than the MeetingStatus enum, so any string is accepted.
	 */
	private String meetingStatus;
	
	public BrokerageCalenderReq() {}
	
	

	public BrokerageCalenderReq(String userId, Date calenderSlot,
			String meetingSubject, String meetingLocation,
			String meetingContent, String meetingStatus) {
		super();
		this.userId = userId;
		this.calenderSlot = calenderSlot;
		this.meetingSubject = meetingSubject;
		this.meetingLocation = meetingLocation;
		this.meetingContent = meetingContent;
		this.meetingStatus = meetingStatus;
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



	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Date getCalenderSlot() {
		return calenderSlot;
	}

	public void setCalenderSlot(Date calenderSlot) {
		this.calenderSlot = calenderSlot;
	}




	public String getMeetingStatus() {
		return meetingStatus;
	}



	public void setMeetingStatus(String meetingStatus) {
		this.meetingStatus = meetingStatus;
	}
	
	
	
}
