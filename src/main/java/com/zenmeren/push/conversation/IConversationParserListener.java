/*
 * Receives each ConversationParser.parse outcome: parsed data, or the type string.
 */
package com.zenmeren.push.conversation;

public interface IConversationParserListener {

	public void finishOK(ConversationData data);

	public void faileToParser(String parserError);

}
