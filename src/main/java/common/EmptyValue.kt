package common

/** "No data yet": the value of a state before its data arrives. */
object EmptyValue
