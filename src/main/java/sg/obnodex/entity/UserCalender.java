package sg.obnodex.entity;

import sg.obnodex.validator.ReqUserCalender;

/**
 * A user_calender row; it holds every property of the request it is made from.
 */
public class UserCalender extends ReqUserCalender {

}
