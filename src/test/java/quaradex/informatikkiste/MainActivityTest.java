/*
 * Drives the real riddle screen under Robolectric: ids are set by pressing pattern areas, answers
 * are typed and submitted, and the message text and painted colours are checked. The delayed
 * unlock is reached by advancing the main looper's clock rather than by sleeping.
 */
package quaradex.informatikkiste;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private RiddleIdView pattern;

	@Before
	public void openRiddleScreen() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pattern = activity.findViewById(R.id.riddleIdView);
	}

	private void setId(int id) {
		// Set bits of the XOR are the bits to flip, and pressing AREAS[i] flips bit i; going from
		// 3 to 5 (011 to 101) gives 110, so areas 1 and 2 are pressed.
		int differing = pattern.getRiddleId() ^ id;
		for (int i = 0; i < RiddleIdViewTest.AREAS.length; i++) {
			if ((differing >> i & 1) == 1) RiddleIdViewTest.press(pattern, RiddleIdViewTest.AREAS[i][0], RiddleIdViewTest.AREAS[i][1]);
		}
		Assert.assertEquals(id, pattern.getRiddleId());
	}

	private String solve(int id, String answer) {
		setId(id);
		((EditText) activity.findViewById(R.id.editText)).setText(answer);
		activity.findViewById(R.id.button).performClick();
		return ((TextView) activity.findViewById(R.id.textView_message)).getText().toString();
	}

	private int color(int id) {
		return activity.getResources().getColor(id);
	}

	private void wait2s() {
		// Runs every task due within two seconds, including the 2000 ms reset that onClick posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void pressesPickTheIdAndHideTheHand() {
		Assert.assertTrue(new RiddleIdViewTest.RecordingCanvas(pattern).bitmaps.contains(R.drawable.cursor));
		// XOR with 0x7f flips all seven bits, so every area is pressed once.
		setId(pattern.getRiddleId() ^ 0x7f);
		Assert.assertFalse(new RiddleIdViewTest.RecordingCanvas(pattern).bitmaps.contains(R.drawable.cursor));
	}

	@Test
	public void rightAnswersShowTheirMessages() {
		Assert.assertEquals("Right: eight bits make a byte.", solve(5, "byte"));
		Assert.assertTrue(new RiddleIdViewTest.RecordingCanvas(pattern).areaColors.contains(color(R.color.colorSolved)));
		wait2s();

		Assert.assertEquals("Right: two digits are all a computer needs.", solve(42, "Binary"));
		wait2s();
		Assert.assertFalse(new RiddleIdViewTest.RecordingCanvas(pattern).areaColors.contains(color(R.color.colorSolved)));
	}

	@Test
	public void wrongAnswerShowsNoMessageAndLocksThePatternFor2s() {
		Assert.assertEquals("", solve(42, "byte"));
		Assert.assertTrue(new RiddleIdViewTest.RecordingCanvas(pattern).areaColors.contains(color(R.color.colorWrong)));
		// Area 0 is pressed while locked, so the id stays 42; after the unlock the same press
		// flips bit 0, giving 43.
		RiddleIdViewTest.press(pattern, 3.5f, 3.5f);
		Assert.assertEquals(42, pattern.getRiddleId());

		wait2s();
		Assert.assertTrue(new RiddleIdViewTest.RecordingCanvas(pattern).areaColors.contains(color(R.color.colorID_active)));
		RiddleIdViewTest.press(pattern, 3.5f, 3.5f);
		Assert.assertEquals(43, pattern.getRiddleId());
	}
}
