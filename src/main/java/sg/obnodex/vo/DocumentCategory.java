/*
 * Holds one category entry: an int category number with its code and name, and a document type
 * with its display name. All five fields are plain mutable properties with no checks, so the
 * strings stay null, and the int zero, until set.
 */
package sg.obnodex.vo;

public class DocumentCategory {

	private int category;

	private String categoryCode;

	private String categoryName;

	private String documentType;

	private String documentTypeName;

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getDocumentTypeName() {
		return documentTypeName;
	}

	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}

}
