/*
 * Carries one question's id, description, type, validation type and required flag. It also holds
 * the chosen answer as an id, a description and free text, plus a list of choices.
 * UserDetailAnswer adds only constructors, and KycUser extends it with nothing added.
 */
package sg.obnodex.entity;

import java.util.List;

/**
 * A question with the user's answer and the question's answer choices.
 */
public class KycUserAnswer {

	/**
	 * Both ids here are primitive int, so an unanswered question reads as 0 rather than null.
	 */
	private int questionId;

	private String questionDesc;

	private String questionType;

	private String validationType;

	private String requireField;

	private int answerId;

	private String answerDesc;

	private String answerText;

	/**
	 * Stays null until setAnswersList is called; neither constructor sets it.
	 */
	private List<KycProfileAnswer> answersList;

	public KycUserAnswer() {
	}

	/**
	 * The parameter order differs from the field order: type comes before description, and
	 * answerText before answerDesc, so positional callers must follow this signature and not the
	 * field list.
	 */
	public KycUserAnswer(int questionId, String questionType, String questionDesc, int answerId, String answerText,
			String answerDesc, String validationType, String requireField) {
		this.questionId = questionId;
		this.questionType = questionType;
		this.questionDesc = questionDesc;
		this.answerId = answerId;
		this.answerText = answerText;
		this.answerDesc = answerDesc;
		this.validationType = validationType;
		this.requireField = requireField;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getQuestionDesc() {
		return questionDesc;
	}

	public void setQuestionDesc(String questionDesc) {
		this.questionDesc = questionDesc;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getValidationType() {
		return validationType;
	}

	public void setValidationType(String validationType) {
		this.validationType = validationType;
	}

	public String getRequireField() {
		return requireField;
	}

	public void setRequireField(String requireField) {
		this.requireField = requireField;
	}

	public int getAnswerId() {
		return answerId;
	}

	public void setAnswerId(int answerId) {
		this.answerId = answerId;
	}

	public String getAnswerDesc() {
		return answerDesc;
	}

	public void setAnswerDesc(String answerDesc) {
		this.answerDesc = answerDesc;
	}

	public String getAnswerText() {
		return answerText;
	}

	public void setAnswerText(String answerText) {
		this.answerText = answerText;
	}

	public List<KycProfileAnswer> getAnswersList() {
		return answersList;
	}

	public void setAnswersList(List<KycProfileAnswer> answersList) {
		this.answersList = answersList;
	}

}
