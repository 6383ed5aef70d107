/*
 * Wraps one BrokerageCalenderSlot, set through the constructor or the setter; the no-argument
 * constructor allows creating it empty and setting the slot afterwards.
 */
package sg.obnodex.validator;

import sg.obnodex.vo.BrokerageCalenderSlot;

public class ReqUpdateCalenderEvent {

	
	private BrokerageCalenderSlot brokerageCalenderSlot  ;

	public ReqUpdateCalenderEvent(){
		
	}
	
	public ReqUpdateCalenderEvent(BrokerageCalenderSlot brokerageCalenderSlot){
		this.brokerageCalenderSlot = brokerageCalenderSlot;
	}
	

	public BrokerageCalenderSlot getBrokerageCalenderSlot() {
		return brokerageCalenderSlot;
	}

	public void setBrokerageCalenderSlot(BrokerageCalenderSlot brokerageCalenderSlot) {
		this.brokerageCalenderSlot = brokerageCalenderSlot;
	}

	
	
	

}
