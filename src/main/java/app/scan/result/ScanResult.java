package app.scan.result;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtobufArrayList;
import com.google.protobuf.RawMessageInfo;

import java.io.FileInputStream;
import java.util.List;

public final class ScanResult extends GeneratedMessageLite<ScanResult, ScanResult.ScanResultBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<ScanResult> PARSER = null;
    public static final int THREATS_FIELD_NUMBER = 1;
    private static final ScanResult DEFAULT_INSTANCE;
    private Internal.ProtobufList<ThreatInfo2> threats_ = (Internal.ProtobufList<ThreatInfo2>) (Internal.ProtobufList) ProtobufArrayList.EMPTY_LIST;

    static {
        DEFAULT_INSTANCE = new ScanResult();
        GeneratedMessageLite.registerDefaultInstance(ScanResult.class, DEFAULT_INSTANCE);
    }

    public static void clearThreats(ScanResult scanResult) {
        scanResult.getClass();
        scanResult.threats_ = (Internal.ProtobufList<ThreatInfo2>) (Internal.ProtobufList) ProtobufArrayList.EMPTY_LIST;
    }

    public static void addAllThreats(ScanResult scanResult, List list) {
        Internal.ProtobufList<ThreatInfo2> threats = scanResult.threats_;
        // An immutable list is replaced by a growable copy before adding
        if (!threats.isModifiable()) {
            int size = threats.size();
            if (size == 0) {
                size = 10;
            } else {
                size *= 2;
            }
            scanResult.threats_ = threats.mutableCopyWithCapacity(size);
        }
        com.google.protobuf.AbstractMessageLite.addAll(list, scanResult.threats_);
    }

    // Answers the protobuf runtime's requests, selected by the ordinal of the requested method
    @Override
    public final Object o(GeneratedMessageLite.MethodToInvoke invoke) {
        switch (invoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"threats_", ThreatInfo2.class});
            case 3:
                return new ScanResult();
            case 4:
                return new ScanResultBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ScanResult> current = PARSER;
                Parser<ScanResult> parser = current;
                if (current == null) {
                    synchronized (ScanResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ScanResult defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanResult parseFrom(FileInputStream fileInputStream) throws InvalidProtocolBufferException {
        return (ScanResult) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, fileInputStream);
    }

    public final Internal.ProtobufList getThreatsList() {
        return this.threats_;
    }

    public static final class ScanResultBuilder extends GeneratedMessageLite.Builder<ScanResult, ScanResultBuilder> implements MessageLiteOrBuilder {
        public ScanResultBuilder() {
            super(ScanResult.defaultInstance());
        }
    }

    public static ScanResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
