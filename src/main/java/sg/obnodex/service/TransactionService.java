/*
 * Reads and inserts rows of the transaction table through a named-parameter template. getAllTx
 * lists every transaction but fills each one only from tx_id. createTransaction writes one row
 * from a Transaction's fields, storing brokerageId in brok_id.
 */
package sg.obnodex.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import sg.obnodex.entity.Transaction;

@Component
public class TransactionService {
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;

	public List<Transaction> getAllTx() {
		
		final List<Transaction> transactionList = new ArrayList<Transaction>();

		// Only tx_id is read, so any other Transaction field keeps whatever the int constructor
		// sets.
		jdbcTemplate.query("select * from transaction", new RowCallbackHandler() {

			@Override
			public void processRow(ResultSet resultSet) throws SQLException {
				transactionList.add(new Transaction(resultSet.getInt("tx_id")));

			}
		});

		return transactionList;
	}
	
	/**
	 * One insert per call; tx_id comes from the caller, and the transaction wraps only this
	 * statement.
	 */
	@Transactional
	public void createTransaction(Transaction transaction) {
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("transactionId", transaction.getTransactionId());
		parameterMap.put("userId", transaction.getUserId());
		parameterMap.put("brokerageId", transaction.getBrokerageId());
		parameterMap.put("txDate", transaction.getTxDate());
		parameterMap.put("txStatus", transaction.getTxStatus());
		
		jdbcTemplate.update("insert into transaction(tx_id,user_id,brok_id,tx_date,tx_status)values(:transactionId,:userId,:brokerageId,:txDate,:txStatus)",
				parameterMap);
		
	}
}
