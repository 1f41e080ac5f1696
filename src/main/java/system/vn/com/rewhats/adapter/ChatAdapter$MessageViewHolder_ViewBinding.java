/*
 * Finds the three text views of a ChatAdapter row by resource id and stores them in the holder's
 * fields, and unbind sets them back to null. Construction fails if the row layout lacks any of
 * these ids or holds another view type there.
 */
package system.vn.com.rewhats.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import system.vn.com.rewhats.R;

public class ChatAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.MessageViewHolder target;

  @UiThread
  public ChatAdapter$MessageViewHolder_ViewBinding(ChatAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.conversation_name = Utils.findRequiredViewAsType(source, R.id.conversation_name, "field 'conversation_name'", TextView.class);
    target.chat_message = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'chat_message'", TextView.class);
    target.chat_date = Utils.findRequiredViewAsType(source, R.id.chat_date, "field 'chat_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.MessageViewHolder target = this.target;
    // Each binding may be cleared only once; a repeat call throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversation_name = null;
    target.chat_message = null;
    target.chat_date = null;
  }
}
