/* Stand-in for the cloud library's script command type (not served here): one named step of
 * the library's request scripts, run against a ScriptContext. */
package com.ads.admob;

public interface Command {
    /** The op name scripts use for this command, e.g. "get". */
    String getName();

    /** Runs the command with the script step's arguments (symbols or literal values). */
    void execute(ScriptContext context, Object[] args) throws Exception;
}
