/*
 * Wraps a list of BrokerageCalenderSlot entries so that several slots travel in one request.
 */
package sg.obnodex.vo;

import java.util.List;

public class BrokerageRequest {
	
	/**
	 * Null until set; both the constructor and the setter keep the caller's list itself, not a
	 * copy.
	 */
	private List<BrokerageCalenderSlot> brokerageCalenderSlotList;

	public List<BrokerageCalenderSlot> getBrokerageCalenderSlotList() {
		return brokerageCalenderSlotList;
	}
	
	public BrokerageRequest() {}

	public BrokerageRequest(List<BrokerageCalenderSlot> brokerageCalenderSlotList) {
		super();
		this.brokerageCalenderSlotList = brokerageCalenderSlotList;
	}

	public void setBrokerageCalenderSlotList(List<BrokerageCalenderSlot> brokerageCalenderSlotList) {
		this.brokerageCalenderSlotList = brokerageCalenderSlotList;
	}

	
}
