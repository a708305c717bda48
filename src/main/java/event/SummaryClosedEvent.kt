package event

/** Posted when the lesson summary screen closes. */
class SummaryClosedEvent
