/*
 * Stand-in for the app's tour download server at downloads.example (the README names it): a small
 * working replacement that serves the zips of a folder under /tours/<name> over HTTPS on 127.0.0.1,
 * with the key in stubs/tls/server.p12 (paths relative to the repository root).
 * TLS files (stubs/tls), made with keytool:
 * keytool -genkeypair -alias downloads.example -keyalg EC -startdate 2020/01/01 -validity 10950 -dname CN=downloads.example -ext SAN=dns:downloads.example -keystore server.p12 -storetype PKCS12 -storepass changeit
 * keytool -exportcert -alias downloads.example -keystore server.p12 -storepass changeit | keytool -importcert -noprompt -alias downloads.example -keystore truststore.p12 -storetype PKCS12 -storepass changeit
 */
package tourserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TourServer {

	private static final String PATH = "/tours/";

	private final HttpsServer mServer;
	private final ExecutorService mExecutor;

	private TourServer(HttpsServer a_Server, ExecutorService a_Executor) {
		mServer = a_Server;
		mExecutor = a_Executor;
	}

	/**
	 * Serves the files of a_Folder as https://127.0.0.1:a_Port/tours/&lt;name&gt;.
	 */
	public static TourServer start(File a_Folder, int a_Port) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(new File("stubs/tls/server.p12"), password), password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		String root = a_Folder.getCanonicalPath() + File.separator;
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", a_Port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext(PATH, exchange -> {
			// getPath() is already URL-decoded
			File file = new File(root, exchange.getRequestURI().getPath().substring(PATH.length()));
			if (file.getCanonicalPath().startsWith(root) && file.isFile()) {
				exchange.getResponseHeaders().set("Content-Type", "application/zip");
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		// One thread per request: the app opens the file twice and reads only the second body.
		ExecutorService executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return new TourServer(server, executor);
	}

	/**
	 * Stops serving and closes open connections.
	 */
	public void stop() {
		mServer.stop(0);
		mExecutor.shutdownNow();
	}

	/**
	 * Runs the server as its own process. Arguments: folder [port, default 443].
	 */
	public static void main(String[] a_Args) throws Exception {
		start(new File(a_Args[0]), a_Args.length > 1 ? Integer.parseInt(a_Args[1]) : 443);
	}
}
