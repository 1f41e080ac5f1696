/*
 * Robolectric tests of MainActivity. Each test starts with three stored messages in two
 * conversations, and they are stored before the activity is built so that its first onResume loads
 * them. The tests cover the order of the list after a return to the screen, the drawer's route to
 * notification access, and a tap on a row leading to a ChatActivity with only that conversation.
 * The store and row helpers are also used outside this class.
 */
package system.vn.com.rewhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;

import system.vn.com.rewhats.data.db.DatabaseHandler;
import system.vn.com.rewhats.data.db.DatabaseHandlerTest;
import system.vn.com.rewhats.data.model.Message;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can run the activity back through pause, stop and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Writes both the conversation row and the message row, so the main list and the chat screen
     * both see the message.
     */
    static void store(String conversation, String sender, String text, long date) {
        Message message = DatabaseHandlerTest.message(conversation, sender, text, date);
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addConversation(message);
        db.addMessage(message);
        db.close();
    }

    /**
     * Position is the index among the list's laid-out child views, so only rows that have been
     * laid out can be read.
     */
    public static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Before
    public void start() {
        // Fixes the zone so that the expected date strings hold on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        store("Team", "Ann", "hi", 1_709_647_620_000L); // 5/3/2024 14:07
        // These timestamps are 60 s apart: Ann at 14:07, Bob at 14:08 and Cid at 14:09. Team's
        // latest row, at 14:09, is therefore newer than Bob's, and Team starts at the top.
        store("Bob", "Bob", "yo", 1_709_647_680_000L);
        store("Team", "Cid", "hey", 1_709_647_740_000L);
        // setup() runs create, start and resume, so onResume has loaded the rows.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the layout work queued on the main looper so that the rows exist as child views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsConversationsNewestFirstAgainOnReturn() {
        controller.pause().stop();
        // Stored at 14:10 while the activity is stopped, which makes Bob newest. It shows only if
        // the resume that follows reloads the list.
        store("Bob", "Bob", "back", 1_709_647_800_000L);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.recyclerView;
        assertEquals(2, list.getChildCount());
        assertEquals("Bob", row(list, 0, R.id.conversation_name));
        // The expected text for Bob's row has no sender prefix, while Team's row reads "Cid: hey".
        assertEquals("back", row(list, 0, R.id.chat_message));
        assertEquals("Team", row(list, 1, R.id.conversation_name));
        assertEquals("Cid: hey", row(list, 1, R.id.chat_message));
        // 14:09 UTC is expected as "2:9 pm", on a 12-hour clock with the minute not padded.
        assertEquals("5/3/2024 2:9 pm", row(list, 1, R.id.chat_date));
    }

    @Test
    public void drawerLeadsToNotificationAccess() {
        activity.img_menu.performClick();
        // Lets the drawer's slide run for a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawer.computeScroll(); // the draw pass that settles the slide on a device
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.drawer.isDrawerOpen(GravityCompat.START));

        // Fires the NavigationView listener as a tap on the item would.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_notification_access, 0);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rowOpensItsChatOldestFirst() {
        // Row 0 is Team, since it is the newest conversation in the stored data.
        activity.recyclerView.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The captured Intent carries EXTRA_NAME, so ChatActivity loads "Team".
        AppCompatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Team", chat.getTitle().toString());
        RecyclerView list = (RecyclerView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        // Two rows, because Bob's message belongs to another conversation and is left out.
        assertEquals(2, list.getChildCount());
        assertEquals("Ann", row(list, 0, R.id.conversation_name));
        assertEquals("Ann: hi", row(list, 0, R.id.chat_message));
        // Ann's message at 14:07 comes before Cid's at 14:09, so the chat runs oldest first.
        assertEquals("5/3/2024 2:7 pm", row(list, 0, R.id.chat_date));
        assertEquals("Cid: hey", row(list, 1, R.id.chat_message));
        // Checks that no close-guard error mentions close, which covers the handler both screens
        // open in this test.
        assertFalse(ShadowCloseGuard.getErrors().toString().contains("close"));
    }
}
