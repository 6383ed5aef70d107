package sg.obnodex.vo;

import java.io.InputStream;

import sg.obnodex.entity.Document;

/**
 * An uploaded file on its way to the document table and the content store.
 */
public class DocumentRequest extends Document {

	private long contentLength;

	private InputStream stream;

	public long getContentLength() {
		return contentLength;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public InputStream getStream() {
		return stream;
	}

	public void setStream(InputStream stream) {
		this.stream = stream;
	}

}
