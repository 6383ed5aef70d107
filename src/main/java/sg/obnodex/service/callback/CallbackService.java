/*
 * Mirrors Callback's before/after pair; CallbackServiceImpl implements it by running each
 * registered Callback.
 */
package sg.obnodex.service.callback;

public interface CallbackService<T> {

	public void before(T t);

	public void after(T t);

}
