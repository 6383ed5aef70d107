/*
 * Request carrying a user id, a status string and a brokerage id. brokerageId is a boxed Long, so
 * it stays null when it is never set.
 */
package sg.obnodex.vo;

public class StatusRequest {

	private String userId;

	private String status;

	private Long brokerageId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getBrokerageId() {
		return brokerageId;
	}

	public void setBrokerageId(Long brokerageId) {
		this.brokerageId = brokerageId;
	}

}
