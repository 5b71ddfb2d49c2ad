/*
 * Holds string key/value settings, turning typed values into strings on put and parsing them back
 * in the typed getters. Missing or unparseable values give null from the boxed getters and 0 from
 * getInt; parse failures print a stack trace instead of throwing. toString and toJSONObject export
 * the whole map.
 */
package com.britevel.game.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UParams {
    /**
     * Every value is kept as its string form, e.g. put("rate", 1.5f) stores "1.5", so
     * getDouble("rate") later reads 1.5.
     */
    private Map<String, String> configs = new HashMap<>();

    public UParams(){}

    /**
     * Copies each entry into this object's own map, so later changes to the given map are not seen
     * here; a null map gives an empty object.
     */
    public UParams(Map<String, String> params){
        this();
        if(params != null){
            for(String key : params.keySet()){
                put(key, params.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public void put(String key, boolean value) {
        configs.put(key, String.valueOf(value));
    }

    public void put(String key, int value) {
        configs.put(key, value + "");
    }

    public void put(String key, long value) {
        configs.put(key, value + "");
    }

    public void put(String key, short value) {
        configs.put(key, value + "");
    }

    public void put(String key, float value) {
        configs.put(key, value + "");
    }

    public void put(String key, double value) {
        configs.put(key, value + "");
    }

    public void put(String key, byte value) {
        configs.put(key, value + "");
    }



    /**
     * A key stored with a null value and an absent key both return null.
     */
    public String getString(String key) {
        if(configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    /**
     * Unlike the boxed getters this returns 0 on any failure, so a stored "0", a missing key and
     * "2.5" (rejected by parseInt) all read as 0.
     */
    public int getInt(String key) {
        String value = getString(key);
        int result = 0;
        if(value != null) {
            try {
                result = Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Float getFloat(String key) {
        String value = getString(key);
        Float result = null;
        if(value != null) {
            try {
                result = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Double getDouble(String key) {
        String value = getString(key);
        Double result = null;
        if(value != null) {
            try {
                result = Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Long getLong(String key) {
        String value = getString(key);
        Long result = null;
        if(value != null) {
            try {
                result = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        Boolean result = null;
        if(value != null) {
            try {
                // parseBoolean never throws: only "true" in any letter case gives true, so "yes"
                // or "1" read as false.
                result = Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Short getShort(String key) {
        String value = getString(key);
        Short result = null;
        if(value != null) {
            // Values outside the short range, such as "40000", throw inside the try and come back
            // as null.
            try {
                result = Short.parseShort(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Byte getByte(String key) {
        String value = getString(key);
        Byte result = null;
        if(value != null) {
            try {
                result = Byte.parseByte(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Lines follow the HashMap's iteration order, which is not the insertion order.
        for(String key : configs.keySet()) {
            builder.append(key).append("=").append(configs.get(key)).append("\n");
        }

        return builder.toString();
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        for(String key : configs.keySet()) {
            // Values go in as JSON strings, so a value put as the int 5 comes out as "5", not the
            // number 5.
            object.put(key, configs.get(key));
        }

        return object;
    }
}
