/*
 * Exercises the push and conversation classes end to end against a local PushServer, capturing
 * listener callbacks through dynamic proxies. APushConfigurator is first filled with endpoint
 * paths, credentials, row classes and retriever tables. The test then registers through a GCM
 * service that posts its token on the main looper, and steps through group, message and unregister
 * jobs. After each job, heard blocks for the next callback and fails if its name differs, so the
 * callbacks must arrive in exactly this order. Model rows live in the static ROWS list, which the
 * table retrievers search and which is printed at the end.
 */
package com.zenmeren.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmeren.push.conversation.Conversation;
import com.zenmeren.push.conversation.ConversationData;
import com.zenmeren.push.conversation.ConversationManager;
import com.zenmeren.push.conversation.IConversation;
import com.zenmeren.push.conversation.User;
import com.zenmeren.push.coredata.CoreDataRetriever;
import com.zenmeren.push.coredata.ICoreConversation;
import com.zenmeren.push.coredata.ICoreConversationConversationUser;
import com.zenmeren.push.coredata.ICoreDataMessage;
import com.zenmeren.push.coredata.ICoreMessageUser;
import com.zenmeren.push.coredata.ICoreUser;
import com.zenmeren.push.sender.MessageACK;
import com.zenmeren.push.status.PushStatus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubs.pushserver.PushServer;

/**
 * A caller of com.zenmeren.push: its model rows (the ICore* records, kept in memory here), its GCM
 * service that hands over the device token, and each job called once against the stand-in push
 * server (port: -Dpushserver.port, 0 = any free one). It prints what its listeners hear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushExample {

	/**
	 * USER goes to the configurator, to registration and as the message recipient and sender;
	 * PASSWORD_MD5 is passed through as given; TOKEN is both set on the configurator and handed
	 * back by Gcm.
	 */
	static final String USER = "7", PASSWORD_MD5 = "5eb65d433a752f20d1da4eb86c784c8a", TOKEN = "device-token-1";

	@Test
	public void run() throws Exception {
		// Integer.getInteger reads the pushserver.port system property and falls back to 0, which
		// lets the server bind any free port; getBaseURL returns the address actually used.
		PushServer server = new PushServer(Integer.getInteger("pushserver.port", 0)).start();
		String base = server.getBaseURL();

		// Configure: endpoints, credentials, the model's classes and tables.
		APushConfigurator config = APushConfigurator.getInstancia();
		// getInstancia returns a shared configurator; the paths set below are relative to base.
		config.setBaseURL(base);
		config.setPushRegisterURL("push/register");
		config.setPushUnregisterURL("push/unregister");
		config.setPushSendURL("push/send");
		config.setPushReceiveURL("push/receive");
		config.pushRetrieveUnreadMessagesURL = "push/unread";
		config.setPushStatusURL("push/status");
		config.setSubscriptionURL("push/subscription");
		config.setConversationCreateURL("conversation/create");
		config.setConversationRequestURL("conversation/request");
		config.setConversationUpdateURL("conversation/update");
		config.setConversationAddUserURL("conversation/adduser");
		config.setConversationRemoveUserURL("conversation/removeuser");
		config.setConversationDeleteURL("conversation/delete");
		config.setUserId(USER);
		config.setPasswordMD5(PASSWORD_MD5);
		config.setToken(TOKEN);
		// With persistence on, the row classes and tables set next are what the push code is given
		// to work with; each table is a retriever over ROWS for one class.
		config.setUsePersistence(true);
		config.setCoreDataMessageClass(MessageRow.class);
		config.setCoreMessageUserClass(MessageUserRow.class);
		config.setCoreUserClass(UserRow.class);
		// MemberRow extends UserRow, but table compares classes with ==, so table(UserRow.class)
		// never returns a MemberRow.
		config.setConversationConversationUserClass(MemberRow.class);
		config.setCoreConversationClass(ConversationRow.class);
		config.setMessageTable(table(MessageRow.class));
		config.setUserTable(table(UserRow.class));
		config.setConversationTable(table(ConversationRow.class));

		// The callbacks waited on below are queued by the proxy set as this conversation's
		// listener.
		Conversation conversation = new Conversation();
		conversation.setListener(listener(IConversation.class));
		// The PushService held by the ConversationManager singleton is used directly for register,
		// incoming push and unregister.
		PushService push = ConversationManager.getInstancia().pushService;

		// Register: the GCM service gets the token, then the device is registered with the server.
		Conversation.setGCMIntentService(new Gcm());
		// The success callback depends on the token that Gcm.doRegist posts to the main looper.
		// The test thread blocks in heard, so idle() must run that post first, or heard would time
		// out.
		push.registerWithServer(base, USER, PASSWORD_MD5, "Pixel", "pixel-8", "15", "1.0",
				RuntimeEnvironment.getApplication(), "appturismo");
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		heard("conversationRegisteredSuccessfullyWithServer");

		// A group conversation: create, add and remove a user, rename, ask, subscribe.
		Conversation.createNewGroup("Viaje", new ArrayList<User>(Arrays.asList(new User("8", false))));
		// The group id comes from the callback's ConversationData and is reused by every later
		// group job.
		String group = ((ConversationData) heard("conversationGroupCreatedSuccessfully")).getGroupId();
		// User 9 is added as a non-admin, then user 8, who joined at creation, is removed.
		conversation.addUserToConversation(group, "9", false);
		heard("conversationAddUserSuccessfully");
		Conversation.removeUserFromConversation("8", group);
		heard("conversationRemoveUserSuccessfully");
		ConversationManager.getInstancia().UpdateGroupConversation("Viaje al sur", group);
		heard("conversationUpdateSuccessfully");
		Conversation.requestForGroupInformation(group);
		heard("conversationRequestSuccessfully");
		Conversation.handleSubscription(group);
		heard("conversationSubscribedSuccessfully");

		// A message to the user himself (the only device here): sent, its status, received as the
		// GCM receiver hands over the push's payload, its status again, then the unread entries.
		MessageRequest request = new MessageRequest("Hola");
		// The only recipient is USER itself, so the push that would arrive is later fed in through
		// handleNotification.
		request.addRecipient(USER);
		Conversation.sendMessage(request);
		// The notification id in the ACK ties the two status checks and the incoming push to one
		// message.
		String id = ((MessageACK) heard("conversationMessageSentSuccessfully")).getNotificationId();
		conversation.checkStatus(id);
		heard("conversationReceivedStatus");
		// Passes this id, USER as sender and the text, with the other fields null, into the
		// service as an incoming push.
		push.handleNotification("N", id, USER, null, "Hola", null, null, null, null, null);
		heard("conversationPushServiceReceivePushMessage");
		// Checked again after receipt, so the two printed statuses can be compared.
		conversation.checkStatus(id);
		heard("conversationReceivedStatus");
		Conversation.handleUnreadNotification();
		heard("conversationPushServiceReceivedUnreadMessage");

		Conversation.deleteConversation(group);
		heard("conversationGroupDeletedSuccessfully");

		// Unregister reports to the PushService's listener only.
		push.setListener(listener(IPushServiceListener.class));
		push.handleUnregister();
		heard("unregisteredOK");

		System.out.println("Model rows:");
		// Each row is printed through its toString, in the order save added it.
		for (Object row : ROWS) {
			System.out.println("  " + row);
		}
		server.stop();
	}

	// ---- the caller's GCM service: its token arrives a moment after doRegist, on the main looper

	static class Gcm implements IGCMIntentService {
		/**
		 * Must be set before doRegist's posted lambda runs; otherwise receivedToken is called on
		 * null.
		 */
		private IGCMIntentServiceListener listener;

		public void setListener(IGCMIntentServiceListener l) {
			listener = l;
		}

		/**
		 * The URL, credentials and context are accepted and ignored; handing over TOKEN needs none
		 * of them.
		 */
		public void setBaseURL(String baseURL) {
		}

		public void setUsername(String username) {
		}

		public void setPassword(String password) {
		}

		public void setContext(Context context) {
		}

		public void doRegist() {
			// Posting instead of calling directly delivers the token after doRegist returns, and
			// only when the main looper is idled.
			new Handler(Looper.getMainLooper()).post(() -> listener.receivedToken(TOKEN));
		}
	}

	// ---- listeners that print each callback; heard() waits for the next one

	private final BlockingQueue<Object[]> callbacks = new LinkedBlockingQueue<Object[]>();

	/**
	 * Builds a proxy for any listener interface: each call is printed with its first argument and
	 * queued as a name and argument pair. Every call returns null, which fits void callbacks.
	 */
	private <T> T listener(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// Object methods are answered without queueing: equals by identity, hashCode as 0, and
			// anything else (toString) as fixed text.
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
			}
			// Only the first argument is kept; a callback with no arguments queues null.
			Object arg = args != null ? args[0] : null;
			System.out.println(method.getName() + (arg != null ? ": " + describe(arg) : ""));
			callbacks.add(new Object[] { method.getName(), arg });
			return null;
		}));
	}

	/**
	 * Waits up to 10 s for the next callback and fails unless its name matches; returns that
	 * callback's first argument, for example the ConversationData carrying the group id.
	 */
	private Object heard(String callback) throws InterruptedException {
		Object[] next = callbacks.poll(10, TimeUnit.SECONDS);
		if (next == null || !next[0].equals(callback)) {
			throw new AssertionError("expected " + callback + ", heard " + (next == null ? "nothing" : next[0]));
		}
		return next[1];
	}

	/**
	 * Chooses the text by the argument's type and recurses into lists item by item; anything else
	 * falls back to String.valueOf, which prints null as "null".
	 */
	private static String describe(Object o) {
		if (o instanceof ConversationData) {
			ConversationData d = (ConversationData) o;
			List<String> users = new ArrayList<String>();
			for (User u : d.getUsers()) {
				users.add(u.getName() + (u.isAdmin() ? " (admin)" : ""));
			}
			return "group " + d.getGroupId() + " \"" + d.getGroupName() + "\" " + users;
		} else if (o instanceof MessageACK) {
			return "message " + ((MessageACK) o).getNotificationId();
		} else if (o instanceof PushStatus) {
			return "message " + ((PushStatus) o).getIdentifier() + " " + ((PushStatus) o).getStatus();
		} else if (o instanceof PushMessage) {
			PushMessage m = (PushMessage) o;
			return m.getType() + " " + m.getIdentifier() + " from " + m.getUsername() + " \"" + m.getMessage() + "\"";
		} else if (o instanceof List) {
			List<String> items = new ArrayList<String>();
			for (Object item : (List<?>) o) {
				items.add(describe(item));
			}
			return items.toString();
		}
		return String.valueOf(o);
	}

	// ---- the caller's model: rows in memory, found by their fake pk (the server's id)

	static final List<Row> ROWS = Collections.synchronizedList(new ArrayList<Row>());

	/**
	 * id is the key the table retrievers match on; each subclass writes its own id into it.
	 */
	public abstract static class Row {
		long id;

		/**
		 * Returns the Boolean from List.add, which is always true for this list, so saving a row
		 * twice lists it twice.
		 */
		public Object save() {
			return ROWS.add(this);
		}

		/**
		 * Changes nothing and returns the row itself.
		 */
		public Object update() {
			return this;
		}
	}

	/**
	 * Scans ROWS while holding its lock, as Collections.synchronizedList requires for iteration,
	 * and returns the first row of exactly this class whose id equals the key, or null if none
	 * matches.
	 */
	static CoreDataRetriever table(final Class<? extends Row> type) {
		return fakePk -> {
			synchronized (ROWS) {
				for (Row row : ROWS) {
					if (row.getClass() == type && row.id == fakePk) {
						return row;
					}
				}
			}
			return null;
		};
	}

	public static class MessageRow extends Row implements ICoreDataMessage {
		String body;
		long emisorId;
		Date timestamp;
		boolean readed;

		public void setBody(String body) { this.body = body; }
		/**
		 * Message rows are keyed by message id.
		 */
		public void setMessageId(long messageId) { this.id = messageId; }
		public void setTimestamp(Date timestamp) { this.timestamp = timestamp; }
		public void setReaded(boolean readed) { this.readed = readed; }
		public void setEmisorId(long emisorId) { this.emisorId = emisorId; }
		public String toString() { return "message " + id + " from " + emisorId + " \"" + body + "\"" + (readed ? " (acknowledged)" : ""); }
	}

	public static class MessageUserRow extends Row implements ICoreMessageUser {
		long userId;

		/**
		 * Also keyed by message id; it stays apart from the MessageRow with the same id because
		 * table matches on class.
		 */
		public void setMessageId(long messageId) { this.id = messageId; }
		public void setUserId(long userId) { this.userId = userId; }
		public String toString() { return "message " + id + " of user " + userId; }
	}

	public static class UserRow extends Row implements ICoreUser {
		long conversationId;

		public void setConversationId(long conversationId) { this.conversationId = conversationId; }
		/**
		 * Keyed by user id; conversationId records which group the row belongs to.
		 */
		public void setUserId(long userId) { this.id = userId; }
		public long getUserId() { return id; }
		public String toString() { return "user " + id + " in group " + conversationId; }
	}

	public static class MemberRow extends UserRow implements ICoreConversationConversationUser {
		/**
		 * Keeps UserRow's fields and setters and differs only in how it prints.
		 */
		public String toString() { return "group " + conversationId + " has user " + id; }
	}

	public static class ConversationRow extends Row implements ICoreConversation {
		String name;
		boolean visible;

		/**
		 * Keyed by conversation id; the creation date is dropped, and visible false prints as
		 * deleted.
		 */
		public void setConversationId(long conversationId) { this.id = conversationId; }
		public long getConversationId() { return id; }
		public void setCreationDate(Date creationDate) { }
		public void setName(String name) { this.name = name; }
		public void setVisible(boolean visible) { this.visible = visible; }
		public String toString() { return "group " + id + " \"" + name + "\"" + (visible ? "" : " (deleted)"); }
	}
}
