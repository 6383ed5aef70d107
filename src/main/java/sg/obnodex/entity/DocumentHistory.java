/*
 * Declares an empty class with no fields, methods or annotations.
 */
package sg.obnodex.entity;

public class DocumentHistory {

}
