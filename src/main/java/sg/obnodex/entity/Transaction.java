/*
 * JPA entity for a row of the tx table that links a user id, a brokerage id, a date and a status
 * string, each read and written through plain accessors.
 */
package sg.obnodex.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "tx")
public class Transaction {

    /**
     * Primary key without generation, so it must be set by the caller or through the id
     * constructor; it defaults to 0.
     */
    @Id
    @Column(name = "tx_id")
    private long transactionId;

    @Column(name = "user_id")
    private String userId;

    /**
     * Stored as a bare brok_id number with no mapped relation, so loading a transaction never
     * loads its Brokerage.
     */
    @Column(name = "brok_id")
    private long brokerageId;

    @Column(name = "tx_date")
    private Date txDate;

    @Column(name = "tx_status")
    private String txStatus;

    public Transaction() {
    }

    public Transaction(long transactionId) {
		this.transactionId = transactionId;
	}

    public String getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(String txStatus) {
        this.txStatus = txStatus;
    }


    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getBrokerageId() {
        return brokerageId;
    }

    public void setBrokerageId(long brokerageId) {
        this.brokerageId = brokerageId;
    }

    public Date getTxDate() {
        return txDate;
    }

    public void setTxDate(Date txDate) {
        this.txDate = txDate;
    }
}
