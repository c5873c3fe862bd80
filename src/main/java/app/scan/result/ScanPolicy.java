package app.scan.result;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.FileInputStream;
import java.util.List;

public final class ScanPolicy extends GeneratedMessageLite<ScanPolicy, ScanPolicy.ScanPolicyBuilder> implements MessageLiteOrBuilder {
    public static final int MALWARE_FIELD_NUMBER = 3;
    private static volatile Parser<ScanPolicy> PARSER = null;
    public static final int SUSPICIOUS_FIELD_NUMBER = 2;
    public static final int WHITELIST_FIELD_NUMBER = 1;
    private static final ScanPolicy DEFAULT_INSTANCE;
    private double malware_;
    private double suspicious_;
    private Internal.ProtobufList<String> whitelist_ = emptyProtobufList();

    static {
        DEFAULT_INSTANCE = new ScanPolicy();
        GeneratedMessageLite.registerDefaultInstance(ScanPolicy.class, DEFAULT_INSTANCE);
    }

    public static void clearWhitelist(ScanPolicy scanPolicy) {
        scanPolicy.getClass();
        scanPolicy.whitelist_ = emptyProtobufList();
    }

    public static void addAllWhitelist(ScanPolicy scanPolicy, List list) {
        Internal.ProtobufList<String> whitelist = scanPolicy.whitelist_;
        // An immutable list is replaced by a growable copy before adding
        if (!whitelist.isModifiable()) {
            int size = whitelist.size();
            if (size == 0) {
                size = 10;
            } else {
                size *= 2;
            }
            scanPolicy.whitelist_ = whitelist.mutableCopyWithCapacity(size);
        }
        com.google.protobuf.AbstractMessageLite.addAll(list, scanPolicy.whitelist_);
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u021a\u0002\u0000\u0003\u0000", new Object[]{"whitelist_", "suspicious_", "malware_"});
            case 3:
                return new ScanPolicy();
            case 4:
                return new ScanPolicyBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ScanPolicy> current = PARSER;
                Parser<ScanPolicy> parser = current;
                if (current == null) {
                    synchronized (ScanPolicy.class) {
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

    public static ScanPolicy defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanPolicy parseFrom(FileInputStream fileInputStream) throws InvalidProtocolBufferException {
        return (ScanPolicy) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, fileInputStream);
    }

    public static void setSuspicious(ScanPolicy scanPolicy, double v) {
        scanPolicy.suspicious_ = v;
    }

    public static void setMalware(ScanPolicy scanPolicy, double v) {
        scanPolicy.malware_ = v;
    }

    public static final class ScanPolicyBuilder extends GeneratedMessageLite.Builder<ScanPolicy, ScanPolicyBuilder> implements MessageLiteOrBuilder {
        public ScanPolicyBuilder() {
            super(ScanPolicy.defaultInstance());
        }

        public double getMalware() {
            return instance.getMalware();
        }

        public ScanPolicyBuilder setMalware(double value) {
            copyOnWrite();
            ScanPolicy.setMalware(instance, value);
            return this;
        }

        public double getSuspicious() {
            return instance.getSuspicious();
        }

        public ScanPolicyBuilder setSuspicious(double value) {
            copyOnWrite();
            ScanPolicy.setSuspicious(instance, value);
            return this;
        }

        public ScanPolicyBuilder clearWhitelist() {
            copyOnWrite();
            ScanPolicy.clearWhitelist(instance);
            return this;
        }

        public ScanPolicyBuilder addAllWhitelist(List<String> values) {
            copyOnWrite();
            ScanPolicy.addAllWhitelist(instance, values);
            return this;
        }
    }

    public final double getMalware() {
        return this.malware_;
    }

    public final double getSuspicious() {
        return this.suspicious_;
    }

    public final List<String> getWhitelistList() {
        return this.whitelist_;
    }

    public static ScanPolicy getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
