/*
 * Keeps the signed-in user's token and per-user storage for the account engine and offers the
 * account operations. Most operations wrap their arguments in a task and queue it on the shared
 * AccountScheduler pool, so their callbacks run on a pool thread. refreshToken instead runs its
 * task on the caller's thread. The inner Session keeps the token, the storage object, the saved
 * uid preference and the listeners in step: login and restoreSession go through saveSession, token
 * refresh goes through updateUsertoken, and logout goes through clearSession.
 */
package com.belvimex.xy.common.engine.account;

import android.content.SharedPreferences;

import com.belvimex.plugin.engine.notification.NotificationSender;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.GlobalApplication;
import com.belvimex.xy.common.engine.account.listener.AccountListener;
import com.belvimex.xy.common.engine.account.callback.ChangePasswordCallback;
import com.belvimex.xy.common.engine.account.callback.FindPasswordCallback;
import com.belvimex.xy.common.engine.account.callback.LoginCallback;
import com.belvimex.xy.common.engine.account.callback.UserCallback;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.dao.AccountDaoManager;
import com.belvimex.xy.common.engine.account.task.ChangePasswordQueryTask;
import com.belvimex.xy.common.engine.account.task.ChangePasswordTask;
import com.belvimex.xy.common.engine.account.task.FetchUserTask;
import com.belvimex.xy.common.engine.account.task.FindPasswordQueryTask;
import com.belvimex.xy.common.engine.account.task.FindPasswordTask;
import com.belvimex.xy.common.engine.account.task.LoginTask;
import com.belvimex.xy.common.engine.account.task.SendMobileCodeTask;
import com.belvimex.xy.common.engine.account.task.SendMobileTask;
import com.belvimex.xy.common.engine.account.task.TokenRefreshTask;
import com.uu.service.SchedulerWorker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountManager {

  public static AccountManager getInstance() {
    return instance;
  }

  /**
   * Created when the class loads, so getInstance returns the same non-null manager to every
   * caller.
   */
  private static AccountManager instance = new AccountManager();

  /**
   * A single Session bound to this manager. It is handed to LoginTask and TokenRefreshTask so they
   * can write the outer fields once a request succeeds.
   */
  private volatile Session session = new Session();

  /**
   * Built for one user's uid. It is null until restoreSession finds a saved uid or saveSession
   * runs, and clearSession nulls it again. updateUsertoken dereferences it, so a refresh needs an
   * existing session.
   */
  private volatile AccountDaoManager daoManager;
  /**
   * The current token, null before login or restore and after logout.
   * RequestFactory.newAuthRequest reads it to add the accessToken header.
   */
  private volatile PwEyAndroidUsertoken usertoken;
  /**
   * A copy-on-write list lets saveSession and clearSession iterate on a pool thread while other
   * threads add or remove listeners. Adding the same listener twice makes it notified twice.
   */
  private volatile List<AccountListener> listeners = new CopyOnWriteArrayList<AccountListener>();

  /**
   * Each static helper queues one task and returns at once. The result arrives later through the
   * callback on a pool thread.
   */
  public static void fetchUser(UserCallback callback){
    AccountScheduler.getScheduler().addTask(new FetchUserTask(callback));
  }


  public static void sendMobile(String mobile,ResultCallback callback){
    AccountScheduler.getScheduler().addTask(new SendMobileTask(mobile, callback));
  }

  public static void queryChangePassword(String mobile,ChangePasswordCallback callback){
    AccountScheduler.getScheduler().addTask(new ChangePasswordQueryTask(mobile, callback));
  }

  public static void queryFindPassword(String mobile,FindPasswordCallback callback){
    AccountScheduler.getScheduler().addTask(new FindPasswordQueryTask(mobile, callback));
  }

  /**
   * The four strings go to the task in this order. The task encrypts the password itself, using
   * the mobile number as the key.
   */
  public static void findPassword(String mobile,String mobileCode,String password,String s,ResultCallback callback){
    AccountScheduler.getScheduler().addTask(new FindPasswordTask(mobile, mobileCode,password,s, callback));
  }

  public static void sendMobileCode(String mobile,ResultCallback callback){
    AccountScheduler.getScheduler().addTask(new SendMobileCodeTask(mobile, callback));
  }

  public static void changePassword(String mobile,String mobileCode,String password,String s,ResultCallback callback){
    AccountScheduler.getScheduler().addTask(new ChangePasswordTask(mobile, mobileCode,password,s, callback));
  }

  /**
   * Blocks the calling thread for the network call. On success, Session.updateUsertoken replaces
   * the token in memory and in storage.
   */
  public final RequestContentResult refreshToken(String uid){
    return new TokenRefreshTask(uid, session).execute();
  }

  public final void addListener(AccountListener listener){
    this.listeners.add( listener );
  }

  /**
   * On success, LoginTask calls saveSession before the callback, so listeners get onLogin before
   * this callback sees the result.
   */
  public final void login(String username, String password, LoginCallback callback){
    AccountScheduler.getScheduler().addTask(new LoginTask(username, password, callback, session));
  }

  public final void removeListener(AccountListener listener){
    this.listeners.remove( listener );
  }

  /**
   * A missing or blank saved uid leaves the session untouched. Otherwise the stored token for that
   * uid is loaded, and if present, saveSession rewrites the same uid, starts the scheduler service
   * and fires onLogin as if the user had just logged in.
   */
  public final void restoreSession(){
    SharedPreferences pref = GlobalApplication.getInstance().getSharedPreferences( "current_user", GlobalApplication.MODE_PRIVATE );
    String uid = pref.getString("current_user_uid", null);

    if( CheckUtil.isNotBlank(uid) ){
      this.daoManager = new AccountDaoManager( String.valueOf(uid) );
      PwEyAndroidUsertoken usertoken = this.daoManager.getPwEyAndroidUsertoken();
      if(usertoken != null){
        this.session.saveSession(usertoken, 2);
      }
    }
  }

  /**
   * 注销登录
   *
   */
  public final boolean logout() {
    // Reads the uid from the current token, so a session must exist. The method always returns
    // true.
    session.clearSession("" + usertoken.getUid());
    return true;
  }

  public final PwEyAndroidUsertoken getUsertoken() {
    return usertoken;
  }

  /**
   * An inner, non-static class, so its methods write the enclosing manager's fields directly.
   */
  public final class Session{

    /**
     * Replaces the token in memory and in the existing storage object only. It writes no
     * preference, starts no service and notifies no listener, because the user is unchanged.
     */
    public final void updateUsertoken(final PwEyAndroidUsertoken usertoken) {

      AccountManager.this.usertoken = usertoken ;
      AccountManager.this.daoManager.insertOrUpdatePwEyAndroidUsertoken( usertoken );

    }




    /**
     * Order matters: the token is set, a storage object is made for its uid and the token is
     * saved, the uid is committed to preferences, the scheduler service starts, and then each
     * listener gets onLogin with the value 2.
     */
    public final void saveSession(final PwEyAndroidUsertoken usertoken, final int type){

      AccountManager.this.usertoken = usertoken ;
      AccountManager.this.daoManager = new AccountDaoManager( String.valueOf(usertoken.getUid()) );
      AccountManager.this.daoManager.insertOrUpdatePwEyAndroidUsertoken( usertoken );

      SharedPreferences.Editor editor = GlobalApplication.getInstance().getSharedPreferences( "current_user", GlobalApplication.MODE_PRIVATE ).edit();
      editor.putString("current_user_uid", usertoken.getUid() + "" );
      // commit writes synchronously, so the uid is on disk before any listener runs.
      editor.commit();

      com.uu.service.Scheduler.startService();

      for( AccountListener listener : AccountManager.this.listeners ){
        listener.onLogin(usertoken, 2);
      }
    }

    /**
     * Deletes the stored token before the fields are nulled, since the delete needs both the
     * storage object and the uid. The saved uid is overwritten with an empty string rather than
     * removed.
     */
    public final void clearSession(String userId){
      daoManager.deleteUserToken( String.valueOf(usertoken.getUid()) );

      SharedPreferences.Editor editor = GlobalApplication.getInstance().getSharedPreferences( "current_user", GlobalApplication.MODE_PRIVATE ).edit();
      editor.putString("current_user_uid", "");
      editor.commit();

      usertoken = null;
      daoManager = null;

      // Both services are stopped and all notifications are cancelled before listeners hear
      // onLogout.
      com.uu.service.Scheduler.stopService();
      SchedulerWorker.stopService();
      NotificationSender.instance.cancelAll();
      if (listeners != null) {
        for (AccountListener listener : listeners) {
          listener.onLogout();
        }
      }
  }
  }
}
