/*
 * Runs one group from creation to deletion against the push server, checking each listener
 * callback and the rows saved in PushTestSupport.ROWS. setUp configures user 7 with token
 * device-2, registers, and waits for the registration callback before any test step runs. Every
 * step makes one call and then takes its callback with events.next, so steps run one after another
 * and a callback out of order fails the test.
 */
package com.zenmeren.push.conversation;

import static com.zenmeren.push.PushTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.zenmeren.push.MessageRequest;
import com.zenmeren.push.PushTestSupport;
import com.zenmeren.push.PushTestSupport.Callbacks;
import com.zenmeren.push.PushTestSupport.Group;
import com.zenmeren.push.PushTestSupport.Member;
import com.zenmeren.push.PushTestSupport.Message;
import com.zenmeren.push.sender.MessageACK;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.pushserver.PushServer;

/** A group conversation's life through Conversation, with persistence on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConversationTest {

	private PushServer server;
	private Callbacks events = new Callbacks();
	private Conversation conversation;

	@Before
	public void setUp() throws Exception {
		server = PushTestSupport.configure("device-2");
		conversation = new Conversation();
		// Set before registering, because setUp then waits on this listener for
		// conversationRegisteredSuccessfullyWithServer.
		conversation.setListener(events.as(IConversation.class));
		PushTestSupport.register(ConversationManager.getInstancia().pushService, "device-2",
				RuntimeEnvironment.getApplication());
		events.next("conversationRegisteredSuccessfullyWithServer");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Admins get a trailing "*", in list order: creator 7 as admin plus plain user 8 give [7*, 8].
	 */
	private static ArrayList<String> names(ConversationData data) {
		ArrayList<String> names = new ArrayList<String>();
		for (User u : data.getUsers()) {
			names.add(u.getName() + (u.isAdmin() ? "*" : ""));
		}
		return names;
	}

	@Test
	public void createsChangesAndDeletesAGroup() throws Exception {
		Conversation.createNewGroup("Viaje", new ArrayList<User>(Arrays.asList(new User("8", false))));
		ConversationData created = (ConversationData) events.next("conversationGroupCreatedSuccessfully");
		String id = created.getGroupId();
		// User 7, the configured user, comes first and as admin although only user 8 was passed
		// in.
		assertEquals(Arrays.asList("7*", "8"), names(created));
		Group row = find(Group.class, g -> g.id == Long.parseLong(id));
		assertEquals("Viaje", row.name);
		assertNotNull(find(Member.class, m -> m.userId == 8 && m.conversationId == Long.parseLong(id)));

		// As asserted below, user 9 joins as an admin and shows as "9*".
		conversation.addUserToConversation(id, "9", true);
		assertEquals(Arrays.asList("7*", "8", "9*"), names((ConversationData) events.next("conversationAddUserSuccessfully")));
		assertNotNull(find(Member.class, m -> m.userId == 9));
		Conversation.removeUserFromConversation("8", id);
		assertEquals(Arrays.asList("7*", "9*"), names((ConversationData) events.next("conversationRemoveUserSuccessfully")));
		ConversationManager.getInstancia().UpdateGroupConversation("Viaje al sur", id);
		assertEquals("Viaje al sur", ((ConversationData) events.next("conversationUpdateSuccessfully")).getGroupName());
		Conversation.requestForGroupInformation(id);
		assertEquals("Viaje al sur", ((ConversationData) events.next("conversationRequestSuccessfully")).getGroupName());
		Conversation.handleSubscription(id);
		assertEquals("", events.next("conversationSubscribedSuccessfully"));

		// A message to the group is stored before it is sent, and takes the server's id with the ack.
		MessageRequest request = new MessageRequest("¿Salimos?");
		request.setGroupId(id);
		Conversation.sendMessage(request);
		MessageACK ack = (MessageACK) events.next("conversationMessageSentSuccessfully");
		// The ack's notification id, parsed as a long, must be the id of the stored Message
		// holding the text.
		assertEquals("¿Salimos?", find(Message.class, m -> m.messageId == Long.parseLong(ack.getNotificationId())).body);

		Conversation.deleteConversation(id);
		assertEquals(id, ((ConversationData) events.next("conversationGroupDeletedSuccessfully")).getGroupId());
		// row is the object saved at creation; since Group.update writes nothing back, deletion
		// must have set visible to false on that same object.
		assertFalse(row.visible);
		Conversation.requestForGroupInformation(id);
		// Once deleted, requesting the group fails, with "ERROR" as the callback's first argument.
		assertEquals("ERROR", events.next("conversationFailToRequest"));
	}
}
