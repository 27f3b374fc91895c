package com.ads.admob;

public class ScaledPointParser implements ElementParser {
   public static final ScaledPointParser INSTANCE = new ScaledPointParser();

   @Override
   public Object parse(JsonTokenReader reader, float scale) throws JsonReadException {
      boolean isArray;
      if (reader.peek() == JsonTokenReader.TokenType.BEGIN_ARRAY) {
         isArray = true;
      } else {
         isArray = false;
      }

      if (isArray) {
         reader.beginArray();
      }

      float x = (float)reader.nextDouble();
      float y = (float)reader.nextDouble();

      while(reader.hasNext()) {
         reader.skipValue();
      }

      if (isArray) {
         reader.endArray();
      }

      // values are percentages
      return new ScaledPoint(x / 100.0F * scale, y / 100.0F * scale);
   }
}
