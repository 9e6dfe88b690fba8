/*
 * Runs the riddle screen: rules of id, answer regex and message are loaded once from a raw
 * resource, and each button press checks the pattern's id and the typed answer against all of
 * them. Every matching rule fires its events. The pattern is then tinted solved or wrong and
 * locked against touch until a delayed task undoes both two seconds later.
 */
package quaradex.informatikkiste;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

public class MainActivity extends Activity implements View.OnClickListener {
	private RiddleIdView riddleIdView;
	private EditText answerView;
	private TextView messageView;
	private LinkedList<RiddleAnswer> answers = new LinkedList<RiddleAnswer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		riddleIdView = findViewById(R.id.riddleIdView);
		answerView = findViewById(R.id.editText);
		messageView = findViewById(R.id.textView_message);
		findViewById(R.id.button).setOnClickListener(this);

		readRiddles();
		riddleIdView.activateTouchMeSequence();
	}

	// each line of riddle_data is: riddle id;answer regex;message
	private void readRiddles() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				getResources().openRawResource(R.raw.riddle_data), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty()) continue;
				// Limit 3 keeps any further semicolons in the message: "7;a+;x;y" gives id 7,
				// regex "a+" and message "x;y"; a line with fewer than two semicolons throws here
				// instead.
				String[] parts = line.split(";", 3);
				RiddleAnswer answer = new RiddleAnswer(Integer.parseInt(parts[0].trim()), parts[1]);
				answer.addAnswerEvent(new MessageEvent(parts[2]));
				answers.add(answer);
			}
		} catch (IOException e) {
			throw new IllegalStateException("riddle_data can't be read", e);
		}
	}

	@Override
	public void onClick(View view) {
		int riddleId = riddleIdView.getRiddleId();
		String answer = answerView.getText().toString();
		// Cleared first, so when no rule matches the message stays empty.
		messageView.setText("");

		boolean solved = false;
		for (RiddleAnswer riddleAnswer : answers) {
			// Null means this rule did not match; all rules are tried, so several matching rules
			// all fire, in file order.
			LinkedList<AnswerEvent> events = riddleAnswer.getEventsIfActivated(riddleId, answer);
			if (events == null) continue;
			solved = true;
			for (AnswerEvent event : events) {
				event.fireEvent(this);
			}
		}

		riddleIdView.setBackgroundColor(getResources().getColor(solved ? R.color.colorSolved : R.color.colorWrong));
		riddleIdView.setTouchEnabled(false);

		Handler handler = new Handler();
		// Like the name screen, the colour is undone after 2 s; until then the pattern takes no touch.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				riddleIdView.resetBackgroundColor();
				riddleIdView.setTouchEnabled(true);
			}
		}, 2000);
	}
}
