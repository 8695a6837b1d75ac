/*
 * Lazily creates one shared registry of model implementation classes and lets configuration code
 * store one class per model interface. Every slot starts null and holds whatever its setter stored
 * last, so reading a slot before configuration yields null. Only getInstancia takes a lock; the
 * setters and getters read and write plain fields.
 */
package com.zenmeren.push.coredata;

/**
 * Holds the caller's implementation classes of the model, set through APushConfigurator. The
 * library creates rows with getXxxClass().newInstance(), so each class needs a public no-argument
 * constructor.
 */
public class CoreDataFactory {

	/**
	 * Created by the first getInstancia call and never replaced afterwards.
	 */
	private static CoreDataFactory instancia;

	/**
	 * Each bounded wildcard lets only implementations of the matching interface be stored, checked
	 * at compile time.
	 */
	private Class<? extends ICoreDataMessage> messageClass;
	private Class<? extends ICoreMessageUser> messageUserClass;
	private Class<? extends ICoreConversation> conversationClass;
	private Class<? extends ICoreUser> userClass;
	private Class<? extends ICoreMessageExtra> messageExtraClass;
	private Class<? extends ICoreMessageDevice> messageDeviceClass;
	private Class<? extends ICoreMessagePlatform> messagePlatformClass;
	private Class<? extends ICoreSubscription> subscriptionClass;
	private Class<? extends ICoreConversationConversationUser> conversationConversationUserClass;

	/**
	 * Synchronized on the class, so concurrent first calls cannot each create and return a
	 * separate instance.
	 */
	public static synchronized CoreDataFactory getInstancia() {
		if (instancia == null) {
			instancia = new CoreDataFactory();
		}
		return instancia;
	}

	public Class<? extends ICoreDataMessage> getMessageClass() {
		return messageClass;
	}

	/**
	 * Replaces any class set before; passing null clears the slot.
	 */
	public void setMessageClass(Class<? extends ICoreDataMessage> _class) {
		this.messageClass = _class;
	}

	public Class<? extends ICoreMessageUser> getMessageUserClass() {
		return messageUserClass;
	}

	public void setMessageUserClass(Class<? extends ICoreMessageUser> _class) {
		this.messageUserClass = _class;
	}

	public Class<? extends ICoreConversation> getConversationClass() {
		return conversationClass;
	}

	/**
	 * Fills the slot that getConversationClass reads, despite the differing name.
	 */
	public void setCoreConversationClass(Class<? extends ICoreConversation> _class) {
		this.conversationClass = _class;
	}

	public Class<? extends ICoreUser> getUserClass() {
		return userClass;
	}

	/**
	 * Fills the slot that getUserClass reads.
	 */
	public void setCoreUserClass(Class<? extends ICoreUser> _class) {
		this.userClass = _class;
	}

	public void setMessageExtraClass(Class<? extends ICoreMessageExtra> _class) {
		this.messageExtraClass = _class;
	}

	public void setMessageDeviceClass(Class<? extends ICoreMessageDevice> _class) {
		this.messageDeviceClass = _class;
	}

	public void setMessagePlatformClass(Class<? extends ICoreMessagePlatform> _class) {
		this.messagePlatformClass = _class;
	}

	public void setSubscriptionClass(Class<? extends ICoreSubscription> _class) {
		this.subscriptionClass = _class;
	}

	public Class<? extends ICoreConversationConversationUser> getConversationConversationUserClass() {
		return conversationConversationUserClass;
	}

	/**
	 * Fills the slot read by getConversationConversationUserClass.
	 */
	public void setConversationConversationUser(Class<? extends ICoreConversationConversationUser> _class) {
		this.conversationConversationUserClass = _class;
	}
}
