/*
 * Converts objects to and from JSON with a new default Jackson ObjectMapper on each call; any
 * Jackson failure propagates as an Exception.
 */
package sg.obnodex.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {
	
	public static <T> String toJson(T entity) throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();
		return objectMapper.writeValueAsString(entity);
	}
	
	public static <T> T toObject(String json, Class<T> clazz) throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();
		return objectMapper.readValue(json, clazz);
	}

}
