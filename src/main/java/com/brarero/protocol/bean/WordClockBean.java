/*
 * Holds a word clock summary: a day-learn-word String, a series count, a share text, a sum and a
 * list of DateBean days, each read and written through plain accessors.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class WordClockBean {

    private String dayLearnWord;
    /**
     * seriesCount and sum are ints set directly; nothing here derives either one from dateList or
     * checks them against its size.
     */
    private int seriesCount;
    private String shareTest;
    private int sum;
    private List<DateBean> dateList;

    public List<DateBean> getDateList() {
        return dateList;
    }

    public String getDayLearnWord() {
        return dayLearnWord;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public String getShareTest() {
        return shareTest;
    }

    public int getSum() {
        return sum;
    }

    public void setDateList(List<DateBean> dateList) {
        this.dateList = dateList;
    }

    public void setDayLearnWord(String dayLearnWord) {
        this.dayLearnWord = dayLearnWord;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setShareTest(String shareTest) {
        this.shareTest = shareTest;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    /**
     * One day in dateList, with date and weekDay kept as Strings and no parsing done here.
     */
    public static class DateBean {

        private String date;
        private boolean isToday;
        private String weekDay;

        public String getDate() {
            return date;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Bean-style setter named setToday for the isToday field, which is what isToday() returns.
         */
        public void setToday(boolean today) {
            isToday = today;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }
    }
}
