/*
 * Shows Message rows in a RecyclerView, each giving the sender, the text and the formatted date,
 * and forwards row taps by position to an optional listener. setItems swaps in the list the rows
 * are read from. The listener field is read when a row is tapped, so it can be set before or after
 * binding.
 */
package system.vn.com.rewhats.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import system.vn.com.rewhats.R;
import system.vn.com.rewhats.data.model.Message;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    List<Message> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = items.get(position);
        MessageViewHolder messageHolder = ((MessageViewHolder) holder);

        // The name line shows the sender (chat_name), not the conversation name.
        messageHolder.conversation_name.setText(message.chat_name);
        // A sender whose name matches the conversation shows the text bare, and any other sender
        // is prefixed: sender Ann with text hi gives "Ann: hi".
        if (message.conversation_name.equals(message.chat_name))
            messageHolder.chat_message.setText(message.chat_message);
        else messageHolder.chat_message.setText(message.chat_name + ": " + message.chat_message);
        messageHolder.chat_date.setText(message.date_str);

        // The lambda captures the position this row was bound at.
        messageHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(position);
        });
    }

    public void setItems(List<Message> items) {
        // Stores the reference as given and does not notify, so the caller has to trigger the
        // refresh.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Guards against setItems(null), which is then treated as an empty list.
        if (items == null)
            return 0;
        return items.size();
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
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
