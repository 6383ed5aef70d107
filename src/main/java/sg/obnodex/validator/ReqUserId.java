/*
 * Carries a single user id that must be a non-empty email address of 3 to 50 characters.
 */
package sg.obnodex.validator;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotEmpty;

public class ReqUserId {

	/**
	 * A value such as "ab" fails both the size and the email checks.
	 */
	@NotEmpty(message = "user.userId.empty")
	@NotNull(message = "user.userId.required")
	@Size(min = 3, max = 50, message = "user.userId.size_3_50")
	@Email(message = "user.userEmail.valid")
	private String userId ;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	
	
}
