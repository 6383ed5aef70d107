package sg.obnodex.contentservice;

import java.io.InputStream;

/**
 * A file to store or that was read: its stream, the folder it belongs in and its name.
 */
public class Content {

	private InputStream inputStream;

	private String parentFolder;

	private String name;

	private long contentLength;

	private String country;

	public Content(InputStream inputStream, String parentFolder) {
		this.inputStream = inputStream;
		this.parentFolder = parentFolder;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public String getParentFolder() {
		return parentFolder;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public void setCountry(String country) {
		this.country = country;
	}

}
