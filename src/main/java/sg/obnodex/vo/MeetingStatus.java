/*
 * Five fixed meeting states; the calendar classes keep status as a plain String.
 */
package sg.obnodex.vo;

public enum MeetingStatus {
	INITIATED, PENDING, CONFIRM, NEW, REJECT
}
