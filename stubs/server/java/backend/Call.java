/*
 * Part of the back-end stand-in (see BackendServer): one JSON-RPC call as a method sees it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class Call {
	public final BackendServer server;
	/** The session's user, or null for a method that needs none and got no valid token. */
	public final User user;
	/** The caller's own list: params less the [uid, token] prefix and the trailing {}. */
	public final JsonArray args;
	final String token;

	Call(BackendServer server, User user, JsonArray args, String token) {
		this.server = server;
		this.user = user;
		this.args = args;
		this.token = token;
	}

	public String str(int i) {
		if (i >= args.size()) return null;
		JsonElement e = args.get(i);
		return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public int num(int i) { return Integer.parseInt(str(i).trim()); }
}
