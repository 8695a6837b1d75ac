/*
 * Runs PushService against a push server that PushTestSupport configures for one device. Each
 * listener event is recorded in Callbacks and read back by name with events.next, whose value is
 * cast to the type that event carries. setUp registers the device and reads the registration
 * event. The tests follow a message the user sends to himself through its statuses and the unread
 * fetch, check the stored message rows, and check that an unregistered device is refused a group
 * subscription.
 */
package com.zenmeren.push;

import static com.zenmeren.push.PushTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmeren.push.PushTestSupport.Callbacks;
import com.zenmeren.push.PushTestSupport.Message;
import com.zenmeren.push.PushTestSupport.MessageUser;
import com.zenmeren.push.conversation.ConversationData;
import com.zenmeren.push.conversation.ConversationManager;
import com.zenmeren.push.conversation.IConversationManagerListener;
import com.zenmeren.push.conversation.User;
import com.zenmeren.push.sender.MessageACK;
import com.zenmeren.push.status.PushStatus;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.pushserver.PushServer;

/** The PushService jobs against the stand-in push server, with persistence on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushServiceTest {

	private PushServer server;
	private PushService push;
	/**
	 * Shared by setUp and the tests, so each test reads its events after the registration event.
	 */
	private Callbacks events = new Callbacks();

	@Before
	public void setUp() throws Exception {
		server = PushTestSupport.configure("device-1");
		push = new PushService();
		push.setListener(events.as(IPushServiceListener.class));
		PushTestSupport.register(push, "device-1", RuntimeEnvironment.getApplication());
		events.next("registeredSuccessfullyWithServer");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Sends the text to the user himself; returns the id the server gave the message. */
	private String sendToHimself(String text) throws InterruptedException {
		MessageRequest request = new MessageRequest(text);
		request.addRecipient(PushTestSupport.USER);
		push.sendMessage(request);
		// The server's id for the message is the notification id of the ack.
		return ((MessageACK) events.next("messageSentSuccessfully")).getNotificationId();
	}

	/** A message to the user himself: sent, not received, received (and stored), acknowledged. */
	@Test
	public void sendsReceivesAndFollowsAMessage() throws Exception {
		String id = sendToHimself("Hola ñandú");

		push.handleStatus(id);
		// Before the user receives it, the status is SNR, and each status parse is followed by a
		// receivedStatus event.
		assertEquals("SNR", ((PushStatus) events.next("finishStatusParser")).getStatus());
		events.next("receivedStatus");

		// Delivery is fed in as type N, from the user to himself. The listener gets the message,
		// and rows are stored for the body, the sender and the addressed user, both of which have
		// id 7.
		push.handleNotification("N", id, PushTestSupport.USER, null, "Hola ñandú", null, null, null, null, null);
		PushMessage received = (PushMessage) events.next("pushServiceReceivePushMessage");
		assertEquals(id, received.getIdentifier());
		Message row = find(Message.class, m -> m.messageId == Long.parseLong(id));
		assertEquals("Hola ñandú", row.body);
		assertEquals(7, row.emisorId);
		assertEquals(7, find(MessageUser.class, m -> m.messageId == Long.parseLong(id)).userId);

		push.handleStatus(id);
		// After reception, the status changes to A.
		assertEquals("A", ((PushStatus) events.next("finishStatusParser")).getStatus());
		events.next("receivedStatus");

		// The ack of the receipt waits among the unread entries, and marks the stored message read.
		push.handleUnreadNotification();
		@SuppressWarnings("unchecked")
		ArrayList<PushMessage> unread = (ArrayList<PushMessage>) events.next("pushServiceReceivedUnreadMessage");
		// Only the ack entry is unread. It shares the message id, and handling it sets the readed
		// flag of the stored row.
		assertEquals(1, unread.size());
		assertEquals("A", unread.get(0).getType());
		assertEquals(id, unread.get(0).getIdentifier());
		assertTrue(row.readed);
		// The store holds exactly two rows after the full exchange.
		assertEquals(2, PushTestSupport.ROWS.size());
	}

	/** A message nobody has received yet comes with the unread ones, and is stored with its sender. */
	@Test
	public void fetchesUnreadMessages() throws Exception {
		String id = sendToHimself("Hola");

		push.handleUnreadNotification();
		@SuppressWarnings("unchecked")
		ArrayList<PushMessage> unread = (ArrayList<PushMessage>) events.next("pushServiceReceivedUnreadMessage");
		// No one has received the message yet, so it comes back as type N.
		assertEquals("N", unread.get(0).getType());
		assertEquals(7, find(Message.class, m -> m.messageId == Long.parseLong(id)).emisorId);
		assertEquals(7, find(MessageUser.class, m -> m.messageId == Long.parseLong(id)).userId);
	}

	/** Unregistering the device, and the server's refusal of its subscription afterwards. */
	@Test
	public void unregisteredDeviceIsRefusedASubscription() throws Exception {
		Callbacks groups = new Callbacks();
		// The conversation manager is a singleton, and its listener is a separate recorder.
		ConversationManager.getInstancia().setListener(groups.as(IConversationManagerListener.class));
		ConversationManager.getInstancia().createGroupConversation("Viaje", new ArrayList<User>());
		String groupId = ((ConversationData) groups.next("conversationGroupCreatedOk")).getGroupId();

		// After unregistering, a request to subscribe to the group just created is refused with
		// the message unknown device.
		push.handleUnregister();
		events.next("unregisteredOK");
		push.handleSubscription(groupId);
		assertEquals("unknown device", events.next("failedtoSubscribe"));
	}
}
