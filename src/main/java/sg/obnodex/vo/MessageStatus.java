/*
 * Two message states; UserMessageResponse keeps messageStatus as a plain String.
 */
package sg.obnodex.vo;

public enum MessageStatus {

	READ, UNREAD;
}
