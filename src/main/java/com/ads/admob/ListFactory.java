package com.ads.admob;

import java.util.ArrayList;

public class ListFactory implements ObjectPools.Factory {

    @Override
    public Object createList() {
        // Returns a new, empty ArrayList on every call.
        return new ArrayList();
    }
}
