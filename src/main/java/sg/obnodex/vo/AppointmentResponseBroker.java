package sg.obnodex.vo;

import java.util.Date;

/**
 * One meeting of a broker's month, with the user it is held with.
 */
public class AppointmentResponseBroker extends AppointmentResponseUser {

	private String userId;

	public AppointmentResponseBroker(String userId, Date startTime, Date endTime, String meetingSubject,
			String meetingLocation, String meetingContent) {
		super(null, startTime, endTime, meetingSubject, meetingLocation, meetingContent);
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
