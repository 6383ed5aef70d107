package sg.obnodex.service.callback.impl;

/**
 * Callback - Data Validation
 */
public class ValidationCallback {
}
