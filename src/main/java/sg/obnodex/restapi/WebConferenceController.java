/*
 * Creates and looks up conference rooms through RestWebConferenceService. Each result is returned
 * under the single key "data" in a plain map, not through the Response wrapper used elsewhere.
 * Room lookup orders the two participants by role, with the logged-in broker always on the from
 * side.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import sg.obnodex.entity.User;
import sg.obnodex.service.RestWebConferenceService;
import sg.obnodex.service.SpringContext;
import sg.obnodex.session.UserSession;
import sg.obnodex.util.JsonUtil;
import sg.obnodex.vo.CreateRoomRequest;

@Api(description = "Operations related to WebConferenceController")
@RestController
public class WebConferenceController {

	@Autowired
	private RestWebConferenceService service;
	
	@ApiOperation(value = "Create a room", notes = "Create a room")
	@RequestMapping(value = "/brokerages/createroom", method = RequestMethod.POST)
	public Map<String, Object> createRoom(@RequestBody String roomRequest) throws Exception {
		Map<String, Object> result = new HashMap<>();
		// The raw JSON body becomes a CreateRoomRequest, and the service's result is stored
		// unchanged.
		result.put("data", service.createRoomWithoutEncryption(JsonUtil.toObject(roomRequest,CreateRoomRequest.class)));
		return result;
	}
	
	@ApiOperation(value = "Get the user room", notes = "Get the user room")
	@RequestMapping(value = "/brokerages/getroom", method = RequestMethod.GET)
	public Map<String, Object> getRoom(@RequestParam(required = false) String userId) throws Exception {
		User user = SpringContext.getBean("userSession", UserSession.class).getUser();
		// Because role decides the order, a broker and a user asking for each other get the same
		// pair. For example, broker B asking for user U gives (from B, to U), and U asking for B
		// also gives (from B, to U).
		boolean broker = "BROKER".equals(user.getUserType());
		String fromId;
		String toId;
		if (broker) {
			fromId = user.getUserId();
			toId = userId;
		}else{
			toId = user.getUserId();
			fromId = userId;
		}
		
		Map<String, Object> result = new HashMap<>();
		result.put("data", service.getRoom(fromId, toId));
		return result;
	}
}
