/*
 * Holds a brokerage id with two status strings, a video conference URL and start and end dates,
 * each set one by one through setters.
 */
package sg.obnodex.vo;

import java.util.Date;

public class BrokeragesContactedResponse {

	private String brokerageId;

	/**
	 * status and applicationStatus are separate free strings; neither is limited to a set of
	 * values here.
	 */
	private String status;

	private String applicationStatus;

	private String videoConfUrl;

	/**
	 * Dates are stored by reference, so a caller's later change to the Date shows here.
	 */
	private Date startDate;

	private Date endDate;

	public String getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(String brokerageId) {
		this.brokerageId = brokerageId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public String getVideoConfUrl() {
		return videoConfUrl;
	}

	public void setVideoConfUrl(String videoConfUrl) {
		this.videoConfUrl = videoConfUrl;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
