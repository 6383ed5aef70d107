/*
 * Stores and reads meeting requests between users and brokerages through Spring JDBC, using the
 * named-parameter template for most statements and the plain template for positional queries. Each
 * call looks up the current user from the "userSession" bean. Its long id keys
 * brokerage_mtg_req.user_id, and its short user id keys the user_kyc, user_detail, document,
 * user_brokerage and video_conference rows. saveBrokerageRequest writes one request per slot and
 * copies the user's KYC answers, details and document ids under the generated request id. The two
 * update methods then change that request's calendar row and status, and the find methods read the
 * same tables back for user and broker views.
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
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.Brokerage;
import sg.obnodex.entity.UserKyc;
import sg.obnodex.session.UserSession;
import sg.obnodex.validator.ReqUpdateCalendarBrk;
import sg.obnodex.validator.ReqUpdateCalenderEvent;
import sg.obnodex.vo.AppointmentResponseBroker;
import sg.obnodex.vo.AppointmentResponseUser;
import sg.obnodex.vo.BrokerageCalenderReq;
import sg.obnodex.vo.BrokerageCalenderSlot;
import sg.obnodex.vo.BrokerageRequest;
import sg.obnodex.vo.BrokeragesContactedResponse;
import sg.obnodex.vo.CalendarResponse;
import sg.obnodex.vo.UserContactedResponse;
import sg.obnodex.vo.UserReportResponse;

@Component
public class BrokerageService {

    /**
     * Binds :name placeholders from a map or MapSqlParameterSource, and is used for the inserts,
     * the updates and the row-set queries.
     */
    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * Binds positional ? placeholders and is used for the list queries whose rows are mapped by
     * lambdas.
     */
    @Autowired
    private JdbcTemplate plainJdbcTemplate;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private UserService userService;

    @Autowired
    private KycUserAnswerService kycUserAnswerService;


    /**
     * Reads the whole brokerage table but keeps only each row's brokerage_id, so other columns are
     * never loaded; an empty table gives an empty list.
     */
    public List<Brokerage> findAllBrokerages() {
        List<Brokerage> brokerageList = new ArrayList<>();
        jdbcTemplate.query(
                "select * from brokerage", new RowCallbackHandler() {
                    @Override
                    public void processRow(ResultSet resultSet) throws SQLException {
                        brokerageList.add(new Brokerage(resultSet.getInt("brokerage_id")));
                    }
                });
        return brokerageList;
    }

    /**
     * A runtime exception from any insert, including Spring's DataAccessException, rolls back
     * every row written for every slot in this call, so no half-copied request is left behind.
     */
    @Transactional
    public void saveBrokerageRequest(BrokerageRequest request) {
        final List<BrokerageCalenderSlot> brokerageCalenderSlots = request.getBrokerageCalenderSlotList();
        final UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
        // Each slot becomes its own request, so two slots give two brokerage_mtg_req rows, each
        // with its own calendar row and its own copies of the KYC, detail and document rows; an
        // empty slot list writes nothing.
        brokerageCalenderSlots.forEach(brokerageCalenderSlot -> {
            final MapSqlParameterSource parameterSource = new MapSqlParameterSource().addValue("userId", userSession.getUser().getUserLongId()).addValue("brokerageId",
                    brokerageCalenderSlot.getBrokerageId()).addValue("application_status", "PENDING");
            final String sql = "INSERT INTO brokerage_mtg_req(user_id, brokerage_id,application_status) VALUES (:userId, :brokerageId,:application_status)";
            final KeyHolder key = new GeneratedKeyHolder();
            // Asks the driver to return the generated "id" column, which key.getKey() then hands
            // to every child insert below as brokerage_mtg_req_id.
            jdbcTemplate.update(sql, parameterSource, key, new String[]{"id"});

            // The generated request id links the calendar slot, KYC answers, details and documents
            final Map<String, Object> param = new HashMap<>();
            param.put("id", key.getKey());
            param.put("startTime", brokerageCalenderSlot.getCalenderSlot());
            param.put("status", "PENDING");
            param.put("meetingSubject", brokerageCalenderSlot.getMeetingSubject());
            param.put("meetingLocation", brokerageCalenderSlot.getMeetingLocation());
            param.put("meetingContent", brokerageCalenderSlot.getMeetingContent());

            // end_time is always start_time plus one hour, for example a 10:00 slot ends at 11:00,
            // and the calendar row starts as PENDING like its request.
            final String sqlMeetingRequestCalender = "INSERT INTO brokerage_mtg_req_calender(brokerage_mtg_req_id, start_time,end_time,status,meeting_subject,meeting_location,meeting_content) VALUES (:id, :startTime,DATE_ADD(:startTime, INTERVAL 1 HOUR),:status,:meetingSubject,:meetingLocation,:meetingContent)";
            jdbcTemplate.update(sqlMeetingRequestCalender, param);


            // The user's KYC answers are re-read for each slot because the query sits inside the
            // loop, and they are copied rather than referenced, so later edits to user_kyc do not
            // change this request.
            final String sqlUserKyc = "SELECT quest_id,answer_id,answer_text FROM user_kyc WHERE user_id=?";
            final List<UserKyc> userKycList = plainJdbcTemplate.query(sqlUserKyc, new Object[]{userSession.getUser().getUserId()}, (rs, rowNum) -> new UserKyc(rs.getInt("quest_id"),rs.getInt("answer_id"),rs.getString("answer_text")));
            for (UserKyc userKyc : userKycList) {
                final Map<String, Object> map = new HashMap<>();
                map.put("id", key.getKey());
                map.put("questionId", userKyc.getQuestionId());
                map.put("answerId", userKyc.getAnswerId());
                map.put("answerText", userKyc.getAnswerText());
                final String sqlMeetingRequestUserKyc = "INSERT INTO brokerage_mtg_req_user_kyc(brokerage_mtg_req_id, ques_id,answer_id,answer_text) VALUES (:id, :questionId,:answerId,:answerText)";
                jdbcTemplate.update(sqlMeetingRequestUserKyc, map);
            }


            // user_detail rows reuse the UserKyc holder; the source column here is question_id,
            // unlike quest_id above, and both land in the ques_id target column.
            final String sqlUserDetail = "SELECT question_id,answer_id,answer_text FROM user_detail WHERE user_id=?";
            final List<UserKyc> userDetailList = plainJdbcTemplate.query(sqlUserDetail, new Object[]{userSession.getUser().getUserId()}, (rs, rowNum) -> new UserKyc(rs.getInt("question_id"),rs.getInt("answer_id"),rs.getString("answer_text")));
            for (UserKyc userKyc : userDetailList) {
                final Map<String, Object> map = new HashMap<>();
                map.put("id", key.getKey());
                map.put("questionId", userKyc.getQuestionId());
                map.put("answerId", userKyc.getAnswerId());
                map.put("answerText", userKyc.getAnswerText());
                final String sqlMeetingRequestUserDetail = "INSERT INTO brokerage_mtg_req_user_detail(brokerage_mtg_req_id, ques_id,answer_id,answer_text) VALUES (:id, :questionId,:answerId,:answerText)";
                jdbcTemplate.update(sqlMeetingRequestUserDetail, map);
            }


            // Only document ids are linked to the request; the document rows themselves stay in
            // the document table.
            final String sqlDocument = "SELECT doc_id FROM document WHERE user_id=?";
            final List<Integer> documentList = plainJdbcTemplate.query(sqlDocument, new Object[]{userSession.getUser().getUserId()}, (rs, rowNum) -> rs.getInt("doc_id"));
            for (Integer docId : documentList) {
                final Map<String, Object> map = new HashMap<>();
                map.put("id", key.getKey());
                map.put("docId", docId);
                final String sqlMeetingRequestDocument = "INSERT INTO brokerage_mtg_req_document(brokerage_mtg_req_id, doc_id) VALUES (:id, :docId)";
                jdbcTemplate.update(sqlMeetingRequestDocument, map);
            }
        });
    }


    /**
     * User-side edit: it matches requests by the session user's long id and the slot's brokerage
     * id, so if the user has several requests to that brokerage, all of them and their calendar
     * rows get the same values.
     */
    @Transactional
    public void updateCalenderEvent(final ReqUpdateCalenderEvent event){
        final  BrokerageCalenderSlot  brokerageCalenderSlot = event.getBrokerageCalenderSlot();
        final UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
        final Map<String, Object> parameter = new HashMap<>();
        parameter.put("startTime",  brokerageCalenderSlot.getCalenderSlot());
        parameter.put("meetingContent",  brokerageCalenderSlot.getMeetingContent());
        parameter.put("meetingSubject",  brokerageCalenderSlot.getMeetingSubject());
        // The slot's meeting status is written to the request's application_status, not to the
        // calendar row's status column.
        parameter.put("status",  brokerageCalenderSlot.getMeetingStatus());
        parameter.put("userId",  userSession.getUser().getUserLongId());
        parameter.put("brokerageId", brokerageCalenderSlot.getBrokerageId());

        // A multi-table UPDATE changes the calendar and request columns in one statement.
        // meeting_location is left unchanged, and end_time is recomputed as start plus one hour.
        String sql =
                "UPDATE brokerage_mtg_req m, brokerage_mtg_req_calender c " +
                        "SET c.start_time= :startTime,c.end_time=DATE_ADD(:startTime, INTERVAL 1 HOUR), " +
                        "c.meeting_content = :meetingContent, " +
                        "c.meeting_subject = :meetingSubject, " +
                        " m.application_status = :status " +
                        "WHERE m.id=c.brokerage_mtg_req_id " +
                        "AND m.user_id = :userId " +
                        "AND m.brokerage_id = :brokerageId";

        jdbcTemplate.update(sql, parameter);
    }


    /**
     * Broker-side edit: the session user is the broker, and the update touches the named user's
     * requests to any brokerage linked to that broker in user_brokerage.
     */
    @Transactional
    public void updateBrokerCalenderEvent(final ReqUpdateCalendarBrk event){
        final  BrokerageCalenderReq  brokerageCalenderSlot = event.getBrokerageCalenderSlot();
        final UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
        final Map<String, Object> parameter = new HashMap<>();
        parameter.put("startTime",  brokerageCalenderSlot.getCalenderSlot());
        parameter.put("meetingContent",  brokerageCalenderSlot.getMeetingContent());
        parameter.put("meetingSubject",  brokerageCalenderSlot.getMeetingSubject());
        parameter.put("status",  brokerageCalenderSlot.getMeetingStatus());
        parameter.put("userId",  brokerageCalenderSlot.getUserId());
        // The entry named brokerageId holds the broker's short user id and is used only inside the
        // user_brokerage subquery.
        parameter.put("brokerageId",  userSession.getUser().getUserId());



        String sql =
                "UPDATE brokerage_mtg_req m, brokerage_mtg_req_calender c " +
                        "SET c.start_time= :startTime,c.end_time=DATE_ADD(:startTime, INTERVAL 1 HOUR), " +
                        "c.meeting_content = :meetingContent, " +
                        "c.meeting_subject = :meetingSubject, " +
                        " m.application_status = :status " +
                        "WHERE m.id=c.brokerage_mtg_req_id " +
                        "AND m.user_id = :userId " +
                        "AND m.brokerage_id IN (SELECT brokerage_id FROM user_brokerage WHERE user_id = :brokerageId)";

        jdbcTemplate.update(sql, parameter);
    }
	
	/**
	 * Inserts only name and email, leaving the id and every other column to the database.
	 */
	@Transactional
    public void createBrokerage(Brokerage brokerage) {
        final Map<String, Object> parameterMap = new HashMap<>();

        parameterMap.put("brokerageName", brokerage.getBrokerageName());
        parameterMap.put("brokerageEmail", brokerage.getBrokerageEmail());


        jdbcTemplate.update("INSERT INTO brokerage(brokerage_name, brokerage_email ) VALUES(:brokerageName,:brokerageEmail)", parameterMap);

    }

    /**
     * Reports the session user's document, profile and KYC progress. The "percent" entry must be a
     * numeric String, for example "75" gives 75; any other value makes this call throw.
     */
    public UserReportResponse findUserReportStatus(final String userId) throws Exception {
        final UserReportResponse userReportResponse = new UserReportResponse();
        final UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
        final String reportUserId = userSession.getUser().getUserId();
        userReportResponse.setDocumentStatus(Integer.parseInt((String) documentService.userDocumentStatus(reportUserId).get("percent")));
        userReportResponse.setPersonalStatus(userService.profileStatus(reportUserId));
        userReportResponse.setKycStatus(kycUserAnswerService.userAnswerStatus(reportUserId));
        return userReportResponse;
    }

    /**
     * Broker view: one entry per request made to any brokerage linked to the session user, joined
     * to brokerage for its code and to user for the requester's name and email. With no requests
     * it returns an empty list.
     */
    public List<UserContactedResponse> findUserContacted(){
        final List<UserContactedResponse> userList = new ArrayList<>();
        final UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", userSession.getUser().getUserId());

        final String sql = "SELECT * FROM brokerage_mtg_req req, brokerage b, user u WHERE req.brokerage_id IN (SELECT brokerage_id FROM user_brokerage WHERE user_id = :userId) AND b.brokerage_id = req.brokerage_id AND u.user_long_id = req.user_id";
        final SqlRowSet rowSet = jdbcTemplate.queryForRowSet(sql, map);

        while(rowSet.next()){
            final UserContactedResponse user = new UserContactedResponse();
            user.setFname(rowSet.getString("user_fname"));
            user.setLname(rowSet.getString("user_lname"));
            // The brokerageId field is filled with brokerage_code, not the numeric brokerage_id.
            user.setBrokerageId(rowSet.getString("brokerage_code"));
            user.setEmail(rowSet.getString("user_email"));
            user.setApplicationStatus(rowSet.getString("application_status"));
            userList.add(user);
        }
        return userList;
    }

    /**
     * Reads the given user's request rows. setDate is called for each row, so the last row read
     * wins, and with no rows the date stays unset.
     */
    public CalendarResponse findRequests(final String userId) {
        final CalendarResponse calendar = new CalendarResponse();
        final UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        System.out.println(userId);
        final SqlRowSet rowSet = jdbcTemplate.queryForRowSet("SELECT * FROM brokerage_mtg_req r WHERE r.user_id=:userId", map);
        while(rowSet.next()) {
            System.out.println("abcd");
            calendar.setDate(rowSet.getTimestamp("calendar"));
        }
        return calendar;
    }
    /**
     * User view: one entry per calendar row of the session user's requests, carrying the brokerage
     * code, times, both statuses and a video link when one is found.
     */
    public List<BrokeragesContactedResponse> findBrokeragesContacted() {
        final List<BrokeragesContactedResponse> brokerageList = new ArrayList<>();
        final UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
        final Map<String, Object> map = new HashMap<>();
        map.put("userId", userSession.getUser().getUserLongId());

        final String sql = "SELECT * FROM brokerage_mtg_req_calender bmrc JOIN brokerage_mtg_req bmr ON bmr.id=bmrc.brokerage_mtg_req_id JOIN brokerage b ON bmr.brokerage_id=b.brokerage_id WHERE bmr.user_id=:userId";
        final SqlRowSet rowSet = jdbcTemplate.queryForRowSet(sql, map);
        // the video query below compares the short user id
        map.put("userId", userSession.getUser().getUserId());

        while(rowSet.next()) {
            final BrokeragesContactedResponse brokerage = new BrokeragesContactedResponse();
            brokerage.setBrokerageId(rowSet.getString("brokerage_code"));
            // "status" is the calendar row's status, while application_status below comes from the
            // request row.
            brokerage.setStatus(rowSet.getString("status"));
            brokerage.setStartDate(rowSet.getTimestamp("start_time"));
            brokerage.setEndDate(rowSet.getTimestamp("end_time"));
            brokerage.setApplicationStatus(rowSet.getString("application_status"));
            // userId keeps the short id while brokerageId changes on each row, so the video query
            // runs once per calendar row, scoped to that row's brokerage.
            map.put("brokerageId", rowSet.getString("brokerage_id"));
            final String videoQuery = "SELECT DISTINCT video_conf_url FROM video_conference vid, user u, user_brokerage ub WHERE vid.to_id = :userId  AND vid.to_id = u.user_id  AND ub.user_id = vid.from_id AND ub.brokerage_id = :brokerageId";
            final SqlRowSet videoRowSet = jdbcTemplate.queryForRowSet(videoQuery, map);
            // If several distinct URLs match, the last one read is kept; if none match, the URL
            // stays unset.
            while(videoRowSet.next()) {
                brokerage.setVideoConfUrl(videoRowSet.getString("video_conf_url"));
            }
            brokerageList.add(brokerage);
        }

        return brokerageList;
    }

    /**
     * Returns a single-entry map keyed by brokerId as a string. The month filter compares only the
     * month number of start_time, so month 3 matches March of every year; brokerId is compared
     * with brokerage_mtg_req.brokerage_id.
     */
    public Map<String, List<AppointmentResponseBroker>> findAppointmentsForBroker(Integer brokerId, Integer month) {
        Map<String, List<AppointmentResponseBroker>> map = new HashMap<>();
        String sql = "SELECT  u.user_id uid,  start_time,  end_time,  meeting_content,  meeting_subject,  meeting_location " +
                "FROM brokerage_mtg_req_calender m " +
                " JOIN brokerage_mtg_req ON m.brokerage_mtg_req_id = brokerage_mtg_req.id " +
                "  JOIN user u ON u.user_long_id= brokerage_mtg_req.user_id" +
                " WHERE extract(MONTH FROM m.start_time) =? AND brokerage_mtg_req.brokerage_id = ?";
        // uid is the requester's short user_id from the joined user row.
        List<AppointmentResponseBroker> appointmentResponseBrokers = plainJdbcTemplate.query(sql, new Object[] {month, brokerId}, (rs, rowNum) -> new AppointmentResponseBroker(rs.getString("uid"),rs.getTimestamp("start_time"), rs.getTimestamp("end_time"), rs.getString("meeting_subject"), rs.getString("meeting_location"), rs.getString("meeting_content")));
        map.put(brokerId.toString(), appointmentResponseBrokers);
        return map;
    }

    /**
     * Uses the same month-only filter. userEmailId is compared with user.user_id, and the single
     * map entry is keyed by that same string.
     */
    public Map<String,List<AppointmentResponseUser>> findAppointmentsForUser(String userEmailId, Integer month) {
        Map<String, List<AppointmentResponseUser>> map = new HashMap<>();
        String sql = "SELECT  brokerage_id,  start_time,  end_time,  meeting_content,  meeting_subject,  meeting_location " +
                "FROM brokerage_mtg_req_calender m " +
                " JOIN brokerage_mtg_req ON m.brokerage_mtg_req_id = brokerage_mtg_req.id " +
                "  JOIN user u ON u.user_long_id = brokerage_mtg_req.user_id" +
                " WHERE extract(MONTH FROM m.start_time) = ? AND u.user_id=?";

        // brokerage_id is read as an int and turned into a String, so a NULL column would show as
        // "0".
        List<AppointmentResponseUser> appointmentResponseUsers = plainJdbcTemplate.query(sql, new Object[] {month, userEmailId}, (rs, rowNum) -> new AppointmentResponseUser(String.valueOf(rs.getInt("brokerage_id")),rs.getTimestamp("start_time"), rs.getTimestamp("end_time"), rs.getString("meeting_subject"), rs.getString("meeting_location"), rs.getString("meeting_content")));
        map.put(userEmailId, appointmentResponseUsers);
        return map;
    }
}
