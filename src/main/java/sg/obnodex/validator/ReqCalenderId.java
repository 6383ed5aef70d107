/*
 * Wraps one calendar entry id; the primitive long starts at 0, so an unset id fails @Min(1) with
 * brokerage.userCalenderId.empty.
 */
package sg.obnodex.validator;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class ReqCalenderId {

	@Min(value = 1, message = "brokerage.userCalenderId.empty")
	@NotNull(message = "brokerage.userCalenderId.required")
	private long userCalenderId ;

	public long getUserCalenderId() {
		return userCalenderId;
	}

	public void setUserCalenderId(long userCalenderId) {
		this.userCalenderId = userCalenderId;
	}
}
