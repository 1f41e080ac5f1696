package system.vn.com.rewhats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.Person;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import system.vn.com.rewhats.service.NotificationServiceTest;

/**
 * The app's start here, where Robolectric is the host: it hands one messaging notification to the
 * app's NotificationService as Android would, starts the launcher activity that the manifest
 * names, and prints what the main screen lists. Run with `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        NotificationServiceTest.post(NotificationServiceTest.chat("Ann",
                new NotificationCompat.MessagingStyle(new Person.Builder().setName("Me").build())
                        .addMessage("Are you coming tonight?", System.currentTimeMillis(),
                                new Person.Builder().setName("Ann").build())));

        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        System.out.println(activity.getTitle() + ": " + list.getChildCount() + " conversation(s)");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(MainActivityTest.row(list, i, R.id.conversation_name) + " | "
                    + MainActivityTest.row(list, i, R.id.chat_message) + " | "
                    + MainActivityTest.row(list, i, R.id.chat_date));
        }
    }
}
