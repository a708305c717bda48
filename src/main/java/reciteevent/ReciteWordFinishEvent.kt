package reciteevent

/**
 * 背诵完成后发送，首页收到后刷新背诵状态。
 */
class ReciteWordFinishEvent
