package event

/** Posted when the test result screen closes. */
class TestFinishExitEvent
