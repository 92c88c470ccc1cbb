/*
 * Maps each request path onto the external storage directory and streams the file found there. A
 * missing file, or a path that resolves outside that directory, gets a fixed HTML page instead. A
 * Range header supplies a start offset, and the body runs from there to the end of the file.
 * Unless the path contains "cmi", each read buffer passes through XorUtils.encrypt before it is
 * written. Status and headers are set before the entity is returned, and the file is read only
 * when the server writes the body.
 */
package evtenia.net.mobile.qimooclive.httpserver;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.utils.XorUtils;

public class CoursesPathHandler implements HttpRequestHandler {
	private Context context = null;
	private String host = "localhost";

	public CoursesPathHandler(Context ctx) {
		this.context = ctx;
	}

	public void handle(final HttpRequest request, final HttpResponse response,
			HttpContext context) throws HttpException, IOException {

		host = request.getFirstHeader("Host").getValue();
		String uriString = request.getRequestLine().getUri();
		HttpEntity entity = getEntityFromUri(uriString, response, request);
		response.setEntity(entity);

	}

	private HttpEntity getEntityFromUri(String uri, final HttpResponse response,
			final HttpRequest request) {
		HttpEntity entity = null;
		// The decoded URI is appended as is, so "/Movies/a%20b.mp4" becomes the storage root
		// followed by "/Movies/a b.mp4", and any ".." segments survive decoding.
		String filepath = Environment.getExternalStorageDirectory()
				+ URLDecoder.decode(uri);
		Log.d("filepath", "------>" + filepath);
		final File file = new File(filepath);
		// 只允许访问外部存储目录内的文件
		boolean inStorage;
		try {
			// Requiring the root plus a separator rejects the root itself and any sibling that
			// only shares its name prefix. Canonicalization resolves "..", so decoded segments
			// cannot climb out. If the canonical path cannot be computed, the file counts as
			// outside.
			inStorage = file.getCanonicalPath().startsWith(
					Environment.getExternalStorageDirectory().getCanonicalPath()
							+ File.separator);
		} catch (IOException e) {
			inStorage = false;
		}
		if (inStorage && file.exists()) {
			final String contentType = URLConnection
					.guessContentTypeFromName((file.getAbsolutePath()));
			// 获取请求断点的起始位置. The headers go out before the body, so they are set here; the
			// server frames the body (chunked), as the entity's length is unknown.
			Header[] headerArray = request.getHeaders("range");
			String range = null;
			if (headerArray.length > 0) {
				range = headerArray[0].getValue();// Range 格式为
													// Range:
													// bytes=0-1023
			}
			// Only the start is parsed: "bytes=1024-2047" splits to "1024-2047" and then to
			// "1024", and the end is ignored. A suffix form such as "bytes=-500" leaves an empty
			// start, and parseLong throws.
			final long start = range == null ? 0 : Long.parseLong(range.split("=")[1].split("-")[0]);
			if (range != null) {
				response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
			}

			response.setHeader("Accept-Ranges", "bytes");
			// For a 5000-byte file and start 1024 this reads "bytes 1024-4999/5000". The header is
			// sent even without a Range request, as "bytes 0-4999/5000".
			response.setHeader("Content-Range", "bytes " + start + "-"
					+ (file.length() - 1) + "/" + file.length());
			entity = new EntityTemplate(new ContentProducer() {

				public void writeTo(final OutputStream outstream)
						throws IOException {
					InputStream is = new FileInputStream(file);
					try {
						// 跳过start个字节
						is.skip(start);
						byte[] buffer = new byte[AppConst.encodeLength];// 每次读取256K的数据
						int len = 0;

						while ((len = is.read(buffer, 0, buffer.length)) != -1) {
							if (-1 == file.getPath().indexOf("cmi")) {
								// encrypt receives the whole buffer on every read, but only the
								// first len bytes are written, so a short last read still sends
								// the right byte count.
								buffer = XorUtils.encrypt(buffer, "xor-key-placeholder");
								Log.d("" + file.getPath(), "" + len);
							}
							outstream.write(buffer, 0, len);
						}
						outstream.flush();
						outstream.close();
					} finally {
						is.close();
					}

				}
			});

			response.setHeader("Content-Type", contentType);
		} else {
			entity = new EntityTemplate(new ContentProducer() {
				public void writeTo(final OutputStream outstream)
						throws IOException {
					OutputStreamWriter writer = new OutputStreamWriter(
							outstream, "UTF-8");
					// No status is set on this branch, so the reply keeps the status the response
					// was created with.
					String resp = "<html>\u03b4\ufffd\u04b5\ufffd\ufffd\u013c\ufffd</html>";
					writer.write(resp);
					writer.flush();
				}
			});
			response.setHeader("Content-Type", "text/html");
		}

		return entity;
	}

}
