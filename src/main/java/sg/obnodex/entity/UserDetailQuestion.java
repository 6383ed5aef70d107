/*
 * A profile question as offered to the user: its id, text, type, validation type, required flag
 * and a list of plain String values.
 */
package sg.obnodex.entity;

import java.util.List;

public class UserDetailQuestion {

	/**
	 * A long here, while KycUserAnswer holds question ids as int.
	 */
	private long questionId;

	private String questionDesc;

	private String questionType;

	private String validationType;

	private String requireField;

	/**
	 * Null until set. The values are bare Strings with no ids of their own, unlike the
	 * KycProfileAnswer choices.
	 */
	private List<String> questionValues;

	public long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(long questionId) {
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

	/**
	 * Returns the stored list itself, so callers share it.
	 */
	public List<String> getQuestionValues() {
		return questionValues;
	}

	public void setQuestionValues(List<String> questionValues) {
		this.questionValues = questionValues;
	}

}
