/*
 * A questionnaire's numeric id and its description; the id is a primitive long, so an unset one
 * reads 0.
 */
package sg.obnodex.entity;

public class Questionnaire {

	private long questionnaireId;

	private String questionnaireDesc;

	public long getQuestionnaireId() {
		return questionnaireId;
	}

	public void setQuestionnaireId(long questionnaireId) {
		this.questionnaireId = questionnaireId;
	}

	public String getQuestionnaireDesc() {
		return questionnaireDesc;
	}

	public void setQuestionnaireDesc(String questionnaireDesc) {
		this.questionnaireDesc = questionnaireDesc;
	}

}
