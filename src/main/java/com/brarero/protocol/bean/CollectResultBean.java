/*
 * Holds one record with int ids for the record itself, a user and a word, an int type, two
 * timestamp strings, and nine Object-typed fields. Each field has a plain getter and setter pair
 * with no checks, defaults other than the language's own, or derived values.
 */
package com.brarero.protocol.bean;

public class CollectResultBean {

    private int collectId;
    /**
     * This field and the eight other Object fields accept any value and are null until set.
     * Callers must test the runtime type before casting, because a value stored as a String would
     * throw ClassCastException if cast to Boolean.
     */
    private Object correct;
    private String createTime;
    private Object example;
    private Object exampleMeaning;
    /**
     * Its getter is named getIsReadWriting and returns Object, not boolean, so it cannot serve as
     * a yes/no test until the stored value has been checked.
     */
    private Object isReadWriting;
    private Object meaning;
    private Object pronunciation;
    private Object speech;
    private Object tone;
    /**
     * Int that defaults to 0. No constants here say which values are allowed.
     */
    private int type;
    private String updateTime;
    private int userId;
    /**
     * The int ids default to 0 when never set, so this class alone cannot tell a real 0 from a
     * missing value.
     */
    private int wordId;
    private Object writing;

    public int getCollectId() {
        return collectId;
    }

    public Object getCorrect() {
        return correct;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getExample() {
        return example;
    }

    public Object getExampleMeaning() {
        return exampleMeaning;
    }

    public Object getIsReadWriting() {
        return isReadWriting;
    }

    public Object getMeaning() {
        return meaning;
    }

    public Object getPronunciation() {
        return pronunciation;
    }

    public Object getSpeech() {
        return speech;
    }

    public Object getTone() {
        return tone;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    public int getWordId() {
        return wordId;
    }

    public Object getWriting() {
        return writing;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public void setCorrect(Object correct) {
        this.correct = correct;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExample(Object example) {
        this.example = example;
    }

    public void setExampleMeaning(Object exampleMeaning) {
        this.exampleMeaning = exampleMeaning;
    }

    public void setIsReadWriting(Object isReadWriting) {
        this.isReadWriting = isReadWriting;
    }

    public void setMeaning(Object meaning) {
        this.meaning = meaning;
    }

    public void setPronunciation(Object pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setSpeech(Object speech) {
        this.speech = speech;
    }

    public void setTone(Object tone) {
        this.tone = tone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setWriting(Object writing) {
        this.writing = writing;
    }
}
