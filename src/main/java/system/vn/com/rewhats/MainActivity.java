/*
 * Shows one row per saved conversation, with the latest entry first. The list is reloaded in every
 * onResume, so rows stored while the screen was away show up on return. The menu image opens the
 * drawer, and any drawer item opens the system's notification access settings. A tap on a row
 * opens ChatActivity for that conversation's name.
 */
package system.vn.com.rewhats;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import system.vn.com.rewhats.adapter.MessageAdapter;
import system.vn.com.rewhats.data.db.DatabaseHandler;
import system.vn.com.rewhats.data.model.Message;

/**
 * Lists the saved conversations, newest first; the drawer leads to the notification access that
 * the capture needs.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * ButterKnife fills these views in onCreate. They are package-visible, and MainActivityTest
     * reads them directly.
     */
    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.nav_view) NavigationView navigationView;
    @BindView(R.id.img_menu) ImageView img_menu;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    /**
     * The adapter exists from construction, but it gets its rows only in onResume.
     */
    MessageAdapter adapter = new MessageAdapter();
    /**
     * Holds the list most recently loaded in onResume. Row positions index into it, so it must be
     * the same list the adapter shows.
     */
    List<Message> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        img_menu.setOnClickListener(view -> drawer.openDrawer(GravityCompat.START));
        // The listener does not check which item was picked, so every drawer item leads to the
        // same settings screen. Returning true marks the item as handled.
        navigationView.setNavigationItemSelectedListener(item -> {
            drawer.closeDrawers();
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            return true;
        });

        // onResume sets messages before any row exists, so by the time a row can be tapped,
        // messages.get(position) has its conversation.
        adapter.setItemClickListener(position -> startActivity(new Intent(this, ChatActivity.class)
                .putExtra(ChatActivity.EXTRA_NAME, messages.get(position).conversation_name)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading in onResume rather than onCreate means a return from the settings screen or from
        // a chat picks up new rows.
        DatabaseHandler db = new DatabaseHandler(this);
        try {
            messages = db.getMessages().call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        db.close();
        adapter.setItems(messages);
        // Redraws every row from the reloaded list.
        adapter.notifyDataSetChanged();
    }
}
