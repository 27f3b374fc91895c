/*
 * Copies the List found under the second symbol into a new ArrayList, sorts the copy and stores it
 * under the first symbol, so the source list keeps its order.
 */
package com.ads.admob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支持list的簡單sort
 */
public class ArraySortCommand implements Command {

    @Override
    public void execute(ScriptContext scriptContext, Object[] parameters) {
        final ScriptSymbol destArraySymbol = (ScriptSymbol) parameters[0];
        final ScriptSymbol sourceArraySymbol = (ScriptSymbol) parameters[1];

        final Object sourceObj = scriptContext.getVariable(sourceArraySymbol);

        if (!(sourceObj instanceof List)) {
            throw new IllegalArgumentException("command: array.sort parameter sourceArray is not from type List!");
        }

        List sourceList = (List) sourceObj;
        List destList = new ArrayList();
        destList.addAll(sourceList);

        // Natural ordering requires mutually Comparable elements, otherwise this throws
        // ClassCastException; for example [3, 1, 2] becomes [1, 2, 3].
        Collections.sort(destList);


        scriptContext.setVariable(destArraySymbol, destList);
    }

    @Override
    public String getName() {
        return "array.sort";
    }
}
