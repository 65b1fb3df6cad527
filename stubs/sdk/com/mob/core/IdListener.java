/*
 * Stand-in for the Mob SDK's com.mob.core (not on Maven Central): a party that asks for the
 * shared device id and is registered with CacheManager.
 */
package com.mob.core;

public interface IdListener {
}
