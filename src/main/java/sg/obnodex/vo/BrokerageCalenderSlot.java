/*
 * Holds one calendar meeting slot tied to a brokerage. It has the same meeting fields as
 * BrokerageCalenderReq but is keyed by brokerageId instead of userId. Instances are filled through
 * the empty constructor and setters, or through the six-argument constructor, with no checks, and
 * BrokerageRequest groups them into a list.
 */
package sg.obnodex.vo;

import java.util.Date;

public class BrokerageCalenderSlot {
	
	/**
	 * Kept as a String here, while UserCalenderResponse holds brokerageId as a Long, so moving
	 * values between them needs a conversion.
	 */
	private String brokerageId;
	
	private Date calenderSlot;
	
	private String meetingSubject;
	
	private String meetingLocation;
	
	private String meetingContent;
	
	private String meetingStatus;
	
	public BrokerageCalenderSlot() { }
	
	

	/**
	 * Arguments are positional and four of them are Strings, so swapping subject, location,
	 * content or status still compiles.
	 */
	public BrokerageCalenderSlot(String brokerageId, Date calenderSlot,
			String meetingSubject, String meetingLocation,
			String meetingContent, String meetingStatus) {
		super();
		this.brokerageId = brokerageId;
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



	public String getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(String brokerageId) {
		this.brokerageId = brokerageId;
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
