/*
 * Reads a two-number scale from Lottie JSON, with or without an enclosing array, and returns it as
 * a ScaleXY multiplied by scale.
 */
package com.ads.admob;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;

public class ScaledPointParser implements ElementParser {
   public static final ScaledPointParser INSTANCE = new ScaledPointParser();

   @Override
   public Object parse(JsonReader reader, float scale) throws IOException {
      boolean isArray;
      if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
         isArray = true;
      } else {
         isArray = false;
      }

      if (isArray) {
         reader.beginArray();
      }

      // For example, 50 and 200 with scale 1 give 0.5 and 2.0.
      float x = (float)reader.nextDouble();
      float y = (float)reader.nextDouble();

      // Any numbers after x and y are skipped so that endArray meets the closing bracket.
      while(reader.hasNext()) {
         reader.skipValue();
      }

      if (isArray) {
         reader.endArray();
      }

      // values are percentages
      return new ScaleXY(x / 100.0F * scale, y / 100.0F * scale);
   }
}
