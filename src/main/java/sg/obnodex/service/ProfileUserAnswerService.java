/*
 * Keeps the session user's answers to profile questions in user_detail and reads them back with
 * question and choice text. updateProfile replaces the user's whole answer set: it deletes the
 * user's rows and batch-inserts one row per request entry, all in one transaction.
 * getProfileDetails lists each question with the user's answer, if any, and attaches its
 * selectable choices through one extra query per question row. getBrokerageUserDetailList instead
 * reads answers stored against brokerage meeting requests. Each public method takes the user
 * identity from the "userSession" bean fetched through SpringContext.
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
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.KycProfileAnswer;
import sg.obnodex.entity.UserDetailAnswer;
import sg.obnodex.entity.UserDetailAnswerReq;
import sg.obnodex.session.UserSession;
import sg.obnodex.util.QuestionAnswer;

@Service
public class ProfileUserAnswerService {

	@Autowired
	NamedParameterJdbcTemplate jdbcTemplate;
	
	/**
	 * Positional template; only getBrokerageUserDetailList uses it, binding its two ? placeholders
	 * in array order.
	 */
	@Autowired
	JdbcTemplate plainJdbcTemplate;

	/**
	 * Under Spring's default rollback on runtime exceptions, a failed insert also undoes the
	 * delete, so the user is not left without answers.
	 */
	@Transactional
	public void updateProfile(List<UserDetailAnswerReq> userDetailAnswerList) {

		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);

		List<Map<String, Object>> paramList = new ArrayList<Map<String, Object>>();

		Map<String, Object> param = new HashMap<>();
		param.put("userId", userSession.getUser().getUserId());
		// Deleting first makes this a replace rather than an append. An empty request list still
		// runs this delete.
		jdbcTemplate.update("DELETE FROM user_detail WHERE user_id = :userId", param);

		for (UserDetailAnswerReq userDetailAnswer : userDetailAnswerList) {

			// The map must hold the keys questionId, answerId, userId and answerText, because the
			// batch insert below names exactly those parameters.
			Map<String, Object> questionAnswerMap = QuestionAnswer.getQuestionAnswer(userDetailAnswer.getQuestionId(),
					userDetailAnswer.getAnswerId(), userSession.getUser().getUserId(), userDetailAnswer.getAnswerText());

			paramList.add(questionAnswerMap);
		}

		// A generic array cannot be created, so a raw Map array sized to the list is made for
		// toArray to fill in place.
		@SuppressWarnings("unchecked")
		Map<String, Object>[] paramArray = new Map[paramList.size()];

		jdbcTemplate.batchUpdate(
				"insert into user_detail(question_id, answer_id, user_id, answer_text) values(:questionId, :answerId, :userId, :answerText)",

				paramList.toArray(paramArray));
	}

	public List<UserDetailAnswer> getProfileDetails() {

		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);

		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("userId", userSession.getUser().getUserId());
		return getUserDetailAnswerList(parameterMap);
	}

	public List<UserDetailAnswer> getBrokerageUserDetailList(String userEmailId) {
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		String userId = userSession.getUser().getUserId();
		
		// The WHERE tests on u and ubk discard rows where those outer joins found nothing. A row
		// therefore returns only when the request's user has user_id equal to userEmailId and the
		// request's brokerage is linked to the session user in user_brokerage.
		String sql = "SELECT  bmrqd.ques_id question_id, "
				+ " udq.question_desc question_description, "
				+ " udq.question_type question_type, "
				+ " udq.validation_type, "
				+ " udq.require_field, "
				+ " bmrqd.answer_id, "
				+ " uda.answer_desc, "
				+ " bmrqd.answer_text "
				+ "FROM brokerage_mtg_req_user_detail bmrqd "
				+ " LEFT OUTER JOIN brokerage_mtg_req bmr ON bmrqd.brokerage_mtg_req_id = bmr.id "
				+ " LEFT OUTER JOIN user_detail_question udq ON bmrqd.ques_id = udq.question_id "
		        + " LEFT OUTER JOIN user_detail_answer uda ON bmrqd.answer_id = uda.answer_id "
		        + " LEFT OUTER JOIN user_brokerage ubk ON bmr.brokerage_id=ubk.brokerage_id "
		        + " LEFT OUTER JOIN user u ON u.user_long_id = bmr.user_id "
		        + "WHERE u.user_id =?"
		        + " AND ubk.user_id=?";
		        
		// The first ? takes userEmailId and the second the session user id; getInt yields 0 where
		// answer_id is NULL.
		return plainJdbcTemplate.query(sql,new Object[]{userEmailId,userId},(rs, rowNum) -> new UserDetailAnswer(
						rs.getInt("question_id"),
						rs.getString("question_type"),
						rs.getString("question_description"),
						rs.getInt("answer_id"),
						rs.getString("answer_text"),
						rs.getString("answer_desc"),
						rs.getString("validation_type"),
						rs.getString("require_field")));
	}



	/**
	 * The user filter sits in the ON clause, so unanswered questions still appear with null answer
	 * columns. The WHERE then drops questions whose stored answer_id is -1 but keeps those whose
	 * answer_id is NULL.
	 */
	private List<UserDetailAnswer> getUserDetailAnswerList(final Map<String, Object> parameterMap) {

		String query = "SELECT  udquestion.question_id, "
				+ " udquestion.question_desc, "
				+ " udquestion.question_type, "
				+ " udquestion.validation_type, "
				+ " udquestion.require_field, "
				+ " udanswer.answer_desc, "
				+ " udetail.answer_text, "
				+ " udetail.answer_id "
				+ "FROM user_detail_question udquestion  "
				+ " LEFT OUTER JOIN user_detail udetail ON (udetail.question_id = udquestion.question_id AND udetail.user_id = :userId)  "
				+ " LEFT OUTER JOIN user_detail_answer udanswer ON (udetail.answer_id = udanswer.answer_id)"
				+ " WHERE (udetail.answer_id != -1 OR udetail.answer_id IS NULL) ";

		return jdbcTemplate.query(query, parameterMap, new RowMapper<UserDetailAnswer>() {

			@Override
			public UserDetailAnswer mapRow(ResultSet rs, int rowNum) throws SQLException {
				// Each mapped row runs a further query in getUserDetailAnswer, so one call costs
				// one query plus one per question.
				return getUserDetailAnswer(rs, parameterMap);
			}
		});
	}

	private UserDetailAnswer getUserDetailAnswer(ResultSet rs, final Map<String, Object> parameterMap)
			throws SQLException {
		final UserDetailAnswer answer = new UserDetailAnswer();
		answer.setQuestionId(rs.getInt("question_id"));
		answer.setQuestionDesc(rs.getString("question_desc"));
		answer.setAnswerId(rs.getInt("answer_id"));
		answer.setAnswerDesc(rs.getString("answer_desc"));
		answer.setAnswerText(rs.getString("answer_text"));
		answer.setQuestionType(rs.getString("question_type"));
		answer.setRequireField(rs.getString("require_field"));
		answer.setValidationType(rs.getString("validation_type"));

		// Loads every choice for this question from user_detail_answer, regardless of the user.
		SqlRowSet rowSet = jdbcTemplate
				.queryForRowSet("select * from user_detail_answer where question_id = " + answer.getQuestionId(),
						parameterMap);
		List<KycProfileAnswer> values = new ArrayList<>();
		while (rowSet.next()) {
			KycProfileAnswer choice = new KycProfileAnswer();
			choice.setAnswerId(rowSet.getString("answer_id"));

			choice.setAnswerDescription(rowSet.getString("answer_desc"));
			values.add(choice);
		}
		answer.setAnswersList(values);
		return answer;
	}
}
