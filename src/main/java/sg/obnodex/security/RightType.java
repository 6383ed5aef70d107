/*
 * Lists three fixed kinds of right: brokerages, dashboard and documents.
 */
package sg.obnodex.security;

public enum RightType {

	BROKERAGES,
	DASHBOARD,
	DOCUMENTS,
}
