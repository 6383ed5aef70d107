package sg.obnodex.contentservice.provider;

import java.io.InputStream;
import java.util.List;

import sg.obnodex.contentservice.Content;
import sg.obnodex.contentservice.ContentId;
import sg.obnodex.contentservice.UploadStatusListener;

/**
 * One storage backend. ContentServiceImpl picks the one whose getType equals the configured
 * provider.
 */
public interface ContentServiceProvider
{
	/**
	 * Returns the content based on the input content Id
	 * @param contentId
	 * @return
	 * @throws Exception
	 */
	public InputStream getContent(ContentId contentId) throws Exception;
	
	/**
	 * Saves the input content in the content store
	 * @param content
	 * @throws Exception
	 */
	public void saveContent(Content content) throws Exception;
	
	
	/**
	 * Saves the input content in the content store
	 * @param content
	 * @throws Exception
	 */
	public String saveMessageContent(Content content) throws Exception;
	
	/**
	 * Delete the content from the content store
	 * @param contentId
	 * @throws Exception
	 */
	public void deleteContent(ContentId contentId) throws Exception;
	
	/**
	 * Registration key. It must match the content.provider property exactly, for example LOCAL.
	 */
	public String getType();
	
	/**
	 * Same as saveContent, but the listener may receive upload progress.
	 */
	public void saveContent(Content content, UploadStatusListener listener) throws Exception;

	/**
	 * Loads several items in one call.
	 */
	public List<Content> getContents(List<ContentId> contentIdList) throws Exception;

}
