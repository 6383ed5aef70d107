/*
 * Declares an empty, unannotated class, so Spring maps no endpoints from it.
 */
package sg.obnodex.restapi;

public class DocumentHistoryController {
}
