package app.util.enums;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Marker interface for lists that hold enum values.
 */
public interface EnumList<E extends Enum<E>> extends List<E>, KMappedMarker {
}
