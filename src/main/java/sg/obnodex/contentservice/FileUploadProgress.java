package sg.obnodex.contentservice;

/**
 * How far an upload has come, in percent, and its status.
 */
public class FileUploadProgress {

	private long percentage;

	private String status;

	public FileUploadProgress() {
	}

	public FileUploadProgress(long percentage) {
		this.percentage = percentage;
	}

	public long getPercentage() {
		return percentage;
	}

	public void setPercentage(long percentage) {
		this.percentage = percentage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
