package com.dorvedor.pintu.constants;

import com.dorvedor.pintu.R;
import com.dorvedor.pintu.event.TemplateEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The collage templates by category: one list of TemplateEvent(preview, photo count, layout, VIP)
 * per name in CATEGORY_NAME_ARRAY, in the same order.
 */
public class TemplateConfig {
    public static final String[] CATEGORY_NAME_ARRAY = {"经典", "趣味"};
    public static Map<String, List<TemplateEvent>> templateMap = new LinkedHashMap<>();

    /**
     * Fills templateMap; calling it again puts the same lists once more.
     */
    public static void get() {
        List<TemplateEvent> classic = new ArrayList<>();
        classic.add(new TemplateEvent(R.drawable.preview_template_01, 1, R.layout.template_01, false));
        classic.add(new TemplateEvent(R.drawable.preview_template_02, 2, R.layout.template_02, false));
        classic.add(new TemplateEvent(R.drawable.preview_template_03, 3, R.layout.template_03, false));
        classic.add(new TemplateEvent(R.drawable.preview_template_04, 4, R.layout.template_04, true));

        List<TemplateEvent> fun = new ArrayList<>();
        fun.add(new TemplateEvent(R.drawable.preview_template_05, 2, R.layout.template_05, false));

        templateMap.put(CATEGORY_NAME_ARRAY[0], classic);
        templateMap.put(CATEGORY_NAME_ARRAY[1], fun);
    }
}
