/*
 * One contacted user as answered to a broker: first and last name, email, brokerage id and
 * application status, all strings. Here brokerageId is a String, unlike the Long in StatusRequest.
 * Every field is a plain property with no checks and stays null until set.
 */
package sg.obnodex.vo;

public class UserContactedResponse {

	private String fname;

	private String lname;

	private String email;

	private String brokerageId;

	private String applicationStatus;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(String brokerageId) {
		this.brokerageId = brokerageId;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

}
