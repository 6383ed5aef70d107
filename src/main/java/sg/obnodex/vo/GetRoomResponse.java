/*
 * Answer for a room lookup: the room id, a user id and the video conference URL. Each is a plain
 * property with no validation, null until set.
 */
package sg.obnodex.vo;

public class GetRoomResponse {

	private String roomId;

	private String userId;

	private String videoConferenceUrl;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVideoConferenceUrl() {
		return videoConferenceUrl;
	}

	public void setVideoConferenceUrl(String videoConferenceUrl) {
		this.videoConferenceUrl = videoConferenceUrl;
	}

}
