package com.dorvedor.pintu.constants;

import com.dorvedor.pintu.event.TemplateEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// SKELETON: compiles only; to be written for real.
public class TemplateConfig {
    public static final String[] CATEGORY_NAME_ARRAY = {};
    public static Map<String, List<TemplateEvent>> templateMap = new LinkedHashMap<>();

    public static void get() {
    }
}
