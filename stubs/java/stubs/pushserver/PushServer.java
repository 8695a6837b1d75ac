// Stand-in for the push server of com.zenmeren.push (the real one can't be had): the JDK's HTTP
// server on 127.0.0.1 that keeps users, devices, group conversations and messages in memory and
// answers every endpoint the library's handlers call, in the XML their parsers read. GCM is not
// part of it: a caller's IGCMIntentService hands over the device token.
package stubs.pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every endpoint takes a form POST and answers 200 with {@code <result><type>SUCCESS</type>...}
 * or {@code <result><type>ERROR</type><errorMessage>..</errorMessage></result>}. Paths (the
 * caller's APushConfigurator paths, after its base URL {@link #getBaseURL()}):
 * push/register, push/unregister, push/send, push/receive, push/unread, push/status,
 * push/subscription, conversation/create, conversation/request, conversation/update,
 * conversation/adduser, conversation/removeuser, conversation/delete.
 * Each request names a user (app_user_id, app_user_password); register creates the user with that
 * password on first use, every other endpoint needs the user registered with it. Ids of messages
 * and groups are decimal numbers; dates are seconds since the epoch.
 */
public class PushServer {

	private static class Device {
		String userId;
	}

	private static class Group {
		String name;
		final Map<String, Boolean> members = new LinkedHashMap<>(); // user id -> administrator
	}

	private static class Message {
		String from, text;
		long date;
		final Map<String, Boolean> received = new LinkedHashMap<>(); // recipient -> received
	}

	/** Thrown by an endpoint to answer ERROR with this text. */
	private static class Refused extends Exception {
		Refused(String message) {
			super(message);
		}
	}

	private interface Endpoint {
		void answer(Map<String, String> form, String user, StringBuilder xml) throws Refused;
	}

	private final HttpServer server;
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, Device> devices = new HashMap<>();
	private final Map<String, Group> groups = new HashMap<>();
	private final Map<String, Message> messages = new LinkedHashMap<>();
	/** user id -> acks of that user's messages not fetched yet: {message id, recipient}. */
	private final Map<String, List<String[]>> acks = new HashMap<>();
	private long lastId;

	/** Listens on 127.0.0.1 at this port (0: any free port). */
	public PushServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		endpoint("push/register", this::register);
		endpoint("push/unregister", this::unregister);
		endpoint("push/send", this::send);
		endpoint("push/receive", this::receive);
		endpoint("push/unread", this::unread);
		endpoint("push/status", this::status);
		endpoint("push/subscription", this::subscription);
		endpoint("conversation/create", this::create);
		endpoint("conversation/request", (f, u, x) -> group(member(f.get("group_id"), u, false), x));
		endpoint("conversation/update", this::update);
		endpoint("conversation/adduser", this::addUser);
		endpoint("conversation/removeuser", this::removeUser);
		endpoint("conversation/delete", this::delete);
	}

	public PushServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** http://127.0.0.1:port/ */
	public String getBaseURL() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Starts a server on the port of the first argument (default 8090) until the process ends. */
	public static void main(String[] args) throws IOException {
		PushServer s = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
		System.out.println("Push server at " + s.getBaseURL());
	}

	private void endpoint(String path, Endpoint endpoint) {
		server.createContext("/" + path, exchange -> {
			try {
				StringBuilder xml = new StringBuilder();
				String type = "SUCCESS";
				try {
					if (!"POST".equals(exchange.getRequestMethod())) {
						throw new Refused("POST only");
					}
					Map<String, String> form = readForm(exchange);
					synchronized (this) {
						String user = form.get("app_user_id");
						boolean registering = path.equals("push/register");
						if (user == null || (!registering && !passwords.containsKey(user))) {
							throw new Refused("unknown user");
						}
						String password = passwords.get(user);
						if (password != null && !password.equals(form.get("app_user_password"))) {
							throw new Refused("wrong password");
						}
						endpoint.answer(form, user, xml);
					}
				} catch (Refused e) {
					type = "ERROR";
					xml.setLength(0);
					xml.append(element("errorMessage", e.getMessage()));
				}
				byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><type>" + type + "</type>" + xml
						+ "</result>").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			} finally {
				exchange.close();
			}
		});
	}

	/** The body as the handlers send it: form-urlencoded in the charset its Content-Type names (ISO-8859-1 when none). */
	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		String charset = contentType.contains("charset=")
				? contentType.substring(contentType.indexOf("charset=") + 8).split(";")[0].trim() : "ISO-8859-1";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(bytes);
		}
		Map<String, String> form = new HashMap<>();
		for (String pair : bytes.toString(charset).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
			}
		}
		return form;
	}

	// ---- push endpoints

	private void register(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		String token = required(form, "token", "no device token");
		passwords.putIfAbsent(user, form.get("app_user_password"));
		Device device = new Device();
		device.userId = user;
		devices.put(token, device);
	}

	private Device device(Map<String, String> form, String user) throws Refused {
		Device device = devices.get(form.get("token"));
		if (device == null || !device.userId.equals(user)) {
			throw new Refused("unknown device");
		}
		return device;
	}

	private void unregister(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		device(form, user);
		devices.remove(form.get("token"));
	}

	private void subscription(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		device(form, user);
		if (!groups.containsKey(form.get("subscription_id"))) {
			throw new Refused("unknown conversation");
		}
		xml.append(element("subscriptionId", form.get("subscription_id")));
	}

	/** Recipients: the to_app_user_id_<i> users, and the members of group_id but the sender. */
	private void send(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		Message message = new Message();
		message.from = user;
		message.text = required(form, "message", "no message");
		message.date = System.currentTimeMillis() / 1000L;
		for (int i = 0; form.containsKey("to_app_user_id_" + i); i++) {
			message.received.put(form.get("to_app_user_id_" + i), false);
		}
		if (form.get("group_id") != null) {
			for (String member : member(form.get("group_id"), user, false).members.keySet()) {
				if (!member.equals(user)) {
					message.received.put(member, false);
				}
			}
		}
		if (message.received.isEmpty()) {
			throw new Refused("no recipients");
		}
		String id = String.valueOf(++lastId);
		messages.put(id, message);
		xml.append(element("notificationId", id)).append(element("date", String.valueOf(message.date)));
	}

	private Message addressed(String messageId, String user) throws Refused {
		Message message = messages.get(messageId);
		if (message == null || !message.received.containsKey(user)) {
			throw new Refused("unknown message");
		}
		return message;
	}

	/** The recipient has the message: it counts as received and its sender gets an ack. */
	private void markReceived(String messageId, Message message, String user) {
		if (!message.received.put(user, true)) {
			acks.computeIfAbsent(message.from, k -> new ArrayList<>()).add(new String[] { messageId, user });
		}
	}

	private void receive(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		Message message = addressed(form.get("message_id"), user);
		markReceived(form.get("message_id"), message, user);
		xml.append(element("date", String.valueOf(message.date)));
	}

	/** Messages to the user not received yet (type N, now received), then acks of the user's own (type A). */
	private void unread(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		device(form, user);
		xml.append("<messages>");
		for (Map.Entry<String, Message> e : messages.entrySet()) {
			Message m = e.getValue();
			if (Boolean.FALSE.equals(m.received.get(user))) {
				xml.append(messageElement("N", e.getKey(), m.from, m.date, m.text));
				markReceived(e.getKey(), m, user);
			}
		}
		List<String[]> pending = acks.remove(user);
		for (String[] ack : pending != null ? pending : new ArrayList<String[]>()) {
			xml.append(messageElement("A", ack[0], ack[1], messages.get(ack[0]).date, ""));
		}
		xml.append("</messages>");
	}

	private void status(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		String id = form.get("message_id");
		Message message = messages.get(id);
		if (message == null || !(message.from.equals(user) || message.received.containsKey(user))) {
			throw new Refused("unknown message");
		}
		String code = message.received.containsValue(false) ? "SNR" : "A";
		xml.append("<status identifier=\"").append(escape(id)).append("\" code=\"").append(code)
				.append("\" date=\"").append(message.date).append("\"/>");
	}

	// ---- conversation endpoints

	/** The group, if the user is a member (and an administrator when asked). */
	private Group member(String groupId, String user, boolean administrator) throws Refused {
		Group group = groups.get(groupId);
		if (group == null) {
			throw new Refused("unknown conversation");
		}
		Boolean admin = group.members.get(user);
		if (admin == null || (administrator && !admin)) {
			throw new Refused(admin == null ? "not a member" : "not an administrator");
		}
		return group;
	}

	private void group(Group group, StringBuilder xml) {
		for (Map.Entry<String, Group> e : groups.entrySet()) {
			if (e.getValue() == group) {
				xml.append(element("groupId", e.getKey()));
			}
		}
		xml.append(element("groupName", group.name)).append("<groupUsers>");
		for (Map.Entry<String, Boolean> m : group.members.entrySet()) {
			xml.append("<groupUser userId=\"").append(escape(m.getKey())).append("\" administrator=\"")
					.append(m.getValue()).append("\"/>");
		}
		xml.append("</groupUsers>");
	}

	/** The creator is the first administrator; new_app_user_id_<i> / new_app_user_administrator_<i> the others. */
	private void create(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		Group group = new Group();
		group.name = required(form, "group_name", "no group name");
		group.members.put(user, true);
		for (int i = 0; form.containsKey("new_app_user_id_" + i); i++) {
			group.members.put(form.get("new_app_user_id_" + i), Boolean.parseBoolean(form.get("new_app_user_administrator_" + i)));
		}
		groups.put(String.valueOf(++lastId), group);
		group(group, xml);
	}

	private void update(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		Group group = member(form.get("group_id"), user, true);
		group.name = required(form, "group_name", "no group name");
		group(group, xml);
	}

	private void addUser(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		Group group = member(form.get("group_id"), user, true);
		group.members.put(required(form, "new_app_user_id", "no user"),
				Boolean.parseBoolean(form.get("new_app_user_administrator")));
		group(group, xml);
	}

	/** An administrator removes anyone; a member may remove only himself. */
	private void removeUser(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		String removed = required(form, "delete_app_user_name", "no user");
		Group group = member(form.get("group_id"), user, !removed.equals(user));
		if (group.members.remove(removed) == null) {
			throw new Refused("not a member");
		}
		group(group, xml);
	}

	private void delete(Map<String, String> form, String user, StringBuilder xml) throws Refused {
		group(member(form.get("group_id"), user, true), xml);
		groups.remove(form.get("group_id"));
	}

	// ---- XML

	private static String required(Map<String, String> form, String name, String error) throws Refused {
		String value = form.get(name);
		if (value == null || value.isEmpty()) {
			throw new Refused(error);
		}
		return value;
	}

	private static String messageElement(String type, String id, String username, long date, String text) {
		return "<message type=\"" + type + "\" identifier=\"" + escape(id) + "\" username=\"" + escape(username)
				+ "\" date=\"" + date + "\">" + escape(text) + "</message>";
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + escape(text) + "</" + name + ">";
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
