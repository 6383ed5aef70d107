/*
 * The login request body. Its constraints carry message keys rather than text, so each failure
 * names the field and the rule it broke.
 */
package sg.obnodex.validator;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotEmpty;

public class ReqUserLogin {

	/**
	 * A null id trips both NotEmpty and NotNull; a present id must be 3 to 50 characters and also
	 * a valid e-mail address.
	 */
	@NotEmpty(message = "user.userId.empty")
	@NotNull(message = "user.userId.required")
	@Size(min = 3, max = 50, message = "user.userId.size_3_50")
	@Email(message = "user.userEmail.valid")
	private String userId ;

	/**
	 * Only presence is checked; no length limit applies to the password.
	 */
	@NotEmpty(message = "user.userPassword.empty")
	@NotNull(message = "user.userPassword.required")
	private String userPassword ;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

}
