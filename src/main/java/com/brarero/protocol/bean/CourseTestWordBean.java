/*
 * Holds a finished count, a total count and a list of WordBean entries. Both counts are set
 * separately, and nothing here keeps finishCount at or below sumCount or matches either count to
 * the list size.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class CourseTestWordBean {
    private  int finishCount;
    private int sumCount;
    private List<WordBean> userWord;

    public int getFinishCount() {
        return finishCount;
    }

    public int getSumCount() {
        return sumCount;
    }

    public List<WordBean> getUserWord() {
        return userWord;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setUserWord(List<WordBean> userWord) {
        this.userWord = userWord;
    }
}
