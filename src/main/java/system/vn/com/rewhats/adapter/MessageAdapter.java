/*
 * Lists conversations in a RecyclerView, one row per Message, with avatar, conversation name, last
 * message and date, and reports taps by position to an optional listener. The list handed to
 * setItems is read directly at bind time. The listener field is read when a row is tapped, so
 * either one may be set at any point.
 */
package system.vn.com.rewhats.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import system.vn.com.rewhats.R;
import system.vn.com.rewhats.data.model.Message;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    List<Message> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = items.get(position);
        MessageViewHolder messageHolder = ((MessageViewHolder) holder);

        // The avatar string is parsed into a Uri and handed to the Fresco view, which loads it, so
        // Fresco must already be initialized.
        Uri uri = Uri.parse(message.chat_avatar);
        messageHolder.chat_avatar.setImageURI(uri);
        messageHolder.conversation_name.setText(message.conversation_name);
        // The sender's name is added only when it differs from the conversation, so sender "Ann"
        // in conversation "Family" with text "hi" shows "Ann: hi".
        if(message.conversation_name.equals(message.chat_name))
            messageHolder.chat_message.setText(message.chat_message);
        else messageHolder.chat_message.setText(message.chat_name + ": " + message.chat_message);
        messageHolder.chat_date.setText(message.date_str);

        messageHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(position);
        });
    }

    public void setItems(List<Message> items) {
        // Replaces the list without calling notifyDataSetChanged, so callers must trigger the
        // redraw.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (items == null)
            return 0;
        return items.size();
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_avatar) SimpleDraweeView chat_avatar;
        @BindView(R.id.conversation_name) TextView conversation_name;
        @BindView(R.id.chat_message) TextView chat_message;
        @BindView(R.id.chat_date) TextView chat_date;

        View itemView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
