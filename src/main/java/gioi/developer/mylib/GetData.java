package gioi.developer.mylib;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a JSON object from the more-apps API. The base address is MyLibConfig.LINK_NEW_API
 * unless the system property "mylib.api" names another.
 */
public class GetData {
	static final int DEFAULT_TIMEOUT = 10000;

	public static JSONObject getData(String pQuery) {
		return getData(pQuery, DEFAULT_TIMEOUT);
	}

	/**
	 * GETs base + pQuery (e.g. "" or "?packageName=..."); null on an empty base or any failure.
	 */
	public static JSONObject getData(String pQuery, int pTimeoutMs) {
		// The system property wins over the built-in base, even when it is an empty string.
		String base = System.getProperty("mylib.api", MyLibConfig.LINK_NEW_API);
		if (base.length() == 0) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(base + pQuery).openConnection();
			// Each timeout applies separately, so a slow reply can take longer than pTimeoutMs in
			// all.
			connection.setConnectTimeout(pTimeoutMs);
			connection.setReadTimeout(pTimeoutMs);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			// Timeouts, error status codes and bad JSON all end here.
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
