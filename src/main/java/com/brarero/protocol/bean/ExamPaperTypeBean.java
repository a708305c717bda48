/*
 * Holds one question-type row of a paper: ids, a type name, a count, and a score and correct rate
 * kept as strings. It also holds an untyped answers value, an untyped time value, an int selection
 * flag, and a string finish flag that isFinish turns into a boolean.
 */
package com.brarero.protocol.bean;

import android.text.TextUtils;

/**
 * 试卷题目类型
 */
public class ExamPaperTypeBean {

    private Object answers;
    private String correctPercent;
    private int count;
    /**
     * This field is read only through isFinish. There is no getter for the raw string, and the
     * setter stores it unchanged.
     */
    private String isFinish;
    /**
     * Unlike the finish flag, this one stays an int and is returned as it is, so callers compare
     * the number themselves.
     */
    private int isSelect;
    private int paperId;
    private int ptId;
    /**
     * Both score and correctPercent are strings, so any arithmetic needs parsing first, and
     * parsing fails on text that is not a number.
     */
    private String score;
    private Object time;
    private int typeId;
    private String typeName;

    public Object getAnswers() {
        return answers;
    }

    public String getCorrectPercent() {
        return correctPercent;
    }

    public int getCount() {
        return count;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public int getPaperId() {
        return paperId;
    }

    public int getPtId() {
        return ptId;
    }

    public String getScore() {
        return score;
    }

    public Object getTime() {
        return time;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns true only for exactly "1". A null value, "0" or "1.0" all give false.
     */
    public boolean isFinish() {
        return TextUtils.equals(isFinish,"1");
    }

    public void setAnswers(Object answers) {
        this.answers = answers;
    }

    public void setCorrectPercent(String correctPercent) {
        this.correctPercent = correctPercent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPtId(int ptId) {
        this.ptId = ptId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
