/*
 * Plain Kyc question holder with no JPA annotations. AdminProfileController fills it from request
 * JSON for updates and gets lists of it back from the service for listing.
 */
package sg.obnodex.entity;

import java.util.List;

public class KycQuestion {

	/**
	 * Primitive id, so it reads 0 when it was never set.
	 */
	private long questId;
	
	private String quesDesc;
	
	private String questionType;
	
	private String validationType;

	private String requireField;

	/**
	 * The getter and setter pass this list reference through unchanged, so callers and this object
	 * share the same list.
	 */
	private List<String> questionValues;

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

	public List<String> getQuestionValues() {
		return questionValues;
	}

	public void setQuestionValues(List<String> questionValues) {
		this.questionValues = questionValues;
	}

	public long getQuestId() {
		return questId;
	}

	public void setQuestId(long questId) {
		this.questId = questId;
	}

	public String getQuesDesc() {
		return quesDesc;
	}

	public void setQuesDesc(String quesDesc) {
		this.quesDesc = quesDesc;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
}
