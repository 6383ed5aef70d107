/*
 * Request bean for a brokerage's name, code, email, phone and address, all required and non-empty
 * under Bean Validation. It can be created empty and filled through setters, or created in one
 * call with all five values.
 */
package sg.obnodex.validator;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.NotEmpty;

public class ReqBrokerage {

	/**
	 * Between 3 and 50 characters: "AB" fails with brokerage.brokerageName.size_3_50.
	 */
	@NotEmpty(message = "brokerage.brokerageName.empty")
	@NotNull(message = "brokerage.brokerageName.required")
	@Size(min = 3, max = 50, message = "brokerage.brokerageName.size_3_50")
	private String brokerageName ;
	
	@NotEmpty(message = "brokerage.brokerageCode.empty")
	@NotNull(message = "brokerage.brokerageCode.required")
	private String brokerageCode ;
	
	@NotEmpty(message = "brokerage.brokerageEmail.empty")
	@NotNull(message = "brokerage.brokerageEmail.required")
	@Email(message = "brokerage.brokerageEmail.valid")
	private String brokerageEmail ;
	
	/**
	 * Only length is checked, exactly eight characters, so the content is not limited to digits.
	 */
	@NotEmpty(message = "brokerage.brokeragePhone.empty")
	@NotNull(message = "brokerage.brokeragePhone.required")
	@Size(min = 8, max = 8, message = "brokerage.brokeragePhone.size_8")
	private String brokeragePhone ;
	
	@NotEmpty(message = "brokerage.brokerageAddress.empty")
	@NotNull(message = "brokerage.brokerageAddress.required")
	@Size(min = 3, max = 50, message = "brokerage.brokerageAddress.size_3_50")
	private String brokerageAddress ;
	

	
	
	/**
	 * The no-argument form lets binders create the bean before calling the setters.
	 */
	public ReqBrokerage() {
	}

	/**
	 * Assigns the arguments as given; constraints are checked only when a validator later runs on
	 * the object.
	 */
	public ReqBrokerage(String brokerageName,
			String brokerageCode, String brokerageEmail,
			String brokeragePhone, String brokerageAddress) {
		this.brokerageName = brokerageName;
		this.brokerageCode = brokerageCode;
		this.brokerageEmail = brokerageEmail;
		this.brokeragePhone = brokeragePhone;
		this.brokerageAddress = brokerageAddress;
	}


	public String getBrokerageName() {
		return brokerageName;
	}

	public void setBrokerageName(String brokerageName) {
		this.brokerageName = brokerageName;
	}

	public String getBrokerageCode() {
		return brokerageCode;
	}

	public void setBrokerageCode(String brokerageCode) {
		this.brokerageCode = brokerageCode;
	}

	public String getBrokerageEmail() {
		return brokerageEmail;
	}

	public void setBrokerageEmail(String brokerageEmail) {
		this.brokerageEmail = brokerageEmail;
	}

	public String getBrokeragePhone() {
		return brokeragePhone;
	}

	public void setBrokeragePhone(String brokeragePhone) {
		this.brokeragePhone = brokeragePhone;
	}

	public String getBrokerageAddress() {
		return brokerageAddress;
	}

	public void setBrokerageAddress(String brokerageAddress) {
		this.brokerageAddress = brokerageAddress;
	}

}
