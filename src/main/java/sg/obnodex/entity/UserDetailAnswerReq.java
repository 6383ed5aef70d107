/*
 * One answer in a request: question id, answer id and free text. The ids are boxed Integers, so a
 * missing one arrives as null rather than 0.
 */
package sg.obnodex.entity;

public class UserDetailAnswerReq {

	private Integer questionId;

	private Integer answerId;

	private String answerText;

	public Integer getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	public Integer getAnswerId() {
		return answerId;
	}

	public void setAnswerId(Integer answerId) {
		this.answerId = answerId;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

}
