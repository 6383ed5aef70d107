/*
 * Holds one document's id, type, name, URL and MIME type. The id is a boxed Long so it can be
 * unset, while both public constructors take a primitive long and box it.
 */
package sg.obnodex.entity;

/**
 * A row of the document table.
 */
public class Document {

	/**
	 * Null only after the protected constructor or setDocumentID(null).
	 */
	private Long documentID;

	private String documentType;

	private String documentName;

	private String documentUrl;

	private String mimeType;

	/**
	 * Protected, so outside this package and its subclasses an instance is built only with an id.
	 */
	protected Document() {
	}

	public Document(long documentID) {
		this.documentID = documentID;
	}

	public Document(long documentID, String documentType, String documentName, String documentUrl, String mimeType) {
		this.documentID = documentID;
		this.documentType = documentType;
		this.documentName = documentName;
		this.documentUrl = documentUrl;
		this.mimeType = mimeType;
	}

	public Long getDocumentID() {
		return documentID;
	}

	public void setDocumentID(Long documentID) {
		this.documentID = documentID;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}

	public void setDocumentUrl(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

}
