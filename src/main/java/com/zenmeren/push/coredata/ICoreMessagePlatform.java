package com.zenmeren.push.coredata;

/**
 * A push platform. The library only keeps its class (CoreDataFactory) and calls no member.
 */
public interface ICoreMessagePlatform {
}
