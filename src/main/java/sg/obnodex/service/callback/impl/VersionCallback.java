package sg.obnodex.service.callback.impl;

/**
 * Callback - Version
 */
public class VersionCallback {
}
