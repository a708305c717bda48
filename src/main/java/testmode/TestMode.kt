package testmode

/** Where the card test gets its words from, and what follows when they are done. */
interface TestMode {
    /** Loads the words of the test onto the card stack. */
    fun loadWords()
}
