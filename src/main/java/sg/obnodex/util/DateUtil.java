/*
 * Adds one hour to a date and formats it as dd/MM/yyyy HH:mm in the default time zone, so 23:30
 * becomes 00:30 on the next day.
 */
package sg.obnodex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static String getDateAfterOneHour(Date date) {
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		int hours = 1;

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.HOUR, hours);
		return dateFormat.format(calendar.getTime());
		
	}

}
