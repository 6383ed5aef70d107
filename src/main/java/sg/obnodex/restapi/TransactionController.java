/*
 * Lists all transactions and creates new ones, turning HTTP requests into calls on
 * TransactionService. Creation takes a validated ReqCreateTransaction and copies it into a
 * Transaction entity by serializing it to JSON and reading it back. Because of that round trip,
 * fields are carried over by matching JSON property names between the two classes.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.Transaction;
import sg.obnodex.service.TransactionService;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.validator.ReqCreateTransaction;

@Api(description = "Operations related to TransactionController")
@RestController
public class TransactionController {
	@Autowired
	private TransactionService service;

	@ApiOperation(value = "View transaction history", notes = "View transaction history")
	@RequestMapping(value = "/transaction/viewhistory", method = RequestMethod.GET)
	public Map<String, Object> transactionHistory() {
		// getAllTx takes no user or filter argument, so the history is whatever the service
		// returns for all transactions.
		List<Transaction> transactionList = service.getAllTx();
		return Response.getResult("SUCCESS", transactionList, " Successful");
	}

	@ApiOperation(value = "Create new transaction", notes = "Create new transaction")
	@RequestMapping(value = "/transaction/create", method = RequestMethod.POST)
	public Map<String, Object> createTransaction(@Validated @RequestBody ReqCreateTransaction trans) throws Exception {
		// @Validated has already checked the request before this conversion runs. The saved
		// entity, not the request, is echoed back.
		Transaction transaction = JsonUtil.toObject(JsonUtil.toJson(trans), Transaction.class);
		service.createTransaction(transaction);
		return Response.getResult("SUCCESS", transaction, " Successful");
	}
}
