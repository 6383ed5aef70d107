/*
 * Describes one templated email: subject, template path, model values and inline images.
 */
package sg.obnodex.service.email;

import java.util.Map;

public interface EmailMessage {
	public String getSubject();

	public String getTemplateLocation();

	public Map<String, Object> getModel();

	public Map<String, String> getImages();
}
