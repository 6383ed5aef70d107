/*
 * Holds a brokerage name, id and address privately, with no accessors.
 */
package sg.obnodex.entity;

public class StaticBrokerage {

    private String brokerageName;
    private String brokerageId;
    private String brokerageAddress;
    
    
}
