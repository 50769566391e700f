package converter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PDF conversion server, a renderer of web pages that is not rebuilt here. It
 * listens on loopback at a free port: a POST to /form/pdf/convert/uri/ whose form has a web page's
 * address (http or https) as src, with conversion_source=uri, answers 302 with a Location naming the
 * PDF made from src, such as http://127.0.0.1:PORT/pdf/www-example-org.pdf for
 * src=https://www.example.org/a; any other request answers 200 and no Location.
 */
public final class StandInConverter {
	private final HttpServer server;

	public StandInConverter() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/form/pdf/convert/uri/", this::convert);
		server.start();
	}

	/** The address to post conversions to. */
	public String url() {
		return base() + "form/pdf/convert/uri/";
	}

	public void stop() {
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private void convert(final HttpExchange exchange) throws IOException {
		final Map<String, String> form = new HashMap<String, String>();
		final String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (final String pair : body.split("&")) {
			final String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		final String src = form.get("src");
		if ("POST".equals(exchange.getRequestMethod()) && src != null && src.matches("https?://.*") && "uri".equals(form.get("conversion_source"))) {
			final String name = new URL(src).getHost().replace('.', '-') + ".pdf";
			exchange.getResponseHeaders().set("Location", base() + "pdf/" + name);
			exchange.sendResponseHeaders(302, -1);
		} else {
			exchange.sendResponseHeaders(200, -1);
		}
		exchange.close();
	}
}
