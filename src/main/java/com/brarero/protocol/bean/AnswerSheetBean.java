/*
 * Data holders for an answer sheet nested four levels deep. The sheet has a count and a list of
 * entries. Each entry has type, paper and result fields plus answer groups, each group has a start
 * number, a name and exam records, and each record has ids and status. Only ExamRecordsDTO
 * interprets what it stores, turning the raw correct and isDone fields into booleans. Every other
 * accessor stores or returns its field unchanged.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class AnswerSheetBean {

    /**
     * Stored separately from list; nothing here ties it to the list size.
     */
    private int count;
    private List<ListDTO> list;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list reference itself, or null if setList was never called.
     */
    public List<ListDTO> getList() {
        return list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One entry of the sheet, with its own count and its answer groups.
     */
    public static class ListDTO {

        private int typeId;
        private String typeName;
        private int ptId;
        private int paperId;
        /**
         * score, correctPercent, time and isFinish are typed Object, so callers must check the
         * runtime type before using them.
         */
        private Object score;
        private Object correctPercent;
        private Object time;
        private int count;
        private Object isFinish;
        private List<AnswersDTO> answers;
        /**
         * Kept as a raw int; this class gives its values no meaning.
         */
        private int isSelect;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getPtId() {
            return ptId;
        }

        public int getPaperId() {
            return paperId;
        }

        public Object getScore() {
            return score;
        }

        public Object getCorrectPercent() {
            return correctPercent;
        }

        public Object getTime() {
            return time;
        }

        public int getCount() {
            return count;
        }

        public Object getIsFinish() {
            return isFinish;
        }

        public List<AnswersDTO> getAnswers() {
            return answers;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setPtId(int ptId) {
            this.ptId = ptId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public void setCorrectPercent(Object correctPercent) {
            this.correctPercent = correctPercent;
        }

        public void setTime(Object time) {
            this.time = time;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIsFinish(Object isFinish) {
            this.isFinish = isFinish;
        }

        public void setAnswers(List<AnswersDTO> answers) {
            this.answers = answers;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * A named group of exam records belonging to one ListDTO, with its own startNo.
         */
        public static class AnswersDTO {

            private int startNo;
            private String bigQuestionName;
            private List<ExamRecordsDTO> examRecords;

            public int getStartNo() {
                return startNo;
            }

            public String getBigQuestionName() {
                return bigQuestionName;
            }

            public List<ExamRecordsDTO> getExamRecords() {
                return examRecords;
            }

            public void setStartNo(int startNo) {
                this.startNo = startNo;
            }

            public void setBigQuestionName(String bigQuestionName) {
                this.bigQuestionName = bigQuestionName;
            }

            public void setExamRecords(List<ExamRecordsDTO> examRecords) {
                this.examRecords = examRecords;
            }

            /**
             * One question record. correct and isDone are stored raw and are read only through the
             * boolean accessors below.
             */
            public static class ExamRecordsDTO {

                private int sort;
                private int bigQuestionId;
                private int correct;
                private String isDone;
                private int type;
                private int questionId;

                public int getSort() {
                    return sort;
                }

                public int getBigQuestionId() {
                    return bigQuestionId;
                }

                /**
                 * Only a stored value of exactly 1 counts as correct. Values of 0, 2 or -1 all
                 * return false, and an unset record reads 0, so it also returns false.
                 */
                public boolean isCorrect() {
                    return correct == 1;
                }

                /**
                 * Any non-null isDone counts as done, whatever its text. Only null, which is also
                 * the default, means not done.
                 */
                public boolean isDone() {
                    return isDone != null;
                }

                public int getType() {
                    return type;
                }

                public int getQuestionId() {
                    return questionId;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setBigQuestionId(int bigQuestionId) {
                    this.bigQuestionId = bigQuestionId;
                }

                /**
                 * Sets the raw value that isCorrect() compares against 1.
                 */
                public void setCorrect(int correct) {
                    this.correct = correct;
                }

                /**
                 * Passing null marks the record not done; any other string marks it done.
                 */
                public void setIsDone(String isDone) {
                    this.isDone = isDone;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setQuestionId(int questionId) {
                    this.questionId = questionId;
                }
            }
        }
    }

}
