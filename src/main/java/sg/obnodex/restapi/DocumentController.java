/*
 * Serves documents over HTTP: listing them, reading metadata and upload progress, accepting a
 * multipart upload, and streaming one document or a zip of several back to the client. Every
 * public handler carries @Authorize. The reads and downloads name READ_DOCUMENT, and the upload
 * names CREATE_DOCUMENT and UPDATE_DOCUMENT. JSON handlers wrap the service result with
 * Response.getResult, while download handlers write raw bytes into the HttpServletResponse and
 * return nothing. DocumentService does all storage and zip-entry work, including the work behind
 * the private writeToZip helper.
 */
package sg.obnodex.restapi;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.util.http.fileupload.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import sg.obnodex.contentservice.Content;
import sg.obnodex.contentservice.FileUploadProgress;
import sg.obnodex.entity.Document;
import sg.obnodex.service.DocumentService;
import sg.obnodex.service.authorization.impl.Authorize;
import sg.obnodex.service.authorization.impl.UserRight;
import sg.obnodex.util.Response;

@Api(description = "Operations related to  DocumentController")
@RestController
public class DocumentController {

	@Autowired
	private DocumentService documentService;
	
	/**
	 * 	This method is used to find out the document details related to userid
	 * @return	List<Document>
	 */
	@ApiOperation(value = "Find All user document", 
			notes = "The Api is used to fetch the details of all the uploaded documents. <br />"
					+ "The user information is fetched from the user session. <br />"
					+ ". The response data is a list type and empty list in case of no documents. ")
		
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/document/findall", method = RequestMethod.GET)
	@Authorize(UserRight.READ_DOCUMENT)
	public Map<String, Object> findAll() {
		
		List<Document> documentList = documentService.findAllDocuments();
		return Response.getResult("SUCCESS",documentList," Successful");
	}
	
	/**
	 * 	This method is used to download one single document based on the document id
	 */
	@ApiOperation(value = "download documents", 
			notes = "The Api is used to fetch the details of document for preview for a particular user. <br />"
					+ "The user information is fetched from the user session. <br />"
					+ ". The request to the API is the type of the document (NRIC_FRONT, NRIC_BACK etc..")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/document/download", method = RequestMethod.GET)
	@Authorize(UserRight.READ_DOCUMENT)
	public void getDocument(@RequestParam String documentId,HttpServletResponse response) throws Exception {

		// try-with-resources closes the document stream even if the copy fails midway; the servlet
		// output stream is not closed here and is left to the container.
		try (InputStream in = documentService.downloadFile(documentId)) {
			IOUtils.copy(in, response.getOutputStream());
		}
		
	}
	
	
	/**
	 * 	This method is used to bulk download from the list of document names, based upong the user id
	 */
	@ApiOperation(value = "download all documents", 
			notes = "The Api is used to download the selected documents of a particular user from the list for a broker user. <br />"
					+ "The brokeruser information is fetched from the user session. <br />"
					+ " The request to the API is the DocumentTypes and userId. <br />"
					+ "The DocumentTypes is a comma seperated list, <br />eg: If the broker user wants to download NRIC_FRONT & NRIC_BACK, "
					+ "the request for documentTypes would be 'NRIC_FRONT,NRIC_BACK'")
		@CrossOrigin(origins = "${cors.origins}")
		@RequestMapping(value = "/document/bulkDownload", method = RequestMethod.GET)
		@Authorize(UserRight.READ_DOCUMENT)
		public void bulkDownload(@RequestParam String documentNames,@RequestParam String userId,HttpServletResponse response) throws Exception {
			
			// Headers must be set before anything is written, because the response is committed
			// once the body starts. The archive name comes from userId, so userId u42 gives
			// u42.zip.
			response.setContentType("application/zip");
			response.setHeader("Content-Disposition", "attachment; filename="+userId+".zip");
			
			// Entries are written straight into the servlet stream, so the zip goes out to the
			// client as it is built, not buffered as a whole first.
			ZipOutputStream zipStream = new ZipOutputStream(response.getOutputStream());
			
			
	    	// documentNames is passed on unparsed; the notes give it as a comma-separated list
	    	// such as NRIC_FRONT,NRIC_BACK. Each Content's stream is closed after its entry is
	    	// written, before the next one is opened.
	    	for(Content content : documentService.bulkDownload(documentNames,userId)) {
	    		try (InputStream in = content.getInputStream()) {
	    			writeToZip(content.getName(), in, zipStream);
	    		}
	    	}
	    	
	    	// finish writes the zip central directory, without which the archive cannot be read,
	    	// so even an empty result yields a valid empty archive. close then also closes the
	    	// response output stream.
	    	zipStream.flush();
			zipStream.finish();
			zipStream.close();	    	
		}
	
	/**
	 * 	This method is used to download one single document based on the document id for a particular user
	 */
	@ApiOperation(value = "download user documents", 
			notes = "The Api is used to fetch the details of user document for preview for a particular broker. <br />"
					+ "The request to the API is documenttype (NRIC_FRONT, NRIC_BACK etc) and userId.")
	 
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/document/usr/download", method = RequestMethod.GET)
	@Authorize(UserRight.READ_DOCUMENT)
	public void getDocument(@RequestParam String documentId,@RequestParam String userId,HttpServletResponse response) throws Exception {

		// This overload of getDocument serves a different path and adds userId, so the service
		// fetches that user's document; the stream handling is the same as in the single download.
		try (InputStream in = documentService.downloadUserFile(documentId,userId)) {
			IOUtils.copy(in, response.getOutputStream());
		}
	}
	

	
	/**
	 * 	This method is used to find the upload status
	 */
	@ApiOperation(value = "document upload status", 
			notes = "This Api is to find document upload status")
	@RequestMapping(value = "/document/uploadstatus", method = RequestMethod.GET)
	@Authorize(UserRight.READ_DOCUMENT)
	public Map<String, Object> getStatus(@RequestParam String documentId) {

		// This mapping has no @CrossOrigin, so the cors.origins setting used by the other handlers
		// does not cover it.
		FileUploadProgress fileUploadStatus = documentService.uploadFileStatus(documentId);
		return Response.getResult("SUCCESS",fileUploadStatus," Successful");
		
	}
	
	/**
	 * 	This method is used to find the uploaded document metadata information with respect to Usertype and Documnet type
	 */
	@ApiOperation(value = "documents meteData", 
			notes = "The Api is used to fetch the metadata information of a document. <br />"
					+ "The user information is fetched from the user session. <br />"
					+ "The request to the API is documenttype (NRIC_FRONT, NRIC_BACK etc) and userId.")
	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/document/metadata", method = RequestMethod.GET)
	@Authorize(UserRight.READ_DOCUMENT)
	public Map<String, Object> getMetadata(@RequestParam String documentType) {
	

			
			// The lookup key is the document type, not an id, and no user argument is passed from
			// here, so the service chooses which user's metadata entity to return.
			Document document = documentService.getDocument(documentType);
			return Response.getResult("SUCCESS", document, " Successful");
			
		
	}
	
	/**
	 * 	This method is used upload user document
	 */
	@ApiOperation(value = "upload documents", 
			notes = "The Api is used to upload document for a particular user. <br />"
					+ "The user information is fetched from the user session. <br />"
					+ "The request to the API is documenttype (NRIC_FRONT, NRIC_BACK etc).")

	@CrossOrigin(origins = "${cors.origins}")
	@RequestMapping(value = "/document/upload", headers = "Content-Type=multipart/form-data", method = RequestMethod.POST)
	@Authorize({UserRight.CREATE_DOCUMENT,UserRight.UPDATE_DOCUMENT})
	public Map<String, Object> uploadDocument(MultipartHttpServletRequest multipartFile , @RequestParam String documentType ) throws Exception {

		// The service consumes the whole multipart request. The headers condition on the mapping
		// means that only multipart/form-data requests reach this method. On success the payload
		// is null.
		documentService.saveDocument(multipartFile,documentType);
		return Response.getResult("SUCCESS",null," Successful");
	}
	
	/**
	 * This helper only delegates; DocumentService.writeToZip decides how each entry is named and
	 * written into the shared stream.
	 */
	private void writeToZip(String entryName, InputStream inputStream, ZipOutputStream out) throws Exception {
		documentService.writeToZip(entryName, inputStream, out);
	}
	
}
