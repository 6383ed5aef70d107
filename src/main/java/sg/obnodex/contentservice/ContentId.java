package sg.obnodex.contentservice;

/**
 * Names a stored file: its name and the root folder it lies in.
 */
public class ContentId {

	private String id;

	private String rootFolder;

	public ContentId(String id, String rootFolder) {
		this.id = id;
		this.rootFolder = rootFolder;
	}

	public String getId() {
		return id;
	}

	public String getRootFolder() {
		return rootFolder;
	}

	@Override
	public String toString() {
		return rootFolder + "/" + id;
	}

}
