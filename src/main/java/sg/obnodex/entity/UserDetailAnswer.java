package sg.obnodex.entity;

/**
 * A profile question with the user's answer; it carries the same members as KycUserAnswer.
 */
public class UserDetailAnswer extends KycUserAnswer {

	public UserDetailAnswer() {
	}

	public UserDetailAnswer(int questionId, String questionType, String questionDesc, int answerId, String answerText,
			String answerDesc, String validationType, String requireField) {
		super(questionId, questionType, questionDesc, answerId, answerText, answerDesc, validationType, requireField);
	}

}
