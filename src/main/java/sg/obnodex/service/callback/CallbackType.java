/*
 * Lists the callback kinds that a ServiceCallback annotation's callbacks array can request.
 */
package sg.obnodex.service.callback;

public enum CallbackType {
	VALIDATION, AUTHORIZATION, VERSTION;
}
