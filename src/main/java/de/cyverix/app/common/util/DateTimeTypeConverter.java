package de.cyverix.app.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * Gson serializer and deserializer for {@link DateTime},
 * using its string form.
 */
public class DateTimeTypeConverter implements JsonSerializer<DateTime>,
        JsonDeserializer<DateTime>
{
    /**
     * Reads the element as a string. A JSON string such as "..." is passed to the DateTime
     * constructor unchanged.
     */
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context)
    {
        return new DateTime(json.getAsString());
    }

    /**
     * Writes toString(), so the value round-trips through deserialize only if the constructor
     * accepts that same string form.
     */
    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc,
                                 JsonSerializationContext context)
    {
        return new JsonPrimitive(src.toString());
    }
}
