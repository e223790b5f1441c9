// Stand-in for the more-apps web API (MyLibConfig.LINK_NEW_API, empty here): a small HTTP server on
// 127.0.0.1 serving a JSON feed file. The file holds {"data":[...apps...], "versions":{package:
// {"versionCode", "isdie", "linkupdate"}}}. GET / returns {"data":[...]}; GET /?packageName=P
// returns the same object plus P's versionCode, isdie and linkupdate (when the file lists P).
// The file is read on every request. Point GetData at it with -Dmylib.api=http://127.0.0.1:PORT/
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

import org.json.JSONObject;

public class FeedServer {
	String mFeedPath;
	HttpServer mServer;

	/**
	 * pPort 0 takes a free port (see getPort()).
	 */
	public FeedServer(String pFeedPath, int pPort) throws IOException {
		mFeedPath = pFeedPath;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", pPort), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange pExchange) throws IOException {
				int status = 200;
				String body;
				try {
					body = answer(pExchange.getRequestURI().getRawQuery()).toString();
				} catch (Exception e) {
					status = 500;
					body = "{}";
				}
				byte[] bytes = body.getBytes("UTF-8");
				pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				pExchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = pExchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
	}

	JSONObject answer(String pQuery) throws Exception {
		JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(mFeedPath)), "UTF-8"));
		JSONObject result = new JSONObject();
		result.put("data", file.getJSONArray("data"));
		JSONObject versions = file.optJSONObject("versions");
		if (pQuery != null && versions != null) {
			for (String param : pQuery.split("&")) {
				if (param.startsWith("packageName=")) {
					JSONObject version = versions.optJSONObject(
							URLDecoder.decode(param.substring("packageName=".length()), "UTF-8"));
					if (version != null) {
						Iterator<String> keys = version.keys();
						while (keys.hasNext()) {
							String key = keys.next();
							result.put(key, version.get(key));
						}
					}
				}
			}
		}
		return result;
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/**
	 * Usage: FeedServer FEED_FILE [PORT]; runs until killed.
	 */
	public static void main(String[] args) throws IOException {
		FeedServer server = new FeedServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
		server.start();
		System.out.println("Feed on http://127.0.0.1:" + server.getPort() + "/");
	}
}
