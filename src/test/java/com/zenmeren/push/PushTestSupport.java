/*
 * Prepares the push library for tests and records what it stores and reports. configure starts a
 * PushServer on port 0, resets APushConfigurator and fills it with that server's URL, the endpoint
 * paths, user 7's credentials and the row classes below, then empties ROWS. register reads the
 * base URL back from the configurator, so configure must come first. Rows append themselves to
 * ROWS on save, and the configurator's lookups read them back through find. Callbacks turns a
 * listener interface into a proxy whose calls queue up for next to take in order.
 */
package com.zenmeren.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmeren.push.coredata.ICoreConversation;
import com.zenmeren.push.coredata.ICoreConversationConversationUser;
import com.zenmeren.push.coredata.ICoreDataMessage;
import com.zenmeren.push.coredata.ICoreMessageUser;
import com.zenmeren.push.coredata.ICoreUser;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stubs.pushserver.PushServer;

/**
 * What the push tests share: the stand-in server, the configuration of user 7, an in-memory model
 * for persistence, a GCM service that hands over a token, and a recorder of listener callbacks.
 */
public class PushTestSupport {

	public static final String USER = "7";
	public static final String PASSWORD_MD5 = "5eb65d433a752f20d1da4eb86c784c8a";

	/**
	 * Every saved row in save order. It is static, so it is shared across tests and emptied by
	 * configure, and walking it needs the list's own lock, which find takes.
	 */
	public static final List<Object> ROWS = Collections.synchronizedList(new ArrayList<Object>());

	/** Starts a server on a free port and points APushConfigurator at it, persistence on. */
	public static PushServer configure(String token) throws Exception {
		PushServer server = new PushServer(0).start();
		APushConfigurator.instancia = null;
		APushConfigurator c = APushConfigurator.getInstancia();
		c.setBaseURL(server.getBaseURL());
		c.setPushRegisterURL("push/register");
		c.setPushUnregisterURL("push/unregister");
		c.setPushSendURL("push/send");
		c.setPushReceiveURL("push/receive");
		c.pushRetrieveUnreadMessagesURL = "push/unread";
		c.setPushStatusURL("push/status");
		c.setSubscriptionURL("push/subscription");
		c.setConversationCreateURL("conversation/create");
		c.setConversationRequestURL("conversation/request");
		c.setConversationUpdateURL("conversation/update");
		c.setConversationAddUserURL("conversation/adduser");
		c.setConversationRemoveUserURL("conversation/removeuser");
		c.setConversationDeleteURL("conversation/delete");
		c.setUserId(USER);
		c.setPasswordMD5(PASSWORD_MD5);
		c.setToken(token);
		c.setUsePersistence(true);
		c.setCoreDataMessageClass(Message.class);
		c.setCoreMessageUserClass(MessageUser.class);
		c.setCoreUserClass(Member.class);
		// Link extends Member, so links and users carry the same fields, but find compares classes
		// exactly, so find(Member.class, …) never returns a Link.
		c.setConversationConversationUserClass(Link.class);
		c.setCoreConversationClass(Group.class);
		// Each lookup scans ROWS through find and gives null when no row of that exact class has
		// the id, e.g. message id 42 before any Message with that id was saved.
		c.setMessageTable(id -> find(Message.class, m -> m.messageId == id));
		c.setUserTable(id -> find(Member.class, m -> m.userId == id));
		c.setConversationTable(id -> find(Group.class, g -> g.id == id));
		ROWS.clear();
		return server;
	}

	/** Registers the device with the server as the caller does, the token arriving a moment later. */
	public static void register(PushService push, String token, Context context) {
		push.setGCMIntentService(new Gcm(token));
		push.registerWithServer(APushConfigurator.getInstancia().getBaseURL(), USER, PASSWORD_MD5, "Pixel", "pixel-8",
				"15", "1.0", context, "appturismo");
		// Robolectric's main looper holds posted tasks until idled; idling here runs the
		// receivedToken task Gcm posted, so the token is delivered before register returns.
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the first row in save order whose class is exactly type and that passes test, or
	 * null when none does; subclasses of type never match.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T find(Class<T> type, Predicate<T> test) {
		synchronized (ROWS) {
			for (Object row : ROWS) {
				if (row.getClass() == type && test.test((T) row)) {
					return (T) row;
				}
			}
		}
		return null;
	}

	/** A GCM service that gets its token at once and hands it over on the main looper. */
	static class Gcm implements IGCMIntentService {
		private final String token;
		/**
		 * Read when the posted task runs, not when doRegist is called, so setListener must have
		 * been called by the time the main looper is idled.
		 */
		private IGCMIntentServiceListener listener;

		Gcm(String token) {
			this.token = token;
		}

		public void setListener(IGCMIntentServiceListener l) {
			listener = l;
		}

		public void setBaseURL(String u) {
		}

		public void setUsername(String u) {
		}

		public void setPassword(String p) {
		}

		public void setContext(Context c) {
		}

		public void doRegist() {
			// Posting rather than calling defers receivedToken until the main looper runs, so the
			// token arrives after doRegist returns, when register idles the looper.
			new Handler(Looper.getMainLooper()).post(() -> listener.receivedToken(token));
		}
	}

	/** Records the callbacks made on a listener interface, from any thread. */
	public static class Callbacks implements InvocationHandler {
		private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<Object[]>();

		public <T> T as(Class<T> type) {
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
		}

		public Object invoke(Object proxy, Method method, Object[] args) {
			// Object's methods are answered rather than recorded, so comparing, hashing or
			// printing the proxy leaves the queue alone: equals is identity, hashCode the identity
			// hash.
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Callbacks";
			}
			// Keeps the method name and the argument array, which is null for a method with no
			// parameters; returning null fits void listener methods.
			calls.add(new Object[] { method.getName(), args });
			return null;
		}

		/** The next callback must be this one (waits for it up to 10 s); returns its first argument. */
		public Object next(String name) throws InterruptedException {
			Object[] call = calls.poll(10, TimeUnit.SECONDS);
			assertNotNull("no callback, expected " + name, call);
			// Order is strict: the call is already removed before the name is compared, so a
			// different callback arriving first fails the test even if the expected one follows.
			assertEquals(name, call[0]);
			Object[] args = (Object[]) call[1];
			return args != null ? args[0] : null;
		}
	}

	public static class Message implements ICoreDataMessage {
		public long messageId;
		public String body;
		public long emisorId;
		public boolean readed;

		public void setBody(String body) {
			this.body = body;
		}

		public void setMessageId(long messageId) {
			this.messageId = messageId;
		}

		public void setTimestamp(Date timestamp) {
		}

		public void setReaded(boolean readed) {
			this.readed = readed;
		}

		public void setEmisorId(long emisorId) {
			this.emisorId = emisorId;
		}

		public Object save() {
			// Appends this very object, so later setter calls on it show in ROWS; the Object
			// returned is the Boolean from add.
			return ROWS.add(this);
		}

		public Object update() {
			return null;
		}
	}

	public static class MessageUser implements ICoreMessageUser {
		public long messageId;
		public long userId;

		public void setMessageId(long messageId) {
			this.messageId = messageId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public Object save() {
			return ROWS.add(this);
		}
	}

	public static class Member implements ICoreUser {
		public long conversationId;
		public long userId;

		public void setConversationId(long conversationId) {
			this.conversationId = conversationId;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public long getUserId() {
			return userId;
		}

		public Object save() {
			return ROWS.add(this);
		}
	}

	public static class Link extends Member implements ICoreConversationConversationUser {
	}

	public static class Group implements ICoreConversation {
		public long id;
		public String name;
		public boolean visible;

		public void setConversationId(long id) {
			this.id = id;
		}

		public long getConversationId() {
			return id;
		}

		public void setCreationDate(Date date) {
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}

		public Object save() {
			return ROWS.add(this);
		}

		public Object update() {
			return null;
		}
	}
}
