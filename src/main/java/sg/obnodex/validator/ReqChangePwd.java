/*
 * Holds the current and the new password of a change request, each required and 8 to 16 characters
 * long.
 */
package sg.obnodex.validator;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.NotEmpty;

public class ReqChangePwd {

	@NotEmpty(message = "user.userPassword.empty")
	@NotNull(message = "user.userPassword.required")
	@Size(min = 8, max = 16, message = "user.userPassword.size_8_16")
	private String userPassword ;
	
	
	/**
	 * A 7-character value fails with user.newPassword.size_8_16; nothing here compares it with the
	 * current password.
	 */
	@NotEmpty(message = "user.newPassword.empty")
	@NotNull(message = "user.newPassword.required")
	@Size(min = 8, max = 16, message = "user.newPassword.size_8_16")
	private String newPassword ;


	public String getUserPassword() {
		return userPassword;
	}


	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}


	public String getNewPassword() {
		return newPassword;
	}


	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	
	
}
