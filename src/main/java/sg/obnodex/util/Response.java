package sg.obnodex.util;

import java.util.HashMap;
import java.util.Map;

public class Response {

	/**
	 * The answer of every endpoint: its status, its data and a message.
	 */
	public static Map<String, Object> getResult(String status, Object data, String message) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("status", status);
		result.put("data", data);
		result.put("message", message);
		return result;
	}

}
