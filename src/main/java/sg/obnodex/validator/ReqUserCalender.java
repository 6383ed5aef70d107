/*
 * Request bean for a user's calendar event at a brokerage, holding an entry id, brokerage id, user
 * id, title, and start and end times, all of them required.
 */
package sg.obnodex.validator;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotEmpty;

public class ReqUserCalender {

	@Min(value = 1, message = "brokerage.userCalenderId.empty")
	@NotNull(message = "brokerage.userCalenderId.required")
	private long userCalenderId ;
	
	@NotEmpty(message = "brokerage.brokerageId.empty")
	@NotNull(message = "brokerage.brokerageId.required")
	private String brokerageId ;
	

	/**
	 * Must be an email address of 3 to 50 characters; a malformed value is reported with
	 * user.userEmail.valid.
	 */
	@NotEmpty(message = "user.userId.empty")
	@NotNull(message = "user.userId.required")
	@Size(min = 3, max = 50, message = "user.userId.size_3_50")
	@Email(message = "user.userEmail.valid")
	private String userId ;
	
	
	@NotEmpty(message = "brokerage.eventTitle.empty")
	@NotNull(message = "brokerage.eventTitle.required")
	private String eventTitle ;
	
	/**
	 * Both times are plain strings checked only for presence; no format, and no order between
	 * start and end, is enforced here.
	 */
	@NotEmpty(message = "brokerage.timeStart.empty")
	@NotNull(message = "brokerage.timeStart.required")
	private String timeStart ;

	@NotEmpty(message = "brokerage.timeEnd.empty")
	@NotNull(message = "brokerage.timeEnd.required")
	private String timeEnd ;
	
	
	
	public long getUserCalenderId() {
		return userCalenderId;
	}

	public void setUserCalenderId(long userCalenderId) {
		this.userCalenderId = userCalenderId;
	}

	public String getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(String brokerageId) {
		this.brokerageId = brokerageId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	
	
	
	
}
