/*
 * Checks UParams, a string-keyed store whose typed getters parse values kept as text. Typed puts
 * must read back as equal values and serialize as strings. Absent or unparsable entries give 0
 * from getInt and null from the boxed getters.
 */
package com.britevel.game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

public class UParamsTest {

    @Test
    public void typedValuesRoundTripAsText() throws Exception {
        // Seeds one entry from the map, so the JSON below holds it plus the seven puts: eight
        // keys.
        UParams params = new UParams(Collections.singletonMap("name", "sshx"));
        params.put("int", 42);
        params.put("long", 1L << 40);
        params.put("short", (short) -7);
        params.put("byte", (byte) 9);
        params.put("float", 1.5f);
        params.put("double", 2.25);
        params.put("bool", true);

        assertEquals("sshx", params.getString("name"));
        assertEquals(42, params.getInt("int"));
        assertEquals(Long.valueOf(1L << 40), params.getLong("long"));
        assertEquals(Short.valueOf((short) -7), params.getShort("short"));
        assertEquals(Byte.valueOf((byte) 9), params.getByte("byte"));
        assertEquals(Float.valueOf(1.5f), params.getFloat("float"));
        assertEquals(Double.valueOf(2.25), params.getDouble("double"));
        assertTrue(params.getBoolean("bool"));
        JSONObject json = params.toJSONObject();
        // The int comes back as the string "42", not a number, which shows that puts store text.
        assertEquals("42", json.get("int"));
        assertEquals(8, json.length());
    }

    @Test
    public void missingOrUnparsableValuesGiveNullOrZero() {
        UParams params = new UParams(null);
        params.put("big", "40000");
        params.put("word", "yes");

        assertFalse(params.contains("none"));
        assertEquals(0, params.getInt("none"));
        assertEquals(0, params.getInt("word"));
        // 40000 is outside the short range of -32768 to 32767, so both narrow getters give null
        // rather than a wrapped value.
        assertNull(params.getShort("big"));
        assertNull(params.getByte("big"));
        assertNull(params.getLong("word"));
        assertNull(params.getFloat("word"));
        assertNull(params.getDouble("none"));
        assertNull(params.getBoolean("none"));
        // "yes" is present but is not "true", so it reads false, while the absent key above gives
        // null.
        assertFalse(params.getBoolean("word"));
    }
}
