/*
 * Pairs a user id with a session id, both Strings, with no checks on either value.
 */
package sg.obnodex.service.authorization;

public class PersistedUserSession {

	private String userId;

	private String sessionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

}
