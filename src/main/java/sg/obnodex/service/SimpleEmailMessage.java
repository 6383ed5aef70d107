/*
 * Mutable EmailMessage holding a subject, a template location, a model map and an image map, each
 * set through a setter and returned as stored.
 */
package sg.obnodex.service;

import java.util.Map;

import sg.obnodex.service.email.EmailMessage;

public class SimpleEmailMessage implements EmailMessage {
	Map<String,Object> model;
	Map<String,String> imagesMap;
	String subject; 
	String templateLocation;
	public String getSubject() {
		return subject;
	}
	public String getTemplateLocation() {
		return templateLocation;
	}
	public Map<String, Object> getModel() {
		return model;
	}
	
	/**
	 * Returns the same map as getImagesMap; both read imagesMap.
	 */
	public Map<String, String> getImages() {
		return imagesMap;
	}
	
	public Map<String, String> getImagesMap() {
		return imagesMap;
	}
	public void setImagesMap(Map<String, String> imagesMap) {
		this.imagesMap = imagesMap;
	}
	public void setModel(Map<String, Object> model) {
		this.model = model;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTemplateLocation(String templateLocation) {
		this.templateLocation = templateLocation;
	}
	
}
