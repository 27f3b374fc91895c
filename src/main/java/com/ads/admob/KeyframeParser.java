package com.ads.admob;

import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {
  public static JsonReader.Options keyOptions = JsonReader.Options.of("k");

  public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, Composition composition,
      float scale, ValueCallback<T> callback, boolean enablePathInterpolation) throws JsonParseException {
    List<Keyframe<T>> keyframes = new ArrayList<>();
    // A string in place of keyframes is an expression. A warning is recorded and an empty list is
    // returned, so linkKeyframes is never called for it.
    if (reader.peek() == JsonReader.JsonToken.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(keyOptions)) {
        case 0:
          switch (reader.peek()) {
            case BEGIN_ARRAY:
              reader.beginArray();
              // A number right after "[" means the array itself is one static value, such as a
              // point, so it becomes a single keyframe. Otherwise each element is its own
              // keyframe.
              if (reader.peek() == JsonReader.JsonToken.NUMBER) {
                // For properties in which the static value is an array of numbers.
                keyframes.add(KeyframeValueParser.parse(reader, composition, scale, callback, false, enablePathInterpolation));
              } else {
                while (reader.hasNext()) {
                  keyframes.add(KeyframeValueParser.parse(reader, composition, scale, callback, true, enablePathInterpolation));
                }
              }
              reader.endArray();
              break;
            default:
              // For properties in which the static value is not an array.
              keyframes.add(KeyframeValueParser.parse(reader, composition, scale, callback, false, enablePathInterpolation));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    linkKeyframes(keyframes);
    return keyframes;
  }

  /**
   * Sets each keyframe's end frame to the start frame of the next keyframe and fills a missing
   * end value from the next keyframe's start value. An incomplete last keyframe is dropped.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
    // The bound stops at size - 1 because the last keyframe has no successor, so its end frame is
    // left unchanged.
    for (int i = 0, size = keyframes.size(); i < size - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;

      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;

        // Path keyframes build their path here, after the end value is filled in, so the path uses
        // the borrowed value.
        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).buildPath();
        }
      }
    }
    Keyframe<?> lastKeyframe = keyframes.get(keyframes.size() - 1);
    // The incomplete last keyframe is removed only when others exist, so a lone keyframe is always
    // kept.
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }
}
