/*
 * A Spring component Callback whose before and after steps both leave the entity untouched.
 */
package sg.obnodex.service.callback.impl;

import org.springframework.stereotype.Component;

import sg.obnodex.service.callback.Callback;

/**
 * Callback - Authorization (no-op).
 */

@Component
public class AuthCallback<Entity> implements Callback<Entity> {

	@Override
	public void before(Entity t) {

	}

	/**
	 * CallbackServiceImpl picks this bean up and calls it, with no effect.
	 */
	@Override
	public void after(Entity t) {

	}

}
