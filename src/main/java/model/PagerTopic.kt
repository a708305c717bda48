package model

import com.brarero.protocol.bean.ExamQuestionBean

/** 试卷中的一页：一道大题（或一篇阅读材料）及其小题 */
data class PagerTopic(val questions: List<ExamQuestionBean>)
