/*
 * Sends an add or remove event for one int id to every listener in a list supplied at
 * construction. Both notify methods wrap the matching ChangeListener call in an anonymous Dispatch
 * and pass it to forEachListener, which walks the list in its iteration order.
 */
package com.belvimex.xy.doctor.engine.question.b;

import java.util.List;

/**
 * description 数据管理类通知者
 *
 */
public final class ChangeNotifier {
    /**
     * The caller's list reference itself is stored rather than copied, so listeners the caller
     * adds or removes later are reached by the next notification.
     */
    List<ChangeListener> listeners;
    
    public ChangeNotifier(List<ChangeListener> p_listeners) {
    	listeners = p_listeners;
    }
    
    private void forEachListener(Dispatch dispatchee) {
        for (ChangeListener listener : listeners) {
        	dispatchee.dispatch(listener);
        }
    }
    
    public final void notifyRemoved(final int qId) {
    	forEachListener(new Dispatch() {
			@Override
			void dispatch(ChangeListener listener) {
				listener.onRemoved(qId);
			}
    	});
    }
    
    public final void notifyAdded(final int qId) {
    	forEachListener(new Dispatch() {
			@Override
			void dispatch(ChangeListener listener) {
				listener.onAdded(qId);
			}
    	});
    }
    
    abstract class Dispatch {
    	abstract void dispatch(ChangeListener listener);
    }
}
