/*
 * Declares the operations callers use on stored content: read one or several items by id, save
 * with or without a progress listener, save message content returning a string, and delete.
 */
package sg.obnodex.contentservice;

import java.io.InputStream;
import java.util.List;

public interface ContentService 
{
	public InputStream getContent(ContentId contentId) throws Exception;
	
	public void saveContent(Content content) throws Exception;
	
	public String saveMessageContent(Content content) throws Exception;
	
	public void deleteContent(ContentId contentId) throws Exception;
	
	public void saveContent(Content content, UploadStatusListener listener) throws Exception;
	
	public List<Content> getContents(List<ContentId> contentId) throws Exception;

}
