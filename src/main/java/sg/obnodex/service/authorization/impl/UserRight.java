/*
 * Fixed set of rights: create, update, read and delete for each of five areas, with a name lookup
 * used when mapping database rows.
 */
package sg.obnodex.service.authorization.impl;

import java.util.HashMap;
import java.util.Map;

public enum UserRight {
	
	CREATE_DOCUMENT, UPDATE_DOCUMENT, READ_DOCUMENT, DELETE_DOCUMENT,
	
	CREATE_BROKERAGE, UPDATE_BROKERAGE, READ_BROKERAGE, DELETE_BROKERAGE,
	
	CREATE_MESSAGE, UPDATE_MESSAGE, READ_MESSAGE, DELETE_MESSAGE,
	
	CREATE_MTNG_REQ, UPDATE_MTNG_REQ, READ_MTNG_REQ, DELETE_MTNG_REQ,
	
	CREATE_KYC, UPDATE_KYC, DELETE_KYC, READ_KYC;
	
	static Map<String, UserRight> userRightsMap = new HashMap<String, UserRight>();

	static {
		// Runs after all constants exist, keying each by its exact name.
		for(UserRight userRight : UserRight.values()) {
			userRightsMap.put(userRight.name(), userRight);
		}
	}
	
	public static UserRight getEnum(String right) {
		return userRightsMap.get(right);
	}
}
