package app.scan.result;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ThreatInfoProto extends GeneratedMessageLite<ThreatInfoProto, ThreatInfoProto.ThreatInfoBuilder> implements MessageLiteOrBuilder {
    public static final int APKPACKAGENAME_FIELD_NUMBER = 4;
    public static final int FILEPATH_FIELD_NUMBER = 2;
    public static final int FILETYPE_FIELD_NUMBER = 3;
    private static volatile Parser<ThreatInfoProto> PARSER = null;
    public static final int SCANNERTYPE_FIELD_NUMBER = 5;
    public static final int THREATNAME_FIELD_NUMBER = 1;
    private static final ThreatInfoProto DEFAULT_INSTANCE;
    private String apkPackageName_;
    private String filePath_;
    private String fileType_;
    private String scannerType_;
    private String threatName_;

    static {
        DEFAULT_INSTANCE = new ThreatInfoProto();
        GeneratedMessageLite.registerDefaultInstance(ThreatInfoProto.class, DEFAULT_INSTANCE);
    }

    public ThreatInfoProto() {
        this.threatName_ = "";
        this.filePath_ = "";
        this.fileType_ = "";
        this.apkPackageName_ = "";
        this.scannerType_ = "";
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
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208", new Object[]{"threatName_", "filePath_", "fileType_", "apkPackageName_", "scannerType_"});
            case 3:
                return new ThreatInfoProto();
            case 4:
                return new ThreatInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ThreatInfoProto> current = PARSER;
                Parser<ThreatInfoProto> parser = current;
                if (current == null) {
                    synchronized (ThreatInfoProto.class) {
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

    public static ThreatInfoProto defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setApkPackageName(ThreatInfoProto threatInfo, String string) {
        threatInfo.getClass();
        string.getClass();
        threatInfo.apkPackageName_ = string;
    }

    public static void setFilePath(ThreatInfoProto threatInfo, String string) {
        threatInfo.getClass();
        string.getClass();
        threatInfo.filePath_ = string;
    }

    public static void setFileType(ThreatInfoProto threatInfo, String string) {
        threatInfo.getClass();
        string.getClass();
        threatInfo.fileType_ = string;
    }

    public static void setScannerType(ThreatInfoProto threatInfo, String string) {
        threatInfo.getClass();
        string.getClass();
        threatInfo.scannerType_ = string;
    }

    public static void setThreatName(ThreatInfoProto threatInfo, String string) {
        threatInfo.getClass();
        string.getClass();
        threatInfo.threatName_ = string;
    }

    public static ThreatInfoBuilder newBuilder() {
        return (ThreatInfoBuilder) (GeneratedMessageLite.Builder) DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.NEW_BUILDER);
    }

    public final String getApkPackageName() {
        return this.apkPackageName_;
    }

    public final String getFilePath() {
        return this.filePath_;
    }

    public final String getFileType() {
        return this.fileType_;
    }

    public final String getScannerType() {
        return this.scannerType_;
    }

    public final String getThreatName() {
        return this.threatName_;
    }

    public static final class ThreatInfoBuilder extends GeneratedMessageLite.Builder<ThreatInfoProto, ThreatInfoProto.ThreatInfoBuilder> implements MessageLiteOrBuilder {
        public ThreatInfoBuilder() {
            super(ThreatInfoProto.defaultInstance());
        }

        public ThreatInfoBuilder setThreatName(String value) {
            copyOnWrite();
            ThreatInfoProto.setThreatName(instance, value);
            return this;
        }

        public ThreatInfoBuilder setFilePath(String value) {
            copyOnWrite();
            ThreatInfoProto.setFilePath(instance, value);
            return this;
        }

        public ThreatInfoBuilder setFileType(String value) {
            copyOnWrite();
            ThreatInfoProto.setFileType(instance, value);
            return this;
        }

        public ThreatInfoBuilder setApkPackageName(String value) {
            copyOnWrite();
            ThreatInfoProto.setApkPackageName(instance, value);
            return this;
        }

        public ThreatInfoBuilder setScannerType(String value) {
            copyOnWrite();
            ThreatInfoProto.setScannerType(instance, value);
            return this;
        }
    }

}
