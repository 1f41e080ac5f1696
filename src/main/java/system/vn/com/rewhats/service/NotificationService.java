package system.vn.com.rewhats.service;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.Person;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import system.vn.com.rewhats.data.db.DatabaseHandler;
import system.vn.com.rewhats.data.model.Message;

/**
 * Receives the notifications that the user granted access to and stores the messages of each
 * messaging-style one. Messaging apps post the same messages again on every update, so a message
 * that its conversation already holds is skipped.
 */
public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        NotificationCompat.MessagingStyle style =
                NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification);
        if (style == null)
            return;

        // A one-to-one chat has no conversation title; the notification's title names the chat.
        CharSequence title = style.getConversationTitle();
        if (title == null)
            title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        String name = String.valueOf(title);
        String avatar = saveAvatar(notification.getLargeIcon(), name);

        DatabaseHandler db = new DatabaseHandler(this);
        List<Message> stored;
        try {
            stored = db.getChat(name).call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (NotificationCompat.MessagingStyle.Message item : style.getMessages()) {
            if (TextUtils.isEmpty(item.getText()))
                continue;
            // A message without a sender is the user's own.
            Person sender = item.getPerson() != null ? item.getPerson() : style.getUser();
            Message message = new Message();
            message.conversation_name = name;
            message.chat_avatar = avatar;
            message.chat_name = String.valueOf(sender.getName());
            message.chat_message = item.getText().toString();
            message.chat_date = item.getTimestamp();
            if (isStored(stored, message))
                continue;
            db.addConversation(message);
            db.addMessage(message);
        }
        db.close();
    }

    private boolean isStored(List<Message> stored, Message message) {
        for (Message old : stored) {
            if (old.chat_name.equals(message.chat_name) && old.chat_message.equals(message.chat_message)
                    && old.chat_date == message.chat_date)
                return true;
        }
        return false;
    }

    /**
     * Saves the large icon as one PNG file per conversation and returns its file URI, or an empty
     * string where there is no icon to save.
     */
    private String saveAvatar(Icon icon, String name) {
        if (icon == null)
            return "";
        Drawable drawable = icon.loadDrawable(this);
        if (!(drawable instanceof BitmapDrawable))
            return "";
        File file = new File(getFilesDir(), "avatar_" + name.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return Uri.fromFile(file).toString();
    }
}
