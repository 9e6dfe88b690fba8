/*
 * Holds one text and, when fired, writes it into the activity's message view, so a later event's
 * text replaces an earlier one.
 */
package quaradex.informatikkiste;

import android.widget.TextView;

// answer event that shows its message on the riddle screen
public class MessageEvent implements AnswerEvent {

	private String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	@Override
	public void fireEvent(MainActivity mainActivity) {
		((TextView) mainActivity.findViewById(R.id.textView_message)).setText(message);
	}
}
