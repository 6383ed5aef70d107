/*
 * Manages a user's uploaded documents: it records metadata rows in the document table, streams
 * file bytes to ContentService keyed by the user's long id, and tracks upload progress in
 * document_upload_status. saveDocument inserts or updates the metadata row, then writes progress
 * rows through updateUploadStatus, which it calls on the Spring bean so each write runs in its own
 * transaction. Reads come in two kinds. Some are scoped to the session user fetched from
 * SpringContext. Others take an email, resolve it with findByEmail, and use that user's long id as
 * the content folder for downloadUserFile and bulkDownload. userDocumentStatus turns the user's
 * document count into a percentage.
 */
package sg.obnodex.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tomcat.util.http.fileupload.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

import sg.obnodex.contentservice.Content;
import sg.obnodex.contentservice.ContentId;
import sg.obnodex.contentservice.ContentService;
import sg.obnodex.contentservice.FileUploadProgress;
import sg.obnodex.contentservice.UploadStatusListener;
import sg.obnodex.entity.Document;
import sg.obnodex.entity.User;
import sg.obnodex.exception.GenericException;
import sg.obnodex.session.UserSession;
import sg.obnodex.vo.DocumentRequest;

@Component
public class DocumentService {
	/**
	 * Named-parameter template used for all queries written with :name placeholders.
	 */
	@Autowired
	private NamedParameterJdbcTemplate jdbcTemplate;
	
	/**
	 * Plain template used only by findByUser, whose SQL binds positional ? parameters in array
	 * order.
	 */
	@Autowired
	private JdbcTemplate plainJdbcTemplate;

	@Autowired
	private ContentService contentService;

	/**
	 * Collects the session user's rows into a local list through a row callback, so an empty list
	 * means the user has no documents; mime_type is not read here, unlike getDocument.
	 */
	public List<Document> findAllDocuments() {
		List<Document> documentList = new ArrayList<Document>();
		UserSession userSession = SpringContext
				.getBean("userSession", UserSession.class);
		Map<String, Object> parameterMap = new HashMap<String, Object>();
		parameterMap.put("userId", userSession.getUser().getUserId());
		jdbcTemplate.query(
				"SELECT * FROM document WHERE user_id = :userId",
				parameterMap, new RowCallbackHandler() {

					public void processRow(ResultSet rs) throws SQLException {
						Document document = new Document(rs.getLong("doc_id"));
						document.setDocumentName(rs.getString("doc_name"));
						document.setDocumentType(rs.getString("doc_type"));
						document.setDocumentUrl(rs.getString("doc_url"));
						documentList.add(document);
					}
				});
		return documentList;
	}

	/**
	 * Keeps at most one document per type for the session user in the normal path: an existing row
	 * of the same type is overwritten rather than duplicated.
	 */
	@Transactional
	public void saveDocument(MultipartHttpServletRequest multipartFile,
			String documentType) {
		InputStream stream = null;
		try {
			// The upload must arrive under the form field name "file".
			MultipartFile multipart = multipartFile.getFileMap().get("file");
			String fileName = multipart.getOriginalFilename();
			stream = multipart.getInputStream();

			DocumentRequest document = new DocumentRequest();
			document.setDocumentName(fileName);
			document.setDocumentType(documentType);
			document.setContentLength(multipart.getSize());
			document.setMimeType(multipart.getContentType());
			document.setStream(stream);

			UserSession userSession = SpringContext
					.getBean("userSession", UserSession.class);

			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("documentID", document.getDocumentID());
			parameterMap.put("documentName", document.getDocumentName());
			parameterMap.put("documentType", document.getDocumentType());
			parameterMap.put("documentMimeType", document.getMimeType());
			parameterMap.put("documentUrl", document.getDocumentUrl());
			parameterMap.put("userId", userSession.getUser().getUserId());
			MapSqlParameterSource source = new MapSqlParameterSource(
					parameterMap);
			GeneratedKeyHolder holder = new GeneratedKeyHolder();
			Long key = null;
			// parameterMap already holds documentType and userId, so the same map feeds this
			// lookup of any existing document of this type for the user.
			List<Document> currentDocumentList = jdbcTemplate
					.query("SELECT * FROM document WHERE doc_type = :documentType AND user_id = :userId",
							parameterMap, new RowMapper<Document>() {
								@Override
								public Document mapRow(ResultSet rs, int rowNum)
										throws SQLException {
									Document document = new Document(rs
											.getLong("doc_id"));
									document.setDocumentName(rs
											.getString("doc_name"));
									document.setDocumentType(rs
											.getString("doc_type"));
									document.setDocumentUrl(rs
											.getString("doc_url"));
									return document;
								}
							});
			// No existing row, so insert one and take the generated doc_id from the key holder;
			// this key links the status row and the progress updates.
			if (CollectionUtils.isEmpty(currentDocumentList)) {
				jdbcTemplate
						.update("INSERT INTO document(doc_type,doc_name,doc_url, mime_type, user_id)VALUES (:documentType,:documentName,:documentUrl, :documentMimeType, :userId) ",
								source, holder);
				key = holder.getKey().longValue();
			} else {
				// Reuse the first matching document's id; the UPDATE needs it under the extra
				// documentId parameter added to the same source.
				key = currentDocumentList.get(0).getDocumentID();
				source.addValue("documentId", key);
				jdbcTemplate
						.update("UPDATE document SET doc_type = :documentType, doc_name = :documentName, doc_url = :documentUrl, mime_type = :documentMimeType WHERE user_id = :userId  AND doc_id = :documentId",
								source, holder);

			}

			// Service for StoreFileContent

			Content content = new Content(document.getStream(), ""
					+ userSession.getUser().getUserLongId());
			content.setContentLength(document.getContentLength());
			content.setCountry(userSession.getCountry());
			content.setName(document.getDocumentName());
			// Calling through the bean, not this, lets Spring apply the REQUIRES_NEW transaction.
			// The newRecord flag is true only when the document row was just inserted, so the
			// status row is inserted once and updated afterwards.
			SpringContext.getBean(DocumentService.class).updateUploadStatus(new FileUploadProgress(0), key, CollectionUtils.isEmpty(currentDocumentList));
			// Effectively-final copy of key so the anonymous listener below can capture it.
			final Long documentKey = key;
			try {
				// The listener is called with progress reports. Each report is copied into a fresh
				// FileUploadProgress carrying only the percentage and written with newRecord
				// false, so it updates the existing status row.
				contentService.saveContent(content, new UploadStatusListener() {
					@Override
					public void process(FileUploadProgress status) {
						FileUploadProgress progress = new FileUploadProgress();
						progress.setPercentage(status.getPercentage());
						SpringContext.getBean(DocumentService.class).updateUploadStatus(progress, documentKey, false);
					}
				});
			} catch (Exception e) {
				// Any failure while storing content is rethrown as GenericException, which
				// propagates out of the @Transactional method.
				throw new GenericException("Not able to save the file ", e);
			}

		} catch (IOException e1) {
			// IOException can only come from reading the multipart input stream; the finally block
			// closes that stream on both success and failure.
			throw new GenericException("Not able to read the file ", e1);
		} finally {
			IOUtils.closeQuietly(stream);
		}
	}

	/**
	 * Buffers the whole input into memory first so the entry size is known before putNextEntry.
	 * Neither the input stream nor the zip stream is closed here; the caller owns both.
	 */
	public void writeToZip(String entryName, InputStream inputStream,
			ZipOutputStream out) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			IOUtils.copy(inputStream, baos);
			byte[] data = baos.toByteArray();
			ZipEntry entry = new ZipEntry(entryName);
			entry.setSize(data.length);
			entry.setTime(System.currentTimeMillis());
			out.putNextEntry(entry);
			out.write(data);
			out.closeEntry();
		} catch (IOException e) {
			throw new GenericException("Not able to write the archive ", e);
		}
	}

	/**
	 * REQUIRES_NEW commits each status write independently of saveDocument's transaction, so
	 * readers of document_upload_status can see progress while the upload is still running.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void updateUploadStatus(FileUploadProgress status, long documentId,
			boolean newRecord) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("percentage", status.getPercentage());
		param.put("documentId", documentId);
		param.put("status", status.getStatus());
		System.out.println("Upload status :: " + status.getPercentage());
		if (newRecord) {
			this.jdbcTemplate
					.update("INSERT INTO document_upload_status(document_id, percentage, status) VALUES(:documentId, :percentage, :status)",
							param);
		} else {
			this.jdbcTemplate
					.update("UPDATE document_upload_status SET percentage = :percentage , status = :status WHERE document_id = :documentId",
							param);
		}
	}

	/**
	 * The session user's long id, as a string, selects the storage folder, so a caller can only
	 * reach content under their own folder.
	 */
	public InputStream downloadFile(String documentId) throws Exception {
		UserSession userSession = SpringContext
				.getBean("userSession", UserSession.class);

		ContentId contentId = new ContentId(documentId, "" + userSession.getUser().getUserLongId());
		return contentService.getContent(contentId);
	}

	/**
	 * queryForObject requires exactly one status row for the id; Spring throws when there is none
	 * or more than one.
	 */
	public FileUploadProgress uploadFileStatus(String documentId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("documentId", documentId);
		return this.jdbcTemplate
				.queryForObject(
						"SELECT * FROM document_upload_status WHERE document_id = :documentId",
						param, new RowMapper<FileUploadProgress>() {
							@Override
							public FileUploadProgress mapRow(ResultSet rs,
									int rowNum) throws SQLException {
								FileUploadProgress progress = new FileUploadProgress(
										rs.getInt("percentage"));
								progress.setStatus(rs.getString("status"));
								return progress;
							}
						});
	}

	/**
	 * Returns the first of the session user's documents of this type, or null when none exists;
	 * unlike findAllDocuments, it also maps mime_type.
	 */
	public Document getDocument(String documentType) {
		UserSession userSession = SpringContext
				.getBean("userSession", UserSession.class);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("documentType", documentType);
		param.put("userId", userSession.getUser().getUserId());
		List<Document> docList = this.jdbcTemplate
				.query("SELECT * FROM document WHERE doc_type = :documentType AND user_id = :userId",
						param, new RowMapper<Document>() {
							@Override
							public Document mapRow(ResultSet rs, int rowNum)
									throws SQLException {
								Document document = new Document(rs
										.getLong("doc_id"));
								document.setDocumentName(rs
										.getString("doc_name"));
								document.setDocumentType(rs
										.getString("doc_type"));
								document.setMimeType(rs.getString("mime_type"));
								document.setDocumentUrl(rs
										.getString("doc_url"));
								return document;
							}
						});

		return CollectionUtils.isEmpty(docList) ? null : docList.get(0);
	}

	/**
	 * Lists documents attached to brokerage meeting requests of the user identified by
	 * userEmailId. Because the WHERE clause tests u.user_id and ubk.user_id, rows without a
	 * matching user and a brokerage link for the session user are dropped despite the outer joins.
	 */
	public List<Document> findByUser(final String userEmailId) {

        UserSession userSession = SpringContext
				.getBean("userSession", UserSession.class);
        String userId =  userSession.getUser().getUserId();
		final String sql = "SELECT "
					+ "  bmrd.doc_id doc_id, "
					+ "  d.doc_name, "
					+ "  d.doc_type, "
					+ "  d.doc_url, "
					+ "  d.mime_type "
					+ "FROM brokerage_mtg_req_document bmrd "
					+ "  LEFT OUTER JOIN document d ON d.doc_id = bmrd.doc_id "
					+ "  LEFT OUTER JOIN brokerage_mtg_req bmr ON bmrd.brokerage_mtg_req_id = bmr.id "
                    + "  LEFT OUTER JOIN user_brokerage ubk ON ubk.brokerage_id=bmr.brokerage_id "
					+ "  LEFT OUTER JOIN USER u ON bmr.user_id = u.user_long_id "
					+ "where u.user_id = ? AND ubk.user_id=?";

        // Positional binding: userEmailId fills the first ? (u.user_id) and the session user id
        // fills the second (ubk.user_id).
        return plainJdbcTemplate.query(sql, new Object[] {userEmailId, userId},
                (rs, rowNum) -> new Document(rs.getLong("doc_id"), rs.getString("doc_type"), rs.getString("doc_name"), rs.getString("doc_url"), rs.getString("mime_type")));

	}

	/**
	 * Unlike downloadFile, the content folder comes from the user looked up by email, not from the
	 * session.
	 */
	public InputStream downloadUserFile(String documentId, String email) throws Exception{

		User user = findByEmail(email);
		ContentId contentId = new ContentId(documentId, "" + user.getUserLongId());
		return contentService.getContent(contentId);

	}
	/**
	 * The email is matched against user_id. queryForObject throws when no user or more than one
	 * user matches, so callers such as downloadUserFile and bulkDownload fail rather than get
	 * null.
	 */
	@Transactional
	public User findByEmail(String email) {

			Map<String, Object> parameterMap = new HashMap<String, Object>();
			parameterMap.put("userEmail", email);

		return this.jdbcTemplate.queryForObject(
				"SELECT * FROM user WHERE user_id = :userEmail",
				parameterMap, new RowMapper<User>() {
					@Override
					public User mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						User user = new User();
						user.setDob(rs.getString("user_dob"));
						user.setEmployerAddress(rs
								.getString("employer_address"));
						user.setEmployerName(rs.getString("employer_name"));
						user.setEmploymentStatus(rs
								.getString("employment_status"));
						user.setGender(rs.getString("user_gender"));
						user.setMailingAddress(rs
								.getString("mailing_address"));
						user.setNationality(rs.getString("nationality"));
						user.setNatureOfBusiness(rs
								.getString("nature_of_business"));
						user.setPassportNRIC(rs.getString("passport_NRIC"));
						user.setResidentialAddress(rs
								.getString("residential_address"));
						user.setResidentialPhone(rs
								.getString("residential_phone"));
						user.setYearsOfExperience(rs
								.getString("years_of_experience"));
						user.setUserId(rs.getString("user_id"));
						user.setUserFname(rs.getString("user_fname"));
						user.setUserLname(rs.getString("user_lname"));
						user.setUserLongId(rs.getLong("user_long_id"));
						return user;
					}
				});
	}

	/**
	 * documentIds is a comma-separated list, and each piece is trimmed, so "12, 15" yields ids
	 * "12" and "15", all read from the same user's folder in one getContents call.
	 */
	public List<Content> bulkDownload(String documentIds, String userId) throws Exception {

		String rootFolder = String.valueOf(findByEmail(userId).getUserLongId());
		List<ContentId> contentIds = new ArrayList<>();
		for (String document : documentIds.split(",")){
			contentIds.add(new ContentId(document.trim(), rootFolder));
		}

		return contentService.getContents(contentIds);
	}

	/**
	 * Returns the user's document count and a percentage, both as strings, under the keys count
	 * and percent.
	 */
	public Map<String, Object> userDocumentStatus(String userId) throws Exception{
		Map<String, Object> result = new HashMap<String, Object>();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("userId", userId);
		float answered=0;
		float total=0;


		SqlRowSet countSet = jdbcTemplate.queryForRowSet("SELECT count(*) AS Doc FROM document doc WHERE user_id=:userId", paramMap);
		while (countSet.next()) {
			System.out.println("The count is " + countSet.getInt("Doc"));
			answered = countSet.getInt("Doc");
		}
		if(answered!=0){
			// Float division by 8 and then truncation to int: 3 documents give 3/8*100 = 37.5,
			// reported as "37".
			total=(answered/8)*100;
			System.out.println(total);
		}else{
			System.out.println("Not Available");
			total=0;
		}

		result.put("count", String.valueOf((int)answered));
		result.put("percent", String.valueOf((int)total));


		return result;
	}

}
