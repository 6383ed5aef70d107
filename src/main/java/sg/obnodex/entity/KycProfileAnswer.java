/*
 * One answer choice: its id, held as a String although KycUserAnswer keeps answer ids as int, and
 * its text.
 */
package sg.obnodex.entity;

public class KycProfileAnswer {

	private String answerId;

	private String answerDescription;

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswerDescription() {
		return answerDescription;
	}

	public void setAnswerDescription(String answerDescription) {
		this.answerDescription = answerDescription;
	}

}
