/*
 * Stand-in for the app's JSON-RPC back end (IpConfig.URL, http://host:port/appdb), which can't be had here.
 * A small working server on the JDK's HTTP server: it keeps users, sessions and each area's state in memory,
 * seeded from data files of its own (stubs/server/resources/backend/), and computes every answer from that
 * state and the request. Start by hand: see README.md.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
	public interface Method { Object call(Call c) throws Exception; }

	public static final Gson GSON = new Gson();
	public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
	private final Map<String, User> sessions = new ConcurrentHashMap<>();
	private final Map<String, Method> methods = new HashMap<>();
	private final Map<String, Boolean> needsSession = new HashMap<>();
	private final Map<String, byte[][]> files = new ConcurrentHashMap<>();
	private final Map<Class<?>, Object> areas = new HashMap<>();
	private int nextUid = 1;
	private HttpServer http;

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
		System.out.println("back-end stand-in listening on " + s.url("appdb"));
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer s = new BackendServer();
		s.addUser("tourist", md5("123456"));
		s.register("common.db.login", false, c -> {
			User u = s.usersByPhone.get(c.str(0));
			if (u == null || !u.password.equals(c.str(1))) return false;
			String token = UUID.randomUUID().toString().replace("-", "");
			s.sessions.put(token, u);
			return new String[] { u.uid, token };
		});
		s.register("common.db.logout", true, c -> s.sessions.remove(c.token) != null);
		for (Class<?> area : new Class<?>[] { AccountMethods.class, AppointmentMethods.class, StoreMethods.class,
				OrderMethods.class, InfoMethods.class }) {
			try {
				s.areas.put(area, area.getConstructor(BackendServer.class).newInstance(s));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(Executors.newFixedThreadPool(4));
		s.http.start();
		return s;
	}

	public void stop() { http.stop(0); }

	public int port() { return http.getAddress().getPort(); }

	public String url(String path) { return "http://127.0.0.1:" + port() + "/" + path; }

	public synchronized User addUser(String phone, String passwordMd5) {
		User u = new User();
		u.uid = String.valueOf(nextUid++);
		u.phone = phone;
		u.password = passwordMd5;
		usersByPhone.put(phone, u);
		return u;
	}

	public void register(String method, boolean session, Method m) {
		methods.put(method, m);
		needsSession.put(method, session);
	}

	public void serve(String path, String contentType, byte[] body) {
		files.put("/" + path, new byte[][] { contentType.getBytes(StandardCharsets.UTF_8), body });
	}

	@SuppressWarnings("unchecked")
	public <T> T area(Class<T> cls) { return (T) areas.get(cls); }

	public static <T> T seed(String name, Class<T> cls) {
		return GSON.fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/" + name),
				StandardCharsets.UTF_8), cls);
	}

	/** A JSON object of the given key, value, key, value... in that order. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String reply;
		String type = "application/json; charset=utf-8";
		byte[][] file = files.get(ex.getRequestURI().getPath());
		if (file != null) {
			type = new String(file[0], StandardCharsets.UTF_8);
			send(ex, 200, type, file[1]);
			return;
		}
		try {
			reply = answer(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, type, reply.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** One JSON-RPC request body in, the reply text out. */
	String answer(String body) {
		JsonObject req = JsonParser.parseString(body).getAsJsonObject();
		String name = req.get("method").getAsString();
		JsonArray params = req.has("params") && req.get("params").isJsonArray() ? req.getAsJsonArray("params")
				: new JsonArray();
		Method m = methods.get(name);
		if (m == null) throw new IllegalArgumentException("unknown method " + name);
		JsonArray args = new JsonArray();
		User user = null;
		String token = null;
		if (name.startsWith("common.db.login")) {
			args = params;
		} else {
			int end = params.size() > 0 && params.get(params.size() - 1).isJsonObject() ? params.size() - 1 : params.size();
			for (int i = 2; i < end; i++) args.add(params.get(i));
			token = params.size() > 1 && params.get(1).isJsonPrimitive() ? params.get(1).getAsString() : "";
			user = sessions.get(token);
			if (user == null && needsSession.get(name)) return "{\"id\": 1, \"error\": [\"NotLogged\"]}";
		}
		Object result;
		try {
			result = m.call(new Call(this, user, args, token));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		JsonObject out = new JsonObject();
		out.add("id", req.get("id"));
		out.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
		return GSON.toJson(out);
	}
}
