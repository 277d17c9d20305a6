/*
 * Opens a mail composer with recipients, subject and body filled in by building a mailto URI. Each
 * field is URL-encoded in UTF-8 or the platform's file-name encoding. The URI goes either to the
 * desktop's default mail handler or, put in place of "%1", into a command line that is run.
 */
package jp.valsatix.app.faxsender.parts;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class SystemProgram {
	public static final String RFC_URL_ENCODE_CHARCODE = "UTF-8";
	public void execMailto(String cmd
			, String  to
			, String  cc
			, String bcc
			, String subject
			, String  body
			, boolean isSystemProgram
			, boolean isSystemEncode
			) throws IOException, URISyntaxException {

		String bodyUrl = "";
		String subjectUrl = "";
		String toUrl = "";
		String ccUrl = "";
		String bccUrl = "";
		String encoding = isSystemEncode ? System.getProperty("sun.jnu.encoding") : RFC_URL_ENCODE_CHARCODE;

		// URLEncoder turns spaces into "+", which mailto does not read as a space, so they become
		// "%20".
		bodyUrl = URLEncoder.encode(body, encoding).replace("+", "%20");
		subjectUrl = URLEncoder.encode(subject, encoding).replace("+", "%20");
		toUrl = URLEncoder.encode(to, encoding).replace("+", "%20");
		ccUrl = URLEncoder.encode(cc, encoding).replace("+", "%20");
		bccUrl = URLEncoder.encode(bcc, encoding).replace("+", "%20");
		String mailtoString = "mailto:" + toUrl + "?"
							+ "cc="      +  ccUrl    + "&"
							+ "bcc="     + bccUrl    + "&"
							+ "subject=" + subjectUrl + "&"
							+ "body="    +  bodyUrl;
		if (isSystemProgram) {
			Desktop dsk = Desktop.getDesktop();
			dsk.mail(URI.create(mailtoString));
		} else {
			String cmdString = cmd.replace("%1",mailtoString);
			Runtime.getRuntime().exec(cmdString);
		}
	}
}
