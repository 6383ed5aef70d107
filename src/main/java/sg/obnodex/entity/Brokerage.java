/*
 * JPA entity for one row of the brokerage table, with each field mapped to a brok_ column and
 * exposed through a getter and setter. AdminAccountController and BrokerageController build it by
 * converting a ReqBrokerage through JsonUtil and then pass it to BrokerageService.createBrokerage.
 */
package sg.obnodex.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "brokerage")
public class Brokerage {

    /**
     * Primary key with no generation strategy, so the caller must supply it; as a primitive long
     * it reads 0 until set.
     */
    @Id
    @Column(name = "brok_id")
    private long brokerageId;

    @Column(name = "brok_name")
    private String brokerageName;

    @Column(name = "brok_address")
    private String brokerageAddress;

    @Column(name = "brok_code")
    private String brokerageCode;

    /**
     * The phone is kept as a number rather than text, so only digits fit and the column is read
     * back as a long.
     */
    @Column(name = "brok_phone")
    private long brokeragePhone;

    @Column(name = "brok_email")
    private String brokerageEmail;

    @Column(name = "brok_category")
    private String brokerageCategory;

    public long getBrokerageId() {
        return brokerageId;
    }

    /**
     * No-argument constructor that JPA uses when it loads rows.
     */
    public Brokerage() {
    	
    }
    
    /**
     * Sets only the id and leaves every other field null or 0.
     */
    public Brokerage(long brokerageId) {
    	this.brokerageId = brokerageId;
    }
    
    public void setBrokerageId(long brokerageId) {
        this.brokerageId = brokerageId;
    }

    public String getBrokerageName() {
        return brokerageName;
    }

    public void setBrokerageName(String brokerageName) {
        this.brokerageName = brokerageName;
    }

    public String getBrokerageAddress() {
        return brokerageAddress;
    }

    public void setBrokerageAddress(String brokerageAddress) {
        this.brokerageAddress = brokerageAddress;
    }

    public long getBrokeragePhone() {
        return brokeragePhone;
    }

    public void setBrokeragePhone(long brokeragePhone) {
        this.brokeragePhone = brokeragePhone;
    }

    public String getBrokerageEmail() {
        return brokerageEmail;
    }

    public void setBrokerageEmail(String brokerageEmail) {
        this.brokerageEmail = brokerageEmail;
    }

    public String getBrokerageCode() {
        return brokerageCode;
    }

    public void setBrokerageCode(String brokerageCode) {
        this.brokerageCode = brokerageCode;
    }

    public String getBrokerageCategory() {
        return brokerageCategory;
    }

    public void setBrokerageCategory(String brokerageCategory) {
        this.brokerageCategory = brokerageCategory;
    }

}
