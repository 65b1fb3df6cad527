/*
 * Callback that ConnectionChangeReceiver calls with the newly read connection state.
 */
package talteza.android.library.receiver;

public interface IConnectionChangeListener {
    void onConnectionChanged(boolean connected);
}
