/*
 * Fans thread and post events out to every PostActionListener in a shared list. Each notify method
 * wraps its final arguments in an anonymous Notifier, and dispatch applies that Notifier to each
 * listener in list order on the caller's thread. ReplyFetchTask calls notifyCount after a
 * successful reply.
 */
package com.belvimex.xy.common.engine.community.b;

import java.util.List;

/**
 * Description: 将帖子相关操作分发给所有监听者<br>
 */
public final class PostActionDispatcher {

	/**
	 * The constructor stores the caller's list itself, so later additions or removals by the
	 * caller take effect on the next notification; a null list throws when dispatch reaches the
	 * loop.
	 */
	List<PostActionListener> listeners;

	public PostActionDispatcher(List<PostActionListener> listeners) {
		this.listeners = listeners;
	}

	/**
	 * A listener that throws ends the loop, so the listeners after it miss that event.
	 */
	private void dispatch(Notifier notifier) {
		for (PostActionListener listener : listeners) {
			notifier.apply(listener);
		}
	}

	public final void notifyPrimary(final int threadId) {
		dispatch(new Notifier() {
			@Override
			void apply(PostActionListener listener) {
				listener.onPrimary(threadId);
			}
		});
	}

	public final void notifyPrimaryPair(final int postItemIndex,
			final int annexItemIndex) {
		dispatch(new Notifier() {
			@Override
			void apply(PostActionListener listener) {
				listener.onPrimaryPair(postItemIndex, annexItemIndex);
			}
		});
	}

	public final void notifySecondary(final int threadId) {
		dispatch(new Notifier() {
			@Override
			void apply(PostActionListener listener) {
				listener.onSecondary(threadId);
			}
		});
	}

	public final void notifySecondaryPair(final int postItemIndex,
			final int annexItemIndex) {
		dispatch(new Notifier() {
			@Override
			void apply(PostActionListener listener) {
				listener.onSecondaryPair(postItemIndex, annexItemIndex);
			}
		});
	}

	public final void notifyCount(final int threadId,final int count) {
		dispatch(new Notifier() {
			@Override
			void apply(PostActionListener listener) {
				listener.onCount(threadId, count);
			}
		});
	}

	/**
	 * This is an inner class that lets the five notify methods share one loop; each anonymous
	 * subclass captures the arguments of the call that built it.
	 */
	abstract class Notifier {
		abstract void apply(PostActionListener listener);
	}
}
