/*
 * Holds the summary of a finished test: counts, a percent, a dict id, a gold number kept as a
 * String, and the list of WordBean entries, all through plain accessors.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class TestCompleteBean {

    private String goldNumber;
    /**
     * percent is an int set directly; it is not computed from correctCount and sumCount here.
     */
    private int percent;
    private int correctCount;
    private int dictId;
    private int sumCount;
    /**
     * Uses the same WordBean type as the word test holders.
     */
    private List<WordBean> list;

    public int getCorrectCount() {
        return correctCount;
    }

    public int getDictId() {
        return dictId;
    }

    public String getGoldNumber() {
        return goldNumber;
    }

    public List<WordBean> getList() {
        return list;
    }

    public int getPercent() {
        return percent;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setDictId(int dictId) {
        this.dictId = dictId;
    }

    public void setGoldNumber(String goldNumber) {
        this.goldNumber = goldNumber;
    }

    public void setList(List<WordBean> list) {
        this.list = list;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

}
