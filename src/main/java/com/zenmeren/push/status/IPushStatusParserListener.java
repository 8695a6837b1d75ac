package com.zenmeren.push.status;

/**
 * Outcome of reading the status out of the server's reply: a reply that says SUCCESS but holds no
 * status fails here.
 */
public interface IPushStatusParserListener {

	void finishStatusParser(PushStatus pushStatus);
	void failedStatusParser();
}
