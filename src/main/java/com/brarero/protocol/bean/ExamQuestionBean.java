/*
 * Holds one exam question as plain fields with getters and setters, plus one nested
 * QuestionOptionsBean per entry in questionOptions. The String flags collect, correct and isDone
 * are exposed only as booleans, each true just when its string is exactly "1". setCollectId is the
 * only setter with a side effect, because it also rewrites collect and so ties its result to
 * setCollect's. Other setters store their argument without checking or copying it.
 */
package com.brarero.protocol.bean;

import android.text.TextUtils;

import java.util.List;

public class ExamQuestionBean {

    //大题ID
    private int bigQuestionId;

    //题的题干
    private String content;

    private String readContent;

    //答案
    private String answer;

    //所属试卷id
    private int paperId;

    //解析
    private String analysis;

    //创建时间
    private String createTime;

    //考试中心
    private Object examCenter;

    //听力文件
    private String hearingFile;

    /**
     * Flag string read only through isDone(); any value other than exactly "1", null included,
     * reads as false.
     */
    private String isDone;

    /**
     * Stored and returned as a plain int; setIsSelect accepts any value and offers no boolean
     * view, unlike the String flags.
     */
    private int isSelect;

    //问题ID
    private int questionId;

    //名字
    private String name;

    private int lsort;

    //1是0否选择对错
    private String correct;

    //路径
    private Object path;

    private Object prId;

    private int sortId;

    //试卷名称
    private String paperName;

    //更新时间
    private String updateTime;

    private String doAnswer;

    //类型名称
    private Object typeName;

    //大题内容
    private String bigQuestionContent;

    //得分
    private int score;

    //收藏
    private String collect;

    //收藏id
    private int collectId;

    //选项列表
    private List<QuestionOptionsBean> questionOptions;

    private int type;

    private int bsort;

    /**
     * Typed Object, unlike the int sortId, lsort and bsort, so it holds any assigned value and
     * callers must check its runtime type before use.
     */
    private Object sort;

    public String getAnalysis() {
        return analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public String getBigQuestionContent() {
        return bigQuestionContent;
    }

    public int getBigQuestionId() {
        return bigQuestionId;
    }

    public int getBsort() {
        return bsort;
    }

    public int getCollectId() {
        return collectId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDoAnswer() {
        return doAnswer;
    }

    public Object getExamCenter() {
        return examCenter;
    }

    public String getHearingFile() {
        return hearingFile;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public int getLsort() {
        return lsort;
    }

    public String getName() {
        return name;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public Object getPath() {
        return path;
    }

    public Object getPrId() {
        return prId;
    }

    public int getQuestionId() {
        return questionId;
    }

    /**
     * Returns the stored list itself, not a copy: it is null until setQuestionOptions runs, and
     * changes made through it show up in this bean.
     */
    public List<QuestionOptionsBean> getQuestionOptions() {
        return questionOptions;
    }

    public String getReadContent() {
        return readContent;
    }

    public int getScore() {
        return score;
    }

    public Object getSort() {
        return sort;
    }

    public int getSortId() {
        return sortId;
    }

    public int getType() {
        return type;
    }

    public Object getTypeName() {
        return typeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * TextUtils.equals is null-safe, so an unset collect gives false; after setCollectId(5)
     * collect is "1" and this returns true, and after setCollectId(0) it is "0" and this returns
     * false.
     */
    public boolean isCollect() {
        return TextUtils.equals(this.collect, "1");
    }

    /**
     * True only for the exact string "1"; "0", null, "true" or " 1" all give false.
     */
    public boolean isCorrect() {
        return TextUtils.equals(this.correct, "1");
    }

    public boolean isDone() {
        return TextUtils.equals(this.isDone, "1");
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBigQuestionContent(String bigQuestionContent) {
        this.bigQuestionContent = bigQuestionContent;
    }

    public void setBigQuestionId(int bigQuestionId) {
        this.bigQuestionId = bigQuestionId;
    }

    public void setBsort(int bsort) {
        this.bsort = bsort;
    }

    /**
     * Leaves collectId untouched, and a later setCollectId call overwrites the value stored here,
     * so call order decides what isCollect reports.
     */
    public void setCollect(String collect) {
        this.collect = collect;
    }

    //收藏id大于0时视为已收藏
    public void setCollectId(int collectId) {
        // The id is stored first and collect is then derived from it: 12 gives "1", while 0 or any
        // negative id gives "0".
        this.collectId = collectId;
        this.collect = collectId > 0 ? "1" : "0";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDoAnswer(String doAnswer) {
        this.doAnswer = doAnswer;
    }

    public void setExamCenter(Object examCenter) {
        this.examCenter = examCenter;
    }

    public void setHearingFile(String hearingFile) {
        this.hearingFile = hearingFile;
    }

    public void setIsDone(String idDone) {
        this.isDone = idDone;
    }

    public void setIsSelect(int idSelect) {
        this.isSelect = idSelect;
    }

    public void setLsort(int lsort) {
        this.lsort = lsort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPath(Object path) {
        this.path = path;
    }

    public void setPrId(Object prId) {
        this.prId = prId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * Keeps the given reference as is; null is accepted and is what getQuestionOptions then
     * returns.
     */
    public void setQuestionOptions(List<QuestionOptionsBean> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public void setReadContent(String readContent) {
        this.readContent = readContent;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(Object typeName) {
        this.typeName = typeName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * One option of a question, reached through questionOptions; its own questionId is set
     * independently, and nothing here keeps it equal to the enclosing bean's questionId.
     */
    public static class QuestionOptionsBean {

        private int optionId;
        private String optionKey;
        private String optionValue;
        private int questionId;

        public int getOptionId() {
            return optionId;
        }

        public String getOptionKey() {
            return optionKey;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public void setOptionKey(String optionKey) {
            this.optionKey = optionKey;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }
    }
}
