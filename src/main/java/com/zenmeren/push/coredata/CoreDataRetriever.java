package com.zenmeren.push.coredata;

/**
 * A table of the caller's database model, handed in through the APushConfigurator table setters.
 * The fake pk of a row is the id the push server gives it: the message id of a message, the user
 * id of a user, the group id of a conversation.
 */
public interface CoreDataRetriever {

	/**
	 * Returns the row with this fake pk, or null when there is none.
	 */
	Object findOneByFakePk(long fakePk);
}
