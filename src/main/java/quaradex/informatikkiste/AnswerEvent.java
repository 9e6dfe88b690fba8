package quaradex.informatikkiste;

// interface to implement answer events
public interface AnswerEvent {

    /**
     * Applies the event's effect to the activity; a RiddleAnswer returns these once an answer
     * matches.
     */
    public void fireEvent(MainActivity mainActivity);

}
