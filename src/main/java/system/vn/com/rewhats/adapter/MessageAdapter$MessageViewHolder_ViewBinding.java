/*
 * Finds the avatar image and the three text views of a MessageAdapter row by resource id and
 * assigns them to the holder's fields, and unbind sets them back to null. Construction throws if
 * the inflated row lacks one of these ids or holds another view type there, so the layout and the
 * field types must match.
 */
package system.vn.com.rewhats.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import system.vn.com.rewhats.R;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageViewHolder target;

  @UiThread
  public MessageAdapter$MessageViewHolder_ViewBinding(MessageAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.chat_avatar = Utils.findRequiredViewAsType(source, R.id.chat_avatar, "field 'chat_avatar'", SimpleDraweeView.class);
    target.conversation_name = Utils.findRequiredViewAsType(source, R.id.conversation_name, "field 'conversation_name'", TextView.class);
    target.chat_message = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'chat_message'", TextView.class);
    target.chat_date = Utils.findRequiredViewAsType(source, R.id.chat_date, "field 'chat_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageViewHolder target = this.target;
    // Clearing is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so the binding stops holding the holder.
    this.target = null;

    target.chat_avatar = null;
    target.conversation_name = null;
    target.chat_message = null;
    target.chat_date = null;
  }
}
