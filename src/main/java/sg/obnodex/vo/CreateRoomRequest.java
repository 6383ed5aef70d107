/*
 * Request body naming a room and a user id, read and written only through plain accessors with no
 * checks.
 */
package sg.obnodex.vo;

public class CreateRoomRequest {

	private String roomName;

	private String userId;

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
