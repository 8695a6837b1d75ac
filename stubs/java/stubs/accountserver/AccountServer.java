// Stand-in for the CODAccount account server (codroidaccount.webservices.CODAccountService), which
// can't be had: keeps accounts in memory and answers the six coaf-* paths in the reply format that
// CODAccountResponseParser reads. Listens on 127.0.0.1; the port is a setting (0 = any free port).
package stubs.accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Requests are POSTs of {@code <request><credentials username password token/><field name type
 * [null]>value</field>...</request>}; replies are {@code <response code="SUCCESS|ERROR"
 * message="..">} holding the account's fields as {@code <field name type>value</field>}.
 * An account is known by username and password, or by a Google or Facebook token (a register
 * request with a token and no password is the Facebook one). The server gives each new account
 * the next "id"; a field of type PASSWORD changes the password. Run alone with
 * {@code java stubs.accountserver.AccountServer [port]} (default 8091).
 */
public class AccountServer {

	private static final String ID_FIELD = "id";

	/** One account: its key (username, or google:/facebook: token), password and fields. */
	private static class Account {
		String key;
		String password;
		String email;
		Map<String, String[]> fields = new LinkedHashMap<>(); // name -> {type, value or null}
	}

	private final HttpServer server;
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final List<String> recoveryMails = new ArrayList<>();
	private long nextId = 1;

	public AccountServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
	}

	public AccountServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Base URL for CODAccountService.setServiceUrl. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The password-recovery mails the server would have sent: "to: text". */
	public synchronized List<String> getRecoveryMails() {
		return new ArrayList<>(recoveryMails);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
		AccountServer s = new AccountServer(port).start();
		System.out.println("Account server on " + s.getBaseUrl());
	}

	private void handle(HttpExchange ex) throws IOException {
		String reply;
		try {
			if (!"POST".equals(ex.getRequestMethod())) {
				reply = error("POST expected");
			} else {
				reply = answer(ex.getRequestURI().getPath(), parse(ex.getRequestBody()));
			}
		} catch (Exception e) {
			reply = error("Bad request: " + e.getMessage());
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
				gz.write(body);
			}
			body = bos.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static Element parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes()));
		return doc.getDocumentElement();
	}

	private synchronized String answer(String path, Element request) {
		Element cred = (Element) request.getElementsByTagName("credentials").item(0);
		String username = attr(cred, "username");
		String password = attr(cred, "password");
		String token = attr(cred, "token");
		switch (path) {
			case "/coaf-login": {
				Account a = username == null && token != null ? socialAccount(token) : authenticate(username, password);
				return a != null ? success("Login correcto", a) : error("Usuario o contraseña incorrectos");
			}
			case "/coaf-user-register":
				if (token != null && password == null) {
					return registerSocial("facebook:" + token, request);
				}
				if (username == null || password == null) {
					return error("Faltan el usuario o la contraseña");
				}
				if (accounts.containsKey(username)) {
					return error("El usuario ya existe");
				}
				return success("Usuario registrado", create(username, password, request));
			case "/coaf-user-register-google":
				if (token == null) {
					return error("Falta el token de Google");
				}
				return registerSocial("google:" + token, request);
			case "/coaf-update-user": {
				Account a = authenticate(username, password);
				if (a == null) {
					return error("Usuario o contraseña incorrectos");
				}
				readFields(a, request);
				return success("Usuario actualizado", a);
			}
			case "/coaf-delete-user": {
				Account a = authenticate(username, password);
				if (a == null) {
					return error("Usuario o contraseña incorrectos");
				}
				accounts.remove(a.key);
				return "<response code=\"SUCCESS\" message=\"Usuario eliminado\"/>";
			}
			case "/coaf-recover-password": {
				for (Account a : accounts.values()) {
					if (username != null && (username.equals(a.key) || username.equals(a.email))) {
						recoveryMails.add((a.email != null ? a.email : a.key)
								+ ": recuperación de la contraseña de " + a.key);
						return "<response code=\"SUCCESS\" message=\"Se ha enviado un correo para recuperar la contraseña\"/>";
					}
				}
				return error("Usuario desconocido");
			}
			default:
				return error("Servicio desconocido: " + path);
		}
	}

	private Account authenticate(String username, String password) {
		Account a = username != null ? accounts.get(username) : null;
		return a != null && a.password != null && a.password.equals(password) ? a : null;
	}

	private Account socialAccount(String token) {
		Account a = accounts.get("facebook:" + token);
		return a != null ? a : accounts.get("google:" + token);
	}

	private String registerSocial(String key, Element request) {
		Account a = accounts.get(key);
		if (a == null) {
			return success("Usuario registrado", create(key, null, request));
		}
		return success("Login correcto", a);
	}

	private Account create(String key, String password, Element request) {
		Account a = new Account();
		a.key = key;
		a.password = password;
		readFields(a, request);
		a.fields.put(ID_FIELD, new String[] {"PKINT", String.valueOf(nextId++)});
		accounts.put(key, a);
		return a;
	}

	/** Takes the request's fields into the account; the server keeps its own id. */
	private static void readFields(Account a, Element request) {
		NodeList nodes = request.getElementsByTagName("field");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element f = (Element) nodes.item(i);
			String name = f.getAttribute("name");
			if (name.equals(ID_FIELD)) {
				continue;
			}
			String value = "true".equals(f.getAttribute("null")) ? null : f.getTextContent();
			a.fields.put(name, new String[] {f.getAttribute("type"), value});
			if ("PASSWORD".equals(f.getAttribute("type")) && value != null && a.password != null) {
				a.password = value;
			}
			if (name.equals("email")) {
				a.email = value;
			}
		}
	}

	private static String attr(Element e, String name) {
		return e != null && e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	private static String success(String message, Account a) {
		StringBuilder sb = new StringBuilder("<response code=\"SUCCESS\" message=\"" + esc(message) + "\">");
		for (Map.Entry<String, String[]> e : a.fields.entrySet()) {
			String[] tv = e.getValue();
			sb.append("<field name=\"").append(esc(e.getKey())).append("\" type=\"").append(esc(tv[0])).append('"');
			sb.append(tv[1] == null ? " null=\"true\"/>" : ">" + esc(tv[1]) + "</field>");
		}
		return sb.append("</response>").toString();
	}

	private static String error(String message) {
		return "<response code=\"ERROR\" message=\"" + esc(message) + "\"/>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
