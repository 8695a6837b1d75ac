package com.zenmeren.push.receive;

import com.zenmeren.push.PushMessage;

import java.util.ArrayList;

/**
 * On success didReceiveUnreadMessage comes once per entry, then didReadedUnreadMessage with the
 * whole list (possibly empty); otherwise failToReceiveUnreadMessage alone.
 */
public interface IPushReceiveUnreadHandlerListener {

	void didReceiveUnreadMessage(PushMessage pushMessage);
	void didReadedUnreadMessage(ArrayList<PushMessage> listaMensajes);
	void failToReceiveUnreadMessage();
}
