/*
 * Request bean carrying a question's description, type, required flag and an optional list of
 * values. Bean Validation requires the three annotated strings to be non-null and non-empty and
 * leaves the id, validation type and value list unchecked.
 */
package sg.obnodex.validator;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public class ReqAddKycQuestion {

	private Long questId;

	/**
	 * A null value breaks both constraints, so a missing description can report the .empty and
	 * .required keys together.
	 */
	@NotEmpty(message = "kycquestion.quesDesc.empty")
	@NotNull(message = "kycquestion.quesDesc.required")
	private String quesDesc ;
	
	@NotEmpty(message = "kycquestion.questionType.empty")
	@NotNull(message = "kycquestion.questionType.required")
	private String questionType ;
	
	private String validationType ;
	
	@NotEmpty(message = "kycquestion.requireField.empty")
	@NotNull(message = "kycquestion.requireField.required")
	private String requireField ;
	
	/**
	 * No constraint applies, so both null and an empty list pass.
	 */
	private List<String> questionValues;
	
	

	public Long getQuestId() {
		return questId;
	}

	public void setQuestId(Long questId) {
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

	

}
