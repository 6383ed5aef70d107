/*
 * Holds the sender and receiver ids, a status, the conference URL and the room id. Only getters
 * are declared, so nothing in this class changes a value.
 */
package sg.obnodex.webconference;

/**
 * One video_conference row as WebConferenceService logs it.
 */
public class WebConferenceLog {

	private String fromId;

	private String toId;

	private String status;

	private String videoConfUrl;

	private String roomId;

	public String getFromId() {
		return fromId;
	}

	public String getToId() {
		return toId;
	}

	public String getStatus() {
		return status;
	}

	public String getVideoConfUrl() {
		return videoConfUrl;
	}

	public String getRoomId() {
		return roomId;
	}

}
