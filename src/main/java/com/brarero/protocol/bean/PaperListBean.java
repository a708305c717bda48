/*
 * Holds a three-level list of papers: the top bean has a grammar string and DataDTO groups, each
 * group has a year string and ListDTO papers, and each paper also carries its own year. Every
 * member is a plain getter or setter except getTestScore, which turns the stored score string into
 * an int. Nothing here keeps a paper's year equal to its group's or orders either list.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class PaperListBean {

    /**
     * Null until setData runs; getData returns this same reference.
     */
    private List<DataDTO> data;
    private String grammar;

    public List<DataDTO> getData() {
        return data;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    /**
     * One group of papers; its year stays a String and is never parsed.
     */
    public static class DataDTO {
        private List<ListDTO> list;
        private String year;

        public List<ListDTO> getList() {
            return list;
        }

        public String getYear() {
            return year;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * One paper; int fields default to 0 and references to null when never set.
         */
        public static class ListDTO {
            private Object createTime;
            private int goldNumber;
            private int grade;
            private Object gradeName;
            private String hearingFile;
            private int hearingTime;
            /**
             * isFinish and isLock are raw ints with no boolean getters; callers decide which
             * values mean finished or locked.
             */
            private int isFinish;
            private int isLock;
            private String name;
            private int paperId;
            /**
             * The int score and the String testScore are separate fields; getTestScore reads only
             * testScore.
             */
            private int score;
            private int sort;
            private int status;
            /**
             * Kept as a String so a fractional value survives until getTestScore truncates it.
             */
            private String testScore;
            private int time;
            /**
             * Object, unlike the int sort and status fields, so getType returns whatever was
             * assigned.
             */
            private Object type;
            private Object updateTime;
            /**
             * Paper-level year, set apart from the enclosing DataDTO's year.
             */
            private String year;

            public Object getCreateTime() {
                return createTime;
            }

            public int getGoldNumber() {
                return goldNumber;
            }

            public int getGrade() {
                return grade;
            }

            public Object getGradeName() {
                return gradeName;
            }

            public String getHearingFile() {
                return hearingFile;
            }

            public int getHearingTime() {
                return hearingTime;
            }

            public int getIsFinish() {
                return isFinish;
            }

            public int getIsLock() {
                return isLock;
            }

            public String getName() {
                return name;
            }

            public int getPaperId() {
                return paperId;
            }

            public int getScore() {
                return score;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            //没有分数时返回-1，否则取整数部分
            public int getTestScore() {
                // Null is the only input mapped to -1; a non-numeric string goes on to parseFloat
                // and throws NumberFormatException.
                if (testScore == null) return -1;
                // The cast drops the fraction toward zero: "87.5" gives 87 and "-2.5" gives -2,
                // and parseFloat ignores leading and trailing whitespace, so " 90 " gives 90.
                return (int) Float.parseFloat(testScore);
            }

            public int getTime() {
                return time;
            }

            public Object getType() {
                return type;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public String getYear() {
                return year;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public void setGoldNumber(int goldNumber) {
                this.goldNumber = goldNumber;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setGradeName(Object gradeName) {
                this.gradeName = gradeName;
            }

            public void setHearingFile(String hearingFile) {
                this.hearingFile = hearingFile;
            }

            public void setHearingTime(int hearingTime) {
                this.hearingTime = hearingTime;
            }

            public void setIsFinish(int isFinish) {
                this.isFinish = isFinish;
            }

            public void setIsLock(int isLock) {
                this.isLock = isLock;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPaperId(int paperId) {
                this.paperId = paperId;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Stores the string unchecked, so a value parseFloat cannot read fails only later,
             * inside getTestScore.
             */
            public void setTestScore(String testScore) {
                this.testScore = testScore;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }
    }
}
