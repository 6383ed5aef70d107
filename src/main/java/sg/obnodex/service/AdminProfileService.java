/*
 * Manages two sets of configurable questions in the database: KYC questions in kyc_question with
 * their options in kyc_answer, and user-detail questions in user_detail_question with their
 * options in user_detail_answer. It also reads the current session user's stored answers. Create
 * methods first reject a description that is already stored, then insert the question row and read
 * its generated key. For dropdown questions they then insert one option row per submitted value.
 * Update methods rewrite the question row and, for dropdowns, delete and reinsert every option
 * row; delete methods remove the question row and then its options. Only the types "dropdown" and
 * "text" lead to any write, and all SQL goes through the one injected NamedParameterJdbcTemplate.
 */
package sg.obnodex.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.KycQuestion;
import sg.obnodex.entity.KycUser;
import sg.obnodex.entity.UserDetailQuestion;
import sg.obnodex.exception.GenericException;
import sg.obnodex.session.UserSession;
import sg.obnodex.validator.ReqAddKycQuestion;

/**
 * @AdminProfileService This Service Contain all the Methods Related to AdminProfile.
 */
@Component
public class AdminProfileService {

	/**
	 * Injected by Spring; every query and update in the class runs through this single template
	 * using named parameters.
	 */
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	GenericException genericException;

	/**
	 * Loads every KYC question together with its option texts. It runs one query for the
	 * questions, then one extra query per question against kyc_answer, so N questions cost N+1
	 * queries. A question with no options gets an empty list, not null.
	 */
	@Transactional
	public List<KycQuestion> findAllKycDetails() {
		List<KycQuestion> kycQuestions = new ArrayList<KycQuestion>();
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		// The map stays empty because neither query in this method has a named placeholder; it is
		// passed only to match the template's method signature.
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet("select * from kyc_question", parameterMap);
		while (rowSet.next()) {
			KycQuestion kycQuestion = new KycQuestion();
			kycQuestion.setQuestId(rowSet.getLong("quest_id"));
			kycQuestion.setQuesDesc(rowSet.getString("ques_desc"));
			kycQuestion.setQuestionType(rowSet.getString("question_type"));
			kycQuestion.setValidationType(rowSet.getString("validation_type"));
			kycQuestion.setRequireField(rowSet.getString("require_field"));
			// Options are looked up by the current row's quest_id, and since there is no ORDER BY
			// they come back in whatever order the database returns them.
			SqlRowSet answerSet = jdbcTemplate.queryForRowSet("select * from kyc_answer where quest_id = " + rowSet.getLong("quest_id"), parameterMap);
			List<String> values = new ArrayList<String>();
			while (answerSet.next()) {
				values.add(answerSet.getString("answer_desc"));
			}
			kycQuestion.setQuestionValues(values);
			kycQuestions.add(kycQuestion);
		}
		return kycQuestions;
	}

	/**
	 * @createKycQuestion ===> Used for to save kycQuestion Form.
	 * @param kycQuestion
	 */
	@Transactional
	public void createKycQuestion(ReqAddKycQuestion kycQuestion) {
		// Only "dropdown" and "text" are handled, compared case-sensitively; any other type,
		// including "Dropdown", falls through and nothing is written. A null type throws
		// NullPointerException here.
		if (kycQuestion.getQuestionType().equals("dropdown")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			// Only three keys are bound, so the dropdown insert leaves validation_type out and
			// that column takes its default.
			parameterMap.put("quesDesc", kycQuestion.getQuesDesc());
			parameterMap.put("questionType", kycQuestion.getQuestionType());
			parameterMap.put("requireField", kycQuestion.getRequireField());
			String sql = "select * from kyc_question";
			// Reads every existing question but maps only id and description, which is all the
			// duplicate check below needs.
			List<KycQuestion> currentKycList = jdbcTemplate.query(sql, parameterMap, new RowMapper<KycQuestion>() {
				public KycQuestion mapRow(ResultSet rs, int rowNum) throws SQLException {
					KycQuestion kycQuestion = new KycQuestion();
					kycQuestion.setQuestId(rs.getLong("quest_id"));
					kycQuestion.setQuesDesc(rs.getString("ques_desc"));
					return kycQuestion;
				}
			});
			try {
				for (KycQuestion existingQuestion : currentKycList) {
					// Descriptions are compared with case-sensitive String.equals, so "Name" is
					// rejected when "Name" exists but "name" is accepted.
					if (existingQuestion.getQuesDesc().equals(kycQuestion.getQuesDesc())) {
						System.out.println("duplicate values not allowed");
						// The check runs before any insert, so a duplicate leaves both tables
						// untouched and the caller receives Spring's unchecked
						// DuplicateKeyException.
						throw new DuplicateKeyException("duplicate entry are not valid");
					}
				}
			} catch (Exception e) {
				throw e;
			}
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			Long key = null;
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			jdbcTemplate.update("insert into kyc_question (ques_desc, question_type, require_field) values(:quesDesc, :questionType, :requireField)", source, holder);
			key = holder.getKey().longValue();
			// Adding questId to the same source lets each option insert reuse the new question's
			// id alongside the fields already bound.
			source.addValue("questId", key);
			for (String values : kycQuestion.getQuestionValues()) {
				// answerValue is overwritten on each pass, so each insert binds only the current
				// option. An empty list creates a dropdown with no options, and a null list throws
				// NullPointerException after the question row is written, which @Transactional
				// then rolls back.
				source.addValue("answerValue", values);
				jdbcTemplate.update("insert into kyc_answer (quest_id, answer_desc) values(:questId,:answerValue)", source, holder);
				key = holder.getKey().longValue();
			}
			// Writes the new id back onto the request object so the caller can read it after the
			// call returns.
			kycQuestion.setQuestId((Long) source.getValue("questId"));
		} else if (kycQuestion.getQuestionType().equals("text")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("quesDesc", kycQuestion.getQuesDesc());
			parameterMap.put("questionType", kycQuestion.getQuestionType());
			parameterMap.put("requireField", kycQuestion.getRequireField());
			// Text questions also bind validationType, which the text insert stores; no option
			// rows are written for this type.
			parameterMap.put("validationType", kycQuestion.getValidationType());
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			String sql = "select * from kyc_question";
			List<KycQuestion> currentKycList = jdbcTemplate.query(sql, parameterMap, new RowMapper<KycQuestion>() {
				public KycQuestion mapRow(ResultSet rs, int rowNum) throws SQLException {
					KycQuestion kycQuestion = new KycQuestion();
					kycQuestion.setQuestId(rs.getLong("quest_id"));
					kycQuestion.setQuesDesc(rs.getString("ques_desc"));
					return kycQuestion;
				}
			});
			try {
				for (KycQuestion existingQuestion : currentKycList) {
					if (existingQuestion.getQuesDesc().equals(kycQuestion.getQuesDesc())) {
						System.out.println("duplicate values not allowed");
						throw new DuplicateKeyException("duplicate entry are not valid");
					}
				}
			} catch (Exception e) {
				throw e;
			}
			jdbcTemplate.update("insert into kyc_question (ques_desc, question_type, require_field, validation_type) values(:quesDesc, :questionType, :requireField, :validationType)", source, holder);
			// Returns the generated id through the request object, as the dropdown branch does.
			kycQuestion.setQuestId(holder.getKey().longValue());
		}
	}

	/**
	 * @updateKycQuestion ===> For to Update kycQuestion Form.
	 * @param kycQuestion
	 */
	@Transactional
	public void updateKycQuestion(KycQuestion kycQuestion) {
		// Uses the same type dispatch as createKycQuestion, so other types leave the row
		// unchanged; no duplicate-description check is made on update.
		if (kycQuestion.getQuestionType().equals("dropdown")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("quesDesc", kycQuestion.getQuesDesc());
			parameterMap.put("questionType", kycQuestion.getQuestionType());
			parameterMap.put("requireField", kycQuestion.getRequireField());
			parameterMap.put("questId", kycQuestion.getQuestId());
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			// Saving a question as dropdown sets validation_type to null, since only the text
			// branch stores that field.
			jdbcTemplate.update("update kyc_question SET ques_desc = :quesDesc, question_type=:questionType, require_field=:requireField, validation_type=null where quest_id = :questId", source, holder);
			// Existing options are deleted and the submitted list reinserted, so the stored
			// options end up matching the request's list. Because the method is @Transactional, a
			// failing insert also undoes this delete.
			jdbcTemplate.update("delete from kyc_answer where quest_id =:questId ", source, holder);
			for (String values : kycQuestion.getQuestionValues()) {
				source.addValue("answerValue", values);
				jdbcTemplate.update("insert into kyc_answer (quest_id, answer_desc) values(:questId,:answerValue)", source, holder);
			}
		} else if (kycQuestion.getQuestionType().equals("text")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("quesDesc", kycQuestion.getQuesDesc());
			parameterMap.put("questionType", kycQuestion.getQuestionType());
			parameterMap.put("requireField", kycQuestion.getRequireField());
			parameterMap.put("questId", kycQuestion.getQuestId());
			parameterMap.put("validationType", kycQuestion.getValidationType());
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			// The text branch does not touch kyc_answer, so a dropdown changed to text keeps its
			// old option rows.
			jdbcTemplate.update("update kyc_question SET ques_desc = :quesDesc, question_type=:questionType, require_field=:requireField, validation_type=:validationType where quest_id = :questId", source, holder);
		}

	}
	/**
	 * @findAll ===> Used to find all the questions from kycQuestion Table.
	 * @return kycQuestionList
	 */
	public List<KycQuestion> findAll() {
		List<KycQuestion> kycQuestionList = new ArrayList<KycQuestion>();
		// Looks up the bean named userSession from SpringContext on every call, so a user must be
		// present in that session when this runs.
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userSession.getUser().getUserId());
		// Each item carries only id, description and type, with no options, validation type or
		// required flag, unlike findAllKycDetails.
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet("select * from kyc_question", map);
		while (rowSet.next()) {
			KycQuestion kycQuestion = new KycQuestion();
			kycQuestion.setQuestId(rowSet.getLong("quest_id"));
			kycQuestion.setQuesDesc(rowSet.getString("ques_desc"));
			kycQuestion.setQuestionType(rowSet.getString("question_type"));
			kycQuestionList.add(kycQuestion);
		}
		return kycQuestionList;
	}

	/**
	 * @findAllUsers ===> Used to find all the questions from kycQuestion Table.
	 * @return kycQuestionList
	 */
	public List<KycQuestion> findAllUsers() {
		// Builds the same list as findAll from the same query: id, description and type for every
		// kyc_question row.
		List<KycQuestion> kycQuestionList = new ArrayList<KycQuestion>();
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userSession.getUser().getUserId());
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet("select * from kyc_question", map);
		while (rowSet.next()) {
			KycQuestion kycQuestion = new KycQuestion();
			kycQuestion.setQuestId(rowSet.getLong("quest_id"));
			kycQuestion.setQuesDesc(rowSet.getString("ques_desc"));
			kycQuestion.setQuestionType(rowSet.getString("question_type"));
			kycQuestionList.add(kycQuestion);
		}
		return kycQuestionList;
	}

	/**
	 * @findDetails ===> used to find the questions and answers of the user details from user_detail_question Table.
	 * *Here, the Query Joins 3 Tables,(question, user detail and answer Tables)
	 *
	 * @return answers
	 */
	public List<KycUser> findDetails() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The user id comes from the userSession bean, so the returned answers belong to the
		// current session's user.
		map.put("userId", SpringContext.getBean("userSession", UserSession.class).getUser().getUserId());
		List<KycUser> answers = new ArrayList<KycUser>();
		// Every user_detail_question row is kept because the user filter sits inside the ON clause
		// of the left join; an unanswered question still comes back, with null answer columns. The
		// WHERE clause then drops rows whose answer_id is -1 while keeping unanswered ones. A
		// question with several user_detail rows for this user yields one row per answer.
		SqlRowSet rs = jdbcTemplate
				.queryForRowSet(
						"select kq.question_id, kq.question_desc, ka.answer_desc, "
								+ "uk.answer_text, uk.answer_id  from  user_detail_question kq left "
								+ "outer join user_detail uk on (uk.question_id = kq.question_id  "
								+ "and uk.user_id = :userId) left outer join user_detail_answer ka "
								+ "on (uk.answer_id = ka.answer_id) where (uk.answer_id != -1 or uk.answer_id is null)", map);
		while (rs.next()) {
			KycUser answer = new KycUser();
			answer.setQuestionId(rs.getInt("question_id"));
			answer.setQuestionDesc(rs.getString("question_desc"));
			// getInt returns 0 for SQL NULL, so an unanswered question comes out with answerId 0
			// and null answerDesc and answerText.
			answer.setAnswerId(rs.getInt("answer_id"));
			answer.setAnswerDesc(rs.getString("answer_desc"));
			answer.setAnswerText(rs.getString("answer_text"));
			answers.add(answer);
		}
		return answers;
	}

	/**
	 * @deleteKycQuestion ===> Used to delete the particular question from question Table by using of quest_id.
	 * *Here, the question and its answers are deleted from 2 Tables,(question and answer Tables)
	 * @param questionId
	 */
	@Transactional
	public void deleteKycQuestion(Long questionId) {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("questId", questionId);
		// Deletes the question row first, then its options, in one transaction. A null id renders
		// as "quest_id = null", which matches no row, and an unknown id simply affects zero rows
		// without raising an error.
		jdbcTemplate.update("delete from kyc_question where quest_id = " + questionId, parameterMap);
		jdbcTemplate.update("delete from kyc_answer where quest_id = " + questionId, parameterMap);
	}

	//User Detail Question Tab

	/**
	 * @findAllUsersDetails ===> Used to set all the Userdetails To mapping the User_Detail_Question Table.
	 *
	 * @return userDetails
	 */
	@Transactional
	public List<UserDetailQuestion> findAllUserDetails() {
		// Mirrors findAllKycDetails for the user-detail tables: N+1 queries in total, with options
		// read from user_detail_answer by question_id.
		List<UserDetailQuestion> userDetails = new ArrayList<UserDetailQuestion>();
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		SqlRowSet rowSet = jdbcTemplate.queryForRowSet("select * from user_detail_question", parameterMap);
		while (rowSet.next()) {
			UserDetailQuestion userDetailQuestion = new UserDetailQuestion();
			userDetailQuestion.setQuestionId(rowSet.getLong("question_id"));
			userDetailQuestion.setQuestionDesc(rowSet.getString("question_desc"));
			userDetailQuestion.setQuestionType(rowSet.getString("question_type"));
			userDetailQuestion.setValidationType(rowSet.getString("validation_type"));
			userDetailQuestion.setRequireField(rowSet.getString("require_field"));
			SqlRowSet answerSet = jdbcTemplate.queryForRowSet("select * from user_detail_answer where question_id = " + rowSet.getLong("question_id"), parameterMap);
			List<String> values = new ArrayList<String>();
			while (answerSet.next()) {
				values.add(answerSet.getString("answer_desc"));
			}
			userDetailQuestion.setQuestionValues(values);
			userDetails.add(userDetailQuestion);
		}
		return userDetails;
	}

	/**
	 * @createUserQuestion ===> Used to save userQuestion With Validation.
	 *
	 * @param userQuestion
	 */
	@Transactional
	public void createUserQuestion(UserDetailQuestion userQuestion) {
		// Unlike createKycQuestion, the duplicate check runs once before the type dispatch, so a
		// duplicate description is rejected for any type, even one that would otherwise insert
		// nothing.
		String sql = "Select * from user_detail_question";
		Map<String, Object> parameterMaps = new HashMap<String, Object>();
		List<UserDetailQuestion> currentQuestionList = jdbcTemplate.query(sql, parameterMaps, new RowMapper<UserDetailQuestion>() {
			public UserDetailQuestion mapRow(ResultSet rs, int rowNum) throws SQLException {
				UserDetailQuestion question = new UserDetailQuestion();
				question.setQuestionDesc(rs.getString("question_desc"));
				return question;
			}
		});
		try {
			for (UserDetailQuestion existingQuestion : currentQuestionList) {
				// The comparison is an exact, case-sensitive match on question_desc; a null
				// incoming description never equals a stored string, so it passes the check.
				if (existingQuestion.getQuestionDesc().equals(userQuestion.getQuestionDesc())) {
					System.out.println("duplicate values not allowed");
					throw new DuplicateKeyException("duplicate entry are not valid");
				}
			}
		} catch (Exception e) {
			throw e;
		}

		if (userQuestion.getQuestionType().equals("dropdown")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("questionDesc", userQuestion.getQuestionDesc());
			parameterMap.put("questionType", userQuestion.getQuestionType());
			parameterMap.put("requireField", userQuestion.getRequireField());
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			Long key = null;
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			jdbcTemplate.update("insert into user_detail_question (question_desc, question_type, require_field) values(:questionDesc, :questionType, :requireField)", source, holder);
			// The generated question_id is captured here and then bound as questionId for each
			// option insert.
			key = holder.getKey().longValue();
			source.addValue("questionId", key);
			// The new id is not written back onto userQuestion, so unlike createKycQuestion the
			// caller cannot read it from the argument.
			for (String values : userQuestion.getQuestionValues()) {
				source.addValue("answerValue", values);
				jdbcTemplate.update("insert into user_detail_answer (question_id, answer_desc) values(:questionId,:answerValue)", source, holder);
				key = holder.getKey().longValue();
			}
		} else if (userQuestion.getQuestionType().equals("text")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("questionDesc", userQuestion.getQuestionDesc());
			parameterMap.put("questionType", userQuestion.getQuestionType());
			parameterMap.put("requireField", userQuestion.getRequireField());
			parameterMap.put("validationType", userQuestion.getValidationType());
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			// The text branch stores validationType and writes no option rows.
			jdbcTemplate.update("insert into user_detail_question (question_desc, question_type, require_field, validation_type) values(:questionDesc, :questionType, :requireField, :validationType)", source, holder);
		}
	}


	/**
	 * @updateUserQuestion ===> Used to Update userQuestion Data To User_detailQuestion table By using of question_id.
	 *
	 * @param userQuestion
	 */
	@Transactional
	public void updateUserQuestion(UserDetailQuestion userQuestion) {
		// No duplicate check is made on update, and a type other than dropdown or text leaves the
		// stored row unchanged.
		if (userQuestion.getQuestionType().equals("dropdown")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("questionDesc", userQuestion.getQuestionDesc());
			parameterMap.put("questionType", userQuestion.getQuestionType());
			parameterMap.put("requireField", userQuestion.getRequireField());
			parameterMap.put("questionId", userQuestion.getQuestionId());
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			// A dropdown update sets validation_type to null. The following delete and reinsert
			// replace every option row within the same transaction.
			jdbcTemplate.update("update user_detail_question SET question_desc = :questionDesc, question_type=:questionType, require_field=:requireField, validation_type=null where question_id = :questionId", source, holder);
			jdbcTemplate.update("delete from user_detail_answer where question_id =:questionId ", source, holder);
			for (String values : userQuestion.getQuestionValues()) {
				source.addValue("answerValue", values);
				jdbcTemplate.update("insert into user_detail_answer (question_id, answer_desc) values(:questionId,:answerValue)", source, holder);
			}
		} else if (userQuestion.getQuestionType().equals("text")) {
			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("questionDesc", userQuestion.getQuestionDesc());
			parameterMap.put("questionType", userQuestion.getQuestionType());
			parameterMap.put("requireField", userQuestion.getRequireField());
			parameterMap.put("questionId", userQuestion.getQuestionId());
			parameterMap.put("validationType", userQuestion.getValidationType());
			MapSqlParameterSource source = new MapSqlParameterSource(parameterMap);
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			// For text questions, existing user_detail_answer rows are left in place.
			jdbcTemplate.update("update user_detail_question SET question_desc = :questionDesc, question_type=:questionType, require_field=:requireField, validation_type=:validationType where question_id = :questionId", source, holder);
		}


	}


	/**
	 * @deleteUserQuestion ===> Used to delete UserQuestion Details from Table.
	 *
	 * @param questionId
	 */
	@Transactional
	public void deleteUserQuestion(Long questionId) {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("questId", questionId);
		// Removes the question row, then its options, in one transaction; an id that does not
		// exist affects zero rows and raises no error.
		jdbcTemplate.update("delete from user_detail_question where question_id = " + questionId, parameterMap);
		jdbcTemplate.update("delete from user_detail_answer where question_id = " + questionId, parameterMap);
	}
}
