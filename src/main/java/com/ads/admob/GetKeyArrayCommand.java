/*
 * Script command "object.getKeyArray". It reads the variable named by the second parameter, which
 * must be a Map, and stores a new list of its keys into the target named by the first parameter.
 */
package com.ads.admob;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetKeyArrayCommand implements Command {
    public GetKeyArrayCommand() {
    }

    @Override
    public String getName() {
        return "object.getKeyArray";
    }

    @Override
    public void execute(ScriptContext context, Object[] params) {
        ScriptSymbol retVal = (ScriptSymbol)params[0];
        ScriptSymbol object = (ScriptSymbol)params[1];
        Object varObj = context.getVariable(object);
        // Any non-Map value, null included, raises IllegalArgumentException, and nothing is
        // written.
        if (!(varObj instanceof Map)) {
            throw new IllegalArgumentException("command: object.getKeyArray parameter container is not a Object!");
        } else {
            Map<String, Object> map = (Map)varObj;
            List<String> retList = new ArrayList(map.keySet());
            // The key list follows the map's keySet iteration order. It is written into the
            // innermost scope, the last index in scopes.
            context.setVariable(context.resolveTarget(retVal), retList, context.scopes.size() - 1);
        }
    }
}
