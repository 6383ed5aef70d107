/*
 * Reads and writes calendar entries and meeting-request statuses for the user held in the
 * session-scoped "userSession" bean, using named-parameter JDBC. Every method looks up that bean
 * at call time, so the acting user comes from the session rather than from arguments. Personal
 * entries live in user_calender, joined to brokerage on reads. Appointments come from
 * brokerage_mtg_req_calender joined through brokerage_mtg_req to the user and brokerage tables.
 * Status changes are single multi-table UPDATE ... JOIN statements, and the only state the methods
 * share is the injected template.
 */
package sg.obnodex.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.UserCalender;
import sg.obnodex.session.UserSession;
import sg.obnodex.vo.StatusRequest;
import sg.obnodex.vo.UserCalenderResponse;

/**
 * Service class for user calendar entries and appointments
 */
@Component
public class UserCalenderService {

	/**
	 * Runs every statement in this class; the named placeholders are bound from the maps each
	 * method builds.
	 */
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	/**
	 * Inserts one row; the owner is always the session user, so any user id carried on the entity
	 * is not used.
	 */
	@Transactional
	public void createCalender(UserCalender userCalender) {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("eventTitle", userCalender.getEventTitle());
		parameterMap.put("timeStart", userCalender.getTimeStart());
		parameterMap.put("timeEnd", userCalender.getTimeEnd());
		parameterMap.put("userId", SpringContext.getBean("userSession", UserSession.class).getUser().getUserId());
		parameterMap.put("brokerageId", userCalender.getBrokerageId());
		
		jdbcTemplate.update("INSERT INTO user_calender("
				+ "event_title, time_start, time_end, user_id, brokerage_id) " + "VALUES(:eventTitle,:timeStart,:timeEnd,:userId,:brokerageId)", parameterMap);
	}
	
	/**
	 * The WHERE clause also requires the session user as owner, so an entry id belonging to
	 * someone else updates zero rows without any error. The brokerage of an entry is never changed
	 * here.
	 */
	@Transactional
	public void updateCalender(UserCalender userCalender) {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("eventTitle", userCalender.getEventTitle());
		parameterMap.put("timeStart", userCalender.getTimeStart());
		parameterMap.put("timeEnd", userCalender.getTimeEnd());
		parameterMap.put("userId", SpringContext.getBean("userSession", UserSession.class).getUser().getUserId());
		
		jdbcTemplate.update("update user_calender SET event_title = :eventTitle, time_start=:timeStart, time_end=:timeEnd "+
				 "where id = " + userCalender.getUserCalenderId() + " AND user_id = :userId",  parameterMap);
	  
	}
	
	/**
	 * The inner join to brokerage drops entries whose brokerage_id has no match; only subject and
	 * location are filled, and no rows gives an empty list.
	 */
	public List<UserCalenderResponse> findUserCalenderAll() {
		List<UserCalenderResponse> userCalenderList = new ArrayList<UserCalenderResponse>();
		UserCalenderResponse userCalender =null;
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		
		SqlRowSet  rowSet=jdbcTemplate.queryForRowSet("SELECT * FROM user_calender req, brokerage brk WHERE user_id = :userId AND req.brokerage_id = brk.brokerage_id", map);
		while(rowSet.next()){
			userCalender = new UserCalenderResponse();
			userCalender.setMeetingSubject(rowSet.getString("event_title"));
			userCalender.setMeetingLocation(rowSet.getString("location"));
			userCalenderList.add(userCalender);
		}
		return userCalenderList;
	}	
	
	/**
	 * Always returns a non-null response: with no matching row its fields stay unset, and if
	 * several rows match each one overwrites the last.
	 */
	public UserCalenderResponse findUserCalender(Long calenderId) {
		UserCalenderResponse userCalender =new UserCalenderResponse();
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		
		SqlRowSet  rowSet=jdbcTemplate.queryForRowSet("Select * from user_calender req, brokerage brk "+
				  "where user_id = :userId and req.brokerage_id = brk.brokerage_id and req.calender_id = "+calenderId, map);
		while(rowSet.next()){		
			userCalender.setMeetingSubject(rowSet.getString("event_title"));
			userCalender.setMeetingLocation(rowSet.getString("location"));
		}
		return userCalender;		
	}
	
	/**
	 * delete the user_calender on a user request
	 * @param calenderId
	 */
	public void deleteUserCalender(Long calenderId) {
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		map.put("calenderId", calenderId);
		
		// Zero affected rows, such as another user's entry, is silent because the update count is
		// discarded.
		jdbcTemplate.update("delete from user_calender "+
				 "where id = :calenderId AND user_id = :userId", map );
		
	} 
   
	/**
	 * Broker-side view: lists calendar rows of meeting requests made to any brokerage the session
	 * user is linked to through user_brokerage, one response per joined row.
	 */
	public List<UserCalenderResponse> findUserAppointments() {
		List<UserCalenderResponse> userCalenderList = new ArrayList<UserCalenderResponse>();
		UserCalenderResponse userCalender=null;
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		
		SqlRowSet  rowSet=jdbcTemplate.queryForRowSet("SELECT * FROM brokerage_mtg_req_calender bmrc" +
				" JOIN brokerage_mtg_req bmr ON bmrc.brokerage_mtg_req_id=bmr.id" +
				" JOIN user_brokerage ubk ON ubk.brokerage_id=bmr.brokerage_id" +
				" JOIN user u ON bmr.user_id = u.user_long_id WHERE ubk.user_id=:userId", map);		
		while(rowSet.next()){
			userCalender = new UserCalenderResponse();
			userCalender.setMeetingLocation(rowSet.getString("meeting_location"));
			userCalender.setMeetingContent(rowSet.getString("meeting_content"));
			userCalender.setStartTime(rowSet.getTimestamp("start_time"));
			userCalender.setEndTime(rowSet.getTimestamp("end_time"));
			userCalender.setStatus(rowSet.getString("status"));
			// getLong yields 0 when brokerage_id is SQL NULL.
			userCalender.setBrokerageId(rowSet.getLong("brokerage_id"));
			// The subject shown is the requester's first name, the same value stored as
			// userFirstName.
			userCalender.setMeetingSubject(rowSet.getString("user_fname"));
			userCalender.setUserId(rowSet.getString("user_id"));
			userCalender.setUserFirstName(rowSet.getString("user_fname"));
			userCalender.setUserLastName(rowSet.getString("user_lname"));
			userCalenderList.add(userCalender);
			
		}
		return userCalenderList;
		
	}
	
	/**
	 * Requester-side view: calendar rows of the session user's own requests, each named after its
	 * brokerage, with one extra video-conference query per row.
	 */
	public List<UserCalenderResponse> findBrokerAppointments(){
		List<UserCalenderResponse> userCalenderList = new ArrayList<UserCalenderResponse>();
		UserCalenderResponse userCalender=null;
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userSession.getUser().getUserId());
		SqlRowSet  rowSet=jdbcTemplate.queryForRowSet("SELECT * FROM brokerage_mtg_req_calender bmrc" +
				" JOIN brokerage_mtg_req bmr ON bmrc.brokerage_mtg_req_id=bmr.id" +
				" JOIN brokerage bk ON bk.brokerage_id=bmr.brokerage_id" +
				" JOIN user u ON bmr.user_id = u.user_long_id WHERE u.user_id=:userId", map);		
		while(rowSet.next()){
			userCalender = new UserCalenderResponse();
			userCalender.setMeetingLocation(rowSet.getString("meeting_location"));
			userCalender.setMeetingContent(rowSet.getString("meeting_content"));
			userCalender.setStartTime(rowSet.getTimestamp("start_time"));
			userCalender.setEndTime(rowSet.getTimestamp("end_time"));
			userCalender.setStatus(rowSet.getString("status"));
			// Filled from the session rather than the row, since every row belongs to this user.
			userCalender.setUserId(userSession.getUser().getUserId());
			userCalender.setBrokerageId(rowSet.getLong("brokerage_id"));
			userCalender.setBrokerageName(rowSet.getString("brokerage_name"));
			userCalender.setMeetingSubject("Meeting with "+rowSet.getString("brokerage_name"));
			
			// look up the video conference link between this user and the brokerage
			map.put("brokerageId",rowSet.getString("brokerage_id"));
			// Reuses the outer map, so userId stays bound and brokerageId is overwritten on each
			// outer row. If several distinct URLs match, the last one read wins; if none match,
			// videoConfUrl stays unset.
			String videoQuery="SELECT DISTINCT video_conf_url FROM video_conference vid, user u, user_brokerage ub WHERE vid.to_id = :userId " +
					" AND vid.to_id = u.user_id "+
					" AND ub.user_id = vid.from_id AND ub.brokerage_id = :brokerageId";	
			SqlRowSet  rowSet1=jdbcTemplate.queryForRowSet(videoQuery,map);
			while(rowSet1.next()){
				userCalender.setVideoConfUrl(rowSet1.getString("video_conf_url"));
			}
			userCalenderList.add(userCalender);
		}
		return userCalenderList;
	}	
	
	/**
	 * The key "brokerageId" actually carries the session broker's user_id, matched against
	 * user_brokerage.user_id. Every calendar row of every request between that requester and any
	 * brokerage of this broker gets the new status, not just one meeting.
	 */
	@Transactional
	public void updateBrkMeetingRequest(final StatusRequest statusRequest) {
		
		Map<String, Object> map = new HashMap<>();		
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		
		map.put("brokerageId", userSession.getUser().getUserId());
		map.put("userId", statusRequest.getUserId());
		map.put("status", statusRequest.getStatus());
		
		jdbcTemplate.update("UPDATE brokerage_mtg_req_calender req " + 
				" JOIN brokerage_mtg_req  bmr ON bmr.id=req.brokerage_mtg_req_id" + 
				" JOIN user_brokerage ub ON ub.brokerage_id=bmr.brokerage_id" +
				" JOIN user u ON bmr.user_id= u.user_long_id" +
				" SET req.status= :status WHERE  ub.user_id=:brokerageId AND u.user_id=:userId", map);
	}
	
	/**
	 * bmr.user_id stores the long id (it joins to user_long_id elsewhere), so the session user's
	 * long id is bound here rather than user_id.
	 */
	@Transactional
	public void updateUsrMeetingRequest(final StatusRequest statusRequest) {
		
		Map<String, Object> map = new HashMap<>();		
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);
		
		map.put("brokerageId", statusRequest.getBrokerageId());
		map.put("userId", userSession.getUser().getUserLongId());
		map.put("status", statusRequest.getStatus());
		
		jdbcTemplate.update("UPDATE brokerage_mtg_req_calender req " + 
				" JOIN brokerage_mtg_req  bmr ON bmr.id=req.brokerage_mtg_req_id" + 
				" SET req.status= :status WHERE  bmr.brokerage_id=:brokerageId AND bmr.user_id=:userId", map);
	}
	
	/**
	 * Sets application_status on the request itself, not on its calendar rows. Because the WHERE
	 * clause tests columns of both left-joined tables, requests without a matching user or broker
	 * link are not updated.
	 */
	@Transactional
	public void updateBrkAppStatus(final StatusRequest statusRequest) {
		UserSession userSession = SpringContext.getBean("userSession", UserSession.class);

		Map<String, Object> map = new HashMap<>();		
		
		map.put("brokerageId", userSession.getUser().getUserId());
		map.put("userId", statusRequest.getUserId());
		map.put("appstatus", statusRequest.getStatus());
		
		jdbcTemplate.update("UPDATE brokerage_mtg_req req LEFT JOIN user_brokerage ub ON ub.brokerage_id=req.brokerage_id LEFT JOIN user u ON u.user_long_id=req.user_id SET req.application_status = :appstatus WHERE u.user_id = :userId AND ub.user_id =:brokerageId", map);	
	} 
	
}
