/*
 * Holds three integer status values for a user report, each 0 until set.
 */
package sg.obnodex.vo;

public class UserReportResponse {
	
	
	/**
	 * The three fields are package-private, so classes in sg.obnodex.vo can bypass the accessors.
	 */
	int documentStatus;
	int personalStatus;
	int kycStatus;
	public int getDocumentStatus() {
		return documentStatus;
	}
	public void setDocumentStatus(int documentStatus) {
		this.documentStatus = documentStatus;
	}
	public int getPersonalStatus() {
		return personalStatus;
	}
	public void setPersonalStatus(int personalStatus) {
		this.personalStatus = personalStatus;
	}
	public int getKycStatus() {
		return kycStatus;
	}
	public void setKycStatus(int kycStatus) {
		this.kycStatus = kycStatus;
	}
	
	
	

}
