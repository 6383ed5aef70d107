/*
 * The registration request body: four required fields, each failure reported as a message key.
 */
package sg.obnodex.validator;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotEmpty;

public class ReqUserRegister {

	/**
	 * The id must be an e-mail address of 3 to 50 characters; ReqUserUpdate inherits this rule
	 * unchanged.
	 */
	@NotEmpty(message = "user.userId.empty")
	@NotNull(message = "user.userId.required")
	@Size(min = 3, max = 50, message = "user.userId.size_3_50")
	@Email(message = "user.userEmail.valid")
	private String userId ;

	/**
	 * Names take 1 to 50 characters. A single space passes both NotEmpty and Size, since neither
	 * trims.
	 */
	@NotEmpty(message = "user.userFname.empty")
	@NotNull(message = "user.userFname.required")
	@Size(min = 1, max = 50, message = "user.userFname.size_1_50")
	private String userFname ;

	@NotEmpty(message = "user.userLname.empty")
	@NotNull(message = "user.userLname.required")
	@Size(min = 1, max = 50, message = "user.userLname.size_1_50")
	private String userLname ;

	/**
	 * The phone has no size or format rule, so any non-empty text passes.
	 */
	@NotEmpty(message = "user.userPhone.empty")
	@NotNull(message = "user.userPhone.required")
	private String userPhone ;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserFname() {
		return userFname;
	}

	public void setUserFname(String userFname) {
		this.userFname = userFname;
	}

	public String getUserLname() {
		return userLname;
	}

	public void setUserLname(String userLname) {
		this.userLname = userLname;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

}
