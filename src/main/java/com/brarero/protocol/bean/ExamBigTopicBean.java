/*
 * Holds one large exam question with its text, ids, type and two routes to sub-questions: a direct
 * list of ExamQuestionBean, and a list of PaperReadListDTO passages that each carry their own
 * ExamQuestionBean list. isParallel turns a string flag into a boolean by exact comparison with
 * "1". Every other member only stores and returns values.
 */
package com.brarero.protocol.bean;

import android.text.TextUtils;

import java.util.List;

public class ExamBigTopicBean {

    private String analysis;
    /**
     * This field and content are separate strings that no code here relates; setting one does not
     * change the other.
     */
    private String bigQuestionContent;
    private int bigQuestionId;
    private int bsort;
    private String content; //大题内容
    /**
     * Typed Object and null until set. Callers must check its runtime type before treating it as a
     * file path or address.
     */
    private Object hearingFile;
    /**
     * This string flag is read only through isParallel. It has a setter but no plain getter, so
     * the raw text cannot be read back from this class.
     */
    private String isParallel;
    private String name; //题目名称
    private int paperId;
    private List<PaperReadListDTO> paperReadList; //篇章数据
    private int questionId;
    /**
     * Question list held directly on the topic. Sub-questions inside paperReadList are not merged
     * into it, so code that needs every question must walk both lists.
     */
    private List<ExamQuestionBean> questionList;
    private String sideNumber; //侧边栏码子
    private int type; //题目类型

    public String getAnalysis() {
        return analysis;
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

    public String getContent() {
        return content;
    }

    public Object getHearingFile() {
        return hearingFile;
    }

    public String getName() {
        return name;
    }

    public int getPaperId() {
        return paperId;
    }

    public List<PaperReadListDTO> getPaperReadList() {
        return paperReadList;
    }

    public int getQuestionId() {
        return questionId;
    }

    public List<ExamQuestionBean> getQuestionList() {
        return questionList;
    }

    public String getSideNumber() {
        return sideNumber;
    }

    public int getType() {
        return type;
    }

    /**
     * TextUtils.equals treats two nulls as equal, but the literal "1" is never null, so an unset
     * flag gives false. "1" gives true, while "0", "true" and " 1" all give false.
     */
    public boolean isParallel() {
        return TextUtils.equals(isParallel, "1");
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setHearingFile(Object hearingFile) {
        this.hearingFile = hearingFile;
    }

    public void setIsParallel(String isParallel) {
        this.isParallel = isParallel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperReadList(List<PaperReadListDTO> paperReadList) {
        this.paperReadList = paperReadList;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionList(List<ExamQuestionBean> questionList) {
        this.questionList = questionList;
    }

    public void setSideNumber(String sideNumber) {
        this.sideNumber = sideNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One passage of the topic, with ids, a sort value, text, a creation time and its own question
     * list. Nothing here checks that its paperId equals the enclosing topic's paperId.
     */
    public static class PaperReadListDTO {

        private int bqId;
        private String content;
        private String createTime;
        /**
         * Null until set. The setter stores the caller's list itself, so later edits to that list
         * are seen here.
         */
        private List<ExamQuestionBean> examQuestions;
        private int id;
        private int paperId;
        /**
         * Kept as given. Neither class reorders paperReadList by this value, so the list stays in
         * the order it was set.
         */
        private int sort;

        public int getBqId() {
            return bqId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<ExamQuestionBean> getExamQuestions() {
            return examQuestions;
        }

        public int getId() {
            return id;
        }

        public int getPaperId() {
            return paperId;
        }

        public int getSort() {
            return sort;
        }

        public void setBqId(int bqId) {
            this.bqId = bqId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExamQuestions(List<ExamQuestionBean> examQuestions) {
            this.examQuestions = examQuestions;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
