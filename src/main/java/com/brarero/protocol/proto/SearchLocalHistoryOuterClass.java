package com.brarero.protocol.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SearchLocalHistoryOuterClass {
    private SearchLocalHistoryOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class SearchLocalHistory extends GeneratedMessageLite<SearchLocalHistory, SearchLocalHistory.Builder> implements SearchLocalHistoryOrBuilder {
        public static final int CONTENT_FIELD_NUMBER = 1;
        private static final SearchLocalHistory DEFAULT_INSTANCE = new SearchLocalHistory();
        private static volatile Parser<SearchLocalHistory> PARSER;

        private Internal.ProtobufList content_ = GeneratedMessageLite.emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(SearchLocalHistory.class, DEFAULT_INSTANCE);
        }

        private SearchLocalHistory() {
        }

        private void addAllContent(Iterable<String> iterable) {
            ensureContentIsMutable();
            AbstractMessageLite.addAll(iterable, content_);
        }

        private void addContent(String str) {
            str.getClass();
            ensureContentIsMutable();
            content_.add(str);
        }

        private void addContentBytes(ByteString bytes) {
            AbstractMessageLite.checkByteStringIsUtf8(bytes);
            ensureContentIsMutable();
            bytes.getClass();
            content_.add(bytes.size() == 0 ? "" : bytes.toStringUtf8());
        }

        private void clearContent() {
            content_ = GeneratedMessageLite.emptyProtobufList();
        }

        private void ensureContentIsMutable() {
            Internal.ProtobufList list = this.content_;
            if (!list.isModifiable()) {
                this.content_ = GeneratedMessageLite.mutableCopy(list);
            }
        }

        public static SearchLocalHistory getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(SearchLocalHistory searchLocalHistory) {
            return DEFAULT_INSTANCE.createBuilder(searchLocalHistory);
        }

        public static SearchLocalHistory parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static SearchLocalHistory parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static SearchLocalHistory parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        public static SearchLocalHistory parseFrom(ByteString bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
        }

        public static SearchLocalHistory parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static SearchLocalHistory parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static SearchLocalHistory parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static SearchLocalHistory parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
        }

        public static SearchLocalHistory parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static SearchLocalHistory parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
        }

        public static SearchLocalHistory parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SearchLocalHistory parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        private void setContent(int index, String str) {
            str.getClass();
            ensureContentIsMutable();
            content_.set(index, str);
        }

        public static Parser<SearchLocalHistory> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u021a", new Object[]{"content_"});
                case 3:
                    return new SearchLocalHistory();
                case 4:
                    return new Builder();
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser<SearchLocalHistory> parser = PARSER;
                    if (parser == null) {
                        synchronized (SearchLocalHistory.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<SearchLocalHistory>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
        public String getContent(int index) {
            return (String) content_.get(index);
        }

        @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
        public ByteString getContentBytes(int index) {
            String value = (String) content_.get(index);
            return ByteString.copyFromUtf8(value);
        }

        @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
        public int getContentCount() {
            return content_.size();
        }

        @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
        public List<String> getContentList() {
            return content_;
        }

        public static final class Builder extends GeneratedMessageLite.Builder<SearchLocalHistory, Builder> implements SearchLocalHistoryOrBuilder {
            private Builder() {
                super(SearchLocalHistory.DEFAULT_INSTANCE);
            }

            public Builder addAllContent(Iterable<String> iterable) {
                copyOnWrite();
                ((SearchLocalHistory) this.instance).addAllContent(iterable);
                return this;
            }

            public Builder addContent(String str) {
                copyOnWrite();
                ((SearchLocalHistory) this.instance).addContent(str);
                return this;
            }

            public Builder addContentBytes(ByteString bytes) {
                copyOnWrite();
                ((SearchLocalHistory) this.instance).addContentBytes(bytes);
                return this;
            }

            public Builder clearContent() {
                copyOnWrite();
                ((SearchLocalHistory) this.instance).clearContent();
                return this;
            }

            @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
            public String getContent(int index) {
                return ((SearchLocalHistory) this.instance).getContent(index);
            }

            @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
            public ByteString getContentBytes(int index) {
                return ((SearchLocalHistory) this.instance).getContentBytes(index);
            }

            @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
            public int getContentCount() {
                return ((SearchLocalHistory) this.instance).getContentCount();
            }

            @Override // com.brarero.protocol.proto.SearchLocalHistoryOuterClass.SearchLocalHistoryOrBuilder
            public List<String> getContentList() {
                return Collections.unmodifiableList(((SearchLocalHistory) this.instance).getContentList());
            }

            public Builder setContent(int index, String str) {
                copyOnWrite();
                ((SearchLocalHistory) this.instance).setContent(index, str);
                return this;
            }
        }
    }

    public interface SearchLocalHistoryOrBuilder extends MessageLiteOrBuilder {
        String getContent(int index);

        ByteString getContentBytes(int index);

        int getContentCount();

        List<String> getContentList();

        @Override
        MessageLite getDefaultInstanceForType();

        boolean isInitialized();
    }
}
