/*
 * Fans group membership changes out to every StateListener in a shared list, in list order on the
 * caller's thread. JoinGroupTask calls notifyStart and QuitGroupTask calls notifyStop only after
 * their requests succeed.
 */
package com.belvimex.xy.common.engine.community.b;

import java.util.List;

/**
 * @Description: 将圈子状态变化分发给所有监听者
 */
public final class StateDispatcher {
	/**
	 * The constructor stores the caller's list itself, not a copy; a listener that throws during
	 * dispatch stops delivery to the listeners after it.
	 */
	List<StateListener> listeners;
	public StateDispatcher(List<StateListener> listeners) {
		this.listeners = listeners;
	}
	
	private void dispatch(Notifier notifier) {
		for (StateListener listener : listeners) {
            notifier.apply(listener);
        }
    }
	
	public final void notifyStart(final int forumId){
		dispatch(new Notifier() {
			@Override
			void apply(StateListener listener) {
				listener.onStart(forumId);
			}
		});
	};
	
	public final void notifyStop(final int forumId){
		dispatch(new Notifier() {
			@Override
			void apply(StateListener listener) {
				listener.onStop(forumId);
			}
		});
	};

	abstract class Notifier {
		abstract void apply(StateListener listener);
	}
}
