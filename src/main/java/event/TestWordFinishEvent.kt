package event

/**
 * Posted when the words of a test are finished. [finished] tells whether the whole course test is
 * now complete (the result screen then offers "完成测试" instead of "下一组测试").
 */
class TestWordFinishEvent(@JvmField val finished: Boolean)
