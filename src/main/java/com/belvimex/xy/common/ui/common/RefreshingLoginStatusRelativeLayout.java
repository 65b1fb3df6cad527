/*
 * Mirrors a login state from AccountManager into an AtomicBoolean for this RelativeLayout, using
 * one AccountListener that the constructors register. The listener is unregistered on detach from
 * the window and registered again on reattach. The listenerRegistered flag keeps registration
 * paired, so the manager never holds two copies of this listener.
 */
package com.belvimex.xy.common.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.listener.AccountListener;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

import java.util.concurrent.atomic.AtomicBoolean;

public class RefreshingLoginStatusRelativeLayout extends RelativeLayout {
    /**
     * Only the listener below writes this. A logout clears it and a login event with status 2 sets
     * it.
     */
    private AtomicBoolean loggedIn = new AtomicBoolean(false);
    AccountListener loginListener = new AccountListener() {
        @Override
        public final void onLogout() {
            loggedIn.set(false);
        }

        @Override
        public final void onLogin(PwEyAndroidUsertoken loginedUser, int loginStatus) {
            // Login statuses other than 2 are ignored and leave the flag unchanged.
            switch (loginStatus) {
                case 2:
                    loggedIn.set(true);
                    break;
            }
        }
    };

    /**
     * True from construction because the constructor adds the listener. onAttachedToWindow
     * therefore skips the add until a detach has set this to false.
     */
    private boolean listenerRegistered = true;

    public RefreshingLoginStatusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is added on construction and removed while the view is detached from its window.
        AccountManager.getInstance().addListener(loginListener);
    }

    public RefreshingLoginStatusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AccountManager.getInstance().addListener(loginListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again only if a previous detach removed the listener.
        if (!listenerRegistered) {
            AccountManager.getInstance().addListener(loginListener);
            listenerRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before super.onDetachedFromWindow so that no account events reach a detached
        // view.
        if (listenerRegistered) {
            AccountManager.getInstance().removeListener(loginListener);
            listenerRegistered = false;
        }
        super.onDetachedFromWindow();
    }
}
