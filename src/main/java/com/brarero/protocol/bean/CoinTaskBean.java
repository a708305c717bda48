/*
 * Holds a list of task entries and an int mode that isDayTask and isYearTask test against fixed
 * values. Mode 1 makes isDayTask true and mode 2 makes isYearTask true. Any other mode, including
 * the default 0, makes both false, and the two can never be true at the same time.
 */
package com.brarero.protocol.bean;

import java.util.List;

public class CoinTaskBean {

    private List<ListDTO> list;
    private int mode;

    public List<ListDTO> getList() {
        return list;
    }

    public int getMode() {
        return mode;
    }

    /**
     * @return true:日常任务
     */
    public boolean isDayTask(){
        // Example: after setMode(1) this returns true and isYearTask returns false.
        return mode == 1;
    }
    /**
     * @return true:年度任务
     */
    public boolean isYearTask(){
        // Only mode 2 passes. A mode of 3 or a negative value leaves both checks false, so these
        // two methods cannot tell such values from the default 0.
        return mode == 2;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Here gold_number and name are typed String, while the entries in ClockInBean declare the
     * same two fields as Object.
     */
    public static class ListDTO {
        private String createTime;
        private int dictId;
        /**
         * Int flag with no check on its value. isDayTask and isYearTask read only the outer mode
         * and never this field.
         */
        private int finished;
        private String gold_number;
        private String name;
        private int taskId;
        private String updateTime;
        private int userId;

        public String getCreateTime() {
            return createTime;
        }

        public int getDictId() {
            return dictId;
        }

        public int getFinished() {
            return finished;
        }

        public String getGold_number() {
            return gold_number;
        }

        public String getName() {
            return name;
        }

        public int getTaskId() {
            return taskId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDictId(int dictId) {
            this.dictId = dictId;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public void setGold_number(String gold_number) {
            this.gold_number = gold_number;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
