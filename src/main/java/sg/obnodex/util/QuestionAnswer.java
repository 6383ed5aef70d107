/*
 * Packs one question/answer record into a new HashMap under the keys questionId, answerId, userId
 * and answerText; null arguments are stored as null values, not skipped.
 */
package sg.obnodex.util;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class QuestionAnswer {

	public static Map<String, Object> getQuestionAnswer(Integer questionId, Integer answerId, String userId,
			String answerText) {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("questionId", questionId);
		parameterMap.put("answerId", answerId);
		parameterMap.put("userId", userId);
		parameterMap.put("answerText", answerText);
		return parameterMap;
	}

}
