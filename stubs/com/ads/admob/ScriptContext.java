/* Stand-in for the cloud library's script state (not served here): the variables of each call
 * level, the position in the running script and the error a script raised. The script commands
 * read and write variables through it; it holds no scripts and runs none. */
package com.ads.admob;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ScriptContext {
    /** Variables by name ("L0", "P1") for each call level; the last one is the innermost. */
    public final List<Map<String, Object>> scopes = new ArrayList<>();

    /** Index of the current step in the innermost script. */
    public int position;

    /** What the script raised with throwError, or null. */
    public Object error;

    public ScriptContext() {
        scopes.add(new HashMap<>());
    }

    /** Splits a symbol's address into the variable name and the keys inside it. */
    public List<Object> resolveTarget(ScriptSymbol symbol) {
        String address = symbol.address.startsWith("$") ? symbol.address.substring(1) : symbol.address;
        return new ArrayList<>(Arrays.asList((Object[]) address.split("\\.")));
    }

    /**
     * The value at an address: the variable of the innermost level, then each further key taken
     * as a field name of a map or an index into a list. Null where nothing is stored.
     */
    public Object resolve(List<Object> address) {
        Object value = scopes.get(scopes.size() - 1).get(String.valueOf(address.get(0)));
        for (int i = 1; i < address.size() && value != null; i++) {
            value = child(value, address.get(i));
        }
        return value;
    }

    private static Object child(Object container, Object key) {
        if (container instanceof Map) {
            return ((Map<?, ?>) container).get(String.valueOf(key));
        }
        if (container instanceof List) {
            int index = key instanceof Number ? ((Number) key).intValue() : Integer.parseInt(String.valueOf(key));
            List<?> list = (List<?>) container;
            return index < list.size() ? list.get(index) : null;
        }
        throw new IllegalArgumentException("Cannot read key " + key + " of " + container);
    }

    public Object getVariable(ScriptSymbol symbol) {
        return resolve(resolveTarget(symbol));
    }

    public void setVariable(ScriptSymbol symbol, Object value) {
        setVariable(resolveTarget(symbol), value, scopes.size() - 1);
    }

    /** Stores value at an address, starting from the variables of call level scope. */
    @SuppressWarnings("unchecked")
    public void setVariable(List<Object> address, Object value, int scope) {
        Map<String, Object> variables = scopes.get(scope);
        String name = String.valueOf(address.get(0));
        if (address.size() == 1) {
            variables.put(name, value);
            return;
        }
        Object container = variables.get(name);
        for (int i = 1; i < address.size() - 1; i++) {
            container = child(container, address.get(i));
        }
        Object key = address.get(address.size() - 1);
        if (container instanceof Map) {
            ((Map<String, Object>) container).put(String.valueOf(key), value);
        } else if (container instanceof List) {
            List<Object> list = (List<Object>) container;
            int index = key instanceof Number ? ((Number) key).intValue() : Integer.parseInt(String.valueOf(key));
            while (list.size() <= index) {
                list.add(null);
            }
            list.set(index, value);
        } else {
            throw new IllegalArgumentException("Cannot set key " + key + " of " + container);
        }
    }

    /**
     * Compares two operands (symbols are read first): numbers by value, strings
     * alphabetically. When ordered is false, any two values may be compared and the result only
     * tells equal (0) from not equal (1).
     */
    public int compare(Object a, Object b, String commandName, boolean ordered) {
        if (a instanceof ScriptSymbol) {
            a = getVariable((ScriptSymbol) a);
        }
        if (b instanceof ScriptSymbol) {
            b = getVariable((ScriptSymbol) b);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (!ordered) {
            return Objects.equals(a, b) ? 0 : 1;
        }
        throw new IllegalArgumentException("command: " + commandName + " cannot compare " + a + " and " + b);
    }

    /** Moves the position by offset steps (negative: back). */
    public void jump(int offset) {
        position += offset;
    }
}
