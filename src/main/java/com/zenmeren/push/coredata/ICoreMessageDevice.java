package com.zenmeren.push.coredata;

/**
 * The device a message went to. The library only keeps its class (CoreDataFactory) and calls no member.
 */
public interface ICoreMessageDevice {
}
