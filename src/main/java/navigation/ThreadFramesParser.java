/*
 * Bundles several callbacks. There is a cursor predicate, a database configure hook that does
 * nothing, and a JSON parser that reads one thread object into a ThreadRecord. There are also
 * static helpers for building strings and registering single-instance factories. The parser
 * expects the reader to be positioned at the start of the object and consumes it through its
 * closing brace.
 */
package navigation;

import android.database.Cursor;
import android.util.JsonReader;

import crashmodel.ReadOnlyList;
import crashmodel.ThreadRecord;

import database.DatabaseHandle;
import database.DatabaseHelper;

import encoders.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;

import outline.StringOutlines;

import persistence.SqlEventStore;

import scope.ScopeRegistry;

import transform.JsonTransform;

public final class ThreadFramesParser implements SqlEventStore.Function, DatabaseHelper.ConfigureCallback, JsonTransform.ObjectParser {
    /**
     * Appends the decimal form of the int, so ("size=", 3) gives "size=3".
     */
    public static String concatWithInt(String str, int size) {
        return new StringBuilder(str).append(size).toString();
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Registers the new factory with the registry and returns that same instance so the caller can
     * keep using it.
     */
    public static SingleInstanceFactory registerSingleInstance(BeanDefinition beanDefinition, ScopeRegistry scopeRegistry) {
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        scopeRegistry.register(singleInstanceFactory);
        return singleInstanceFactory;
    }

    @Override
    public Object apply(Object obj) {
        // True when the cursor has at least one row; the cursor position is not moved.
        return ((Cursor) obj).getCount() > 0;
    }
    @Override
    public Object readFromJson(JsonReader reader) throws IOException {
        JsonWriter encoder = JsonTransform.ENCODER;
        reader.beginObject();
        String str = null;
        Integer num = null;
        ReadOnlyList frameList = null;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            nextName.getClass();
            // Unknown keys are skipped so that extra fields do not break parsing. A repeated key
            // overwrites the earlier value.
            switch (nextName) {
                case "name":
                    String nextString = reader.nextString();
                    Objects.requireNonNull(nextString, "Null name");
                    str = nextString;
                    break;
                case "importance":
                    num = Integer.valueOf(reader.nextInt());
                    break;
                case "frames":
                    // Elements are parsed in order by JsonTransform.parseFrame. An empty array
                    // gives an empty list, which still counts as present.
                    ArrayList arrayList = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        arrayList.add(JsonTransform.parseFrame(reader));
                    }
                    reader.endArray();
                    frameList = new ReadOnlyList<>(arrayList);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Absent fields are collected so that one exception names all of them. An object with only
        // "importance" fails with "Missing required properties: name frames".
        String missing;
        if (str == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (num == null) {
            missing = missing.concat(" importance");
        }
        if (frameList == null) {
            missing = StringOutlines.concat(missing, " frames");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // Reaching here guarantees that num is non-null, so unboxing cannot throw.
        return new ThreadRecord(str, num.intValue(), frameList);
    }

    /**
     * Does nothing with the handle.
     */
    @Override
    public void onConfigured(DatabaseHandle db2) {
    }
}
