package event

/** Posted when the user comes back to the card test from a screen opened over it; the top card is redrawn. */
class TestWordBackEvent
