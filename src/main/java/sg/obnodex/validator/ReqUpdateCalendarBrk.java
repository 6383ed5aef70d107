/*
 * Wraps one BrokerageCalenderReq with no constraints; without @Valid on the field, rules inside
 * the nested object are not checked when this wrapper is validated.
 */
package sg.obnodex.validator;

import sg.obnodex.vo.BrokerageCalenderReq;

public class ReqUpdateCalendarBrk {

	
	private BrokerageCalenderReq brokerageCalenderSlot  ;

	

	public BrokerageCalenderReq getBrokerageCalenderSlot() {
		return brokerageCalenderSlot;
	}

	public void setBrokerageCalenderSlot(BrokerageCalenderReq brokerageCalenderSlot) {
		this.brokerageCalenderSlot = brokerageCalenderSlot;
	}

}
