/*
 * Declares an empty service class with no fields or methods.
 */
package sg.obnodex.service;

public class DocumentHistoryService {
}
