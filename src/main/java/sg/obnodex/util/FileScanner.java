/*
 * Sends an uploaded file to a ClamAV daemon, whose host and port come from the clamav.host and
 * clamav.port properties, and returns true only for a clean reply.
 */
package sg.obnodex.util;

import fi.solita.clamav.ClamAVClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class FileScanner {
	@Value("${clamav.host}")
	String clamavHost ;

	@Value("${clamav.port}")
	String clamavPort ;
	
	
	public boolean scan(MultipartFile file) throws IOException{
		
	// The whole upload is read into memory, and errors reading it or scanning it surface as
	// exceptions rather than a false result.
	byte[]	byteArr = file.getBytes();	
	InputStream inputStream = new ByteArrayInputStream(byteArr); 
	 boolean status = true;
	 // A non-numeric port fails here with NumberFormatException.
	 ClamAVClient client = new ClamAVClient(clamavHost,                          
			 								   Integer.parseInt(clamavPort),                                
			                                   10000);  
     byte[] reply = client.scan(inputStream);                                    

		if (ClamAVClient.isCleanReply(reply)) {                                 
		    // a clean reply keeps the status true
		} else {
			status  = false;
		}
	return status;
		
	}
}
