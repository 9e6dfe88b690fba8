/*
 * Checks that a rule's regex must match the whole answer, here case-insensitively via (?i), and
 * that another id never activates it.
 */
package quaradex.informatikkiste;

import org.junit.Assert;
import org.junit.Test;

public class RiddleAnswerTest {

	@Test
	public void answerMatchesOnlyInFullAndOnlyForItsId() {
		RiddleAnswer answer = new RiddleAnswer(5, "(?i)byte");
		answer.addAnswerEvent(new MessageEvent("Right"));

		Assert.assertEquals(1, answer.getEventsIfActivated(5, "Byte").size());
		Assert.assertNull(answer.getEventsIfActivated(5, "bytes"));
		Assert.assertNull(answer.getEventsIfActivated(6, "byte"));
	}
}
