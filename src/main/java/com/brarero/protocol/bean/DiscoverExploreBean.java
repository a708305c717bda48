/*
 * Models a page of the discover feed as plain fields with getters and setters, with each entry as
 * a ListBean. ListBean implements Parcelable so an entry can travel inside an Intent.
 * writeToParcel writes its five fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order.
 */
package com.brarero.protocol.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * One page of the discover feed: the total count and the entries of the page.
 */
public class DiscoverExploreBean {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One explore entry; passed to the details screen as the extra "bean".
     */
    public static class ListBean implements Parcelable {

        private int id;
        private String title;
        private String content;
        private String cover;
        private String createTime;

        /**
         * Leaves id at 0 and every string null until the setters run.
         */
        public ListBean() {
        }

        /**
         * The read order must match writeToParcel exactly: id, title, content, cover, createTime.
         * A field added to one side only would shift every later value.
         */
        protected ListBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            content = in.readString();
            cover = in.readString();
            createTime = in.readString();
        }

        /**
         * Android rebuilds an entry through this static CREATOR field when it reads one from a
         * Parcel, such as the "bean" extra.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because the entry holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(id);
            // Null strings are allowed here: writeString records null and readString returns it.
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(cover);
            dest.writeString(createTime);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
