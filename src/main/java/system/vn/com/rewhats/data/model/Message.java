package system.vn.com.rewhats.data.model;

/**
 * One chat message, also standing for a conversation with its latest message.
 */
public class Message {
    public String conversation_name;
    public String chat_avatar;
    public String chat_name;
    public String chat_message;
    public long chat_date;
    public String date_str;
}
