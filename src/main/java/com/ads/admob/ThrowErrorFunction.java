/*
 * Script command "throwError": sets the context's error to its first argument, resolved through
 * the context if it is a symbol, or to a new ErrorValue when there are no arguments.
 */
package com.ads.admob;

public class ThrowErrorFunction implements Command {
    @Override
    public String getName() {
        return "throwError";
    }

    @Override
    public void execute(ScriptContext scriptContext, Object[] objArr) {
        Object obj = new ErrorValue();
        if (objArr.length > 0) {
            obj = objArr[0];
            if (obj instanceof ScriptSymbol) {
                obj = scriptContext.getVariable((ScriptSymbol) obj);
            }
        }
        scriptContext.error = obj;
    }
}
