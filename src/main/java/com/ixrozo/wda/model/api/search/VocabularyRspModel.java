package com.ixrozo.wda.model.api.search;

import java.io.Serializable;
import java.util.List;

/**
 * Tag words (1106): hot search words or upload tags.
 */
public class VocabularyRspModel implements Serializable {
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String name;
    }
}
