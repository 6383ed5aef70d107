/*
 * Reads the KYC questionnaire with the session user's saved answers and each question's selectable
 * choices, replaces that user's answers in one transaction, and computes how much of the
 * questionnaire a user has completed. findAllKycUserAnswer serves the session user's own view.
 * findDetails lists the answers attached to brokerage meeting requests of another user, limited to
 * brokerages linked to the session user. userAnswerStatus compares a user's answered count against
 * the total number of questions.
 */
package sg.obnodex.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.KycProfileAnswer;
import sg.obnodex.entity.KycUserAnswer;
import sg.obnodex.entity.KycUserAnswerReq;
import sg.obnodex.session.UserSession;
import sg.obnodex.util.QuestionAnswer;

/**
 * Handles Kyc User answers
 * 
 */
@Component
public class KycUserAnswerService {

	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	@Autowired
	JdbcTemplate plainJdbcTemplate;

	/**
	 * The user filter sits in the ON clause, so every question is returned even when unanswered;
	 * its answer columns are then null, and getInt maps a null answer_id to 0. The WHERE clause
	 * removes questions whose stored answer_id is -1.
	 */
	public List<KycUserAnswer> findAllKycUserAnswer() {
		UserSession userSession = SpringContext
				.getBean("userSession", UserSession.class);
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("userId", userSession.getUser().getUserId());
		return this.jdbcTemplate
				.query("SELECT kq.quest_id, kq.ques_desc, kq.question_type, kq.validation_type, kq.require_field,"
						+ " ka.answer_desc, uk.answer_text, uk.answer_id FROM  kyc_question kq LEFT OUTER JOIN user_kyc uk "
						+ "ON (uk.quest_id = kq.quest_id  AND uk.user_id = :userId) LEFT OUTER JOIN kyc_answer ka ON (uk.answer_id = ka.answer_id) WHERE (uk.answer_id != -1 OR uk.answer_id IS NULL)",
						parameterMap, new RowMapper<KycUserAnswer>() {
							@Override
							public KycUserAnswer mapRow(ResultSet rs, int rowNum)
									throws SQLException {
								KycUserAnswer answer = new KycUserAnswer();
								answer.setQuestionId(rs.getInt("quest_id"));
								answer.setQuestionDesc(rs
										.getString("ques_desc"));
								answer.setAnswerId(rs.getInt("answer_id"));
								answer.setAnswerDesc(rs
										.getString("answer_desc"));
								answer.setAnswerText(rs
										.getString("answer_text"));
								answer.setQuestionType(rs
										.getString("question_type"));
								
								answer.setRequireField(rs
										.getString("require_field"));
								answer.setValidationType(rs
										.getString("validation_type"));
								
								// Runs one extra query per question row to load all kyc_answer
								// rows for that question as its choice list; the question id is
								// concatenated into the SQL, so parameterMap supplies no values
								// here.
								SqlRowSet choiceSet = jdbcTemplate.queryForRowSet("select * from kyc_answer where quest_id = " + answer.getQuestionId(), parameterMap);
								List<KycProfileAnswer> values= new ArrayList<>();
								while (choiceSet.next()) {
									addKyckProfileAnswer(choiceSet, values);
								}
								answer.setAnswersList(values);
								return answer;
							}
						});

	}

	/**
	 * Adds one choice built from the row set's current row; the caller advances the cursor.
	 */
	private void addKyckProfileAnswer(SqlRowSet choiceSet,
			List<KycProfileAnswer> values) {
		KycProfileAnswer choice = new KycProfileAnswer();
		choice.setAnswerId(choiceSet.getString("answer_id"));
		choice.setAnswerDescription(choiceSet.getString("answer_desc"));
		values.add(choice);
	}

	/**
	 * Full replace: all of the user's existing answers are deleted and the submitted list is
	 * inserted. Both steps share one transaction, so a failed insert also rolls back the delete.
	 */
	@Transactional
	public void updateKyc(List<KycUserAnswerReq> kycList) {
		UserSession userSession = SpringContext
				.getBean("userSession", UserSession.class);
		List<Map<String, Object>> paramList = new ArrayList<>();
		Map<String, Object> param = new HashMap<String, Object>();

		param.put("userId", userSession.getUser().getUserId());
		this.jdbcTemplate.update("DELETE FROM user_kyc WHERE user_id = :userId",
				param);
		for (KycUserAnswerReq kycUserAnswer : kycList) {
			// Each map must carry the keys questionId, answerId, userId and answerText that the
			// insert's named parameters expect.
			Map<String, Object> questionAnswerMap = QuestionAnswer
					.getQuestionAnswer(kycUserAnswer.getQuestionId(),
							kycUserAnswer.getAnswerId(), userSession.getUser()
									.getUserId(), kycUserAnswer.getAnswerText());
			paramList.add(questionAnswerMap);
		}
		// A typed array sized to the list lets toArray fill it in place for batchUpdate.
		Map<String, Object>[] paramArray = new Map[paramList.size()];
		this.jdbcTemplate
				.batchUpdate(
						"insert into user_kyc(quest_id, answer_id, user_id, answer_text) values(:questionId, :answerId, :userId, :answerText)",
						paramList.toArray(paramArray));

	}

    /**
     * Positional binding: userEmailId matches u.user_id, and the session user id matches
     * ubk.user_id. The row mapper passes columns to the KycUserAnswer constructor in the order it
     * expects.
     */
    public List<KycUserAnswer> findDetails(final String userEmailId) {

        UserSession userSession = SpringContext
				.getBean("userSession", UserSession.class);
        String userId =  userSession.getUser().getUserId();



        final String sql = "SELECT "
                + "  bmrqd.ques_id question_id, "
                + "  udq.ques_desc question_description, "
                + "  udq.question_type, "
				+ "  udq.validation_type,"
				+ "  udq.require_field,"
                + "  bmrqd.answer_id, "
                + "  uda.answer_desc, "
                + "  bmrqd.answer_text "
                + "FROM brokerage_mtg_req_user_kyc bmrqd "
                + "  LEFT OUTER JOIN brokerage_mtg_req bmr ON bmrqd.brokerage_mtg_req_id = bmr.id "
                + "  LEFT OUTER JOIN kyc_question udq ON bmrqd.ques_id = udq.quest_id "
                + "  LEFT OUTER JOIN kyc_answer uda ON bmrqd.answer_id = uda.answer_id "
                + "  LEFT OUTER JOIN user_brokerage ubk ON ubk.brokerage_id=bmr.brokerage_id "
                + "  LEFT OUTER JOIN user u ON u.user_long_id = bmr.user_id AND ubk.brokerage_id "
                + "WHERE u.user_id = ? AND ubk.user_id=?;";

        return plainJdbcTemplate.query(sql, new Object[] {userEmailId, userId},

                (rs, rowNum) -> new KycUserAnswer(rs.getInt("question_id"), rs.getString("question_type"), rs.getString("question_description")
                        , rs.getInt("answer_id"), rs.getString("answer_text"), rs.getString("answer_desc"),rs.getString("validation_type"), rs.getString("require_field")));

	}



	@Transactional
	public int userAnswerStatus(String userId) throws Exception
	{
		Map<String, Object> noParams = new HashMap<String, Object>();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId);

		float questions=0;
		float answered=0;
		float total=0;
		int percent=0;

		// Total number of questions in the questionnaire, independent of any user.
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet("SELECT count(*) AS COUNT FROM kyc_question", noParams);
		while (rowSet.next()) {
			System.out.println("The count is " + rowSet.getInt("COUNT"));
			questions = rowSet.getInt("COUNT");
		}
		// Counts as answered any row with free text or an answer_id other than 0.
		SqlRowSet answerSet = jdbcTemplate.queryForRowSet("SELECT count(*) AS ANS FROM user_kyc user WHERE ((user_id=:userId) AND (answer_text IS NOT NULL OR answer_id!=0))", paramMap);
		while (answerSet.next()) {
			System.out.println("The count is " + answerSet.getInt("ANS"));
			answered = answerSet.getInt("ANS");
		}
		// The ratio is computed only when both counts are non-zero, which avoids dividing by zero
		// questions; otherwise total stays 0. Example: 7 answered of 20 questions gives 35.0,
		// returned as 35.
		if(answered!=0 && questions!=0){
			total=(answered/questions)*100;
			System.out.println(total);
		}else{
			System.out.println("Not Available");
		}

		 percent = (int)total;
		System.out.println(percent);

		return percent;
	}

}
