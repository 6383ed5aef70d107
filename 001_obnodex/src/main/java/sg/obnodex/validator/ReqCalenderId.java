package sg.obnodex.validator;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public class ReqCalenderId {

	@NotEmpty(message = "brokerage.userCalenderId.empty")
	@NotNull(message = "brokerage.userCalenderId.required")
	private long userCalenderId ;

	public long getUserCalenderId() {
		return userCalenderId;
	}

	public void setUserCalenderId(long userCalenderId) {
		this.userCalenderId = userCalenderId;
	}
}
