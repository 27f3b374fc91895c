/*
 * Script command "get" stores a resolved value in a variable. It takes a base path list from the
 * second argument, appends each later argument, using the variable's value for symbols and the
 * value itself otherwise, and writes context.resolve of the full path to the first argument's
 * symbol.
 */
package com.ads.admob;

import java.util.ArrayList;

public class GetFunction implements Command {
   @Override
   public void execute(ScriptContext context, Object[] args) {
      ScriptSymbol target = (ScriptSymbol)args[0];
      // Items are appended to the list that resolveTarget returns, not to a copy made here.
      ArrayList path = (ArrayList)context.resolveTarget((ScriptSymbol)args[1]);

      // Remaining arguments are symbols to resolve or literal values
      for(int index = 2; index < args.length; ++index) {
         Object arg = args[index];
         if (arg instanceof ScriptSymbol) {
            path.add(context.getVariable((ScriptSymbol)args[index]));
         } else {
            path.add(args[index]);
         }
      }

      context.setVariable(target, context.resolve(path));
   }

   @Override
   public String getName() {
      return "get";
   }
}
