package com.ads.admob;

public interface Transformer<I, O> {

    O apply(I i);
}
