/*
 * Holds a paper result: a list of per-type score entries, a total score, a time string and an exam
 * flag, each read and written through plain accessors, with ListDTO as the entry type.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class PaperResultBean {

    private List<ListDTO> list;
    private int sumScore;
    private String time;
    private int isExam;

    public List<ListDTO> getList() {
        return list;
    }

    public int getSumScore() {
        return sumScore;
    }

    public String getTime() {
        return time;
    }

    /**
     * True only when the stored int is exactly 1, so 0, 2 or -1 all read as false.
     */
    public boolean isExam(){
        return isExam == 1;
    }

    public void setIsExam(int isExam) {
        this.isExam = isExam;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * One line of the result, with an int actualScore beside a double score, so the two fields can
     * differ in type and precision.
     */
    public static class ListDTO {

        private int actualScore;
        private double score;
        private String typeName;

        public int getActualScore() {
            return actualScore;
        }

        public double getScore() {
            return score;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setActualScore(int actualScore) {
            this.actualScore = actualScore;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
