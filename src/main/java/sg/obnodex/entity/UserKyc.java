package sg.obnodex.entity;

/**
 * A stored answer of a user, copied onto a brokerage meeting request.
 */
public class UserKyc extends UserDetailAnswerReq {

	public UserKyc(int questionId, int answerId, String answerText) {
		setQuestionId(questionId);
		setAnswerId(answerId);
		setAnswerText(answerText);
	}

}
