/*
 * Builds MainActivity, finds its ChatView and installs a listener that only collects the messages
 * passed to sendMessage. It then types text with a [:D] token into the input, clicks send and
 * idles the main looper. The checks cover the collected message and its status, the single row in
 * the message list with the text unchanged, and the cleared input. Rows are read through the row
 * and rowCount helpers.
 */
package com.belvimex.app.wechat.widget;

import static com.belvimex.xy.doctor.ScreenTestSupport.row;
import static com.belvimex.xy.doctor.ScreenTestSupport.rowCount;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.app.wechat.MainActivity;
import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.plugin.PluginTestApplication;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The chat view as MainActivity hosts it: a text typed and sent shows as a sent row and goes to
 * the chat's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginTestApplication.class)
public class ChatViewTest {

    @Test
    public void sentTextShowsAsRow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatView chatView = (ChatView) activity.findViewById(R.id.chat_view);
        final List<EMMessage> sent = new ArrayList<EMMessage>();
        // Every callback except sendMessage is left empty. The test only looks at what reaches
        // sendMessage.
        chatView.setChatViewListener(1, new ChatView.ChatViewListener() {
            public void onAvatarClick(EMMessage message) {
            }

            public void onDownLoad(PullToRefreshBase refreshView) {
            }

            public boolean onMessageBubbleClick(EMMessage message, int needUpdate) {
                return false;
            }

            public void onMessageBubbleLongClick(EMMessage message) {
            }

            public void onUpLoad(PullToRefreshBase refreshView) {
            }

            public void sendMessage(EMMessage emMessage) {
                sent.add(emMessage);
            }
        });

        ((EditText) chatView.findViewById(R.id.et_sendmessage)).setText("血压正常[:D]");
        chatView.findViewById(R.id.btn_send).performClick();
        // Idling 200 ms lets work posted to the main looper by the send click run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(1, sent.size());
        // The message is handed over while its status is still UPLOADING.
        assertEquals(EMMessage.Status.UPLOADING, sent.get(0).getStatus());
        ListView list = ((ChatMessageList) chatView.findViewById(R.id.message_list)).getListView();
        // Exactly one row, the one just sent.
        assertEquals(1, rowCount(list));
        TextView content = (TextView) row(list, 0).findViewById(R.id.tv_chatcontent);
        assertEquals("血压正常[:D]", content.getText().toString());
        // The input field is emptied after sending.
        assertEquals("", ((EditText) chatView.findViewById(R.id.et_sendmessage)).getText().toString());
    }
}
