/*
 * Serves one accepted socket on its own thread. The constructor wires a response processor that
 * adds date, server, content-framing and connection headers. It also builds an HttpService whose
 * registry sends every request path to one CoursesPathHandler. run() binds the socket to a server
 * connection, serves exactly one request and closes the connection whatever happens.
 */
package evtenia.net.mobile.qimooclive.httpserver;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;

import org.apache.http.HttpException;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

public class HttpThread extends Thread {
	private Context context = null;
	public HttpService httpserv = null;
	public BasicHttpProcessor httproc;
	private BasicHttpContext httpContext = null;
	private HttpRequestHandlerRegistry reg = null;
	Socket soket = null;

	public HttpThread(Context ctx, Socket soket, String threadName) {
		this.setContext(ctx);
		this.soket = soket;
		this.setName(threadName);
		// Set up the HTTP protocol processor
		this.httproc = new BasicHttpProcessor();
		this.httpContext = new BasicHttpContext();
		httproc.addInterceptor(new ResponseDate());
		httproc.addInterceptor(new ResponseServer());
		// ResponseContent sets Content-Length or chunked Transfer-Encoding from the entity. The
		// handler's EntityTemplate reports no length, so HTTP/1.1 bodies go out chunked.
		httproc.addInterceptor(new ResponseContent());
		httproc.addInterceptor(new ResponseConnControl());
		// Set up request handlers
		this.httpserv = new HttpService(httproc,
				new DefaultConnectionReuseStrategy(),
				new DefaultHttpResponseFactory());

		this.reg = new HttpRequestHandlerRegistry();

		this.reg.register("*", new CoursesPathHandler(ctx));// 所有请求的处理函数
		this.httpserv.setHandlerResolver(reg);

	}

	public void run() {
		DefaultHttpServerConnection httpserver = new DefaultHttpServerConnection();
		try {
			httpserver.bind(this.soket, new BasicHttpParams());
			// handleRequest is called once, so even a kept-alive connection serves only its first
			// request before the finally block closes it.
			httpserv.handleRequest(httpserver, httpContext);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (Exception exce) {
			// Runtime exceptions thrown by the handler land here, such as a Range header whose
			// start fails to parse. The finally block still closes the connection.
			System.err.println(exce.getMessage());
			exce.printStackTrace();
		} finally {
			try {
				httpserver.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

}
