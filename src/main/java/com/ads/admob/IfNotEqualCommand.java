/*
 * Script command "if!=than" that compares its first two arguments through the ScriptContext and,
 * only when that comparison returns 0, passes the numeric third argument to jump.
 */
package com.ads.admob;

public class IfNotEqualCommand implements Command {
    @Override
    public void execute(ScriptContext scriptContext, Object[] objArr) {
        Object p1 = objArr[0];
        Object p2 = objArr[1];
        Object p4 = objArr[2];
        // A symbol in the third position is first resolved to its variable's value, so literals
        // and variables both work; anything that is still not a Number raises
        // IllegalArgumentException.
        if (p4 instanceof ScriptSymbol) {
            p4 = scriptContext.getVariable((ScriptSymbol) p4);
        }
        if (p4 instanceof Number) {
            // A fractional value is truncated, e.g. 3.7 becomes 3.
            int intValue = ((Number) p4).intValue();
            if (scriptContext.compare(p1, p2, "if!=than", false) == 0) {
                scriptContext.jump(intValue);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("command: if!=than argument relativEndPos is not from type number!");
    }

    @Override
    public String getName() {
        return "if!=than";
    }
}
