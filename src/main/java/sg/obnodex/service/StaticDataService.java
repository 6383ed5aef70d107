/*
 * Reads reference data about brokerages, questionnaires and document categories, and inserts
 * questionnaires. getAll runs two SQL statements supplied as String beans and returns their rows
 * under the keys "brokerages" and "questionnaires". findAllBrokerages narrows the brokerage table
 * to those the session user has no meeting request with, while findBrokeragesList returns every
 * brokerage. All queries go through one named-parameter template.
 */
package sg.obnodex.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.Brokerage;
import sg.obnodex.entity.Questionnaire;
import sg.obnodex.session.UserSession;
import sg.obnodex.vo.DocumentCategory;

@Service
public class StaticDataService {
	/**
	 * SQL text injected from the String bean SELECT_STATIC_BROKERAGES_SQL. Its result must include
	 * brok_id, brok_address, brok_email, brok_name and brok_phone, which getAll reads.
	 */
	@Autowired
	@Qualifier("SELECT_STATIC_BROKERAGES_SQL")
	private String SELECT_STATIC_BROKERAGES;
	/**
	 * SQL text from the bean SELECT_STATIC_QUESTIONNAIRES_SQL; its result must include ques_id and
	 * ques_desc.
	 */
	@Autowired
	@Qualifier("SELECT_STATIC_QUESTIONNAIRES_SQL")
	private String SELECT_STATIC_QUESTIONNAIRES;
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	public Map<String, Object> getAll() {
		Map<String, Object> returnMap = new HashMap<String, Object>();
		// The empty map satisfies the named-parameter signature, since this statement takes no
		// parameters.
		List<Brokerage> brokerages = jdbcTemplate.query(SELECT_STATIC_BROKERAGES, new HashMap(),
				new RowMapper<Brokerage>() {
					@Override
					public Brokerage mapRow(ResultSet rs, int rowNum) throws SQLException {
						Brokerage brokerage = new Brokerage();
						brokerage.setBrokerageId(rs.getLong("brok_id"));
						brokerage.setBrokerageAddress(rs.getString("brok_address"));
						brokerage.setBrokerageEmail(rs.getString("brok_email"));
						brokerage.setBrokerageName(rs.getString("brok_name"));
						// getLong yields 0 for a NULL phone.
						brokerage.setBrokeragePhone(rs.getLong("brok_phone"));
						return brokerage;
					}
				});
		List<Questionnaire> questionnaires = jdbcTemplate.query(SELECT_STATIC_QUESTIONNAIRES, new HashMap(),
				new RowMapper<Questionnaire>() {
					@Override
					public Questionnaire mapRow(ResultSet rs, int rowNum) throws SQLException {
						Questionnaire questionnaire = new Questionnaire();
						questionnaire.setQuestionnaireDesc(rs.getString("ques_desc"));
						questionnaire.setQuestionnaireId(rs.getLong("ques_id"));
						return questionnaire;
					}
				});

		returnMap.put("brokerages", brokerages);
		returnMap.put("questionnaires", questionnaires);
		return returnMap;
	}

	/**
	 * Inserts one questionnaire row; ques_id comes from the caller rather than being generated
	 * here.
	 */
	@Transactional
	public void addKyc(Questionnaire kyc) {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("questionnaireId", kyc.getQuestionnaireId());
		parameterMap.put("questionnaireDesc", kyc.getQuestionnaireDesc());
		jdbcTemplate.update(
				"insert into questionnaire(ques_id, ques_desc) values(:questionnaireId,:questionnaireDesc)",
				parameterMap);
	}

	public List<Brokerage> findAllBrokerages() {
		List<Brokerage> brokerageList = new ArrayList<Brokerage>();
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<String, Object>();
		// The long id is used because brokerage_mtg_req.user_id holds it, the same link
		// ProfileUserAnswerService joins on through user.user_long_id.
		map.put("userId", userSession.getUser().getUserLongId());
		// The subquery collects brokerage ids that have a meeting request from this user, and NOT
		// IN removes them. For example, with brokerages 1, 2 and 3 and a request only to 2,
		// brokerages 1 and 3 come back.
		jdbcTemplate.query("select * from brokerage where brokerage_id not in (select b.brokerage_id from brokerage b LEFT JOIN brokerage_mtg_req req ON req.brokerage_id = b.brokerage_id where req.user_id=:userId)",map,  new RowCallbackHandler() {
			// The callback appends each row to the list declared above, which is returned once
			// query finishes.
			public void processRow(ResultSet resultSet) throws SQLException {
				Brokerage brk = new Brokerage(resultSet.getInt("brokerage_id"));
				brk.setBrokerageName(resultSet.getString("brokerage_name"));
				brk.setBrokerageCode(resultSet.getString("brokerage_code"));
				brk.setBrokerageEmail(resultSet.getString("brokerage_email"));
				brk.setBrokerageCategory(resultSet.getString("brokerage_category"));

				brokerageList.add(brk);
			}
		});

		return brokerageList;
	}

	public List<Brokerage> findBrokeragesList() {
		List<Brokerage> brokerageList = new ArrayList<Brokerage>();

		Map<String, Object> map = new HashMap<String, Object>();

		// Same mapping as findAllBrokerages but with no filter, so every brokerage is returned.
		jdbcTemplate.query("select * from brokerage", map, new RowCallbackHandler() {
			public void processRow(ResultSet resultSet) throws SQLException {
				Brokerage brk = new Brokerage(resultSet.getInt("brokerage_id"));
				brk.setBrokerageName(resultSet.getString("brokerage_name"));
				brk.setBrokerageCode(resultSet.getString("brokerage_code"));
				brk.setBrokerageEmail(resultSet.getString("brokerage_email"));
				brk.setBrokerageCategory(resultSet.getString("brokerage_category"));

				brokerageList.add(brk);
			}
		});

		return brokerageList;
	}

	public List<DocumentCategory> getAllDocumentCategories() {
		// This statement takes no parameters, so the overload without a parameter map is used.
		return jdbcTemplate.query("select * from document_category", new RowMapper<DocumentCategory>() {

			@Override
			public DocumentCategory mapRow(ResultSet rs, int rowNum) throws SQLException {
				DocumentCategory category = new DocumentCategory();
				category.setCategory(rs.getInt("doc_category_id"));
				category.setCategoryCode(rs.getString("doc_category_code"));
				category.setCategoryName(rs.getString("doc_category_name"));
				category.setDocumentType(rs.getString("doc_type"));
				category.setDocumentTypeName(rs.getString("doc_type_name"));
				return category;
			}
		});
	}
}
