package sg.obnodex.service.callback.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import sg.obnodex.service.callback.Callback;
import sg.obnodex.service.callback.CallbackService;

/**
 * Runs the after step of every registered {@link Callback}.
 */
@Component
public class CallbackServiceImpl<Entity> implements CallbackService<Entity> {

	/**
	 * Spring injects every Callback bean here, including AuthCallback.
	 */
	@Autowired
	private List<Callback> callbackList;

	@SuppressWarnings("unchecked")
	@Override
	public void before(Entity t) {
		// Nothing runs before the service call.
	}

	@SuppressWarnings("unchecked")
	@Override
	public void after(Entity t) {
		// Runs in list order; an exception from one skips the rest.
		for (Callback<Entity> callback : this.callbackList) {
			callback.after(t);
		}
	}

}
