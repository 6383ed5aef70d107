/*
 * Holds one meeting's brokerage id, start and end times, subject, location and content, all set
 * together by the constructor. AppointmentResponseBroker reuses this class, passing null for
 * brokerageId and adding the user's id.
 */
package sg.obnodex.vo;

import java.util.Date;

/**
 * One meeting of a user's month, with the brokerage it is held with.
 */
public class AppointmentResponseUser {

	private String brokerageId;

	/**
	 * Date is mutable and kept by reference, so changing the Date given to the constructor changes
	 * this meeting's time.
	 */
	private Date startTime;

	private Date endTime;

	private String meetingSubject;

	private String meetingLocation;

	private String meetingContent;

	/**
	 * Arguments are stored as given, with no check that endTime falls after startTime and no null
	 * checks.
	 */
	public AppointmentResponseUser(String brokerageId, Date startTime, Date endTime, String meetingSubject,
			String meetingLocation, String meetingContent) {
		this.brokerageId = brokerageId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.meetingSubject = meetingSubject;
		this.meetingLocation = meetingLocation;
		this.meetingContent = meetingContent;
	}

	public String getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(String brokerageId) {
		this.brokerageId = brokerageId;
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

}
