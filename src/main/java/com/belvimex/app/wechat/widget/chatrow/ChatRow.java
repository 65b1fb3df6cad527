/*
 * Base of every chat row view. The constructor inflates the subclass layout, finds the views
 * shared by all rows, then lets the subclass find its own. Each bind goes through setUpView: first
 * the shared parts, then the subclass's, then click handlers that ask the list's
 * MessageListItemClickListener before the row's own handlers. Status reports for a message,
 * possibly from another thread, reach onUpdateView on the UI thread through the owning Activity.
 * Views a subclass layout lacks stay null and are skipped.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.config.ChatUiOptions;
import com.belvimex.app.wechat.widget.ChatMessageList;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One row of the chat list: the subclass inflates its layout and fills it; this base shows the
 * time, the avatar, the bubble, the progress and the status icon, and routes the clicks.
 */
public abstract class ChatRow extends LinearLayout {
    protected static final String TAG = "ChatRow";

    protected LayoutInflater inflater;
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected EMMessage message;
    /**
     * Index of the message in the adapter; setUpBaseView reads the item before it to decide on the
     * time stamp.
     */
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected TextView percentageView;

    protected ChatMessageList.MessageListItemClickListener itemClickListener;

    /**
     * The context must be an Activity, since it is cast for runOnUiThread; any other context
     * throws ClassCastException here.
     */
    public ChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // onInflatView and onFindViewById run inside this constructor, before a subclass's own
        // field initializers, so fields set in onFindViewById must not carry initializers or they
        // are overwritten.
        onInflatView();
        // The base lookups follow inflation and yield null where the subclass layout has no such
        // id.
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        percentageView = (TextView) findViewById(R.id.percentage);
        onFindViewById();
    }

    /** The time of a server message ("yyyy-MM-dd HH:mm:ss" or the given format) in milliseconds; 0 when it doesn't parse. */
    public static long getMills(String time, String format) {
        // A SimpleDateFormat is built on each call with the default locale; a null time or an
        // invalid pattern throws a RuntimeException, which also maps to 0.
        try {
            return new SimpleDateFormat(format).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Falls back to a default ChatUiOptions when none is configured, so callers never get null.
     */
    private static ChatUiOptions options() {
        ChatUiOptions options = ChatUiConfiguration.getInstance().getAudioUiOptions();
        return options != null ? options : new ChatUiOptions();
    }

    /** Binds the row to a message (rows are reused) and sets its click listeners. */
    public void setUpView(EMMessage message, int position, ChatMessageList.MessageListItemClickListener itemClickListener) {
        // The listeners attached afterwards read the message and itemClickListener fields when
        // tapped, so rebinding a reused row redirects its existing handlers too.
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        ChatUiOptions options = options();
        if (timeStampView != null) {
            // The time shows on the first row and where more than showTimeSpace minutes passed
            // since the row before.
            EMMessage previous = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
            // Example: with showTimeSpace 5 the limit is 300000 ms; a message 4 minutes after the
            // previous one hides the stamp, 6 minutes after shows it, and exactly 5 minutes hides
            // it.
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > options.getShowTimeSpace() * 60 * 1000) {
                timeStampView.setText(new SimpleDateFormat(options.getDateFormat()).format(new Date(message.getMsgTime())));
                timeStampView.setVisibility(View.VISIBLE);
            } else {
                timeStampView.setVisibility(View.GONE);
            }
        }
        // Only a non-blank head icon URL is loaded, through the shared ImageLoader instance.
        if (userAvatarView != null && message.getBody() != null && CheckUtil.isNotBlank(message.getBody().getHeadIcon())) {
            ImageLoader.getInstance().displayImage(message.getBody().getHeadIcon(), userAvatarView);
        }
        // Sent and received messages take different bubble backgrounds.
        int background = message.getDirect() == EMMessage.Direct.SEND ? options.getSendBackground() : options.getReceiveBackground();
        // A 0 resource or an image message keeps the layout's own background.
        if (bubbleLayout != null && background != 0 && message.getType() != EMMessage.Type.IMAGE) {
            bubbleLayout.setBackgroundResource(background);
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list's listener may take the tap; otherwise the row handles it.
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message, -1)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    // Returning true consumes the long press, so no click follows it, even when no
                    // listener is set.
                    return true;
                }
            });
        }
        if (statusView != null) {
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failed download is marked as downloading before onReDownLoad runs; any
                    // other status is treated as a send to retry and goes to the list's listener.
                    if (message.getStatus() == EMMessage.Status.DOWNLOAD_FAIL) {
                        message.setStatus(EMMessage.Status.DOWNLOADING);
                        onReDownLoad();
                    } else if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message);
                    }
                }
            });
        }
    }

    /** Status changes reported for a message, from any thread, update the list on the UI thread. */
    private EMCallBack statusCallback(final EMMessage target) {
        // Success and error carry no data here and only trigger a redraw, so onUpdateView must
        // read the status from the message itself.
        return new EMCallBack() {
            @Override
            public void onSuccess() {
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }

            @Override
            public void onProgress(final int progress, String status) {
                // The progress is stored on the message first, so onUpdateView reads the new value
                // when it runs.
                target.setProgress(progress);
                updateView();
            }
        };
    }

    /**
     * Posts through the Activity, so onUpdateView always runs on the UI thread whichever thread
     * reported.
     */
    private void updateView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * Sends and receives install the same kind of callback, tied to the message bound when this is
     * called.
     */
    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(statusCallback(message));
    }

    protected void setMessageReceiveCallback() {
        message.setMessageStatusCallback(statusCallback(message));
    }

    protected void showProgressAnimation() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void stopProgressAnimation() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Inflates the row's layout into this view. */
    protected abstract void onInflatView();

    /**
     * Runs in the constructor after the base views are found.
     */
    protected abstract void onFindViewById();

    /** Fills the views from the message. */
    protected abstract void onSetUpView();

    /**
     * Called on the UI thread for each status report; subclasses may also call it directly.
     */
    protected abstract void onUpdateView();

    /** Loads a failed download again. */
    protected abstract void onReDownLoad();

    /**
     * Runs on a bubble tap only when no list listener is set or the listener returned false.
     */
    protected abstract void onBubbleClick();
}
