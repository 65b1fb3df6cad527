/*
 * Exercises the video framework under Robolectric against a backend started once for the class.
 * join() fills a participant and a room, hands them to the VideoHelper singleton with a Watcher
 * and the RoomActivity class, then pumps the main looper until the watcher records an outcome. The
 * join tests inspect the Intent the host activity started. The render test starts RoomActivity
 * directly with the same three extras and checks the events it collected. The invitation test goes
 * through MibevoUtil after borrowing the SOAP configuration from the library test.
 */
package com.talteza.android.framework.mibevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talteza.android.library.TaltezaLibraryTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.talteza.android.framework.mibevo.core.BaseMibevoApplication;
import com.talteza.android.framework.mibevo.decorate.VideoEvent;
import com.talteza.android.framework.mibevo.decorate.VideoHelper;
import com.talteza.android.framework.mibevo.decorate.VideoLinkResult;
import com.talteza.android.framework.mibevo.decorate.VideoLinkWatcher;
import com.talteza.android.framework.mibevo.decorate.VideoParticipant;
import com.talteza.android.framework.mibevo.decorate.VideoRenderActivity;
import com.talteza.android.framework.mibevo.decorate.VideoRoom;
import com.talteza.android.framework.mibevo.entity.MibevoUser;
import com.talteza.android.framework.utils.MibevoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Backend;
import standin.backend.BackendServer;
import talteza.android.framework.mibevo.R;
import talteza.android.library.TaltezaLibraryTest;

/**
 * The video framework on the device stand-in: the platform's guest login and joining a room
 * through VideoHelper, a render activity joining its conference, an invitation over SOAP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseMibevoApplication.class)
public class VideoFrameworkTest {
    /**
     * Shared by every test in the class: set in startServer before the first test and stopped in
     * stopServer after the last.
     */
    private static BackendServer server;

    /** A render activity as an app writes one: it keeps the video events it is handed. */
    public static class RoomActivity extends VideoRenderActivity {
        /**
         * Event codes in the order handleVideoOutEvent receives them; the render test checks only
         * membership, not order.
         */
        final List<Integer> events = new ArrayList<Integer>();

        @Override
        protected void onCreateActivity(Bundle savedInstanceState) {
        }

        @Override
        protected void handleVideoOutEvent(VideoEvent event) {
            events.add(event.event);
        }
    }

    private static class Watcher implements VideoLinkWatcher {
        /**
         * Holds "success" or the failure's result code; null means no callback has come yet, which
         * is what join() polls for across threads.
         */
        final AtomicReference<Object> outcome = new AtomicReference<Object>();

        @Override
        public void onLinkStart() {
        }

        @Override
        public void onLinkObjectHaveFind(String seatCode) {
        }

        @Override
        public void onLinkSuccess() {
            outcome.set("success");
        }

        @Override
        public void onLinkFailure(VideoLinkResult result) {
            // Stores the code rather than the result object, so tests compare it directly with the
            // VideoLinkResult constants.
            outcome.set(result.resultCode);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Returns "success" or the failure code reported to the watcher; waitFor fails the test by
     * assertion if neither arrives within 10 s, so the cast-free Object result is never null.
     */
    private static Object join(Activity host, String roomId, String roomPwd) throws InterruptedException {
        VideoParticipant participant = new VideoParticipant();
        participant.participantName = "张三";
        participant.participantMobile = "13800000000";
        VideoRoom room = new VideoRoom();
        room.roomId = roomId;
        room.roomPwd = roomPwd;
        final Watcher watcher = new Watcher();
        VideoHelper.getInstance().joinVideo(participant, room, null, host, RoomActivity.class, watcher);
        waitFor(() -> watcher.outcome.get() != null);
        return watcher.outcome.get();
    }

    @Test
    public void joiningARoomLogsInOnThePlatformAndOpensTheRenderActivity() throws Exception {
        // A fully set-up plain Activity, so shadowOf(host) can report the activity that joinVideo
        // launches from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Room 1001 with password 246810 is the pair the backend accepts; the refusal test changes
        // either one and gets a failure.
        assertEquals("success", join(host, "1001", "246810"));
        // The launched Intent carries the PIN, the room URL and the guest name under the keys the
        // render test feeds to RoomActivity.
        Intent render = shadowOf(host).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), render.getComponent().getClassName());
        assertEquals("246810", render.getStringExtra("roomPIN"));
        assertEquals("https://plat.videoservice.example/flex.htm?roomdirect.html&key=Kd82nQ", render.getStringExtra("roomURL"));
        assertEquals("张三", render.getStringExtra("guestUserName"));
    }

    @Test
    public void platformRefusesAWrongPasswordAndAnUnknownRoom() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // A wrong password for a known room and an unknown room with the right password both end
        // in the same platform registration failure code.
        assertEquals(VideoLinkResult.RESULT_FAILED_REGISTE_TO_PLATFORM_FAILED, join(host, "1001", "135790"));
        assertEquals(VideoLinkResult.RESULT_FAILED_REGISTE_TO_PLATFORM_FAILED, join(host, "4040", "246810"));
        // getNextStartedActivity returns null when nothing was started, so neither failed join
        // opened a render activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void renderActivityJoinsItsConferenceAndLeavesOnBack() throws Exception {
        // The same extras the successful join put in its Intent, so this test starts where that
        // one ended without going through VideoHelper.
        Intent intent = new Intent().putExtra("roomURL", "https://plat.videoservice.example/flex.htm?roomdirect.html&key=Kd82nQ")
                .putExtra("roomPIN", "246810").putExtra("guestUserName", "张三");
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during setup, so the conference has
        // connected and its view is in place before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.render_view_container);
        // Exactly one child view in the render container after connecting.
        assertEquals(1, container.getChildCount());
        assertTrue(activity.events.contains(VideoEvent.CallbackVideoConnectionSuccessful));

        // Back leaves the conference: a disconnection event is handed out and the activity
        // finishes.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.events.contains(VideoEvent.CallbackVideoDisconnection));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invitationToMyRoomGoesOverSoapAndUnknownUsersFail() throws Exception {
        // Makes WSRequestUtil's default the portal user service, signed in as entity 51, which
        // sends the invitation.
        TaltezaLibraryTest.configurePortal();
        final List<String> outcomes = new ArrayList<String>();
        MibevoUtil.InvitCallback callback = new MibevoUtil.InvitCallback() {
            @Override
            public void invitSuccess() {
                // Success records the only entity the backend accepts, so one "52" and one
                // "failed" are expected, in either order.
                outcomes.add("52");
            }

            @Override
            public void invitFailed() {
                outcomes.add("failed");
            }
        };
        // Invites entities 52 and 99 to room 51; the callback runs once per invitee, hence the
        // wait for two outcomes.
        MibevoUtil.invit(Robolectric.buildActivity(Activity.class).get(), callback, "51", new String[]{"52", "99"});
        waitFor(() -> outcomes.size() == 2);
        assertTrue(outcomes.contains("52"));
        assertTrue(outcomes.contains("failed"));
    }

    @Test
    public void userReadFromASoapReplyKeepsItsContactFlag() {
        // The flag arrives as the string "true" in a SOAP property and must come out as the
        // boolean field.
        SoapObject reply = new SoapObject("", "user").addProperty("entityID", "52").addProperty("isInMyContacts", "true");
        assertTrue(new MibevoUser(reply).isInMyContacts);
    }
}
