/*
 * Part of the back-end stand-in (see BackendServer): a user account it keeps in memory.
 */
package backend;

public class User {
	public String uid, phone, password;
	/** Nickname, sex (0 man, 1 woman, -1 not set) and the served URL of the avatar ("" for none). */
	public String name = "", photo = "";
	public int sex = -1;
}
