/*
 * Pairs one riddle id with a regular expression and collects the events to fire when an answer to
 * that riddle matches.
 */
package quaradex.informatikkiste;

import java.util.LinkedList;
import java.util.regex.Pattern;

// helper class to store answers to trigger events
public class RiddleAnswer {

	private int riddleId;
	private String answerRegEx;
	private LinkedList<AnswerEvent> events;
	
	public RiddleAnswer(int riddleId, String answerRegEx) {
		this.riddleId = riddleId;
		this.answerRegEx = answerRegEx;
		this.events = new LinkedList<AnswerEvent>();
	}
	
	public void addAnswerEvent(AnswerEvent e) {
		events.add(e);
	}
	
	/**
	 * Returns the stored event list only when the id is equal and the whole answer matches the
	 * expression, as Pattern.matches requires; otherwise null.
	 */
	public LinkedList<AnswerEvent> getEventsIfActivated(int riddleId, String answer) {
		if (riddleId != this.riddleId) return null;
		if (Pattern.matches(this.answerRegEx, answer)) return this.events;
		return null;
	}
}
