/*
 * Defines a pair of hooks that receive an entity before and after an operation.
 */
package sg.obnodex.service.callback;

public interface Callback<Entity> {

	public void before(Entity t);

	public void after(Entity t);

}
