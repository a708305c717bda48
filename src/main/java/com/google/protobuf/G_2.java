package com.google.protobuf;

import com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistory;

/**
 * Parser of {@link SearchLocalHistory}: builds messages from its default instance.
 */
public final class G_2 extends GeneratedMessageLite.DefaultInstanceBasedParser<SearchLocalHistory> {
    public G_2() {
        super(SearchLocalHistory.getDefaultInstance());
    }
}
