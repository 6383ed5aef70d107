/*
 * Stores content as plain files under the folder named by content.provider.folder and serves it
 * back as file streams; it is picked when content.provider is LOCAL. Every path is built as
 * folder/parentFolder/name, or folder/rootFolder for reads, and passed through fileInFolder before
 * any file is opened, listed or created. Readers hand open FileInputStreams to the caller, who
 * must close them.
 */
package sg.obnodex.contentservice.provider;

import com.amazonaws.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import sg.obnodex.contentservice.Content;
import sg.obnodex.contentservice.ContentId;
import sg.obnodex.contentservice.ContentServiceConfig;
import sg.obnodex.contentservice.UploadStatusListener;

@Component
class LocalContentServiceProvider implements ContentServiceProvider
{

	@Autowired
	private ContentServiceConfig config;

	/**
	 * Canonicalizes both the base folder and the path, resolving .. and links, and rejects the
	 * path unless it lies under the base; Path.startsWith compares whole name elements, so with
	 * folder /data the path /data/../etc becomes /etc and is refused, and /data2 is refused too.
	 * The File returned is the uncanonicalized one.
	 */
	private File fileInFolder(String path) throws IOException
	{
		File base = new File(config.getFolder() + "/").getCanonicalFile();
		File file = new File(path);
		if (!file.getCanonicalFile().toPath().startsWith(base.toPath()))
		{
			throw new IOException("Path is outside the content folder :: " + path);
		}
		return file;
	}

	@Override
	public InputStream getContent(ContentId contentId) throws Exception
	{
		File file = fileInFolder(config.getFolder() + "/" + contentId.getRootFolder());
		
		// listFiles returns null when the root folder is not a directory or cannot be read; the
		// filter keeps only an entry whose name equals the id exactly.
		File[] files = file.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) 
			{
				return name.equals(contentId.getId());
			}
		});
		
		if( files == null || files.length == 0 )
		{
			throw new RuntimeException("No file found for the input contentId :: " + contentId);
		}
	
		return new FileInputStream(files[0]);
	}

	/**
	 * Unlike the listener overload, this does not create the parent folder, so it must already
	 * exist or FileOutputStream fails.
	 */
	@Override
	public void saveContent(Content content) throws Exception 
	{
		//Copy the file
		File localFile = fileInFolder(config.getFolder() + "/" + content.getParentFolder() +  "/" + content.getName());

		//Save the file to the destination
		try (FileOutputStream out = new FileOutputStream( localFile )) {
			IOUtils.copy( content.getInputStream(), out );
		}
			
	}
	@Override
	public String saveMessageContent(Content content) throws Exception 
	{
		//Copy the file
		String docUrl =  config.getFolder() + "/" + content.getParentFolder() +  "/Attachment/";
		File userFolder =fileInFolder(docUrl);
		File localFile = fileInFolder(docUrl +  content.getName());
		if(!userFolder.exists())
			userFolder.mkdirs();

		//Save the file to the destination
		try (FileOutputStream out = new FileOutputStream( localFile )) {
			IOUtils.copy( content.getInputStream(), out );
		}
		// Returns the uncanonicalized path, e.g. /data/u1/Attachment/a.pdf for folder /data,
		// parent u1 and name a.pdf.
		return docUrl + content.getName();
	}


	@Override
	public void deleteContent(ContentId contentId) throws Exception {
		
	}

	@Override
	public String getType() {
		// Matched against content.provider when ContentServiceImpl picks its provider.
		return "LOCAL";
	}

	@Override
	public void saveContent(Content content, UploadStatusListener listener) throws Exception {
		
		File userFolder =fileInFolder(config.getFolder() + "/" + content.getParentFolder());
		
		//Copy the file
		File localFile = fileInFolder(config.getFolder() + "/" + content.getParentFolder() +  "/" + content.getName());
		if(!userFolder.exists())
			userFolder.mkdirs();


		//Save the file to the destination
		try (FileOutputStream out = new FileOutputStream( localFile )) {
			IOUtils.copy( content.getInputStream(), out );
		}
	}
	

	@Override
	public List<Content> getContents(List<ContentId> contentIdList)
			throws Exception {
		
		List<Content> contentList = new ArrayList<Content>();
		final List<String>  fileNames =new ArrayList<String>();
		String userRootFolder="";
		// Only the root folder of the last id is kept, so every id in the list must share one root
		// folder.
		for(ContentId id:contentIdList)
		{
			fileNames.add(id.getId());
			userRootFolder = id.getRootFolder();
		}
		File file = fileInFolder(config.getFolder() +"/" +userRootFolder );
		File[] files = file.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				// Duplicate ids still yield one file each, since a folder lists each name once;
				// ids with no matching file are skipped silently.
				return fileNames.contains(name);
			}
		});
		
		// An empty id list or a missing folder finds nothing and throws here.
		if(files == null || files.length==0)
		{
			throw new RuntimeException("The Mentioned Files were not found!!");
		}
		for(File tempFile:files)
		{
			// Each stream stays open and belongs to the caller, who must close it; if one cannot be
			// opened, those opened before it are closed.
			FileInputStream ins;
			try {
				ins = new FileInputStream(tempFile);
			} catch (IOException e) {
				for (Content opened : contentList)
					opened.getInputStream().close();
				throw e;
			}
			Content content = new Content(ins, userRootFolder);
			content.setName(tempFile.getName());
			contentList.add(content);
		}
		return contentList;
	}

}
