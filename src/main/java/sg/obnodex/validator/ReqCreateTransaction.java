/*
 * Request bean pairing a user id with a brokerage id, both required and non-empty.
 */
package sg.obnodex.validator;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

public class ReqCreateTransaction {

	/**
	 * Must be 3 to 50 characters, with no email format check, unlike the user ids in ReqUserId and
	 * ReqUserCalender.
	 */
	@NotEmpty(message = "user.userId.empty")
	@NotNull(message = "user.userId.required")
	@Size(min = 3, max = 50, message = "user.userId.size_3_50")
	private String userId ;
	
	/**
	 * Any non-empty string passes.
	 */
	@NotEmpty(message = "brokerage.brokerageId.empty")
	@NotNull(message = "brokerage.brokerageId.required")
	private String brokerageId ;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(String brokerageId) {
		this.brokerageId = brokerageId;
	}

	
	
}
