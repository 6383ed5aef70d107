/*
 * Wraps a list of UserDetailAnswerReq entries as one request; the field stays null until the
 * setter stores the caller's list by reference.
 */
package sg.obnodex.vo;

import java.util.List;

import sg.obnodex.entity.UserDetailAnswerReq;

public class UserDetailAnswerRequest {
	
	private List<UserDetailAnswerReq> userDetailAnswerList;
	

	public List<UserDetailAnswerReq> getUserDetailAnswerList() {
		return userDetailAnswerList;
	}

	public void setUserDetailAnswerList(List<UserDetailAnswerReq> userDetailAnswerList) {
		this.userDetailAnswerList = userDetailAnswerList;
	}
}
