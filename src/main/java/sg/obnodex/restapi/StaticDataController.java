/*
 * Exposes reference data over HTTP: KYC questionnaires, two brokerage lists and document
 * categories are served by GET, and a POST stores a new KYC questionnaire. Each handler makes one
 * call to the injected StaticDataService and wraps the result with Response.getResult under the
 * status "SUCCESS". No handler here builds an error status itself, so a failure reaches the caller
 * only as an exception from the service or from JSON parsing.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.Brokerage;
import sg.obnodex.entity.Questionnaire;
import sg.obnodex.service.StaticDataService;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.util.Response;
import sg.obnodex.vo.DocumentCategory;

@Api(description = "Operations related to StaticDataController")
@RestController
public class StaticDataController {
	/**
	 * Field-injected by Spring; every handler in the class delegates to this one service instance.
	 */
	@Autowired
	private StaticDataService service;

	@ApiOperation(value = "Find All Kyc", notes = "Find All kyc")
	@RequestMapping(value = "/staticdata/getKyc", method = RequestMethod.GET)
	public Map<String, Object> getKyc() {
		// The service returns the whole KYC data set as a map, and it is passed through unchanged
		// as the response data.
		Map<String, Object> staticData = service.getAll();
		return Response.getResult("SUCCESS", staticData, " Successful");
	}
	
	/**
	 * Cross-origin calls are allowed from the origins in the cors.origins property. No user is
	 * passed from here, so any per-user filtering described in the notes would have to happen
	 * inside findAllBrokerages.
	 */
	@ApiOperation(
			value = "Find All brokerage", 
			notes = "The API returns the list of non-contacted brokers for a particular user. " 
					+"<br />The user details are fetched from user session. "
					+ "<br />")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerage/findall", method = RequestMethod.GET)
	public Map<String, Object> findAll() {
		List<Brokerage> brokerageList = this.service.findAllBrokerages();
		return Response.getResult("SUCCESS", brokerageList, " Successful");
	}

	@ApiOperation(
			value = "Find All brokerage", 
			notes = "The API returns the list of available brokerages. "
					+ "<br />The response data brokerageId, brokerageName, brokerageCode and brokerageCategory. "
					+ "<br />The brokerageCategory can have the below enum values, "
					+ "<br />1. PREMIUM: Premium brokers. "
					+ "<br />2. REGULAR: Regular brokers. ")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/brokerage/findlist", method = RequestMethod.GET)
	public Map<String, Object> findBrokerageList() {
		// Differs from findAll only in the service method it calls: findBrokeragesList rather than
		// findAllBrokerages.
		List<Brokerage> brokerageList = this.service.findBrokeragesList();
		return Response.getResult("SUCCESS", brokerageList, " Successful");
	}
	
	@ApiOperation(
			value = "Find All document categories", 
			notes = "The API returns the details of the document required. "
					+ "<br />The details includes Document_Type, Document_Name and other information. ")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/document/categories", method = RequestMethod.GET)
	public Map<String, Object> getCategories() {
		List<DocumentCategory> allDocumentCategories = this.service.getAllDocumentCategories();
		return Response.getResult("SUCCESS", allDocumentCategories, " Successful");
	}

	@ApiOperation(value = "Add new Kyc", notes = "Add new new Kyc")
	@RequestMapping(value = "/staticdata/addkyc", method = RequestMethod.POST)
	public Map<String, Object> addKyc(@RequestBody String kyc) throws Exception {
		Questionnaire newKyc = JsonUtil.toObject(kyc, Questionnaire.class);
		service.addKyc(newKyc);
		// Returns the same Questionnaire instance that was handed to addKyc, so any field the
		// service sets on it shows in the response.
		return Response.getResult("SUCCESS", newKyc, " Successful");
	}
}
