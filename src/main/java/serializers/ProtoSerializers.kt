package serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.scan.result.ScanPolicy
import app.scan.result.ScanResult
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads and writes one protobuf message per DataStore file; an unreadable file is reported as
 * corrupt.
 */
open class ProtoSerializer<T : MessageLite>(
    override val defaultValue: T,
    private val parse: (FileInputStream) -> T
) : Serializer<T> {
    /**
     * DataStore uses defaultValue for a missing file, so this reads only a file that exists.
     */
    override suspend fun readFrom(input: InputStream): T {
        try {
            // DataStore reads its file through a FileInputStream
            return parse(input as FileInputStream)
        } catch (exception: InvalidProtocolBufferException) {
            // A CorruptionException lets DataStore's corruption handler, if one is set, replace
            // the data; other errors reach the caller.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    /**
     * Writes the bare message with no length prefix, so parseFrom reads the whole file back as one
     * message.
     */
    override suspend fun writeTo(t: T, output: OutputStream) = t.writeTo(output)
}

// "threats.pb"
object ThreatsSerializer : ProtoSerializer<ScanResult>(ScanResult.getDefaultInstance(), ScanResult::parseFrom)

// "MlScanData.pb"
object MlScanSerializer : ProtoSerializer<ScanPolicy>(ScanPolicy.getDefaultInstance(), ScanPolicy::parseFrom)
