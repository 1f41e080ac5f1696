/*
 * Shows one conversation's messages, which ChatActivity reads from the database once in onCreate
 * by the name it gets in the Intent. The list is built in code, and the view it shows is the
 * RecyclerView alone.
 */
package system.vn.com.rewhats;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import system.vn.com.rewhats.adapter.ChatAdapter;
import system.vn.com.rewhats.data.db.DatabaseHandler;

/**
 * Lists the messages of the conversation named in the Intent, oldest first, under its name.
 */
public class ChatActivity extends AppCompatActivity {
    public static final String EXTRA_NAME = "conversation_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name drives two things here: it is the screen title, and it is the key that getChat
        // matches stored messages on.
        String name = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(name);

        ChatAdapter adapter = new ChatAdapter();
        DatabaseHandler db = new DatabaseHandler(this);
        try {
            // call() runs the query right here, on the main thread. Its checked Exception becomes
            // a RuntimeException, so a failed read ends the activity.
            adapter.setItems(db.getChat(name).call());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The handler is closed only after the rows are in the adapter, so the query has already
        // returned when it shuts.
        db.close();
        // There is no layout file here. The test finds this list as the only child of
        // android.R.id.content.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }
}
