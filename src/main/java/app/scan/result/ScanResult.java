package app.scan.result;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.FileInputStream;
import java.util.List;

public final class ScanResult extends GeneratedMessageLite<ScanResult, ScanResult.ScanResultBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<ScanResult> PARSER = null;
    public static final int THREATS_FIELD_NUMBER = 1;
    private static final ScanResult DEFAULT_INSTANCE;
    private Internal.ProtobufList<ThreatInfoProto> threats_ = emptyProtobufList();

    static {
        DEFAULT_INSTANCE = new ScanResult();
        GeneratedMessageLite.registerDefaultInstance(ScanResult.class, DEFAULT_INSTANCE);
    }

    public static void clearThreats(ScanResult scanResult) {
        scanResult.getClass();
        scanResult.threats_ = emptyProtobufList();
    }

    public static void addAllThreats(ScanResult scanResult, List list) {
        Internal.ProtobufList<ThreatInfoProto> threats = scanResult.threats_;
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
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg0, Object arg1) {
        switch (invoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"threats_", ThreatInfoProto.class});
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

    public final List<ThreatInfoProto> getThreatsList() {
        return this.threats_;
    }

    public static final class ScanResultBuilder extends GeneratedMessageLite.Builder<ScanResult, ScanResultBuilder> implements MessageLiteOrBuilder {
        public ScanResultBuilder() {
            super(ScanResult.defaultInstance());
        }

        public ScanResultBuilder clearThreats() {
            copyOnWrite();
            ScanResult.clearThreats(instance);
            return this;
        }

        public ScanResultBuilder addAllThreats(List<? extends ThreatInfoProto> values) {
            copyOnWrite();
            ScanResult.addAllThreats(instance, values);
            return this;
        }
    }

    public static ScanResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
