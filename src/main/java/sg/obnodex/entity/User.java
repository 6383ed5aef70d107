/*
 * Carries a user's identity, contact, status, login, personal and employment fields, and a list of
 * rights. Each field sits behind a plain getter and setter with no checks. There are two ids:
 * userLongId, a primitive long, and userId, the String that UserSession returns from getId. Values
 * such as dob and yearsOfExperience are kept as Strings, so no format is enforced here.
 */
package sg.obnodex.entity;

import java.util.List;

import sg.obnodex.service.authorization.impl.UserRight;

/**
 * A row of the user table with the rights that login loads for it.
 */
public class User {

	/**
	 * Primitive long, so a user built without it reads 0 rather than null.
	 */
	private long userLongId;

	/**
	 * ReqUserLogin and ReqUserRegister validate the userId they carry as an e-mail address of 3 to
	 * 50 characters; this field itself takes any String.
	 */
	private String userId;

	private String userPassword;

	private String userFname;

	private String userLname;

	private String userEmail;

	private String userPhone;

	private String userPhoto;

	/**
	 * A free String; no set of allowed types is enforced here.
	 */
	private String userType;

	/**
	 * A free String; nothing here limits it to known states.
	 */
	private String status;

	private String userAddress;

	private String verificationLink;

	private String userOtp;

	private String gender;

	/**
	 * Kept as a String, so no date format or range is checked here.
	 */
	private String dob;

	private String nationality;

	private String residentialPhone;

	private String residentialAddress;

	private String passportNRIC;

	private String mailingAddress;

	private String employmentStatus;

	private String employerName;

	private String employerAddress;

	private String natureOfBusiness;

	/**
	 * A String, not a number, so it is not checked as numeric here.
	 */
	private String yearsOfExperience;

	/**
	 * Null until set; UserSession.getRights returns this list as it stands.
	 */
	private List<UserRight> userRights;

	public long getUserLongId() {
		return userLongId;
	}

	public void setUserLongId(long userLongId) {
		this.userLongId = userLongId;
	}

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

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getVerificationLink() {
		return verificationLink;
	}

	public void setVerificationLink(String verificationLink) {
		this.verificationLink = verificationLink;
	}

	public String getUserOtp() {
		return userOtp;
	}

	public void setUserOtp(String userOtp) {
		this.userOtp = userOtp;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public String getResidentialPhone() {
		return residentialPhone;
	}

	public void setResidentialPhone(String residentialPhone) {
		this.residentialPhone = residentialPhone;
	}

	public String getResidentialAddress() {
		return residentialAddress;
	}

	public void setResidentialAddress(String residentialAddress) {
		this.residentialAddress = residentialAddress;
	}

	public String getPassportNRIC() {
		return passportNRIC;
	}

	public void setPassportNRIC(String passportNRIC) {
		this.passportNRIC = passportNRIC;
	}

	public String getMailingAddress() {
		return mailingAddress;
	}

	public void setMailingAddress(String mailingAddress) {
		this.mailingAddress = mailingAddress;
	}

	public String getEmploymentStatus() {
		return employmentStatus;
	}

	public void setEmploymentStatus(String employmentStatus) {
		this.employmentStatus = employmentStatus;
	}

	public String getEmployerName() {
		return employerName;
	}

	public void setEmployerName(String employerName) {
		this.employerName = employerName;
	}

	public String getEmployerAddress() {
		return employerAddress;
	}

	public void setEmployerAddress(String employerAddress) {
		this.employerAddress = employerAddress;
	}

	public String getNatureOfBusiness() {
		return natureOfBusiness;
	}

	public void setNatureOfBusiness(String natureOfBusiness) {
		this.natureOfBusiness = natureOfBusiness;
	}

	public String getYearsOfExperience() {
		return yearsOfExperience;
	}

	public void setYearsOfExperience(String yearsOfExperience) {
		this.yearsOfExperience = yearsOfExperience;
	}

	/**
	 * Returns the list itself, not a copy, so a caller's changes reach this user.
	 */
	public List<UserRight> getUserRights() {
		return userRights;
	}

	/**
	 * Stores the given list by reference, so a later change to that list shows here.
	 */
	public void setUserRights(List<UserRight> userRights) {
		this.userRights = userRights;
	}

}
