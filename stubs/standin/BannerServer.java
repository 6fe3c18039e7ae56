package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the banner ad service that both BannerDownloaders read (an outside service, not
 * part of this project). Listens on 127.0.0.1: /banner/index.php answers the JSON list
 * {"gm":[{"mu":market URL,"iu":image URL}, ...]} with one banner per image file in its folder
 * (mu is market://details?id= and the file name without its extension); /banner/FILE serves that
 * image. The image URLs name the host the client asked for. Point the banner host at this machine
 * (for instance with -Djdk.net.hosts.file). Run: java standin.BannerServer [port] [folder]
 * (default 80 and banners).
 */
public class BannerServer {

	private final HttpServer server;
	private final File folder;

	public BannerServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/banner/index.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange, list(exchange.getRequestHeaders().getFirst("Host")).getBytes("UTF-8"));
				} catch (JSONException e) {
					throw new IOException(e);
				}
			}
		});
		server.createContext("/banner/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File image = new File(BannerServer.this.folder, new File(exchange.getRequestURI().getPath()).getName());
				if (image.isFile()) {
					answer(exchange, Files.readAllBytes(image.toPath()));
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
				}
			}
		});
	}

	public static void main(String[] args) throws IOException {
		BannerServer bannerServer = new BannerServer(args.length > 0 ? Integer.parseInt(args[0]) : 80,
				new File(args.length > 1 ? args[1] : "banners"));
		bannerServer.start();
		System.out.println("BannerServer listening on 127.0.0.1:" + bannerServer.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private String list(String host) throws JSONException {
		JSONArray games = new JSONArray();
		String[] names = folder.list();
		Arrays.sort(names);
		for (String name : names) {
			JSONObject game = new JSONObject();
			int dot = name.lastIndexOf('.');
			game.put("mu", "market://details?id=" + (dot > 0 ? name.substring(0, dot) : name));
			game.put("iu", "http://" + host + "/banner/" + name);
			games.put(game);
		}
		return new JSONObject().put("gm", games).toString();
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
