/*
 * Holds one word entry with its reading, meaning, example, audio references and per-user flags,
 * and implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and CREATOR uses that
 * constructor to rebuild instances. The collect state is kept both as collectId and as the int
 * isCollect; setCollectId updates both, while isCollect() reads only collectId.
 */
package com.brarero.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class WordBean  implements Parcelable{

    private Object wtId;
    private int uwId;
    private int wordId;
    private int courseId;
    private int isReadWriting;
    /**
     * Starts as an empty String, unlike the other String fields, so getPronunciation returns ""
     * rather than null until a setter or a parcel sets it.
     */
    private String pronunciation = "";
    private String tone;
    private String writing;
    private String meaning;
    private String example;
    private String exampleMeaning;
    private String audio;
    private String speech;
    private String exampleAudio;
    private String createTime;
    private String updateTime;
    private String mode;
    /**
     * Stored int mirror of collectId; it is written to and read from the parcel but is not read by
     * any getter here.
     */
    private int isCollect;
    private String collectId;
    /**
     * Compared against 1 in isCorrect(); any other value reads as false.
     */
    private int isCorrect;

    private String testId;

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public WordBean(){}

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving, adding or dropping a
     * line here without the same change there shifts every later value, for example an int would
     * be read where a String was written. wtId, mode and testId are not read, so they stay null in
     * the rebuilt object.
     */
    public WordBean(Parcel in) {
        wordId = in.readInt();
        courseId = in.readInt();
        pronunciation = in.readString();
        tone = in.readString();
        writing = in.readString();
        meaning = in.readString();
        example = in.readString();
        isReadWriting = in.readInt();
        exampleMeaning = in.readString();
        speech = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
       uwId = in.readInt();
        collectId = in.readString();
        isCollect = in.readInt();
        isCorrect = in.readInt();
        audio = in.readString();
        exampleAudio = in.readString();
    }

    /**
     * Lets Parcel readers build a WordBean from a parcel or allocate an array of the given size.
     */
    public static final Creator<WordBean> CREATOR = new Creator<WordBean>() {
        @Override
        public WordBean createFromParcel(Parcel in) {
            return new WordBean(in);
        }

        @Override
        public WordBean[] newArray(int size) {
            return new WordBean[size];
        }
    };

    public String getAudio() {
        return audio;
    }

    public String getCollectId() {
        // Returns "" for null so callers can use the value without a null check.
        return collectId==null?"":collectId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExample() {
        return example;
    }

    public String getExampleAudio() {
        return exampleAudio;
    }

    public String getExampleMeaning() {
        return exampleMeaning;
    }

    public int getIsReadWriting() {
        return isReadWriting;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getMode() {
        return mode;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getSpeech() {
        return speech;
    }

    public String getTone() {
        return tone;
    }

    public String getUpdateTime() {
        return updateTime;
    }


    public int getUwId() {
        return uwId;
    }

    public int getWordId() {
        return wordId;
    }

    public String getWriting() {
        return writing;
    }

    public Object getWtId() {
        return wtId;
    }

    public boolean isCollect() {
        // True when collectId is neither null nor empty, so "" or null gives false; the isCollect
        // int field is not consulted.
        return !TextUtils.isEmpty(collectId);
    }

    public boolean isCorrect() {
        return isCorrect==1;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
        // Keeps isCollect in step with the new collectId, 1 for a non-empty id and 0 for null or
        // "", so a later parcel write carries a matching value.
        this.isCollect = !TextUtils.isEmpty(collectId)?1:0;

    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public void setExampleAudio(String exampleAudio) {
        this.exampleAudio = exampleAudio;
    }

    public void setExampleMeaning(String exampleMeaning) {
        this.exampleMeaning = exampleMeaning;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setIsReadWriting(int isReadWriting) {
        this.isReadWriting = isReadWriting;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    public void setUwId(int uwId) {
        this.uwId = uwId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setWriting(String writing) {
        this.writing = writing;
    }

    public void setWtId(Object wtId) {
        this.wtId = wtId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes 18 values; flags is ignored, so the output is the same for any flags value.
        dest.writeInt(wordId);
        dest.writeInt(courseId);
        dest.writeString(pronunciation);
        dest.writeString(tone);
        dest.writeString(writing);
        dest.writeString(meaning);
        dest.writeString(example);
        dest.writeInt(isReadWriting);
        dest.writeString(exampleMeaning);
        dest.writeString(speech);
        dest.writeString(createTime);
        dest.writeString(updateTime);
       dest.writeInt(uwId);
        dest.writeString(collectId);
        dest.writeInt(isCollect);
        dest.writeInt(isCorrect);
        dest.writeString(audio);
        dest.writeString(exampleAudio);
    }


}
