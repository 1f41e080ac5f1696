/*
 * Tests DatabaseHandler on Robolectric's SQLite. They check that addConversation keeps one row per
 * conversation name, holding the last call's values, that getMessages sorts those rows newest
 * first, that getChat returns only the named conversation oldest first with a formatted date_str,
 * and that both queries close their cursors.
 */
package system.vn.com.rewhats.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import system.vn.com.rewhats.data.model.Message;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    /**
     * A handler for each test instance. It works on the application context that Robolectric
     * provides.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Builds a message with an empty avatar and no date_str. The query results fill in date_str.
     * MainActivityTest stores messages built here.
     */
    public static Message message(String conversation, String sender, String text, long date) {
        Message message = new Message();
        message.conversation_name = conversation;
        message.chat_avatar = "";
        message.chat_name = sender;
        message.chat_message = text;
        message.chat_date = date;
        return message;
    }

    @Test
    public void conversationsKeepOneRowWithTheLastCallsValuesNewestFirst() throws Exception {
        db.addConversation(message("Team", "Ann", "hi", 2_000));
        db.addConversation(message("Bob", "Bob", "yo", 3_000));
        // Team is added a second time with an older date of 1 000. Its row still takes these
        // values, so the last call wins rather than the newest date, and Team with 1 000 now sorts
        // after Bob with 3 000.
        db.addConversation(message("Team", "Cid", "old news", 1_000));

        List<Message> messages = db.getMessages().call();
        assertEquals(2, messages.size());
        assertEquals("Bob", messages.get(0).conversation_name);
        assertEquals("Team", messages.get(1).conversation_name);
        assertEquals("Cid", messages.get(1).chat_name);
        assertEquals("old news", messages.get(1).chat_message);
        assertEquals(1_000, messages.get(1).chat_date);
    }

    @Test
    public void chatListsOneConversationOldestFirstWithItsDate() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long march5at1407 = 1_709_647_620_000L; // 2024-03-05 14:07 UTC
        db.addMessage(message("Team", "Ann", "second", march5at1407));
        // In a different conversation, so getChat("Team") must filter it out.
        db.addMessage(message("Bob", "Bob", "elsewhere", 500));
        // Inserted last but the oldest of the Team messages, so the result is ordered by date and
        // not by insertion.
        db.addMessage(message("Team", "Cid", "first", 1_709_555_400_000L)); // 2024-03-04 12:30 UTC

        List<Message> chat = db.getChat("Team").call();
        assertEquals(2, chat.size());
        assertEquals("first", chat.get(0).chat_message);
        // 12:30 UTC is expected as "0:30 pm", which shows hour 12 written as 0 on the 12-hour
        // clock.
        assertEquals("4/3/2024 0:30 pm", chat.get(0).date_str);
        assertEquals("Ann", chat.get(1).chat_name);
        assertEquals("5/3/2024 2:7 pm", chat.get(1).date_str);
    }

    @Test
    public void queriesCloseTheirCursors() throws Exception {
        db.addMessage(message("Team", "Ann", "hi", 2_000));
        db.addConversation(message("Team", "Ann", "hi", 2_000));
        // Clears the errors left by the inserts, so only the two queries below are checked.
        ShadowCloseGuard.reset();

        db.getMessages().call();
        db.getChat("Team").call();
        // On failure, the message prints the recorded errors.
        assertTrue(ShadowCloseGuard.getErrors().toString(), ShadowCloseGuard.getErrors().isEmpty());
    }
}
