package sg.obnodex.vo;

import java.util.Date;

public class CalendarResponse {
	
	/**
	 * Package-private, so other classes in sg.obnodex.vo can read or write it without the accessors.
	 */
	Date date;

	public Date getDate() {
		return date;
	}

	public void setDate(Date currentDate) {
		this.date = currentDate;
	}
	
}
