package com.zenmeren.push.coredata;

/**
 * A subscription of this device to a conversation. The library only keeps its class (CoreDataFactory) and calls no member.
 */
public interface ICoreSubscription {
}
