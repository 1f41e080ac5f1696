/*
 * Drives NotificationService with notifications built in code and reads the results back through
 * DatabaseHandler. The tests cover skipping a message that has already been stored, saving the
 * avatar file, ignoring notifications without messaging style or text, and naming a one-to-one
 * chat from the notification title.
 */
package system.vn.com.rewhats.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.Person;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCloseGuard;

import system.vn.com.rewhats.data.db.DatabaseHandler;
import system.vn.com.rewhats.data.model.Message;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationServiceTest {
    /**
     * Reads back what the service stored in the same test's database.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    static Person person(String name) {
        return new Person.Builder().setName(name).build();
    }

    /** Hands the notification to the app's listener as Android does when a messaging app posts it. */
    public static void post(NotificationCompat.Builder builder) {
        // Builds the notification with a small icon before handing it to the service.
        Notification notification = builder.setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        // setupService gives the service a context, which its database handler and the avatar file
        // need.
        Robolectric.setupService(NotificationService.class).onNotificationPosted(new StatusBarNotification(
                "chat.app", "chat.app", 1, null, 0, 0, notification, Process.myUserHandle(), null, 0));
    }

    /**
     * The content title is only a fallback, because the service names the conversation by the
     * style's conversation title where one is set.
     */
    public static NotificationCompat.Builder chat(String title, NotificationCompat.MessagingStyle style) {
        return new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle(title).setStyle(style);
    }

    @Test
    public void storesEachMessageOnceWithTheAvatar() throws Exception {
        // The conversation title "Team" wins over the content title "2 new messages". The second
        // message has no person, so the service stores it under the user, "Me".
        NotificationCompat.Builder team = chat("2 new messages", new NotificationCompat.MessagingStyle(person("Me"))
                .setConversationTitle("Team")
                .addMessage("hi", 1_700_000_000_000L, person("Ann"))
                .addMessage("hello", 1_700_000_060_000L, (Person) null))
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        post(team);
        // The second post finds both messages already in Team's chat and adds nothing, which
        // leaves two rows and not four.
        post(team);

        List<Message> conversations = db.getMessages().call();
        assertEquals(1, conversations.size());
        assertEquals("Team", conversations.get(0).conversation_name);
        // "hello" is the last message passed to addConversation, so the conversation row holds it.
        assertEquals("hello", conversations.get(0).chat_message);
        // The avatar value is a file URI, and its path must point to the saved PNG.
        assertTrue(new File(Uri.parse(conversations.get(0).chat_avatar).getPath()).isFile());

        List<Message> chat = db.getChat("Team").call();
        assertEquals(2, chat.size());
        assertEquals("Ann", chat.get(0).chat_name);
        assertEquals("hi", chat.get(0).chat_message);
        // The message keeps the notification's own timestamp unchanged.
        assertEquals(1_700_000_000_000L, chat.get(0).chat_date);
        assertEquals("Me", chat.get(1).chat_name);
    }

    @Test
    public void storesNothingWithoutMessagingStyleOrText() throws Exception {
        // Has no messaging style, so the service returns before opening the database.
        post(new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setContentTitle("Ann").setContentText("hi"));
        // A message with empty text is skipped. The database is still opened and then closed,
        // which the close-guard check covers.
        post(chat("Ann", new NotificationCompat.MessagingStyle(person("Me"))
                .addMessage("", 1_700_000_000_000L, person("Ann"))));
        assertFalse(ShadowCloseGuard.getErrors().toString().contains("close"));
        assertEquals(0, db.getMessages().call().size());
    }

    @Test
    public void oneToOneChatIsNamedByTheNotificationTitle() throws Exception {
        // Has no conversation title, so the content title "Bob" names the conversation.
        post(chat("Bob", new NotificationCompat.MessagingStyle(person("Me"))
                .addMessage("yo", 1_700_000_000_000L, person("Bob"))));

        Message message = db.getMessages().call().get(0);
        assertEquals("Bob", message.conversation_name);
        assertEquals("Bob", message.chat_name);
        // The notification has no large icon, so the avatar is stored as an empty string.
        assertEquals("", message.chat_avatar);
    }
}
