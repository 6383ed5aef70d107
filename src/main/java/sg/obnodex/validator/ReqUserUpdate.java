package sg.obnodex.validator;

/**
 * The same fields and constraints as registration; userId is read only.
 */
public class ReqUserUpdate extends ReqUserRegister {

}
