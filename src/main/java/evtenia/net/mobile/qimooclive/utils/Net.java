/*
 * Runs one HTTP GET or POST through Apache's DefaultHttpClient, retries it on failure,
 * DES-decrypts the response body and hands the bytes to a NetListener. A caller sets up an
 * instance with a constructor and the setters, sets a listener, then calls requestData.
 * requestData runs getByte on a worker thread, and getByte loops over linkNet. linkNet builds a
 * fresh client with timeouts, the proxy from Proxy, an HTTPS scheme if chosen, headers and a body,
 * then uses readBtyeStream to read and decrypt the reply. The static cookieStore and lastTime are
 * shared by every instance, so cookies saved after one successful response go out with the next
 * request from any instance.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.application.MlsApplication;

public class Net {
	/**
	 * Mode codes returned by getNetMode; NONET is never stored in m_wMode, because the mode
	 * constructor turns any value other than HTTP or HTTPS into HTTP.
	 */
	public static final short NONET = 0;
	public static final short HTTP = 1;
	public static final short HTTPS = 2;
	public static final String POST = "POST";
	public static final String GET = "GET";
	public static final String DEVICE_INFO = AppConst.DEVICE_INFO;
	private String versionCode;

	/**
	 * Only the four-argument mode constructor changes this; HTTPS makes linkNet register an SSL
	 * scheme on port 443.
	 */
	private int m_wMode = HTTP;
	// 连接方式：GET or POST
	private String m_sUrl = null, m_sType = null;
	// post发送的数据
	private byte[] m_bzBuffer = null;
	// 是否超时
	private boolean m_bIsOutTime = true;
	// 数据包的长度
	private long m_dwDataSize = 0;
	// 重联次数
	private int m_wRetryTime = 1;
	// 重联延时，单位为毫秒
	private long m_dwRetryDelay = 1000;
	private Thread m_oThread = null;
	/**
	 * Set to System.currentTimeMillis just before a successful result reaches a listener, from any
	 * instance.
	 */
	public static long lastTime;

	private NetListener m_oListener = null;
	public static InputStream s_oStream;

	/**
	 * Applies only to m_bzBuffer in a non-JSON POST; response bodies are decrypted in
	 * readBtyeStream whatever this is.
	 */
	private boolean isDesEncode = true;
	private List<NameValuePair> m_params = new ArrayList<NameValuePair>();
	private int m_timeOut = 20000;
	/**
	 * When true the POST body is m_params form-encoded as UTF-8, and both the URL query and
	 * m_bzBuffer are left out.
	 */
	private boolean isJsonRequest = false;

	/**
	 * Null until the first 200 response; every later client is given this same store.
	 */
	public static CookieStore cookieStore = null; // 在新的请求中，将该Cookies带上
	private PersistentCookieStore myCookieStore;

	private Context context;

	/**
	 * The only constructor that can choose HTTPS; unlike the others it does not trim the URL.
	 */
	public Net(int wMode, String sUrl, String sType, boolean bIsOutTime, boolean bIsRetry) {
		if ((wMode != HTTP) && (wMode != HTTPS)) {
			m_wMode = HTTP;
		} else {
			m_wMode = wMode;
		}
		m_sUrl = sUrl;
		m_sType = sType;
		m_bIsOutTime = bIsOutTime;
	}

	/**
	 * Leaves the URL and type null, so linkNet returns null and a request ends in onError until
	 * setNetParams supplies them.
	 */
	public Net(Context context) {
		this.context = context;
	}

	/**
	 * Trims the URL, so a null sUrl throws here.
	 */
	public Net(String sUrl, String sType, boolean bIsOutTime) {
		m_sUrl = sUrl.trim();
		m_sType = sType;
		m_bIsOutTime = bIsOutTime;
		m_timeOut = 20000;
	}

	public Net(String sUrl) {
		this(sUrl, GET, true);
	}
	

	/**
	 * Switches the instance to a POST with timeouts on and replaces the whole parameter list.
	 */
	public void setNetParams(String sUrl,List<NameValuePair> params){
		
		m_sUrl = sUrl;
		m_sType = POST;
		m_bIsOutTime = true;
		m_params = params;
	}

	public Net(String sUrl, List<NameValuePair> params, boolean isJsonRequest, boolean isDesEncode) {
		this(sUrl, POST, true);
		this.m_params = params;
		this.isJsonRequest = isJsonRequest;
		this.isDesEncode = isDesEncode;
	}

	public Net(String sUrl, List<NameValuePair> params) {
		this(sUrl, POST, true);
		this.m_params = params;
	}

	public Net(String sUrl, List<NameValuePair> params, boolean isJsonRequest) {
		this(sUrl, POST, true);
		this.m_params = params;
		this.isJsonRequest = isJsonRequest;
	}

	/**
	 * wTime 0 means retry without end, a negative count keeps the current one, and a delay of zero
	 * or less is ignored.
	 */
	public void setRetry(int wTime, int wDelay) {
		if (wTime >= 0) {
			m_wRetryTime = wTime;
		}
		if (wDelay > 0) {
			m_dwRetryDelay = wDelay;
		}
	}

	public void seTimeOut(int timeOut) {
		m_timeOut = timeOut;
	}

	public void setOutputData(byte[] bzBuf) {
		m_bzBuffer = bzBuf;
	}

	/**
	 * Example: with m_wRetryTime 3, up to three linkNet calls are made with a sleep after each
	 * failure, including the last, and null is returned if all three throw. A null from linkNet
	 * without an exception ends the loop at once, with no retry.
	 */
	public byte[] getByte() {
		byte[] bzBuffer = null;
		int wReTryTime = m_wRetryTime;
		boolean bAllRetry = false;

		// 重联次数为0时无限重试
		if (m_wRetryTime == 0) {
			bAllRetry = true;
		}
		while (bAllRetry || wReTryTime > 0) {
			try {
				bzBuffer = linkNet();
				break;
			} catch (Exception e) {
				try {
					Thread.sleep(m_dwRetryDelay);
				} catch (Exception e1) {
				}
			}
			wReTryTime--;
		}
		return bzBuffer;
	}

	public void setListener(NetListener oListener) {
		m_oListener = oListener;
	}

	/**
	 * The listener is called on the worker thread without a null check, so setListener must come
	 * first.
	 */
	public void requestData() {
		new Thread() {
			public void run() {
				byte[] bzBuf = getByte();
				if (bzBuf != null) {
					lastTime = System.currentTimeMillis();
					m_oListener.onFinish(bzBuf);
				} else {
					m_oListener.onError();
				}
			}
		}.start();
	}

	/**
	 * Does nothing for a null Activity; otherwise it adds the app's versionCode to the User-Agent
	 * and delivers the result on the Activity's UI thread.
	 */
	public void requestData(final Activity oActivity) {
		if (oActivity != null) {
			try {
				versionCode = " V" + oActivity.getPackageManager().getPackageInfo(oActivity.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {

			}

			m_oThread = new Thread(new Runnable() {
				@Override
				public void run() {
					final byte[] bzBuf = getByte();
					// cancelRequest sets m_oThread to null, so a cancelled request delivers
					// neither onFinish nor onError.
					if ((m_oListener != null) && (m_oThread != null)) {
						oActivity.runOnUiThread(new Runnable() {
							public void run() {
								if (bzBuf != null) {
									lastTime = System.currentTimeMillis();
									m_oListener.onFinish(bzBuf);
								} else {
									m_oListener.onError();
								}
							}
						});
					}
					m_oThread = null;
				}
			});
			if (m_oThread != null) {
				m_oThread.start();
			}
		}
	}

	/**
	 * Calls onCancel at most once per started request, because the field is cleared afterwards and
	 * later calls find it null.
	 */
	public void cancelRequest() {
		if (m_oThread != null) {
			synchronized (m_oThread) {
				if (m_oThread.isInterrupted() == false) {
					m_oThread.interrupt();
					if (m_oListener != null) {
						m_oListener.onCancel();
					}
				}
				m_oThread = null;
			}
		}
	}

	/**
	 * Throws for any failure, including a non-200 status, and that makes getByte retry; it returns
	 * null without throwing when the URL is null.
	 */
	private byte[] linkNet() throws Exception {
		byte[] bzBuffer = null;
		if (m_sUrl == null) {
			LogTracker.traceE("m_sUrl is null ");
			return bzBuffer;
		}
		LogTracker.traceE("m_sUrl::" + m_sUrl);
		ByteArrayOutputStream oByteStream = null;
		OutputStreamWriter oOutWriter = null;
		InputStream oInput = null;
		HttpResponse oResponse = null;
		// 请求http对象
		BasicHttpEntity oReqHttp = new BasicHttpEntity();
		try {
			String sLinkUrl = m_sUrl;
			String sLinkParam = null;
			// For POST the query string becomes the start of the body: a URL "path?x=1" is posted
			// to "path" with the body "x=1".
			if (m_sType.equalsIgnoreCase(POST)) {
				int wIndex = m_sUrl.indexOf("?");
				if (wIndex != -1) {
					sLinkUrl = m_sUrl.substring(0, wIndex);
					sLinkParam = m_sUrl.substring(wIndex + 1);
				}
			}

			DefaultHttpClient oHttpClient = new DefaultHttpClient();
			if (m_bIsOutTime) {
				// Connect, socket read and connection-manager wait all use m_timeOut, 20000 ms
				// unless seTimeOut changed it.
				HttpConnectionParams.setConnectionTimeout(oHttpClient.getParams(), m_timeOut);
				HttpConnectionParams.setSoTimeout(oHttpClient.getParams(), m_timeOut);
				ConnManagerParams.setTimeout(oHttpClient.getParams(), m_timeOut);
			}
			// Credentials are set only when both the user and the password are present; otherwise
			// the proxy is used without authentication.
			if (Proxy.APPLY_PROXY) {
				if (Proxy.IP != null) {
					if (Proxy.USER_ID != null && Proxy.PASSWORD != null) {
						oHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(Proxy.IP, Proxy.PORT));
						oHttpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(Proxy.USER_ID, Proxy.PASSWORD));
					} else {
						oHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(Proxy.IP, Proxy.PORT));
					}
				}
			}
			// The form content type is kept on oReqHttp and copied to the POST entity further
			// down, so a POST with no body carries no content type.
			if ((sLinkParam != null) || (m_bzBuffer != null)) {
				oReqHttp.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
			}
			if (m_wMode == HTTPS) {
				KeyStore oKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				SSLSocketFactory oSsl = new SSLSocketFactory(oKeyStore, "nopassword");
				Scheme oHttpScheme = new Scheme("https", oSsl, 443);
				oHttpClient.getConnectionManager().getSchemeRegistry().register(oHttpScheme);
			}
			oHttpClient.setCookieStore(cookieStore);
			if ((m_sType != null) && (m_sUrl != null)) {
				if (m_sType.equalsIgnoreCase(GET)) {
					HttpGet oGet = new HttpGet(m_sUrl);
					oGet.setHeader("User-Agent", Net.DEVICE_INFO + versionCode);
					oResponse = oHttpClient.execute(oGet);
				} else if (m_sType.equalsIgnoreCase(POST)) {
					
					HttpPost oPost = new HttpPost(sLinkUrl);
					oPost.setHeader("User-Agent", Net.DEVICE_INFO + versionCode);
					// Only POST requests carry these headers, and only while a user is logged in.
					if(MlsApplication.user != null){
						String strname = MlsApplication.user.getStrEncUser();
						String strsite = MlsApplication.user.getStrEncSite();
						String strPwd = MlsApplication.user.getStrEncPwd();
						String strToken = MlsApplication.user.getToken();
						oPost.setHeader("a", strname);
						oPost.setHeader("b",strsite);
						oPost.setHeader("c",strPwd);
						oPost.setHeader("d",strToken);
					}
					if (isJsonRequest) {
						oPost.setEntity(new UrlEncodedFormEntity(m_params, "UTF-8"));
					} else {
						oByteStream = new ByteArrayOutputStream();
						oOutWriter = new OutputStreamWriter(oByteStream);
						if (sLinkParam != null) {
							oOutWriter.write(sLinkParam, 0, sLinkParam.length());
							// Flushes the writer's buffered characters into oByteStream so the
							// query text comes before the raw buffer bytes written next.
							oOutWriter.flush();
						}
						if (m_bzBuffer != null) {
							byte[] des_Buffer = null;
							if (isDesEncode) {
								// Same key that readBtyeStream uses to decrypt replies.
								des_Buffer = DES.encryptDES(m_bzBuffer, "CHANGEME");
							} else {
								des_Buffer = m_bzBuffer;
							}
							oByteStream.write(des_Buffer);
							oByteStream.flush();
						}
						ByteArrayEntity oArrayEntity = new ByteArrayEntity(oByteStream.toByteArray());
						oArrayEntity.setContentType(oReqHttp.getContentType());
						oPost.setEntity(oArrayEntity);
					}
					oResponse = oHttpClient.execute(oPost);
				}
				if (oResponse != null) {
					int wHttpState = oResponse.getStatusLine().getStatusCode();
					LogTracker.traceE(wHttpState + "");
					LogTracker.traceE(oResponse.getStatusLine().getReasonPhrase());
					// Only 200 counts as success; a 200 with no entity leaves oInput null, and the
					// result is then null with no retry.
					if (wHttpState == HttpStatus.SC_OK) {
						HttpEntity oEntity = oResponse.getEntity();
						if (oEntity != null) {
							// The length of the encrypted body as sent; HttpEntity gives a
							// negative value when the length is unknown.
							m_dwDataSize = oEntity.getContentLength();
							oInput = oEntity.getContent();
						}
						// Cookies from the client are kept in the static store and also copied
						// into the application's persistent store; errors while copying are
						// ignored.
						cookieStore=oHttpClient.getCookieStore();
                        List<Cookie> cookies =cookieStore.getCookies();  
                        myCookieStore=MlsApplication.app.getCookieStore();
                        try {
                        for (Cookie cookie : cookies) {
                            myCookieStore.addCookie(cookie);
                        }
                        }catch (Exception e) {
						}
					} else {
						throw new Exception("Http error.");
					}
				}
			}
			// readBtyeStream reports a read or decrypt failure as null rather than throwing, so
			// such failures are not retried.
			bzBuffer = readBtyeStream(oInput);
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, "Http error." included, reaches getByte as one exception whose
			// message starts with "Net error.".
			throw new Exception("Net error." + e.getMessage());
		} finally {
			try {
				if (oOutWriter != null) {
					oOutWriter.close();
				}
				if (oByteStream != null) {
					oByteStream.close();
				}
				if (oInput != null) {
					oInput.close();
				}
			} catch (Exception e) {
			}
		}
		return bzBuffer;
	}

	public long getDataSize() {
		return m_dwDataSize;
	}

	/**
	 * Reads the whole stream in 2048-byte chunks, then decrypts it all in one step; any exception
	 * is logged and null returned.
	 */
	private byte[] readBtyeStream(InputStream oInputStream) throws Exception {
		try {
			if (oInputStream != null) {
				int bufferSize = 2048;
				int wMid = 0;
				ByteArrayOutputStream oBos = new ByteArrayOutputStream();
				byte[] bzBuf = new byte[bufferSize];
				while (true) {
					wMid = oInputStream.read(bzBuf, 0, bufferSize);
					if (wMid != -1) {
						oBos.write(bzBuf, 0, wMid);
					} else {
						break;
					}
				}
				oBos.flush();
				return DES.decryptDES(oBos.toByteArray(), "CHANGEME");
			}
		} catch (Exception e) {
			DebugUtil.debug(e.getMessage());
		}
		return null;
	}

	public static int getNetMode(String sStr) {
		if (sStr != null) {
			sStr = sStr.toLowerCase();
			if (sStr.startsWith("http://")) {
				return HTTP;
			}
			if (sStr.startsWith("https://")) {
				return HTTPS;
			}
		}
		return NONET;
	}
}
