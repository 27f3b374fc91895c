/*
 * Script command named stream.streamToData: takes a destination symbol and a stream symbol, reads
 * the stream variable to its end into a byte array, and stores that array in the destination
 * variable.
 */
package com.ads.admob;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamToDataHandler implements Command {

    @Override
    public String getName() {
        return "stream.streamToData";
    }

    @Override
    public void execute(ScriptContext context, Object[] args) throws IOException {
        ScriptSymbol destVar = (ScriptSymbol) args[0];
        ScriptSymbol streamVar = (ScriptSymbol) args[1];

        InputStream stream = (InputStream) context.getVariable(streamVar);

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] data = new byte[16284];
        int nRead;

        // The buffer size does not limit the result, since reading loops until -1; the stream is
        // not closed here.
        while ((nRead = stream.read(data, 0, data.length)) != -1) {
            buffer.write(data, 0, nRead);
        }

        byte[] result = buffer.toByteArray();
        context.setVariable(destVar, result);
    }
}
