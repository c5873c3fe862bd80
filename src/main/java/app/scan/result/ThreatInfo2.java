package app.scan.result;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ThreatInfo2 extends GeneratedMessageLite<ThreatInfo2, ThreatInfo2.ThreatInfoBuilder> implements MessageLiteOrBuilder {
    public static final int APKPACKAGENAME_FIELD_NUMBER = 4;
    public static final int FILEPATH_FIELD_NUMBER = 2;
    public static final int FILETYPE_FIELD_NUMBER = 3;
    private static volatile Parser<ThreatInfo2> PARSER = null;
    public static final int SCANNERTYPE_FIELD_NUMBER = 5;
    public static final int THREATNAME_FIELD_NUMBER = 1;
    private static final ThreatInfo2 DEFAULT_INSTANCE;
    private String apkPackageName_;
    private String filePath_;
    private String fileType_;
    private String scannerType_;
    private String threatName_;

    static {
        DEFAULT_INSTANCE = new ThreatInfo2();
        GeneratedMessageLite.registerDefaultInstance(ThreatInfo2.class, DEFAULT_INSTANCE);
    }

    public ThreatInfo2() {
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
                return new ThreatInfo2();
            case 4:
                return new ThreatInfoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<ThreatInfo2> current = PARSER;
                Parser<ThreatInfo2> parser = current;
                if (current == null) {
                    synchronized (ThreatInfo2.class) {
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

    public static ThreatInfo2 defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setApkPackageName(ThreatInfo2 threatInfo2, String string) {
        threatInfo2.getClass();
        string.getClass();
        threatInfo2.apkPackageName_ = string;
    }

    public static void setFilePath(ThreatInfo2 threatInfo2, String string) {
        threatInfo2.getClass();
        string.getClass();
        threatInfo2.filePath_ = string;
    }

    public static void setFileType(ThreatInfo2 threatInfo2, String string) {
        threatInfo2.getClass();
        string.getClass();
        threatInfo2.fileType_ = string;
    }

    public static void setScannerType(ThreatInfo2 threatInfo2, String string) {
        threatInfo2.getClass();
        string.getClass();
        threatInfo2.scannerType_ = string;
    }

    public static void setThreatName(ThreatInfo2 threatInfo2, String string) {
        threatInfo2.getClass();
        string.getClass();
        threatInfo2.threatName_ = string;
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

    public static final class ThreatInfoBuilder extends GeneratedMessageLite.Builder<ThreatInfo2, ThreatInfo2.ThreatInfoBuilder> implements MessageLiteOrBuilder {
        public ThreatInfoBuilder() {
            super(ThreatInfo2.defaultInstance());
        }

        public ThreatInfoBuilder setThreatName(String value) {
            copyOnWrite();
            ThreatInfo2.setThreatName(instance, value);
            return this;
        }

        public ThreatInfoBuilder setFilePath(String value) {
            copyOnWrite();
            ThreatInfo2.setFilePath(instance, value);
            return this;
        }

        public ThreatInfoBuilder setFileType(String value) {
            copyOnWrite();
            ThreatInfo2.setFileType(instance, value);
            return this;
        }

        public ThreatInfoBuilder setApkPackageName(String value) {
            copyOnWrite();
            ThreatInfo2.setApkPackageName(instance, value);
            return this;
        }

        public ThreatInfoBuilder setScannerType(String value) {
            copyOnWrite();
            ThreatInfo2.setScannerType(instance, value);
            return this;
        }
    }

}
