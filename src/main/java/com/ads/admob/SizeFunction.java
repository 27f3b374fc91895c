/*
 * Script command named "size". It reads the variable named by the second argument, measures it and
 * writes the count to the target resolved from the first argument.
 */
package com.ads.admob;

import java.util.List;
import java.util.Map;

public class SizeFunction implements Command {
    @Override
    public String getName() {
        return "size";
    }

    // Stores the length of a list, map, string or byte array, or -1 for any other value.
    @Override
    public void execute(ScriptContext context, Object[] object) {
        ScriptSymbol symbol = (ScriptSymbol) object[0];
        Object targetValue = context.getVariable((ScriptSymbol) object[1]);
        // Stays -1 for a null or unmeasured value. Example: "abc" gives 3, and an Integer gives
        // -1.
        long itemCount = -1;
        List<Object> stack = context.resolveTarget(symbol);
        if (targetValue instanceof List) {
            itemCount = ((List) targetValue).size();
        } else if (targetValue instanceof Map) {
            itemCount = ((Map) targetValue).size();
        } else if (targetValue instanceof String) {
            itemCount = ((String) targetValue).length();
        } else if (targetValue instanceof  byte[]) {
            itemCount = ((byte[]) targetValue).length;
        }

        // Passes the index of the last entry in context.scopes as the scope to write into.
        context.setVariable(stack, itemCount, context.scopes.size() - 1);
    }
}
