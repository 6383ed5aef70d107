/*
 * Callback that receives FileUploadProgress updates for a save.
 */
package sg.obnodex.contentservice;

public interface UploadStatusListener {

	void process(FileUploadProgress progress);
	
}
