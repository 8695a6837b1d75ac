package com.zenmeren.push.conversation;

/**
 * Declares what a conversation manager reports to its client. Group creation, deletion, update,
 * request, user add, user remove and subscription each get a success and failure pair. Message
 * receipt, addition, sending, conversation end and server registration are argument-free notices.
 */
public interface IConversationManagerListener {

	public void conversationGroupCreatedOk(ConversationData data);

	public void conversationGroupDeletedOk(ConversationData data);

	public void conversationDeletedFailed(String message);

	public void conversationUpdatedOk(ConversationData data);

	public void conversationUpdateFailed(String message);

	public void conversationRequestOk(ConversationData data);

	public void conversationRequestFailed(String message);

	public void conversationAddUserOk(ConversationData data);

	public void conversationAddUserFailed(String message);

	public void conversationRemoveUserOk(ConversationData data);

	public void conversationRemoveUserFailed(String message);

	public void didReceiveMessage();

	public void didAddMessage();

	public void didSentMessage();

	public void didFinishConversation();

	public void registeredSuccesfullyWithServer();

	/**
	 * Failure counterpart of conversationGroupCreatedOk, declared apart from it.
	 */
	public void conversationCreatedFailed(String message);

	public void conversationSubscribedOk(String _conversationId);

	public void conversationSubscribedFailed(String message);

}
