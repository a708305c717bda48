/*
 * Pairs correct and total counts with a list of WordBean entries for a word test; the counts are
 * stored as given and are not checked against the list size.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class WordTestBean {

    private int correctCount;
    private int sumCount;
    private List<WordBean> userWord;
    public int getCorrectCount() {
        return correctCount;
    }

    public int getSumCount() {
        return sumCount;
    }

    public List<WordBean> getUserWord() {
        return userWord;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setUserWord(List<WordBean> userWord) {
        this.userWord = userWord;
    }

}
