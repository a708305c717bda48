/*
 * Holds correct and total counts with a single WordBean, unlike WordTestBean, which holds a list;
 * the counts are stored as given.
 */
package com.brarero.protocol.bean;

public class WordTestResultBean {

    private int correctCount;
    private int sumCount;
    /**
     * Null until setUserWord is called.
     */
    private WordBean userWord;

    public int getCorrectCount() {
        return correctCount;
    }

    public int getSumCount() {
        return sumCount;
    }

    public WordBean getUserWord() {
        return userWord;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setUserWord(WordBean userWord) {
        this.userWord = userWord;
    }

}
