package com.zenmeren.push.coredata;

/**
 * Extra fields of a message. The library only keeps its class (CoreDataFactory) and calls no member.
 */
public interface ICoreMessageExtra {
}
