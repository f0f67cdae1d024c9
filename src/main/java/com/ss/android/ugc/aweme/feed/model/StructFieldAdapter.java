/*
 * Maps a plain model bean to and from the protobuf wire format by reflection. slots() turns the
 * class's fields into a tag-numbered list once and caches it. encodedSize, encode and decode all
 * walk that list, so tags stay stable only while the set of fields does. On write, get and
 * wireValue turn each field into what its Wire adapter takes; on read, decode sends tag N to the
 * Nth slot. Adding, removing or reordering fields, or marking one transient, renumbers every later
 * tag.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.Gson;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wire adapter for a plain model bean that has no hand-written adapter. The bean's instance fields,
 * superclass fields first and each class in declaration order, take tags 1, 2, 3 and so on.
 * String, Integer, Long, Boolean, Float and Double fields (boxed or primitive) use the matching
 * scalar adapters; a field whose type has a static ADAPTER is nested as that message; a List
 * repeats its element the same way; any other type travels as its JSON text. A null value is
 * not written, and a tag not known here is skipped when read.
 */
public class StructFieldAdapter<T> extends ProtoAdapter<T> {
    private static final Gson GSON = new Gson();

    private final Class<T> type;
    /**
     * Null until first built, and volatile so that a thread that sees the list also sees its slots
     * filled in. Concurrent first calls may each build one.
     */
    private volatile List<Slot> slots;

    public StructFieldAdapter(Class<T> type) {
        super(FieldEncoding.LENGTH_DELIMITED, type);
        this.type = type;
    }

    /**
     * One tagged field; a non-null jsonType marks the JSON-text fallback, where adapter is STRING.
     */
    private static final class Slot {
        Field field;
        int tag;
        ProtoAdapter<Object> adapter;
        boolean repeated;
        Type jsonType;
    }

    /** Built on first use, so that nested ADAPTER fields of cyclic models are set by then. */
    private List<Slot> slots() {
        List<Slot> result = slots;
        if (result != null) {
            return result;
        }
        // add(0, c) puts superclasses first: for PlayAddress the chain is UrlModel, then
        // PlayAddress, so UrlModel's fields get the low tags. Classes under java. and android. end
        // the walk.
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class && !c.getName().startsWith("java.")
                && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            chain.add(0, c);
        }
        result = new ArrayList<>();
        int tag = 1;
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Skipped fields use no tag, so PlayAddress's transient fields stay off the wire.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Slot slot = new Slot();
                slot.field = field;
                // The counter spans the whole chain, so a subclass's first field follows its
                // parent's last tag.
                slot.tag = tag++;
                Type generic = field.getGenericType();
                // Only an element that is a plain class with an adapter repeats; a raw List or a
                // List<Map<String, String>> goes as JSON.
                if (Collection.class.isAssignableFrom(field.getType()) && generic instanceof ParameterizedType) {
                    Type element = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    ProtoAdapter<Object> elementAdapter = element instanceof Class ? adapterFor((Class<?>) element) : null;
                    if (elementAdapter != null) {
                        slot.adapter = elementAdapter;
                        slot.repeated = true;
                    }
                } else {
                    slot.adapter = adapterFor(field.getType());
                }
                if (slot.adapter == null) {
                    // Gson gets the full generic type so it can rebuild such values.
                    slot.adapter = (ProtoAdapter) ProtoAdapter.STRING;
                    slot.jsonType = generic;
                }
                result.add(slot);
            }
        }
        slots = result;
        return result;
    }

    @SuppressWarnings("unchecked")
    private static ProtoAdapter<Object> adapterFor(Class<?> c) {
        if (c == String.class) return (ProtoAdapter) ProtoAdapter.STRING;
        if (c == Integer.class || c == int.class) return (ProtoAdapter) ProtoAdapter.INT32;
        if (c == Long.class || c == long.class) return (ProtoAdapter) ProtoAdapter.INT64;
        if (c == Boolean.class || c == boolean.class) return (ProtoAdapter) ProtoAdapter.BOOL;
        if (c == Float.class || c == float.class) return (ProtoAdapter) ProtoAdapter.FLOAT;
        if (c == Double.class || c == double.class) return (ProtoAdapter) ProtoAdapter.DOUBLE;
        try {
            Field adapter = c.getField("ADAPTER");
            if (Modifier.isStatic(adapter.getModifiers()) && ProtoAdapter.class.isAssignableFrom(adapter.getType())) {
                // A subclass (PlayAddress of UrlModel) inherits the parent's ADAPTER, which would
                // build the parent: it gets an adapter of its own, parent fields first.
                return adapter.getDeclaringClass() == c ? (ProtoAdapter<Object>) adapter.get(null)
                        : new StructFieldAdapter<>((Class<Object>) c);
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // not a message type: sent as JSON text
        }
        return null;
    }

    /**
     * Null fields are left off the wire. Repeated values are copied into an ArrayList because
     * asRepeated takes a List and the field may be any Collection.
     */
    private Object wireValue(Slot slot, Object value) {
        if (value == null) {
            return null;
        }
        if (slot.jsonType != null) {
            return GSON.toJson(value, slot.jsonType);
        }
        return slot.repeated ? new ArrayList<>((Collection<?>) value) : value;
    }

    private Object get(Slot slot, T value) {
        try {
            return wireValue(slot, slot.field.get(value));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int encodedSize(T value) {
        // Must match encode byte for byte, so it converts values the same way, which serializes
        // JSON fields twice. Primitives box to non-null and are written even at 0: an int 5 at tag
        // 1 takes a key byte plus a varint byte, 2 bytes in all.
        int size = 0;
        for (Slot slot : slots()) {
            Object v = get(slot, value);
            if (v == null) continue;
            size += slot.repeated ? slot.adapter.asRepeated().encodedSizeWithTag(slot.tag, (List<Object>) v)
                    : slot.adapter.encodedSizeWithTag(slot.tag, v);
        }
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, T value) throws IOException {
        for (Slot slot : slots()) {
            Object v = get(slot, value);
            if (v == null) continue;
            if (slot.repeated) {
                slot.adapter.asRepeated().encodeWithTag(writer, slot.tag, (List<Object>) v);
            } else {
                slot.adapter.encodeWithTag(writer, slot.tag, v);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T decode(ProtoReader reader) throws IOException {
        List<Slot> all = slots();
        T result = newInstance();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            // Unknown tags, such as those from a bean with more fields, are skipped; a known tag N
            // is slot N - 1 because tags are dense from 1.
            if (tag < 1 || tag > all.size()) {
                reader.skip();
                continue;
            }
            Slot slot = all.get(tag - 1);
            // Read first so the reader moves past the value; a repeated field arrives as one
            // element per tag, and each element is appended in turn.
            Object v = slot.adapter.decode(reader);
            try {
                if (slot.repeated) {
                    Collection<Object> list = (Collection<Object>) slot.field.get(result);
                    // Created on the first element: an interface type gets an ArrayList, and any
                    // other type uses its no-arg constructor. A list the bean already holds is
                    // appended to.
                    if (list == null) {
                        list = slot.field.getType().isInterface() ? new ArrayList<>()
                                : (Collection<Object>) slot.field.getType().getDeclaredConstructor().newInstance();
                        slot.field.set(result, list);
                    }
                    list.add(v);
                } else if (slot.jsonType != null) {
                    slot.field.set(result, GSON.fromJson((String) v, slot.jsonType));
                } else {
                    slot.field.set(result, v);
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        reader.endMessage(token);
        return result;
    }

    /**
     * Prefers the no-arg constructor, private ones included; without one, Gson builds the object
     * from an empty JSON object instead.
     */
    private T newInstance() {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            return GSON.fromJson("{}", type);
        }
    }

    @Override
    public T redact(T value) {
        return value;
    }
}
