/*
 * Carries every field a user-creation request may send. Bean Validation constraints cover the
 * names, login id, email, password, address and the numeric contact and cost strings; the profile,
 * employment, OTP and password-change fields are unconstrained.
 */
package sg.obnodex.validator;

import java.util.List;

import javax.persistence.Column;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotEmpty;

import sg.obnodex.service.authorization.impl.UserRight;

public class ReqAddUser {

	@NotEmpty(message = "employee.fullName.empty")
	@NotNull(message = "employee.fullName.required")
	@Size(min = 3, max = 50, message = "employee.fullName.size_3_50")
	private String fullName;
	
	@NotEmpty(message = "employee.userName.empty")
	@NotNull(message = "employee.userName.required")
	@Size(min = 3, max = 50, message = "employee.userName.size_3_50")
	private String userName ;
	
	/**
	 * Must be 10 to 50 characters and a valid address; a well-formed nine-character value still
	 * fails on size.
	 */
	@NotEmpty(message = "employee.email.empty")
	@NotNull(message = "employee.email.required")
	@Size(min = 10, max = 50, message = "employee.email.size_10_50")
	@Email(message ="employee.email.invalid")
	private String email ;
	
	/**
	 * Null passes both checks, so the number is optional, but any value must be exactly eight
	 * digits: "9123456" fails on size and "9123456a" on the pattern.
	 */
	@Size(min = 8, max = 8, message = "employee.contactNumber.size_8_8")
	@Pattern(regexp = "([0-9])+", message = "employee.contactNumber.number")
	private String contactNumber ;
	
	/**
	 * Same rule as contactNumber with length four: "0500" passes and "500" fails on size.
	 */
	@Pattern(regexp = "([0-9])+", message = "employee.cost.number")
	@Size(min = 4, max = 4, message = "employee.cost.size_4_4")
	private String cost ;
	
	/**
	 * Must look like an email address; empty or missing values are reported under the
	 * employee.fullName keys, so those keys alone do not show which field failed.
	 */
	@NotEmpty(message = "employee.fullName.empty")
	@NotNull(message = "employee.fullName.required")
	@Email(message = "employee.email.invalid")
	private String userId ;
	
	/**
	 * Only presence is checked here; no length or pattern applies to the password.
	 */
	@NotEmpty(message = "employee.email.empty")
	@NotNull(message = "employee.email.required")
	private String userPassword ;
	
	@NotEmpty(message = "employee.fullName.empty")
	@NotNull(message = "employee.fullName.required")
	@Size(min = 3, max = 50, message = "employee.fullName.size_3_50")
	private String userEmail ;
	
	@NotEmpty(message = "employee.fullName.empty")
	@NotNull(message = "employee.fullName.required")
	@Size(min = 3, max = 50, message = "employee.fullName.size_3_50")
	private String userFname ;
	
	
	@NotEmpty(message = "employee.fullName.empty")
	@NotNull(message = "employee.fullName.required")
	@Size(min = 3, max = 50, message = "employee.fullName.size_3_50")
	private String userLname ;
	
	@NotEmpty(message = "employee.fullName.empty")
	@NotNull(message = "employee.fullName.required")
	@Size(min = 3, max = 50, message = "employee.fullName.size_3_50")
	private String userAddress;
	
	@Column(name = "user_phone" )
	private String userPhone ;
	
	@Column(name = "user_photo" )
	private String userPhoto ;
	
	
	@Column(name = "user_otp" )
	private String userOtp ;
	
	private String gender ;
	
	private String dob ;
	
	private String userType ;
	
	private String nationality ;
	
	private String residentialPhone ;
	
	private String residentialAddress ;
	
	private String passportNRIC ;
	
	private String mailingAddress ;
	
	private String employmentStatus ;
	
	private String employerName ;
	
	private String employerAddress ;
	
	private String natureOfBusiness ;
	
	private String yearsOfExperience;
	
	private String status ;
	
	private String verificationLink;
	
	private String otp;
	
	private List<UserRight> userRights;

	private String newPassword;
	
	private String confirmPassword;
}
